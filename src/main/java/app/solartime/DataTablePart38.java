package app.solartime;

/** The pillars → dates index of slice 38 of 39 of the calendar range. */
public class DataTablePart38 {
    /**
     * Passes slice 38; each part class passes only its own number, 1 to 39.
     */
    public static void load() {
        CalendarTables.fillData(38);
    }
}
