/*
 * Shows a bottom-anchored dialog in which the user picks a province and then a city, and reports
 * the choice through OnCityPickListener. The constructor builds the dialog once. show clears the
 * selection and fills the content box with a five-column grid of province buttons from
 * SolarTimeConverter. Releasing a province button swaps the grid for that province's cities.
 * Tapping a city stores province and city in shared fields, and the ok button hands them to
 * confirmSelection, which looks up coordinates and calls the listener. The back button rebuilds
 * the province grid and clears the selection.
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
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.solartime.SolarTimeConverter;
import com.solnetia.ykbz.AppHeader;
import com.solnetia.ykbz.R;

import java.util.ArrayList;
import java.util.List;

public class CityPicker {
    public Dialog dialog = null;
    public RelativeLayout contentBox;
    public Context context;
    public int screenWidthDp;
    public float density;
    /**
     * Written by city taps and read by the ok button; show and the back button reset both to "",
     * and showCitiesOf resets city.
     */
    public String province, city;
    /**
     * Replaced on each showCitiesOf call; city touch handlers walk it to clear every highlight
     * before marking the tapped button.
     */
    public List<Button> cityButtons;
    public ImageButton backButton;
    public TextView okButton;
    public OnCityPickListener listener;
    public CityPicker(final Context context, OnCityPickListener onItemSelect){
        this.context=context;
        this.listener=onItemSelect;
        createDialog();
    } // end CityPicker

    /**
     * The null check turns repeated calls into no-ops, so listeners are attached once and the same
     * dialog and child views serve every show.
     */
    public final void createDialog(){
        if (dialog == null) {
            dialog = new Dialog(this.context, R.style.city_dialog);
            dialog.setCancelable(false);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.appcitypicker);
            dialog.setCanceledOnTouchOutside(true);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            Window window = dialog.getWindow();
            window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            WindowManager wm = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            density=dm.density;
            WindowManager.LayoutParams params = window.getAttributes();
            // The window spans the full display width in pixels, and dividing by density converts
            // that width to dp.
            params.width = dm.widthPixels;
            // screenWidthDp is the screen width in dp. Blocks are sized from it in five columns after the 3dp
            // start and four 4dp gaps, so on a 360dp screen each block is 68dp wide and 34dp tall.
            screenWidthDp=(int)((float)params.width/density);
            window.setAttributes(params);

            contentBox =dialog.findViewById(R.id.content_box);

            RelativeLayout blockcancel=dialog.findViewById(R.id.picketblock);
            // Tapping this area hides the dialog without calling the listener.
            blockcancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CityPicker.this.dismiss();
                }
            });

            RelativeLayout header = dialog.findViewById(R.id.headerblock);
            // block clicking on blank space
            header.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });

            backButton = dialog.findViewById(R.id.btn_city_back);
            okButton = dialog.findViewById(R.id.btn_city_ok);
            // Back and ok start hidden and appear only after showCitiesOf has opened a province.
            backButton.setVisibility(View.GONE);
            okButton.setVisibility(View.GONE);

            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    populateProvinces();
                    backButton.setVisibility(View.GONE);
                    okButton.setVisibility(View.GONE);
                    province = "";
                    city = "";
                }
            });

            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    confirmSelection(province, city);
                }
            });
        }  // end if
    }

    /**
     * The fields are reset before the grid is built, so a pick left from an earlier show cannot be
     * confirmed.
     */
    public void show(){
        province="";
        city="";
        dialog.show();
        populateProvinces();
    }

    public void dismiss(){
        // hide() keeps the dialog object for the next show call.
        dialog.hide();
    }

    public final void populateProvinces(){
        contentBox.removeAllViews();
        // On a 360dp screen, (360 - 19) / 5 = 68 by integer division; column 4 then starts at 3 +
        // 72 × 4 = 291 and ends at 359, and each row steps down 34 + 4 = 38.
        int blockSize = (screenWidthDp - 3 - 4 * 4) / 5;
        for (int i = 0; i < SolarTimeConverter.provinces.size(); i++) {
            // Set the block layout parameters based on offset and size
            int row = i / 5;
            int col = i % 5;
            Button blk = new Button(dialog.getContext());
            AppHeader.applyRelativeParams(blk,
                    blockSize, blockSize / 2,
                    3 + (blockSize + 4) * col, (blockSize / 2 + 4) * row,
                    density);
            blk.setText(SolarTimeConverter.provinces.get(i));
            blk.setTag(SolarTimeConverter.provinces.get(i));
            // A fifth of the block width after integer division, 13 for a 68 block.
            blk.setTextSize(blockSize / 5);
            blk.setTextColor(dialog.getContext().getResources().getColor(R.color.black));
            blk.setBackground(null);
            // Down applies the pressed look and up removes it; returning false leaves the event to
            // the button's default handling.
            blk.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    TextView blk = (TextView)v;
                    int action = event.getAction();
                    if (action == MotionEvent.ACTION_DOWN){
                        v.setBackground(dialog.getContext().getResources().getDrawable(R.drawable.input_btn_down));
                        blk.setTextColor(ColorTheme.colorSelectedText);
                    }
                    else if (action == MotionEvent.ACTION_UP){
                        blk.setTextColor(ColorTheme.colorBlack);
                        v.setBackground(null);
                        // The entry "未知" skips the city step: the listener gets that text with
                        // null coordinates and the dialog hides.
                        if (v.getTag().toString().equals("未知")){
                            listener.onCityPicked("未知", null);
                            dismiss();
                        }
                        else {
                            showCitiesOf(v.getTag().toString());
                        }
                    }
                    return false;
                }
            });
            contentBox.addView(blk);
        } // end for i
    }

    public final void showCitiesOf(final String provinceName) {
        city="";
        backButton.setVisibility(View.VISIBLE);
        okButton.setVisibility(View.VISIBLE);
        contentBox.removeAllViews();
        // provinceName must be a key of cityNamesByProvince, because size is called on the result.
        List<String> citys = SolarTimeConverter.cityNamesByProvince.get(provinceName);
        int blockSize = (screenWidthDp - 3 - 4 * 4) / 5;
        // With 30 or fewer cities, a spacer view one block wide is added first at the top-left, 7
        // × (blockSize / 2 + 4) − 12 tall, which is 254 for a 68 block.
        if (citys.size() <= 30) {
            View blk = new View(dialog.getContext());
            AppHeader.applyRelativeParams(blk,
                    blockSize, 7 * (blockSize / 2 + 4) - 12,
                    3, 0,
                    density);
            contentBox.addView(blk);
        }
        cityButtons = new ArrayList<Button>();
        for (int i = 0; i < citys.size(); i++) {
            // Set the block layout parameters based on offset and size
            int row = i / 5;
            int col = i % 5;
            Button blk = new Button(dialog.getContext());
            AppHeader.applyRelativeParams(blk,
                    blockSize, blockSize / 2,
                    3 + col * (blockSize + 4), row * (blockSize / 2 + 4),
                    density);
            blk.setText(citys.get(i));
            blk.setTag(citys.get(i));
            blk.setTextSize(blockSize / 5);
            blk.setTextColor(dialog.getContext().getResources().getColor(R.color.black));
            blk.setBackground(null);
            blk.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    int action = event.getAction();
                    TextView blk = (TextView)v;
                    // Only ACTION_UP changes the selection, so the last city released wins and its
                    // highlight replaces any earlier one.
                    if (action != MotionEvent.ACTION_DOWN && action == MotionEvent.ACTION_UP){
                        for (int i = 0; i < cityButtons.size(); i++){
                            cityButtons.get(i).setBackground(null);
                            cityButtons.get(i).setTextColor(ColorTheme.colorBlack);
                        }
                        v.setBackground(dialog.getContext().getResources().getDrawable(R.drawable.input_btn_down));
                        blk.setTextColor(ColorTheme.colorSelectedText);
                        province = provinceName;
                        city = v.getTag().toString();
                    }
                    return false;
                }
            });
            cityButtons.add(blk);
            contentBox.addView(blk);
        }
    }
    /**
     * The ok button passes the shared province and city fields as these arguments.
     */
    public final void confirmSelection(String province, String city){
        // An empty string means nothing has been picked yet. This check relies on province and
        // city never being null, which holds only after show or a back tap has set them.
        if (province.equals("") || city.equals("")){
            Toast.makeText(context, "请选择城市", Toast.LENGTH_SHORT)
                    .show();
        } else { // end if
            // provinceCities must map the stored province and city to a coordinate array; the
            // listener gets the name as the province, a space, then the city.
            Float[] latlong = SolarTimeConverter.provinceCities.get(province).get(city);
            listener.onCityPicked(province + " " + city, latlong);
            dismiss();
        } // end else
    }
    /**
     * Called with "未知" and null coordinates from the province grid, or with the joined name and
     * looked-up coordinates from confirmSelection.
     */
    public interface OnCityPickListener{
        void onCityPicked(String cityname, Float[] latlong);
    }
} // end class CityPicker
