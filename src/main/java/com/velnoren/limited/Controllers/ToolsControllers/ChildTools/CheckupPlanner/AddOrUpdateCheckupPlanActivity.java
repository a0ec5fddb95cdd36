/*
 * Lets a user create, edit or delete a checkup plan for one member, identified by the member id in
 * the launching intent. onCreate reads that id and an optional parcelled plan. A present plan
 * switches the screen into edit mode, fills the form from it and reveals the delete button. Date
 * and time pickers write into text views, and those texts are later read back into the JSON body.
 * Save, from the button or the toolbar action, validates the form and then posts a new plan or
 * puts an update, while delete asks for confirmation first. A successful request flags the
 * dashboard and events for refresh, returns RESULT_OK with the server message and closes the
 * screen.
 */
package com.velnoren.limited.Controllers.ToolsControllers.ChildTools.CheckupPlanner;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.BindView;

import com.android.volley.NoConnectionError;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseActivity;
import com.velnoren.limited.Controllers.ToolsControllers.CommonTools.UserCalendar.CalendarEventsSyncService;
import com.velnoren.limited.Model.ToolsModels.CheckupPlanner.CheckupPlanModel;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.DateTimeUtils;
import com.velnoren.limited.utils.DialogUtils;
import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.NetworkUtils;
import com.velnoren.limited.utils.PreferenceUtils;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.EditTextPlus;
import com.velnoren.limited.views.TextViewPlus;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for the save, delete, more-info and time rows, and onClick tells
 * them apart by view identity.
 */
public class AddOrUpdateCheckupPlanActivity extends BaseActivity implements IConstants, View.OnClickListener {

    @BindView(R.id.tv_date)
    TextViewPlus date;
    @BindView(R.id.et_doctor)
    EditTextPlus et_doctor;
    @BindView(R.id.et_hospital)
    EditTextPlus et_hospital;
    @BindView(R.id.tv_timeframe_value)
    TextViewPlus tv_timeframe_value;
    @BindView(R.id.tv_timeframe_label)
    TextViewPlus tv_timeframe_label;
    @BindView(R.id.et_title)
    EditTextPlus etTitle;
    @BindView(R.id.et_note)
    EditTextPlus et_note;
    @BindView(R.id.tv_start_time)
    TextViewPlus etStartTime;
    @BindView(R.id.tv_end_time)
    TextViewPlus etEndTime;
    @BindView(R.id.tv_checkup_header_title)
    TextViewPlus tv_checkup_header_title;
    @BindView(R.id.add_date)
    View add_date;
    @BindView(R.id.end_time)
    View end_time;
    @BindView(R.id.start_time)
    View start_time;

    @BindView(R.id.rb_planned)
    CardView rbPlanned;
    @BindView(R.id.rb_completed)
    CardView rbCompleted;
    @BindView(R.id.tv_completed)
    TextViewPlus tv_completed;
    @BindView(R.id.tv_planned)
    TextViewPlus tv_planned;



    @BindView(R.id.btn_save_proceed)
    TextViewPlus btnSaveProceed;

    @BindView(R.id.btn_delete_proceed)
    TextViewPlus btnDeleteProceed;

    @BindView(R.id.tv_more_info)
    TextViewPlus tvMoreInfo;

    @BindView(R.id.moreInfoLayout)
    LinearLayout moreInfoLayout;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Member whose plans are changed. It is set once in onCreate from "EXTRA_MEMBER_ID" and sent
     * both as a URL query parameter and inside the request body.
     */
    private String mMemberId;

    /**
     * Tracks whether the optional section is expanded. onClick flips it together with the
     * section's visibility and icon, so the three stay in step.
     */
    private boolean isMoreInfoShowing = false;

    /**
     * Rebuilt by every call to setDateTimeField. The add_date listener reads this field at click
     * time, so it always shows the latest instance.
     */
    private DatePickerDialog fromDatePickerDialog;

    /**
     * Uses "dd MMM yyyy" with a US locale, the same pattern populateCheckupPlanDataToUI asks
     * DateTimeUtils for, so picked and loaded dates look alike and reach the server in one form.
     */
    private SimpleDateFormat dateFormatter;

