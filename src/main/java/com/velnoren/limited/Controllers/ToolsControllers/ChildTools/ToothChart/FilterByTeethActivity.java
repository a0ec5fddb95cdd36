/*
 * Lets the user choose which tooth types or which statuses a tooth chart filter keeps, and returns
 * the chosen names as a string list in the result Intent. The mode depends on which extra arrived:
 * "selected_teeth_list" gives four tooth options, and anything else gives two status options.
 * mTeethOrStatusList holds the options with a checked flag that TeethChartAdapter draws.
 * mSelectedTeethOrStatusList holds the chosen names, and the "all" radio button is updated
 * alongside both on every tap. Apply or the done menu returns the list under the key it came in
 * on, and the toolbar back arrow cancels.
 */
package com.velnoren.limited.Controllers.ToolsControllers.ChildTools.ToothChart;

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

public class FilterByTeethActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.ll_all_teeth)
    LinearLayout mAllTeethLL;

    @BindView(R.id.rb_all_teeth)
    RadioButton mAllTeethRB;

    @BindView(R.id.tv_select_filter_type)
    TextViewPlus mTvFilterType;

    @BindView(R.id.filter_tooth_chart_list)
    NonScrollListView mListView;

    @BindView(R.id.btn_apply)
    Button mApplyBTN;

    /**
     * Option rows in a fixed order set in onCreate; each row's flag drives its checkbox.
     */
    ArrayList<TeethOrStatusModel> mTeethOrStatusList = new ArrayList<TeethOrStatusModel>();
    TeethChartAdapter mTeethOrStatusAdapter;

    private boolean mIsFilterByTeeth;
    private String mMemberId = null;
    /**
     * Names the user has chosen; onCreate matches them to options ignoring case, and an empty list
     * is treated as "everything".
     */
    ArrayList<String> mSelectedTeethOrStatusList = new ArrayList<>();

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_filter_by_teeth;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setSupportActionBar(toolbar);
        toolbar.setTitle("");
        toolbar.setSubtitle("");
        toolbar.setNavigationIcon(R.drawable.back_icon);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        mMemberId = getIntent().getStringExtra("EXTRA_MEMBER_ID");

        // The mode is decided by whether the key is present, not by its value, so a present but
        // null list still gives tooth mode.
        if (getIntent().hasExtra("selected_teeth_list")) {
            mIsFilterByTeeth = true;
            mSelectedTeethOrStatusList = getIntent().getStringArrayListExtra("selected_teeth_list");
        } else {
            mSelectedTeethOrStatusList = getIntent().getStringArrayListExtra("selected_status_list");
        }

        mTvFilterType.setText(mIsFilterByTeeth ? getString(R.string.tooth_filter_select_tooth_filter) : getString(R.string.tooth_filter_select_status_filter));

        // The null guard lets the empty-selection branch below add to the list without a check.
        if (mSelectedTeethOrStatusList == null) {
            mSelectedTeethOrStatusList = new ArrayList<>();
        }

        mAllTeethRB.setOnClickListener(this);

        // Every option starts checked; the flags are cleared below only when the incoming
        // selection is partial.
        if (mIsFilterByTeeth) {
            mTeethOrStatusList.add(new TeethOrStatusModel(getString(R.string.tooth_filter_first_molar),true));
            mTeethOrStatusList.add(new TeethOrStatusModel(getString(R.string.tooth_filter_second_molar),true));
            mTeethOrStatusList.add(new TeethOrStatusModel(getString(R.string.tooth_filter_canine),true));
            mTeethOrStatusList.add(new TeethOrStatusModel(getString(R.string.tooth_filter_incisor),true));
        } else {
            mTeethOrStatusList.add(new TeethOrStatusModel(getString(R.string.tooth_chart_erupted),true));
            mTeethOrStatusList.add(new TeethOrStatusModel(getString(R.string.tooth_chart_shedded),true));
        }

        // An empty selection means everything is selected
        if(mSelectedTeethOrStatusList!=null) {
            if(mSelectedTeethOrStatusList.size()>0) {
                // A list whose size equals the option count is taken as "all" without comparing
                // names. For a partial list such as ["Canine"] in tooth mode, all four flags are
                // cleared and only the canine row is set again.
                if(mSelectedTeethOrStatusList.size()!=mTeethOrStatusList.size()) {
                    for (int i = 0; i < mTeethOrStatusList.size(); i++) {
                        mTeethOrStatusList.get(i).setFlag(false);
                    }

                    for (int i = 0; i < mSelectedTeethOrStatusList.size(); i++) {
                        for (int j = 0; j < mTeethOrStatusList.size(); j++) {
                            if (mTeethOrStatusList.get(j).getTeethOrStatusName().equalsIgnoreCase(mSelectedTeethOrStatusList.get(i))) {
                                mTeethOrStatusList.get(j).setFlag(true);
                            }
                        }
                    }
                }

            }else{
                // An empty incoming list is filled with every option name, so the screen opens
                // with all options checked and "all" selected.
                if(mIsFilterByTeeth) {
                    mSelectedTeethOrStatusList.add(getString(R.string.tooth_filter_first_molar));
                    mSelectedTeethOrStatusList.add(getString(R.string.tooth_filter_second_molar));
                    mSelectedTeethOrStatusList.add(getString(R.string.tooth_filter_canine));
                    mSelectedTeethOrStatusList.add(getString(R.string.tooth_filter_incisor));
                }else{
                    mSelectedTeethOrStatusList.add(getString(R.string.tooth_chart_erupted));
                    mSelectedTeethOrStatusList.add(getString(R.string.tooth_chart_shedded));
                }
            }
        }

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands back the unchanged launching intent with RESULT_CANCELED, so no edit made
                // here reaches the caller.
                Intent intent = getIntent();
                setResult(RESULT_CANCELED, intent);
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        });

        if(mSelectedTeethOrStatusList != null) {
            // 4 and 2 must match the number of options added above for the "all" button to start
            // in the right state.
            int count = mIsFilterByTeeth ? 4 : 2;
            if (mSelectedTeethOrStatusList.size() == count) {
                mAllTeethRB.setChecked(true);
            } else {
                mAllTeethRB.setChecked(false);
            }
        }

        mAllTeethLL.setOnClickListener(this);
        mApplyBTN.setOnClickListener(this);
        mTeethOrStatusAdapter = new TeethChartAdapter();
        mListView.setAdapter(mTeethOrStatusAdapter);
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_top_right_done, menu);
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The done action returns the same result as the Apply button; super still runs
        // afterwards.
        if (id == R.id.action_done) {
            finishWithResult();
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case  R.id.btn_apply:
                finishWithResult();
                break;

            // Tapping "all" rebuilds the selection from every option name in list order, sets
            // every flag, and redraws the rows.
            case R.id.ll_all_teeth:
            case R.id.rb_all_teeth:
                mAllTeethRB.setChecked(true);
                mSelectedTeethOrStatusList.clear();
                for(int i=0;i<mTeethOrStatusList.size();i++){
                    mTeethOrStatusList.get(i).setFlag(true);
                    mSelectedTeethOrStatusList.add(mTeethOrStatusList.get(i).getTeethOrStatusName());
                }
                mTeethOrStatusAdapter.notifyDataSetChanged();
                break;

            default:
                break;
        }
    }


    private void finishWithResult() {
        Intent intent = getIntent();
        // The list goes back under the same key it arrived on, so the caller finds it where it
        // sent it.
        if (mIsFilterByTeeth) {
            intent.putExtra("selected_teeth_list", mSelectedTeethOrStatusList);
        } else {
            intent.putExtra("selected_status_list", mSelectedTeethOrStatusList);
        }
        setResult(RESULT_OK, intent);
        finish();
    }


    /**
     * Row view cache stored in each row's tag, so recycled rows skip the findViewById lookups.
     */
    class ViewHolder {
        CheckBox chk;
        TextView txtView;
        RelativeLayout linearTop;
    }


    private class TeethChartAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mTeethOrStatusList.size();
        }

        @Override
        public Object getItem(int position) {
            return mTeethOrStatusList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }


        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            View rowView = convertView;
            if (rowView == null) {
                holder = new ViewHolder();
                rowView = LayoutInflater.from(FilterByTeethActivity.this).inflate(R.layout.adapter_filter_tool_layout, parent, false);
                holder.chk = (CheckBox) rowView.findViewById(R.id.chk);
                holder.linearTop = (RelativeLayout) rowView.findViewById(R.id.linear_top);
                holder.chk.setTypeface(FontUtil.getSFUIDisplay_Regular());
                holder.txtView = (TextView) rowView.findViewById(R.id.txt_est);
                holder.txtView.setTypeface(FontUtil.getSFUIDisplay_Regular());
                rowView.setTag(holder);
            } else {
                holder = (ViewHolder) rowView.getTag();
            }

            holder.txtView.setText(mTeethOrStatusList.get(position).getTeethOrStatusName());
            // The checkbox state comes only from the model flag each time a row is bound.
            if(mTeethOrStatusList.get(position).flag){
                holder.chk.setChecked(true);
            }else{
                holder.chk.setChecked(false);
            }
            // A new listener is set on every bind so it captures this row's position and holder.
            // It changes the checkbox, the row's flag and the selection list.
            holder.linearTop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAllTeethRB.setChecked(false);
                    // Checking adds the name once and turns "all" on when every option is
                    // selected. Unchecking removes the name, and an emptied selection turns "all"
                    // back on, matching the rule that empty means everything.
                    if (!holder.chk.isChecked()) {
                        holder.chk.setChecked(true);
                        mTeethOrStatusList.get(position).setFlag(true);
                        if (!mSelectedTeethOrStatusList.contains(mTeethOrStatusList.get(position).getTeethOrStatusName())) {
                            mSelectedTeethOrStatusList.add(mTeethOrStatusList.get(position).getTeethOrStatusName());
                        }
                        if(mTeethOrStatusList.size() == mSelectedTeethOrStatusList.size()){
                            mAllTeethRB.setChecked(true);
                        }else{
                            mAllTeethRB.setChecked(false);
                        }
                    } else {
                        holder.chk.setChecked(false);
                        mTeethOrStatusList.get(position).setFlag(false);
                        mSelectedTeethOrStatusList.remove(mTeethOrStatusList.get(position).getTeethOrStatusName());
                        if(mSelectedTeethOrStatusList.size() == 0){
                            mAllTeethRB.setChecked(true);
                        }
                    }
                }
            });

            return rowView;

        }
    }


    /**
     * One filter option: the text shown and returned, plus whether its row is checked.
     */
    class TeethOrStatusModel {

        String teethOrStatusName;

        public TeethOrStatusModel(String teethOrStatusName,boolean flag) {
            this.teethOrStatusName = teethOrStatusName;
            this.flag = flag;
        }

        public String getTeethOrStatusName() {
            return teethOrStatusName;
        }

        public void setTeethOrStatusName(String teethOrStatusName) {
            this.teethOrStatusName = teethOrStatusName;
        }

        boolean flag;

        public boolean getFlag() {
            return flag;
        }

        public void setFlag(boolean flag) {
            this.flag = flag;
        }


    }

}
