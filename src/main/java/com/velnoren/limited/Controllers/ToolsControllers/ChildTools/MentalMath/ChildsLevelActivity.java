/*
 * Shows a single-choice list of quiz levels for one family member and saves the chosen level to
 * the server. onCreate reads the current and maximum levels plus a member id from the launching
 * intent, builds labels "Level 1" to "Level N", and hands them to an inner adapter. The adapter
 * and the activity share mSelectedLevel: tapping a row stores that row's zero-based position, and
 * saving sends that position plus one. Either the toolbar save item or the bottom button triggers
 * the post. On a success status the activity returns the new level to its caller and closes; other
 * outcomes show an alert and keep the screen open.
 */
package com.velnoren.limited.Controllers.ToolsControllers.ChildTools.MentalMath;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseActivity;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyMemberModel;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.FontUtil;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.NonScrollListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChildsLevelActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.lv_immu)
    NonScrollListView lv;

    @BindView(R.id.btn_save_proceed)
    Button btn_done;


    ChildLevelAdapter childLevelAdapter;
    String childName;
    /**
     * Holds a zero-based list position once the user taps a row; rows are labelled one higher than
     * their position.
     */
    int mSelectedLevel = 1,maxLevel;
    private String childId;

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing extra yields 0, which checks the first row, "Level 1".
        mSelectedLevel = getIntent().getIntExtra("CHILD_LEVEL",0);
        // A missing or non-positive maximum leaves the list empty.
        maxLevel = getIntent().getIntExtra("CHILD_MAX_LEVEL",0);
        String memberId = getIntent().getStringExtra("member_id");
        // This value is overwritten two lines below by the member's first name, so the extra has
        // no effect on the title.
        childName=getIntent().getStringExtra("EXTRA_CHILD_NAME");
        FamilyMemberModel fm = FamilyManager.INSTANCE.getFamilyMemberById(memberId);
        childName=fm.getFirstName();
        childId=fm.getId();
        // This must run after maxLevel is read, because createTopicsList sizes the list from it.
        childLevelAdapter = new ChildLevelAdapter(createTopicsList());
        lv.setAdapter(childLevelAdapter);

        setSupportActionBar(toolbar);
        // The member's name is wrapped in a black font tag, giving a title of the form "<name>’s
        // Level".
        setTitle(Html.fromHtml("<font color='#"+ "000000"+"'>"+childName+"’s Level "+ "</font>"));
        toolbar.setNavigationIcon(R.drawable.back_icon);
        toolbar.setNavigationOnClickListener(v -> finish());
        btn_done.setOnClickListener(this);

    }

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_childs_level;
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_top_right_save, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Saving from the menu still falls through to the superclass handler afterwards.
        if (id == R.id.action_save) {
            updateChildLevel(childId,mSelectedLevel);
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Labels are one-based; for example, maxLevel 3 gives "Level 1", "Level 2", "Level 3", at
     * positions 0 to 2.
     */
    private ArrayList<String> createTopicsList() {
        ArrayList<String> items = new ArrayList<>();
        for (int i = 1; i <= maxLevel; i++) {
            String level = "Level " + i;
            items.add(level);
        }
        return items;
    }

    @Override
    public void onClick(View view) {
        // Only the save button is handled here; no other view registers this listener.
        switch (view.getId()){
            case R.id.btn_save_proceed:
                updateChildLevel(childId,mSelectedLevel);


        }
    }

    /**
     * Posts the child id and the chosen level to the level endpoint, then either returns a result
     * or shows an alert, depending on the response.
     */
    private void updateChildLevel(String childId, int selectedLevel) {
        JSONObject object = new JSONObject();
        try {
            // Converts the zero-based position to its label number; tapping "Level 3" (position 2)
            // sends next_quiz_level 3.
            object.put("next_quiz_level",selectedLevel+1);
            object.put("child_id",childId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RestProcessor.INSTANCE.doPost(RestProcessor.BASIC_AUTH_HEADER,
                ApiConfig.ENDPOINT_CHILD_LEVEL_SUMMARY,
                object,
                response -> {
                    try {
                        if (response.getInt("status") == SUCCESS_CODE) {
                            // The launching intent is reused as the result, so the caller gets its
                            // own extras back with selected_level added.
                            Intent returnIntent = getIntent();
                            // This reads the field at response time, not the selectedLevel
                            // argument, so a row tapped while the request is pending changes the
                            // returned value.
                            returnIntent.putExtra("selected_level",mSelectedLevel+1);
                            setResult(RESULT_OK,returnIntent);
                            finish();
                        }
                        else {
                            // A non-success status shows the server's message and leaves the
                            // activity open.
                            Utils.makeAlert(ChildsLevelActivity.this, response.getString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                },
                error -> {
                    // A failed request shows a fixed message and leaves the selection in place so
                    // the user can retry.
                    Utils.makeAlert(ChildsLevelActivity.this, "Unable to save the level. Please check your connection and try again.");
                });
    }

    /**
     * Renders one checkbox row per level label and writes taps back into the activity's
     * mSelectedLevel.
     */
    private class ChildLevelAdapter extends BaseAdapter {

        final List<String> mChildLevelList;

        ChildLevelAdapter(List<String> childLevels) {
            mChildLevelList = childLevels;
        }

        @Override
        public int getCount() {
            return mChildLevelList.size();
        }

        @Override
        public Object getItem(int position) {
            return mChildLevelList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every item reports id 0; rows are identified only by position.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A new row inflates the layout and caches its child views in a ViewHolder tag; a
            // recycled row reuses that tag.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(ChildsLevelActivity.this).inflate(R.layout.layout_child_level_adapter, parent, false);
                viewHolder.chk = (CheckBox) convertView.findViewById(R.id.chk);
                viewHolder.chk.setTypeface(FontUtil.getSFUIDisplay_Regular());
                viewHolder.txtView = (TextView) convertView.findViewById(R.id.txt_est);
                viewHolder.txtView.setTypeface(FontUtil.getSFUIDisplay_Regular());
                viewHolder.time = (TextView) convertView.findViewById(R.id.txt_time);
                viewHolder.time.setTypeface(FontUtil.getSFUIDisplay_Regular());
                viewHolder.linearParent = (LinearLayout)convertView.findViewById(R.id.linear_top);
                convertView.setTag(viewHolder);


            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // A null label is shown as empty text.
            viewHolder.txtView.setText(mChildLevelList.get(position)==null?"":mChildLevelList.get(position));
            viewHolder.time.setVisibility(View.GONE);
            // Only the row whose position equals mSelectedLevel is checked, giving single-choice
            // behaviour.
            viewHolder.chk.setChecked(position == mSelectedLevel);
            // Both listeners are reassigned on every bind, because a recycled row may now stand
            // for a different position.
            viewHolder.linearParent.setOnClickListener(v -> {

                mSelectedLevel = position;
                // Redrawing all rows clears the check on the previously selected row.
                notifyDataSetChanged();
            });
            viewHolder.chk.setOnClickListener(v -> {

                mSelectedLevel = position;
                notifyDataSetChanged();
            });

            return convertView;
        }
    }

    /**
     * Caches a row's child views so getView does not repeat the id lookups on a recycled row.
     */
    class ViewHolder {
        CheckBox chk;
        TextView txtView;
        TextView time;
        LinearLayout linearParent;
    }
}
