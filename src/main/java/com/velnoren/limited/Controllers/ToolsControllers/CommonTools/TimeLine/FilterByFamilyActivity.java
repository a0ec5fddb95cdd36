/*
 * Lets the user pick which children and pregnancies the timeline filter covers, then returns that
 * choice to the caller. onCreate reads any earlier selection from the "EXTRA_MEMBER_LIST" extra
 * and loads the candidates from FamilyManager. updateFamilyList then sets each model's flag from
 * that selection, and FamilyAdapter draws one checkbox row per member from the flags. Row taps,
 * the "All" row and finishIntent all edit the shared selectedMember list and keep the allToolRB
 * radio in step with it. On apply or done, the selection is handed to SelectedMemberIntance and
 * the activity finishes with RESULT_OK, while back navigation finishes with RESULT_CANCELED.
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

public class FilterByFamilyActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.ll_all_tool)
    LinearLayout allToolLL;
    @BindView(R.id.rb_all_tool)
    RadioButton allToolRB;
    @BindView(R.id.filter_family_list)
    NonScrollListView listView;
    @BindView(R.id.btn_apply)
    Button applyBTN;
    /**
     * Holds the members currently ticked; it may instead hold a single model whose first name is
     * "All", standing for every member.
     */
    List<FamilyMemberModel> selectedMember = new ArrayList<>();
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Holds the same model objects shown by the adapter; updateFamilyList changes their flags in
     * place.
     */
    private List<FamilyMemberModel> memberList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(toolbar);
        toolbar.setTitle("");
        toolbar.setSubtitle("");
        toolbar.setNavigationIcon(R.drawable.back_icon);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent in = getIntent();
                setResult(RESULT_CANCELED, in);
                finish();
            }
        });

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        // This must be read before updateFamilyList, because that method decides each row's flag
        // from this list.
        selectedMember = getIntent().getParcelableArrayListExtra("EXTRA_MEMBER_LIST");

        memberList = FamilyManager.INSTANCE.getAllChildAndPregnancy();
        // Example: with three members and an incoming list holding the ids of two, the flags
        // become true, true, false and the radio stays unchecked.
        memberList = updateFamilyList(memberList, false);

        if (selectedMember.size() == 0) {
            selectedMember.addAll(memberList);
        }
        FamilyAdapter adapter = new FamilyAdapter(memberList);
        listView.setAdapter(adapter);
        allToolLL.setOnClickListener(this);
        applyBTN.setOnClickListener(this);
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_filter_by_family_acitivity;
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    /**
     * Matches on first name only; finishIntent's placeholder has nothing else set, so this is how
     * that entry is recognised.
     */
    private boolean isContainsMember(List<FamilyMemberModel> selectedMember, String name) {
        for (FamilyMemberModel model : selectedMember) {
            if (name.equals(model.getFirstName())) {
                return true;
            }
        }
        return false;
    }


    /**
     * Compares the given string with each model's id, not its first name.
     */
    private boolean isContainsId(List<FamilyMemberModel> selectedMember, String name) {
        for (FamilyMemberModel model : selectedMember) {
            if (name.equals(model.getId())) {
                return true;
            }
        }
        return false;
    }


    /**
     * Sets the flag of every model in list and returns a new list of the same objects. With flag
     * true, or with no earlier selection, or with an "All" entry, every member is marked and
     * selectedMember is rebuilt to hold all of them. Otherwise each member is marked only if its
     * id is in selectedMember. In every case the radio ends up checked only when the counts match.
     */
    private List<FamilyMemberModel> updateFamilyList(List<FamilyMemberModel> list, boolean flag) {

        List<FamilyMemberModel> finalList = new ArrayList<>();
        if (flag) {
            selectedMember.clear();
            for (FamilyMemberModel model : list) {
                model.setFlag(true);
                finalList.add(model);
                selectedMember.add(model);
            }
        } else {

            // An empty or "All" selection skips this branch, so opening the screen with no earlier
            // choice shows everyone ticked.
            if ((selectedMember.size() != 0 && !isContainsMember(selectedMember, "All"))) {

                for (FamilyMemberModel model : list) {

                    model.setFlag(isContainsId(selectedMember, model.getId()));
                    finalList.add(model);
                }

            } else {
                // The list is cleared before refilling so the "All" placeholder does not stay next
                // to the real members.
                selectedMember.clear();
                for (FamilyMemberModel model : list) {
                    model.setFlag(true);
                    finalList.add(model);
                    selectedMember.add(model);
                }

            }


        }

        // The counts are compared by size only, so in the id branch the radio is checked when
        // every id in the selection matches a listed member.
        if (selectedMember.size() == finalList.size()) {
            allToolRB.setChecked(true);
        } else {
            allToolRB.setChecked(false);
        }

        return finalList;
    }

    /**
     * Binds rows to the list it is given and reads each model's flag when it draws a row; a new
     * adapter is set after the flags change in bulk.
     */
    private class FamilyAdapter extends BaseAdapter {

        final List<FamilyMemberModel> mFamilyList;

        FamilyAdapter(List<FamilyMemberModel> familyArray) {
            mFamilyList = familyArray;
        }

        @Override
        public int getCount() {
            return mFamilyList.size();
        }

        @Override
        public Object getItem(int position) {
            return mFamilyList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Rows are recycled through ViewHolder, so the text, the checkbox state and the click
         * listener are all set again on every bind to overwrite what a reused view still shows.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder holder;

            if (convertView == null) {

                holder = new ViewHolder();
                convertView = LayoutInflater.from(FilterByFamilyActivity.this).inflate(R.layout.adapter_filter_tool_layout, parent, false);

                holder.chk = convertView.findViewById(R.id.chk);
                holder.linearTop = convertView.findViewById(R.id.linear_top);
                holder.chk.setTypeface(FontUtil.getSFUIDisplay_Regular());

                holder.txtView = convertView.findViewById(R.id.txt_est);
                holder.txtView.setTypeface(FontUtil.getSFUIDisplay_Regular());

                convertView.setTag(holder);
            } else
                holder = (ViewHolder) convertView.getTag();

            holder.txtView.setText(mFamilyList.get(position).getFirstName());

            if (mFamilyList.get(position).isFlag()) {
                holder.chk.setChecked(true);
            } else {
                holder.chk.setChecked(false);
            }

            final ViewHolder finalHolder = holder;
            holder.linearTop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The radio is cleared first and turned back on below only if every row ends
                    // up ticked.
                    allToolRB.setChecked(false);

                    if (!finalHolder.chk.isChecked()) {
                        finalHolder.chk.setChecked(true);

                        FamilyMemberModel model = mFamilyList.get(position);
                        model.setFlag(true);
                        // Example: with three rows and two already selected, this tap makes the
                        // size 3 and turns the radio on.
                        selectedMember.add(model);


                        if (selectedMember.size() == mFamilyList.size()) {
                            allToolRB.setChecked(true);
                        } else {
                            allToolRB.setChecked(false);
                        }

                    } else {

                        finalHolder.chk.setChecked(false);
                        mFamilyList.get(position).setFlag(false);

                        selectedMember.remove(mFamilyList.get(position));

                        // Clearing the last box turns the radio back on, so finishIntent sends the
                        // "All" entry rather than an empty list.
                        if (selectedMember.size() == 0) {
                            allToolRB.setChecked(true);
                        }
                    }
                }
            });


            return convertView;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_top_right_done, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.action_done) {
            finishIntent();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.ll_all_tool:

                // A new adapter follows because updateFamilyList changed every flag, and the rows
                // only read flags when they are drawn.
                allToolRB.setChecked(true);
                selectedMember.clear();
                // updateFamilyList fills selectedMember with every member
                memberList = updateFamilyList(memberList, true);

                FamilyAdapter adapter = new FamilyAdapter(memberList);
                listView.setAdapter(adapter);

                break;


            case R.id.btn_apply:

                finishIntent();

                break;

        }
    }

    private void finishIntent() {

        // A single "All" entry stands for every member
        if (allToolRB.isChecked()) {
            if (selectedMember != null) {
                selectedMember.clear();
                // isContainsMember looks for exactly this first name, so an incoming list holding
                // this entry makes updateFamilyList select everyone.
                FamilyMemberModel memberModel = new FamilyMemberModel();
                memberModel.setFirstName("All");

                selectedMember.add(memberModel);
            }

        }
        // The incoming intent is returned unchanged as the result data; the selection travels
        // through SelectedMemberIntance instead.
        Intent in = getIntent();
        SelectedMemberIntance.getInstance().setSelectedMember(selectedMember);
        setResult(RESULT_OK, in);
        finish();
    }

    /**
     * Caches the row views so getView does not look them up again on recycled rows.
     */
    class ViewHolder {
        CheckBox chk;
        TextView txtView;
        RelativeLayout linearTop;
    }
}
