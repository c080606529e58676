package app.solartime;

import app.bazi.BaziCalendar2;
import app.bazi.CalendarData;

import com.nlf.calendar.LunarMonth;
import com.nlf.calendar.LunarYear;

import java.util.List;

/**
 * The calendar engine behind CalendarData: the 24 solar-term instants of the Gregorian years
 * 1800-2101 and the lunar months of the lunar years 1801-2100, taken from the astronomy of
 * cn.6tail:lunar once, then the day records computed from them day by day. Days are Julian Day
 * Numbers of the civil date; instants are seconds since the start of day 0, Beijing time.
 */
public class CalendarTables {

    public static final String[] TERMS = {"小寒", "大寒", "立春", "雨水", "惊蛰", "春分", "清明", "谷雨", "立夏", "小满", "芒种", "夏至",
            "小暑", "大暑", "立秋", "处暑", "白露", "秋分", "寒露", "霜降", "立冬", "小雪", "大雪", "冬至"};
    static final String[] WEEKDAYS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
    public static final int FIRST_TERM_YEAR = 1800;
    public static final int FIRST_LUNAR_YEAR = 1801;
    public static final int LAST_LUNAR_YEAR = 2100;

    /** Term k is TERMS[k % 24] of the year FIRST_TERM_YEAR + k / 24. */
    public static final long[] termSeconds = new long[24 * 302];
    /**
     * The day number of each term instant, used for the per-day lookups.
     */
    static final int[] termDays = new int[termSeconds.length];
    /** Lunar months in order, with one more start for the end of the range. */
    static final int[] monthStarts = new int[(LAST_LUNAR_YEAR - FIRST_LUNAR_YEAR + 1) * 13 + 1];
    static final int[] monthNumbers = new int[monthStarts.length];
    static final int[] monthYears = new int[monthStarts.length];
    static final int FIRST_DAY;
    static final int END_DAY;

    static {
        int n = 0;
        for (int y = FIRST_TERM_YEAR; y < FIRST_TERM_YEAR + 302; y++) {
            LunarYear lunarYear = new LunarYear(y);
            List<Double> jd = lunarYear.getJieQiJulianDays();
            for (int i = 0; i < 24; i++) {
                int k = (y - FIRST_TERM_YEAR) * 24 + i;
                // Entry i+2 is taken as TERMS[i], so the list's first two entries are skipped. A
                // Julian Date starts at noon, and +0.5 moves the count to midnight: JD 2451544.5
                // gives exactly day 2451545, which is 2000-01-01.
                termSeconds[k] = Math.round((jd.get(i + 2) + 0.5) * 86400);
                termDays[k] = (int) Math.floorDiv(termSeconds[k], 86400);
            }
            // Years 1800 and 2101 contribute terms only, so the 节 around the ends of the lunar
            // range are still known.
            for (LunarMonth m : y < FIRST_LUNAR_YEAR || y > LAST_LUNAR_YEAR ? List.<LunarMonth>of() : lunarYear.getMonthsInYear()) {
                // The +0.5 and floor turn the month's first Julian Date into its civil day number.
                monthStarts[n] = (int) Math.floor(m.getFirstJulianDay() + 0.5);
                monthNumbers[n] = m.getMonth();
                monthYears[n++] = y;
                // The next month overwrites this end with its own start, so the table assumes the
                // months run on without gaps.
                monthStarts[n] = monthStarts[n - 1] + m.getDayCount();
            }
        }
        FIRST_DAY = monthStarts[0];
        END_DAY = monthStarts[n];
        // Not every year has 13 months. The unused tail is filled with MAX_VALUE so the array
        // stays sorted and no search lands past the last real month.
        java.util.Arrays.fill(monthStarts, n + 1, monthStarts.length, Integer.MAX_VALUE);
    }

    /** Runs the static initialiser once; later calls do nothing. */
    public static void load() {
    }

    /**
     * Gregorian date to Julian Day Number. For 2000-01-01: a=1, yy=6799, mm=10, which gives
     * 2451545.
     */
    public static int toDay(int y, int m, int d) {
        int a = (14 - m) / 12, yy = y + 4800 - a, mm = m + 12 * a - 3;
        return d + (153 * mm + 2) / 5 + 365 * yy + yy / 4 - yy / 100 + yy / 400 - 32045;
    }

