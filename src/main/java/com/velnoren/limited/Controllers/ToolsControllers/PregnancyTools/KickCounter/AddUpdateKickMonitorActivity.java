/*
 * Creates, edits or deletes one kick-counter entry (start time, end time, kick count) for a
 * pregnancy. Intent extras set the mode: the edit flag defaults to true when absent, and the
 * parcelled model is read only in edit mode. initViews fills the three labels from the model or
 * with defaults, and the date, time and number pickers then rewrite the two shared Calendar fields
 * and the labels. Saving reads the label text back into JSON and sends a POST for a new entry or a
 * PUT for an edit, while delete sends a DELETE. A successful request returns RESULT_OK with the
 * server message under "myData" and finishes.
 */
package com.velnoren.limited.Controllers.ToolsControllers.PregnancyTools.KickCounter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseActivity;
import com.velnoren.limited.Model.ToolsModels.KickCounter.KickCounterModel;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.DateTimeUtils;
import com.velnoren.limited.utils.DialogUtils;
import com.velnoren.limited.utils.EventLogger;
import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.NetworkUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.ButtonPlus;
import com.velnoren.limited.views.TextViewPlus;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class AddUpdateKickMonitorActivity extends BaseActivity {

    private final static String TAG = "AddUpdateKickMonitorActivity";
    @BindView(R.id.tv_kc_add_title)
    TextViewPlus mTvKCAddTitle;
    @BindView(R.id.tv_label_start_date_value)
    TextViewPlus mEtKCStartAtDate;
    @BindView(R.id.tv_label_end_date_value)
    TextViewPlus mEtKCEndAtDate;
    @BindView(R.id.tv_label_no_of_kicks_value)
    TextViewPlus mEtKCAddNoOfKicks;
    @BindView(R.id.btn_ok)
    ButtonPlus mBtnOk;
    @BindView(R.id.tv_delete_entry)
    TextViewPlus mTvKCDelete;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rl_no_of_kicks_layout)
    ViewGroup rl_no_of_kicks_layout;
    @BindView(R.id.rl_start_date_layout)
    ViewGroup mStartAtLayout;
    @BindView(R.id.rl_end_date_layout)
    ViewGroup mEndAtLayout;
    private SimpleDateFormat mDateFormatter;
    /**
     * Decides at once whether the delete link is visible, but the update title, the prefill and
     * the PUT path also need mKickCounterModel to be non-null.
     */
    private boolean isInEditMode;
    /**
     * Set only when launched in edit mode; its id goes into the PUT body and the DELETE URL.
     */
    private KickCounterModel mKickCounterModel;
    private String mPregnancyId;
    /**
     * Both calendars are created in initViews before any picker can open. The pickers change these
     * same instances in place, so the labels are always rebuilt from them.
     */
    private Calendar mStartAtCalDate;
    private Calendar mEndAtCalDate;
    private String mSelectedMemberId;

    @Override
    protected int getActivityLayout() {
        return R.layout.add_kick_monitor;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            mPregnancyId = getIntent().getStringExtra("EXTRA_PREGNANCY_ID");
            // A missing extra gives true, so a caller must pass false to get the add flow.
            isInEditMode = getIntent().getBooleanExtra("EXTRA_IS_EDIT", true);
            mSelectedMemberId = getIntent().getStringExtra("EXTRA_MEMBER_ID");
            if (isInEditMode) {
                mKickCounterModel = getIntent().getParcelableExtra("EXTRA_PARCELABLE");
            }
        }
        initViews();

        // The Save button and the toolbar done action both lead to the same handler.
        mBtnOk.setOnClickListener(v -> onHandleAddOrUpdateKickCounterEntry());
    }

    private void initViews() {

        toolbar.setNavigationIcon(R.drawable.back_icon);
        // Set toolbar
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(v -> {
            onBackPressed();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        });
        mTvKCDelete.setVisibility(isInEditMode ? View.VISIBLE : View.GONE);
        // Locale-aware date formatter that selectTime reuses to rebuild both labels as "dd MMM
        // yyyy" followed by the time.
        mDateFormatter = new SimpleDateFormat("dd MMM yyyy", getResources().getConfiguration().locale);
        if (isInEditMode && mKickCounterModel != null) {

            mTvKCAddTitle.setText(getString(R.string.update));
            // Label text is the date in "dd MMM yyyy" plus the model's formatted time, the same
            // shape the pickers later write.
            String startStr = DateTimeUtils.getDateInFormat(mKickCounterModel.getStartTime(), "dd MMM yyyy") + " " + mKickCounterModel.getFormattedStartTime();
            mEtKCStartAtDate.setText(startStr);
            mStartAtCalDate = Calendar.getInstance();
            // The stored time is parsed with a numeric zone offset. If parsing returns null, the
            // calendar stays at the current time while the label still shows the model's values.
            Date selectedDate = DateTimeUtils.getDateObject(mKickCounterModel.getStartTime(), "yyyy-MM-dd'T'HH:mm:ssZ");
            if (selectedDate != null) {
                mStartAtCalDate.setTime(selectedDate);
            }
            String endStr = DateTimeUtils.getDateInFormat(mKickCounterModel.getEndTime(), "dd MMM yyyy") + " " + mKickCounterModel.getFormattedEndTime();
            mEtKCEndAtDate.setText(endStr);
            mEndAtCalDate = Calendar.getInstance();
            Date endDate = DateTimeUtils.getDateObject(mKickCounterModel.getEndTime(), "yyyy-MM-dd'T'HH:mm:ssZ");
            if (endDate != null) {
                mEndAtCalDate.setTime(endDate);
            }
            mEtKCAddNoOfKicks.setText(String.valueOf(mKickCounterModel.getKickCount()));
        } else {
            // New entry defaults: start is now and end is two hours later. For example, a start at
            // 10:15 PM gives an end of 12:15 AM, with the end date taken from the calendar so it
            // rolls over to the next day.
            mStartAtCalDate = Calendar.getInstance();
            mEndAtCalDate = Calendar.getInstance();
            SimpleDateFormat mTimeFormatter = new SimpleDateFormat("hh:mm a", getResources().getConfiguration().locale);
            String startStr = DateTimeUtils.getDateForToday();
            mEtKCStartAtDate.setText(startStr + " " + mTimeFormatter.format(mStartAtCalDate.getTime()));
            mEndAtCalDate.add(Calendar.HOUR_OF_DAY, 2);
            String endStr = DateTimeUtils.getFormattedStringFromDate(mEndAtCalDate.getTime(), "dd MMM yyyy") + " " + mTimeFormatter.format(mEndAtCalDate.getTime());
            mEtKCEndAtDate.setText(endStr);
            // The default count of 1 matches the number picker's minimum.
            mEtKCAddNoOfKicks.setText("1");
        }

        mStartAtLayout.setOnClickListener(v -> selectDate(true));
        mEndAtLayout.setOnClickListener(v -> selectDate(false));
        rl_no_of_kicks_layout.setOnClickListener(v -> selectNoOfKicks());
        // Deletion runs only from the positive button of this confirmation dialog.
        mTvKCDelete.setOnClickListener(v -> {
            Utils.hideKeyboard(AddUpdateKickMonitorActivity.this);


            AlertDialog.Builder builder = new AlertDialog.Builder(AddUpdateKickMonitorActivity.this);
            builder.setTitle(R.string.app_name)
                    .setMessage(R.string.delete_confirm_message)
                    .setPositiveButton(android.R.string.yes, (dialog, which) -> doRequestDeleteKickCounterEntry())
                    .setNegativeButton(android.R.string.no, null);

            AlertDialog alert = builder.create();
            alert.show();
            // The typeface is applied after show(), once the dialog's views exist.
            Utils.changeTypefaceInDialog(alert);


        });
    }

    @Override
    public Toolbar getToolbar() {

        return this.toolbar;

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_top_right_done, menu);

        updateMenu(menu);

        return true;

    }

    /**
     * Renames the done action to Save. The null check covers a menu that has no such item.
     */
    private void updateMenu(Menu menu) {
        MenuItem doneMenuItem = menu.findItem(R.id.action_done);
        if (doneMenuItem != null) {
            doneMenuItem.setTitle(getString(R.string.Save));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_done) {

            onHandleAddOrUpdateKickCounterEntry();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void selectDate(final boolean isStartDate) {
        Utils.hideKeyboard(this);
        // The date picker opens on the date already held by the start or end calendar.
        Calendar calendar = isStartDate ? mStartAtCalDate : mEndAtCalDate;
        DatePickerDialog datePickerDialog = new DatePickerDialog(AddUpdateKickMonitorActivity.this, (view, year, monthOfYear, dayOfMonth) -> {
            Calendar newDate = isStartDate ? mStartAtCalDate : mEndAtCalDate;
            // Writes the chosen date straight into the field and keeps its hour and minute. The
            // labels change only later, in the time callback.
            newDate.set(year, monthOfYear, dayOfMonth);
            selectTime(isStartDate, newDate);
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

        datePickerDialog.setCancelable(false);

        if (!isStartDate) {
            // Stops an end date from being earlier than the start date.
            datePickerDialog.getDatePicker().setMinDate(mStartAtCalDate.getTimeInMillis());
        }
        datePickerDialog.show();
    }

    private void selectTime(final boolean isStartDate, final Calendar calendar) {
        Utils.hideKeyboard(this);
        TimePickerDialog timePickerDialog = new TimePickerDialog(AddUpdateKickMonitorActivity.this, (timePicker, hour, minute) -> {
            // A copy of the picked moment, used for the ordering check. The same hour and minute
            // are also written into the field itself.
            Calendar newCalender = Calendar.getInstance();
            newCalender.setTime(calendar.getTime());
            newCalender.set(Calendar.HOUR_OF_DAY, hour);
            newCalender.set(Calendar.MINUTE, minute);
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, minute);
            // A start moved past the end pushes the end to two hours after the new start. For
            // example, with end at 12:00 and start picked at 15:00, the end becomes 17:00.
            if (isStartDate && newCalender.after(mEndAtCalDate)) {
                newCalender.add(Calendar.HOUR_OF_DAY, 2);
                mEndAtCalDate.setTime(newCalender.getTime());
            } else if (newCalender.before(mStartAtCalDate)) {
                newCalender.add(Calendar.HOUR_OF_DAY, -2);
                mStartAtCalDate.setTime(newCalender.getTime());
            }
            SimpleDateFormat mTimeFormatter = new SimpleDateFormat("hh:mm a", getResources().getConfiguration().locale);

            // Both labels are rebuilt, because either calendar may have shifted.
            String startTime = mTimeFormatter.format(mStartAtCalDate.getTime());
            String endTime = mTimeFormatter.format(mEndAtCalDate.getTime());
            mEtKCStartAtDate.setText(mDateFormatter.format(mStartAtCalDate.getTime()) + " " + startTime);
            mEtKCEndAtDate.setText(mDateFormatter.format(mEndAtCalDate.getTime()) + " " + endTime);
        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false);
        timePickerDialog.setTitle("Select Time");
        timePickerDialog.show();

        timePickerDialog.setCancelable(false);
    }

    private void selectNoOfKicks() {
        final NumberPicker numberPicker = new NumberPicker(this);
        // The allowed range is 1 to 1000 without wrapping. The picker starts at its minimum, not
        // at the current label value.
        numberPicker.setMinValue(1);
        numberPicker.setMaxValue(1000);
        numberPicker.setWrapSelectorWheel(false);

        // Only OK copies the picked value into the label.
        new AlertDialog.Builder(this).setView(numberPicker).setPositiveButton(android.R.string.ok, (dialog1, which) -> mEtKCAddNoOfKicks.setText(String.valueOf(numberPicker.getValue())
        )).show();

    }

    private void onHandleAddOrUpdateKickCounterEntry() {
        Utils.hideKeyboard(this);
        // Values come from the label text, so times are sent in display form such as "dd MMM yyyy
        // hh:mm a", and the count is sent as a string.
        String startTime = mEtKCStartAtDate.getText().toString().trim();
        String endTime = mEtKCEndAtDate.getText().toString().trim();
        String kickCount = mEtKCAddNoOfKicks.getText().toString().trim();

        JSONObject requestObject = new JSONObject();
        JSONObject kickCounterData = new JSONObject();
        try {
            kickCounterData.put("start_time", startTime);
            kickCounterData.put("end_time", endTime);
            kickCounterData.put("kick_count", kickCount);
            kickCounterData.put("pregnancy_id", mPregnancyId);
            requestObject.put("kick_counter_data", kickCounterData);
            // The entry id sits at the top level of the request, outside kick_counter_data.
            if (isInEditMode && mKickCounterModel != null) {
                requestObject.put("kick_counter_id", mKickCounterModel.getId());
                doRequestEditKickCounterEntry(requestObject);
            } else {
                doRequestAddKickCounterEntry(requestObject);
            }

        } catch (JSONException e) {
            // If JSON building fails, the error is logged and no request is sent.
            LogUtils.LOGE(TAG, "JSONException while creating requestObject", e);
        }

    }

    private void doRequestAddKickCounterEntry(JSONObject requestObject) {
        // The offline check runs before the progress dialog appears, so nothing is left to
        // dismiss.
        if (!NetworkUtils.isNetworkAvailable()) {
            Utils.makeAlert(this, getString(R.string.network_error));
            return;
        }
        String apiUrl = ApiConfig.ENDPOINT_ADD_KICK_COUNTER;
        DialogUtils.showProgressDialog(this, R.string.loading);

        LogUtils.LOGD(TAG, "RequestUrl : " + apiUrl);
        LogUtils.LOGD(TAG, "RequestObject: " + requestObject);

        // POST with the basic-auth header. Both callbacks dismiss the progress dialog.
        RestProcessor.INSTANCE.doPost(RestProcessor.BASIC_AUTH_HEADER, apiUrl, requestObject, response -> {

            LogUtils.LOGD(TAG, "ApiResponse : " + response);
            DialogUtils.dismissProgressDialog();

            // The add event (value 1.0) is logged for every parsed response, before the status is
            // checked.
            EventLogger.INSTANCE.logKickCounterEvent(mSelectedMemberId, 1.0, "Add", false, null);
            try {
                int status = response.getInt("status");
                // Only the success code closes the screen. Any other status shows the server
                // message and keeps the form open for another try.
                if (status == IConstants.SUCCESS_CODE) {
                    String message = response.getString("message");
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("myData", message);
                    setResult(Activity.RESULT_OK, returnIntent);

                    finish();
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                } else {
                    Utils.makeAlert(AddUpdateKickMonitorActivity.this, response.getString("message"));
                }
            } catch (JSONException e1) {
                // If the response lacks status or message, the dialog is already dismissed, and
                // the screen stays open with no alert.
                e1.printStackTrace();
            }
        }, error -> {
            // Transport failure shows a generic error and leaves the form intact.
            LogUtils.LOGE("Error Code:", "" + error);
            DialogUtils.dismissProgressDialog();
            Utils.makeAlert(this, getString(R.string.api_error));
        });
    }

    /**
     * Same flow as the add request, but it uses PUT and the update endpoint.
     */
    private void doRequestEditKickCounterEntry(JSONObject requestObject) {
        if (!NetworkUtils.isNetworkAvailable()) {
            Utils.makeAlert(this, getString(R.string.network_error));
            return;
        }
        String apiUrl = ApiConfig.ENDPOINT_UPDATE_KICK_COUNTER;
        DialogUtils.showProgressDialog(this, R.string.loading);
        LogUtils.LOGD(TAG, "RequestUrl : " + apiUrl);
        LogUtils.LOGD(TAG, "RequestObject: " + requestObject);

        RestProcessor.INSTANCE.doPut(RestProcessor.BASIC_AUTH_HEADER, apiUrl, requestObject, response -> {

            LogUtils.LOGD(TAG, "ApiResponse : " + response);
            DialogUtils.dismissProgressDialog();

            // The edit event is logged with value 0.0, also before the status check.
            EventLogger.INSTANCE.logKickCounterEvent(mSelectedMemberId, 0.0, "Edit", false, null);
            try {
                int status = response.getInt("status");
                if (status == IConstants.SUCCESS_CODE) {
                    String data = response.getString("message");
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("myData", data);
                    setResult(Activity.RESULT_OK, returnIntent);
                    finish();
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                } else {
                    Utils.makeAlert(AddUpdateKickMonitorActivity.this, response.getString("message"));
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }, error -> {
            LogUtils.LOGE("Error Code:", "" + error);
            DialogUtils.dismissProgressDialog();
            Utils.makeAlert(this, getString(R.string.api_error));
        });
    }

    private void doRequestDeleteKickCounterEntry() {

        if (!NetworkUtils.isNetworkAvailable()) {
            Utils.makeAlert(this, getString(R.string.network_error));
            return;
        }
        // The id comes from the model, so this path needs edit mode with a model present. The
        // query text is appended directly to the endpoint constant.
        String apiUrl = ApiConfig.ENDPOINT_DELETE_KICK_COUNTER + "kick_counter_id=" + mKickCounterModel.getId();
        LogUtils.LOGD(TAG, "RequestUrl : " + apiUrl);
        DialogUtils.showProgressDialog(this, R.string.loading);

        // Unlike POST and PUT, no auth header argument is passed here.
        RestProcessor.INSTANCE.doDelete(apiUrl, response -> {
            // The delete event (value -1.0) is logged before the response is checked for null.
            EventLogger.INSTANCE.logKickCounterEvent(mSelectedMemberId, -1.0, "Delete", false, null);
            LogUtils.LOGD(TAG, "ApiResponse :" + response);
            DialogUtils.dismissProgressDialog();
            // Unlike add and edit, a success, a failure status and a null response all finish with
            // RESULT_OK, so the caller can tell them apart only by the "myData" text. optInt
            // yields 0 when status is missing.
            if (response != null) {
                String message;
                int code = response.optInt("status");
                if (code == IConstants.SUCCESS_CODE) {
                    message = response.optString("message");
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("myData", message);
                    setResult(Activity.RESULT_OK, returnIntent);

                    finish();
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                } else {
                    message = response.optString("message");
                    // An empty or missing server message falls back to the generic API error text.
                    if (message == null || message.isEmpty()) {
                        message = getString(R.string.api_error);
                    }
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("myData", message);
                    setResult(Activity.RESULT_OK, returnIntent);

                    finish();
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                }
            } else {
                String data = getString(R.string.api_error);
                Intent returnIntent = new Intent();
                returnIntent.putExtra("myData", data);
                setResult(Activity.RESULT_OK, returnIntent);

                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        }, error -> {
            // Only a transport error keeps this screen open, showing an alert.
            LogUtils.LOGE(TAG, "VolleyError", error);
            DialogUtils.dismissProgressDialog();
            Utils.makeAlert(this, getString(R.string.api_error));
        });
    }

}
