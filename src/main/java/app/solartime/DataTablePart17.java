package app.solartime;

/** The pillars → dates index of slice 17 of 39 of the calendar range. */
public class DataTablePart17 {
    /**
     * Passes slice 17; each part class passes only its own number, 1 to 39.
     */
    public static void load() {
        CalendarTables.fillData(17);
    }
}
