/*
 * Shows a bottom-anchored dialog where a date is typed digit by digit on an on-screen keypad and
 * then reported as year, month and day. The constructor builds the dialog window once through
 * initDialog. Each show() call rebuilds the keypad and the eight entry cells through buildLayout,
 * which also adds the confirm button. Keypad taps go to inputDigit, which fills or clears the
 * cells in order and moves a blinking marker to the next empty cell. The confirm button reads the
 * cells back, four for the year, two for the month and two for the day, and calls the listener.
 */
package app.citypicker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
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

import com.solnetia.ykbz.AppHeader;
import com.solnetia.ykbz.R;

import java.util.ArrayList;
import java.util.List;

public class DatePicker {
    public interface OnDateSetListener {
        void onDateSet(int year, int month, int day);
    }

    public Context context;
    public OnDateSetListener listener;
    public Dialog dialog;
    public RelativeLayout inputBlock;
    public RelativeLayout selectBox, contentBox;
    /**
     * Display density and screen width in dp, set only when initDialog first creates the dialog;
     * buildLayout and the confirm button size and place their views in dp from these.
     */
    public float density;
    public int screenWidthDp;
    /**
     * The eight entry cells in reading order: indexes 0 to 3 hold the year, 4 and 5 the month, 6
     * and 7 the day. The unit labels are not in this list. The list is recreated by each
     * buildLayout call.
     */
    public List<TextView> digitViews;

    /**
     * Builds the dialog right away, but the keypad, the cells and digitViews exist only after
     * show() has run buildLayout, so inputDigit and close need show() to have been called first.
     */
    public DatePicker(Context context, OnDateSetListener listener) {
        this.context = context;
        this.listener = listener;

        initDialog();
        init();
    }

