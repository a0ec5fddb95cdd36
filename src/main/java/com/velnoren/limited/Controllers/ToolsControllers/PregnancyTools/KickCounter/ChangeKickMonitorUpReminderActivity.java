/*
 * Lets the user change the reminder time of one upcoming kick-counter schedule and sends the
 * change to the server with a PUT request. onCreate reads the pregnancy id, member id and schedule
 * model from the intent, then initViews shows the fixed start date and the current reminder time.
 * Tapping the reminder row opens a 12-hour time picker that writes the chosen time back into that
 * text view. The OK button and the toolbar's Save item call the same handler, which builds a JSON
 * body from the two displayed texts and the schedule id. If the body's status equals SUCCESS_CODE,
 * the server message is returned to the caller and the screen closes; otherwise an alert shows it.
 */
package com.velnoren.limited.Controllers.ToolsControllers.PregnancyTools.KickCounter;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TimePicker;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseActivity;
import com.velnoren.limited.Model.ToolsModels.KickCounter.KickCounterUpcomingScheduleModel;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.DialogUtils;
import com.velnoren.limited.utils.EventLogger;
import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.TextViewPlus;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

import static com.velnoren.limited.utils.LogUtils.LOGD;
import static com.velnoren.limited.utils.LogUtils.LOGE;
import static com.velnoren.limited.utils.NetworkUtils.isNetworkAvailable;

/**
 * Modifying Kick Counter Monitoring Schedule Notification
 */
public class ChangeKickMonitorUpReminderActivity extends BaseActivity {
    private static final String TAG = ChangeKickMonitorUpReminderActivity.class.getSimpleName();

