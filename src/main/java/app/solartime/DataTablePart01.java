package app.solartime;

/** The pillars → dates index of slice 1 of 39 of the calendar range. */
public class DataTablePart01 {
    /**
     * Passes slice 1; each part class passes only its own number, 1 to 39.
     */
    public static void load() {
        CalendarTables.fillData(1);
    }
}
