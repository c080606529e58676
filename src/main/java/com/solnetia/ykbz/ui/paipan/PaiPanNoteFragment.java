/*
 * Shows one chart's header (name, gender icon, solar and lunar date, age) above three rows of
 * tappable cells: 100 years from the chart's first year, the 12 months of the selected year, and
 * the days of the selected month. The user can write a note on any year, month or day. bindChart
 * must run before onCreateView, which reads the date string it sets; onCreateView then builds the
 * rows and only afterwards calls loadNotes, which walks the view lists the builders fill. Tapping
 * a cell changes selectedYear/Month/Day, rebuilds the affected rows and reloads notes from
 * DataStore, which marks cells holding a note and lists all of the chart's notes below. Saving in
 * the InputDialog writes to DataStore, reloads, then either uploads all notes or asks the server
 * to delete the cleared one.
 */
package com.solnetia.ykbz.ui.paipan;

import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.bazi.core.Chart;
import app.bazi.core.DataStore;
import app.bazi.core.Note;
import app.citypicker.ColorTheme;
import app.citypicker.InputDialog;
import app.bazi.AppPrefs;
import app.bazi.BaziCalendar2;
import app.bazi.JsonFetchTask;

import com.solnetia.ykbz.AppHeader;
import com.solnetia.ykbz.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class PaiPanNoteFragment extends Fragment {

    public int screenWidthDp;
    /**
     * Base size in px, screen width / 26; the row builders derive their cell height from it.
     * Example: 1080 px wide at density 3 gives 41.5 px, so cellHeight is (int)(41.5*1.25/3) = 17
     * dp and each three-row cell is 51 dp tall.
     */
    private float cellSize;
    public float density;
    /**
     * Label sizes in px: screen width / 30 for titles and cell numbers, / 36 for the 记事/查看 buttons
     * (36 px and 30 px on a 1080 px screen).
     */
    private float textSize ;
    private float smallTextSize ;

    /**
     * Result of BaziCalendar2.getGanzhiDetails for dateText; only element 8 is read, as the text
     * after the lunar-date label. Null stops view setup early.
     */
    private String[] details;

    /**
     * First year of the year row, parsed from dateText; the shown age is selectedYear - startYear
     * + 1.
     */
    private int startYear;
    /**
     * current* come from the device clock when the view is created; selected* mark the highlighted
     * cells and decide what the month and day rows show.
     */
    private int currentYear;
    private int selectedYear;
    private int currentMonth;
    private int selectedMonth;
    private int currentDay;
    private int selectedDay;
    /**
     * Horizontal offset in px that scrollToSelectedYear scrolls the year strip to.
     */
    private int scrollX = 0;

    /**
     * 1 while a note box is open, 0 otherwise. Every cell and button handler checks it first, so a
     * tap while a box is open only closes the box.
     */
    private int noteMode = 0;

    private String dateText ;
    private LinearLayout yearBlock;
    private RelativeLayout monthBlock;
    private RelativeLayout dayBlock;

    private RelativeLayout yearNoteBox;
    private RelativeLayout monthNoteBox;
    private RelativeLayout dayNoteBox;

    private TextView yearNoteContent;
    private TextView monthNoteContent;
    private TextView dayNoteContent;

    private TextView yearNoteEdit;
    private TextView monthNoteEdit;
    private TextView dayNoteEdit;

    private LinearLayout noteReportBlock;

    /**
     * One hidden 查看 view per cell, in build order. tag_first holds the cell's date key (Integer
     * year, "y-m" or "y-m-d"); loadNotes puts note text in tag_second and reveals the view.
     */
    private List<TextView> yearNoteViews;
    private List<TextView> monthNoteViews;
    private List<TextView> dayNoteViews;

    /**
     * The 记事 button of the selected cell in each row. loadNotes switches its text to 查看 when that
     * date has a note, and the click handler branches on that text.
     */
    private TextView yearNoteButton;
    private TextView monthNoteButton;
    private TextView dayNoteButton;

    private InputDialog noteEditor;
    private List<Note> notes;
    private Chart chart;

    private TextView headerName;
    private ImageView headerIcon;

    private TextView userAge;

    private HorizontalScrollView yearScroll;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.pai_pan_note_fragment,container,false);

        // getMetrics fills dm with the display's pixel size and density, from which all cell and
        // text sizes below follow.
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        density = dm.density;
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;

        // screenWidthDp holds the screen width in dp. The year, month and day builders divide it
        // by 10 or 12.
        screenWidthDp = (int)(screenWidth / density);
        cellSize = (float)screenWidth / 26f;

        textSize = screenWidth / 30f;
        smallTextSize = screenWidth / 36f;

        LinearLayout topview = (LinearLayout)v.findViewById(R.id.topview);

        LinearLayout headerview = (LinearLayout)v.findViewById(R.id.headerview);
        TextView SolarDate = (TextView)v.findViewById(R.id.SolarDate);
        TextView LunarDate = (TextView)v.findViewById(R.id.LunarDate);

        headerview.setBackgroundColor(Color.parseColor("#f4ecbd"));

        this.headerIcon = (ImageView)v.findViewById(R.id.header_icon);
        this.headerName = (TextView)v.findViewById(R.id.header_name);
        this.userAge = (TextView)v.findViewById(R.id.user_old);

        this.yearScroll = (HorizontalScrollView)v.findViewById(R.id.scrollLiuNian);

        TextView nian_title = (TextView)v.findViewById(R.id.nian_title);
        TextView yue_title = (TextView)v.findViewById(R.id.yue_title);
        TextView ri_title = (TextView)v.findViewById(R.id.ri_title);

        this.headerName.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);

        LunarDate.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
        SolarDate.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);

        nian_title.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
        yue_title.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
        ri_title.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);

        this.userAge.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);

        TextView chart_note = (TextView)v.findViewById(R.id.record_title);

        chart_note.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);

        // The preference is stored as a string and passed to getGanzhiDetails as an int flag; a
        // non-numeric value throws here.
        int is_yezishi = Integer.parseInt(AppPrefs.getIsYeZiShi(getContext()));

        this.details = BaziCalendar2.getGanzhiDetails(dateText,is_yezishi);

        // With no details, the inflated layout is returned as it is: no rows, notes or editor are
        // set up, and the later handlers depending on them are never attached.
        if(details==null) {
            return v;
        }

        // dateText is expected to begin with the year followed by 年, e.g. "1990年5月…" gives 1990.
        this.startYear = Integer.parseInt(dateText.split("年")[0]);

        Date currentTime = new Date();
        // The 年/月/日 pattern lets the same split-on-年 parsing used for dateText read today's year,
        // month and day; e.g. "2024年03月05日 14:20" yields 2024, 3 and 5.
        DateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.getDefault());
        String dateString = formatter.format(currentTime);

        this.currentYear = Integer.parseInt(dateString.split("年")[0]);
        this.selectedYear = currentYear;

        // Year cells are a tenth of the screen wide; this offset puts the selected year's cell 1.5
        // cells from the left edge. Example: start 1990, year 2024, cellWidth 36, density 3:
        // (35*36 - 72 - 18)*3 = 3510 px, and cell index 34 starts at 1224 dp, 54 dp right of the
        // 1170 dp scroll edge.
        int cellWidth = this.screenWidthDp / 10 ;
        int sx = (int)(((this.selectedYear-this.startYear+1)*cellWidth-cellWidth*2-cellWidth/ 2)*density);

        // Years less than two cells from the start, or before it, give a negative offset, which is
        // clamped to the left end.
        if(sx<0) {
            sx = 0;
        }

        this.scrollX = sx;

        this.currentMonth = Integer.parseInt(dateString.split("年")[1].split("月")[0]);
        this.selectedMonth = this.currentMonth;

        this.currentDay = Integer.parseInt(dateString.split("年")[1].split("月")[1].split("日")[0]);
        this.selectedDay = this.currentDay;

        // The red suffix after the lunar date depends on the chart's gender: 乾造 for gender 1, 坤造
        // otherwise.
        LunarDate.setText(android.text.Html.fromHtml("阴历 : "+details[8]+(chart.getGender() == 1?" <font color='#FF0000'>(乾造)</fotn>":" <font color='#FF0000'>(坤造)</fotn>"))) ;

        String _dateText = dateText;


        SolarDate.setText("阳历 : "+_dateText);

        // The header icon follows the same gender test: sex1 for gender 1, sex0 for anything else.
        if(chart.getGender() == 1) {
            headerIcon.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.sex1));
        }
        else {
            headerIcon.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.sex0));
        }

        this.headerName.setText(chart.getName());

        this.yearBlock = (LinearLayout)v.findViewById(R.id.liunian_block);

        this.monthBlock = (RelativeLayout)v.findViewById(R.id.liuyue_block);
        this.dayBlock = (RelativeLayout)v.findViewById(R.id.liuri_block);

        this.yearNoteBox = (RelativeLayout)v.findViewById(R.id.content_box_liunian);
        this.monthNoteBox = (RelativeLayout)v.findViewById(R.id.content_box_liuyue);
        this.dayNoteBox = (RelativeLayout)v.findViewById(R.id.content_box_liuri);

        this.yearNoteContent = (TextView)v.findViewById((R.id.note_content1));
        this.monthNoteContent = (TextView)v.findViewById((R.id.note_content2));
        this.dayNoteContent = (TextView)v.findViewById((R.id.note_content3));

        this.yearNoteEdit = (TextView)v.findViewById(R.id.note_edit1);
        this.monthNoteEdit = (TextView)v.findViewById(R.id.note_edit2);
        this.dayNoteEdit = (TextView)v.findViewById(R.id.note_edit3);

        this.noteReportBlock = (LinearLayout)v.findViewById(R.id.NoteReportBlock);

        // The builders must run before loadNotes, because loadNotes iterates the note view lists
        // they create and would fail on the null lists.
        this.buildYearButtons();
        this.buildMonthButtons();
        this.buildDayButtons();
        this.loadNotes();

        this.noteEditor = new InputDialog(getContext(), new InputDialog.OnInputListener() {
            @Override
            public void onInput(int level, String content, int yearno, int monthno, int dayno) {
                // A year note is stored as (year,0,0) and a month note as (year,month,0);
                // loadNotes classifies notes by these zero fields, so the editor's selected month
                // and day must be cleared here.
                if (level == 0) {
                    monthno = 0;
                    dayno = 0;
                }
                if (level == 1) {
                    dayno = 0;
                }

                // Saves locally, then reloads so the cells and list show the change, and only then
                // syncs. Non-empty text uploads every note, while empty text requests a remote
                // delete of that one date key.
                DataStore.getInstance().saveNote(chart.getId(), yearno, monthno, dayno, content);
                AppHeader.showToast(getActivity(), "保存成功");
                loadNotes();

                if (!content.equals("")) {
                    saveNotesToServer();
                } else {
                    deleteRemoteNote(chart.getId(), yearno, monthno, dayno);
                }
            }
        });

        ((LinearLayout)v.findViewById(R.id.mainview)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on the page background closes any open note box.
                hideNoteBoxes();
            }
        });

        return v;
    }

    /**
     * Sets LinearLayout params on v and returns v, so a new view can be created, sized and cast in
     * one expression. Sizes and margins are dp multiplied by density and truncated (36 dp at
     * density 3 gives 108 px); density 0 takes them as px unchanged.
     */
    private View layoutLinear(View v,int width,int height,int left,int top,float density) {
        LinearLayout.LayoutParams lp;

        if(density==0) {
            lp = new LinearLayout.LayoutParams(width, height);
            lp.leftMargin = left;
            lp.topMargin = top;
            v.setLayoutParams(lp);
        }
        else {
            lp = new LinearLayout.LayoutParams((int) (width * density), (int) (height * density));
            lp.leftMargin = (int) (left * density);
            lp.topMargin = (int) (top * density);
            v.setLayoutParams(lp);
        }

        return v;
    }

    /**
     * Same as layoutLinear, but with RelativeLayout params, for views placed inside a
     * RelativeLayout cell or block.
     */
    private View layoutRelative(View v,int width,int height,int left,int top,float density) {
        RelativeLayout.LayoutParams rp;

        if(density==0) {
            rp = new RelativeLayout.LayoutParams(width, height);
            rp.leftMargin = left;
            rp.topMargin = top;
            v.setLayoutParams(rp);
        }
        else {
            rp = new RelativeLayout.LayoutParams((int) (width * density), (int) (height * density));
            rp.leftMargin = (int) (left * density);
            rp.topMargin = (int) (top * density);
            v.setLayoutParams(rp);
        }

        return v;
    }

    private void openNoteEditor(int level,String content,int yearno,int monthno,int dayno) {
        this.noteEditor.open(level,content,yearno,monthno,dayno);
    }

    /**
     * Opens the box for the given level (0 year, 1 month, 2 day) with the note text and sets
     * noteMode to 1. Other open boxes are not hidden here; callers call hideNoteBoxes first.
     */
    private void showNoteContent(final int level,final String content,final int yearno,final int monthno,final int dayno) {
        this.noteMode = 1;

        if(level==0)
        {
            this.yearNoteBox.setVisibility(View.VISIBLE);
            this.yearNoteContent.setText(content);

            // The edit listener captures this note's own year, month and day, so editing from the
            // box targets the viewed date, not the current selection.
            this.yearNoteEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    hideNoteBoxes();
                    noteEditor.open(level,content,yearno,monthno,dayno);
                }
            });
        }

        if(level==1)
        {
            this.monthNoteBox.setVisibility(View.VISIBLE);
            this.monthNoteContent.setText(content);

            this.monthNoteEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    hideNoteBoxes();
                    noteEditor.open(level,content,yearno,monthno,dayno);
                }
            });
        }

        if(level==2)
        {
            this.dayNoteBox.setVisibility(View.VISIBLE);
            this.dayNoteContent.setText(content);

            this.dayNoteEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    hideNoteBoxes();
                    noteEditor.open(level,content,yearno,monthno,dayno);
                }
            });
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Closes all three note boxes and clears noteMode, so the next tap acts normally again.
     */
    private void hideNoteBoxes() {
        this.yearNoteBox.setVisibility(View.GONE);
        this.monthNoteBox.setVisibility(View.GONE);
        this.dayNoteBox.setVisibility(View.GONE);

        this.noteMode = 0;
    }

    /**
     * Rebuilds the year strip from scratch and resets yearNoteViews; loadNotes must run afterwards
     * to show which years have notes.
     */
    private void buildYearButtons() {
        this.yearNoteViews = new ArrayList<>();
        this.yearBlock.removeAllViews();
        int cellWidth = this.screenWidthDp / 10 ;
        // Rows are a quarter taller than cellSize, so the 记事/查看 labels under a cell show whole.
        int cellHeight = (int)(this.cellSize*1.25f/density);

        // Always 100 cells, startYear to startYear+99. If selectedYear lies outside that range, no
        // cell is highlighted, no age is set, and yearNoteButton is not replaced.
        for(int i=0;i<100;i++) {
            int year = this.startYear+i;
            // Each cell is three rows tall: the year at the top, the middle empty, the button at
            // the bottom.
            final RelativeLayout rl =  (RelativeLayout)layoutLinear(new RelativeLayout(getContext()),cellWidth,cellHeight*3,0,0,density);

            // The cell's Integer year tag is what its click handler reads to pick the new
            // selection.
            rl.setTag(year);

            if(this.selectedYear==year) {
                rl.setBackgroundColor(ColorTheme.colorPaleYellow);
                this.selectedYear = year;

                this.userAge.setText((this.selectedYear-this.startYear+1)+"岁");

                // The bottom third of the cell holds the filled 记事 button, at top offset
                // cellHeight*2.
                TextView button = (TextView)layoutRelative(new TextView(getContext()),cellWidth,cellHeight,0,cellHeight*2,density);

                button.setGravity(Gravity.CENTER);
                button.setBackgroundColor(ColorTheme.colorBronze) ;
                button.setTextColor(Color.WHITE);
                button.setTextSize(TypedValue.COMPLEX_UNIT_PX,smallTextSize);
                button.setText("记事");

                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String content;

                        if(noteMode==1) {
                            hideNoteBoxes();
                            return;
                        }

                        hideNoteBoxes();

                        // tag_second is filled by loadNotes only when a note exists; otherwise it
                        // stays empty or unset, and null is treated as an empty note.
                        content = (String)view.getTag(R.id.tag_second);
                        int year = (int)view.getTag(R.id.tag_first);

                        if(content==null) {
                            content = "";
                        }

                        // loadNotes relabels this button 查看 when the year already has a note, so
                        // the same button either shows the note or opens the editor.
                        if(((TextView)view).getText().equals("查看")) {
                            showNoteContent(0,content,year,0,0);
                        }
                        else {
                            // The month and day passed here are zeroed by the editor's listener
                            // for level 0.
                            openNoteEditor(0,content,selectedYear,selectedMonth,selectedDay);
                        }
                    }
                });

                button.setTag(R.id.tag_first,year);

                rl.addView(button);

                this.yearNoteButton = button;
            }

            // A cell tap selects its year and resets the month and day to today's for the current
            // year, or to January 1 otherwise. All three rows are rebuilt because the day count
            // depends on year and month.
            rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(noteMode==1) {
                        hideNoteBoxes();
                        return;
                    }

                    hideNoteBoxes();
                    selectedYear = (int)view.getTag();

                    if(selectedYear==currentYear) {
                        selectedMonth = currentMonth;
                        selectedDay = currentDay;
                    }
                    else {
                        selectedMonth = 1;
                        selectedDay = 1;
                    }

                    // The scroll offset is read before the rebuild and reapplied afterwards, so
                    // the strip returns to where the user left it.
                    int scrollX = yearScroll.getScrollX();

                    buildYearButtons();
                    buildMonthButtons();
                    buildDayButtons();

                    loadNotes();
                    PaiPanNoteFragment.this.scrollX = scrollX;
                    scrollToSelectedYear();
                }
            });

            TextView year_text =(TextView)layoutRelative(new TextView(getContext()),cellWidth,cellHeight,0,0,density);

            year_text.setGravity(Gravity.CENTER) ;
            year_text.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
            year_text.setText(""+year);

            // Every cell, including the selected one, gets a hidden 查看 view; loadNotes reveals it
            // only for years other than the selected one, whose note is shown through the 记事
            // button instead.
            TextView button = (TextView)layoutRelative(new TextView(getContext()),cellWidth,cellHeight,0,cellHeight*2,density);

            button.setGravity(Gravity.CENTER);
            button.setTextColor(ColorTheme.colorBronze) ;
            button.setTextSize(TypedValue.COMPLEX_UNIT_PX,smallTextSize);
            button.setText("查看");

            button.setTag(R.id.tag_first,year);

            button.setVisibility(View.GONE);

            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String content;

                    if(noteMode==1) {
                        hideNoteBoxes();
                        return;
                    }

                    hideNoteBoxes();

                    int year = (int)view.getTag(R.id.tag_first);
                    content = (String)view.getTag(R.id.tag_second);

                    // The note box opens before the rebuild. The rebuild does not call
                    // hideNoteBoxes, so the box stays open while the tapped year becomes the
                    // selection.
                    showNoteContent(0,content,year,0,0);

                    selectedYear = year;

                    if(selectedYear==currentYear) {
                        selectedMonth = currentMonth;
                        selectedDay = currentDay;
                    }
                    else {
                        selectedMonth = 1;
                        selectedDay = 1;
                    }

                    int scrollX = yearScroll.getScrollX();

                    buildYearButtons();
                    buildMonthButtons();
                    buildDayButtons();

                    loadNotes();
                    PaiPanNoteFragment.this.scrollX = scrollX;
                    scrollToSelectedYear();
                }
            });

            // The selected cell's 记事 button was added first, so this hidden view sits above it in
            // drawing order.
            rl.addView(button);

            rl.addView(year_text);

            yearNoteViews.add(button);

            this.yearBlock.addView(rl);
        }
    }


    /**
     * Rebuilds the day grid for selectedYear/selectedMonth, replacing dayNoteViews, and is always
     * followed by loadNotes.
     */
    private void buildDayButtons() {

        // Number of cells comes from BaziCalendar2.daysInMonth, so the grid grows or shrinks with
        // the month.
        int days = BaziCalendar2.daysInMonth(this.selectedYear,this.selectedMonth);

        this.dayNoteViews = new ArrayList<>();
        this.dayBlock.removeAllViews();
        int cellWidth = this.screenWidthDp / 12 ;

        int cellHeight = (int)(this.cellSize*1.25f /density);

        for(int i=0;i<days;i++) {

            // Twelve days per row, each row three cell heights tall. Example: day 15 (i = 14) with
            // cellWidth 30 and cellHeight 17 sits at left 60 dp and top 51 dp.
            int left = (i%12)*cellWidth;
            int top = (i/12)*cellHeight*3;

            final RelativeLayout rl =  (RelativeLayout)layoutRelative(new RelativeLayout(getContext()),cellWidth,cellHeight*3,left,top,density);

            rl.setTag(i+1);

            // The Integer tag equals the boxed selectedDay only when the values match, so exactly
            // the selected day is highlighted.
            if(rl.getTag().equals(this.selectedDay)) {
                rl.setBackgroundColor(ColorTheme.colorPaleYellow);

                final TextView button = (TextView)layoutRelative(new TextView(getContext()),cellWidth,cellHeight,0,cellHeight*2,density);

                button.setGravity(Gravity.CENTER);
                button.setBackgroundColor(ColorTheme.colorBronze) ;
                button.setTextColor(Color.WHITE);
                button.setTextSize(TypedValue.COMPLEX_UNIT_PX,smallTextSize);
                button.setText("记事");

                // Key with unpadded numbers, e.g. "2024-3-5", matching the string loadNotes builds
                // from a note.
                button.setTag(R.id.tag_first,this.selectedYear+"-"+this.selectedMonth+"-"+(i+1));

                // Final copy of the row top for the listener, used to place the day note box under
                // this row.
                final int top0 = top;

                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String content;
                        if(noteMode==1) {
                            hideNoteBoxes();
                            return;
                        }

                        hideNoteBoxes();

                        content = (String)view.getTag(R.id.tag_second);

                        if(content==null) {
                            content = "";
                        }

                        if(((TextView)view).getText().equals("查看")) {
                            String dateText = (String) view.getTag(R.id.tag_first);
                            String[] parts = dateText.split("-");
                            int year = Integer.parseInt(parts[0]);
                            int month = Integer.parseInt(parts[1]);
                            int day = Integer.parseInt(parts[2]);

                            showNoteContent(2, content, year, month, day);

                            // place the day note box just below the row of the tapped day
                            dayNoteBox = (RelativeLayout)AppHeader.layoutRelative(dayNoteBox,PaiPanNoteFragment.this.screenWidthDp,LinearLayout.LayoutParams.WRAP_CONTENT,0,(int)(top0+cellHeight*3),density);

                        }
                        else {
                            // Opens the editor for the current selection; level 2 keeps all three
                            // date parts.
                            openNoteEditor(2,content,selectedYear,selectedMonth,selectedDay);
                        }
                    }
                });

                dayNoteButton = button;

                rl.addView(button);
            }

            // Final copy of cellHeight for the 查看 listener below, which offsets the note box by
            // one row height.
            final int cellHeight1 = cellHeight;

            rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(noteMode==1) {
                        hideNoteBoxes();
                        return;
                    }

                    hideNoteBoxes();

                    // Year and month are unchanged, so only the day grid is rebuilt.
                    int day = (int)view.getTag();
                    selectedDay = day;

                    buildDayButtons();
                    loadNotes();
                }
            });

            this.dayBlock.addView(rl);

            TextView day_text =(TextView)layoutRelative(new TextView(getContext()),cellWidth,LinearLayout.LayoutParams.WRAP_CONTENT,0,0,density);

            day_text.setGravity(Gravity.CENTER) ;
            day_text.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
            day_text.setText(""+(i+1));

            rl.addView(day_text);

            final TextView button = (TextView)layoutRelative(new TextView(getContext()),cellWidth,cellHeight,0,cellHeight*2,density);

            button.setGravity(Gravity.CENTER);
            button.setTextColor(ColorTheme.colorBronze) ;
            button.setTextSize(TypedValue.COMPLEX_UNIT_PX,smallTextSize);
            button.setText("查看");
            // Same unpadded "y-m-d" key as the 记事 button, so loadNotes can match notes to either
            // view.
            button.setTag(R.id.tag_first,this.selectedYear+"-"+this.selectedMonth+"-"+(i+1));

            // The row top in dp is kept on the view itself so the click handler can place the note
            // box under this row.
            button.setTag(R.id.tag_three,top);

            button.setVisibility(View.GONE);

            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(noteMode==1) {
                        hideNoteBoxes();
                        return;
                    }

                    hideNoteBoxes();

                    String dateText = (String)view.getTag(R.id.tag_first);
                    String[] parts = dateText.split("-");
                    int year = Integer.parseInt(parts[0]);
                    int month = Integer.parseInt(parts[1]);
                    int day = Integer.parseInt(parts[2]);

                    String content = (String)view.getTag(R.id.tag_second);

                    showNoteContent(2,content,year,month,day);

                    // Row top plus one row height (cellHeight1*3) gives the box's top offset in
                    // dp, directly below the tapped day's row.
                    int top = (int)view.getTag(R.id.tag_three);

                    dayNoteBox = (RelativeLayout)AppHeader.layoutRelative(dayNoteBox,PaiPanNoteFragment.this.screenWidthDp,LinearLayout.LayoutParams.WRAP_CONTENT,0,(int)(top+cellHeight1*3),density);

                    selectedDay = day;

                    buildDayButtons();

                    loadNotes();
                }
            });

            dayNoteViews.add(button);

            rl.addView(button);

        }
    }

    /**
     * Rebuilds the single row of 12 month cells for selectedYear, replacing monthNoteViews;
     * loadNotes must follow.
     */
    private void buildMonthButtons() {

        this.monthNoteViews = new ArrayList<>();
        this.monthBlock.removeAllViews();
        int cellWidth = this.screenWidthDp / 12 ;

        int cellHeight = (int)(this.cellSize*1.25f /density);

        for(int i=0;i<12;i++) {

            int left = i*cellWidth;

            final RelativeLayout rl =  (RelativeLayout)layoutRelative(new RelativeLayout(getContext()),cellWidth,cellHeight*3,left,0,density);

            rl.setTag(i+1);

            // Same boxed Integer comparison as the day grid: only the selected month is
            // highlighted and gets the 记事 button.
            if(rl.getTag().equals(this.selectedMonth)) {
                rl.setBackgroundColor(ColorTheme.colorPaleYellow);

                final TextView button = (TextView)layoutRelative(new TextView(getContext()),cellWidth,cellHeight,0,cellHeight*2,density);

                button.setGravity(Gravity.CENTER);
                button.setBackgroundColor(ColorTheme.colorBronze) ;
                button.setTextColor(Color.WHITE);
                button.setTextSize(TypedValue.COMPLEX_UNIT_PX,smallTextSize);
                button.setText("记事");
                // Key is "year-month" without padding, e.g. "2024-3", matching loadNotes' month
                // key.
                button.setTag(R.id.tag_first,this.selectedYear+"-"+(i+1));

                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String content;

                        if(noteMode==1) {
                            hideNoteBoxes();
                            return;
                        }

                        hideNoteBoxes();

                        content = (String)view.getTag(R.id.tag_second);
                        String yyyymm = (String)view.getTag(R.id.tag_first);
                        String[] parts = yyyymm.split("-");
                        int year = Integer.parseInt(parts[0]);
                        int month = Integer.parseInt(parts[1]);

                        if(content==null) {
                            content = "";
                        }

                        if(((TextView)view).getText().equals("查看")) {
                            showNoteContent(1,content,year,month,0);
                        }
                        else {
                            // Level 1 keeps year and month; the day is zeroed by the editor's
                            // listener.
                            openNoteEditor(1,content,selectedYear,selectedMonth,selectedDay);
                        }
                    }
                });

                rl.addView(button);

                this.monthNoteButton = button;
            }

            rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(noteMode==1) {
                        hideNoteBoxes();
                        return;
                    }

                    hideNoteBoxes();

                    // Choosing a month resets the day to today's only when it is the current month
                    // of the current year, otherwise to day 1, which every month has.
                    int month = (int)view.getTag();
                    selectedMonth = month;

                    if(selectedYear==currentYear&&selectedMonth==currentMonth) {
                        selectedDay = currentDay;
                    }
                    else {
                        selectedDay = 1;
                    }

                    // The year row is left as is; only the month highlight and the day grid depend
                    // on the new month.
                    buildMonthButtons();
                    buildDayButtons();
                    loadNotes();

                }
            });

            this.monthBlock.addView(rl);

            TextView month_text =(TextView)layoutRelative(new TextView(getContext()),cellWidth,LinearLayout.LayoutParams.WRAP_CONTENT,0,0,density);

            month_text.setGravity(Gravity.CENTER) ;
            month_text.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
            month_text.setText((i+1)+"月");

            rl.addView(month_text);

            final TextView button = (TextView)layoutRelative(new TextView(getContext()),cellWidth,cellHeight,0,cellHeight*2,density);

            button.setGravity(Gravity.CENTER);
            button.setTextColor(ColorTheme.colorBronze) ;
            button.setTextSize(TypedValue.COMPLEX_UNIT_PX,smallTextSize);
            button.setText("查看");

            // Each month's key uses the selectedYear current at build time, so the row must be
            // rebuilt whenever the year changes.
            button.setTag(R.id.tag_first,this.selectedYear+"-"+(i+1));

            button.setVisibility(View.GONE);

            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(noteMode==1) {
                        hideNoteBoxes();
                        return;
                    }

                    hideNoteBoxes();

                    String yyyymm = (String) view.getTag(R.id.tag_first);
                    String[] parts = yyyymm.split("-");
                    int year = Integer.parseInt(parts[0]);
                    int month = Integer.parseInt(parts[1]);

                    String content = (String)view.getTag(R.id.tag_second);

                    showNoteContent(1,content,year,month,0);

                    // The box opened above stays open through the rebuild, since the rebuild never
                    // hides it.
                    selectedMonth = month;

                    if(selectedYear==currentYear&&selectedMonth==currentMonth) {
                        selectedDay = currentDay;
                    }
                    else {
                        selectedDay = 1;
                    }

                    buildMonthButtons();
                    buildDayButtons();

                    loadNotes();
                }
            });

            monthNoteViews.add(button);

            rl.addView(button);

        }

    }

    /**
     * Scrolls to whatever scrollX holds: the offset computed in onCreateView, or the offset saved
     * before a rebuild.
     */
    public void scrollToSelectedYear() {
        this.yearScroll.smoothScrollTo(this.scrollX,0);
    }

    /**
     * Must be called before the view is created. The true-solar-time setting chooses which date string
     * becomes dateText: 1 means the true-solar-time date, as on the other chart pages, anything
     * else the entered date.
     */
    public void bindChart(Chart chart) {
        this.chart = chart;

        if(chart.getUseSunTime()==1) {
            this.dateText = chart.getSunTime();
        }
        else {
            this.dateText = chart.getSolarDate();
        }

    }

    /**
     * Resets every note marker, reads the chart's notes from DataStore, rebuilds the note list and
     * marks each cell or button whose date key matches a note.
     */
    private void loadNotes() {
        // All 查看 views are hidden and emptied first, so a deleted note leaves no marker behind.
        for(int i = 0;i<this.yearNoteViews.size();i++) {
            this.yearNoteViews.get(i).setTag(R.id.tag_second,"");
            this.yearNoteViews.get(i).setVisibility(View.GONE);
        }

        for(int i=0;i<this.monthNoteViews.size();i++) {
            this.monthNoteViews.get(i).setTag(R.id.tag_second,"");
            this.monthNoteViews.get(i).setVisibility(View.GONE);
        }

        for(int i=0;i<this.dayNoteViews.size();i++) {
            this.dayNoteViews.get(i).setTag(R.id.tag_second,"");
            this.dayNoteViews.get(i).setVisibility(View.GONE);
        }

        // The 记事 buttons lose their note text and their 查看 label; the loop below restores both
        // where a note still exists.
        if(this.yearNoteButton!=null) {
            this.yearNoteButton.setTag(R.id.tag_second,"");
            this.yearNoteButton.setText("记事");
        }

        if(this.monthNoteButton!=null) {
            this.monthNoteButton.setTag(R.id.tag_second,"");
            this.monthNoteButton.setText("记事");
        }

        if(this.dayNoteButton!=null) {
            this.dayNoteButton.setTag(R.id.tag_second,"");
            this.dayNoteButton.setText("记事");
        }

        // Only this chart's notes; the order returned here decides the date labels below.
        this.notes = DataStore.getInstance().listNotes(this.chart.getId());

        this.noteReportBlock.removeAllViews();

        int lastYear = 0;
        int lastMonth = 0;

        for(int i=0;i<this.notes.size();i++) {
            Note note = this.notes.get(i);

            LinearLayout ll = new LinearLayout(getContext());

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);

            ll.setLayoutParams(lp);

            // Each list row splits its width 2.5 : 0.5 : 7 between the date, a spacer and the note
            // text.
            ll.setWeightSum(10);

            this.noteReportBlock.addView(ll);

            TextView date = new TextView(getContext());
            lp = new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.WRAP_CONTENT,2.5f);

            date.setLayoutParams(lp);

            ll.setPadding(0,0,0,10);

            ll.addView(date);

            date.setGravity(Gravity.TOP|Gravity.RIGHT);

            // Year notes use the larger cellSize text so they stand out as headings among month
            // and day entries.
            if(note.getYear()>0&&note.getMonth()==0) {
                date.setText(note.getYear()+"年");
                date.setTextSize(TypedValue.COMPLEX_UNIT_PX,cellSize);
            }

            // The year prefix is left off when the note before it has the same year. Example:
            // (2024,3,0) then (2024,4,0) shows "2024年3月" and "4月".
            if(note.getYear()>0&&note.getMonth()>0&&note.getDay()==0) {
                String match = "";

                if(lastYear!=note.getYear()) {
                    match = note.getYear()+"年";
                }

                date.setText(match+note.getMonth()+"月");
                date.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
            }

            // Year and month prefixes are dropped when they repeat from the previous note.
            // Example: (2024,3,0), (2024,3,5), (2024,4,1) shows "2024年3月", "5日", "4月1日". Notes
            // with year 0 get no date text.
            if(note.getYear()>0&&note.getMonth()>0&&note.getDay()>0) {
                String match = "";

                if(lastYear!=note.getYear()) {
                    match = note.getYear()+"年";
                }

                if(lastYear!=note.getYear()||lastMonth!=note.getMonth()) {
                    match += note.getMonth()+"月";
                }

                date.setText(match+note.getDay()+"日");
                date.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
            }

            // Kept after every note, year notes included, so a day note following a year note of
            // the same year gets no year prefix.
            lastYear = note.getYear();
            lastMonth = note.getMonth();

            View spacer = new View(getContext());

            lp = new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.WRAP_CONTENT,0.5f);

            spacer.setLayoutParams(lp);

            ll.addView(spacer);

            TextView content = new TextView(getContext());

            lp = new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.WRAP_CONTENT,7f);

            content.setLayoutParams(lp);

            ll.addView(content);

            content.setGravity(Gravity.TOP|Gravity.LEFT);
            content.setText(note.getContent());

            if (note.getYear() > 0 && note.getMonth()==0) {

                // The selected year's own 查看 view stays hidden; its 记事 button below shows the note
                // instead.
                if(note.getYear()!=this.selectedYear) {
                    for (int j = 0; j < this.yearNoteViews.size(); j++) {
                        int year = (int) this.yearNoteViews.get(j).getTag(R.id.tag_first);
                        if (year == note.getYear()) {
                            this.yearNoteViews.get(j).setTag(R.id.tag_second, note.getContent());
                            this.yearNoteViews.get(j).setVisibility(View.VISIBLE);
                        }
                    }
                }

                if((this.yearNoteButton!=null)) {
                    int year = (int) this.yearNoteButton.getTag(R.id.tag_first);
                    if (year == note.getYear()) {
                        this.yearNoteButton.setTag(R.id.tag_second, note.getContent());
                        this.yearNoteButton.setText("查看");
                    }
                }
            }

            if (note.getYear() > 0 && note.getMonth() > 0 && note.getDay() ==0) {

                // Month cells exist only for selectedYear, so notes from other years are skipped;
                // the selected month is handled through its 记事 button.
                if(note.getYear() ==this.selectedYear&&note.getMonth() != this.selectedMonth) {
                    String yyyymm = note.getYear() +"-"+note.getMonth();
                    for (int j = 0; j < this.monthNoteViews.size(); j++) {
                        String cellDate = (String) this.monthNoteViews.get(j).getTag(R.id.tag_first);
                        if (cellDate.equals(yyyymm)) {
                            this.monthNoteViews.get(j).setTag(R.id.tag_second, note.getContent());
                            this.monthNoteViews.get(j).setVisibility(View.VISIBLE);
                        }
                    }
                }

                if((this.monthNoteButton!=null)) {
                    String yyyymm = note.getYear() +"-"+note.getMonth();
                    String cellDate = (String) this.monthNoteButton.getTag(R.id.tag_first);
                    if (cellDate.equals(yyyymm)) {
                        this.monthNoteButton.setTag(R.id.tag_second, note.getContent());
                        this.monthNoteButton.setText("查看");
                    }
                }
            }

            // Day markers follow the same rule: only days of the shown month, with the selected
            // day left to its 记事 button.
            if (note.getYear() > 0 && note.getMonth() > 0 && note.getDay() > 0) {

                if(note.getYear() ==this.selectedYear&&note.getMonth()==this.selectedMonth&&note.getDay()!=this.selectedDay) {
                    String yyyymmdd = note.getYear() +"-"+note.getMonth()+"-"+note.getDay();
                    for (int j = 0; j < this.dayNoteViews.size(); j++) {
                        String cellDate = (String) this.dayNoteViews.get(j).getTag(R.id.tag_first);
                        if (cellDate.equals(yyyymmdd)) {
                            this.dayNoteViews.get(j).setTag(R.id.tag_second, note.getContent());
                            this.dayNoteViews.get(j).setVisibility(View.VISIBLE);
                        }
                    }
                }

                if((this.dayNoteButton!=null)) {
                    String yyyymmdd = note.getYear() +"-"+note.getMonth()+"-"+note.getDay();
                    String cellDate = (String) this.dayNoteButton.getTag(R.id.tag_first);
                    if (cellDate.equals(yyyymmdd)) {
                        this.dayNoteButton.setTag(R.id.tag_second, note.getContent());
                        this.dayNoteButton.setText("查看");
                    }
                }
            }
        }
    }

    /**
     * Sends a request to remove the note at chartId and the given date key. Month and day are 0
     * for year-level and month-level notes, as set by the editor listener.
     */
    private void deleteRemoteNote(String chartId,int year,int month,int day) {

        JsonFetchTask jsonFetchTask = new JsonFetchTask();

        // The result is ignored; the local deletion has already been saved and reloaded.
        jsonFetchTask.setListener(new JsonFetchTask.OnResultListener() {
            @Override
            public void onResult(JSONObject result, int total) {

            }
        });

        // Session key and client id come from AppPrefs; the date parts are appended as plain
        // numbers.
        String url = "https://api.notesync.example/api/srv/sync_delete_note.php?session="+AppPrefs.getSessionKey(getContext())+"&clientid="+AppPrefs.getClientId(getContext());
        url = url+"&userid="+chartId+"&year="+year+"&month="+month+"&day="+day;
        jsonFetchTask.execute(url);
    }

    /**
     * Uploads every note from every chart, not only this chart's notes. Fields are joined with
     * "<,>" and records with "|". Apostrophes are stripped from the content only, and any "<,>" or
     * "|" inside it is sent in full-width form, so it can't split the upload.
     */
    private void saveNotesToServer() {
        List<Note> notes = DataStore.getInstance().listAllNotes();

        String noteTxt = "";

        for (int i = 0; i < notes.size(); i++) {
            Note note = notes.get(i);

            noteTxt += note.getChartId() + "<,>" + note.getYear() + "<,>" + note.getMonth() + "<,>"
                    + note.getDay() + "<,>" + note.getContent().replace("'", "").replace("|", "｜").replace("<,>", "<，>");

            // The separator goes only between records; e.g. two notes give
            // "a<,>2024<,>3<,>0<,>x|b<,>2024<,>0<,>0<,>y".
            if (i < notes.size() - 1) {
                noteTxt += "|";
            }
        }

        JsonFetchTask task = new JsonFetchTask();
        task.setExtraKey(noteTxt);

        task.setListener(new JsonFetchTask.OnResultListener() {
            @Override
            public void onResult(org.json.JSONObject result, int code) {
                // DataStore is told the sync finished only when the server returns 1; any other
                // code leaves that state untouched.
                if (code == 1) {
                    DataStore.getInstance().finishNoteSync();
                }
            }
        });

        // Only the session and client id go in the URL; the note text is handed to the task
        // through setExtraKey.
        String apiUrl = "https://api.notesync.example/api/srv/sync_note.php?session=";
        apiUrl += AppPrefs.getSessionKey(getContext());
        apiUrl += "&clientid=" + AppPrefs.getClientId(getContext());

        task.execute(apiUrl);
    }
}
