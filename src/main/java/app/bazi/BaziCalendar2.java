/*
 * Computes Bazi values from date strings in the form "yyyy年M月d日 HH:mm": year, month, day and hour
 * stems and branches, the start of the luck cycle, and related lists and labels. loadTables fills
 * the shared static lookups once, namely stemByBranch here and the CalendarData maps through the
 * table-part loaders. getGanzhiDetails and lunarToSolar call loadTables before reading these
 * lookups, but listHourFortunes, listMonthlyPillars and recordForDate read the maps directly and
 * need it to have run first. Pillars come from per-date records in CalendarData.recordsByDate,
 * looked up by unpadded date strings, whose fifth comma-separated field holds the year, month and
 * day pillars separated by spaces. computeDurationParts scales the distance from a birth time to
 * the adjacent solar term into years, months, days, hours and minutes, and getDayLuckText words a
 * luck-start text from a date moved by such offsets; the other methods are string date arithmetic,
 * hour-to-branch mapping and display helpers.
 */
package app.bazi;

import android.graphics.Color;

import app.solartime.BaseTablePart01;
import app.solartime.BaseTablePart02;
import app.solartime.BaseTablePart03;
import app.solartime.BaseTablePart04;
import app.solartime.BaseTablePart05;
import app.solartime.BaseTablePart06;
import app.solartime.BaseTablePart07;
import app.solartime.BaseTablePart08;
import app.solartime.BaseTablePart09;
import app.solartime.BaseTablePart10;
import app.solartime.BaseTablePart11;
import app.solartime.BaseTablePart12;
import app.solartime.BaseTablePart13;
import app.solartime.BaseTablePart14;
import app.solartime.BaseTablePart15;
import app.solartime.BaseTablePart16;
import app.solartime.BaseTablePart17;
import app.solartime.BaseTablePart18;
import app.solartime.BaseTablePart19;
import app.solartime.BaseTablePart20;
import app.solartime.BaseTablePart21;
import app.solartime.BaseTablePart22;
import app.solartime.BaseTablePart23;
import app.solartime.BaseTablePart24;
import app.solartime.BaseTablePart25;
import app.solartime.BaseTablePart26;
import app.solartime.BaseTablePart27;
import app.solartime.BaseTablePart28;
import app.solartime.BaseTablePart29;
import app.solartime.BaseTablePart30;
import app.solartime.BaseTablePart31;
import app.solartime.BaseTablePart32;
import app.solartime.DataTablePart01;
import app.solartime.DataTablePart02;
import app.solartime.DataTablePart03;
import app.solartime.DataTablePart04;
import app.solartime.DataTablePart05;
import app.solartime.DataTablePart06;
import app.solartime.DataTablePart07;
import app.solartime.DataTablePart08;
import app.solartime.DataTablePart09;
import app.solartime.DataTablePart10;
import app.solartime.DataTablePart11;
import app.solartime.DataTablePart12;
import app.solartime.DataTablePart13;
import app.solartime.DataTablePart14;
import app.solartime.DataTablePart15;
import app.solartime.DataTablePart16;
import app.solartime.DataTablePart17;
import app.solartime.DataTablePart18;
import app.solartime.DataTablePart19;
import app.solartime.DataTablePart20;
import app.solartime.DataTablePart21;
import app.solartime.DataTablePart22;
import app.solartime.DataTablePart23;
import app.solartime.DataTablePart24;
import app.solartime.DataTablePart25;
import app.solartime.DataTablePart26;
import app.solartime.DataTablePart27;
import app.solartime.DataTablePart28;
import app.solartime.DataTablePart29;
import app.solartime.DataTablePart30;
import app.solartime.DataTablePart31;
import app.solartime.DataTablePart32;
import app.solartime.DataTablePart33;
import app.solartime.DataTablePart34;
import app.solartime.DataTablePart35;
import app.solartime.DataTablePart36;
import app.solartime.DataTablePart37;
import app.solartime.DataTablePart38;
import app.solartime.DataTablePart39;
import app.solartime.SolarTimeConverter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class BaziCalendar2 {

    /**
     * Day stem to a map from hour branch to hour stem, filled by initStemRelations. Day stems five
     * positions apart (甲/己, 乙/庚, 丙/辛, 丁/壬, 戊/癸) share one inner map instance, so changing one
     * inner map changes both stems.
     */
    public static HashMap<String, HashMap<String, String>> stemByBranch = new HashMap<>();

	/**
	 * Read only by initDataTables, where false lets NameSuggester.loadRecords run when any of its
	 * four collections is null; no method here assigns it.
	 */
	public static boolean dataLoaded = false;
	
	/**
	 * Order matters: getYinYang treats even indices as 阳 and odd as 阴, and getDayLuckText counts
	 * five positions forward from an index here.
	 */
	public static String[] heavenlyStems = new String[]{"甲","乙","丙","丁","戊","己","庚","辛","壬","癸"};
    /**
     * Sixty pairs in cycle order; entry i joins stem i % 10 with branch i % 12, and getCycleName
     * and indexOfCycle index into it.
     */
    public static String[] sexagenaryCycle = new String[]{"甲子","乙丑","丙寅","丁卯","戊辰","己巳","庚午","辛未","壬申","癸酉","甲戌","乙亥","丙子","丁丑","戊寅","己卯","庚辰","辛巳","壬午","癸未","甲申","乙酉","丙戌","丁亥","戊子","己丑","庚寅","辛卯","壬辰","癸巳","甲午","乙未","丙申","丁酉","戊戌","己亥","庚子","辛丑","壬寅","癸卯","甲辰","乙巳","丙午","丁未","戊申","己酉","庚戌","辛亥","壬子","癸丑","甲寅","乙卯","丙辰","丁巳","戊午","己未","庚申","辛酉","壬戌","癸亥"};
	
	/**
	 * Returns 0 for a month outside 1..12, so callers that step the month must wrap it into range
	 * before calling. February takes its length from isLeapYear, not from java.util.Calendar.
	 */
	public static int daysInMonth(int year, int month) {
		if (month < 1 || month > 12) {
			return 0;
		}
		int[] days = { 31, (isLeapYear(year) ? 29 : 28), 31, 30, 31, 30, 31,
				31, 30, 31, 30, 31 };
		return days[month - 1];
	}

    /**
     * Truncating division: 36 hours gives 1, and an end before start gives a negative count, which
     * callers here pass through Math.abs.
     */
    public static int daysBetween(Date start, Date end) {
        long diff = end.getTime() - start.getTime();
        return (int) (diff / (1000 * 60 * 60 * 24));
    }

    /**
     * Expects "yyyy年MM月dd日 HH:mm", since ":00" is added for the seconds. deltas[0..4] are years,
     * months, days, hours and minutes added to a copy of the date; the result is the year
     * difference plus one, counting the start year. Example: 1990年05月10日 08:30 plus 7 years 8
     * months lands in 1998, giving 1998 - 1990 + 1 = 9. If parsing fails, the trace is printed and
     * both calendars keep the current time, so only the deltas shape the result.
     */
    public static int yearsSpanned(Integer[] deltas, String dateStr) {
        dateStr = dateStr + ":00";
        // 创建 SimpleDateFormat 对象，用于解析输入的日期字符串
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
        // 创建 Calendar 对象，用于操作日期和时间
        Calendar calendar = Calendar.getInstance();
        // 创建 Calendar 对象，用于存储原始的基准日期
        Calendar baseCalendar = Calendar.getInstance();
        try {
            // 将输入的日期字符串解析成 Date 对象，并设置到 Calendar 对象中
            calendar.setTime(sdf.parse(dateStr));
            // 将输入的日期字符串解析成 Date 对象，并设置到基准 Calendar 对象中
            baseCalendar.setTime(sdf.parse(dateStr));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // 对日期进行加减操作
        calendar.add(Calendar.YEAR, deltas[0]);// 加减年
        // Calendar.add carries a month, day, hour or minute overflow into the year field, so these
        // later additions can also raise the year difference.
        calendar.add(Calendar.MONTH, deltas[1]);// 加减月
        calendar.add(Calendar.DAY_OF_MONTH, deltas[2]);// 加减日
        calendar.add(Calendar.HOUR_OF_DAY, deltas[3]); // 加减时
        calendar.add(Calendar.MINUTE, deltas[4]); // 加减分
        // 计算年份差
        int yearsDifference = calendar.get(Calendar.YEAR) - baseCalendar.get(Calendar.YEAR) + 1;
        // 返回年份差
        return yearsDifference;
    }

    /**
     * Reads only the date part of dateStr, moves it by y years, m months and d days, and builds
     * the last second of that day. It then takes the previous term date through LunarConverter,
     * names the term and counts days back to it, and uses the year stem of that term date together
     * with the stem five places after it. It returns "" when getSolarTerm finds nothing for the
     * term date.
     */
    public static String getDayLuckText(int y, int m, int d, String dateStr, int yeZiShi) {
        String[] parts = dateStr.split("年");
        int year = Integer.parseInt(parts[0]);

        parts = parts[1].split("月");
        int month = Integer.parseInt(parts[0]);

        parts = parts[1].split("日");
        int day = Integer.parseInt(parts[0]);

        // 对日期进行加减操作
        year += y;
        month += m;
        day += d;

        // A single wrap is enough while m is below 12, as in the months field of
        // computeDurationParts, because month then stays at or below 23.
        if (month > 12) {
            month -= 12;
            year += 1;
        }

        // Month and day are zero-padded to match the "MM" and "dd" pattern; the day itself is not
        // wrapped here, and SimpleDateFormat parses leniently by default, so an overflowing day
        // such as 35 rolls into the next month in dayEnd.
        dateStr = year + "年" + (month < 10 ? "0" + month : month + "") + "月" + (day < 10 ? "0" + day : day + "") + "日";

        dateStr = dateStr + "  23:59:59";
        // 创建 SimpleDateFormat 对象，用于解析输入的日期字符串
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
        Date dayEnd = null;
        try {
            dayEnd = sdf.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The result is later parsed as "yyyy年MM月dd日 HH:mm:ss" and passed to getGanzhiDetails,
        // which needs a time after 日, so this string is expected to carry its date and time in
        // that form.
        dateStr = LunarConverter.previousTermDate(dateStr);
        String[] ymd = dateStr.split("年");
        int year2 = Integer.parseInt(ymd[0]);

        ymd = ymd[1].split("月");
        int month2 = Integer.parseInt(ymd[0]);

        ymd = ymd[1].split("日");
        int day2 = Integer.parseInt(ymd[0]);

        // 获取该日期的节气信息
        String[] solarTerm = LunarConverter.getSolarTerm(year2, month2, day2);

        sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
        Date date;
        try {
            date = sdf.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
            date = null;
        }

        // Counts whole days from the previous term date to the end of the target day: 0 on the 节 day itself.
        int days = Math.abs(daysBetween(dayEnd, date));

        // The year stem comes from the pillars at the term date, read with the same yeZiShi
        // setting the caller passed in.
        String yearStem = getGanzhiDetails(dateStr, yeZiShi)[0];
        // 年干之后第五位的天干（找不到时按 -1 计）
        int stemIndex = -1;
        for (int i = 0; i < heavenlyStems.length; i++) {
            if (heavenlyStems[i].equals(yearStem)) {
                stemIndex = i;
            }
        }
        // Example: year stem 甲 is index 0, giving 5 and 己; 庚 is index 6, giving 11, which wraps to
        // 1 and 乙. Because the stems are unique, the loop above matches at most once.
        stemIndex += 5;
        String pairedStem = heavenlyStems[stemIndex >= 10 ? stemIndex - 10 : stemIndex];

        String startText = "";
        if (solarTerm != null) {
            startText = "逢" + yearStem + "、" + pairedStem + "年 " + solarTerm[0] + "后" + days + "天 交大运";
        }
        return startText;
    }

    /**
     * Adds one day with month and year rollover, e.g. 2023年12月31日 becomes 2024年1月1日. Any time text
     * after 日 is dropped, and the output is unpadded, the same form getGanzhiDetails uses for its
     * record lookups.
     */
    public static String nextDate(String dateTime) {
        String[] parts = dateTime.split("年");
        int year = Integer.parseInt(parts[0]);
        parts = parts[1].split("月");
        int month = Integer.parseInt(parts[0]);
        int day = Integer.parseInt(parts[1].split("日")[0]);
        int daysInMonth = daysInMonth(year, month);

        day++;
        if (day > daysInMonth) {
            day = 1;
            month++;
            if (month > 12) {
                month = 1;
                year++;
            }
        }
        return year + "年" + month + "月" + day + "日";
    }

    /**
     * Returns at once when both recordsByDate and labelsByKey already hold entries, so repeated
     * calls from the lookup methods cost only two size checks. Otherwise stemByBranch and the base
     * tables are filled first, then the data tables.
     */
    public static void loadTables() {
        if (CalendarData.recordsByDate.size() > 0 && CalendarData.labelsByKey.size() > 0) {
            return;
        }

        initStemRelations();
        initDataTables();
    }

    /**
     * Gregorian rule with extra 3200-year terms: 2000 and 2024 are leap years and 1900 is not;
     * 3200 is not a leap year, because every clause fails, while 172800 is.
     */
    public static boolean isLeapYear(int year) {
        return ((year % 400 == 0) && (year % 3200 != 0)) || ((year % 4 == 0) && (year % 100 != 0)) || (year % 3200 == 0 && year % 172800 == 0);
    }


    /**
     * Each input needs a space before its time, because split(" ")[1] is read; ":00" is added when
     * seconds are missing. The absolute difference is split into days, hours, minutes and seconds.
     * Example: 93,784,000 ms gives 1 day, 26 - 24 = 2 hours, 1563 - 1440 - 120 = 3 minutes and 4
     * seconds. A parse failure leaves the difference at 0, so all four parts are 0.
     */
    public static long[] diffParts(String dateStr1, String dateStr2) {
        if (dateStr1.split(" ")[1].split(":").length < 3) {
            dateStr1 = dateStr1 + ":00";
        }
        if (dateStr2.split(" ")[1].split(":").length < 3) {
            dateStr2 = dateStr2 + ":00";
        }

        // 定义日期格式
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
        long diffInMillis = 0;
        try {
            // 将字符串解析为 Date 对象
            Date date1 = dateFormat.parse(dateStr1);
            Date date2 = dateFormat.parse(dateStr2);

            // 计算日期差值（以毫秒为单位）
            if (date2.getTime() > date1.getTime()) {
                diffInMillis = date2.getTime() - date1.getTime();
            } else {
                diffInMillis = date1.getTime() - date2.getTime();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 将毫秒转换为天、小时、分钟和秒
        long days = diffInMillis / (1000 * 60 * 60 * 24);
        long hours = diffInMillis / (1000 * 60 * 60) - (days * 24);
        long minutes = diffInMillis / (1000 * 60) - (days * 24 * 60) - (hours * 60);
        long seconds = diffInMillis / 1000 - (days * 24 * 60 * 60) - (hours * 60 * 60) - (minutes * 60);

        long remainingDays = days;
        long remainingHours = hours;
        long remainingMinutes = minutes;
        long remainingSeconds = seconds;

        return new long[]{remainingDays, remainingHours, remainingMinutes, remainingSeconds};
    }

    /**
     * Measures from the birth time to the next term (direction 0) or the previous term (direction
     * 1) and converts with the scale in the comment below. Example: 7 days 5 h 20 min 0 s gives 2
     * years, 4 months (7 % 3 = 1), 25 days and 40 hours; the hours carry into 26 days and 16
     * hours. The result is [2, 4, 26, 16, 0, yearsSpanned]. dateStr must be in the "yyyy年MM月dd日
     * HH:mm" form that yearsSpanned parses.
     */
    public static Integer[] computeDurationParts(String dateStr, String yearStem, int sex) {
        Integer[] dateParts = new Integer[6];

        long[] parts = diffParts(getTraversalDirection(yearStem, sex) == 0 ? LunarConverter.nextTermDate(dateStr) : LunarConverter.previousTermDate(dateStr), dateStr);

        long days = parts[0];
        long hours = parts[1];
        long minutes = parts[2];
        long seconds = parts[3];
        int years, months, days1, hours1, minutes1;
        // 三天折一年，一天折四个月，一小时折五天，一分钟折两小时，一秒折两分钟
        int unit = 2;
        minutes1 = (int) (seconds * unit);
        hours1 = (int) (minutes * unit);
        days1 = (int) (hours * 5);
        months = (int) (4 * (days % 3));
        years = (int) (days / 3);

        // Carries run from the smallest unit up, so one pass settles each field. The months field
        // starts at 8 at most, because 4 × (days % 3) ≤ 8, but carried days can raise it past 12,
        // which the last check folds into years.
        if (minutes1 >= 60) {
            hours1 += minutes1 / 60;
            minutes1 = minutes1 % 60;
        }
        if (hours1 >= 24) {
            days1 += hours1 / 24;
            hours1 = hours1 % 24;
        }
        if (days1 >= 30) {
            months += days1 / 30;
            days1 = days1 % 30;
        }
        if (months >= 12) {
            years += months / 12;
            months = months % 12;
        }
        dateParts[0] = years;
        dateParts[1] = months;
        dateParts[2] = days1;
        dateParts[3] = hours1;
        dateParts[4] = minutes1;
        dateParts[5] = yearsSpanned(dateParts, dateStr);
        return dateParts;
    }

    /**
     * Returns nine strings: year stem and branch, month stem and branch, day stem and branch, hour
     * stem and branch, and the first record field followed by the hour branch and "时". It returns
     * null when a needed date record is missing. The input must have a time after 日, because
     * normalizeDate and the split below read it; leading zeros in the date are allowed.
     */
    public static String[] getGanzhiDetails(String dateStr, int yeZiShi) {
        // 对日期字符串进行规范化处理
        dateStr = normalizeDate(dateStr);

        // 加载数据表
        loadTables();

        // 解析日期和时间
        String[] dateTimeParts = dateStr.split(" ");
        // Only the hour is read here; the minutes matter only in the term comparison and the
        // branch is taken from the hour alone.
        int hour = Integer.parseInt(dateTimeParts[1].split(":")[0]);
        String yangDate = dateTimeParts[0];

        // 解析年、月、日
        String[] ymd = dateStr.split("年");
        int year = Integer.parseInt(ymd[0]);
        ymd = ymd[1].split("月");
        int month = Integer.parseInt(ymd[0]);
        int day = Integer.parseInt(ymd[1].split("日")[0]);

        // 获取该日期的节气信息
        String[] solarTerm = LunarConverter.getSolarTerm(year, month, day);
        String ymdDate = yangDate;

        if (solarTerm != null) {
            // 计算当前时间与节气时间之间的差值
            int diffInMinutes = toMinutes(dateTimeParts[1]) - toMinutes(solarTerm[2]);
            // Example: a term at 14:30 (870) and a birth at 10:05 (605) give -265, so the year and
            // month pillars come from the day before.
            if (diffInMinutes < 0) {
                // 如果时间早于节气时间，则月柱取前一天
                ymdDate = previousDate(yangDate);
            }
        }

        // 处理特殊时间情况（23点）
        if (hour == 23) {
            // From 23:00 the day record, and so the day stem that picks the hour stem, come from
            // the next date; ymdDate was fixed above and is not moved.
            yangDate = nextDate(yangDate);
        }

        // 获取当日记录
        String dayRecord = CalendarData.recordsByDate.get(yangDate);
        if (dayRecord == null) {
            return null;
        }

        String[] ganzhiDetails = new String[9];
        // 获取地支时间段
        String branch = getBranchByHour(dateTimeParts[1]);
        // 拆分年、月、日柱
        String[] dayFields = dayRecord.split(",");
        // Pillars [0], [1] and [2] are the year, month and day pillars, each read as one stem
        // character followed by the branch.
        String[] pillars = dayFields[4].split(" ");

        // 第九个元素
        String branchTime = dayFields[0] + " " + branch+"时";

        // Hour stem from the day stem and the hour branch; e.g. day stem 乙 with 午 gives 壬. This
        // throws if stemByBranch has no entry for the stem, so it relies on initStemRelations
        // having filled the map.
        String hourStem = stemByBranch.get(pillars[2].substring(0, 1)).get(branch);

        // The year and month pillars are those of the entered day, or of the previous day when the
        // birth time falls before the term time on the term day; the 23 o'clock step moves only
        // the day and hour.
        String monthRecord = CalendarData.recordsByDate.get(ymdDate);
        if (monthRecord == null) {
            return null;
        }
        String[] yearMonthPillars = monthRecord.split(",")[4].split(" ");
        ganzhiDetails[0] = yearMonthPillars[0].substring(0, 1);
        ganzhiDetails[1] = yearMonthPillars[0].substring(1);
        ganzhiDetails[2] = yearMonthPillars[1].substring(0, 1);
        ganzhiDetails[3] = yearMonthPillars[1].substring(1);
        // 设置时干和地支
        ganzhiDetails[6] = hourStem;
        ganzhiDetails[7] = branch;

        // Callers pass their 夜子时 setting (IsYeZiShi) as yeZiShi. When it is 1, the day pillar and
        // label are read from the record for the date as entered, so 23:00-24:00 keeps its own
        // day while the hour stem above follows the next day: the 夜子时 rule.
        if (yeZiShi == 1) {
            // Re-reads the record for the entered, normalized date; this differs from the record
            // above only when the hour is 23, and the hour stem is left as computed from the next
            // day.
            dayRecord = CalendarData.recordsByDate.get(dateTimeParts[0]);
            dayFields = dayRecord.split(",");
            pillars = dayFields[4].split(" ");
            ganzhiDetails[4] = pillars[2].substring(0, 1);
            ganzhiDetails[5] = pillars[2].substring(1);
            ganzhiDetails[8] = dayFields[0] + " " + branch + "时";
        } else {
            ganzhiDetails[4] = pillars[2].substring(0, 1);
            ganzhiDetails[5] = pillars[2].substring(1);
            ganzhiDetails[8] = branchTime;
        }
        return ganzhiDetails;
    }

    /**
     * Returns 0 for a yang stem with sex 1 or a yin stem with any other sex, and 1 otherwise;
     * computeDurationParts counts toward the next term on 0 and the previous term on 1. An unknown
     * stem counts as 阳, because indexOfStem returns 0 for it.
     */
    public static int getTraversalDirection(String yearStem, int sex) {
        if (getYinYang(yearStem).equals("阳")) {
            if (sex == 1) {
                System.out.println("阳男顺推");
                return 0;
            } else {
                System.out.println("阳女逆推");
                return 1;
            }
        } else {
            if (sex == 1) {
                System.out.println("阴男逆推");
                return 1;
            } else {
                System.out.println("阴女顺推");
                return 0;
            }
        }
    }

    /**
     * Values from -60 upward map into 0..59: -1 gives index 59 (癸亥) and 61 gives index 1 (乙丑).
     * Anything below -60 stays negative after the single addition.
     */
    public static String getCycleName(int cycleIndex) {
        if (cycleIndex < 0) {
            cycleIndex += 60;
        } else if (cycleIndex > 59) {
            cycleIndex %= 60;
        }
        return sexagenaryCycle[cycleIndex];
    }

    /**
     * Strips zero padding from year, month and day and keeps the text after 日 unchanged, e.g.
     * "2024年03月05日 08:05" becomes "2024年3月5日 08:05". The input must have text after 日, since
     * parts[1] is read.
     */
    public static String normalizeDate(String date) {
        String[] parts = date.split("年");
        int year = Integer.parseInt(parts[0]);

        parts = parts[1].split("月");
        int month = Integer.parseInt(parts[0]);

        parts = parts[1].split("日");
        String dayAndTime = parts[0];
        int day = Integer.parseInt(dayAndTime);

        return year + "年" + month + "月" + day + "日" + parts[1];
    }

    /**
     * Uses the same guard as loadTables. Each map starts at 子 with one stem and moves one stem per
     * branch: 甲/己 start at 甲, 乙/庚 at 丙, 丙/辛 at 戊, 丁/壬 at 庚 and 戊/癸 at 壬. stemByBranch is complete
     * before LunarConverter and the base table parts are loaded.
     */
    public static void initStemRelations() {
        if (CalendarData.recordsByDate.size() > 0 && CalendarData.labelsByKey.size() > 0) {
            return;
        }

        SolarTimeConverter.loadData();
        HashMap<String, String> branchToZi = new HashMap<String, String>();
        branchToZi.put("子", "甲");
        branchToZi.put("丑", "乙");
        branchToZi.put("寅", "丙");
        branchToZi.put("卯", "丁");
        branchToZi.put("辰", "戊");
        branchToZi.put("巳", "己");
        branchToZi.put("午", "庚");
        branchToZi.put("未", "辛");
        branchToZi.put("申", "壬");
        branchToZi.put("酉", "癸");
        branchToZi.put("戌", "甲");
        branchToZi.put("亥", "乙");
        stemByBranch.put("甲", branchToZi);
        stemByBranch.put("己", branchToZi);

        HashMap<String, String> branchToBing = new HashMap<String, String>();
        branchToBing.put("子", "丙");
        branchToBing.put("丑", "丁");
        branchToBing.put("寅", "戊");
        branchToBing.put("卯", "己");
        branchToBing.put("辰", "庚");
        branchToBing.put("巳", "辛");
        branchToBing.put("午", "壬");
        branchToBing.put("未", "癸");
        branchToBing.put("申", "甲");
        branchToBing.put("酉", "乙");
        branchToBing.put("戌", "丙");
        branchToBing.put("亥", "丁");
        stemByBranch.put("乙", branchToBing);
        stemByBranch.put("庚", branchToBing);

        HashMap<String, String> branchToWu = new HashMap<String, String>();
        branchToWu.put("子", "戊");
        branchToWu.put("丑", "己");
        branchToWu.put("寅", "庚");
        branchToWu.put("卯", "辛");
        branchToWu.put("辰", "壬");
        branchToWu.put("巳", "癸");
        branchToWu.put("午", "甲");
        branchToWu.put("未", "乙");
        branchToWu.put("申", "丙");
        branchToWu.put("酉", "丁");
        branchToWu.put("戌", "戊");
        branchToWu.put("亥", "己");
        stemByBranch.put("丙", branchToWu);
        stemByBranch.put("辛", branchToWu);

        HashMap<String, String> branchToGeng = new HashMap<String, String>();
        branchToGeng.put("子", "庚");
        branchToGeng.put("丑", "辛");
        branchToGeng.put("寅", "壬");
        branchToGeng.put("卯", "癸");
        branchToGeng.put("辰", "甲");
        branchToGeng.put("巳", "乙");
        branchToGeng.put("午", "丙");
        branchToGeng.put("未", "丁");
        branchToGeng.put("申", "戊");
        branchToGeng.put("酉", "己");
        branchToGeng.put("戌", "庚");
        branchToGeng.put("亥", "辛");
        stemByBranch.put("丁", branchToGeng);
        stemByBranch.put("壬", branchToGeng);

        HashMap<String, String> branchToRen = new HashMap<String, String>();
        branchToRen.put("子", "壬");
        branchToRen.put("丑", "癸");
        branchToRen.put("寅", "甲");
        branchToRen.put("卯", "乙");
        branchToRen.put("辰", "丙");
        branchToRen.put("巳", "丁");
        branchToRen.put("午", "戊");
        branchToRen.put("未", "己");
        branchToRen.put("申", "庚");
        branchToRen.put("酉", "辛");
        branchToRen.put("戌", "壬");
        branchToRen.put("亥", "癸");
        stemByBranch.put("戊", branchToRen);
        stemByBranch.put("癸", branchToRen);

        System.out.println("Start");

        LunarConverter.load();
        BaseTablePart01.load();
        BaseTablePart02.load();
        BaseTablePart03.load();
        BaseTablePart04.load();
        BaseTablePart05.load();
        BaseTablePart06.load();
        BaseTablePart07.load();
        BaseTablePart08.load();
        BaseTablePart09.load();
        BaseTablePart10.load();
        BaseTablePart11.load();
        BaseTablePart12.load();
        BaseTablePart13.load();
        BaseTablePart14.load();
        BaseTablePart15.load();
        BaseTablePart16.load();
        BaseTablePart17.load();
        BaseTablePart18.load();
        BaseTablePart19.load();
        BaseTablePart20.load();
        BaseTablePart21.load();
        BaseTablePart22.load();
        BaseTablePart23.load();
        BaseTablePart24.load();
        BaseTablePart25.load();
        BaseTablePart26.load();
        BaseTablePart27.load();
        BaseTablePart28.load();
        BaseTablePart29.load();
        BaseTablePart30.load();
        BaseTablePart31.load();
        BaseTablePart32.load();

        // The branch-to-animal names go into the shared CalendarData map after all base parts are
        // loaded.
        CalendarData.zodiacByBranch.put("子", "鼠");
        CalendarData.zodiacByBranch.put("丑", "牛");
        CalendarData.zodiacByBranch.put("寅", "虎");
        CalendarData.zodiacByBranch.put("卯", "兔");
        CalendarData.zodiacByBranch.put("辰", "龙");
        CalendarData.zodiacByBranch.put("巳", "蛇");
        CalendarData.zodiacByBranch.put("午", "马");
        CalendarData.zodiacByBranch.put("未", "羊");
        CalendarData.zodiacByBranch.put("申", "猴");
        CalendarData.zodiacByBranch.put("酉", "鸡");
        CalendarData.zodiacByBranch.put("戌", "狗");
        CalendarData.zodiacByBranch.put("亥", "猪");
        System.out.println("End");

    }

    /**
     * Two-hour bands built from odd-even pairs: 23 and 0 are 子, 1 and 2 are 丑, and so on up to 21
     * and 22 for 亥. Only the hour before the colon is read, so "23:59" gives 子; an hour outside
     * 0..23 gives "". The start times from getBranchStartTime map back to the same branch.
     */
    public static String getBranchByHour(String time) {
        int hour = Integer.parseInt(time.split(":")[0]);
        if (hour == 0 || hour == 23) {
            return "子";
        } else if (hour == 1 || hour == 2) {
            return "丑";
        } else if (hour == 3 || hour == 4) {
            return "寅";
        } else if (hour == 5 || hour == 6) {
            return "卯";
        } else if (hour == 7 || hour == 8) {
            return "辰";
        } else if (hour == 9 || hour == 10) {
            return "巳";
        } else if (hour == 11 || hour == 12) {
            return "午";
        } else if (hour == 13 || hour == 14) {
            return "未";
        } else if (hour == 15 || hour == 16) {
            return "申";
        } else if (hour == 17 || hour == 18) {
            return "酉";
        } else if (hour == 19 || hour == 20) {
            return "戌";
        } else if (hour == 21 || hour == 22) {
            return "亥";
        } else {
            return "";
        }
    }

    /**
     * Takes a stem or a branch and returns one of five element colors, or gray for any other
     * string. The stem and branch groups do not overlap, so at most one of these independent
     * checks matches.
     */
    public static int getStemColor(String stem) {
        int color = Color.parseColor("#999999");
        if (stem.equals("甲") || stem.equals("乙")) {
            color = Color.parseColor("#07E930");
        }
        if (stem.equals("丙") || stem.equals("丁")) {
            color = Color.parseColor("#D30505");
        }
        if (stem.equals("戊") || stem.equals("己")) {
            color = Color.parseColor("#8B6D03");
        }
        if (stem.equals("庚") || stem.equals("辛")) {
            color = Color.parseColor("#EF9104");
        }
        if (stem.equals("壬") || stem.equals("癸")) {
            color = Color.parseColor("#2E83F6");
        }
        if (stem.equals("寅") || stem.equals("卯")) {
            color = Color.parseColor("#07E930");
        }
        if (stem.equals("巳") || stem.equals("午")) {
            color = Color.parseColor("#D30505");
        }
        if (stem.equals("丑") || stem.equals("辰") || stem.equals("未") || stem.equals("戌")) {
            color = Color.parseColor("#8B6D03");
        }
        if (stem.equals("申") || stem.equals("酉")) {
            color = Color.parseColor("#EF9104");
        }
        if (stem.equals("亥") || stem.equals("子")) {
            color = Color.parseColor("#2E83F6");
        }
        return color;
    }

    /**
     * Reads only the year and month from dateStr and walks forward month by month. For each month
     * whose start date from getMonthStart has a record, it adds that record plus "," and
     * monthStart[1]. It stops when getMonthStart returns null or when count passes 120, that is,
     * on the 121st year rollover; from 2000年5月 that is in 2121. It does not call loadTables.
     */
    public static List<String> listMonthlyPillars(String dateStr) {
        List<String> result = new ArrayList();
        String[] yearMonth = dateStr.split("年");
        int startYear = Integer.parseInt(yearMonth[0]);
        int startMonth = Integer.parseInt(yearMonth[1].split("月")[0]);
        int year = startYear, month = startMonth;
        String[] monthStart = null;
        // 已跨过的年数
        int count=0;
        while (true) {
            monthStart = LunarConverter.getMonthStart(year, month);
            if (monthStart == null) {
                break;
            } else {
                String key = (monthStart[0]);
                String s = CalendarData.recordsByDate.get(key);
                if (s != null) {
                    result.add(s + "," + monthStart[1]);
                    month++;
                    if (month > 12) {
                        year++;
                        month = 1;
                        count++;
                    }
                } else {
                    month++;
                    if (month > 12) {
                        year++;
                        month = 1;
                        count++;
                    }
                }
            }
            if(count>120)
                break;
        }
        return result;
    }

    /**
     * Parity of the stem index: even indices are 阳 and odd are 阴; an unknown stem maps to index 0
     * and so to 阳.
     */
    public static String getYinYang(String stem) {
        int index = indexOfStem(stem);
        if ((index & 1) == 1) {
            return "阴";
        } else {
            return "阳";
        }
    }

    /**
     * "HH:mm" or "HH:mm:ss" to minutes since midnight, ignoring seconds: "14:30" gives 870.
     */
    public static int toMinutes(String time) {
        String[] parts = time.split(":");
        return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
    }

    /**
     * Steps back one day with month and year rollover: 2024年3月1日 gives 2024年2月29日 and 2024年1月1日
     * gives 2023年12月31日. Any time text is dropped and the output is unpadded.
     */
    public static String previousDate(String dateTime) {
        String[] parts = dateTime.split("年");
        int year = Integer.parseInt(parts[0]);

        parts = parts[1].split("月");
        int month = Integer.parseInt(parts[0]);

        parts = parts[1].split("日");
        int day = Integer.parseInt(parts[0]) - 1;

        if (day < 1) {
            month--;
            if (month < 1) {
                month = 12;
                year--;
            }
            day = daysInMonth(year, month);
        }

        return year + "年" + month + "月" + day + "日";
    }

    /**
     * Unlike initStemRelations it has no guard of its own, so each call reloads all 39 parts;
     * loadTables is what keeps it from running again once the maps are filled.
     */
    public static void initDataTables() {
        if (dataLoaded == false && (NameSuggester.records == null || NameSuggester.idsByMain == null || NameSuggester.idsByDataKey == null || NameSuggester.recordsById == null)) {
            NameSuggester.loadRecords();
        }
        DataTablePart01.load();
        DataTablePart02.load();
        DataTablePart03.load();
        DataTablePart04.load();
        DataTablePart05.load();
        DataTablePart06.load();
        DataTablePart07.load();
        DataTablePart08.load();
        DataTablePart09.load();
        DataTablePart10.load();
        DataTablePart11.load();
        DataTablePart12.load();


        DataTablePart13.load();
        DataTablePart14.load();
        DataTablePart15.load();
        DataTablePart16.load();
        DataTablePart17.load();
        DataTablePart18.load();
        DataTablePart19.load();
        DataTablePart20.load();
        DataTablePart21.load();
        DataTablePart22.load();
        DataTablePart23.load();
        DataTablePart24.load();
        DataTablePart25.load();
        DataTablePart26.load();
        DataTablePart27.load();
        DataTablePart28.load();
        DataTablePart29.load();
        DataTablePart30.load();
        DataTablePart31.load();
        DataTablePart32.load();
        DataTablePart33.load();
        DataTablePart34.load();
        DataTablePart35.load();
        DataTablePart36.load();
        DataTablePart37.load();
        DataTablePart38.load();
        DataTablePart39.load();
    }

    /**
     * Plain lookup; the key must be the unpadded "yyyy年M月d日" form, and it returns null for an
     * unknown date or when loadTables has not yet run.
     */
    public static String recordForDate(String yearDate) {
        return CalendarData.recordsByDate.get(yearDate);
    }

    /**
     * Looks up the first space-separated token in labelsByKey and appends the second token; it
     * returns "" for an unknown key. A found key needs a second token, since parts[1] is read.
     */
    public static String lunarToSolar(String cycleTime) {
        loadTables();
        String[] parts = cycleTime.split(" ");
        String cycleLabel = CalendarData.labelsByKey.get(parts[0]);
        if (cycleLabel != null) {
            return cycleLabel + " " + parts[1];
        }
        return "";
    }

    /**
     * Reads fixed character positions: 0-5 are the year, month and day pillars, 4 is the day stem,
     * 6 the hour stem and 7 the hour branch. Example: "甲子丙寅戊辰壬子" matches, because 戊 with 子 gives
     * 壬; each date stored under "甲子丙寅戊辰" is returned with " 00:00". An hour stem that disagrees
     * with the day stem, or an empty stemByBranch, yields an empty list.
     */
    public static List<String> listHourFortunes(String cycleTime) {
        List<String> result = new ArrayList<>();
        String key = cycleTime.substring(0, 6);
        String dayStem = cycleTime.substring(4, 5);
        String branch = cycleTime.substring(7, 8);
        String givenHourStem = cycleTime.substring(6, 7);
        String hourStem = "";
        if (stemByBranch.containsKey(dayStem)) {
            hourStem = "";
            HashMap<String, String> map = stemByBranch.get(dayStem);
            if (map.containsKey(branch)) {
                hourStem = map.get(branch);
            }
        }

        if (!hourStem.equals("") && hourStem.equals(givenHourStem)) {
            String entry = CalendarData.datesByPillars.get(key);
            if (entry != null) {
                String[] dates = entry.split(",");
                for (int i = 0; i < dates.length; i++) {
                    result.add(dates[i] + " " + getBranchStartTime(branch));
                }
            }
        }
        return result;
    }

    /**
     * Returns 0 for a string that is not a stem, which callers cannot tell apart from 甲.
     */
    public static int indexOfStem(String stem) {
        int index = 0;
        for (int i = 0; i < heavenlyStems.length; i++) {
            if (heavenlyStems[i].equals(stem)) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Even-hour start of each band; an unknown branch falls back to "00:00", the same as 子.
     */
    public static String getBranchStartTime(String branch) {
        String result = "00:00";
        if (branch.equals("子")) {
            result = "00:00";
        } else if (branch.equals("丑")) {
            result = "02:00";
        } else if (branch.equals("寅")) {
            result = "04:00";
        } else if (branch.equals("卯")) {
            result = "06:00";
        } else if (branch.equals("辰")) {
            result = "08:00";
        } else if (branch.equals("巳")) {
            result = "10:00";
        } else if (branch.equals("午")) {
            result = "12:00";
        } else if (branch.equals("未")) {
            result = "14:00";
        } else if (branch.equals("申")) {
            result = "16:00";
        } else if (branch.equals("酉")) {
            result = "18:00";
        } else if (branch.equals("戌")) {
            result = "20:00";
        } else if (branch.equals("亥")) {
            result = "22:00";
        }
        return result;
    }

    /**
     * Returns 0 for a name that is not in the cycle, the same as 甲子.
     */
    public static int indexOfCycle(String cycle) {
        int index = 0;
        for (int i = 0; i < sexagenaryCycle.length; i++) {
            if (sexagenaryCycle[i].equals(cycle)) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Twelve month names, with index 0 for the first month.
     */
    public static final String[] lunarMonths = {
            "正月", "二月", "三月", "四月", "五月", "六月",
            "七月", "八月", "九月", "十月", "冬月", "腊月"
    };

    /**
     * Thirty day names, with index 0 for the first day of a month.
     */
    public static final String[] lunarDays = {
            "初一", "初二", "初三", "初四", "初五",
            "初六", "初七", "初八", "初九", "初十",
            "十一", "十二", "十三", "十四", "十五",
            "十六", "十七", "十八", "十九", "二十",
            "廿一", "廿二", "廿三", "廿四", "廿五",
            "廿六", "廿七", "廿八", "廿九", "三十"
    };
}
