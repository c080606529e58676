package app.bazi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The calendar tables. The app.solartime table parts fill the date maps (BaziCalendar2.loadTables),
 * the entries loaders fill entries (LookupTable).
 */
public class CalendarData {

    /** "yyyy年M月d日" → "lunar date,solar date,weekday,term or festival,year month day pillars". */
    public static HashMap<String, String> recordsByDate = new HashMap<String, String>(1 << 18);
    /** Lunar date text ("1990年二月初九") → "yyyy年M月d日". */
    public static HashMap<String, String> labelsByKey = new HashMap<String, String>(1 << 18);
    /** Year, month and day pillars ("庚午戊寅己巳") → the comma-separated dates that have them. */
    public static HashMap<String, String> datesByPillars = new HashMap<String, String>(1 << 16);
    /** Branch → zodiac animal ("子" → "鼠"), filled here; BaziCalendar2 puts the same pairs again. */
    public static HashMap<String, String> zodiacByBranch = new HashMap<String, String>();
    /** "yyyy年M月d日,宜,忌" lines. */
    public static List<String> entries = new ArrayList<String>();

    static {
        // The animal at position i is paired with BaziCalendar.branches[i], so both must list the
        // twelve branches in the same order, starting from 子.
        String animals = "鼠牛虎兔龙蛇马羊猴鸡狗猪";
        for (int i = 0; i < 12; i++) {
            zodiacByBranch.put(BaziCalendar.branches[i], animals.substring(i, i + 1));
        }
    }
}
