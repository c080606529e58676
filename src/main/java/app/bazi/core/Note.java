package app.bazi.core;

/**
 * A note (记事) of one chart for a year (month and day 0), a month (day 0) or a day.
 */
public class Note {

    private final String chartId;
    private final int year;
    private final int month;
    private final int day;
    private final String content;

    /**
     * Package-private, so only classes in app.bazi.core, such as DataStore, build notes.
     */
    Note(String chartId, int year, int month, int day, String content) {
        this.chartId = chartId;
        this.year = year;
        this.month = month;
        this.day = day;
        this.content = content;
    }

    /**
     * Month and day are 0 for a year note, and day is 0 for a month note.
     */
    public String getChartId() { return chartId; }
    public int getYear() { return year; }
    public int getMonth() { return month; }
    public int getDay() { return day; }
    public String getContent() { return content; }
}
