package app.solartime;

/** Day records and lunar labels of slice 13 of 32 of the calendar range. */
public class BaseTablePart13 {
    /**
     * A second call overwrites the same keys with equal values.
     */
    public static void load() {
        CalendarTables.fillBase(13);
    }
}
