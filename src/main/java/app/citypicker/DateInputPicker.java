/*
 * Shows a full-width dialog anchored to the bottom of the screen, with an on-screen keypad for
 * entering a date and time in one of three modes: Gregorian digits, lunar digits with an optional
 * leap-month marker, or eight stem and branch characters. The constructor builds the dialog once.
 * setMode then shows it and rebuilds the keypad in contentBox and the slot row in inputBlock for
 * that mode. Every key release goes to handleKey, which fills the first empty slot or clears the
 * last filled one and moves a blinking cursor. The confirm button checks the slots, converts them
 * through BaziCalendar2 where needed, and either reports to OnResultListener or shows a list or
 * message in selectBox.
 */
package app.citypicker;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.bazi.BaziCalendar2;
import com.solnetia.ykbz.AppHeader;
import com.solnetia.ykbz.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One instance owns one dialog and reuses it across modes. The slot lists are replaced each time a
 * keypad is built, so handleKey, the confirm button and hide read the lists of the current mode.
 * Switching mode discards anything typed in the previous one.
 */
public class DateInputPicker {

    /**
     * Receives the picker's outcome: display text first, raw input second. Digit mode passes the
     * same Gregorian string twice. Leap mode passes the converted solar string and the typed lunar
     * string. Pillar mode passes the chosen list entry and the eight pillar characters.
     */
    public interface OnResultListener {
        void onResult(String formateddatestr, String datestr);
    }

    //输入模式：0-年月日时分，1-农历（可输入闰月），2-四柱
    public int mode = 0;

    /**
     * The ten stems and, on the next line, the twelve branches in their conventional order. The
     * pillar keypad lays out the same characters from its own label grid.
     */
    final static String[] tianGan = {"甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸"};
    final static String[] diZhi = {"子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥"};

    /**
     * Created once by setupDialog and reused. setMode shows it; hide or the digit-mode confirm
     * step hides it without dismissing it.
     */
    public Dialog dialog;
    /**
     * Display density used to turn pixels into dp. For example, a density of 3.0 maps 1080 px to
     * 360 dp.
     */
    public float density;
    /**
     * Screen width in dp. Every keypad, panel and message width is derived from it, so the layouts
     * scale with the device width.
     */
    public int screenWidthDp;

    /**
     * Row holding the input slots, their unit labels and the confirm button. Each build method
     * clears and refills it.
     */
    public RelativeLayout inputBlock;
    /**
     * Holds the keypad for the current mode. Each build method clears it before adding keys.
     */
    public RelativeLayout contentBox;
    /**
     * Panel for the pillar time list and the invalid-entry messages. It is hidden on setup and on
     * every setMode, and only the confirm handler shows it.
     */
    public RelativeLayout selectBox;

    /**
     * Digit-mode slots in entry order: 0-3 year, 4-5 month, 6-7 day, 8-9 hour, 10-11 minute.
     * zeroHintViews holds four gray placeholders at the positions of slots 8 to 11, so the slot
     * index minus 8 selects the matching placeholder.
     */
    public List<TextView> digitViews, zeroHintViews;
    /**
     * Pillar-mode slots, two per pillar, in the order year, month, day, hour, with the stem before
     * the branch in each pair.
     */
    public List<TextView> ganzhiViews;

    /**
     * Leap-mode slots: 0-3 year, 4 the leap marker, 5-6 month, 7-8 day, 9-10 hour, 11-12 minute.
     * leapLabelViews lists the twelve views from the first month slot to the minute label, left to
     * right, so they can be shifted together. leapZeroViews holds the placeholders for slots 9 to
     * 12.
     */
    public List<TextView> leapViews, leapLabelViews, leapZeroViews;

    /**
     * Read by the confirm button and the pillar list. While it is null, the confirm button does
     * nothing at all.
     */
    public OnResultListener callback;
    public Context context;

    /**
     * 构造方法
     */
    public DateInputPicker(Context context, OnResultListener listener) {
        this.context = context;
        this.callback = listener;

        // The dialog is built here but not shown. A caller must call setMode before keys arrive or
        // hide runs, because the slot lists stay null until a keypad is built.
        this.setupDialog();
        this.afterSetup();

    }

