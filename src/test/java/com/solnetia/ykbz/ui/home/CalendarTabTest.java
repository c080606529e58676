/*
 * Builds the main activity under Robolectric against a fresh local server per test and checks the
 * calendar tab's month grid, its date keypad and month buttons, the day-detail panel, and that the
 * school tab opens. Each test first sets root from tab; text, cells, cell and pick all read or act
 * on that root. Today's month is checked against values computed with dayPillar and LUNAR_DAYS,
 * and early-2024 dates against literal almanac values.
 */
package com.solnetia.ykbz.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.solnetia.ykbz.MainActivity;
import com.solnetia.ykbz.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.StandInServer;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;

/** The calendar tab (month view, day details) and the school tab. Expected values are almanac facts. */
@RunWith(RobolectricTestRunner.class)
public class CalendarTabTest {
    /**
     * Index i of the sixty-day cycle pairs stem i mod 10 with branch i mod 12.
     */
    private static final String CYCLE_STEMS = "甲乙丙丁戊己庚辛壬癸", CYCLE_BRANCHES = "子丑寅卯辰巳午未申酉戌亥";
    /**
     * A name's index is its lunar day minus one; 廿九 is 28 and 三十 is 29, the two possible last days
     * of a lunar month.
     */
    private static final List<String> LUNAR_DAYS = Arrays.asList("初一", "初二", "初三", "初四", "初五", "初六",
            "初七", "初八", "初九", "初十", "十一", "十二", "十三", "十四", "十五", "十六", "十七", "十八", "十九", "二十",
            "廿一", "廿二", "廿三", "廿四", "廿五", "廿六", "廿七", "廿八", "廿九", "三十");
    private static final int[] ROWS = {R.id.calendar_list_line1, R.id.calendar_list_line2, R.id.calendar_list_line3,
            R.id.calendar_list_line4, R.id.calendar_list_line5, R.id.calendar_list_line6};
    private View root;

    private StandInServer server;

    @Before
    public void setUp() {
        server = StandInServer.start(0);
        System.setProperty("ykbz.server", server.url());
    }

    @After
    public void tearDown() {
        System.clearProperty("ykbz.server");
        server.stop();
    }

