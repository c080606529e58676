package app.solartime;

/** The pillars → dates index of slice 14 of 39 of the calendar range. */
public class DataTablePart14 {
    /**
     * Passes slice 14; each part class passes only its own number, 1 to 39.
     */
    public static void load() {
        CalendarTables.fillData(14);
    }
}
