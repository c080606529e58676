/*
 * Shows saved user records as a list split into group tabs, filters them by name as the user
 * types, lets the user select several rows and delete them, and opens a chart screen for a tapped
 * row. onCreateView finds the views and wires the buttons. refreshList rebuilds the shared state
 * (groups, idToName, idToUsers, userFieldsMap, filterViews) from DataStore and then calls
 * loadUsers, which builds a fresh adapter from idToUsers. Because loadUsers and the button
 * handlers read that state and the adapter, refreshList must have run after the view was created
 * before they are used.
 */
package com.solnetia.ykbz.ui.home;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.bazi.core.Chart;
import app.bazi.core.DataStore;
import app.bazi.core.GroupEntry;
import app.citypicker.ColorTheme;
import app.user.adapter.UserListAdapter;
import app.bazi.AppPrefs;
import app.bazi.JsonFetchTask;

import com.solnetia.ykbz.AppHeader;
import com.solnetia.ykbz.PaiPanActivity;
import com.solnetia.ykbz.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UserListFragment extends Fragment implements  TextView.OnEditorActionListener{

    public ImageButton deleteButton;
    public EditText searchInput;
    public View rootView;
    public int screenWidth;
    public int screenWidthDp;
    public float density;
    public TextView doButton;
    public TextView cancelButton;
    public LinearLayout operationBlock;
    public TextView clearSearchButton;

    /**
     * Id of the group tab whose users are listed when no search text is present. It keeps its
     * value across refreshes, so the chosen tab stays selected after a search is cleared or
     * records are deleted; it starts on the group with id 1.
     */
    public int  selectedId=1;
    public List<GroupEntry> groups;
    public LinearLayout filterContainer;
    /**
     * These maps are replaced on every refreshList: idToUsers maps a group id to raw record lines,
     * and userFieldsMap maps a record's field 0 to all its comma-split fields.
     */
    public HashMap<Integer,String> idToName;
    public HashMap<Integer,List<String>> idToUsers;
    public HashMap<String,String[]> userFieldsMap;
    public UserListAdapter adapter;
    /**
     * The do button's switch handles only the value 0, which the delete button sets.
     */
    public int editMode=0;
    public ListView listView;
    public List<TextView> filterViews;
    public float textSize;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView= inflater.inflate(R.layout.fragment_user_list, container, false);
        DisplayMetrics dm=new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth=dm.widthPixels;
        int screenHeight=dm.heightPixels;
        density=dm.density;
        // Search text size is one thirtieth of the screen width in pixels, e.g. 1080 px wide gives
        // 36 px.
        textSize=screenWidth/30f;
        // Width in dp, e.g. 1080 px at density 3.0 gives 360; passed to the adapter for row
        // layout.
        screenWidthDp= (int) (screenWidth/density);
        searchInput= (EditText) rootView.findViewById(R.id.input_search);
        TextView btnFilter= (TextView) rootView.findViewById(R.id.btn_filter);
        filterContainer= (LinearLayout) rootView.findViewById(R.id.group_block);
        listView= (ListView) rootView.findViewById(R.id.uesrlistview);
        deleteButton= (ImageButton) rootView.findViewById(R.id.btn_delete);
        doButton= (TextView) rootView.findViewById(R.id.btn_do);
        cancelButton= (TextView) rootView.findViewById(R.id.btn_cancel);
        operationBlock= (LinearLayout) rootView.findViewById(R.id.opration_block);
        clearSearchButton= (TextView) rootView.findViewById(R.id.btn_clear_search);

        searchInput.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);


        // Switches the current adapter into selection mode (mode 1) and shows the confirm/cancel
        // bar; adapter is only created by loadUsers, so a list must have been loaded first.
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editMode=0;
                adapter.setMode(1);
                adapter.notifyDataSetChanged();
                operationBlock.setVisibility(View.VISIBLE);

            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mode 0 leaves selection mode without deleting anything.
                adapter.setMode(0);
                adapter.notifyDataSetChanged();
                operationBlock.setVisibility(View.GONE);
            }
        });

        doButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Captured as final so the dialog's confirm handler deletes exactly the rows that
                // were selected when the button was pressed.
                final List<String> tags=adapter.getSelectedTags();

                switch (editMode) {
                    case 0:

                        // The title shows the selection count, e.g. three selected rows give
                        // "确定删除3条记录？".
                        new AlertDialog.Builder(UserListFragment.this.getContext())
                                .setTitle("确定删除"+tags.size()+"条记录？")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        operationBlock.setVisibility(View.GONE);
                                        if (tags != null) {
                                            String tagStr = "";
                                            // Each record is removed from the local store while
                                            // its tag is joined into a comma list, e.g. tags a, b,
                                            // c give "a,b,c".
                                            for (int j = 0; j < tags.size(); j++) {
                                                DataStore.getInstance().deleteUser(tags.get(j));
                                                tagStr += tags.get(j);
                                                if (j < tags.size() - 1) {
                                                    tagStr += ",";
                                                }
                                            }
                                            // With nothing selected the joined string stays empty
                                            // and no server request is made.
                                            if(!tagStr.equals("")){
                                                // The joined tags travel as the task's extra key;
                                                // the session key and client id from preferences go
                                                // in the query string.
                                                JsonFetchTask deleteTask = new JsonFetchTask();
                                                deleteTask.setExtraKey(tagStr);
                                                final String deleteUrl = "https://api.backend-service.example/api/srv/sync_del.php?" +
                                                        "session=" + AppPrefs.getSessionKey(getContext()) +
                                                        "&clientid="+ AppPrefs.getClientId(getContext());
                                                deleteTask.execute(deleteUrl);
                                            }

                                        }

                                        // Rebuilding from DataStore drops the deleted rows;
                                        // refreshList installs a new adapter, so the mode reset
                                        // below applies to that new one.
                                        refreshList();
                                        adapter.setMode(0);
                                        adapter.notifyDataSetChanged();

                                    }
                                })
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {

                                    }
                                }).show();
                        break;
                }
            }
        });
        clearSearchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Emptying the field fires the text watcher, which rebuilds the list without a
                // filter.
                AppHeader.hideKeyboard(searchInput.getWindowToken(),getActivity());
                if(!searchInput.getText().equals("")){
                    searchInput.setText("");}
            }
        });
        searchInput.setInputType(InputType.TYPE_CLASS_TEXT);
        // The keyboard's search key only hides the keyboard (see onEditorAction); the filtering
        // itself happens live in the text watcher.
        searchInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchInput.setOnEditorActionListener(this);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Every edit, including each typed character, rebuilds the groups and the list
                // from DataStore.
                refreshList();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        return rootView;
    }

    public void setListener(UserSelectListener listener) {
        this.listener = listener;
    }

    public UserSelectListener listener;
    /**
     * Creates a new adapter for the users stored under the given group id in idToUsers. If the id
     * has no entry, it returns early and the list keeps its previous adapter.
     */
    public final void loadUsers(int tag){
        List<String> contacts=idToUsers.get(tag);
        if(contacts==null){
            return;
        }


        // Edit taps inside a row are forwarded with the row's record id only when a listener has
        // been set through setListener.
        adapter=new UserListAdapter(getActivity(),screenWidthDp,density,screenWidth,new UserListAdapter.EditListener() {
            @Override
            public void onEditClick(String mobile) {
                if(listener!=null){
                    listener.onUserSelected(mobile);
                }
            }
        });
        adapter.setData(contacts);
        // The new adapter is not in selection mode, so the delete bar goes with the old one.
        operationBlock.setVisibility(View.GONE);

        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The row view's tag is used as the key into userFieldsMap; a key that refreshList
                // did not record makes the tap do nothing.
                String mobile= (String) view.getTag();
                String[] userFields=userFieldsMap.get(mobile);
                if(userFields==null){
                    return;
                }
                AppHeader.hideKeyboard(searchInput.getWindowToken(),getActivity());

                Chart ppUser=new Chart();
                // Fields used by position: 0 id, 1 name, 2 date, 4 gender, 5 sun-time flag, 6 sun
                // time, 9 city; fields 4 and 5 must be integer text or parseInt throws.
                ppUser.setId(userFields[0]);
                ppUser.setName(userFields[1]);
                ppUser.setDate(userFields[2]);
                ppUser.setGender(Integer.parseInt(userFields[4]));
                ppUser.setUseSunTime(Integer.parseInt(userFields[5]));
                ppUser.setSunTime(userFields[6]);
                ppUser.setCity(userFields[9]);
                Intent paiPanIntent=new Intent(getActivity(),PaiPanActivity.class);
                Bundle paiPanBundle=new Bundle();
                // The chart travels as a Serializable under the key "ppUser" for PaiPanActivity to
                // read.
                paiPanBundle.putSerializable("ppUser",ppUser);
                paiPanIntent.putExtras(paiPanBundle);
                startActivity(paiPanIntent);

            }
        });

    }


    public interface UserSelectListener{
        void onUserSelected(String mobile);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        AppHeader.hideKeyboard(searchInput.getWindowToken(),getActivity());
        return false;
    }

    /**
     * Reads the search text, rebuilds the group tabs in filterContainer, sorts every record from
     * DataStore into its group's list, and then loads either the search group or the selected tab.
     */
    public void refreshList() {
        String searchStr= searchInput.getText().toString();
        filterContainer.removeAllViews();
        // With a search active, the stored groups are replaced by one tab "全部" with id 0 that
        // collects every match.
        if(searchStr.equals("")) {
            groups = DataStore.getInstance().getGroups();
        }else{
            groups=new ArrayList<>();
            GroupEntry groupEntry=new GroupEntry();
            groupEntry.setId(0);
            groupEntry.setName("全部");
            groups.add(groupEntry);
        }
        idToName=new HashMap<>();
        idToUsers=new HashMap<>();
        userFieldsMap=new HashMap<>();
        filterViews=new ArrayList<>();
        for (int i = 0; i <groups.size(); i++) {
            TextView itemView=new TextView(getContext());
            itemView.setText(groups.get(i).getName());
            itemView.setTag(groups.get(i).getId());
            // Zero width with weight 1 gives every tab an equal share of the row.
            itemView.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT,1f));
            itemView.setTextSize(16);
            itemView.setGravity(Gravity.CENTER);
            // Only the tab whose id equals selectedId is drawn in the selected color; during a
            // search that is the case only when selectedId is 0.
            itemView.setTextColor(groups.get(i).getId()==selectedId? ColorTheme.colorSelectedText:ColorTheme.colorGold);
            itemView.setPadding(0,20,0,20);
            filterContainer.addView(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tag holds the group id set above; all tabs are reset to gold before the
                    // tapped one is highlighted.
                    selectedId= (int) view.getTag();
                    loadUsers(selectedId);
                    for (int i = 0; i < filterViews.size(); i++) {
                        filterViews.get(i).setTextColor(ColorTheme.colorGold);
                    }
                    TextView itemView= (TextView) view;
                    itemView.setTextColor(ColorTheme.colorSelectedText);
                }
            });

            // Every group gets an empty list first, so the records added below have a list to
            // join.
            List<String> selectUsers=new ArrayList<>();
            idToUsers.put(groups.get(i).getId(),selectUsers);
            filterViews.add(itemView);
            idToName.put(groups.get(i).getId(),groups.get(i).getName());

        }
        List<String> userData=DataStore.getInstance().getUserRecords();
        for (int i = 0; i < userData.size(); i++) {
            String userStr=userData.get(i);
            String[] userFields=userStr.split(",");
            if(!searchStr.equals("")){
                // Matching is a case-sensitive substring test on the name field, e.g. "明" matches
                // "李明".
                if(userFields[1].indexOf(searchStr)==-1){
                    continue;
                }
            }
            // Field 10 holds the group id; the record is added to the list stored in idToUsers
            // under that id.
            int gId=Integer.parseInt(userFields[10]);
            // search results are all listed under group 0
            if(!searchStr.equals("")){
                gId=0;
            }
            userFieldsMap.put(userFields[0],userFields);
            idToUsers.get(gId).add(userStr);
        }
        // A search always shows group 0, while selectedId is left untouched so the earlier tab
        // comes back once the search is cleared.
        if(!searchStr.equals("")){
            loadUsers(0);
        }else
            loadUsers(selectedId);

    }


}
