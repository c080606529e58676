package app.solartime;

/** The pillars → dates index of slice 32 of 39 of the calendar range. */
public class DataTablePart32 {
    /**
     * Passes slice 32; each part class passes only its own number, 1 to 39.
     */
    public static void load() {
        CalendarTables.fillData(32);
    }
}
