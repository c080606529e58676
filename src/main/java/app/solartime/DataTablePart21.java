package app.solartime;

/** The pillars → dates index of slice 21 of 39 of the calendar range. */
public class DataTablePart21 {
    /**
     * Passes slice 21; each part class passes only its own number, 1 to 39.
     */
    public static void load() {
        CalendarTables.fillData(21);
    }
}
