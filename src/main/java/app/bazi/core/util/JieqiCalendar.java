package app.bazi.core.util;

import app.bazi.LunarConverter;

/** The 节 around a birth time, for the basic chart. */
public class JieqiCalendar {
    /** The last 节 at or before the time, "yyyy年M月d日 HH:mm:ss". */
    public static String previousJie(String dateTime) {
        // Returns only 节, the even term indices, never the 气 between them.
        return LunarConverter.previousTermDate(dateTime);
    }

    /** The first 节 after the time, "yyyy年M月d日 HH:mm:ss". */
    public static String nextJie(String dateTime) {
        return LunarConverter.nextTermDate(dateTime);
    }

    /** [term name, date, "HH:mm"] of the term on that day, null if none. */
    public static String[] solarTermOn(int year, int month, int day) {
        // Also null for a day that does not exist in its month.
        return LunarConverter.getSolarTerm(year, month, day);
    }
}
