package app.bazi.core;

/**
 * A review (点评) of one chart. dayun -1 is the natal pillars, 0 小运, n the n-th 大运 step;
 * liunian is a year (0 for none); liuyueIndex 1..12 a month of that year (0 for none), named by
 * its pillar in liuyueName.
 */
public class ReviewEntry {

    private final String chartId;
    private final int dayun;
    private final int liunian;
    private final String liuyueName;
    private final int liuyueIndex;
    private final String text;

    /**
     * Package-private, so reviews are built only inside app.bazi.core, from stored rows.
     */
    ReviewEntry(String chartId, int dayun, int liunian, String liuyueName, int liuyueIndex, String text) {
        this.chartId = chartId;
        this.dayun = dayun;
        this.liunian = liunian;
        this.liuyueName = liuyueName;
        this.liuyueIndex = liuyueIndex;
        this.text = text;
    }

    public String getChartId() { return chartId; }

    /**
     * -1 means the natal pillars, 0 小运, and n the n-th 大运.
     */
    public int getDayunIndex() { return dayun; }

    public int getLiunianYear() { return liunian; }

    public String getMonthName() { return liuyueName; }

    public int getLiuyueIndex() { return liuyueIndex; }

    public String getContent() { return text; }
}
