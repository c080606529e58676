/*
 * Static pass-through methods: each hands its arguments unchanged to the BaziCalendar2 method of
 * the same name and returns that method's result as it is, so any change to how a chart value is
 * computed belongs in BaziCalendar2.
 */
package app.bazi.core.util;

import app.bazi.BaziCalendar2;

/** The chart calls of the report page; each is BaziCalendar2's. */
public class BaziUtil {
    public static String[] getGanzhiDetails(String dateStr, int yeZiShi) {
        return BaziCalendar2.getGanzhiDetails(dateStr, yeZiShi);
    }

    public static Integer[] computeDurationParts(String dateStr, String yearStem, int gender) {
        return BaziCalendar2.computeDurationParts(dateStr, yearStem, gender);
    }

    public static String getDayLuckText(int years, int months, int days, String dateStr, int yeZiShi) {
        return BaziCalendar2.getDayLuckText(years, months, days, dateStr, yeZiShi);
    }

    public static int getStemColor(String stemOrBranch) {
        return BaziCalendar2.getStemColor(stemOrBranch);
    }
}
