package app.solartime;

/** The pillars → dates index of slice 34 of 39 of the calendar range. */
public class DataTablePart34 {
    /**
     * Passes slice 34; each part class passes only its own number, 1 to 39.
     */
    public static void load() {
        CalendarTables.fillData(34);
    }
}