    public final void addConfirmButton() {
        TextView submitBtn = new TextView(dialog.getContext());
        // The button is 68 by 35, and its x offset puts its right edge at the screen width in dp
        // less twice the x12 dimension converted from pixels to dp; for example a 360 dp screen
        // with x12 at 12 dp gives 360 - 24 - 68 = 268.
        AppHeader.applyRelativeParams(submitBtn, 68, 35, screenWidthDp - (int)(dialog.getContext().getResources().getDimension(R.dimen.x12) * 2 / density) - 68, 0, density);
        submitBtn.setText("确定");
        submitBtn.setTextSize(16);
        submitBtn.setGravity(Gravity.CENTER);
        submitBtn.setTextColor(dialog.getContext().getResources().getColor(R.color.white));
        Drawable drawable = dialog.getContext().getResources().getDrawable(R.drawable.submit_button);
        submitBtn.setBackground(drawable);
        inputBlock.addView(submitBtn);

        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener the tap does nothing and the dialog stays open.
                if (listener != null) {
                    boolean can_send = true;
                    // Confirming needs all eight cells filled; if any cell is empty the tap is
                    // ignored and the dialog stays open.
                    for(int i = 0; i < 8; ++i) {
                        if (digitViews.get(i).getText().equals("")) {
                            can_send = false;
                            break;
                        }
                    }
                    if (can_send == true) {
                        // Digits are joined as text and then parsed, so cells 1, 9, 9, 0 give year
                        // 1990 and cells 0, 5 give month 5. Keypad taps only put the characters 0
                        // to 9 into cells. Month and day are passed on as typed, with no range
                        // check.
                        int year = Integer.parseInt(
                                digitViews.get(0).getText().toString() +
                                digitViews.get(1).getText().toString() +
                                digitViews.get(2).getText().toString() +
                                digitViews.get(3).getText().toString()
                        );

                        int month = Integer.parseInt(
                                digitViews.get(4).getText().toString() +
                                digitViews.get(5).getText().toString()
                        );

                        int day = Integer.parseInt(
                                digitViews.get(6).getText().toString() +
                                digitViews.get(7).getText().toString()
                        );
                        listener.onDateSet(year, month, day);
                        // Hides rather than dismisses, so the same dialog can be shown again by
                        // show().
                        dialog.hide();
                    }
                }
            }
        });
    }

    public final void startBlink(View view) {
        if (view == null) {
            return;
        }

        // Fades alpha from fully opaque to transparent over 800 ms and back again, repeating
        // without end, so the view pulses once every 1.6 seconds until stopBlink clears it.
        AlphaAnimation blinkAnime = new AlphaAnimation(1.0f, 0.0f);
        blinkAnime.setDuration(800);
        blinkAnime.setInterpolator(new LinearInterpolator());
        blinkAnime.setRepeatCount(Animation.INFINITE);
        blinkAnime.setRepeatMode(Animation.REVERSE);
        view.startAnimation(blinkAnime);
    }

    /**
     * Clearing the animation ends the pulse and the view is drawn at its normal alpha again.
     */
    public final void stopBlink(View view) {
        if (view == null) {
            return;
        }
        view.clearAnimation();
    }

    /**
     * Handles one keypad tap. The delete key clears the last filled cell, and any other input goes
     * into the first empty cell, so cells fill from left to right without gaps.
     */
    public final void inputDigit(String input) {
        if (input.equals("删除")) {
            int index = -1;
            // Scans from the end for the last filled cell; if every cell is empty there is nothing
            // to delete and the method returns.
            for(int i = digitViews.size() - 1; i > -1; --i) {
                if (!digitViews.get(i).getText().toString().equals("")) {
                    index = i;
                    break;
                }
            }

            if (index <= -1 ) {
                return;
            }

            digitViews.get(index).setText("");
            // The cleared cell gets its underline back, and the blink moves off the next cell onto
            // this one. Example: with 1990 entered, delete empties index 3, stops the blink on
            // index 4 and starts it on index 3.
            digitViews.get(index).setBackground(dialog.getContext().getResources().getDrawable(R.drawable.border_bottom));
            if (index < digitViews.size() - 1) stopBlink(digitViews.get(index+1));
            startBlink(digitViews.get(index));
        } else {
            int index = -1;
            for(int i = 0; i < digitViews.size(); ++i) {
                if (digitViews.get(i).getText().toString().equals("")) {
                    index = i;
                    break;
                }
            }

            // With all eight cells filled, further digits are dropped.
            if (index <= -1)
                return;

            digitViews.get(index).setText(input);
            // A filled cell loses its underline and stops blinking, and the blink moves on to the
            // following cell. After the eighth cell no cell blinks.
            digitViews.get(index).setBackground(null);
            stopBlink(digitViews.get(index));
            if (index < digitViews.size() - 1)
                startBlink(digitViews.get(index+1));
        }
    }

    /**
     * Stops every cell's blink before hiding, so no endless animation keeps running behind the
     * hidden dialog.
     */
    public void close() {
        for(int i = 0; i < digitViews.size(); ++i) {
            stopBlink(digitViews.get(i));
        }
        dialog.hide();
    }
    public final void initDialog() {
        // Window setup runs only when the dialog is first created; the view lookups and listeners
        // after this block run on every call.
        if (dialog == null) {
            dialog = new Dialog(context, R.style.time_dialog);
            dialog.setCancelable(false);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.appdatepicker);
            dialog.setCanceledOnTouchOutside(true);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

            Window window = dialog.getWindow();
            // Anchors the dialog to the bottom and stretches it to the full screen width in
            // pixels.
            window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics display = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(display);

            density = display.density;
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = display.widthPixels;
            // Width in dp, for example 1080 pixels at density 3.0 gives 360; buildLayout sizes the
            // keypad from this value.
            screenWidthDp = (int)(lp.width / density);
            window.setAttributes(lp);

            inputBlock = (RelativeLayout) dialog.findViewById(R.id.input_block);
            selectBox = (RelativeLayout) dialog.findViewById(R.id.sz_time_select_box);

            // The select box takes no part in the date keypad; show() empties and hides it again
            // each time.
            selectBox.setVisibility(View.GONE);

            RelativeLayout block = (RelativeLayout) dialog.findViewById(R.id.picketblock);
            // Tapping the surrounding block closes the picker through close(), which also stops
            // the blinking cells.
            block.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    close();
                }
            });
        }

        contentBox = (RelativeLayout) dialog.findViewById(R.id.content_box);
        // Empty click listeners make these areas clickable, so taps on the keypad and the entry
        // row are consumed there instead of passing to a containing view.
        contentBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        inputBlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }
    public final void init() {

    }

    /**
     * Rebuilds everything inside contentBox and inputBlock from scratch, so each show() starts
     * with eight empty cells and a fresh digitViews list.
     */
    public final void buildLayout() {
        digitViews = new ArrayList<TextView>();

        contentBox.removeAllViews();
        // Each inner array is one keypad column from top to bottom. Column 0 holds 1, 4, 7, 0.
        // Column 1 holds 2, 5, 8 and a skipped slot. Column 2 holds 3, 6, 9 and the delete key.
        String[][] numbers = {
                {"1", "4", "7", "0"},
                {"2", "5", "8", "0"},
                {"3", "6", "9", "删除"}
        };

        // Three columns share the screen width after 45 dp is taken off. A 360 dp screen gives
        // (360 - 45) / 3 = 105 dp per key, keys 105 / 4 * 2 = 52 dp tall, and text size 26.
        int button_width = (screenWidthDp - 9 * 5) / 3;
        for(int i = 0; i < numbers.length; ++i) {
            for(int j = 0; j < numbers[i].length; ++j) {
                // Skipped because the 0 key in column 0 is made wide enough to cover this slot.
                if (i == 1 && j == 3) continue;

                Button keyButton = new Button(dialog.getContext());
                TextView digit_btn;
                if (i == 0 && j == 3) {
                    int button_height = (button_width) / 4 * 2;
                    // The bottom 0 key spans two columns plus the 6 dp gap between them. Column i
                    // starts at i times (width + 6) plus 3, and row j starts at j times (height +
                    // 6) plus 4.
                    AppHeader.applyRelativeParams(keyButton, 2 * button_width + 6, button_height,
                            i * (button_width + 6) + 3, j * (button_height + 6) + 4, density);
                    digit_btn = keyButton;
                } else {
                    int button_height = (button_width) / 4 * 2;
                    AppHeader.applyRelativeParams(keyButton, button_width, button_height,
                            i * (button_width + 6) + 3, j * (button_height + 6) + 4, density);
                    digit_btn = keyButton;
                }
                digit_btn.setText(numbers[i][j]);
                // The tag carries the key's value to inputDigit when the touch ends.
                digit_btn.setTag(numbers[i][j]);
                digit_btn.setTextSize(button_width / 4);
                digit_btn.setTextColor(dialog.getContext().getResources().getColor(R.color.black));
                Drawable drawable = dialog.getContext().getResources().getDrawable(R.drawable.input_btn);
                digit_btn.setBackground(drawable);
                // Shows the pressed look on touch down and restores it on touch up, where the
                // key's value is also entered. Returning false leaves the button's own touch
                // handling in place.
                digit_btn.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        TextView btn = (TextView) v;
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                v.setBackground(dialog.getContext().getResources().getDrawable(R.drawable.input_btn_down));
                                btn.setTextColor(ColorTheme.colorSelectedText);
                                break;
                            case MotionEvent.ACTION_UP:
                                v.setBackground(dialog.getContext().getResources().getDrawable(R.drawable.input_btn));
                                btn.setTextColor(ColorTheme.colorBlack);
                                // Input fires on release, so one tap enters one value.
                                DatePicker.this.inputDigit(v.getTag().toString());
                            default:
                                break;
                        }
                        return false;
                    }
                });
                contentBox.addView(digit_btn);
            }
        }

        inputBlock.removeAllViews();
        TextView inputViewX, line1, line2,
                line3, line4, year, line5,
                line6, mounth, day;

        // Cells are 16 by 24 and sit side by side 16 apart. The year cells are at x 0, 16, 32 and
        // 48, the month cells at 80 and 96, and the day cells at 128 and 144. The 年, 月 and 日
        // labels sit at 64, 112 and 160.
        inputViewX = new TextView(dialog.getContext());
        AppHeader.applyRelativeParams(inputViewX, 16, 24, 0, 5, density);
        inputViewX.setBackground(dialog.getContext().getResources().getDrawable(R.drawable.border_bottom));
        inputViewX.setTextSize(16);
        inputViewX.setGravity(Gravity.CENTER);
        inputViewX.setTextColor(dialog.getContext().getResources().getColor(R.color.red));
        inputBlock.addView(inputViewX);
        digitViews.add(inputViewX);
        // Only the first cell blinks at the start, marking where the next digit goes.
        startBlink(inputViewX);

        line1 = new TextView(dialog.getContext());
        AppHeader.applyRelativeParams(line1, 16, 24, 16, 5, density);
        line1.setBackground(dialog.getContext().getResources().getDrawable(R.drawable.border_bottom));
        line1.setTextSize(16);
        line1.setGravity(Gravity.CENTER);
        line1.setTextColor(dialog.getContext().getResources().getColor(R.color.red));
        inputBlock.addView(line1);
        digitViews.add(line1);

        line2 = new TextView(dialog.getContext());
        AppHeader.applyRelativeParams(line2, 16, 24, 32, 5, density);
        line2.setBackground(dialog.getContext().getResources().getDrawable(R.drawable.border_bottom));
        line2.setTextSize(16);
        line1.setPadding(0, 0, 0, 0);
        line2.setGravity(Gravity.CENTER);
        line2.setTextColor(dialog.getContext().getResources().getColor(R.color.red));
        inputBlock.addView(line2);
        digitViews.add(line2);

        line3 = new TextView(dialog.getContext());
        AppHeader.applyRelativeParams(line3, 16, 24, 48, 5, density);
        line3.setBackground(dialog.getContext().getResources().getDrawable(R.drawable.border_bottom));
        line3.setTextSize(16);
        line1.setPadding(0, 0, 0, 0);
        line3.setGravity(Gravity.CENTER);
        line3.setTextColor(dialog.getContext().getResources().getColor(R.color.red));
        inputBlock.addView(line3);
        digitViews.add(line3);

        // Unit labels are added to the layout but not to digitViews, so inputDigit steps over
        // them.
        year = new TextView(dialog.getContext());
        AppHeader.applyRelativeParams(year, 16, 24, 64, 5, density);
        year.setTextSize(16);
        line1.setPadding(0, 0, 0, 0);
        year.setGravity(Gravity.CENTER);
        year.setTextColor(dialog.getContext().getResources().getColor(R.color.black));
        year.setText("年");
        inputBlock.addView(year);

        line4 = new TextView(dialog.getContext());
        AppHeader.applyRelativeParams(line4, 16, 24, 80, 5, density);
        line4.setBackground(dialog.getContext().getResources().getDrawable(R.drawable.border_bottom));
        line4.setTextSize(16);
        line4.setGravity(Gravity.CENTER);
        line4.setTextColor(dialog.getContext().getResources().getColor(R.color.red));
        inputBlock.addView(line4);
        digitViews.add(line4);

        line5 = new TextView(dialog.getContext());
        AppHeader.applyRelativeParams(line5, 16, 24, 96, 5, density);
        line5.setBackground(dialog.getContext().getResources().getDrawable(R.drawable.border_bottom));
        line5.setTextSize(16);
        line5.setGravity(Gravity.CENTER);
        line5.setTextColor(dialog.getContext().getResources().getColor(R.color.red));
        inputBlock.addView(line5);
        digitViews.add(line5);

        mounth = new TextView(dialog.getContext());
        AppHeader.applyRelativeParams(mounth, 16, 24, 112, 5, density);
        mounth.setTextSize(16);
        mounth.setGravity(Gravity.CENTER);
        mounth.setTextColor(dialog.getContext().getResources().getColor(R.color.black));
        mounth.setText("月");
        inputBlock.addView(mounth);

        line6 = new TextView(dialog.getContext());
        AppHeader.applyRelativeParams(line6, 16, 24, 128, 5, density);
        line6.setBackground(dialog.getContext().getResources().getDrawable(R.drawable.border_bottom));
        line6.setTextSize(16);
        line6.setGravity(Gravity.CENTER);
        line6.setTextColor(dialog.getContext().getResources().getColor(R.color.red));
        inputBlock.addView(line6);
        digitViews.add(line6);

        // The line5 variable is reused for the eighth cell, index 7. The earlier line5 view stays
        // in the layout and in digitViews at index 5.
        line5 = new TextView(dialog.getContext());
        AppHeader.applyRelativeParams(line5, 16, 24, 144, 5, density);
        line5.setBackground(dialog.getContext().getResources().getDrawable(R.drawable.border_bottom));
        line5.setTextSize(16);
        line5.setGravity(Gravity.CENTER);
        line5.setTextColor(dialog.getContext().getResources().getColor(R.color.red));
        inputBlock.addView(line5);
        digitViews.add(line5);

        day = new TextView(dialog.getContext());
        AppHeader.applyRelativeParams(day, 16, 24, 160, 5, density);
        day.setTextSize(16);
        day.setGravity(Gravity.CENTER);
        day.setTextColor(dialog.getContext().getResources().getColor(R.color.black));
        day.setText("日");
        inputBlock.addView(day);

        // The confirm button is rebuilt along with the cells because inputBlock was emptied above.
        addConfirmButton();
    }


    /**
     * The dialog is shown before buildLayout fills it, so every open presents a fresh keypad and
     * empty cells, and any earlier entry is discarded.
     */
    public void show() {
        selectBox.removeAllViews();
        selectBox.setVisibility(View.GONE);
        dialog.show();

        buildLayout();
    }
}
