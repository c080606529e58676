package app.solartime;

/** 宜忌 lines of the first half of the calendar range. */
public class CalendarEntriesLoader {
    /**
     * Lines keep call order, so this half must load before the extra one.
     */
    public static void load() {
        CalendarTables.fillEntries(1);
    }
}
