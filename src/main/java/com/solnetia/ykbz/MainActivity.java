package com.solnetia.ykbz;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.bazi.AppPrefs;
import app.bazi.JsonFetchTask;
import app.bazi.core.DataStore;
import app.citypicker.ColorTheme;

import com.solnetia.ykbz.ui.NoScrollViewPager;
import com.solnetia.ykbz.ui.home.CalendarFragment;
import com.solnetia.ykbz.ui.home.HomeFragment;
import com.solnetia.ykbz.ui.home.MineFragment;
import com.solnetia.ykbz.ui.home.SchoolFragment;
import com.solnetia.ykbz.ui.home.UserListFragment;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The launcher: the five tab pages (0 Home, 1 list, 2 calendar, 3 school, 4 mine) in a
 * NoScrollViewPager under a bottom tab bar; the red dot on "我的" marks an unread system message.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Set in onCreate. Cleared only if it still points to this activity, so a newer instance
     * created before this one's onDestroy is kept.
     */
    public static MainActivity instance;

    private static final int[] TAB_IDS = {R.id.main_tab0, R.id.main_tab1, R.id.main_tab2, R.id.main_tab3, R.id.main_tab4};
    /**
     * Filled by instantiateItem; an entry is null until the pager makes that page.
     */
    private final Fragment[] pages = new Fragment[5];
    private NoScrollViewPager pager;
    private TextView[] tabs = new TextView[5];
    private ImageView mineRedPoint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        DataStore.init(this);
        setContentView(R.layout.activity_main);
        mineRedPoint = findViewById(R.id.main_tab4_redpoint);
        pager = findViewById(R.id.main_pager);
        // Swiping is off, so pages change only through selectTab.
        pager.setNoScroll(true);
        // A limit of 4 on each side keeps all five pages alive, so pages[] entries keep their
        // views once made.
        pager.setOffscreenPageLimit(4);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0: return new HomeFragment();
                    case 1: return new UserListFragment();
                    case 2: return new CalendarFragment();
                    case 3: return new SchoolFragment();
                    default: return new MineFragment();
                }
            }

            @Override
            public int getCount() {
                // Must match the length of TAB_IDS, tabs and pages.
                return 5;
            }

            // After a recreation the pager hands back the restored fragments, not new ones, so
            // the joins are made on whatever instance it returns.
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                Fragment page = (Fragment) super.instantiateItem(container, position);
                pages[position] = page;
                if (page instanceof HomeFragment) {
                    ((HomeFragment) page).setSaveListener(new HomeFragment.SaveListener() {
                        @Override
                        public void onSaved() {
                            refreshList();
                            // Posted, so that the save handler ends on the edited record before
                            // the form returns to a new chart.
                            pager.post(new Runnable() {
                                @Override
                                public void run() {
                                    ((HomeFragment) pages[0]).resetForm();
                                }
                            });
                        }
                    });
                } else if (page instanceof UserListFragment) {
                    ((UserListFragment) page).setListener(new UserListFragment.UserSelectListener() {
                        @Override
                        public void onUserSelected(String id) {
                            // The form is cleared before loading, so fields the record lacks do
                            // not keep values from the last chart.
                            selectTab(0);
                            // Relies on Home having been made already, which the offscreen limit
                            // ensures once the pager is laid out.
                            HomeFragment home = (HomeFragment) pages[0];
                            home.resetForm();
                            home.loadRecord(id);
                        }
                    });
                }
                return page;
            }
        });
        // The list is rebuilt from the store each time its page is shown, so charts saved on
        // Home or synced after a login appear there; Home takes the groups and settings anew.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position == 1) {
                    refreshList();
                } else if (position == 0 && pages[0] != null && pages[0].getView() != null) {
                    ((HomeFragment) pages[0]).refreshForm();
                }
            }
        });
        for (int i = 0; i < 5; i++) {
            final int index = i;
            tabs[i] = findViewById(TAB_IDS[i]);
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(index);
                }
            });
        }
        selectTab(0);
        updateRedPoint();
        // Posted, so that it runs after the pages are made and HomeFragment has set the client id.
        pager.post(new Runnable() {
            @Override
            public void run() {
                fetchSysMsg();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }

    public void selectTab(int index) {
        // No animation; pages jump directly.
        pager.setCurrentItem(index, false);
        for (int i = 0; i < 5; i++) {
            tabs[i].setTextColor(i == index ? ColorTheme.colorPrimary : ColorTheme.colorGray);
        }
    }

    public void selectMineTab() {
        selectTab(4);
    }

    public void updateRedPoint() {
        // The dot shows whenever the viewed id differs from the latest fetched id.
        if (!AppPrefs.getViewSysMsgId(this).equals(AppPrefs.getSysMsgId(this))) {
            mineRedPoint.setVisibility(View.VISIBLE);
        } else {
            mineRedPoint.setVisibility(View.GONE);
        }
    }

    private void refreshList() {
        // The view is null before the page creates it and after it is destroyed. Calling
        // refreshList then would touch missing views.
        if (pages[1] != null && pages[1].getView() != null) {
            ((UserListFragment) pages[1]).refreshList();
        }
    }

    // The latest system message, its id and the service WeChat id; the dot shows until the
    // message page stores the id as viewed.
    private void fetchSysMsg() {
        JsonFetchTask task = new JsonFetchTask();
        task.setListener(new JsonFetchTask.OnResultListener() {
            @Override
            public void onResult(JSONObject result, int retCode) {
                // Only retCode 0 is taken as failure here, unlike login. The reply can arrive
                // after the activity is gone.
                if (retCode == 0 || isDestroyed()) {
                    return;
                }
                try {
                    JSONArray data = result.getJSONArray("data");
                    // The last entry wins. A missing key stops processing after earlier entries
                    // were stored, and the dots are not updated.
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject msg = data.getJSONObject(i);
                        AppPrefs.setSysMsg(MainActivity.this, msg.getString("Msg"));
                        AppPrefs.setSysMsgId(MainActivity.this, msg.getString("ID"));
                        AppPrefs.setWxkf(MainActivity.this, msg.getString("WXKF"));
                    }
                } catch (Exception e) {
                    return;
                }
                updateRedPoint();
                if (pages[4] != null && pages[4].getView() != null) {
                    ((MineFragment) pages[4]).updateRedPoint();
                }
            }
        });
        task.execute("https://api.app-backend.example/api/srv/getsysmsg.php?clientid=" + AppPrefs.getClientId(this));
    }
}
