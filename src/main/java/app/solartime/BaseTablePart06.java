package app.solartime;

/** Day records and lunar labels of slice 6 of 32 of the calendar range. */
public class BaseTablePart06 {
    /**
     * A second call overwrites the same keys with equal values.
     */
    public static void load() {
        CalendarTables.fillBase(6);
    }
}
