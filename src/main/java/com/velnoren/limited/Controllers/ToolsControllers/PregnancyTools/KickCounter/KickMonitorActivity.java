/*
 * Shows a kick-count schedule passed in by intent and lets the user change its start date and
 * reminder time, then sends the change to the server as a PUT. onCreate reads the extras,
 * initViews picks the heading from the status and the model, and the two text fields start from
 * the model's formatted values. Tapping the date or time rows opens pickers that rewrite those
 * fields. The OK button and, unless skipping is allowed, the toolbar action build a JSON body from
 * the field text. On a success status the server message is returned as a RESULT_OK result and the
 * screen closes.
 */
package com.velnoren.limited.Controllers.ToolsControllers.PregnancyTools.KickCounter;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseActivity;
import com.velnoren.limited.Model.ToolsModels.KickCounter.KickCountSchedulerModel;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.DateTimeUtils;
import com.velnoren.limited.utils.DialogUtils;
import com.velnoren.limited.utils.EventLogger;
import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.NetworkUtils;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.TextViewPlus;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class KickMonitorActivity extends BaseActivity {
    private static final String TAG = KickMonitorActivity.class.getSimpleName();
    private SimpleDateFormat mDateFormatter;
    /**
     * Status text from the intent, matched case-insensitively against the two constants below to
     * pick the heading.
     */
    private String mKickScheduleStatus;
    private String mPregnancyId;
    private String mSelectedMemberId;
    /**
     * Supplies the first date and time text and the schedule id for the update; onCreate and
     * initViews use it without a null check, so the EXTRA_PARCELABLE extra must be given.
     */
    private KickCountSchedulerModel mKickCountSchedulerModel;
    private boolean mIsShowKickCountScheduleScreen;
    private static final String KICK_SCHEDULE_STATUS_OVERDUE = "overdue";
    private static final String KICK_SCHEDULE_STATUS_DUE = "due";
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_kc_monitoring_title)
    TextViewPlus mTvKCMonitorStatus;
    @BindView(R.id.tv_kc_monitor_description)
    TextViewPlus mTvKCMonitorDescription;
    @BindView(R.id.tv_label_date_value)
    TextViewPlus mEtKCMonitorDate;
    @BindView(R.id.tv_label_time_value)
    TextViewPlus mEtKCMonitorTime;
    @BindView(R.id.rl_date_layout)
    ViewGroup rl_date_layout;
    @BindView(R.id.rl_time_layout)
    ViewGroup rl_time_layout;
    @BindView(R.id.btn_ok)
    Button mBtnOk;
    @BindView(R.id.tv_more_info)
    TextViewPlus mTvMoreInfo;
    /**
     * True: the toolbar action reads Skip and only closes the screen. False: it reads Done and
     * saves, as the OK button does.
     */
    private boolean mCanSkip;

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_kick_monitor;
    }

    /**
     * Needs the extras already read, because the heading depends on mKickScheduleStatus and the
     * model.
     */
    private void initViews() {
        toolbar.setNavigationIcon(R.drawable.back_icon);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(v -> {
            onBackPressed();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        });

        // Picked dates become a two-digit day, a short month name in the device locale and a
        // four-digit year; this text is later sent as is as kick_counter_start_date.
        mDateFormatter = new SimpleDateFormat("dd MMM yyyy",
                getResources().getConfiguration().locale);
        // Calling equalsIgnoreCase on the constant means a null status does not throw; it falls
        // through to the check on whether counting has started.
        if (KICK_SCHEDULE_STATUS_OVERDUE.equalsIgnoreCase(mKickScheduleStatus)) {
            mTvKCMonitorStatus.setText(R.string.kc_monitor_overdue);
        } else if (KICK_SCHEDULE_STATUS_DUE.equalsIgnoreCase(mKickScheduleStatus)) {
            mTvKCMonitorStatus.setText(R.string.kc_monitor_due);
        } else {
            if (mKickCountSchedulerModel.getIsKickCountingStarted()) {
                mTvKCMonitorStatus.setText(R.string.kc_monitor_change_reminder);
            } else {
                mTvKCMonitorStatus.setText(R.string.kc_monitor_ready);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Extras are read only when the intent carries some; otherwise every field stays at its
        // default and the model stays null.
        if (getIntent() != null && getIntent().getExtras() != null) {
            mPregnancyId = getIntent().getStringExtra("EXTRA_PREGNANCY_ID");
            mSelectedMemberId = getIntent().getStringExtra("EXTRA_MEMBER_ID");
            mKickCountSchedulerModel = getIntent().getParcelableExtra("EXTRA_PARCELABLE");
            mIsShowKickCountScheduleScreen = getIntent().getBooleanExtra("show_kick_count_schedule_screen", false);
            mKickScheduleStatus = getIntent().getStringExtra("kick_schedule_status");
            mCanSkip = getIntent().getBooleanExtra("EXTRA_CAN_SKIP", false);
        }
        // Must come after the extras are read, since initViews uses them.
        initViews();

        // Saving without opening either picker sends this displayed text unchanged.
        mEtKCMonitorDate.setText(mKickCountSchedulerModel.getFormattedStartDate());
        mEtKCMonitorTime.setText(mKickCountSchedulerModel.getFormattedStartTime());

        // The OK button and the non-skip toolbar action share one save path.
        mBtnOk.setOnClickListener(v -> {
            onHandleUpdateScheduleRequest();
        });

        rl_date_layout.setOnClickListener(v -> {
            selectDate();
        });

        rl_time_layout.setOnClickListener(v -> {
            selectTime();
        });

        mTvMoreInfo.setOnClickListener(v -> startActivity(new Intent(KickMonitorActivity.this, KickMonitorGuideLinesActivity.class)));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_top_right_done, menu);
        updateMenu(menu);
        return true;
    }

    private void updateMenu(Menu menu) {
        MenuItem moreMenu = menu.findItem(R.id.action_done);
        if (moreMenu != null) {
            // The same action id carries both titles; onOptionsItemSelected checks mCanSkip again
            // to decide what a tap does.
            if (mCanSkip) {
                moreMenu.setTitle(getString(R.string.Skip));
            } else {
                moreMenu.setTitle(getString(R.string.Done));
            }
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.action_done) {
            if (mCanSkip) {
                finish();
            } else {
                onHandleUpdateScheduleRequest();
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Passes any date already shown to DateTimeUtils.setCalendarDate so the picker opens on it;
     * with an empty field the picker opens on today.
     */
    private void selectDate() {
        Utils.hideKeyboard(this);
        Calendar pregnancyCalendar = Calendar.getInstance();

        String pedDate = mEtKCMonitorDate.getText().toString();

        if (StringUtils.isNotEmpty(pedDate)) {
            DateTimeUtils.setCalendarDate(pedDate, pregnancyCalendar);
        }

        DatePickerDialog dpd = new DatePickerDialog(this, (view, year, monthOfYear, dayOfMonth) -> {
            Calendar cal = Calendar.getInstance();
            // Only year, month and day are set, and only they are formatted. monthOfYear is
            // zero-based, like the MONTH value given as the picker's start.
            cal.set(year, monthOfYear, dayOfMonth);
            mEtKCMonitorDate.setText(mDateFormatter.format(cal.getTime()));
        }, pregnancyCalendar.get(java.util.Calendar.YEAR), pregnancyCalendar.get(java.util.Calendar.MONTH),
                pregnancyCalendar.get(java.util.Calendar.DAY_OF_MONTH));

        // The back key cannot close the picker; the user has to choose or use its buttons.
        dpd.setCancelable(false);
        dpd.show();
    }

    /**
     * Always opens on the current clock time, not the time shown. The final false asks for a
     * 12-hour dial, and the result is written as hh:mm a, so 14:05 appears as 02:05 followed by
     * the locale's PM marker.
     */
    private void selectTime() {
        Utils.hideKeyboard(KickMonitorActivity.this);
        Calendar now = Calendar.getInstance();
        int hour = now.get(Calendar.HOUR_OF_DAY);
        int minute = now.get(Calendar.MINUTE);
        TimePickerDialog tpd = new TimePickerDialog(this, (view, hourOfDay, minute1) -> {
            Calendar now12 = Calendar.getInstance();
            now12.set(Calendar.HOUR_OF_DAY, hourOfDay);
            now12.set(Calendar.MINUTE, minute1);
            String _12HourTime = new SimpleDateFormat("hh:mm a", getResources().getConfiguration().locale).format(now12.getTime());
            mEtKCMonitorTime.setText(_12HourTime);
        }, hour, minute, false);
        tpd.setTitle("Select Time");
        tpd.show();
        // It runs after show but still stops the back key from closing the open dialog.
        tpd.setCancelable(false);
    }

    /**
     * Builds {scheduler_data:{kick_counter_start_date, reminder_time}, kick_schedule_id} from the
     * trimmed field text and the model id. If the JSON cannot be built, the error is only logged
     * and no request goes out.
     */
    private void onHandleUpdateScheduleRequest() {
        Utils.hideKeyboard(this);
        try {
            JSONObject requestObject = new JSONObject();
            JSONObject schedulerDataObj = new JSONObject();
            schedulerDataObj.put("kick_counter_start_date", mEtKCMonitorDate.getText().toString().trim());
            schedulerDataObj.put("reminder_time", mEtKCMonitorTime.getText().toString().trim());
            requestObject.put("scheduler_data", schedulerDataObj);
            requestObject.put("kick_schedule_id", mKickCountSchedulerModel.getId());
            doRequestUpdateKickCounterSchedule(requestObject);
        } catch (JSONException e) {
            LogUtils.LOGE(TAG, "JSONException while creating request.", e);
        }
    }

    private void doRequestUpdateKickCounterSchedule(JSONObject requestObject) {
        // Without a network the method alerts and returns before the progress dialog is shown, so
        // nothing is left to dismiss.
        if (NetworkUtils.isNetworkAvailable() != true) {
            Utils.makeAlert(KickMonitorActivity.this, getString(R.string.network_error));
            return;
        }

        final String requestUrl = ApiConfig.ENDPOINT_UPDATE_KICK_COUNTER_SCHEDULE_ALL;
        // Both callbacks below dismiss this dialog, whatever the outcome.
        DialogUtils.showProgressDialog(KickMonitorActivity.this, R.string.loading);
        LogUtils.LOGD(TAG, "RequestUrl : " + requestUrl);
        LogUtils.LOGD(TAG, "RequestObject: " + requestObject);
        RestProcessor.INSTANCE.doPut(RestProcessor.BASIC_AUTH_HEADER, requestUrl, requestObject, response -> {
            // The Edit event is logged for every response that reaches this callback, before the
            // status is checked.
            EventLogger.INSTANCE.logKickCounterEvent(mSelectedMemberId, 1.0, "Edit", false, null);
            DialogUtils.dismissProgressDialog();
            LogUtils.LOGD(TAG, "ApiResponse: " + response);

            try {
                // On the success code the caller gets the server message under myData with
                // RESULT_OK and the screen closes. Any other status shows the message in an alert
                // and keeps the screen open so the user can retry.
                if (response.getInt("status") == IConstants.SUCCESS_CODE) {
                    String message = response.getString("message");
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("myData", message);
                    setResult(Activity.RESULT_OK, resultIntent);
                    finish();
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                } else {
                    Utils.makeAlert(KickMonitorActivity.this, response.getString("message"));
                }
            } catch (JSONException e) {
                // A response without status or message is only printed; the dialog has already
                // been dismissed.
                e.printStackTrace();
            }
        }, error -> {
            // Transport or HTTP failures show one generic API error alert whatever the cause.
            LogUtils.LOGE("Error Code:", "" + String.valueOf(error));
            DialogUtils.dismissProgressDialog();
            Utils.makeAlert(KickMonitorActivity.this, getString(R.string.api_error));
        });
    }
}
