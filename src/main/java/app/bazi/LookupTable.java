/*
 * On the first findParts call, builds a cache from the first comma-separated field of each string
 * in CalendarData.entries to its second and third fields; the list is reset and both loaders run
 * before it is read. When a first field repeats, the later entry wins, and an unknown label
 * returns null.
 */
package app.bazi;

import app.solartime.CalendarEntriesLoader;
import app.solartime.CalendarEntriesExtraLoader;

import java.util.ArrayList;
import java.util.HashMap;

public class LookupTable {

    public static HashMap<String, String[]> cache;

    public static String[] findParts(String label) {
        if (cache == null) {
            cache = new HashMap<String, String[]>();
            CalendarData.entries = new ArrayList<String>();
            CalendarEntriesLoader.load();
            CalendarEntriesExtraLoader.load();
            for (int idx = 0; idx < CalendarData.entries.size(); ++idx) {
                String[] parts = CalendarData.entries.get(idx).split(",");
                String[] val = new String[2];
                val[0] = parts[1];
                val[1] = parts[2];
                cache.put(parts[0], val);
            }
        }
        return cache.get(label);
    }
}
