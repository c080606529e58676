package app.solartime;

/** The pillars → dates index of slice 13 of 39 of the calendar range. */
public class DataTablePart13 {
    /**
     * Passes slice 13; each part class passes only its own number, 1 to 39.
     */
    public static void load() {
        CalendarTables.fillData(13);
    }
}
