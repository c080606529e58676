package app.solartime;

/** The pillars → dates index of slice 4 of 39 of the calendar range. */
public class DataTablePart04 {
    /**
     * Passes slice 4; each part class passes only its own number, 1 to 39.
     */
    public static void load() {
        CalendarTables.fillData(4);
    }
}
