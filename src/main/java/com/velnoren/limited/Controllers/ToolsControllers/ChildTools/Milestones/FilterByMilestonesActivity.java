/*
 * Shows a screen that filters milestones either by four milestone types or by three accomplishment
 * states, chosen by which list extra the launching intent carries. onCreate builds the option rows
 * and marks which are checked from the incoming selection, keeping the "all" radio button in step.
 * The adapter's row clicks and the two "all" controls then edit mSelectedTypeOrAccomplishmentList.
 * finishWithResult returns that list with RESULT_OK under the key it arrived with, while the
 * toolbar back arrow returns RESULT_CANCELED. Options are matched by their display text, so the
 * list holds resource strings rather than ids.
 */
package com.velnoren.limited.Controllers.ToolsControllers.ChildTools.Milestones;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseActivity;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.FontUtil;
import com.velnoren.limited.views.NonScrollListView;
import com.velnoren.limited.views.TextViewPlus;

import java.util.ArrayList;

/**
 * Lets the user filter milestones by type or by accomplishment
 */

public class FilterByMilestonesActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.toolbar)
    Toolbar  toolbar;
    @BindView(R.id.ll_all_milestones)
    LinearLayout     mAllMilestonesLL;
    @BindView(R.id.rb_all_milestones)
    RadioButton      mAllMilestonesRB;
    @BindView(R.id.filter_milestone_list)
    NonScrollListView    mListView;
    @BindView(R.id.tv_milestone_filter_select_by)
    TextViewPlus     mTvMilestoneFilterSelectBy;
    @BindView(R.id.btn_apply)
    Button           mApplyBTN;
    /**
     * Option rows drawn by the adapter; each row's flag decides whether its checkbox starts
     * checked when the row is bound.
     */
    ArrayList<TypeOrAccomplishmentModel> mMilestoneTypeOrAccomplishmentList = new ArrayList<>();
    MilestoneFilterAdapter mMilestoneFilterAdapter;
    int                    mSelectedCount;
    /**
     * True when the intent carried "selected_milestone_type_list". It decides the option set, the
     * heading text and the extra key used for the result.
     */
    private boolean        mIsFilterByMilestoneType;
    private String         mMemberId                            = null;
    /**
     * Names of the currently selected options. This is the list handed back to the caller, and an
     * empty list on entry is treated as every option selected.
     */
    ArrayList<String> mSelectedTypeOrAccomplishmentList = new ArrayList<>();

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_filter_by_milestones;
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(toolbar);
        toolbar.setTitle("");
        toolbar.setSubtitle("");
        toolbar.setNavigationIcon(R.drawable.back_icon);
        if (getSupportActionBar() != null) getSupportActionBar().setDisplayShowTitleEnabled(false);

        mMemberId = getIntent().getStringExtra("EXTRA_MEMBER_ID");
        // The presence of the type key alone picks type mode, even if its value is null; otherwise
        // accomplishment mode reads the other key, which may also be absent.
        if (getIntent().hasExtra("selected_milestone_type_list")) {
            mIsFilterByMilestoneType = true;
            mSelectedTypeOrAccomplishmentList = getIntent().getStringArrayListExtra("selected_milestone_type_list");
            mTvMilestoneFilterSelectBy.setText(getString(R.string.milestone_filter_select_by_type));
        } else {
            mSelectedTypeOrAccomplishmentList = getIntent().getStringArrayListExtra("selected_milestone_accomplishment_list");
            mTvMilestoneFilterSelectBy.setText(getString(R.string.milestone_filter_select_by_accomplishment));
        }
        // getStringArrayListExtra returns null when the key is missing, so the field is replaced
        // with an empty list to keep later size, add and remove calls working.
        if (mSelectedTypeOrAccomplishmentList == null) {
            mSelectedTypeOrAccomplishmentList = new ArrayList<>();
        }
        mAllMilestonesRB.setOnClickListener(this);
        // Setup Milestone list
        if (mIsFilterByMilestoneType) {
            // Every option starts checked; the block below unchecks them only when a partial
            // selection arrived.
            mMilestoneTypeOrAccomplishmentList.add(new TypeOrAccomplishmentModel(getString(R.string.milestone_type_cognitive_development), true));
            mMilestoneTypeOrAccomplishmentList.add(new TypeOrAccomplishmentModel(getString(R.string.milestone_type_language_communication), true));
            mMilestoneTypeOrAccomplishmentList.add(new TypeOrAccomplishmentModel(getString(R.string.milestone_type_social_emotional), true));
            mMilestoneTypeOrAccomplishmentList.add(new TypeOrAccomplishmentModel(getString(R.string.milestone_type_physical_development), true));
        } else {
            mMilestoneTypeOrAccomplishmentList.add(new TypeOrAccomplishmentModel(getString(R.string.accomplished_milestones_title), true));
            mMilestoneTypeOrAccomplishmentList.add(new TypeOrAccomplishmentModel(getString(R.string.milestone_unaccomplished), true));
            mMilestoneTypeOrAccomplishmentList.add(new TypeOrAccomplishmentModel(getString(R.string.milestone_unaccomplished_date_unknown), true));
        }
        if (mSelectedTypeOrAccomplishmentList != null) {
            if (mSelectedTypeOrAccomplishmentList.size() > 0) {
                // A selection the same size as the option list is taken as everything selected and
                // leaves all flags true. Otherwise every flag is cleared, then set again for each
                // option whose name matches a selected name ignoring case. For example, one
                // incoming type name gives 1 != 4, so only that row stays checked.
                if (mSelectedTypeOrAccomplishmentList.size() != mMilestoneTypeOrAccomplishmentList.size()) {
                    for (int i = 0; i < mMilestoneTypeOrAccomplishmentList.size(); i++) {
                        mMilestoneTypeOrAccomplishmentList.get(i).setFlag(false);
                    }
                    for (int j = 0; j < mSelectedTypeOrAccomplishmentList.size(); j++) {
                        for (int i = 0; i < mMilestoneTypeOrAccomplishmentList.size(); i++) {
                            if (mMilestoneTypeOrAccomplishmentList.get(i).getTypeOrAccomplishmentName().equalsIgnoreCase(mSelectedTypeOrAccomplishmentList.get(j))) {
                                mMilestoneTypeOrAccomplishmentList.get(i).setFlag(true);
                            }
                        }
                    }
                }
            } else {
                // An empty incoming selection is expanded to every option name, so the result
                // lists all options unless the user narrows it.
                if (mIsFilterByMilestoneType) {
                    mSelectedTypeOrAccomplishmentList.add(getString(R.string.milestone_type_cognitive_development));
                    mSelectedTypeOrAccomplishmentList.add(getString(R.string.milestone_type_language_communication));
                    mSelectedTypeOrAccomplishmentList.add(getString(R.string.milestone_type_social_emotional));
                    mSelectedTypeOrAccomplishmentList.add(getString(R.string.milestone_type_physical_development));
                } else {
                    mSelectedTypeOrAccomplishmentList.add(getString(R.string.accomplished_milestones_title));
                    mSelectedTypeOrAccomplishmentList.add(getString(R.string.milestone_unaccomplished));
                    mSelectedTypeOrAccomplishmentList.add(getString(R.string.milestone_unaccomplished_date_unknown));
                }
            }
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hands back the launching intent with its original extras, together with
                // RESULT_CANCELED.
                Intent intent = getIntent();
                setResult(Activity.RESULT_CANCELED, intent);
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        });
        if (mSelectedTypeOrAccomplishmentList != null) {
            // 4 and 3 are the option counts added above for type and accomplishment mode, so they
            // must follow any change to that list.
            int selectedSizes = mIsFilterByMilestoneType ? 4 : 3;
            if (mSelectedTypeOrAccomplishmentList.size() == selectedSizes) {
                mAllMilestonesRB.setChecked(true);
            } else {
                mAllMilestonesRB.setChecked(false);
            }
        }

        mAllMilestonesLL.setOnClickListener(this);
        mApplyBTN.setOnClickListener(this);

        // The adapter is created after the flags are final, so the first draw reflects the
        // incoming selection.
        mMilestoneFilterAdapter = new MilestoneFilterAdapter();
        mListView.setAdapter(mMilestoneFilterAdapter);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_top_right_done, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The Done menu item and the Apply button both end through finishWithResult.
        if (id == R.id.action_done) {
            finishWithResult();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_apply:
                finishWithResult();
                break;
            // Tapping the "all" row or its radio button checks every option, rebuilds the selected
            // list in option order, then redraws the rows so their checkboxes match.
            case R.id.ll_all_milestones:
                mAllMilestonesRB.setChecked(true);
                mSelectedTypeOrAccomplishmentList.clear();
                for (int i = 0; i < mMilestoneTypeOrAccomplishmentList.size(); i++) {
                    mMilestoneTypeOrAccomplishmentList.get(i).setFlag(true);
                    mSelectedTypeOrAccomplishmentList.add(mMilestoneTypeOrAccomplishmentList.get(i).getTypeOrAccomplishmentName());
                }
                mMilestoneFilterAdapter.notifyDataSetChanged();
                break;

            case R.id.rb_all_milestones:
                mAllMilestonesRB.setChecked(true);
                mSelectedTypeOrAccomplishmentList.clear();
                for (int i = 0; i < mMilestoneTypeOrAccomplishmentList.size(); i++) {
                    mMilestoneTypeOrAccomplishmentList.get(i).setFlag(true);
                    mSelectedTypeOrAccomplishmentList.add(mMilestoneTypeOrAccomplishmentList.get(i).getTypeOrAccomplishmentName());
                }
                mMilestoneFilterAdapter.notifyDataSetChanged();
                break;

        }
    }

    private void finishWithResult() {
        // Reuses the launching intent and puts the list under the key that matches the mode,
        // replacing the incoming extra of that key.
        Intent intent = getIntent();
        if (mIsFilterByMilestoneType) {
            intent.putExtra("selected_milestone_type_list", mSelectedTypeOrAccomplishmentList);
        } else {
            intent.putExtra("selected_milestone_accomplishment_list", mSelectedTypeOrAccomplishmentList);
        }
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    //====================================================================================================================================
    // Adapter
    //====================================================================================================================================

    class ViewHolder {
        /**
         * Holds one row's views so that a recycled row skips the findViewById calls.
         */
        CheckBox       chk;
        TextView       txtView;
        RelativeLayout linearTop;
    }

    /**
     * Adapter to show the filter options
     */
    private class MilestoneFilterAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            return mMilestoneTypeOrAccomplishmentList.size();
        }

        @Override
        public Object getItem(int i) {
            return mMilestoneTypeOrAccomplishmentList.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Every row reports id 0, so ids cannot tell rows apart.
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            View vi = convertView;
            final ViewHolder holder;
            // A new row is inflated and its views looked up once, with fonts set. A recycled row
            // reuses the holder stored as its tag.
            if (convertView == null) {
                holder = new ViewHolder();
                vi = LayoutInflater.from(FilterByMilestonesActivity.this).inflate(R.layout.adapter_filter_tool_layout, parent, false);
                holder.chk = (CheckBox) vi.findViewById(R.id.chk);
                holder.linearTop = (RelativeLayout) vi.findViewById(R.id.linear_top);
                holder.chk.setTypeface(FontUtil.getSFUIDisplay_Regular());
                holder.txtView = (TextView) vi.findViewById(R.id.txt_est);
                holder.txtView.setTypeface(FontUtil.getSFUIDisplay_Regular());
                vi.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The checkbox state is set from the model's flag on every bind, because a recycled
            // view may still show another row's state.
            holder.txtView.setText(mMilestoneTypeOrAccomplishmentList.get(position).getTypeOrAccomplishmentName());
            if (mMilestoneTypeOrAccomplishmentList.get(position).flag) {
                holder.chk.setChecked(true);
            } else {
                holder.chk.setChecked(false);
            }
            final ViewHolder finalHolder = holder;
            // A fresh listener is set on every bind, replacing the one from the row this view last
            // showed, so position refers to the current row.
            holder.linearTop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click toggles the checkbox directly and edits the selected list by name.
                    // Unchecking removes the name, and if nothing is left the "all" button is
                    // checked again, matching the empty-means-all rule in onCreate. Checking adds
                    // the name only once and checks "all" when the selected count reaches the
                    // option count, for example 3 of 3 in accomplishment mode.
                    mAllMilestonesRB.setChecked(false);
                    if (finalHolder.chk.isChecked()) {
                        finalHolder.chk.setChecked(false);
                        mMilestoneTypeOrAccomplishmentList.get(position).setFlag(false);
                        mSelectedTypeOrAccomplishmentList.remove(mMilestoneTypeOrAccomplishmentList.get(position).getTypeOrAccomplishmentName());
                        if (mSelectedTypeOrAccomplishmentList.size() == 0) {
                            mAllMilestonesRB.setChecked(true);
                        }
                    } else {
                        finalHolder.chk.setChecked(true);
                        mMilestoneTypeOrAccomplishmentList.get(position).setFlag(true);
                        if (!mSelectedTypeOrAccomplishmentList.contains(mMilestoneTypeOrAccomplishmentList.get(position).getTypeOrAccomplishmentName())) {
                            mSelectedTypeOrAccomplishmentList.add(mMilestoneTypeOrAccomplishmentList.get(position).getTypeOrAccomplishmentName());
                        }
                        if (mMilestoneTypeOrAccomplishmentList.size() == mSelectedTypeOrAccomplishmentList.size()) {
                            mAllMilestonesRB.setChecked(true);
                        } else {
                            mAllMilestonesRB.setChecked(false);
                        }
                    }
                }
            });
            return vi;
        }
    }

    //====================================================================================================================================
    // Internal Classes

    class TypeOrAccomplishmentModel {
        /**
         * Display text of the option, which is also the value placed in the result list.
         */
        String typeOrAccomplishmentName;
        /**
         * Whether the row is drawn checked when the adapter binds it.
         */
        boolean flag;

        public TypeOrAccomplishmentModel(String name, boolean check) {
            this.typeOrAccomplishmentName = name;
            this.flag = check;
        }

        public String getTypeOrAccomplishmentName() {
            return typeOrAccomplishmentName;
        }

        public void setTypeOrAccomplishmentName(String name) {
            this.typeOrAccomplishmentName = name;
        }

        public boolean getFlag() {
            return flag;
        }

        public void setFlag(boolean check) {
            this.flag = check;
        }
    }

}