    /**
     * 初始化 Dialog 布局文件
     */
    public final void setupDialog() {
        // The guard stops repeated calls from creating a second dialog. The lookups and listeners
        // after the block run again on every call.
        if (dialog == null) {
            dialog = new Dialog(context, R.style.time_dialog);
            dialog.setCancelable(false);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.appdatepicker);
            dialog.setCanceledOnTouchOutside(true);
            // A transparent window background lets the layout's own drawables define the visible
            // shape of the panel.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

            Window window = dialog.getWindow();
            // Anchors the window to the bottom edge, centered horizontally, so the keypad rises
            // from the bottom of the screen.
            window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics metrics = new DisplayMetrics();
            // Reads the physical display size, used both to size the window and to work out the dp
            // width that every layout depends on.
            wm.getDefaultDisplay().getMetrics(metrics);
            this.density = metrics.density;

            WindowManager.LayoutParams wl = window.getAttributes();
            // Forces the window to the full screen width in pixels. screenWidthDp then converts
            // that width, truncated by the int cast; for example, 1080 px at density 3.0 gives 360
            // dp.
            wl.width = metrics.widthPixels;
            this.screenWidthDp = (int) ((wl.width) / this.density);
            window.setAttributes(wl);


            this.inputBlock = (RelativeLayout) this.dialog.findViewById(R.id.input_block);
            this.selectBox = (RelativeLayout) this.dialog.findViewById(R.id.sz_time_select_box);
            // The selection panel starts hidden, and only the confirm handler makes it visible.
            this.selectBox.setVisibility(View.GONE);

            RelativeLayout picketblock = (RelativeLayout) this.dialog.findViewById(R.id.picketblock);
            // Tapping picketblock hides the dialog through hide, which stops the cursor blinking.
            picketblock.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hide();
                }
            });
        }

        this.contentBox = (RelativeLayout) this.dialog.findViewById(R.id.content_box);
        // An empty listener still makes the box clickable. Taps on it are consumed here instead of
        // being passed up to its parent layout.
        this.contentBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // The same applies to the slot row: taps on it stop here and reach no parent listener.
        this.inputBlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    public final void afterSetup() {

    }

    /**
     * 设置输入模式，并显示对话框
     */
    public void setMode(int mode) {
        this.mode = mode;

        //清空选择面板
        this.selectBox.removeAllViews();
        // Hiding the panel also dismisses any time list or error line left over from an earlier
        // confirm.
        this.selectBox.setVisibility(View.GONE);
        // The dialog is shown before the keypad is built, so the build step fills an already
        // visible dialog.
        this.dialog.show();

        // A mode outside 0 to 2 shows the dialog with whatever keypad and slots the previous call
        // built. Because mode already holds the new value, handleKey and the confirm button then
        // match no branch.
        switch (mode) {
            case 0:
                this.buildDigitPad();
                break;
            case 1:
                this.buildLeapPad();
                break;
            case 2:
                this.buildGanzhiPad();
                break;
        }

    }

    //闪烁
    public final void startBlink(View v) {
        if (v == null) return; // 避免空指针

        // Fades the view from opaque to transparent over 800 ms and back, repeating without end,
        // which gives a 1.6 s cursor cycle. Starting a new animation on a view replaces any
        // running one, so calling this twice on a slot does not stack two blinks.
        Animation blink = new AlphaAnimation(1.0f, 0.0f);
        blink.setDuration(800); // 闪烁速度，毫秒
        blink.setInterpolator(new LinearInterpolator()); // 线性渐变
        blink.setRepeatCount(Animation.INFINITE); // 无限循环
        blink.setRepeatMode(Animation.REVERSE); // 来回闪烁效果
        v.startAnimation(blink);
    }

    //按键时使用的方法
    public final void handleKey(String label) {

        //处理年月日时分模式
        if (this.mode == 0) {
            // Any label other than the delete key is written as-is, so this path relies on the
            // digit keypad sending only single digits.
            if (!label.equals("删除")) {
                //全部数字
                int curOffset = -1;
                // The cursor is the first empty slot. If all twelve slots are filled, curOffset
                // stays -1 and the key is ignored.
                for (int i = 0; i < digitViews.size(); i++) {
                    if (digitViews.get(i).getText().toString().equals("")) {
                        curOffset = i;
                        break;
                    }
                }
                if (curOffset > -1) {

                    //尝试隐藏占位符
                    if (curOffset >= 8) {
                        zeroHintViews.get(curOffset - 8).setVisibility(View.GONE);
                    }

                    digitViews.get(curOffset).setText(label);
                    // Removing the underline marks the slot as filled. The blink then moves from
                    // this slot to the next; after slot 11 is filled, no slot blinks.
                    digitViews.get(curOffset).setBackground(null);
                    stopBlink(digitViews.get(curOffset));
                    if (curOffset < digitViews.size() - 1) {
                        this.startBlink(digitViews.get(curOffset + 1));
                    }
                }
            } else {
                int curOffset = -1;
                // Delete works from the end and clears the last filled slot. Together with the
                // forward fill, this keeps the input a contiguous run of slots starting at slot 0.
                for (int i = digitViews.size() - 1; i > -1; i--) {
                    if (!digitViews.get(i).getText().toString().equals("")) {
                        curOffset = i;
                        break;
                    }
                }
                if (curOffset > -1) {

                    //尝试显示占位符
                    if (curOffset >= 8) {
                        // A cleared hour or minute slot shows its gray 0 again, matching the 0 the
                        // confirm button fills in for an empty slot.
                        zeroHintViews.get(curOffset - 8).setVisibility(View.VISIBLE);
                    }

                    digitViews.get(curOffset).setText("");
                    // The underline drawable comes back to mark the slot as empty.
                    digitViews.get(curOffset).setBackground(dialog.getContext().getResources().getDrawable(R.drawable.border_bottom));
                    //新的字符
                    if (curOffset < digitViews.size() - 1) {
                        this.stopBlink(digitViews.get(curOffset + 1));
                    }
                    this.startBlink(digitViews.get(curOffset));
                }
            }
        }

        //处理闰月模式
        if (this.mode == 1) {
            if (label.equals("删除")) {
                int curOffset = -1;
                for (int i = this.leapViews.size() - 1; i > -1; i--) {
                    if (!this.leapViews.get(i).getText().toString().equals("")) {
                        // Both branches of the slot-4 test choose the same index, so the result is
                        // simply the last non-empty slot, whether it holds a digit or the leap
                        // marker.
                        if (i == 4) {
                            if (this.leapViews.get(i).getText().toString().equals("闰")) {
                                curOffset = i;
                                break;
                            } else {
                                curOffset = i;
                                break;
                            }
                        } else {
                            curOffset = i;
                            break;
                        }
                    }
                }
                if (curOffset > -1) {
                    //设置闰月和无闰月的针对性调整
                    if (this.leapViews.get(curOffset).getText().equals("闰")) {
                        this.leapViews.get(curOffset).setVisibility(View.GONE);
                        for (int i = 0; i < this.leapLabelViews.size(); i++) {
                            TextView labelView = this.leapLabelViews.get(i);
                            AppHeader.placeView(labelView, 16, 24, (i + 5) * 16, 5, this.density);
                        }
                        // The placeholders follow their hour and minute slots. a is 11 for the
                        // hour pair and 12 for the minute pair, which skips the hour label and
                        // gives x positions 176, 192, 224 and 240.
                        for (int i = 0; i < leapZeroViews.size(); i++) {
                            int a = 11;
                            if (i > 1) {
                                a = 12;
                            }
                            TextView zeroHint = leapZeroViews.get(i);
                            AppHeader.placeView(zeroHint, 16, 24, (a + i) * 16, 5, this.density);
                        }
                    }
                    //尝试显示占位符
                    this.leapViews.get(curOffset).setText("");
                    this.leapViews.get(curOffset).setBackground(dialog.getContext().getResources().getDrawable(R.drawable.border_bottom));
                    // Slots 9 to 12 are hour and minute, so subtracting 9 selects their
                    // placeholder.
                    if (curOffset >= 9) {
                        leapZeroViews.get(curOffset - 9).setVisibility(View.VISIBLE);
                    }
                    //新的字符
                    if (curOffset < this.leapViews.size() - 1) {
                        this.stopBlink(this.leapViews.get(curOffset + 1));
                    }
                    this.startBlink(this.leapViews.get(curOffset));
                }
            } else {
                //全部数字
                int curOffset = -1;
                // The leap key always targets slot 4, even after month digits were typed, so the
                // marker can be added at any point. Digits skip slot 4 and go to the first other
                // empty slot.
                if (label.equals("闰")) {
                    curOffset = 4;
                } else {
                    for (int i = 0; i < this.leapViews.size(); i++) {
                        if (this.leapViews.get(i).getText().toString().equals("") && i != 4) {
                            curOffset = i;
                            break;
                        }
                    }
                }
                if ((curOffset == 4) && label.equals("闰")) {
                    // Showing the leap slot pushes the views from month to minute one slot right,
                    // to x = (i + 6) * 16, and moves the placeholders to 192, 208, 240 and 256.
                    // This frees x = 80 for the marker.
                    this.leapViews.get(curOffset).setVisibility(View.VISIBLE);
                    for (int i = 0; i < this.leapLabelViews.size(); i++) {
                        TextView labelView = this.leapLabelViews.get(i);
                        AppHeader.placeView(labelView, 16, 24, (i + 6) * 16, 5, this.density);
                    }
                    for (int i = 0; i < leapZeroViews.size(); i++) {
                        int a = 12;
                        if (i > 1) {
                            a = 13;
                        }
                        TextView zeroHint = leapZeroViews.get(i);
                        AppHeader.placeView(zeroHint, 16, 24, (a + i) * 16, 5, this.density);
                    }
                }
                if (curOffset > -1) {
                    //尝试隐藏占位符
                    if (curOffset >= 9) {
                        leapZeroViews.get(curOffset - 9).setVisibility(View.GONE);
                    }
                    // Writes the label, drops the underline and moves the blink to the next slot.
                    // For the leap key, the next slot is slot 5, the first month digit.
                    this.leapViews.get(curOffset).setText(label);
                    this.leapViews.get(curOffset).setBackground(null);
                    stopBlink(this.leapViews.get(curOffset));
                    if (curOffset < this.leapViews.size() - 1) {
                        this.startBlink(this.leapViews.get(curOffset + 1));
                    }
                }
            }
        }

        //处理四柱模式
        if (this.mode == 2) {
            // Pillar slots take any label other than delete, in slot order. Once all eight are
            // filled, further keys are ignored.
            if (!label.equals("删除")) {
                int curOffset = -1;
                for (int i = 0; i < this.ganzhiViews.size(); i++) {
                    if (this.ganzhiViews.get(i).getText().toString().equals("")) {
                        curOffset = i;
                        break;
                    }
                }
                if (curOffset > -1) {

                    this.ganzhiViews.get(curOffset).setText(label);
                    this.ganzhiViews.get(curOffset).setBackground(null);
                    stopBlink(this.ganzhiViews.get(curOffset));
                    if (curOffset < this.ganzhiViews.size() - 1) {
                        this.startBlink(this.ganzhiViews.get(curOffset + 1));
                    }
                }
            } else {
                int curOffset = -1;
                // Delete clears the last filled pillar slot, restores its underline and returns
                // the cursor to it, as in digit mode.
                for (int i = this.ganzhiViews.size() - 1; i > -1; i--) {
                    if (!this.ganzhiViews.get(i).getText().toString().equals("")) {
                        curOffset = i;
                        break;
                    }
                }
                if (curOffset > -1) {

                    this.ganzhiViews.get(curOffset).setText("");
                    this.ganzhiViews.get(curOffset).setBackground(dialog.getContext().getResources().getDrawable(R.drawable.border_bottom));
                    //新的字符
                    if (curOffset < this.ganzhiViews.size() - 1) {
                        this.stopBlink(this.ganzhiViews.get(curOffset + 1));
                    }
                    this.startBlink(this.ganzhiViews.get(curOffset));
                }
            }
        }
    }

    //数字键盘
    public final void buildDigitPad() {
        // Fresh lists replace those of any earlier build, so handleKey and the confirm button see
        // only the slots created below.
        this.digitViews = new ArrayList<>();
        this.zeroHintViews = new ArrayList<>();

        //按钮定义
        this.contentBox.removeAllViews();
        // Each inner array is one on-screen column, stepped sideways by keyWidth+6. Its entries
        // stack down by the key height plus 6. The "0" at the bottom of the first column is drawn
        // double-width plus the 6 gap, covering the spot of the second column's "0", which is
        // skipped.
        final String[][] keyLabels = new String[][]{{"1", "4", "7", "0"}, {"2", "5", "8", "0"}, {"3", "6", "9", "删除"}};
        // Three columns share the width minus 45 dp of margins and gaps. At 360 dp, keyWidth is
        // 105 and the key height is 105 / 4 * 2 = 52 by integer division. Columns sit at x 3, 114
        // and 225, and rows at y 4, 62, 120 and 178.
        int keyWidth = (screenWidthDp - 45) / 3;
        int colb = 3;
        for (int col = 0; col < keyLabels.length; col++) {
            for (int row = 0; row < keyLabels[col].length; row++) {
                // This cell is skipped because the wide 0 of the first column already covers it.
                if (col == 1&&row==3) {
                } else {
                    Button iv = new Button(dialog.getContext());
                    if(col==0&&row==3){
                        // A width of 2 * keyWidth + 6 spans the first two columns and the gap
                        // between them. At 360 dp that is 216 dp, from x 3 to 219, ending 6 dp
                        // before the third column.
                        AppHeader.placeView(iv, keyWidth*2+6, keyWidth / 4 * 2, (keyWidth + 6) * col + colb, (keyWidth / 4 * 2 + 6) * row + 4, this.density);
                    }else{
                        AppHeader.placeView(iv, keyWidth, keyWidth / 4 * 2, (keyWidth + 6) * col + colb, (keyWidth / 4 * 2 + 6) * row + 4, this.density);
                    }
                    iv.setText(keyLabels[col][row]);
                    // The tag carries the label to the touch listener, which passes it on to
                    // handleKey.
                    iv.setTag(keyLabels[col][row]);
                    // Text size scales with key width, for example 26 for a 105 dp key.
                    iv.setTextSize(keyWidth / 4);
                    iv.setTextColor(dialog.getContext().getResources().getColor(R.color.black));
                    iv.setBackground(dialog.getContext().getResources().getDrawable(R.drawable.input_btn));

                    iv.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            TextView key = (TextView) v;
                            int action = event.getAction();
                            if (action == MotionEvent.ACTION_DOWN) {
                                v.setBackground(dialog.getContext().getResources().getDrawable(R.drawable.input_btn_down));
                                key.setTextColor(ColorTheme.colorSelectedText);
                            } else if (action == MotionEvent.ACTION_UP) {
                                v.setBackground(dialog.getContext().getResources().getDrawable(R.drawable.input_btn));
                                key.setTextColor(ColorTheme.colorBlack);
                                String keyLabel = v.getTag().toString();
                                handleKey(keyLabel);
                            }
                            return false;
                        }
                    });

                    this.contentBox.addView(iv);
                }
            }
        }

        //输入位显示
        this.inputBlock.removeAllViews();
        // Slots are 16 by 24 and placed in steps of 16, with unit labels between the groups: year
        // 0-48, 年 at 64, month 80-96, 月 at 112, day 128-144, 日 at 160, hour 176-192, 时 at 208,
        // minute 224-240, 分 at 256. Only slot 0 starts blinking.
        TextView ttv = new TextView(dialog.getContext());
        AppHeader.placeView(ttv, 16, 24, 0, 5, this.density);
        ttv.setBackground(dialog.getContext().getResources().getDrawable(R.drawable.border_bottom));
        ttv.setTextSize(16);
        ttv.setGravity(Gravity.CENTER);
        ttv.setTextColor(dialog.getContext().getResources().getColor(R.color.red));
        inputBlock.addView(ttv);
        digitViews.add(ttv);
        this.startBlink(ttv);

        ttv = new TextView(dialog.getContext());
        AppHeader.placeView(ttv, 16, 24, 16, 5, this.density);
        ttv.setBackground(dialog.getContext().getResources().getDrawable(R.drawable.border_bottom));
        ttv.setTextSize(16);
        ttv.setGravity(Gravity.CENTER);
        ttv.setTextColor(dialog.getContext().getResources().getColor(R.color.red));
        inputBlock.addView(ttv);
        digitViews.add(ttv);

        ttv = new TextView(dialog.getContext());
        AppHeader.placeView(ttv, 16, 24, 32, 5, this.density);
        ttv.setBackground(dialog.getContext().getResources().getDrawable(R.drawable.border_bottom));
        ttv.setTextSize(16);
        digitViews.get(1).setPadding(0, 0, 0, 0);
        ttv.setGravity(Gravity.CENTER);
        ttv.setTextColor(dialog.getContext().getResources().getColor(R.color.red));
        inputBlock.addView(ttv);
        digitViews.add(ttv);

        ttv = new TextView(dialog.getContext());
        AppHeader.placeView(ttv, 16, 24, 48, 5, this.density);
        ttv.setBackground(dialog.getContext().getResources().getDrawable(R.drawable.border_bottom));
        ttv.setTextSize(16);
        digitViews.get(1).setPadding(0, 0, 0, 0);
        ttv.setGravity(Gravity.CENTER);
        ttv.setTextColor(dialog.getContext().getResources().getColor(R.color.red));
        inputBlock.addView(ttv);
        digitViews.add(ttv);

        ttv = new TextView(dialog.getContext());
        // Unit labels are black, have no underline and are not in digitViews, so handleKey never
        // writes to them.
        AppHeader.placeView(ttv, 16, 24, 64, 5, this.density);
        ttv.setTextSize(16);
        digitViews.get(1).setPadding(0, 0, 0, 0);
        ttv.setGravity(Gravity.CENTER);
        ttv.setTextColor(dialog.getContext().getResources().getColor(R.color.black));
        ttv.setText("年");
        inputBlock.addView(ttv);

        ttv = new TextView(dialog.getContext());
        AppHeader.placeView(ttv, 16, 24, 80, 5, this.density);
        ttv.setBackground(dialog.getContext().getResources().getDrawable(R.drawable.border_bottom));
        ttv.setTextSize(16);
        ttv.setGravity(Gravity.CENTER);
        ttv.setTextColor(dialog.getContext().getResources().getColor(R.color.red));
        inputBlock.addView(ttv);
        digitViews.add(ttv);

        ttv = new TextView(dialog.getContext());
        AppHeader.placeView(ttv, 16, 24, 96, 5, this.density);
        ttv.setBackground(dialog.getContext().getResources().getDrawable(R.drawable.border_bottom));
        ttv.setTextSize(16);
        ttv.setGravity(Gravity.CENTER);
        ttv.setTextColor(dialog.getContext().getResources().getColor(R.color.red));
        inputBlock.addView(ttv);
        digitViews.add(ttv);

        ttv = new TextView(dialog.getContext());
        AppHeader.placeView(ttv, 16, 24, 112, 5, this.density);
        ttv.setTextSize(16);
        ttv.setGravity(Gravity.CENTER);
        ttv.setTextColor(dialog.getContext().getResources().getColor(R.color.black));
        ttv.setText("月");
        inputBlock.addView(ttv);

        ttv = new TextView(dialog.getContext());
        AppHeader.placeView(ttv, 16, 24, 128, 5, this.density);
        ttv.setBackground(dialog.getContext().getResources().getDrawable(R.drawable.border_bottom));
        ttv.setTextSize(16);
        ttv.setGravity(Gravity.CENTER);
        ttv.setTextColor(dialog.getContext().getResources().getColor(R.color.red));
        inputBlock.addView(ttv);
        digitViews.add(ttv);

        ttv = new TextView(dialog.getContext());
        AppHeader.placeView(ttv, 16, 24, 144, 5, this.density);
        ttv.setBackground(dialog.getContext().getResources().getDrawable(R.drawable.border_bottom));
        ttv.setTextSize(16);
        ttv.setGravity(Gravity.CENTER);
        ttv.setTextColor(dialog.getContext().getResources().getColor(R.color.red));
        inputBlock.addView(ttv);
        digitViews.add(ttv);

        ttv = new TextView(dialog.getContext());
        AppHeader.placeView(ttv, 16, 24, 160, 5, this.density);
        ttv.setTextSize(16);
        ttv.setGravity(Gravity.CENTER);
        ttv.setTextColor(dialog.getContext().getResources().getColor(R.color.black));
        ttv.setText("日");
        inputBlock.addView(ttv);

        ttv = new TextView(dialog.getContext());
        AppHeader.placeView(ttv, 16, 24, 176, 5, this.density);
        ttv.setBackground(dialog.getContext().getResources().getDrawable(R.drawable.border_bottom));
        ttv.setTextSize(16);
        ttv.setGravity(Gravity.CENTER);
        ttv.setTextColor(dialog.getContext().getResources().getColor(R.color.red));
        inputBlock.addView(ttv);
        digitViews.add(ttv);

        // The gray 0 takes the same position as the hour slot added just before it and is drawn
        // over it. handleKey hides it once a digit is typed and shows it again on delete.
        ttv = new TextView(dialog.getContext());
        AppHeader.placeView(ttv, 16, 24, 176, 5, this.density);
        ttv.setTextSize(16);
        ttv.setGravity(Gravity.CENTER);
        ttv.setText("0");
        ttv.setTextColor(dialog.getContext().getResources().getColor(R.color.gray));
        inputBlock.addView(ttv);
        zeroHintViews.add(ttv);

        ttv = new TextView(dialog.getContext());
        AppHeader.placeView(ttv, 16, 24, 192, 5, this.density);
        ttv.setBackground(dialog.getContext().getResources().getDrawable(R.drawable.border_bottom));
        ttv.setTextSize(16);
        ttv.setGravity(Gravity.CENTER);
        ttv.setTextColor(dialog.getContext().getResources().getColor(R.color.red));
        inputBlock.addView(ttv);
        digitViews.add(ttv);

        ttv = new TextView(dialog.getContext());
        AppHeader.placeView(ttv, 16, 24, 192, 5, this.density);
        ttv.setTextSize(16);
        ttv.setGravity(Gravity.CENTER);
        ttv.setText("0");
        ttv.setTextColor(dialog.getContext().getResources().getColor(R.color.gray));
        inputBlock.addView(ttv);
        zeroHintViews.add(ttv);

        ttv = new TextView(dialog.getContext());
        AppHeader.placeView(ttv, 16, 24, 208, 5, this.density);
        ttv.setTextSize(16);
        ttv.setGravity(Gravity.CENTER);
        ttv.setTextColor(dialog.getContext().getResources().getColor(R.color.black));
        ttv.setText("时");
        inputBlock.addView(ttv);

        ttv = new TextView(dialog.getContext());
        AppHeader.placeView(ttv, 16, 24, 224, 5, this.density);
        ttv.setBackground(dialog.getContext().getResources().getDrawable(R.drawable.border_bottom));
        ttv.setTextSize(16);
        ttv.setGravity(Gravity.CENTER);
        ttv.setTextColor(dialog.getContext().getResources().getColor(R.color.red));
        inputBlock.addView(ttv);
        digitViews.add(ttv);

        ttv = new TextView(dialog.getContext());
        AppHeader.placeView(ttv, 16, 24, 224, 5, this.density);
        ttv.setTextSize(16);
        ttv.setGravity(Gravity.CENTER);
        ttv.setText("0");
        ttv.setTextColor(dialog.getContext().getResources().getColor(R.color.gray));
        inputBlock.addView(ttv);
        zeroHintViews.add(ttv);

        ttv = new TextView(dialog.getContext());
        AppHeader.placeView(ttv, 16, 24, 240, 5, this.density);
        ttv.setBackground(dialog.getContext().getResources().getDrawable(R.drawable.border_bottom));
        ttv.setTextSize(16);
        ttv.setGravity(Gravity.CENTER);
        ttv.setTextColor(dialog.getContext().getResources().getColor(R.color.red));
        inputBlock.addView(ttv);
        digitViews.add(ttv);

        ttv = new TextView(dialog.getContext());
        AppHeader.placeView(ttv, 16, 24, 240, 5, this.density);
        ttv.setTextSize(16);
        ttv.setGravity(Gravity.CENTER);
        ttv.setText("0");
        ttv.setTextColor(dialog.getContext().getResources().getColor(R.color.gray));
        inputBlock.addView(ttv);
        zeroHintViews.add(ttv);

        ttv = new TextView(dialog.getContext());
        AppHeader.placeView(ttv, 16, 24, 256, 5, this.density);
        ttv.setTextSize(16);
        ttv.setGravity(Gravity.CENTER);
        ttv.setTextColor(dialog.getContext().getResources().getColor(R.color.black));
        ttv.setText("分");
        inputBlock.addView(ttv);

        // The confirm button goes into the same row, after all slots and labels.
        this.addConfirmButton();
    }

    //闰月的键盘
    public final void buildLeapPad() {
        this.leapViews = new ArrayList<>();
        this.leapLabelViews = new ArrayList<>();
        this.leapZeroViews = new ArrayList<>();
        //按钮定义
        this.contentBox.removeAllViews();
        // The grid matches the digit pad, with the leap key in the second column's bottom cell, so
        // all twelve keys are single width.
        final String[][] keyLabels = new String[][]{{"1", "4", "7", "0"}, {"2", "5", "8", "闰"}, {"3", "6", "9", "删除"}};
        int keyWidth = (screenWidthDp - 45) / 3;
        int colb = 3;
        for (int col = 0; col < keyLabels.length; col++) {
            for (int row = 0; row < keyLabels[col].length; row++) {
                Button iv = new Button(dialog.getContext());
                AppHeader.placeView(iv, keyWidth, keyWidth / 4 * 2, (keyWidth + 6) * col + colb, (keyWidth / 4 * 2 + 6) * row + 4, this.density);
                iv.setText(keyLabels[col][row]);
                iv.setTag(keyLabels[col][row]);
                iv.setTextSize(keyWidth / 4);
                iv.setTextColor(dialog.getContext().getResources().getColor(R.color.black));
                iv.setBackground(dialog.getContext().getResources().getDrawable(R.drawable.input_btn));

                iv.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        int action = event.getAction();
                        TextView key = (TextView) v;
                        if (action == MotionEvent.ACTION_DOWN) {
                            v.setBackground(dialog.getContext().getResources().getDrawable(R.drawable.input_btn_down));
                            key.setTextColor(ColorTheme.colorSelectedText);
                        } else if (action == MotionEvent.ACTION_UP) {
                            v.setBackground(dialog.getContext().getResources().getDrawable(R.drawable.input_btn));
                            key.setTextColor(ColorTheme.colorBlack);
                            String keyLabel = v.getTag().toString();
                            handleKey(keyLabel);
                        }
                        return false;
                    }
                });

                this.contentBox.addView(iv);
            }
        }

        //输入位显示
        this.inputBlock.removeAllViews();
        TextView ttv = new TextView(dialog.getContext());
        AppHeader.placeView(ttv, 16, 24, 0, 5, this.density);
        ttv.setBackground(dialog.getContext().getResources().getDrawable(R.drawable.border_bottom));
        ttv.setTextSize(16);
        ttv.setGravity(Gravity.CENTER);
        ttv.setTextColor(dialog.getContext().getResources().getColor(R.color.red));
        inputBlock.addView(ttv);
        leapViews.add(ttv);
        this.startBlink(ttv);

        ttv = new TextView(dialog.getContext());
        AppHeader.placeView(ttv, 16, 24, 16, 5, this.density);
        ttv.setBackground(dialog.getContext().getResources().getDrawable(R.drawable.border_bottom));
        ttv.setTextSize(16);
        ttv.setGravity(Gravity.CENTER);
        ttv.setTextColor(dialog.getContext().getResources().getColor(R.color.red));
        inputBlock.addView(ttv);
        leapViews.add(ttv);

        ttv = new TextView(dialog.getContext());
        AppHeader.placeView(ttv, 16, 24, 32, 5, this.density);
        ttv.setBackground(dialog.getContext().getResources().getDrawable(R.drawable.border_bottom));
        ttv.setTextSize(16);
        ttv.setGravity(Gravity.CENTER);
        ttv.setTextColor(dialog.getContext().getResources().getColor(R.color.red));
        inputBlock.addView(ttv);
        leapViews.add(ttv);

        ttv = new TextView(dialog.getContext());
        AppHeader.placeView(ttv, 16, 24, 48, 5, this.density);
        ttv.setBackground(dialog.getContext().getResources().getDrawable(R.drawable.border_bottom));
        ttv.setTextSize(16);
        ttv.setGravity(Gravity.CENTER);
        ttv.setTextColor(dialog.getContext().getResources().getColor(R.color.red));
        inputBlock.addView(ttv);
        leapViews.add(ttv);

        ttv = new TextView(dialog.getContext());
        AppHeader.placeView(ttv, 16, 24, 64, 5, this.density);
        ttv.setTextSize(16);
        ttv.setGravity(Gravity.CENTER);
        ttv.setTextColor(dialog.getContext().getResources().getColor(R.color.black));
        ttv.setText("年");
        inputBlock.addView(ttv);

        ttv = new TextView(dialog.getContext());
        AppHeader.placeView(ttv, 16, 24, 80, 5, this.density);
        ttv.setBackground(dialog.getContext().getResources().getDrawable(R.drawable.border_bottom));
        ttv.setTextSize(16);
        ttv.setGravity(Gravity.CENTER);
        // The leap slot starts hidden and shares x = 80 with the first month slot. handleKey shows
        // it and shifts the following views when the leap key is pressed.
        ttv.setVisibility(View.GONE);
        ttv.setTextColor(dialog.getContext().getResources().getColor(R.color.red));
        inputBlock.addView(ttv);
        leapViews.add(ttv);

        ttv = new TextView(dialog.getContext());
        AppHeader.placeView(ttv, 16, 24, 80, 5, this.density);
        ttv.setBackground(dialog.getContext().getResources().getDrawable(R.drawable.border_bottom));
        ttv.setTextSize(16);
        ttv.setGravity(Gravity.CENTER);
        ttv.setTextColor(dialog.getContext().getResources().getColor(R.color.red));
        inputBlock.addView(ttv);
        leapViews.add(ttv);
        // Views from here to the minute label also go into leapLabelViews, so they move as one
        // group when the leap slot appears or disappears.
        leapLabelViews.add(ttv);

        ttv = new TextView(dialog.getContext());
        AppHeader.placeView(ttv, 16, 24, 96, 5, this.density);
        ttv.setBackground(dialog.getContext().getResources().getDrawable(R.drawable.border_bottom));
        ttv.setTextSize(16);
        ttv.setGravity(Gravity.CENTER);
        ttv.setTextColor(dialog.getContext().getResources().getColor(R.color.red));
        inputBlock.addView(ttv);
        leapViews.add(ttv);
        leapLabelViews.add(ttv);

        ttv = new TextView(dialog.getContext());
        AppHeader.placeView(ttv, 16, 24, 112, 5, this.density);
        ttv.setTextSize(16);
        ttv.setGravity(Gravity.CENTER);
        ttv.setTextColor(dialog.getContext().getResources().getColor(R.color.black));
        ttv.setText("月");
        inputBlock.addView(ttv);
        // Unit labels are in leapLabelViews but not in leapViews, so they move with the slots but
        // never take input.
        leapLabelViews.add(ttv);

        ttv = new TextView(dialog.getContext());
        AppHeader.placeView(ttv, 16, 24, 128, 5, this.density);
        ttv.setBackground(dialog.getContext().getResources().getDrawable(R.drawable.border_bottom));
        ttv.setTextSize(16);
        ttv.setGravity(Gravity.CENTER);
        ttv.setTextColor(dialog.getContext().getResources().getColor(R.color.red));
        inputBlock.addView(ttv);
        leapViews.add(ttv);
        leapLabelViews.add(ttv);

        ttv = new TextView(dialog.getContext());
        AppHeader.placeView(ttv, 16, 24, 144, 5, this.density);
        ttv.setBackground(dialog.getContext().getResources().getDrawable(R.drawable.border_bottom));
        ttv.setTextSize(16);
        ttv.setGravity(Gravity.CENTER);
        ttv.setTextColor(dialog.getContext().getResources().getColor(R.color.red));
        inputBlock.addView(ttv);
        leapViews.add(ttv);
        leapLabelViews.add(ttv);

        ttv = new TextView(dialog.getContext());
        AppHeader.placeView(ttv, 16, 24, 160, 5, this.density);
        ttv.setTextSize(16);
        ttv.setGravity(Gravity.CENTER);
        ttv.setTextColor(dialog.getContext().getResources().getColor(R.color.black));
        ttv.setText("日");
        inputBlock.addView(ttv);
        leapLabelViews.add(ttv);

        ttv = new TextView(dialog.getContext());
        AppHeader.placeView(ttv, 16, 24, 176, 5, this.density);
        ttv.setBackground(dialog.getContext().getResources().getDrawable(R.drawable.border_bottom));
        ttv.setTextSize(16);
        ttv.setGravity(Gravity.CENTER);
        ttv.setTextColor(dialog.getContext().getResources().getColor(R.color.red));
        inputBlock.addView(ttv);
        leapViews.add(ttv);
        leapLabelViews.add(ttv);

        ttv = new TextView(dialog.getContext());
        AppHeader.placeView(ttv, 16, 24, 176, 5, this.density);
        ttv.setTextSize(16);
        ttv.setGravity(Gravity.CENTER);
        ttv.setText("0");
        ttv.setTextColor(dialog.getContext().getResources().getColor(R.color.gray));
        inputBlock.addView(ttv);
        // The leap placeholders mirror the digit-mode ones and are repositioned with their slots
        // through leapZeroViews.
        leapZeroViews.add(ttv);

        ttv = new TextView(dialog.getContext());
        AppHeader.placeView(ttv, 16, 24, 192, 5, this.density);
        ttv.setBackground(dialog.getContext().getResources().getDrawable(R.drawable.border_bottom));
        ttv.setTextSize(16);
        ttv.setGravity(Gravity.CENTER);
        ttv.setTextColor(dialog.getContext().getResources().getColor(R.color.red));
        inputBlock.addView(ttv);
        leapViews.add(ttv);
        leapLabelViews.add(ttv);

        ttv = new TextView(dialog.getContext());
        AppHeader.placeView(ttv, 16, 24, 192, 5, this.density);
        ttv.setTextSize(16);
        ttv.setGravity(Gravity.CENTER);
        ttv.setText("0");
        ttv.setTextColor(dialog.getContext().getResources().getColor(R.color.gray));
        inputBlock.addView(ttv);
        leapZeroViews.add(ttv);

        ttv = new TextView(dialog.getContext());
        AppHeader.placeView(ttv, 16, 24, 208, 5, this.density);
        ttv.setTextSize(16);
        ttv.setGravity(Gravity.CENTER);
        ttv.setTextColor(dialog.getContext().getResources().getColor(R.color.black));
        ttv.setText("时");
        inputBlock.addView(ttv);
        leapLabelViews.add(ttv);

        ttv = new TextView(dialog.getContext());
        AppHeader.placeView(ttv, 16, 24, 224, 5, this.density);
        ttv.setBackground(dialog.getContext().getResources().getDrawable(R.drawable.border_bottom));
        ttv.setTextSize(16);
        ttv.setGravity(Gravity.CENTER);
        ttv.setTextColor(dialog.getContext().getResources().getColor(R.color.red));
        inputBlock.addView(ttv);
        leapViews.add(ttv);
        leapLabelViews.add(ttv);

        ttv = new TextView(dialog.getContext());
        AppHeader.placeView(ttv, 16, 24, 224, 5, this.density);
        ttv.setTextSize(16);
        ttv.setGravity(Gravity.CENTER);
        ttv.setText("0");
        ttv.setTextColor(dialog.getContext().getResources().getColor(R.color.gray));
        inputBlock.addView(ttv);
        leapZeroViews.add(ttv);

        ttv = new TextView(dialog.getContext());
        AppHeader.placeView(ttv, 16, 24, 240, 5, this.density);
        ttv.setBackground(dialog.getContext().getResources().getDrawable(R.drawable.border_bottom));
        ttv.setTextSize(16);
        ttv.setGravity(Gravity.CENTER);
        ttv.setTextColor(dialog.getContext().getResources().getColor(R.color.red));
        inputBlock.addView(ttv);
        leapViews.add(ttv);
        leapLabelViews.add(ttv);

        ttv = new TextView(dialog.getContext());
        AppHeader.placeView(ttv, 16, 24, 240, 5, this.density);
        ttv.setTextSize(16);
        ttv.setGravity(Gravity.CENTER);
        ttv.setText("0");
        ttv.setTextColor(dialog.getContext().getResources().getColor(R.color.gray));
        inputBlock.addView(ttv);
        leapZeroViews.add(ttv);

        ttv = new TextView(dialog.getContext());
        AppHeader.placeView(ttv, 16, 24, 256, 5, this.density);
        ttv.setTextSize(16);
        ttv.setGravity(Gravity.CENTER);
        ttv.setTextColor(dialog.getContext().getResources().getColor(R.color.black));
        ttv.setText("分");
        inputBlock.addView(ttv);
        leapLabelViews.add(ttv);

        // The confirm button goes into the slot row after all slots and labels, as in digit mode.
        this.addConfirmButton();
    }

    //干支模式方法
    public final void buildGanzhiPad() {
        // A fresh list discards any earlier pillar input.
        this.ganzhiViews = new ArrayList<>();
        //按钮定义
        this.contentBox.removeAllViews();

        //创建四柱box
        int pillarBoxHeight = ((this.screenWidthDp - 50) / 4 / 3 * 2 + 6) * 4 + 4 - 6;
        RelativeLayout pillarBox = new RelativeLayout(dialog.getContext());
        AppHeader.placeView(pillarBox, this.screenWidthDp - 30, pillarBoxHeight, 0, 0, this.density);
        contentBox.addView(pillarBox);

        // Six columns of four rows. Rows 0 and 1 hold the ten stems and the delete key; rows 2 and
        // 3 hold the twelve branches. The empty label at column 5, row 1 is skipped because the
        // delete key above it is double height.
        final String[][] keyLabels = new String[][]{{"甲", "己", "子", "午"}, {"乙", "庚", "丑", "未"}, {"丙", "辛", "寅", "申"}, {"丁", "壬", "卯", "酉"}, {"戊", "癸", "辰", "戌"}, {"删除", "", "巳", "亥"}};
        // Six key columns share the width minus 60 dp. At 360 dp, icwidth is 50 and icheight is
        // 106, the height of two key rows plus one 6 dp gap.
        final int icwidth = (screenWidthDp - 60) / 6;
        final int icheight = icwidth * 2 + 6;
        int colb = 3;

        //天干、地支两组按键的底板
        View keyBoard = new View(dialog.getContext());
        // Backing boards: the first covers the five stem columns at y 4, and the second covers all
        // six branch columns at y icheight + 16, which is 122 at 360 dp.
        AppHeader.placeView(keyBoard, icwidth * 5 + 6 * 4, icheight, colb, 4, this.density);
        keyBoard.setBackground(dialog.getContext().getResources().getDrawable(R.drawable.input_btn));
        this.contentBox.addView(keyBoard);

        keyBoard = new View(dialog.getContext());
        AppHeader.placeView(keyBoard, icwidth * 6 + 6 * 5, icheight, colb, icheight + 16, this.density);
        keyBoard.setBackground(dialog.getContext().getResources().getDrawable(R.drawable.input_btn));
        contentBox.addView(keyBoard);

        for (int col = 0; col < keyLabels.length; col++) {
            for (int row = 0; row < keyLabels[col].length; row++) {
                Button iv = new Button(dialog.getContext());

                int branchOffset = 0;
                // Branch rows get 6 dp more, which separates the two boards. At 360 dp, rows 0 and
                // 1 sit at y 4 and 60, and rows 2 and 3 at y 122 and 178.
                if (row >= 2) {
                    branchOffset = 6;
                }

                if (col == 5 && row == 1) {
                } else {

                    // The delete key is icheight tall, covering both stem rows of the last column,
                    // and keeps the button drawable. The character keys are square and have no
                    // background of their own, so the board behind them shows.
                    if(col==5&&row==0){
                        AppHeader.placeView(iv, icwidth, icheight, (icwidth + 6) * col + colb, 4 + row * (icwidth + 6) + branchOffset, this.density);
                        iv.setBackground(dialog.getContext().getResources().getDrawable(R.drawable.input_btn));
                    }else{
                        AppHeader.placeView(iv, icwidth, icwidth, (icwidth + 6) * col + colb, 4 + row * (icwidth + 6) + branchOffset, this.density);
                        iv.setBackground(null);
                    }

                    iv.setText(keyLabels[col][row]);
                    iv.setTag(keyLabels[col][row]);
                    // Text size is a third of the key width, for example 16 for 50 dp keys.
                    iv.setTextSize(icwidth / 3);
                    iv.setTextColor(dialog.getContext().getResources().getColor(R.color.black));

                    iv.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            TextView key = (TextView) v;
                            int action = event.getAction();
                            if (action == MotionEvent.ACTION_DOWN) {
                                v.setBackground(dialog.getContext().getResources().getDrawable(R.drawable.input_btn_down));
                                key.setTextColor(ColorTheme.colorSelectedText);
                            } else if (action == MotionEvent.ACTION_UP) {
                                v.setBackground(dialog.getContext().getResources().getDrawable(R.drawable.input_btn));
                                key.setTextColor(ColorTheme.colorBlack);
                                String keyLabel = v.getTag().toString();
                                // The release passes the tapped character or the delete label to
                                // handleKey, exactly as on the digit keypads.
                                handleKey(keyLabel);
                            }
                            return false;
                        }
                    });
                    this.contentBox.addView(iv);
                }
            }
        }

        //输入位显示
        this.inputBlock.removeAllViews();
        TextView ttv = new TextView(dialog.getContext());
        // Each two-character pillar label is 32 wide and is followed by its stem and branch slots:
        // year slots 32-48, month 96-112, day 160-176, hour 224-240. Each label starts 16 after
        // the previous pillar's last slot.
        AppHeader.placeView(ttv, 16 * 2, 24, 0, 5, this.density);

        ttv.setTextSize(16);
        ttv.setGravity(Gravity.CENTER);
        ttv.setTextColor(dialog.getContext().getResources().getColor(R.color.black));
        ttv.setText("年柱");
        inputBlock.addView(ttv);

        ttv = new TextView(dialog.getContext());
        AppHeader.placeView(ttv, 16, 24, 16 * 2, 5, this.density);
        ttv.setBackground(dialog.getContext().getResources().getDrawable(R.drawable.border_bottom));
        ttv.setTextSize(16);
        ttv.setGravity(Gravity.CENTER);
        ttv.setTextColor(dialog.getContext().getResources().getColor(R.color.red));
        inputBlock.addView(ttv);
        ganzhiViews.add(ttv);
        this.startBlink(ttv);

        ttv = new TextView(dialog.getContext());
        AppHeader.placeView(ttv, 16, 24, 16 * 3, 5, this.density);
        ttv.setBackground(dialog.getContext().getResources().getDrawable(R.drawable.border_bottom));
        ttv.setTextSize(16);
        ttv.setGravity(Gravity.CENTER);
        ttv.setTextColor(dialog.getContext().getResources().getColor(R.color.red));
        inputBlock.addView(ttv);
        ganzhiViews.add(ttv);

        ttv = new TextView(dialog.getContext());
        AppHeader.placeView(ttv, 16 * 2, 24, 16 * 4, 5, this.density);
        ttv.setTextSize(16);
        ttv.setGravity(Gravity.CENTER);
        ttv.setTextColor(dialog.getContext().getResources().getColor(R.color.black));
        ttv.setText("月柱");
        inputBlock.addView(ttv);

        ttv = new TextView(dialog.getContext());
        AppHeader.placeView(ttv, 16, 24, 16 * 6, 5, this.density);
        ttv.setBackground(dialog.getContext().getResources().getDrawable(R.drawable.border_bottom));
        ttv.setTextSize(16);

        ttv.setGravity(Gravity.CENTER);
        ttv.setTextColor(dialog.getContext().getResources().getColor(R.color.red));
        inputBlock.addView(ttv);
        ganzhiViews.add(ttv);

        ttv = new TextView(dialog.getContext());
        AppHeader.placeView(ttv, 16, 24, 16 * 7, 5, this.density);
        ttv.setBackground(dialog.getContext().getResources().getDrawable(R.drawable.border_bottom));
        ttv.setTextSize(16);
        ttv.setGravity(Gravity.CENTER);
        ttv.setTextColor(dialog.getContext().getResources().getColor(R.color.red));
        inputBlock.addView(ttv);
        ganzhiViews.add(ttv);

        ttv = new TextView(dialog.getContext());
        AppHeader.placeView(ttv, 16 * 2, 24, 16 * 8, 5, this.density);
        ttv.setTextSize(16);
        ttv.setGravity(Gravity.CENTER);
        ttv.setTextColor(dialog.getContext().getResources().getColor(R.color.black));
        ttv.setText("日柱");
        inputBlock.addView(ttv);

        ttv = new TextView(dialog.getContext());
        AppHeader.placeView(ttv, 16, 24, 16 * 10, 5, this.density);
        ttv.setBackground(dialog.getContext().getResources().getDrawable(R.drawable.border_bottom));
        ttv.setTextSize(16);
        ttv.setGravity(Gravity.CENTER);
        ttv.setTextColor(dialog.getContext().getResources().getColor(R.color.red));
        inputBlock.addView(ttv);
        ganzhiViews.add(ttv);

        ttv = new TextView(dialog.getContext());
        AppHeader.placeView(ttv, 16, 24, 16 * 11, 5, this.density);
        ttv.setBackground(dialog.getContext().getResources().getDrawable(R.drawable.border_bottom));
        ttv.setTextSize(16);
        ttv.setGravity(Gravity.CENTER);
        ttv.setTextColor(dialog.getContext().getResources().getColor(R.color.red));
        inputBlock.addView(ttv);
        ganzhiViews.add(ttv);

        ttv = new TextView(dialog.getContext());
        AppHeader.placeView(ttv, 16 * 2, 24, 16 * 12, 5, this.density);
        ttv.setTextSize(16);
        ttv.setGravity(Gravity.CENTER);
        ttv.setTextColor(dialog.getContext().getResources().getColor(R.color.black));
        ttv.setText("时柱");
        inputBlock.addView(ttv);

        ttv = new TextView(dialog.getContext());
        AppHeader.placeView(ttv, 16, 24, 16 * 14, 5, this.density);
        ttv.setBackground(dialog.getContext().getResources().getDrawable(R.drawable.border_bottom));
        ttv.setTextSize(16);
        ttv.setGravity(Gravity.CENTER);
        ttv.setTextColor(dialog.getContext().getResources().getColor(R.color.red));
        inputBlock.addView(ttv);
        ganzhiViews.add(ttv);

        ttv = new TextView(dialog.getContext());
        AppHeader.placeView(ttv, 16, 24, 16 * 15, 5, this.density);
        ttv.setBackground(dialog.getContext().getResources().getDrawable(R.drawable.border_bottom));
        ttv.setTextSize(16);
        ttv.setGravity(Gravity.CENTER);
        ttv.setTextColor(dialog.getContext().getResources().getColor(R.color.red));
        inputBlock.addView(ttv);
        ganzhiViews.add(ttv);

        this.addConfirmButton();
    }

    public final void addConfirmButton() {

        TextView iv = new TextView(dialog.getContext());
        // Right-aligns the 68 by 35 button. The x12 dimension is taken twice as margins and
        // converted from pixels to dp by dividing by density. For example, if it resolves to 36 px
        // at density 3.0, x = 360 - 24 - 68 = 268.
        AppHeader.placeView(iv, 68, 35, this.screenWidthDp - (int) (this.dialog.getContext().getResources().getDimension(R.dimen.x12) * 2 / this.density) - 68, 0, this.density);
        iv.setText("确定");
        iv.setTextSize(16);
        iv.setGravity(Gravity.CENTER);

        iv.setTextColor(dialog.getContext().getResources().getColor(R.color.white));
        iv.setBackground(dialog.getContext().getResources().getDrawable(R.drawable.submit_button));
        inputBlock.addView(iv);
        // The handler reads mode when the tap happens, so it always validates the slots of the
        // keypad currently built.
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Nothing is checked or reported while no listener is set.
                if (callback != null) {
                    if (mode == 0) {
                        //年月日必须填写，时分可空
                        boolean isValid = true;
                        // Only the first eight slots (year, month and day) must be filled; the
                        // hour and minute slots may be empty.
                        for (int i = 0; i < 8; i++) {
                            if (!digitViews.get(i).getText().equals("")) {

                            } else {
                                isValid = false;
                                break;
                            }
                        }
                        if (isValid == true) {
                            //处理时分位，空位补0
                            String hourTens = "0";
                            if (!digitViews.get(8).getText().toString().equals("")) {
                                hourTens = digitViews.get(8).getText().toString();
                            }
                            String hourUnits = "0";
                            if (!digitViews.get(9).getText().toString().equals("")) {
                                hourUnits = digitViews.get(9).getText().toString();
                            }
                            String minuteTens = "0";
                            if (!digitViews.get(10).getText().toString().equals("")) {
                                minuteTens = digitViews.get(10).getText().toString();
                            }
                            String minuteUnits = "0";
                            if (!digitViews.get(11).getText().toString().equals("")) {
                                minuteUnits = digitViews.get(11).getText().toString();
                            }
                            String datestr = "";
                            datestr += digitViews.get(0).getText().toString() + digitViews.get(1).getText().toString() + digitViews.get(2).getText().toString() + digitViews.get(3).getText().toString() + "年";
                            datestr += digitViews.get(4).getText().toString() + digitViews.get(5).getText().toString() + "月";
                            datestr += digitViews.get(6).getText().toString() + digitViews.get(7).getText().toString() + "日 ";
                            datestr += hourTens + hourUnits + ":" + minuteTens + minuteUnits;

                            // The same string is passed as both arguments.
                            callback.onResult(datestr, datestr);
                            // Hides the dialog directly rather than through hide.
                            dialog.hide();
                        }
                    }

                    // In leap mode, an invalid month or day returns from the handler early, so the
                    // conversion and the listener call below never run for it.
                    if (mode == 1) {
                        //年、月、日必须填写，闰月位可空
                        boolean isValid = true;
                        // Slots 0 to 8 must be filled, except slot 4, the optional leap marker.
                        // The hour and minute slots 9 to 12 may be empty.
                        for (int i = 0; i < 9; i++) {
                            if (!leapViews.get(i).getText().equals("") || i == 4) {

                            } else {
                                isValid = false;
                                break;
                            }
                        }
                        if (isValid == true) {
                            //处理闰月、月、日

                            String intercalary = "";
                            // The marker is carried into the lunar string only when slot 4 holds
                            // the leap character.
                            if (leapViews.get(4).getText().toString().indexOf("闰") > -1) {
                                intercalary = "闰";
                            }
                            // The two digit slots are joined before parsing, so 0 and 8 give 8.
                            // Both are filled by the check above, and only digits reach slots 5 to
                            // 8, so parseInt gets a one- or two-digit number.
                            int month = Integer.parseInt(leapViews.get(5).getText().toString() + leapViews.get(6).getText().toString());
                            int day = Integer.parseInt(leapViews.get(7).getText().toString() + leapViews.get(8).getText().toString());

                            String lunarMonth = "";
                            // The month must be between 1 and lunarMonths.length. Otherwise a
                            // tappable error line is shown. Tapping it closes the panel and deletes
                            // every leap slot as the delete key does, underlines and cursor included.
                            if(month >= 1 && month - 1 <= BaziCalendar2.lunarMonths.length - 1){
                                // A month of 8 reads lunarMonths[7], and that text goes into the
                                // lunar string passed to the converter.
                                lunarMonth = BaziCalendar2.lunarMonths[month - 1];
                            }else{
                                // The error line replaces anything already in the panel. The
                                // return below skips the listener and leaves the dialog open.
                                selectBox.setVisibility(View.VISIBLE);
                                selectBox.removeAllViews();
                                TextView ttv = new TextView(dialog.getContext());
                                AppHeader.placeView(ttv, screenWidthDp - 60, 30, 0, 24, density);
                                ttv.setText("无效日期，重新输入");
                                ttv.setTextSize(18);
                                ttv.setTag("");
                                ttv.setGravity(Gravity.CENTER);
                                ttv.setTextColor(dialog.getContext().getResources().getColor(R.color.black));
                                selectBox.addView(ttv);
                                ttv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        selectBox.setVisibility(View.GONE);
                                        for (int i = 0; i < leapViews.size(); i++) {
                                            // Thirteen deletes, one per leap slot, are enough to
                                            // empty every slot, since each call clears the last
                                            // filled one.
                                            handleKey("删除");
                                        }
                                    }
                                });
                                return;
                            }

                            String lunarDay = "";
                            if(day >= 1 && day - 1 <= BaziCalendar2.lunarDays.length - 1){
                                // Day works like month: 15 reads lunarDays[14], and a day of 0 or
                                // one past the end of the table shows the same message.
                                lunarDay = BaziCalendar2.lunarDays[day - 1];
                            }else{
                                selectBox.setVisibility(View.VISIBLE);
                                selectBox.removeAllViews();
                                TextView ttv = new TextView(dialog.getContext());
                                AppHeader.placeView(ttv, screenWidthDp - 60, 30, 0, 24, density);
                                ttv.setText("无效日期，重新输入");
                                ttv.setTextSize(18);
                                ttv.setTag("");
                                ttv.setGravity(Gravity.CENTER);
                                ttv.setTextColor(dialog.getContext().getResources().getColor(R.color.black));
                                selectBox.addView(ttv);
                                ttv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        selectBox.setVisibility(View.GONE);
                                        // The same full clearing runs as for an invalid month.
                                        for (int i = 0; i < leapViews.size(); i++) {
                                            handleKey("删除");
                                        }
                                    }
                                });
                                return;
                            }

                            // Empty hour and minute slots default to 0 one by one, as in digit
                            // mode.
                            String hourTens = "0";
                            if (!leapViews.get(9).getText().toString().equals("")) {
                                hourTens = leapViews.get(9).getText().toString();
                            }
                            String hourUnits = "0";
                            if (!leapViews.get(10).getText().toString().equals("")) {
                                hourUnits = leapViews.get(10).getText().toString();
                            }
                            String minuteTens = "0";
                            if (!leapViews.get(11).getText().toString().equals("")) {
                                minuteTens = leapViews.get(11).getText().toString();
                            }
                            String minuteUnits = "0";
                            if (!leapViews.get(12).getText().toString().equals("")) {
                                minuteUnits = leapViews.get(12).getText().toString();
                            }

                            // Builds the year digits and 年, then the optional leap marker, the
                            // month and day text, a space and HH:mm. For example, 2023年, then the
                            // table texts, then 10:30.
                            String lunarDateStr = leapViews.get(0).getText().toString() + leapViews.get(1).getText().toString() + leapViews.get(2).getText().toString() + leapViews.get(3).getText().toString() + "年";
                            lunarDateStr += intercalary + lunarMonth + lunarDay + " " + hourTens + hourUnits + ":";
                            lunarDateStr += minuteTens + minuteUnits;

                            // An empty result from lunarToSolar is treated as an invalid date.
                            // The raw lunar string is kept as the tag of the error line.
                            String datestr = BaziCalendar2.lunarToSolar(lunarDateStr);
                            if (datestr.equals("")) {
                                //判断是否八字有效
                                selectBox.setVisibility(View.VISIBLE);
                                selectBox.removeAllViews();
                                TextView ttv = new TextView(dialog.getContext());
                                AppHeader.placeView(ttv, screenWidthDp - 60, 30, 0, 24, density);
                                ttv.setText("无效日期，重新输入");
                                ttv.setTextSize(18);
                                ttv.setTag(lunarDateStr);
                                ttv.setGravity(Gravity.CENTER);
                                ttv.setTextColor(dialog.getContext().getResources().getColor(R.color.black));
                                selectBox.addView(ttv);
                                ttv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        selectBox.setVisibility(View.GONE);
                                        // Tapping the message hides the panel and empties all leap
                                        // slots.
                                        for (int i = 0; i < leapViews.size(); i++) {
                                            handleKey("删除");
                                        }
                                    }
                                });
                            } else {
                                // The solar date is passed as the formatted value and the lunar
                                // text as the raw value.
                                callback.onResult(datestr, lunarDateStr);
                                // hide stops the blink on every leap slot before hiding the
                                // dialog.
                                hide();
                            }
                        }

                    }

                    // Pillar mode never calls the listener from this handler; the result comes
                    // only from tapping a line in the time list.
                    if (mode == 2) {
                        boolean isValid = true;
                        for (int i = 0; i < ganzhiViews.size(); i++) {
                            // Every pillar slot must be filled except index 4, the first
                            // day-pillar slot, which this check lets through empty.
                            if (!ganzhiViews.get(i).getText().equals("") || i == 4) {

                            } else {
                                isValid = false;
                                break;
                            }
                        }
                        if (isValid == true) {

                            // The eight slot texts are joined in slot order, and an empty slot
                            // contributes nothing.
                            String ganzhi = ganzhiViews.get(0).getText().toString() + ganzhiViews.get(1).getText().toString() + ganzhiViews.get(2).getText().toString() + ganzhiViews.get(3).getText().toString() + ganzhiViews.get(4).getText().toString() + ganzhiViews.get(5).getText().toString() + ganzhiViews.get(6).getText().toString() + ganzhiViews.get(7).getText().toString();
                            // BaziCalendar2 returns the candidate lines for these pillars. A null
                            // or empty list is treated as invalid pillars.
                            List<String> fortunes = BaziCalendar2.listHourFortunes(ganzhi);
                            if (fortunes != null && fortunes.size() > 0) {
                                //信息显示

                                selectBox.setVisibility(View.VISIBLE);
                                selectBox.removeAllViews();
                                TextView ttv = new TextView(dialog.getContext());
                                // The title sits at y 5 and each candidate at y (i + 1) * 35, for
                                // example 35, 70 and 105 for three entries. Each line is 30 tall,
                                // leaving a 5 dp gap.
                                AppHeader.placeView(ttv, screenWidthDp - 60, 30, 0, 5, density);
                                ttv.setText("请选择时间");
                                ttv.setTextSize(18);
                                ttv.setTag(ganzhi);
                                ttv.setGravity(Gravity.CENTER);
                                ttv.setTextColor(dialog.getContext().getResources().getColor(R.color.inputtitle));
                                selectBox.addView(ttv);

                                for (int i = 0; i < fortunes.size(); i++) {
                                    ttv = new TextView(dialog.getContext());
                                    AppHeader.placeView(ttv, screenWidthDp - 60, 30, 0, (i + 1) * 35, density);
                                    ttv.setText(fortunes.get(i));
                                    ttv.setTextSize(18);
                                    // Every candidate line carries the pillar string as its tag,
                                    // so the chosen line can report it as the raw value.
                                    ttv.setTag(ganzhi);
                                    ttv.setGravity(Gravity.CENTER);
                                    ttv.setTextColor(dialog.getContext().getResources().getColor(R.color.black));
                                    selectBox.addView(ttv);

                                    ttv.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            TextView chosen = (TextView) v;
                                            // The tapped line's text is the formatted value, and
                                            // the pillar string is the raw one.
                                            callback.onResult(chosen.getText().toString(), chosen.getTag().toString());
                                            hide();
                                        }
                                    });
                                }
                            } else {
                                //无效信息
                                selectBox.setVisibility(View.VISIBLE);
                                selectBox.removeAllViews();
                                TextView ttv = new TextView(dialog.getContext());
                                AppHeader.placeView(ttv, screenWidthDp - 60, 30, 0, 24, density);
                                ttv.setText("无效四柱，重新输入");
                                ttv.setTextSize(18);
                                ttv.setTag(ganzhi);
                                ttv.setGravity(Gravity.CENTER);
                                ttv.setTextColor(dialog.getContext().getResources().getColor(R.color.black));
                                selectBox.addView(ttv);
                                ttv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        selectBox.setVisibility(View.GONE);
                                        // Tapping the message hides the panel and deletes eight
                                        // times, emptying every pillar slot.
                                        for (int i = 0; i < ganzhiViews.size(); i++) {
                                            handleKey("删除");
                                        }
                                    }
                                });
                            }

                        } else {
                            // An incomplete pillar entry only raises a toast and keeps the typed
                            // slots as they are.
                            AppHeader.showToast(context, "无效四柱");
                        }

                    }
                }
            }
        });
    }

    //停止闪烁的方法
    public final void stopBlink(View v) {
        if (v == null) return; // 避免空指针

        // Clearing the animation also drops its alpha, so the view is drawn at full opacity again.
        v.clearAnimation(); // 清除动画效果，停止闪烁
    }

    //隐藏dialog内容
    public void hide() {
        // Only the current mode's list is walked, and that list must have been built by setMode
        // first. Stopping every cursor blink leaves no animation running on the hidden slots.
        if(this.mode==0){
            for (int i = 0; i < digitViews.size(); i++) {
                stopBlink(digitViews.get(i));
            }
        }

        if(this.mode==1){
            for (int i = 0; i < leapViews.size(); i++) {
                stopBlink(leapViews.get(i));
            }
        }

        if(this.mode==2){
            for (int i = 0; i < ganzhiViews.size(); i++) {
                stopBlink(ganzhiViews.get(i));
            }
        }

        // The dialog is hidden, not dismissed, so its views stay in place and a later setMode can
        // show it again.
        this.dialog.hide();
    }
}
