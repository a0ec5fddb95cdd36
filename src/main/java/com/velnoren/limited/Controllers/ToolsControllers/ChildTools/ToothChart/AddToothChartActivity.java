/*
 * Shows the TEETH entries as a multiple-choice list and builds a JSON body from the checked rows.
 * It posts the body to the add-teeth endpoint while a progress dialog is shown. On a success
 * status it returns the server message under myData with RESULT_OK and finishes; otherwise it
 * shows an alert and stays open.
 */
package com.velnoren.limited.Controllers.ToolsControllers.ChildTools.ToothChart;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ViewAnimator;

import androidx.appcompat.widget.Toolbar;

import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseActivity;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.DateTimeUtils;
import com.velnoren.limited.utils.DialogUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.NonScrollListView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;

/**
 * Records which of the twenty milk teeth have erupted, dated today.
 */
public class AddToothChartActivity extends BaseActivity {

    /**
     * Order matters: list row i is TEETH[i], and save maps checked positions back through this
     * index. There are twenty entries, five for each quadrant.
     */
    static final String[] TEETH = {
            ToothChart.UPPER_LEFT_CENTRAL_INCISOR, ToothChart.UPPER_LEFT_LATERAL_INCISOR, ToothChart.UPPER_LEFT_CANINE,
            ToothChart.UPPER_LEFT_FIRST_MOLAR, ToothChart.UPPER_LEFT_SECOND_MOLAR, ToothChart.UPPER_RIGHT_CENTRAL_INCISOR,
            ToothChart.UPPER_RIGHT_LATERAL_INCISOR, ToothChart.UPPER_RIGHT_CANINE, ToothChart.UPPER_RIGHT_FIRST_MOLAR,
            ToothChart.UPPER_RIGHT_SECOND_MOLAR, ToothChart.LOWER_LEFT_CENTRAL_INCISOR, ToothChart.LOWER_LEFT_LATERAL_INCISOR,
            ToothChart.LOWER_LEFT_CANINE, ToothChart.LOWER_LEFT_FIRST_MOLAR, ToothChart.LOWER_LEFT_SECOND_MOLAR,
            ToothChart.LOWER_RIGHT_CENTRAL_INCISOR, ToothChart.LOWER_RIGHT_LATERAL_INCISOR, ToothChart.LOWER_RIGHT_CANINE,
            ToothChart.LOWER_RIGHT_FIRST_MOLAR, ToothChart.LOWER_RIGHT_SECOND_MOLAR};

    @BindView(R.id.lv)
    NonScrollListView mListView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.btn_save_proceed)
    Button mBtnDone;
    @BindView(R.id.view_animator)
    ViewAnimator view_animator;
    @BindView(R.id.iv_upper_teeth_chart)
    ImageView mUpperTeethChart;
    @BindView(R.id.iv_lower_teeth_chart)
    ImageView mLowerTeethChart;

    /**
     * Sent as member_id in the request body.
     */
    private String mMemberId;

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_add_tooth_chart;
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(toolbar);
        mMemberId = getIntent().getStringExtra("EXTRA_MEMBER_ID");
        List<String> names = new ArrayList<>();
        // Display names come from the constants: underscores become spaces and the first letter is
        // upper-cased. For example, a value such as upper_left_canine would show as Upper left
        // canine.
        for (String tooth : TEETH) {
            String name = tooth.replace('_', ' ');
            names.add(Character.toUpperCase(name.charAt(0)) + name.substring(1));
        }
        // Multiple-choice mode makes the list keep track of checked rows, which save reads with
        // getCheckedItemPositions.
        mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        mListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        mBtnDone.setOnClickListener(v -> save());
    }

    private void save() {
        JSONArray teeth = new JSONArray();
        // Positions that were never checked read as false.
        SparseBooleanArray checked = mListView.getCheckedItemPositions();
        for (int i = 0; i < TEETH.length; i++) {
            if (checked != null && checked.get(i)) {
                teeth.put(TEETH[i]);
            }
        }
        // Nothing is sent unless at least one tooth is checked.
        if (teeth.length() == 0) {
            Utils.makeAlert(this, getString(R.string.tooth_select_one));
            return;
        }
        try {
            // Every checked tooth is sent with the same erupted status and today's date.
            JSONObject body = new JSONObject().put("member_id", mMemberId).put("type", ToothChart.TOOTH_STATUS_ERUPTED)
                    .put("teeth", teeth).put("date", DateTimeUtils.getDateForToday());
            DialogUtils.showProgressDialog(this, R.string.please_wait);
            String url = ApiConfig.getApiBaseUrl() + "/child/tooth_chart/chart_manager/add_child_teeth.json";
            RestProcessor.INSTANCE.doPost(RestProcessor.BASIC_AUTH_HEADER, url, body, json -> {
                // The dialog is dismissed in both callbacks, so it closes whether the request
                // succeeds or fails.
                DialogUtils.dismissProgressDialog();
                // SUCCESS_CODE is inherited from the base class. Any other status shows the
                // server's message, which is empty when the reply has none.
                if (json != null && json.optInt("status") == SUCCESS_CODE) {
                    setResult(RESULT_OK, new Intent().putExtra("myData", json.optString("message")));
                    finish();
                } else {
                    Utils.makeAlert(this, json == null ? getString(R.string.api_error) : json.optString("message"));
                }
            }, error -> {
                DialogUtils.dismissProgressDialog();
                Utils.makeAlert(this, getString(R.string.api_error));
            });
        } catch (JSONException e) {
            Utils.makeAlert(this, getString(R.string.api_error));
        }
    }
}
