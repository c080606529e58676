package app.solartime;

/** 宜忌 lines of the second half of the calendar range. */
public class CalendarEntriesExtraLoader {
    /**
     * Appends to the list, so a second call adds every line twice.
     */
    public static void load() {
        CalendarTables.fillEntries(2);
    }
}