    /**
     * These fields are filled by ChangeKickMonitorUpReminderActivity_ViewBinding; the two value
     * views are read as text when the request is built, so what they display is exactly what gets
     * sent.
     */
    @BindView(R.id.tv_label_start_time_value)
    TextViewPlus mEtKCStartDate;
    @BindView(R.id.tv_label_reminder_time_value)
    TextViewPlus mEtKCReminderTime;
    @BindView(R.id.btn_ok)
    Button mBtnOk;
    @BindView(R.id.tv_kc_add_title)
    TextViewPlus mTvKCAddTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rl_start_time_layout)
    ViewGroup rl_start_time_layout;
    @BindView(R.id.rl_reminder_time_layout)
    ViewGroup rl_reminder_time_layout;

    private String mPregnancyId;
    /**
     * Used only as the member argument of the kick-counter event logged when a response arrives.
     */
    private String mSelectedMemberId;
    /**
     * Supplies the start date, the initial reminder text and the id sent as kick_schedule_id;
     * initViews uses it without a null check, so the intent must carry it.
     */
    private KickCounterUpcomingScheduleModel mKickCounterUpcomingScheduleModel;
    private SimpleDateFormat mDateFormatter;

    @Override
    protected int getActivityLayout() {
        return R.layout.change_kick_monitor_upcoming_reminder;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Pregnancy id, member id and the schedule to update
        if (getIntent() != null) {

            mPregnancyId = getIntent().getStringExtra("EXTRA_PREGNANCY_ID");
            mSelectedMemberId = getIntent().getStringExtra("EXTRA_MEMBER_ID");

            mKickCounterUpcomingScheduleModel = getIntent().getParcelableExtra("EXTRA_PARCELABLE");

        }

        // Must run after the extras are read, because it reads the schedule model.
        initViews();

        // Does the same as the Save menu item, so either control submits the form.
        mBtnOk.setOnClickListener(view -> onHandleUpdateUpcomingKickCounterSchedule());

    }

    private void initViews() {

        toolbar.setNavigationIcon(R.drawable.back_icon);
        // Makes the toolbar the action bar, so the options menu inflated in onCreateOptionsMenu
        // appears in it.
        setSupportActionBar(toolbar);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                // Replaces the default close animation with a slide to the right, matching the
                // animation used after a successful save.
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        });

        mDateFormatter = new SimpleDateFormat("dd MMM yyyy", getResources().getConfiguration().locale);
        // Start date is not editable
        mEtKCStartDate.setText(mKickCounterUpcomingScheduleModel.getKickDate());
        rl_start_time_layout.setEnabled(false);

        // If the user never opens the picker, this server-formatted text is sent back unchanged.
        mEtKCReminderTime.setText(mKickCounterUpcomingScheduleModel.getFormattedStartTime());
        rl_reminder_time_layout.setOnClickListener(view -> selectTime(true));
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_top_right_done, menu);
        // Relabels the shared done item as Save for this screen.
        updateMenu(menu);

        return true;
    }

    private void updateMenu(Menu menu) {

        // findItem returns null if the inflated menu lacks this id, hence the guard.
        MenuItem itemDone = menu.findItem(R.id.action_done);

        if (itemDone != null)
            itemDone.setTitle(getString(R.string.Save));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == R.id.action_done) {
            onHandleUpdateUpcomingKickCounterSchedule();
            return true;
        }

        // Any other item, such as the navigation button, falls through to the default handling.
        return super.onOptionsItemSelected(item);
    }

    private void selectTime(boolean isReminderTime) {
        Utils.hideKeyboard(ChangeKickMonitorUpReminderActivity.this);
        // The picker opens at the device's current hour and minute.
        final Calendar mcurrentTime = Calendar.getInstance();
        int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
        int minute = mcurrentTime.get(Calendar.MINUTE);
        TimePickerDialog mTimePicker;
        mTimePicker = new TimePickerDialog(ChangeKickMonitorUpReminderActivity.this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {

                // The Calendar only turns the chosen hour and minute into a Date for formatting;
                // its date part is today and is not used.
                Calendar myCalendar = Calendar.getInstance();
                myCalendar.set(Calendar.HOUR_OF_DAY, selectedHour);
                myCalendar.set(Calendar.MINUTE, selectedMinute);

                // For example, hour 14 and minute 5 format as "02:05 PM" in an English locale, and
                // that string is later sent as reminder_time.
                SimpleDateFormat mTimeFormatter = new SimpleDateFormat("hh:mm a", getResources().getConfiguration().locale);
                String formattedTime = mTimeFormatter.format(myCalendar.getTime());

                mEtKCReminderTime.setText(formattedTime);

            }
        }, hour, minute, false);// 12 hour time
        mTimePicker.setTitle("Select Time");
        mTimePicker.show();
        // The back key and taps outside cannot dismiss the dialog; it closes only through its own
        // buttons.
        mTimePicker.setCancelable(false);
    }


    /**
     * Handle update kick counter schedule request.
     */
    private void onHandleUpdateUpcomingKickCounterSchedule() {

        Utils.hideKeyboard(ChangeKickMonitorUpReminderActivity.this);
        try {

            JSONObject requestData = new JSONObject();
            JSONObject schedulerData = new JSONObject();

            // Both values are sent as display strings, for example the model's date text and
            // "02:05 PM".
            schedulerData.put("kick_counter_start_date", mEtKCStartDate.getText().toString().trim());
            schedulerData.put("reminder_time", mEtKCReminderTime.getText().toString().trim());

            // The body takes the form
            // {"scheduler_data":{"kick_counter_start_date":…,"reminder_time":…},"kick_schedule_id":…}.
            requestData.put("scheduler_data", schedulerData);
            requestData.put("kick_schedule_id", mKickCounterUpcomingScheduleModel.getId());


            doRequestUpdateUpcomingKickCoutnerSchedule(requestData);

        } catch (JSONException e) {
            // If the body cannot be built, nothing is sent and the screen stays as it is.
            LOGE(TAG, "JSONException while creating request object", e);
        }
    }

    /**
     * Request to update schedule
     *
     * @param requestData - schedule update request body
     */
    private void doRequestUpdateUpcomingKickCoutnerSchedule(JSONObject requestData) {

        // Checked before the progress dialog opens, so the dialog is never left open when the
        // device is offline.
        if (!isNetworkAvailable()) {
            Utils.makeAlert(ChangeKickMonitorUpReminderActivity.this, getString(R.string.network_error));
            return;
        }

        String url = ApiConfig.ENDPOINT_UPDATE_KICK_COUNTER_UPCOMING_SCHEDULE;

        // Show progress dialog
        DialogUtils.showProgressDialog(ChangeKickMonitorUpReminderActivity.this, R.string.loading);

        LOGD(TAG, "RequestUrl : " + url);
        LOGD(TAG, "RequestUrl data: " + requestData);

        // The first lambda handles a response body and the second handles a failed call; both
        // dismiss the progress dialog.
        RestProcessor.INSTANCE.doPut(url, requestData,
                response -> {
                    // Logged for every response delivered here, whatever status the body carries.
                    EventLogger.INSTANCE.logKickCounterEvent(mSelectedMemberId, 1D, "Edit", false, null);
                    // Dismiss the progress dialog
                    DialogUtils.dismissProgressDialog();
                    LOGD(TAG, "ApiResponse: " + response);
                    try {

                        // The HTTP call can succeed while the body carries a failure; only a
                        // status of SUCCESS_CODE inside the body counts as success.
                        int statusCode = response.getInt("status");

                        if (statusCode == IConstants.SUCCESS_CODE) {
                            String result = response.getString("message");

                            // The server message goes back under "myData" with RESULT_OK to the
                            // activity that started this one for a result.
                            Intent intent = new Intent();
                            intent.putExtra("myData", result);
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

                        } else {
                            // Server error , show the error message
                            String result = response.getString("message");
                            // The screen stays open with the user's input, so the save can be
                            // tried again.
                            Utils.makeAlert(ChangeKickMonitorUpReminderActivity.this, result);
                        }

                    } catch (JSONException e) {
                        // If the body lacks status or message, the dialog is already dismissed,
                        // and the screen stays open without an alert.
                        e.printStackTrace();
                    }
                }, error -> {

            LOGE("Error Code:", "" + error);
            // Dismiss the progress dialog
            DialogUtils.dismissProgressDialog();
            // A failed call shows a generic API error instead of a server message.
            Utils.makeAlert(ChangeKickMonitorUpReminderActivity.this, getString(R.string.api_error));
        });
    }
}
