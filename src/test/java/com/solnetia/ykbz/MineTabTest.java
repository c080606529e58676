package com.solnetia.ykbz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.bazi.AppPrefs;

import com.solnetia.ykbz.ui.mine.MineSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The Mine tab and the screens it starts. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Clicks the view and builds the activity that the click started. */
    @SuppressWarnings("unchecked")
    private static Activity open(Activity from, int id) throws Exception {
        from.findViewById(id).performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        return Robolectric.buildActivity(c, next).setup().get();
    }

    @Test
    public void settingsSwitchesStoreTheirStateAndTheProfilePagesOpen() throws Exception {
        MineSettingActivity s = Robolectric.setupActivity(MineSettingActivity.class);
        int knob = (int) s.getResources().getDimension(R.dimen.x18);
        s.findViewById(R.id.btn_yezishi_block).performClick();
        assertEquals("1", AppPrefs.getIsYeZiShi(s));
        assertEquals(knob, ((RelativeLayout.LayoutParams) s.yezishiButton.getLayoutParams()).leftMargin);
        s.findViewById(R.id.btn_yezishi).performClick();
        assertEquals("0", AppPrefs.getIsYeZiShi(s));
        assertEquals(0, ((RelativeLayout.LayoutParams) s.yezishiButton.getLayoutParams()).leftMargin);
        s.findViewById(R.id.btn_liustyle).performClick();
        assertEquals("1", AppPrefs.getLiuStyle(s));
        assertEquals("1.02", text(s, R.id.lab_ver));
        assertEquals("wx_service", text(s, R.id.lab_kf));

        String[] titles = {"免责声明", "用户协议", "隐私政策"};
        int[] labels = {R.id.lab_profile1, R.id.lab_profile2, R.id.lab_profile3};
        for (int i = 0; i < 3; i++) {
            Activity page = open(s, labels[i]);
            assertEquals(titles[i], text(page, R.id.app_header_title));
            assertTrue(text(page, R.id.txtMsg).startsWith(titles[i] + "\n\n"));
        }
    }
}
