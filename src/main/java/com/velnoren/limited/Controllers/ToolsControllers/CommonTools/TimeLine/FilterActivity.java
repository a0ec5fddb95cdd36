/*
 * Reads the current filter from the launching intent and lets the user change members and tools on
 * two child screens and years in two fields. The member choice comes back through the
 * SelectedMemberIntance singleton and the tool choice through the result's selected_tool extra.
 * Each return replaces the held list and refreshes the summary text. The family row shows only for
 * a combined timeline, meaning the id maps to no member or to a parent, and in that case the tool
 * screen gets no member id. An empty list, or one that contains All, counts as no filter.
 */
package com.velnoren.limited.Controllers.ToolsControllers.CommonTools.TimeLine;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseActivity;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyMemberModel;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Timeline filter: family members and tools (picked on their own screens) and a year range. Apply
 * returns the choice with how many filters are set; back cancels and echoes IS_TIMELINE.
 */
public class FilterActivity extends BaseActivity {

    /**
     * Request codes tell onActivityResult which child screen is answering.
     */
    private static final int REQUEST_FAMILY = 1;
    private static final int REQUEST_TOOL = 2;

    private Toolbar mToolbar;
    private TextView mTvFamily;
    private TextView mTvTool;
    private EditText mEtMinYear;
    private EditText mEtMaxYear;

    private String mMemberId;
    private ArrayList<FamilyMemberModel> mSelectedMember;
    private ArrayList<String> mSelectedTool;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mToolbar = findViewById(R.id.toolbar);
        mTvFamily = findViewById(R.id.tv_filter_family);
        mTvTool = findViewById(R.id.tv_filter_tool);
        mEtMinYear = findViewById(R.id.et_min_year);
        mEtMaxYear = findViewById(R.id.et_max_year);
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.drawable.back_icon);
        mToolbar.setNavigationOnClickListener(v -> onBackPressed());

        Intent intent = getIntent();
        mMemberId = intent.getStringExtra("EXTRA_MEMBER_ID");
        mSelectedMember = intent.getParcelableArrayListExtra("EXTRA_MEMBER_LIST");
        mSelectedTool = intent.getStringArrayListExtra("EXTRA_MEMBER_TYPE_LIST");
        // Missing list extras become empty lists, so clear, memberNames and isAll never meet null,
        // and empty reads as All.
        if (mSelectedMember == null) {
            mSelectedMember = new ArrayList<>();
        }
        if (mSelectedTool == null) {
            mSelectedTool = new ArrayList<>();
        }
        // A missing year extra gives setText(null), which leaves the field empty.
        mEtMinYear.setText(intent.getStringExtra("EXTRA_MIN_YEAR"));
        mEtMaxYear.setText(intent.getStringExtra("EXTRA_MAX_YEAR"));
        // A child's or a pregnancy's timeline has nobody else to pick; a parent's is the family's (combined),
        // whose members and their tools are offered.
        FamilyMemberModel member = FamilyManager.INSTANCE.getMemberModel(mMemberId);
        // An id with no matching member is treated as combined, the same as a parent.
        boolean combined = member == null || member.isParentMember();
        findViewById(R.id.ll_filter_family).setVisibility(combined ? TextView.VISIBLE : TextView.GONE);
        findViewById(R.id.ll_filter_family).setOnClickListener(v -> {
            Intent family = new Intent(this, FilterByFamilyActivity.class);
            family.putParcelableArrayListExtra("EXTRA_MEMBER_LIST", mSelectedMember);
            startActivityForResult(family, REQUEST_FAMILY);
        });
        findViewById(R.id.ll_filter_tool).setOnClickListener(v -> {
            Intent tool = new Intent(this, FilterByToolActivity.class);
            tool.putExtra("EXTRA_MEMBER_ID", combined ? null : mMemberId);
            tool.putStringArrayListExtra("EXTRA_MEMBER_TYPE_LIST", mSelectedTool);
            startActivityForResult(tool, REQUEST_TOOL);
        });
        findViewById(R.id.btn_apply).setOnClickListener(v -> apply());
        // Clear only resets the screen; nothing is returned until Apply.
        findViewById(R.id.btn_clear).setOnClickListener(v -> {
            mSelectedMember.clear();
            mSelectedTool.clear();
            mEtMinYear.setText("");
            mEtMaxYear.setText("");
            updateSummary();
        });
        updateSummary();
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_timeline_filter;
    }

    @Override
    public Toolbar getToolbar() {
        return mToolbar;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled child screen leaves the current choice as it was.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_FAMILY) {
            // Members come from the shared singleton rather than from data, so this branch runs
            // even when data is null. Copying the list means a later Clear does not empty the
            // singleton's own list.
            List<FamilyMemberModel> members = SelectedMemberIntance.getInstance().getSelectedMember();
            mSelectedMember = members == null ? new ArrayList<>() : new ArrayList<>(members);
        } else if (requestCode == REQUEST_TOOL && data != null) {
            ArrayList<String> tools = data.getStringArrayListExtra("selected_tool");
            mSelectedTool = tools == null ? new ArrayList<>() : tools;
        }
        updateSummary();
    }

    /**
     * Example: [] and ["All", "Sleep"] both count as all, while ["Sleep"] does not.
     */
    private static boolean isAll(List<String> names) {
        return names.isEmpty() || names.contains("All");
    }

    private ArrayList<String> memberNames() {
        ArrayList<String> names = new ArrayList<>();
        for (FamilyMemberModel member : mSelectedMember) {
            // The summary and the count compare first names, so a member whose first name is All
            // makes the family filter read as All.
            names.add(member.getFirstName());
        }
        return names;
    }

    private void updateSummary() {
        ArrayList<String> names = memberNames();
        mTvFamily.setText(isAll(names) ? getString(R.string.filter_all) : StringUtils.joinString(names));
        mTvTool.setText(isAll(mSelectedTool) ? getString(R.string.filter_all) : StringUtils.joinString(mSelectedTool));
    }

    private void apply() {
        String minYear = mEtMinYear.getText().toString().trim();
        String maxYear = mEtMaxYear.getText().toString().trim();
        // Each of the three groups adds at most one. The year range counts once whether one or
        // both bounds are set. Example: members picked, no tools, min 2019 and max empty gives 1 +
        // 0 + 1 = 2.
        int count = (isAll(memberNames()) ? 0 : 1) + (isAll(mSelectedTool) ? 0 : 1)
                + (minYear.isEmpty() && maxYear.isEmpty() ? 0 : 1);
        Intent result = new Intent();
        result.putExtra("EXTRA_FILTER_COUNT", count);
        result.putParcelableArrayListExtra("EXTRA_MEMBER_LIST", mSelectedMember);
        result.putStringArrayListExtra("EXTRA_MEMBER_TYPE_LIST", mSelectedTool);
        // Empty bounds go back as null rather than as empty strings.
        result.putExtra("EXTRA_MIN_YEAR", minYear.isEmpty() ? null : minYear);
        result.putExtra("EXTRA_MAX_YEAR", maxYear.isEmpty() ? null : maxYear);
        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    public void onBackPressed() {
        Intent result = new Intent();
        // Back passes IS_TIMELINE through unchanged, defaulting to false, alongside the cancel.
        result.putExtra("IS_TIMELINE", getIntent().getBooleanExtra("IS_TIMELINE", false));
        setResult(RESULT_CANCELED, result);
        finish();
    }
}
