package app.bazi;

import app.solartime.CalendarTables;

import java.util.Locale;

/**
 * Solar terms in Beijing time, from CalendarTables. Dates are read leniently: "yyyy年M月d日" with or
 * without zero padding, an optional "HH:mm[:ss]" after any spaces, and a month or day past its end
 * rolls over. Instants are returned as "yyyy年M月d日 HH:mm:ss".
 */
public class LunarConverter {

    /** Prepares the term data; every other method works without it. */
    public static void load() {
        CalendarTables.load();
    }

    /** [name, "yyyy年M月d日", "HH:mm"] of the term on that day, or null (also for an invalid date). */
    public static String[] getSolarTerm(int year, int month, int day) {
        // Checked before toDay, which would otherwise roll February 30 over into March.
        if (day < 1 || day > BaziCalendar2.daysInMonth(year, month)) {
            return null;
        }
        int term = CalendarTables.termOn(CalendarTables.toDay(year, month, day));
        if (term < 0) {
            return null;
        }
        // To the nearest minute, as almanacs give it (23:59:30 and later show as 24:00).
        long minute = (Math.floorMod(CalendarTables.termSeconds[term], 86400L) + 30) / 60;
        return new String[]{CalendarTables.TERMS[term % 24], year + "年" + month + "月" + day + "日",
                String.format(Locale.ROOT, "%02d:%02d", minute / 60, minute % 60)};
    }

    /** [date, name] of the 节 in that Gregorian month (1 小寒, 2 立春 … 12 大雪), null outside 1801-2100. */
    public static String[] getMonthStart(int year, int month) {
        // Limited to the lunar years even though termSeconds also holds 1800 and 2101.
        if (year < CalendarTables.FIRST_LUNAR_YEAR || year > CalendarTables.LAST_LUNAR_YEAR || month < 1 || month > 12) {
            return null;
        }
        // Even term indices are the 节. Month m's 节 is index (m-1)*2 within its year, so February
        // 1990 gives 190*24+2, which is 立春.
        int term = (year - CalendarTables.FIRST_TERM_YEAR) * 24 + (month - 1) * 2;
        return new String[]{CalendarTables.dateKey((int) (CalendarTables.termSeconds[term] / 86400)), CalendarTables.TERMS[term % 24]};
    }

    /** The first 节 after the instant. */
    public static String nextTermDate(String dateTime) {
        // The +1 gives the first term strictly after the instant. An odd index (a 气) is rounded up
        // to the next 节: 5 becomes 6, and 4 becomes 5 and then 6. An instant exactly on a 节 gives
        // the following one.
        int term = CalendarTables.lastAtOrBefore(CalendarTables.termSeconds, toSeconds(dateTime)) + 1;
        return instant(term + term % 2);
    }

    /** The last 节 at or before the instant. */
    public static String previousTermDate(String dateTime) {
        int term = CalendarTables.lastAtOrBefore(CalendarTables.termSeconds, toSeconds(dateTime));
        return instant(term - term % 2);
    }

    /** The first of the 24 terms on or after the day. */
    public static String firstTermFrom(String dateTime) {
        long day = Math.floorDiv(toSeconds(dateTime), 86400L);
        // day*86400-1 is the last second of the previous day, so a term at any time on this day
        // still counts.
        return instant(CalendarTables.lastAtOrBefore(CalendarTables.termSeconds, day * 86400 - 1) + 1);
    }

    static long toSeconds(String dateTime) {
        // For "1990年2月4日 10:15", parts[1] after the split on 日 is " 10:15". Missing hour, minute
        // or second fields count as 0, so seconds = (10*60+15)*60 = 36900.
        String[] parts = dateTime.split("年");
        int year = Integer.parseInt(parts[0].trim());
        parts = parts[1].split("月");
        int month = Integer.parseInt(parts[0].trim());
        parts = parts[1].split("日");
        long seconds = 0;
        String[] time = parts.length > 1 ? parts[1].trim().split(":") : new String[0];
        for (int i = 0; i < 3; i++) {
            seconds = seconds * 60 + (i < time.length && !time[i].trim().isEmpty() ? Integer.parseInt(time[i].trim()) : 0);
        }
        // This normalises the month first: month 13 becomes January of the next year, and month 0
        // becomes December of the year before.
        year += Math.floorDiv(month - 1, 12);
        month = Math.floorMod(month - 1, 12) + 1;
        // The day is added to the Julian Day of the 1st, so an overlong day rolls on: February 31
        // of a non-leap year is March 3.
        long day = CalendarTables.toDay(year, month, 1) + Integer.parseInt(parts[0].trim()) - 1;
        return day * 86400 + seconds;
    }

    static String instant(int term) {
        long seconds = CalendarTables.termSeconds[term];
        long time = Math.floorMod(seconds, 86400L);
        return CalendarTables.dateKey((int) Math.floorDiv(seconds, 86400L))
                + String.format(Locale.ROOT, " %02d:%02d:%02d", time / 3600, time / 60 % 60, time % 60);
    }
}
