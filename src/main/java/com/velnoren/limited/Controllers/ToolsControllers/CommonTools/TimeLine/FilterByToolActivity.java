/*
 * Lets the user pick which tools filter the timeline, for one member given by "EXTRA_MEMBER_ID"
 * or, without it, for all children and pregnancies. onCreate asks FamilyManager for the tool names
 * of those members, and createToolList turns them into ToolModel rows whose flags come from the
 * earlier choice in "EXTRA_MEMBER_TYPE_LIST". Row taps and the "All" row or radio edit the shared
 * selectedTool list, and finishWithResult returns it in the "selected_tool" extra with RESULT_OK.
 * When every tool is chosen, that list is reduced to the single entry "All".
 */
package com.velnoren.limited.Controllers.ToolsControllers.CommonTools.TimeLine;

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
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyMemberModel;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.FontUtil;
import com.velnoren.limited.views.NonScrollListView;

import java.util.ArrayList;
import java.util.List;

public class FilterByToolActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.ll_all_tool)
    LinearLayout allToolLL;
    @BindView(R.id.rb_all_tool)
    RadioButton allToolRB;
    @BindView(R.id.filter_timeline_list)
    NonScrollListView listView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.btn_apply)
    Button applyBTN;

    TimelineAdapter timelineAdapter;
    /**
     * One row per entry of timelineArray after "Manage Tools" has been dropped.
     */
    ArrayList<ToolModel> toolList;
    /**
     * Tool names the user has chosen; it may also hold the entry "All", which stands for every
     * tool.
     */
    ArrayList<String> selectedTool = new ArrayList<>();

    /**
     * Tool names on offer; createToolList removes "Manage Tools" from this same list, so later
     * size checks count without it.
     */
    ArrayList<String> timelineArray = new ArrayList<>();

    private String mMemberId = null;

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

        selectedTool = getIntent().getStringArrayListExtra("EXTRA_MEMBER_TYPE_LIST");


        List<FamilyMemberModel> members = new ArrayList<>();
        // An id that FamilyManager cannot resolve leaves members empty, which also removes
        // "Timeline" below.
        if (mMemberId != null) {
            FamilyMemberModel memberModel = FamilyManager.INSTANCE.getMemberModel(mMemberId);
            if (memberModel != null) {
                members.add(memberModel);
            }
        } else {
            members = FamilyManager.INSTANCE.getAllChildAndPregnancy();
        }

        timelineArray = FamilyManager.INSTANCE.getToolsByFamily(members);

        // With no members, "Timeline" is not offered as a filter.
        if(members != null && members.size() == 0){
            if(timelineArray.contains("Timeline"))
                timelineArray.remove("Timeline");
        }

        // The radio gets its own listener because a tap on it is taken by the radio itself and not
        // passed to allToolLL.
        allToolRB.setOnClickListener(this);

        toolList = createToolList(timelineArray, false);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = getIntent();
                setResult(RESULT_CANCELED, in);
                finish();

                // Only the back path sets this slide animation; apply and done finish with the
                // default transition.
                FilterByToolActivity.this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        });


        allToolLL.setOnClickListener(this);
        applyBTN.setOnClickListener(this);
        timelineAdapter = new TimelineAdapter(toolList);
        listView.setAdapter(timelineAdapter);
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_filter_by_tool;
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    /**
     * With flag true, or when selectedTool is empty or holds "All", every row is ticked and every
     * name is added to selectedTool without duplicates. Otherwise a row is ticked only if its name
     * is in selectedTool. Example with tools A, B, C: an incoming ["B"] gives flags false, true,
     * false and an unchecked radio, while ["All"] gives three ticked rows, makes selectedTool
     * [All, A, B, C] and checks the radio through the "All" test.
     */
    private ArrayList<ToolModel> createToolList(ArrayList<String> timelineArray, boolean flag) {

        ArrayList<ToolModel> finalList = new ArrayList<>();

        if(timelineArray != null && timelineArray.size() != 0){
            if(timelineArray.contains("Manage Tools")){
                timelineArray.remove("Manage Tools");
            }
            if (flag) {
                for (int i = 0; i < timelineArray.size(); i++) {
                    ToolModel model = new ToolModel();
                    model.setToolName(timelineArray.get(i));
                    model.setFlag(true);

                    if(!selectedTool.contains(timelineArray.get(i)))
                        selectedTool.add(timelineArray.get(i));

                    finalList.add(model);
                }

            } else {

                if ( selectedTool == null || (selectedTool.size() != 0 && !selectedTool.contains("All"))) {

                    for (int i = 0; i < timelineArray.size(); i++) {
                        ToolModel model = new ToolModel();
                        model.setToolName(timelineArray.get(i));
                        model.setFlag(this.selectedTool==null?false:this.selectedTool.contains(timelineArray.get(i)));
                        finalList.add(model);
                    }

                } else {
                    // Nothing or "All" preselected: every tool is selected
                    for (int i = 0; i < timelineArray.size(); i++) {
                        ToolModel model = new ToolModel();
                        model.setToolName(timelineArray.get(i));
                        model.setFlag(true);

                        if(!selectedTool.contains(timelineArray.get(i)))
                            selectedTool.add(timelineArray.get(i));
                        finalList.add(model);
                    }

                }


            }
        }

        // The "All" test is needed because a kept "All" entry makes selectedTool one longer than
        // timelineArray.
        if (selectedTool != null && (selectedTool.size() == timelineArray.size() || selectedTool.contains("All"))) {
            allToolRB.setChecked(true);
        }else
            allToolRB.setChecked(false);
        return finalList;

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_top_right_done, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.action_done) {
            finishWithResult();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.ll_all_tool:

                allToolRB.setChecked(true);

                // The new adapter makes the rows redraw from the rebuilt flags.
                toolList = createToolList(timelineArray, true);

                timelineAdapter = new TimelineAdapter(toolList);
                listView.setAdapter(timelineAdapter);
                break;

            case R.id.rb_all_tool:

                allToolRB.setChecked(true);

                // Same as the row case, for taps that land on the radio itself.
                toolList = createToolList(timelineArray, true);

                timelineAdapter = new TimelineAdapter(toolList);
                listView.setAdapter(timelineAdapter);

                break;


            case R.id.btn_apply:
                finishWithResult();

                break;

        }
    }

    private void finishWithResult() {
        // Example: with three tools all ticked one by one, the sizes match, so the caller gets
        // ["All"] rather than three names.
        if (allToolRB.isChecked() || timelineArray.size() == selectedTool.size()) {
            selectedTool.clear();
            selectedTool.add("All");
        }
        else
            selectedTool.remove("All");

        Intent in = getIntent();
        // The ArrayList is stored through the Serializable overload of putExtra.
        in.putExtra("selected_tool",selectedTool);
        setResult(RESULT_OK, in);
        finish();

    }


    private class TimelineAdapter extends BaseAdapter {

        final ArrayList<ToolModel> mTimeLine;

        TimelineAdapter(ArrayList<ToolModel> array) {
            mTimeLine = array;
        }

        @Override
        public int getCount() {
            return mTimeLine.size();
        }

        @Override
        public Object getItem(int position) {
            return mTimeLine.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder holder;

            if (convertView == null) {

                holder = new ViewHolder();
                convertView = LayoutInflater.from(FilterByToolActivity.this).inflate(R.layout.adapter_filter_tool_layout, parent, false);

                holder.chk = convertView.findViewById(R.id.chk);
                holder.linearTop = convertView.findViewById(R.id.linear_top);
                holder.chk.setTypeface(FontUtil.getSFUIDisplay_Regular());

                holder.txtView = convertView.findViewById(R.id.txt_est);
                holder.txtView.setTypeface(FontUtil.getSFUIDisplay_Regular());

                convertView.setTag(holder);
            } else
                holder = (ViewHolder) convertView.getTag();

            holder.txtView.setText(mTimeLine.get(position).getToolName());

            if (mTimeLine.get(position).flag) {
                holder.chk.setChecked(true);
            } else {
                holder.chk.setChecked(false);
            }

            final ViewHolder finalHolder = holder;
            holder.linearTop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // "All" is removed before counting, so the size comparison below counts real
                    // tool names only.
                    allToolRB.setChecked(false);

                    if(selectedTool.contains("All")){
                        selectedTool.remove("All");
                    }

                    if (!finalHolder.chk.isChecked()) {
                        finalHolder.chk.setChecked(true);
                        mTimeLine.get(position).setFlag(true);

                        if(!selectedTool.contains(mTimeLine.get(position).getToolName()))
                            selectedTool.add(mTimeLine.get(position).getToolName());

                        // Example: with four rows and three names selected, ticking the fourth
                        // makes the sizes equal and checks the radio.
                        if (mTimeLine.size() == selectedTool.size()) {
                            allToolRB.setChecked(true);
                        } else {
                            allToolRB.setChecked(false);
                        }

                    } else {

                        finalHolder.chk.setChecked(false);
                        mTimeLine.get(position).setFlag(false);

                        selectedTool.remove(mTimeLine.get(position).getToolName());

                        // An empty selection turns the radio back on, so finishWithResult sends
                        // "All" instead of nothing.
                        if (selectedTool.size() == 0) {
                            allToolRB.setChecked(true);
                        }
                    }
                }
            });
            return convertView;
        }
    }

    class ViewHolder {
        CheckBox chk;
        TextView txtView;

        RelativeLayout linearTop;
    }

    /**
     * One row's tool name and ticked state; getView reads the flag field directly.
     */
    class ToolModel {

        String toolName;
        boolean flag;

        public String getToolName() {
            return toolName;
        }

        public void setToolName(String id) {
            this.toolName = id;
        }

        public boolean getFlag() {
            return flag;
        }

        public void setFlag(boolean flag) {
            this.flag = flag;
        }

    }
}