    /** "yyyy年M月d日" of a day, without zero padding. */
    public static String dateKey(int day) {
        // The inverse of toDay, giving the date without zero padding.
        int a = day + 32044, b = (4 * a + 3) / 146097, c = a - 146097 * b / 4;
        int d = (4 * c + 3) / 1461, e = c - 1461 * d / 4, m = (5 * e + 2) / 153;
        return (100 * b + d - 4800 + m / 10) + "年" + (m + 3 - 12 * (m / 10)) + "月" + (e - (153 * m + 2) / 5 + 1) + "日";
    }

    /** Index of the last entry of a sorted array at or before the value, -1 if none. */
    public static int lastAtOrBefore(long[] sorted, long value) {
        int lo = 0, hi = sorted.length;
        while (lo < hi) {
            int mid = (lo + hi) >>> 1;
            // Using <= makes this an upper bound: with equal entries, the last of them is
            // returned.
            if (sorted[mid] <= value) lo = mid + 1; else hi = mid;
        }
        return lo - 1;
    }

    static int lastAtOrBefore(int[] sorted, int value) {
        int lo = 0, hi = sorted.length;
        while (lo < hi) {
            int mid = (lo + hi) >>> 1;
            if (sorted[mid] <= value) lo = mid + 1; else hi = mid;
        }
        return lo - 1;
    }

    /** The term on that day, or -1. */
    public static int termOn(int day) {
        int k = lastAtOrBefore(termDays, day);
        return k >= 0 && termDays[k] == day ? k : -1;
    }

    static String pillar(long index) {
        // floorMod keeps negative indices within 0..59.
        return BaziCalendar2.sexagenaryCycle[(int) Math.floorMod(index, 60L)];
    }

    /** "year month day" pillars: the year turns on 立春's day, the month on each 节's day. */
    static String pillars(int day, String separator) {
        int k = lastAtOrBefore(termDays, day);
        // Rounds back to the last 节, since the month pillar turns only on a 节.
        k -= k % 2;
        int year = FIRST_TERM_YEAR + k / 24, jie = k % 24 / 2;
        // 小寒 (jie 0) opens the twelfth month of the previous pillar year, because the year turns
        // at 立春.
        if (jie == 0) {
            year--;
            jie = 12;
        }
        // Each pillar is an index into a cycle of 60. The year is (year-4) mod 60, so 1990 gives
        // 6. The month is (12*year+jie+13) mod 60, so 立春 1990 gives 14. The day is (JDN+49) mod
        // 60, so 2000-01-01 gives 54.
        return pillar(year - 4) + separator + pillar(12L * year + jie + 13) + separator + pillar(day + 49);
    }

    /** The lunar date text, e.g. 1990年闰五月初一. */
    static String lunarText(int day, int month) {
        // A negative number marks a leap month. The day offset within the month indexes lunarDays
        // from 0.
        int number = monthNumbers[month];
        return monthYears[month] + "年" + (number < 0 ? "闰" : "") + BaziCalendar2.lunarMonths[Math.abs(number) - 1]
                + BaziCalendar2.lunarDays[day - monthStarts[month]];
    }

    static String festival(int day, int month) {
        int number = monthNumbers[month], d = day - monthStarts[month] + 1;
        // Only month 12 gets 除夕, on its last day (the 29th or 30th). A leap twelfth month is
        // numbered -12 and is excluded.
        if (number == 12 && day == monthStarts[month + 1] - 1) return "除夕";
        // Leap months give a negative md and so never match a festival.
        int md = number * 100 + d;
        return md == 101 ? "春节" : md == 115 ? "元宵" : md == 505 ? "端午" : md == 707 ? "七夕"
                : md == 815 ? "中秋" : md == 909 ? "重阳" : md == 1208 ? "腊八" : "";
    }

