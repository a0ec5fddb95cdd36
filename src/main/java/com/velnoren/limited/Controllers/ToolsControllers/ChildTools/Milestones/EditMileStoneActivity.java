/*
 * Shows one milestone and saves its status. The milestone comes from the parcelable wrapper in the
 * intent or, if that is missing, from a GET to the milestone detail endpoint. The accomplished and
 * not-yet toggles set mAccomplished and show or hide the date row. The save button and the delete
 * text both end in save(), which builds a one-item milestones array and passes it to
 * AddMilestoneActivity.putMilestones. Nothing is saved until show() has stored a milestone, so
 * taps made while the detail request is pending do nothing.
 */
package com.velnoren.limited.Controllers.ToolsControllers.ChildTools.Milestones;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;

import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseActivity;
import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.Measurements.AddMeasurementActivity;
import com.velnoren.limited.Model.ToolsModels.Milestones.NYMilestoneModel;
import com.velnoren.limited.Model.ToolsModels.Milestones.NYMilestonesModel;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.RestProcessor;
import com.google.gson.Gson;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.DateTimeUtils;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.HorizontalListView;
import com.velnoren.limited.views.TextViewPlus;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import butterknife.BindView;

/**
 * Shows one milestone and sets it accomplished (on a date) or not yet; delete marks it
 * unaccomplished. Opened with the "milestone" model, or only its "milestone_id" from a deep link.
 */
public class EditMileStoneActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.editText1)
    TextViewPlus et_title;
    @BindView(R.id.tvAccomplished)
    TextViewPlus rbMilestoneAccomplished;
    @BindView(R.id.tvNotYet)
    TextView rbMilestoneNotYet;
    @BindView(R.id.rlDate)
    RelativeLayout rlDate;
    @BindView(R.id.tvDate)
    TextViewPlus et_date;
    @BindView(R.id.btn_add_event)
    Button btn_save;
    @BindView(R.id.skip)
    AppCompatEditText txt_delete;
    @BindView(R.id.hlv)
    HorizontalListView hlv;

    /**
     * Member id from the launching intent. It goes into the detail query and into the save
     * request.
     */
    private String mMemberId;
    /**
     * Set only by show(). save() treats null as "nothing loaded yet" and returns early.
     */
    private NYMilestoneModel mMilestone;
    /**
     * Current toggle state, true until show() or a toggle tap changes it. The save button turns it
     * into the status string that is sent.
     */
    private boolean mAccomplished = true;

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_edit_milestone;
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
        // The wrapper can be present but hold no milestone; in that case the remote lookup below
        // is used instead.
        NYMilestonesModel model = getIntent().getParcelableExtra("milestone");
        rbMilestoneAccomplished.setOnClickListener(v -> setAccomplished(true));
        rbMilestoneNotYet.setOnClickListener(v -> setAccomplished(false));
        // Date picking uses the measurement screen's static helper, with et_date as its target
        // view. save() later reads et_date's text back as the date to send.
        rlDate.setOnClickListener(v -> AddMeasurementActivity.selectDate(this, et_date));
        btn_save.setOnClickListener(v -> save(mAccomplished ? "accomplished" : "unaccomplished"));
        // Not focusable, so a tap fires the click listener directly instead of first giving focus
        // to this edit text.
        txt_delete.setFocusable(false);
        // Delete sends the same request as save with the status unaccomplished, whatever the
        // toggle shows, so no date is included.
        txt_delete.setOnClickListener(v -> save("unaccomplished"));
        if (model != null && model.getMilestone() != null) {
            show(model.getMilestone());
        } else {
            String url = ApiConfig.getApiBaseUrl() + "/milestones/milestone_detail.json?member_id=" + mMemberId
                    + "&milestone_id=" + getIntent().getStringExtra("milestone_id");
            RestProcessor.INSTANCE.doGet(RestProcessor.BASIC_AUTH_HEADER, url, json -> {
                // A null body, or one without a milestone object, leaves the screen blank and save
                // inactive. Only the error callback shows an alert.
                JSONObject milestone = json == null ? null : json.optJSONObject("milestone");
                if (milestone != null) {
                    show(new Gson().fromJson(milestone.toString(), NYMilestoneModel.class));
                }
            }, error -> Utils.makeAlert(this, getString(R.string.api_error)));
        }
    }

    /**
     * Stores the milestone and fills the views. An empty accomplished date falls back to today, so
     * a not-yet milestone still has a date ready if the user switches it to accomplished.
     */
    private void show(NYMilestoneModel milestone) {
        mMilestone = milestone;
        et_title.setText(milestone.getTitle());
        String date = milestone.getMilestoneAccomplishedAt();
        et_date.setText(StringUtils.isNotEmpty(date) ? DateTimeUtils.getDateAsFormattedString(date, "dd MMM yyyy") : DateTimeUtils.getDateForToday());
        // Any status other than unaccomplished (compared ignoring case), null included, counts as
        // accomplished.
        setAccomplished(!"unaccomplished".equalsIgnoreCase(milestone.getMilestoneStatus()));
    }

    /**
     * The one place that keeps the flag, the selected state of both toggles and the date row's
     * visibility in step; the date row is hidden for not yet.
     */
    private void setAccomplished(boolean accomplished) {
        mAccomplished = accomplished;
        rbMilestoneAccomplished.setSelected(accomplished);
        rbMilestoneNotYet.setSelected(!accomplished);
        rlDate.setVisibility(accomplished ? View.VISIBLE : View.GONE);
    }

    /**
     * Builds {"milestones": [{system_milestone_id, milestone_status, milestone_accomplished_at
     * when accomplished}]} and leaves sending it, and handling the reply, to putMilestones.
     */
    private void save(String status) {
        if (mMilestone == null) {
            return;
        }
        try {
            JSONObject milestone = new JSONObject().put("system_milestone_id", mMilestone.getSystemMilestoneId())
                    .put("milestone_status", status);
            // The date is added only for the exact lowercase status accomplished. It is sent as
            // the text shown in et_date, for example the dd MMM yyyy form show() writes.
            if ("accomplished".equals(status)) {
                milestone.put("milestone_accomplished_at", et_date.getText().toString().trim());
            }
            AddMilestoneActivity.putMilestones(this, mMemberId, new JSONObject().put("milestones", new JSONArray().put(milestone)));
        } catch (JSONException e) {
            Utils.makeAlert(this, getString(R.string.api_error));
        }
    }
}
