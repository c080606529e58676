package app.solartime;

/** The pillars → dates index of slice 35 of 39 of the calendar range. */
public class DataTablePart35 {
    /**
     * Passes slice 35; each part class passes only its own number, 1 to 39.
     */
    public static void load() {
        CalendarTables.fillData(35);
    }
}
