package app.solartime;

/** The pillars → dates index of slice 22 of 39 of the calendar range. */
public class DataTablePart22 {
    /**
     * Passes slice 22; each part class passes only its own number, 1 to 39.
     */
    public static void load() {
        CalendarTables.fillData(22);
    }
}
