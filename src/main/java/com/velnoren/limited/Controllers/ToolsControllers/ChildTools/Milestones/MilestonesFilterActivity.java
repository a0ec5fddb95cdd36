/*
 * Holds two string-list selections and a minimum/maximum year pair read from the launching intent,
 * and lets a picker screen replace each list through startActivityForResult. The extra keys and
 * the picker class are protected fields, so a subclass can change them before onCreate reads them.
 * Each key is used three ways: to send a list to the picker, to read the picker's result, and to
 * return the list to the caller. Apply and clear both finish with RESULT_OK.
 */
package com.velnoren.limited.Controllers.ToolsControllers.ChildTools.Milestones;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseActivity;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.StringUtils;

import java.util.ArrayList;

/**
 * Filter hub of the milestones list: by type and by accomplishment (each picked on
 * FilterByMilestonesActivity) and an age range in years. Apply returns the choices and how many
 * filters are set in EXTRA_FILTER_COUNT; clear returns none.
 */
public class MilestonesFilterActivity extends BaseActivity {

    /**
     * Request codes that tell onActivityResult which list a picker result replaces.
     */
    private static final int PICK_FIRST = 1, PICK_SECOND = 2;

    /**
     * Extra key for the first list, used for the input, the picker round trip and the result. A
     * subclass must set it before super.onCreate runs.
     */
    protected String mFirstKey = "selected_milestone_type_list";
    protected String mSecondKey = "selected_milestone_accomplishment_list";
    /**
     * Screen launched for both lists. Only the key and the current selection differ between the
     * two launches.
     */
    protected Class<?> mPickerClass = FilterByMilestonesActivity.class;

    private Toolbar toolbar;
    private TextView mFirstCount, mSecondCount;
    private EditText mMinYear, mMaxYear;
    private ArrayList<String> mFirstList, mSecondList;

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_milestones_filter;
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        mFirstCount = findViewById(R.id.tv_filter_by_type);
        mSecondCount = findViewById(R.id.tv_filter_by_status);
        mMinYear = findViewById(R.id.et_min_year);
        mMaxYear = findViewById(R.id.et_max_year);
        // Either list can be null when its extra is absent. showCounts and finishWithResult treat
        // null as zero selections.
        mFirstList = getIntent().getStringArrayListExtra(mFirstKey);
        mSecondList = getIntent().getStringArrayListExtra(mSecondKey);
        mMinYear.setText(getIntent().getStringExtra("EXTRA_MIN_YEAR"));
        mMaxYear.setText(getIntent().getStringExtra("EXTRA_MAX_YEAR"));
        mFirstCount.setOnClickListener(v -> pick(mFirstKey, mFirstList, PICK_FIRST));
        mSecondCount.setOnClickListener(v -> pick(mSecondKey, mSecondList, PICK_SECOND));
        findViewById(R.id.btn_apply).setOnClickListener(v -> finishWithResult(false));
        findViewById(R.id.btn_clear).setOnClickListener(v -> finishWithResult(true));
        showCounts();
    }

    /**
     * Forwards the member id and the current selection to the picker. onActivityResult then reads
     * the result back under the same key.
     */
    private void pick(String key, ArrayList<String> selected, int requestCode) {
        Intent intent = new Intent(this, mPickerClass);
        intent.putExtra("EXTRA_MEMBER_ID", getIntent().getStringExtra("EXTRA_MEMBER_ID"));
        intent.putExtra(key, selected);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, or one that returns no data, keeps the previous list. An OK result
        // that lacks the key sets the list to null.
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == PICK_FIRST) {
                mFirstList = data.getStringArrayListExtra(mFirstKey);
            } else if (requestCode == PICK_SECOND) {
                mSecondList = data.getStringArrayListExtra(mSecondKey);
            }
            showCounts();
        }
    }

    private void showCounts() {
        mFirstCount.setText(getString(R.string.filter_selected_count, mFirstList == null ? 0 : mFirstList.size()));
        mSecondCount.setText(getString(R.string.filter_selected_count, mSecondList == null ? 0 : mSecondList.size()));
    }

    /**
     * Clear returns null for every value and a count of zero, but still as RESULT_OK, not as a
     * cancel.
     */
    private void finishWithResult(boolean clear) {
        Intent intent = new Intent();
        String min = clear ? null : mMinYear.getText().toString().trim();
        String max = clear ? null : mMaxYear.getText().toString().trim();
        ArrayList<String> first = clear ? null : mFirstList;
        ArrayList<String> second = clear ? null : mSecondList;
        // One point each for a non-empty first list, a non-empty second list, and either year
        // being set, so the count is 0 to 3. Example: two types picked plus only a max year of 2
        // gives 1 + 0 + 1 = 2.
        int count = (first != null && !first.isEmpty() ? 1 : 0) + (second != null && !second.isEmpty() ? 1 : 0)
                + (StringUtils.isNotEmpty(min) || StringUtils.isNotEmpty(max) ? 1 : 0);
        intent.putExtra("EXTRA_FILTER_COUNT", count);
        intent.putExtra(mFirstKey, first);
        intent.putExtra(mSecondKey, second);
        // Blank year text is returned as null, never as an empty string.
        intent.putExtra("EXTRA_MIN_YEAR", StringUtils.isNotEmpty(min) ? min : null);
        intent.putExtra("EXTRA_MAX_YEAR", StringUtils.isNotEmpty(max) ? max : null);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