    /** Starts the app, selects the tab and returns the page it shows. */
    private View tab(int index, Class<? extends Fragment> page) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.selectTab(index);
        // Runs the main looper's queued work so that pending fragment work has happened before the
        // fragments are searched.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Other tab fragments can be attached at the same time, so the user-visible hint is
            // what picks the shown one.
            if (page.isInstance(f) && f.getUserVisibleHint()) return f.getView();
        }
        throw new AssertionError(page.getSimpleName() + " is not the shown tab");
    }

    private String text(int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Day pillar by the Julian day number: (JDN + 49) mod 60, 甲子 = 0. */
    private static String dayPillar(LocalDate d) {
        // Worked example: 2024-02-04 has Julian day 2460345, and 2460345 + 49 = 2460394 leaves 34
        // mod 60. That gives stem 34 mod 10 = 4 (戊) and branch 34 mod 12 = 10 (戌), so 戊戌, as the
        // February test expects.
        int i = (int) ((d.getLong(java.time.temporal.JulianFields.JULIAN_DAY) + 49) % 60);
        return "" + CYCLE_STEMS.charAt(i % 10) + CYCLE_BRANCHES.charAt(i % 12);
    }

    /** The seven-cell rows of the month grid, rows 1-6, each cell [number, lunar day, pillar and festival/term]. */
    private String[][] cells() {
        // Sized for six rows of seven cells; a row with more children would overflow it, and the
        // copy trims the result to the cells actually present.
        String[][] out = new String[42][];
        int n = 0;
        for (int row : ROWS) {
            ViewGroup line = root.findViewById(row);
            for (int i = 0; i < line.getChildCount(); i++) {
                ViewGroup cell = (ViewGroup) line.getChildAt(i);
                out[n++] = new String[]{((TextView) cell.getChildAt(0)).getText().toString(),
                        ((TextView) cell.getChildAt(1)).getText().toString(),
                        ((TextView) cell.getChildAt(2)).getText().toString()};
            }
        }
        return Arrays.copyOf(out, n);
    }

    /** The cell of this day of the shown month (cells of the shown month carry their day record as tag). */
    private LinearLayout cell(int day) {
        for (int row : ROWS) {
            ViewGroup line = root.findViewById(row);
            for (int i = 0; i < line.getChildCount(); i++) {
                View c = line.getChildAt(i);
                // Untagged cells are passed over, so a number shown for a neighbouring month in
                // the same grid does not match.
                if (c.getTag() != null && ((TextView) ((ViewGroup) c).getChildAt(0)).getText().toString().equals("" + day)) {
                    return (LinearLayout) c;
                }
            }
        }
        throw new AssertionError("no cell for day " + day);
    }

    /** Types yyyyMMdd on the DatePicker keypad opened from the title and confirms. */
    private void pick(String digits) {
        root.findViewById(R.id.title_block).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup keys = dialog.findViewById(R.id.content_box);
        for (char c : digits.toCharArray()) {
            // Each key is found by a tag equal to its digit and gets a down and an up touch with
            // the same time stamp, so it receives a full press through its touch handling.
            View key = keys.findViewWithTag("" + c);
            long t = SystemClock.uptimeMillis();
            key.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
            key.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
        }
        ViewGroup input = dialog.findViewById(R.id.input_block);
        // The confirm button has no id lookup here; it is found by its label among the input
        // block's children.
        for (int i = 0; i < input.getChildCount(); i++) {
            View v = input.getChildAt(i);
            if (v instanceof TextView && ((TextView) v).getText().toString().equals("确定")) v.performClick();
        }
    }

    @Test
    public void opensOnTodaysMonthWithNumbersLunarDaysAndDayPillars() {
        root = tab(2, CalendarFragment.class);
        LocalDate today = LocalDate.now(), first = today.withDayOfMonth(1);
        assertEquals(today.getYear() + "." + today.getMonthValue() + "." + today.getDayOfMonth(), text(R.id.title_text1));
        String[][] cells = cells();
        // getValue runs from Monday 1 to Sunday 7, so mod 7 makes Sunday 0 and day d sits at index
        // lead + d - 1. For February 2024, which starts on a Thursday, lead is 4 and day 1 is cell
        // 4.
        int lead = first.getDayOfWeek().getValue() % 7;
        assertTrue(cells.length >= lead + first.lengthOfMonth());
        String previousLunar = null;
        for (int d = 1; d <= first.lengthOfMonth(); d++) {
            String[] c = cells[lead + d - 1];
            assertEquals("" + d, c[0]);
            assertTrue(c[2], c[2].startsWith(dayPillar(first.withDayOfMonth(d))));
            int lunar = LUNAR_DAYS.indexOf(c[1]);
            assertTrue(c[1], lunar >= 0);
            if (previousLunar != null) {
                int before = LUNAR_DAYS.indexOf(previousLunar);
                // Lunar days must rise by one each solar day, except that 初一 (0) may follow 廿九
                // (28) or 三十 (29), which covers both 29-day and 30-day lunar months.
                assertTrue(previousLunar + "→" + c[1], lunar == before + 1 || (lunar == 0 && before >= 28));
            }
            previousLunar = c[1];
        }
        // today is the highlighted day and its details are shown
        assertEquals(0xFFFFFFFF, ((TextView) cell(today.getDayOfMonth()).getChildAt(0)).getCurrentTextColor());
        assertTrue(text(R.id.curr_sz).endsWith(dayPillar(today) + "日"));
    }

    @Test
    public void pickedDateAndPreviousNextTodayButtonsChangeTheMonth() {
        root = tab(2, CalendarFragment.class);
        pick("20240210");
        assertEquals("2024.2.10", text(R.id.title_text1));
        String[][] feb = cells();
        // 2024-02-01 is a Thursday, 腊月廿二; 立春 on 2024-02-04, a 戊戌 day; 正月初一 on 2024-02-10
        assertEquals(Arrays.asList("1", "廿二"), Arrays.asList(feb[4][0], feb[4][1]));
        // With lead 4, index 7 is day 4, index 13 is day 10, and index 32 is day 29, the last day
        // of the leap February.
        assertEquals("戊戌 立春", feb[7][2]);
        assertEquals(Arrays.asList("10", "初一"), Arrays.asList(feb[13][0], feb[13][1]));
        assertEquals("29", feb[32][0]);

        root.findViewById(R.id.btn_nextmonth).performClick();
        String[][] mar = cells();
        // 2024-03-01 (Friday) is a 甲子 day; 惊蛰 on 3-05; the 31st needs a sixth row
        assertEquals("2024.3.1", text(R.id.title_text1));
        // March 2024 starts on a Friday, so lead is 5: index 5 is day 1, index 9 is day 5, and
        // index 35, the first cell of row six, is day 31.
        assertTrue(mar[5][0].equals("1") && mar[5][2].startsWith("甲子"));
        assertEquals("戊辰 惊蛰", mar[9][2]);
        assertEquals(Arrays.asList("31", "廿二"), Arrays.asList(mar[35][0], mar[35][1]));

        root.findViewById(R.id.btn_premonth).performClick();
        root.findViewById(R.id.btn_premonth).performClick();
        // 2024-01-01 (Monday) is a 甲子 day, 冬月二十; 小寒 on 1-06
        assertEquals("2024.1.1", text(R.id.title_text1));
        String[][] jan = cells();
        assertEquals(Arrays.asList("1", "二十"), Arrays.asList(jan[1][0], jan[1][1]));
        assertTrue(jan[1][2].startsWith("甲子"));
        assertEquals("己巳 小寒", jan[6][2]);
        root.findViewById(R.id.btn_premonth).performClick();
        assertEquals("2023.12.1", text(R.id.title_text1));

        root.findViewById(R.id.btn_today).performClick();
        LocalDate today = LocalDate.now();
        assertEquals(today.getYear() + "." + today.getMonthValue() + "." + today.getDayOfMonth(), text(R.id.title_text1));
    }

    @Test
    public void tappedDayShowsLunarDatePillarsAnimalClashTermAndYiJi() {
        root = tab(2, CalendarFragment.class);
        pick("20240201");
        // Day 10: (2460351 + 49) mod 60 = 40 gives stem 0 甲 and branch 4 辰. 戌 is six branches from
        // 辰, hence the clash with the dog.
        cell(10).performClick();
        assertEquals("正月初一", text(R.id.curr_lunar));
        assertEquals("甲辰年 丙寅月 甲辰日", text(R.id.curr_sz));
        assertEquals("龙年", text(R.id.curr_Chinese_zodiac));
        assertEquals("今日冲狗(戌)", text(R.id.curr_cong));
        assertEquals("9天后 雨水", text(R.id.curr_jq));
        assertEquals(View.VISIBLE, root.findViewById(R.id.curr_yj_block).getVisibility());
        // 寅 month, 辰 day: 建 寅, 除 卯, 满 辰
        assertTrue(text(R.id.curr_yi), text(R.id.curr_yi).startsWith("【满日】\n") && text(R.id.curr_ji).length() > 0);

        // a 子 day clashes with 午 (马)
        cell(18).performClick();
        // Day 18 is eight days later, cycle index 48: stem 8 壬, branch 0 子. The third
        // space-separated part of the line is the day pillar.
        assertEquals("壬子日", text(R.id.curr_sz).split(" ")[2]);
        assertEquals("今日冲马(午)", text(R.id.curr_cong));

        // 立春 2024-02-04 16:27 Beijing time: the year turns on that day
        cell(4).performClick();
        // The lunar date is still in the twelfth month, yet the year and month pillars have
        // already become 甲辰 and 丙寅, so the pillars turn at 立春, not at the lunar new year.
        assertEquals("腊月廿五", text(R.id.curr_lunar));
        assertEquals("甲辰年 丙寅月 戊戌日", text(R.id.curr_sz));
        // The pattern accepts 16:26 or 16:27, with seconds optional, so a one-minute rounding
        // difference in the term time still passes.
        assertTrue(text(R.id.curr_jq), text(R.id.curr_jq).matches("今天 立春 \\(16:2[67](:\\d\\d)?\\)"));
        cell(3).performClick();
        // The day before 立春 keeps the 癸卯 year, the 乙丑 month and the rabbit. Its day branch 酉
        // clashes with 卯, so the clash line names the rabbit as well.
        assertEquals("癸卯年 乙丑月 丁酉日", text(R.id.curr_sz));
        assertEquals("兔年", text(R.id.curr_Chinese_zodiac));
        assertEquals("今日冲兔(卯)", text(R.id.curr_cong));
        assertEquals("1天后 立春", text(R.id.curr_jq));
    }

    @Test
    public void schoolTabOpens() {
        root = tab(3, SchoolFragment.class);
        assertNotNull(root);
        assertEquals("学堂", ((TextView) ((ViewGroup) root).getChildAt(0)).getText().toString());
    }
}
