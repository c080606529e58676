/*
 * Feeds a list view of saved user records, each a comma-separated string split into fields.
 * setData sorts records into a priority group (field 13 equal to "1") and a normal group, and
 * getItem and getView index positions through the priority group first, then the normal group.
 * getView fills a row with name, date, gender icon, an eight-character field shown as two
 * four-character lines and the animal for its second character. Mode 0 shows an edit button that
 * passes the record's first field to the EditListener. Any other mode shows a select toggle that
 * adds or removes that field in selectedTags, which setMode creates anew.
 */
package app.user.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import app.bazi.BaziCalendar;

import com.solnetia.ykbz.R;

import java.util.ArrayList;
import java.util.List;

public class UserListAdapter extends BaseAdapter implements SectionIndexer {
    public LayoutInflater inflater;

    public int mode = 0;
    public List<String[]> priorityItems;
    public List<String[]> normalItems;
    public List<String> selectedTags;
    public UserListAdapter.EditListener editListener;
    /**
     * Sizes are in pixels, applied with COMPLEX_UNIT_PX in getView.
     */
    public float nameTextSize,dateTextSize,remarkTextSize;
    public Context context;

    public UserListAdapter(Context context,int screenWidth,float topMargin,int dh,EditListener editListener){
        // Sizes scale with dh: for dh=1040, names get 40px, dates about 34.7px and remarks about
        // 28.9px.
        this.nameTextSize=dh/26.0f;
        this.dateTextSize=dh/30.0f;
        this.remarkTextSize=dh/36.0f;
        this.editListener=editListener;
        this.context=context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Finds branch in BaziCalendar.branchesTable and returns the animal at the same index, so both
     * tables must share order. A branch with no match yields an empty string.
     */
    public final String getZodiacSymbol(String branch){
        String[] zodiacs={
                "鼠","牛","虎","兔","龙","蛇","马","羊","猴","鸡","狗","猪"
        };
        for(int i=0;i<BaziCalendar.branchesTable.length;i++){
            if(BaziCalendar.branchesTable[i].equals(branch)){
                return  zodiacs[i];
            }
        }
        return "";
    }

    public List<String> getSelectedTags(){
        return selectedTags;
    }

    public void setMode(int mode){
        this.mode=mode;
        // A fresh list drops any earlier selection. Until setMode runs, selectedTags is null, so
        // the select toggle must not be tapped before then.
        this.selectedTags=new ArrayList<>();
    }

    public void setData(List<String> list){
        normalItems=new ArrayList<>();
        priorityItems=new ArrayList<>();
        for(int i=0;i<list.size();i++){
            // Each record needs at least 14 fields or arr[13] throws. Within each group, records
            // keep the order of the input list.
            String[] arr=list.get(i).split(",");
            if(arr[13].equals("1")){//是否优先
                priorityItems.add(arr);
            }else{
                normalItems.add(arr);
            }
        }
    }

    @Override
    public int getCount() {
        return priorityItems.size()+normalItems.size();
    }

    @Override
    public Object getItem(int position) {
        // Example: with 2 priority and 3 normal items, position 3 maps to normalItems index 1.
        int index=position;
        List<String[]> items=priorityItems;
        if(position>=items.size()){
            items=normalItems;
            index-=priorityItems.size();
        }
        return items.get(index);
    }

    @Override
    public long getItemId(int position) {
        String[] user=null;
        if(position<priorityItems.size()){
            user=priorityItems.get(position);
        }else {
            user=normalItems.get(position-priorityItems.size());
        }
        return position;
    }


    @Override
    public Object[] getSections() {
        return new Object[0];
    }

    @Override
    public int getPositionForSection(int i) {
        return 0;
    }

    @Override
    public int getSectionForPosition(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        boolean isNew=false;
        View view = convertView;
        if (view == null) {
            view = inflater.inflate(R.layout.view_user, null);
            isNew = true;
        }
        ImageView imgSex_iv = (ImageView) view
                .findViewById(R.id.user_Header);
        TextView username_tv = (TextView) view.findViewById(R.id.user_name);
        TextView date_tv = (TextView) view.findViewById(R.id.user_date);
        TextView bz_tv= (TextView) view.findViewById(R.id.user_bz);
        TextView zodiac_tv= (TextView) view.findViewById(R.id.user_chinese_zodiac);

        ImageView btnEdit= (ImageView) view.findViewById(R.id.btn_item_edit);
        ImageView btnSelect= (ImageView) view.findViewById(R.id.btn_item_select);
        RelativeLayout rBlock= (RelativeLayout) view.findViewById(R.id.right_block);

        username_tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,nameTextSize);
        date_tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,dateTextSize);
        bz_tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,remarkTextSize);
        zodiac_tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,dateTextSize);

        //操作块会消费点击事件
        if(isNew){
            // The empty listener makes the right-hand block take its own clicks so they do not
            // reach the row.
            rBlock.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            // Attached only when inflating: the listener reads the record from the view's tag at
            // click time, and recycled views keep it.
            btnSelect.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImageView tv=(ImageView) v;
                    String tag= (String) tv.getTag();
                    if(selectedTags.contains(tag)){
                        selectedTags.remove(tag);
                        tv.setImageResource(R.mipmap.item_select);
                    }else {
                        selectedTags.add(tag);
                        tv.setImageResource(R.mipmap.item_selected);
                    }
                }
            });
        }

        String[] record=null;
        int index=position;
        List<String[]> items=priorityItems;
        if(index>=items.size()){
            items=normalItems;
            index-=priorityItems.size();
        }
        record=items.get(index);

        btnSelect.setTag(record[0]);
        // Rebuilt from selectedTags on every bind, because a recycled view may still show another
        // record's selection.
        btnSelect.setImageResource(selectedTags != null && selectedTags.contains(record[0]) ? R.mipmap.item_selected : R.mipmap.item_select);
        btnEdit.setTag(record[0]);
        // Replaced on every bind. The id comes from the button's tag at click time, and nothing
        // happens without a listener.
        btnEdit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(editListener!=null){
                    editListener.onEditClick(v.getTag().toString());
                }
            }
        });

        if(mode==0){
            btnEdit.setVisibility(View.VISIBLE);
            btnSelect.setVisibility(View.GONE);
        }else {
            btnEdit.setVisibility(View.GONE);
            btnSelect.setVisibility(View.VISIBLE);
        }
        view.setTag(record[0]);
        // Field 4 must be numeric or parseInt throws. A value of 1 picks sex1 and any other value
        // picks sex0.
        int gender 			= Integer.parseInt(record[4]);
        String username 	= record[1];
        // Keeps the text before the first space of field 2, then the part of field 3 between the
        // first 年 and the next space. Field 3 must contain 年, or index 1 throws.
        String date 		= record[2].split(" ")[0]+" "+record[3].split("年")[1].split(" ")[0];

        if (gender == 1)
            imgSex_iv.setImageDrawable(context.getResources().getDrawable(R.mipmap.sex1));
        else
            imgSex_iv.setImageDrawable(context.getResources().getDrawable(R.mipmap.sex0));

        username_tv.setText(username);
        date_tv.setText(date);
        String bz= record[11];
        // Field 11 is read as alternating characters. For ABCDEFGH, line0 is ACEG and line1 is
        // BDFH, with line1 taking everything from index 7 on. It needs at least seven characters.
        String yearBranch=bz.substring(1,2);
        String line0 =bz.substring(0,1)+bz.substring(2, 3)+bz.substring(4, 5)+bz.substring(6, 7);
        String line1 =bz.substring(1,2)+bz.substring(3, 4)+bz.substring(5, 6)+bz.substring(7);
        bz_tv.setText(line0+"\n"+line1);
        zodiac_tv.setText(getZodiacSymbol(yearBranch));
        return view;
    }

    public interface EditListener{
        public void onEditClick(String tag);
    }
}
