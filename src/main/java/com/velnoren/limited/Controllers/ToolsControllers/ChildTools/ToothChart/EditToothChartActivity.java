/*
 * Lets the user set one child tooth to not set, erupted or shed, pick the date of that change, and
 * either save it with a PUT or delete the record with a DELETE. onCreate reads the member and the
 * tooth record from the launching intent, wires the save button, the done menu item and the date
 * row, and fills the screen from the record. The chosen state is held both in mCurrentEruptedState
 * and in the selected flags of the three cards, and updateDentalStateTypeViews keeps the two in
 * step. A successful save opens a feedback screen, while a delete finishes this screen directly.
 */
package com.velnoren.limited.Controllers.ToolsControllers.ChildTools.ToothChart;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.BindView;

import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseActivity;
import com.velnoren.limited.Controllers.MainControllers.SingIn.Controllers;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyMemberModel;
import com.velnoren.limited.Model.ToolsModels.ToothChart.ToothChartData;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.ApiUtils;
import com.velnoren.limited.utils.DateTimeUtils;
import com.velnoren.limited.utils.DialogUtils;
import com.velnoren.limited.utils.EventLogger;
import com.velnoren.limited.utils.FontUtil;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.NetworkUtils;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.TextViewPlus;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class EditToothChartActivity extends BaseActivity {

    private static final String TAG = "EditToothChartActivity";
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.tv_tooth_chart_graph_title)
    TextViewPlus mTvToothChartTitle;

    @BindView(R.id.btn_save)
    Button mBtnSave;

    @BindView(R.id.view_dental_state_not_set)
    CardView view_dental_state_not_set;
    @BindView(R.id.view_dental_state_erupted)
    CardView view_dental_state_erupted;
    @BindView(R.id.view_dental_state_shedded)
    CardView view_dental_state_shedded;

    //Eruption Cards
    @BindView(R.id.tv_dental_state_erupted_subtitle)
    TextViewPlus tv_dental_state_erupted_subtitle;
    @BindView(R.id.tv_dental_state_shedded_subtitle)
    TextViewPlus tv_dental_state_shedded_subtitle;
    @BindView(R.id.txt_delete_activity)
    TextViewPlus mTvDelete;

    @BindView(R.id.iv_upper_teeth_chart)
    ImageView mUpperTeethChart;

    @BindView(R.id.iv_lower_teeth_chart)
    ImageView mLowerTeethChart;

    //Date Picker
    @BindView(R.id.rl_date_layout)
    RelativeLayout rl_date_layout;
    @BindView(R.id.tv_label_value)
    TextViewPlus tv_label_date_value;

    /**
     * Tooth record passed in by the caller; it supplies the title, subtitles, initial state and
     * date, and the two ids used in the request URL and body.
     */
    ToothChartData mToothChartData;

    private SimpleDateFormat dateFormatter;
    /**
     * Both come from intent extras and may be null if the caller left them out. The member id goes
     * into the save body, the analytics events and the family lookup for the feedback text.
     */
    private String mMemberId, mMemberType;
    /**
     * Holds "shedded", "erupted" or the empty string for not set, and is sent unchanged as the
     * request's type field.
     */
    private String mCurrentEruptedState;

    @Override
    protected int getActivityLayout() {
        return R.layout.edit_tooth_chart_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent() != null) {
            mMemberId = getIntent().getStringExtra("EXTRA_MEMBER_ID");
            mMemberType = getIntent().getStringExtra("EXTRA_MEMBER_TYPE");
            // When the parcel extra is present but cannot be read, the screen closes before any
            // view is filled.
            if (getIntent().hasExtra("EXTRA_PARCELABLE")) {
                mToothChartData = getIntent().getParcelableExtra("EXTRA_PARCELABLE");
                if (mToothChartData == null) {
                    finish();
                    return;
                }
            }
        }

        // If the tooth is already shed, the erupted card is disabled so this screen cannot move
        // the state back to erupted.
        mCurrentEruptedState = mToothChartData.getType();
        if ("shedded".equalsIgnoreCase(mCurrentEruptedState)) {
            view_dental_state_erupted.setEnabled(false);
        }

        // Formats picked dates as a two-digit day, an English month abbreviation and a four-digit
        // year. The US locale keeps the month names the same whatever the device language.
        dateFormatter = new SimpleDateFormat("dd MMM yyyy", Locale.US);
        // Today is only the default; updateToothChartActivityUI replaces it with the record's
        // updated date when that date is non-empty.
        tv_label_date_value.setText(DateTimeUtils.getDateForToday());

        toolbar.setTitle(Utils.OneTypface(this, ""));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.back_icon);
        toolbar.setNavigationOnClickListener(view -> {
            onBackPressed();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        });

        mBtnSave.setTypeface(FontUtil.getSFUIDisplay_Medium());

        // The save button and the done menu item both call doRequestUpdateToothChart, so they
        // behave the same.
        mBtnSave.setOnClickListener(view -> doRequestUpdateToothChart());
        rl_date_layout.setOnClickListener(view -> selectDate());

        updateToothChartActivityUI();
    }

    /**
     * Clears the selection on all three cards and then selects the one that matches the state, so
     * at most one card is selected. The date label is dimmed and disabled only for the not-set
     * state. Matching ignores case, and a state that matches no case leaves every card unselected
     * and the date label unchanged.
     */
    private void updateDentalStateTypeViews(String eruptionText) {

        view_dental_state_erupted.setSelected(false);
        view_dental_state_shedded.setSelected(false);
        view_dental_state_not_set.setSelected(false);

        switch (eruptionText.toLowerCase()) {

            case "shedded":
                view_dental_state_shedded.setSelected(true);
                // Once a state is chosen the not-set card is disabled, and no branch here enables
                // it again.
                view_dental_state_not_set.setEnabled(false);
                tv_label_date_value.setAlpha(1f);
                tv_label_date_value.setEnabled(true);
                break;
            case "erupted":
                view_dental_state_erupted.setSelected(true);
                view_dental_state_not_set.setEnabled(false);
                tv_label_date_value.setAlpha(1f);
                tv_label_date_value.setEnabled(true);
                break;
            case "":
                view_dental_state_not_set.setSelected(true);
                tv_label_date_value.setAlpha(0.5f);
                tv_label_date_value.setEnabled(false);
                break;
        }
    }

    /**
     * Maps the tapped card to its state string and then redraws through
     * updateDentalStateTypeViews, which repeats the date-label styling set here. Any other view id
     * changes nothing but still triggers the redraw.
     */
    public void onCardClicked(View view) {
        switch (view.getId()) {
            case R.id.view_dental_state_shedded:
                mCurrentEruptedState = "shedded";
                tv_label_date_value.setAlpha(1f);
                tv_label_date_value.setEnabled(true);
                break;
            case R.id.view_dental_state_erupted:
                mCurrentEruptedState = "erupted";
                Utils.hideKeyboard(this);
                tv_label_date_value.setAlpha(1f);
                tv_label_date_value.setEnabled(true);
                break;
            case R.id.view_dental_state_not_set:
                mCurrentEruptedState = "";
                tv_label_date_value.setAlpha(0.5f);
                tv_label_date_value.setEnabled(false);
                break;
        }
        updateDentalStateTypeViews(mCurrentEruptedState);
    }

    /**
     * Fills the title, subtitles, selected card and date from the record. The title view is made
     * visible only when the title is non-empty. The delete handler asks for confirmation and calls
     * deleteToothChart only from the positive button.
     */
    private void updateToothChartActivityUI() {
        if (StringUtils.isNotEmpty(mToothChartData.getTitle())) {
            mTvToothChartTitle.setVisibility(View.VISIBLE);
            mTvToothChartTitle.setText(mToothChartData.getTitle());
        }
        tv_dental_state_erupted_subtitle.setText(mToothChartData.getEruptedText());
        tv_dental_state_shedded_subtitle.setText(mToothChartData.getSheddedText());
        updateDentalStateTypeViews(mToothChartData.getType());

        if (StringUtils.isNotEmpty(mToothChartData.getUpdatedDate())) {
            tv_label_date_value.setText(mToothChartData.getUpdatedDate());
        }

        mTvDelete.setOnClickListener(v -> {
            Utils.hideKeyboard(this);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            builder.setTitle(R.string.app_name)
                    .setMessage(R.string.delete_confirm_message)
                    .setPositiveButton(android.R.string.yes, (dialog, which) -> deleteToothChart())
                    .setNegativeButton(android.R.string.no, null);


            // Showing Alert Message
            AlertDialog alertDialog = builder.create();
            alertDialog.show();

            Utils.changeTypefaceInDialog(alertDialog);
        });
    }

    /**
     * Deletes the record by its child tooth id. Any response that reaches the success callback
     * closes the screen with RESULT_OK and a message under "myData": the server message on
     * success, the server message or the generic error text otherwise, and the generic error text
     * when the response is null. Only a transport error keeps the screen open and shows an alert.
     * Without a network no request is sent.
     */
    private void deleteToothChart() {
        if (!NetworkUtils.isNetworkAvailable()) {
            Utils.makeAlert(this, getString(R.string.network_error));
            return;
        }

        String requestUrl;
        requestUrl = ApiConfig.getApiBaseUrl() + "/child/tooth_chart/chart_manager/";
        requestUrl += mToothChartData.getChildToothId() + ".json?";
        LogUtils.LOGD(TAG, "RequestUrl : " + requestUrl);
        DialogUtils.showProgressDialog(this, R.string.loading);
        RestProcessor.INSTANCE.doDelete(requestUrl, null, json -> {
            LogUtils.LOGD(TAG, "ApiResponse :" + json);
            // The delete event is logged for every response that reaches this callback, whatever
            // its status.
            EventLogger.INSTANCE.logToothChartEvent(mMemberId, -1.0, "Delete", false, null);
            DialogUtils.dismissProgressDialog();
            if (json != null) {

                if (json.optInt("status") == SUCCESS_CODE) {
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("myData", json.optString("message"));
                    setResult(RESULT_OK, returnIntent);
                    finish();
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

                } else {
                    String msg = json.optString("message");
                    Intent returnIntent = new Intent();
                    // optString returns an empty string for a missing key, which falls back to
                    // the generic error text.
                    returnIntent.putExtra("myData", StringUtils.isEmpty(msg) ? getString(R.string.api_error) : msg);
                    setResult(RESULT_OK, returnIntent);
                    finish();
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                }

            } else {
                Intent returnIntent = new Intent();
                returnIntent.putExtra("myData", getString(R.string.api_error));
                setResult(RESULT_OK, returnIntent);
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }


        }, volleyError -> {
            LogUtils.LOGE(TAG, "VolleyError", volleyError);
            DialogUtils.dismissProgressDialog();
            Utils.makeAlert(EditToothChartActivity.this, getString(R.string.api_error));
        });
    }

    /**
     * Gives the base class the bound toolbar.
     */
    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    /**
     * Opens a date picker set to the date currently shown and writes the picked date back in
     * dateFormatter's pattern. The latest pickable date is the current moment, so future dates
     * cannot be chosen.
     */
    private void selectDate() {
        Utils.hideKeyboard(this);
        Calendar calendar = Calendar.getInstance();
        String selectedDate = Objects.requireNonNull(tv_label_date_value.getText()).toString();
        if (StringUtils.isNotEmpty(selectedDate)) {
            // If the label is empty, the picker opens on today.
            DateTimeUtils.setCalendarDate(selectedDate, calendar);
        }

        DatePickerDialog dp = new DatePickerDialog(this, (view, year, month, dayOfMonth) -> {
            Calendar newDate = Calendar.getInstance();
            newDate.set(year, month, dayOfMonth);
            tv_label_date_value.setText(dateFormatter.format(newDate.getTime()));
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));

        // Because the picker is not cancelable, pressing back or tapping outside does not dismiss
        // it; the user has to close it with its buttons.
        dp.setCancelable(false);

        // Both branches set the maximum to the current time.
        if (ApiUtils.hasLollipop())
            dp.getDatePicker().setMaxDate(System.currentTimeMillis());
        else {
            final Calendar c = Calendar.getInstance();
            dp.getDatePicker().setMaxDate(c.getTimeInMillis());
        }
        dp.show();
    }

    /**
     * Builds the update body from the current screen and PUTs it to the record's child tooth URL.
     * For example, after a tap on the shed card the body has type "shedded", tooth_status
     * "accomplished" and the shown date; with the not-set card selected it has type "" and
     * tooth_status "unaccomplished". A success status opens the feedback screen, any other status
     * shows the server's message, and a transport error shows the generic error.
     */
    private void doRequestUpdateToothChart() {
        Utils.hideKeyboard(this);
        if (!NetworkUtils.isNetworkAvailable()) {
            Utils.makeAlert(this, getString(R.string.network_error));
            return;
        }
        try {
            JSONObject requestObject = new JSONObject();
            requestObject.put("type", mCurrentEruptedState);
            requestObject.put("member_id", mMemberId);
            requestObject.put("id", mToothChartData.getToothManagerId());

            // The status comes from the card's selected flag, not from mCurrentEruptedState, so it
            // depends on updateDentalStateTypeViews having selected the not-set card for the empty
            // state.
            if (view_dental_state_not_set.isSelected())
                requestObject.put("tooth_status", "unaccomplished");
            else
                requestObject.put("tooth_status", "accomplished");

            // The date is sent even in the not-set state, where the label is only dimmed, not
            // cleared.
            requestObject.put("date", Objects.requireNonNull(tv_label_date_value.getText()).toString().trim());

            String requestUrl = ApiConfig.getApiBaseUrl() + "/child/tooth_chart/chart_manager/" + mToothChartData.getChildToothId() + "/update_child_tooth_detail.json?";
            DialogUtils.showProgressDialog(this, R.string.loading);

            LogUtils.LOGD(TAG, "RequestUrl : " + requestUrl);
            LogUtils.LOGD(TAG, "RequestObject : " + requestObject);

            RestProcessor.INSTANCE.doPut(RestProcessor.BASIC_AUTH_HEADER, requestUrl, requestObject, json -> {
                EventLogger.INSTANCE.logToothChartEvent(mMemberId, 0.0, "Edit", false, null);
                DialogUtils.dismissProgressDialog();
                // The message is read before the status check so the non-success branch can show
                // the server's own text.
                String msg = json.optString("message");

                if (json.optInt("status") == SUCCESS_CODE) {

                    int icon = R.drawable.ic_feedback_tooth_erupted;
                    String title = getString(R.string.feedback_title_woohoo);
                    Bundle bundle = new Bundle();
                    // A shed tooth gets its own title and icon; every other state keeps the
                    // erupted defaults.
                    if ("shedded".equalsIgnoreCase(mCurrentEruptedState)) {
                        title = getString(R.string.feedback_title_tooth_fairy_says_hi);
                        icon = R.drawable.ic_feedback_tooth_shedded;
                    }

                    bundle.putString("EXTRA_TITLE", title);
                    FamilyMemberModel familyMember = FamilyManager.INSTANCE.getFamilyMemberById(mMemberId);
                    // If the member is not found in FamilyManager, the name slot gets an empty
                    // string instead of failing.
                    bundle.putString("EXTRA_DESCRIPTION", getString(R.string.feedback_we_have_updated_dental_records, familyMember != null ? familyMember.getFirstName() : ""));
                    bundle.putInt("EXTRA_IMAGE_RESOURCE", icon);
                    // This activity stays open here; onActivityResult finishes it when the
                    // feedback screen reports RESULT_OK.
                    Controllers.startEmotionalFeedbackActivity(EditToothChartActivity.this, bundle, true);

                } else
                    Utils.makeAlert(EditToothChartActivity.this, msg);

            }, error -> {
                LogUtils.LOGE("Error Code:", "" + error);
                DialogUtils.dismissProgressDialog();
                Utils.makeAlert(EditToothChartActivity.this, getString(R.string.api_error));
            });
        } catch (JSONException e) {
            // Dismisses the progress dialog in case it is showing; no request is sent when the
            // body could not be built.
            DialogUtils.dismissProgressDialog();
            e.printStackTrace();
            LogUtils.LOGE(TAG, "Exception while creating request object", e);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the done action, which onOptionsItemSelected sends to the save request.
        getMenuInflater().inflate(R.menu.menu_top_right_done, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_done) {
            doRequestUpdateToothChart();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void renderToothChart() {
        if (StringUtils.isNotEmpty(mToothChartData.getName())) {
            if (mToothChartData.getName().startsWith("upper")) {
                ToothChart.getEruptedSheddedBitmap(getApplicationContext(), mUpperTeethChart, mToothChartData, true);
            } else if (mToothChartData.getName().startsWith("lower")) {
                ToothChart.getEruptedSheddedBitmap(getApplicationContext(), mLowerTeethChart, mToothChartData, true);
            }
        }
    }

    /**
     * Only RESULT_OK from the feedback screen finishes this activity with RESULT_OK for its own
     * caller; any other result leaves it open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Returning from the emotional feedback screen
        if (requestCode == REQUEST_CODE_EMOTIONAL_FEEDBACK && resultCode == RESULT_OK) {
            // Unlike the delete path, this result carries no "myData" message.
            Intent returnIntent = new Intent();
            setResult(RESULT_OK, returnIntent);
            finish();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
    }

}
