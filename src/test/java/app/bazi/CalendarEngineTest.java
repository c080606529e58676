package app.bazi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.solartime.SolarTimeConverter;

import java.util.Arrays;

import org.junit.Test;

/**
 * Expected values from the almanac: 立春 2024-02-04 16:27, 惊蛰 1990-03-06 04:19 (Beijing time);
 * 除夕 2024-02-09, 闰二月初一 2023-03-22; 2000-01-01 is 戊午日. Hour stems by 五鼠遁, months by 五虎遁,
 * 建除 from the month branch.
 */
public class CalendarEngineTest {

    /**
     * Entries 0 to 7 are the eight pillar characters and entry 8 is the lunar text, so the array
     * has at least nine entries. yeZiShi is passed on unchanged.
     */
    private static String pillars(String dateTime, int yeZiShi) {
        String[] p = BaziCalendar2.getGanzhiDetails(dateTime, yeZiShi);
        return String.join("", Arrays.copyOf(p, 8)) + " " + p[8];
    }

    @Test
    public void pillarsAndLunarTextAroundATerm() {
        // 16:20 is before 立春 at 16:27, so the year and month stay 癸卯 乙丑. Ten minutes later they
        // turn to 甲辰 丙寅, while the day, hour and lunar date stay the same. Padded and unpadded
        // dates both parse.
        assertEquals("癸卯乙丑戊戌庚申 2023年腊月廿五 申时", pillars("2024年02月04日 16:20", 0));
        assertEquals("甲辰丙寅戊戌庚申 2023年腊月廿五 申时", pillars("2024年2月4日 16:30", 0));
        assertEquals("己卯丙子戊午壬子 1999年冬月廿五 子时", pillars("2000年1月1日 00:10", 0));
        // 23:30 takes the next day's day pillar and 子 hour, but the month stays 戊寅 until 惊蛰.
        assertEquals("庚午戊寅庚午丙子 1990年二月初十 子时", pillars("1990年3月5日 23:30", 0));
        // A date that cannot exist gives null rather than a partial result.
        assertNull(BaziCalendar2.getGanzhiDetails("1990年13月45日 10:00", 0));
        assertNotNull(SolarTimeConverter.provinces);
    }

    @Test
    public void lunarTextToSolarDate() {
        assertEquals("2023年4月10日 10:00", BaziCalendar2.lunarToSolar("2023年闰二月二十 10:00"));
        assertEquals("2024年2月9日 23:00", BaziCalendar2.lunarToSolar("2023年腊月三十 23:00"));
        // A day the lunar month does not have gives an empty string, not null.
        assertEquals("", BaziCalendar2.lunarToSolar("2024年正月三十 08:00"));
    }

    @Test
    public void pillarsToDates() {
        // The tables must be loaded before listHourFortunes, recordForDate or
        // CalendarData.recordsByDate are used.
        BaziCalendar2.loadTables();
        // The 辰 hour of a 甲 day is 戊辰, so 甲辰 as the hour matches no day.
        assertTrue(BaziCalendar2.listHourFortunes("甲辰丙寅甲辰甲辰").isEmpty());
    }

    @Test
    public void dayRecordTermAndOfficers() {
        BaziCalendar2.loadTables();
        assertEquals("2023年腊月廿五,2024年2月4日,星期日,立春,甲辰 丙寅 戊戌", BaziCalendar2.recordForDate("2024年2月4日"));
        // Record layout: lunar date, solar date, weekday, term (empty when the day has none), then
        // the year, month and day pillars.
        assertEquals("2023年闰二月初一,2023年3月22日,星期三,,癸卯 乙卯 己卯", CalendarData.recordsByDate.get("2023年3月22日"));
        assertNull(LunarConverter.getSolarTerm(2024, 2, 5));
        // An impossible date gives null, the same as a day without a term.
        assertNull(LunarConverter.getSolarTerm(2024, 2, 30));
        assertEquals("2024年2月19日 12:12:58", LunarConverter.firstTermFrom("2024年2月5日 00:00:00"));
        // On a 节 day the officer of the day before repeats (成 on 丁酉 and 戊戌).
        assertEquals("【成日】 嫁娶|开市|入学|入宅", LookupTable.findParts("2024年2月3日")[0]);
        assertEquals("【成日】 嫁娶|开市|入学|入宅", LookupTable.findParts("2024年2月4日")[0]);
        assertEquals("丑", GanZhiTable.getBranchRest("子"));
        assertEquals("天蝎座", ZodiacSign.zodiacSign("2000年11月1日 12:00"));
        assertEquals("射手座", ZodiacSign.zodiacSign("2000年12月1日 12:00"));
    }

    @Test
    public void zhengzhouSolarTime() {
        SolarTimeConverter.loadData();
        float zhengzhou = SolarTimeConverter.provinceCities.get("河南").get("郑州")[1];
        // (113.40 - 120) * 240 s + 114 s = -1470 s, 24.5 min.
        assertEquals("2024年06月01日 11:35", SolarTimeConverter.toLocalSolarTime("2024年6月1日 12:00", zhengzhou));
        // The day's term lies between its neighbours': -784 s, 190 s, -54 s and 921 s.
        assertEquals("2024年02月24日 11:20", SolarTimeConverter.toLocalSolarTime("2024年2月24日 12:00", zhengzhou));
        assertEquals("2024年05月01日 11:36", SolarTimeConverter.toLocalSolarTime("2024年5月1日 12:00", zhengzhou));
        assertEquals("2024年08月26日 11:32", SolarTimeConverter.toLocalSolarTime("2024年8月26日 12:00", zhengzhou));
        assertEquals("2024年10月21日 11:48", SolarTimeConverter.toLocalSolarTime("2024年10月21日 12:00", zhengzhou));
        // 乌鲁木齐: (87.36 - 120) * 240 s + 114 s = -7719.6 s.
        assertEquals("2024年06月01日 09:51", SolarTimeConverter.toLocalSolarTime("2024年6月1日 12:00",
                SolarTimeConverter.provinceCities.get("新疆").get("乌鲁木齐")[1]));
    }
}