    /**
     * Sent as the plan's "status". Only "Planned" or "Completed" is ever assigned, either by the
     * two cards or when a completed plan is loaded.
     */
    private String status = "Planned";

    /**
     * Plan being edited, or null when adding. Its id goes into the delete URL and into the
     * "checkup_plan_id" of an update.
     */
    private CheckupPlanModel mCheckupPlanModel;

    /**
     * True exactly when a plan arrived in the intent. It chooses the header text and whether save
     * sends a PUT or a POST.
     */
    private boolean mIsInEditMode = false;

    @Override
    protected int getActivityLayout() {
        return R.layout.layout_add_checkup_plan;
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    /**
     * Wires the toolbar, pickers, cards and buttons, and seeds the form with today's date and
     * default start and end times. It relies on onCreate having already set mIsInEditMode and
     * mCheckupPlanModel.
     */
    private void initViews() {
        toolbar.setTitle(null);
        toolbar.setSubtitle(null);
        toolbar.setNavigationIcon(R.drawable.back_icon);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(v -> {
            onBackPressed();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        });

        // Built here before today's date is written into the view, so this first dialog may not
        // open on the shown date; onCreate rebuilds it afterwards.
        setDateTimeField();

        btnSaveProceed.setOnClickListener(this);
        btnDeleteProceed.setOnClickListener(this);
        tvMoreInfo.setOnClickListener(this);
        date.setText(DateTimeUtils.getDateForToday());
        etStartTime.setText(DateTimeUtils.getStartTimeForToday());
        etEndTime.setText(DateTimeUtils.getEndTimeForToday(60 * 60));

        add_date.setOnClickListener(v -> {
            Utils.hideKeyboard(AddOrUpdateCheckupPlanActivity.this);
            fromDatePickerDialog.show();
        });

        // The default highlight matches the initial "Planned" status.
        tv_planned.setTextColor(getResources().getColor(R.color.text_primary_color));
        tv_completed.setTextColor(getResources().getColor(R.color.text_secondary_color));

        // In edit mode the time frame row keeps its layout visibility here, and
        // populateCheckupPlanDataToUI then shows or hides it based on the plan.
        if(!mIsInEditMode){
            tv_timeframe_label.setVisibility(View.GONE);
            tv_timeframe_value.setVisibility(View.GONE);
            tv_checkup_header_title.setText(R.string.add_checkup_plan);
        }else{
            tv_checkup_header_title.setText(R.string.edit_checkup_plan);
        }

        start_time.setOnClickListener(this);
        end_time.setOnClickListener(this);
        // Each card sets status and swaps text and card colours so the chosen card is highlighted
        // and the other dimmed; the two listeners mirror each other.
        rbPlanned.setOnClickListener(v -> {
            status = "Planned";
            tv_planned.setTextColor(getResources().getColor(R.color.text_primary_color));
            tv_completed.setTextColor(getResources().getColor(R.color.text_secondary_color));
            rbPlanned.setCardBackgroundColor(getResources().getColor(R.color.immunisation_route_type_checked_bg));
            rbCompleted.setCardBackgroundColor(getResources().getColor(R.color.immunisation_route_type_unchecked_bg));
        });
        rbCompleted.setOnClickListener(v -> {
            status = "Completed";
            tv_completed.setTextColor(getResources().getColor(R.color.text_primary_color));
            tv_planned.setTextColor(getResources().getColor(R.color.text_secondary_color));
            rbCompleted.setCardBackgroundColor(getResources().getColor(R.color.immunisation_route_type_checked_bg));
            rbPlanned.setCardBackgroundColor(getResources().getColor(R.color.immunisation_route_type_unchecked_bg));
        });

        // Loading the plan last lets its values overwrite the defaults set above. The delete
        // button is offered only when there is a plan to delete.
        if (mCheckupPlanModel != null) {
            btnDeleteProceed.setVisibility(View.VISIBLE);
            populateCheckupPlanDataToUI(mCheckupPlanModel);
        } else {
            btnDeleteProceed.setVisibility(View.GONE);
        }

    }

    /**
     * Opens a 24-hour time picker for the start or end row, starting from the row's current text,
     * or from the current clock time when that text is empty. After a pick it keeps start no later
     * than end by moving the other row one hour away. Parsing expects the texts to hold hour and
     * minute separated by a colon; other text would make Integer.parseInt throw.
     */
    private void selectTime(final Boolean isStartTime) {
        Utils.hideKeyboard(this);
        final Calendar mcurrentTime = Calendar.getInstance();
        String timeText;
        if (isStartTime) {
            timeText = etStartTime.getText().toString();
        } else {
            timeText = etEndTime.getText().toString();
        }
        int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
        int minute = mcurrentTime.get(Calendar.MINUTE);
        // Example: "09:45" splits into hour 9 and minute 45, so the picker opens at 09:45.
        if (StringUtils.isNotEmpty(timeText)) {
            String[] parts = timeText.split(":");
            hour = Integer.parseInt(parts[0]);
            minute = Integer.parseInt(parts[1]);
        }
        TimePickerDialog mTimePicker;
        mTimePicker = new TimePickerDialog(this, (timePicker, selectedHour, selectedMinute) -> {
            // mcurrentTime still carries today's date, but only its hour and minute reach the
            // text, so rolling onto another day does not show.
            mcurrentTime.set(Calendar.HOUR_OF_DAY, selectedHour);
            mcurrentTime.set(Calendar.MINUTE, selectedMinute);
            // A fixed locale keeps the output in the same form whatever the device settings are.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm", Locale.US);
            String time = simpleDateFormat.format(mcurrentTime.getTime());
            if (isStartTime) {
                etStartTime.setText(time);
                String timeText1 = etEndTime.getText().toString();
                if (StringUtils.isNotEmpty(timeText1)) {
                    String[] parts = timeText1.split(":");
                    int hour1 = Integer.parseInt(parts[0]);
                    int minute1 = Integer.parseInt(parts[1]);
                    // Push the end time forward when the start time passes it
                    if (selectedHour * 60 + selectedMinute > hour1 * 60 + minute1) {
                        // Calendar rolls across midnight, so when one hour later passes midnight
                        // the end time is set equal to the start time instead.
                        mcurrentTime.add(Calendar.HOUR_OF_DAY, 1);
                        // Times are compared as minutes since midnight. Example: start 10:15
                        // against end 10:00 gives 615 > 600, so end becomes 11:15. Start 23:30
                        // against end 23:00 rolls to hour 0, which is below 23, so end becomes
                        // 23:30.
                        String newEndTime = mcurrentTime.get(Calendar.HOUR_OF_DAY) < selectedHour
                                ? time : simpleDateFormat.format(mcurrentTime.getTime());
                        etEndTime.setText(newEndTime);
                    }
                }
            } else {
                etEndTime.setText(time);
                String timeText1 = etStartTime.getText().toString();
                if (StringUtils.isNotEmpty(timeText1)) {
                    String[] parts = timeText1.split(":");
                    int hour1 = Integer.parseInt(parts[0]);
                    int minute1 = Integer.parseInt(parts[1]);
                    // Pull the start time back when the end time precedes it
                    if (selectedHour * 60 + selectedMinute < hour1 * 60 + minute1) {
                        // When one hour earlier passes midnight the start time is set equal to the
                        // end time instead.
                        mcurrentTime.add(Calendar.HOUR_OF_DAY, -1);
                        // Example: end 09:00 against start 10:00 moves start to 08:00. End 00:30
                        // against start 01:00 moves back to hour 23, which is above 0, so start
                        // becomes 00:30.
                        String newStartTime = mcurrentTime.get(Calendar.HOUR_OF_DAY) > selectedHour
                                ? time : simpleDateFormat.format(mcurrentTime.getTime());
                        etStartTime.setText(newStartTime);
                    }

                }
            }
        }, hour, minute, true);//Yes 24 hour time
        // The back key and touches outside the picker don't dismiss it.
        mTimePicker.setCancelable(false);
        mTimePicker.setCanceledOnTouchOutside(false);
        mTimePicker.show();
    }

    /**
     * Creates the date picker. It opens on the date currently shown when that text is not empty,
     * and on today otherwise. A picked date is formatted with dateFormatter into the date view.
     */
    private void setDateTimeField() {
        Calendar newCalendar = Calendar.getInstance();
        String dateText = date.getText().toString();
        if (StringUtils.isNotEmpty(dateText)) {
            DateTimeUtils.setCalendarDate(dateText, newCalendar);
        }

        fromDatePickerDialog = new DatePickerDialog(this, (datePicker, year, monthOfYear, dayOfMonth) -> {
            Calendar newDate = Calendar.getInstance();
            // Only the date part of this Calendar reaches the formatted text, so the time of day
            // it carries from getInstance does not matter.
            newDate.set(year, monthOfYear, dayOfMonth);
            date.setText(dateFormatter.format(newDate.getTime()));
        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
        fromDatePickerDialog.setCancelable(false);
        fromDatePickerDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Every request URL and body carries this id, so the screen is closed when it is missing.
        mMemberId = getIntent().getStringExtra("EXTRA_MEMBER_ID");
        if (StringUtils.isEmpty(mMemberId)) {
            LogUtils.LOGI(TAG, "mMemberId is empty. Finishing");
            finish();
        }

        // Assigned before initViews so that the date picker's callback, which formats with it,
        // finds it ready.
        dateFormatter = new SimpleDateFormat("dd MMM yyyy", Locale.US);
        mCheckupPlanModel = getIntent().getParcelableExtra("EXTRA_PARCELABLE");
        // Must be set before initViews, which picks the header text and the delete button's
        // visibility from it.
        mIsInEditMode = mCheckupPlanModel != null;

        initViews();

        // This second build picks up the date now shown, which is today or the loaded plan's date,
        // so the picker opens there.
        setDateTimeField();


    }

    /**
     * Asks for confirmation before deleting, and only the positive button sends the request. That
     * request reads mCheckupPlanModel, which is non-null whenever the delete button is visible.
     */
    private void doPerformDeleteCheckupPlan() {
        Utils.hideKeyboard(this);

        AlertDialog.Builder alertDialog;
        alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle(R.string.app_name)
                .setMessage(R.string.delete_confirm_message)
                .setPositiveButton(android.R.string.yes, (dialog, which) -> doRequestDeleteCheckupPlan(mMemberId, mCheckupPlanModel.getId()))
                .setNegativeButton(android.R.string.no, null);

        AlertDialog alert = alertDialog.create();
        alert.show();
        Utils.changeTypefaceInDialog(alert);
    }

    /**
     * Sends the delete for one plan, with the member and plan ids appended to the endpoint as
     * query parameters. It checks connectivity first and returns with an alert when offline,
     * before any progress dialog is shown.
     */
    private void doRequestDeleteCheckupPlan(String mMemberId, String checkupPlanID) {
        if (!NetworkUtils.isNetworkAvailable()) {
            Utils.makeAlert(this, getString(R.string.network_error));
            return;
        }
        String requestUrl = ApiConfig.ENDPOINT_DELETE_CHECKUP_PLAN + "member_id=" + mMemberId + "&checkup_plan_id=" + checkupPlanID;
        LogUtils.LOGD(TAG, "RequestUrl : " + requestUrl);
        DialogUtils.showProgressDialog(this, R.string.loading);
        RestProcessor.INSTANCE.doDelete(RestProcessor.BASIC_AUTH_HEADER, requestUrl,
                response -> {
                    LogUtils.LOGD(TAG, "ApiResponse : " + response);
                    DialogUtils.dismissProgressDialog();
                    // A null response only closes the progress dialog, without an alert.
                    if (response != null) {
                        int status = response.optInt("status");
                        if (status == SUCCESS_CODE) {
                            // The local calendar entry keyed by this plan id is removed only after
                            // the server reports success.
                            CalendarEventsSyncService.deleteCalendarEntryForEventId(this, checkupPlanID);
                            // Marks the dashboard and events as needing a refresh, since the plan
                            // they list is gone.
                            PreferenceUtils.saveShouldRefreshDashboard(true);
                            PreferenceUtils.saveShouldRefreshEvents(true);
                            String message = response.optString("message");
                            Utils.makeAlertGreen(AddOrUpdateCheckupPlanActivity.this, message);
                            // The caller receives RESULT_OK and the server message under "myData".
                            Intent data = new Intent();
                            data.putExtra("myData", message);
                            setResult(RESULT_OK, data);
                            finish();
                        } else {
                            String error = response.optString("message");
                            Utils.makeAlert(AddOrUpdateCheckupPlanActivity.this, error);
                        }
                    }
                }, error -> {
                    DialogUtils.dismissProgressDialog();
                    // Lost connectivity gets the network message, and every other failure gets a
                    // generic retry message.
                    if (error instanceof NoConnectionError) {
                        Utils.makeAlert(AddOrUpdateCheckupPlanActivity.this, getString(R.string.network_error));
                    } else {
                        Utils.makeAlert(AddOrUpdateCheckupPlanActivity.this, "Please try again later");
                    }
                });
    }

    /**
     * Sends the edited plan as a PUT, and here the progress dialog appears before the body is
     * built. The body includes "checkup_plan_id" because mIsInEditMode is true on this path.
     */
    private void doRequestUpdateCheckupPlan(String mMemberId) {
        if (!NetworkUtils.isNetworkAvailable()) {
            Utils.makeAlert(this, getString(R.string.network_error));
            return;
        }
        DialogUtils.showProgressDialog(AddOrUpdateCheckupPlanActivity.this, R.string.loading);
        String requestUrl = ApiConfig.ENDPOINT_UPDATE_CHECKUP_PLAN + "member_id=" + mMemberId;
        LogUtils.LOGD(TAG, "RequestUrl : " + requestUrl);

        JSONObject requestObject = getCheckupPlanRequestObject();
        LogUtils.LOGD(TAG, "RequestObject : " + requestObject.toString());

        RestProcessor.INSTANCE.doPut(RestProcessor.BASIC_AUTH_HEADER, requestUrl, requestObject,
                response -> {
                    LogUtils.LOGD(TAG, "ApiResponse : " + response);
                    DialogUtils.dismissProgressDialog();
                    if (response != null) {
                        int status = response.optInt("status");
                        if (status == SUCCESS_CODE) {
                            PreferenceUtils.saveShouldRefreshDashboard(true);
                            PreferenceUtils.saveShouldRefreshEvents(true);
                            String message = response.optString("message");
                            Utils.makeAlertGreen(AddOrUpdateCheckupPlanActivity.this, message);
                            Intent data = new Intent();
                            data.putExtra("myData", message);
                            setResult(RESULT_OK, data);
                            finish();
                        } else {
                            String error = response.optString("message");
                            Utils.makeAlert(AddOrUpdateCheckupPlanActivity.this, error);
                        }
                    }
                }, error -> {
                    DialogUtils.dismissProgressDialog();
                    if (error instanceof NoConnectionError) {
                        Utils.makeAlert(this, getString(R.string.network_error));
                    } else {
                        Utils.makeAlert(this, "Please try again later");
                    }
                });
    }

    /**
     * Copies a loaded plan into the form. Title and status are always applied. Each other field is
     * applied only when non-empty, so for a missing date or time the defaults from initViews
     * remain.
     */
    private void populateCheckupPlanDataToUI(CheckupPlanModel checkupPlanModel) {
        etTitle.setText(checkupPlanModel.getTitle());

        tv_planned.setTextColor(getResources().getColor(R.color.text_primary_color));
        tv_completed.setTextColor(getResources().getColor(R.color.text_secondary_color));

        // The comparison ignores case, so "completed" in any casing selects the completed card.
        // Any other value, null included, leaves status at its default "Planned".
        if("Completed".equalsIgnoreCase(checkupPlanModel.getStatus())){
            status = "Completed";
            tv_completed.setTextColor(getResources().getColor(R.color.text_primary_color));
            tv_planned.setTextColor(getResources().getColor(R.color.text_secondary_color));
            rbPlanned.setCardBackgroundColor(getResources().getColor(R.color.immunisation_route_type_unchecked_bg));
            rbCompleted.setCardBackgroundColor(getResources().getColor(R.color.immunisation_route_type_checked_bg));

        }else{
            tv_planned.setTextColor(getResources().getColor(R.color.text_primary_color));
            tv_completed.setTextColor(getResources().getColor(R.color.text_secondary_color));
            rbPlanned.setCardBackgroundColor(getResources().getColor(R.color.immunisation_route_type_checked_bg));
            rbCompleted.setCardBackgroundColor(getResources().getColor(R.color.immunisation_route_type_unchecked_bg));
        }
        
        if (StringUtils.isNotEmpty(checkupPlanModel.getCheckupDate())) {
            // Converted into "dd MMM yyyy", the pattern dateFormatter uses, so later picks and the
            // server body share one form.
            date.setText(DateTimeUtils.getDateInFormat(checkupPlanModel.getCheckupDate(), "dd MMM yyyy"));
            
        }

        if (StringUtils.isNotEmpty(checkupPlanModel.getCheckupStartTime())) {
            etStartTime.setText(checkupPlanModel.getCheckupStartTime());
        }

        if (StringUtils.isNotEmpty(checkupPlanModel.getCheckupEndTime())) {
            etEndTime.setText(checkupPlanModel.getCheckupEndTime());
        }

        if (StringUtils.isNotEmpty(checkupPlanModel.getNotes())) {
            et_note.setText(checkupPlanModel.getNotes());
        }

        if (StringUtils.isNotEmpty(checkupPlanModel.getDoctorName())) {
            et_doctor.setText(checkupPlanModel.getDoctorName());
        }

        if (StringUtils.isNotEmpty(checkupPlanModel.getFacilityName())) {
            et_hospital.setText(checkupPlanModel.getFacilityName());
        }

        // The time frame row appears only when the plan has a time frame.
        if (StringUtils.isNotEmpty(checkupPlanModel.getTimeFrame())) {
            tv_timeframe_value.setText(checkupPlanModel.getTimeFrame());
            tv_timeframe_label.setVisibility(View.VISIBLE);
            tv_timeframe_value.setVisibility(View.VISIBLE);
           
        }else{
            tv_timeframe_label.setVisibility(View.GONE);
            tv_timeframe_value.setVisibility(View.GONE);
        }

    }

    /**
     * Shared by the save button and the toolbar action. If validation fails, the flow stops here
     * and the alert has already been shown.
     */
    private void doPerformAddOrUpdateCheckupPlan() {
        Utils.hideKeyboard(this);
        if (isValidInput()) {
            if (mIsInEditMode) {
                doRequestUpdateCheckupPlan(mMemberId);
            } else {
                doRequestAddCheckupPlan(mMemberId);
            }
        }
    }

    /**
     * Checks title, date, start time and end time in that order and stops at the first empty one
     * with its own alert. Only the title field gets focus. Doctor, facility and notes are
     * optional.
     */
    private boolean isValidInput() {
        String checkupReason = Objects.requireNonNull(etTitle.getText()).toString();
        if (StringUtils.isEmpty(checkupReason)) {
            Utils.makeAlert(this, getString(R.string.error_title_required));
            etTitle.requestFocus();
            return false;
        }
        if (StringUtils.isEmpty(date.getText().toString())) {
            Utils.makeAlert(this, getString(R.string.error_date_required));
            return false;
        }
        if (StringUtils.isEmpty(etStartTime.getText().toString())) {
            Utils.makeAlert(this, getString(R.string.error_start_time_required));
            return false;
        }
        if (StringUtils.isEmpty(etEndTime.getText().toString())) {
            Utils.makeAlert(this, getString(R.string.error_end_time_required));
            return false;
        }

        return true;
    }

    /**
     * Builds a body with a "checkup_plan" object holding the form fields, plus a top-level
     * "checkup_plan_id" in edit mode. Values are the texts as shown on screen, so the date goes in
     * "dd MMM yyyy" form. On a JSONException it logs and returns whatever was built so far.
     */
    private JSONObject getCheckupPlanRequestObject() {
        JSONObject requestObject = new JSONObject();
        try {
            JSONObject checkupPlanObject = new JSONObject();

            checkupPlanObject.put("date", date.getText().toString());

            checkupPlanObject.put("doctor_name", Objects.requireNonNull(et_doctor.getText()).toString());
            checkupPlanObject.put("end_time", etEndTime.getText().toString());
            checkupPlanObject.put("start_time", etStartTime.getText().toString());
            checkupPlanObject.put("facility_name", Objects.requireNonNull(et_hospital.getText()).toString());
            checkupPlanObject.put("member_id", mMemberId);
            checkupPlanObject.put("title", Objects.requireNonNull(etTitle.getText()).toString());
            checkupPlanObject.put("notes", Objects.requireNonNull(et_note.getText()).toString());

            // Holds the card last chosen, or the status of the loaded plan.
            checkupPlanObject.put("status", status);

            requestObject.put("checkup_plan", checkupPlanObject);

            if (mIsInEditMode && mCheckupPlanModel != null) {
                requestObject.put("checkup_plan_id", mCheckupPlanModel.getId());
            }

        } catch (JSONException e) {
            LogUtils.LOGE(TAG, "JSONException while creating checkup plan object");
        }

        return requestObject;
    }

    /**
     * Posts a new plan for the member. It checks connectivity, builds the body and only then shows
     * progress.
     */
    private void doRequestAddCheckupPlan(String mMemberId) {
        if (!NetworkUtils.isNetworkAvailable()) {
            Utils.makeAlert(this, getString(R.string.network_error));
            return;
        }
        String requestUrl = ApiConfig.ENDPOINT_ADD_CHECKUP_PLAN + "member_id=" + mMemberId;
        LogUtils.LOGD(TAG, "RequestUrl : " + requestUrl);

        JSONObject requestObject = getCheckupPlanRequestObject();
        LogUtils.LOGD(TAG, "RequestObject : " + requestObject.toString());
        DialogUtils.showProgressDialog(AddOrUpdateCheckupPlanActivity.this, R.string.loading);
        RestProcessor.INSTANCE.doPost(RestProcessor.BASIC_AUTH_HEADER, requestUrl, requestObject,
                response -> {
                    LogUtils.LOGD(TAG, "ApiResponse : " + response);
                    DialogUtils.dismissProgressDialog();
                    if (response != null) {
                        // The message is read before the status check so that both the success and
                        // the failure alert can use it.
                        String message = response.optString("message");
                        int status = response.optInt("status");
                        if (status == SUCCESS_CODE) {
                            PreferenceUtils.saveShouldRefreshDashboard(true);
                            PreferenceUtils.saveShouldRefreshEvents(true);
                            Utils.makeAlertGreen(this, message);
                            Intent data = new Intent();
                            data.putExtra("myData", message);
                            setResult(RESULT_OK, data);
                            finish();
                        } else {
                            Utils.makeAlert(this, message);
                        }
                    }
                }, error -> {
                    DialogUtils.dismissProgressDialog();
                    if (error instanceof NoConnectionError) {
                        Utils.makeAlert(AddOrUpdateCheckupPlanActivity.this, getString(R.string.network_error));
                    } else {
                        Utils.makeAlert(AddOrUpdateCheckupPlanActivity.this, "Please try again later");
                    }
                });
    }

    /**
     * Dispatches by view identity. The start and end rows both go to selectTime with the matching
     * flag.
     */
    @Override
    public void onClick(View v) {
        if (v.equals(btnSaveProceed)) {
            doPerformAddOrUpdateCheckupPlan();
        } else if (v.equals(btnDeleteProceed)) {
            doPerformDeleteCheckupPlan();
        } else if (v.equals(tvMoreInfo)) {
            Utils.hideKeyboard(this);
            // Expanding the optional section shows the close icon, and collapsing it shows the
            // open icon.
            if (!isMoreInfoShowing) {
                moreInfoLayout.setVisibility(View.VISIBLE);
                tvMoreInfo.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_close_icon, 0, 0, 0);
                isMoreInfoShowing = true;
            } else {
                tvMoreInfo.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_open_icon, 0, 0, 0);
                moreInfoLayout.setVisibility(View.GONE);
                isMoreInfoShowing = false;
            }
        } else if (v.equals(end_time)) {
            selectTime(false);
        } else if (v.equals(start_time)) {
            selectTime(true);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_top_right_done, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar's done action does the same as the save button.
        if (id == R.id.action_done) {
            doPerformAddOrUpdateCheckupPlan();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Relabels the done item with the save text each time the menu is prepared.
        MenuItem item = menu.findItem(R.id.action_done);
        item.setTitle(R.string.action_save);
        return super.onPrepareOptionsMenu(menu);
    }
}