    static int firstOfSlice(int part, int parts) {
        // Slice parts+1 starts at END_DAY, so consecutive slices cover FIRST_DAY to END_DAY with
        // no gap and no overlap.
        return FIRST_DAY + (int) ((long) (END_DAY - FIRST_DAY) * (part - 1) / parts);
    }

    /** Day records and lunar labels of the part-th of 32 slices of the range. */
    public static void fillBase(int part) {
        int end = firstOfSlice(part + 1, 32);
        int month = lastAtOrBefore(monthStarts, firstOfSlice(part, 32));
        for (int day = firstOfSlice(part, 32); day < end; day++) {
            // Months last at least 29 days, so one step per day is enough.
            if (day >= monthStarts[month + 1]) month++;
            String key = dateKey(day), lunar = lunarText(day, month);
            int term = termOn(day);
            // (JDN+1) mod 7 starts the week on Sunday: 2451545 gives 6, which is 星期六. A solar
            // term's name takes the place of a festival falling on the same day.
            String record = lunar + "," + key + "," + WEEKDAYS[(day + 1) % 7] + ","
                    + (term >= 0 ? TERMS[term % 24] : festival(day, month)) + "," + pillars(day, " ");
            CalendarData.recordsByDate.put(key, record);
            CalendarData.labelsByKey.put(lunar, key);
        }
    }

    /**
     * Indexed by part 1..39, and index 0 is never used.
     */
    private static final boolean[] dataFilled = new boolean[40];

    /** The pillar index of the part-th of 39 slices; a second run does nothing. */
    public static synchronized void fillData(int part) {
        // The synchronized method makes concurrent fillData calls run one at a time, so a part is
        // never indexed twice.
        if (dataFilled[part]) return;
        int end = firstOfSlice(part + 1, 39);
        for (int day = firstOfSlice(part, 39); day < end; day++) {
            String key = pillars(day, ""), dates = CalendarData.datesByPillars.get(key);
            // Dates are appended in day order within a part, and across parts in call order.
            CalendarData.datesByPillars.put(key, dates == null ? dateKey(day) : dates + "," + dateKey(day));
        }
        dataFilled[part] = true;
    }

    /** 宜 and 忌 of the twelve day officers 建 除 满 平 定 执 破 危 成 收 开 闭. */
    static final String[][] OFFICERS = {
            {"建", "出行|上任|拜访|谋事", "动土|开仓|挖井"},
            {"除", "扫除|沐浴|求医|解除旧约", "嫁娶|远行|置产"},
            {"满", "祭祀|祈福|开市|纳财", "栽种|上任|服药"},
            {"平", "修路|修墙|填坑", "开渠|栽种|远行"},
            {"定", "订约|嫁娶|纳畜|入宅", "诉讼|出行|求医"},
            {"执", "捕捉|收账|立约", "开市|搬迁|出货"},
            {"破", "求医|拆屋", "嫁娶|开市|出行|签约"},
            {"危", "安床|祭祀", "登高|乘船|远行"},
            {"成", "嫁娶|开市|入学|入宅", "诉讼|争执"},
            {"收", "纳财|收割|进货", "出行|安葬|求医"},
            {"开", "开市|入学|出行|求职", "安葬|动土"},
            {"闭", "筑堤|安葬|收藏", "开市|出行|求医"}};

    /**
     * "date,【officer日】 宜,忌" lines of the half-th of 2 halves of the range. The officer counts
     * from the month branch (建) to the day branch.
     */
    public static void fillEntries(int half) {
        String branches = "子丑寅卯辰巳午未申酉戌亥";
        for (int day = firstOfSlice(half, 2); day < firstOfSlice(half + 1, 2); day++) {
            String p = pillars(day, " ");
            // p is "YY MM DD": character 4 is the month branch and character 7 the day branch.
            // Their distance mod 12 picks the officer, so a day branch equal to the month branch
            // gives 建, and month 寅 with day 卯 gives 除.
            String[] officer = OFFICERS[Math.floorMod(branches.indexOf(p.charAt(7)) - branches.indexOf(p.charAt(4)), 12)];
            CalendarData.entries.add(dateKey(day) + ",【" + officer[0] + "日】 " + officer[1] + "," + officer[2]);
        }
    }
}
