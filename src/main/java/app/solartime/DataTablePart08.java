package app.solartime;

/** The pillars → dates index of slice 8 of 39 of the calendar range. */
public class DataTablePart08 {
    /**
     * Passes slice 8; each part class passes only its own number, 1 to 39.
     */
    public static void load() {
        CalendarTables.fillData(8);
    }
}
