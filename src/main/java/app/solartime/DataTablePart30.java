package app.solartime;

/** The pillars → dates index of slice 30 of 39 of the calendar range. */
public class DataTablePart30 {
    /**
     * Passes slice 30; each part class passes only its own number, 1 to 39.
     */
    public static void load() {
        CalendarTables.fillData(30);
    }
}
