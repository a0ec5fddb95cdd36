/*
 * Collects an event's title, description, start and end date and time and an all-day flag, checks
 * them, and posts them as an "event" JSON object to the calendar create_event endpoint. onCreate
 * reads the member id and type from the intent and the stored user id, fills default values and
 * wires the listeners. The date and time pickers write formatted text into the text views, and
 * createEvent reads that text back and parses it, so the picker formats and the parse patterns
 * must stay in step. On a success status the server message is returned to the caller and the
 * activity finishes; otherwise an alert is shown.
 */
package com.velnoren.limited.Controllers.ToolsControllers.CommonTools.UserCalendar;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TimePicker;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseActivity;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyMemberModel;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.DateTimeUtils;
import com.velnoren.limited.utils.DialogUtils;
import com.velnoren.limited.utils.EventLogger;
import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.NetworkUtils;
import com.velnoren.limited.utils.PreferenceUtils;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.TextViewPlus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class CalendarAddActivity extends BaseActivity {
    private static final String TAG = CalendarAddActivity.class.getSimpleName();
    /**
     * User id from default shared preferences key "id", empty when absent; sent as member_id when
     * is_creator is "1".
     */
    private String id;
    /**
     * Taken from the intent extra and null when the extra is missing; sent as member_id for
     * non-creators and used for event logging.
     */
    private String mMemberId;
    /**
     * The value "parent", in any case, selects adult event logging after a response.
     */
    private String mMemberType;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.btn_add_event)
    View btn_add_event;
    @BindView(R.id.editText1)
    AppCompatEditText et_title;
    @BindView(R.id.editText2)
    AppCompatEditText et_desc;
    @BindView(R.id.rl_start_date)
    RelativeLayout rlStartDate;
    @BindView(R.id.tvStartDate)
    TextViewPlus tvStartDate;
    @BindView(R.id.rl_start_time)
    RelativeLayout rlStartTime;
    @BindView(R.id.tvStartTime)
    TextViewPlus tvStartTime;
    @BindView(R.id.rl_end_date)
    RelativeLayout rlEndDate;
    @BindView(R.id.tvEndDate)
    TextViewPlus tvEndDate;
    @BindView(R.id.rl_end_time)
    RelativeLayout rlEndTime;
    @BindView(R.id.tvEndTime)
    TextViewPlus tvEndTime;
    @BindView(R.id.chk_allday)
    SwitchCompat chk_allday;
    private SharedPreferences sharePref;
    /**
     * "dd MMM yyyy" with Locale.US, so picked dates and the parse in createEvent use the same
     * month abbreviations whatever the device locale.
     */
    private SimpleDateFormat dateFormatter;
    /**
     * Mirrors the all-day switch; createEvent uses it to skip the time checks and send empty
     * times.
     */
    private boolean checkall = false;
    private SharedPreferences.Editor editor;

    //region Lifecycle Callbacks
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent() != null) {
            mMemberId = getIntent().getStringExtra("EXTRA_MEMBER_ID");
            mMemberType = getIntent().getStringExtra("EXTRA_MEMBER_TYPE");
        }

        dateFormatter = new SimpleDateFormat("dd MMM yyyy", Locale.US);
        sharePref = PreferenceManager.getDefaultSharedPreferences(this);
        editor = sharePref.edit();
        id = sharePref.getString("id", "");

        // Both dates start as DateTimeUtils' text for today; createEvent later parses this text
        // with "dd MMM yyyy" patterns.
        tvStartDate.setText(DateTimeUtils.getDateForToday());
        tvEndDate.setText(DateTimeUtils.getDateForToday());

        Calendar c = Calendar.getInstance();
        // Both times start non-empty, so selectTime fills the opposite field only when that
        // field's text is empty.
        tvStartTime.setText("11:12");
        tvEndTime.setText("12:12");
        toolbar.setTitle(Utils.OneTypface(this, ""));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.back_icon);

        /**
         * Invoke edittext on click
         */
        et_title.setOnClickListener(view -> et_title.setCursorVisible(true));

        // Leaves the screen, then plays a slide animation.
        toolbar.setNavigationOnClickListener(view -> {
            onBackPressed();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        });

        // A JSONException or ParseException from createEvent is only printed, so the screen stays
        // open with no alert.
        btn_add_event.setOnClickListener(view -> {
            try {
                createEvent();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        rlStartDate.setOnClickListener(view -> selectDate(true));


        rlEndDate.setOnClickListener(view -> selectDate(false));

        rlStartTime.setOnClickListener(view -> selectTime(true));

        rlEndTime.setOnClickListener(view -> selectTime(false));

        // Turning the switch on sets checkall and disables and greys both time texts; turning it
        // off restores them.
        chk_allday.setOnCheckedChangeListener((compoundButton, b) -> {
            Utils.hideKeyboard(this);
            if (b) {
                checkall = true;
                tvStartTime.setEnabled(false);
                tvEndTime.setEnabled(false);
                tvStartTime.setTextColor(Color.parseColor("#858585"));
                tvEndTime.setTextColor(Color.parseColor("#858585"));
            } else {
                checkall = false;
                tvStartTime.setEnabled(true);
                tvEndTime.setEnabled(true);
                tvStartTime.setTextColor(Color.parseColor("#000000"));
                tvEndTime.setTextColor(Color.parseColor("#000000"));

            }
        });

    }
    //endregion

    //region onCreate Helpers
    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    /**
     * Opens a 24-hour time picker preset to the current time and writes the choice as "HH:mm" into
     * the start or end field, filling the other field one hour away when it is empty.
     */
    private void selectTime(Boolean isStartTime) {
        Utils.hideKeyboard(this);
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        // Create a new instance of TimePickerDialog
        TimePickerDialog timePickerDialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                Calendar c = Calendar.getInstance();
                c.set(Calendar.HOUR_OF_DAY, hourOfDay);
                c.set(Calendar.MINUTE, minute);
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.US);
                String currentDateTimeString = sdf.format(c.getTime());
                // Example: start 23:30 with an empty end field adds one hour on the calendar and
                // shows end as 00:30.
                if (isStartTime) {
                    tvStartTime.setText(currentDateTimeString);
                    if (!StringUtils.isNotEmpty(tvEndTime.getText().toString())) {
                        c.add(Calendar.HOUR_OF_DAY, 1);
                        currentDateTimeString = sdf.format(c.getTime());
                        tvEndTime.setText(currentDateTimeString);
                    }

                } else {
                    tvEndTime.setText(currentDateTimeString);
                    if (!StringUtils.isNotEmpty(tvStartTime.getText().toString())) {
                        // Example: end 00:15 with an empty start field subtracts one hour and
                        // shows start as 23:15.
                        c.add(Calendar.HOUR_OF_DAY, -1);
                        currentDateTimeString = sdf.format(c.getTime());
                        tvStartTime.setText(currentDateTimeString);
                    }
                }

            }

        }, hour, minute, true);//Yes 24 hour time
        timePickerDialog.setTitle("Select Time");
        timePickerDialog.show();
        // The dialog cannot be dismissed by back or an outside tap, so only its buttons close it.
        timePickerDialog.setCancelable(false);


    }

    /**
     * Opens a date picker for the start or end field and writes the picked date in dateFormatter's
     * format.
     */
    private void selectDate(Boolean isStartDate) {
        Utils.hideKeyboard(this);
        Calendar c = Calendar.getInstance();
        String dateStr;
        if (isStartDate)
            dateStr = tvStartDate.getText().toString();
        else
            dateStr = tvEndDate.getText().toString();
        // With text present, c and that text go to DateTimeUtils.setCalendarDate before c's year,
        // month and day preset the dialog; with empty text the dialog opens on today.
        if (StringUtils.isNotEmpty(dateStr))
            DateTimeUtils.setCalendarDate(dateStr, c);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, (datePicker, year, month, day) -> {

            Calendar c1 = Calendar.getInstance();
            // The picker's month is zero-based like Calendar.MONTH, so it is passed through
            // unchanged; c1 keeps the current time of day, but only the date is formatted.
            c1.set(year, month, day);
            if (isStartDate) {
                tvStartDate.setText(dateFormatter.format(c1.getTime()));
                if (tvEndTime.getText().toString().equalsIgnoreCase("Set")) {
                    tvEndTime.setText(dateFormatter.format(c1.getTime()));
                }
            } else {
                tvEndDate.setText(dateFormatter.format(c1.getTime()));
                if (tvEndTime.getText().toString().equalsIgnoreCase("Set")) {
                    tvEndDate.setText(dateFormatter.format(c1.getTime()));
                }
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.setCancelable(false);
        datePickerDialog.show();
    }
    //endregion

    //region Calendar Create Event
    private void createEvent() throws JSONException, ParseException {
        Utils.hideKeyboard(this);
        if (!NetworkUtils.isNetworkAvailable()) {
            Utils.makeAlert(this, getString(R.string.network_error));
            return;
        }

        String eventTitle = et_title.getText().toString().trim();
        if (StringUtils.isEmpty(eventTitle)) {
            Utils.makeAlert(this, R.string.error_event_title_required);
            return;
        }
        String startDate = tvStartDate.getText().toString().trim();
        String endDate = tvEndDate.getText().toString().trim();
        String startTime = tvStartTime.getText().toString().trim();
        String endTime = tvEndTime.getText().toString().trim();
        String desc = et_desc.getText().toString().trim();
        // Without all-day, both times must be non-empty and the full date-time strings are
        // compared. after() is strict, so equal start and end pass; example: same date, start
        // 12:12 and end 11:12 gives after true and the alert.
        if (!checkall) {
            if (!StringUtils.isNotEmpty(startTime)) {
                String msg = "Please enter start time";
                Utils.makeAlert(this, msg);
                return;
            }
            if (!StringUtils.isNotEmpty(endTime)) {
                String msg = "Please enter end time";
                Utils.makeAlert(this, msg);
                return;
            }
            SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy HH:mm", Locale.US);
            Date startDateTime = sdf.parse(startDate + " " + startTime);
            Date endDateTime = sdf.parse(endDate + " " + endTime);
            boolean after;
            after = startDateTime.after(endDateTime);
            if (after) {
                Utils.makeAlert(this, "End date should be in future");
                return;
            }
        } else {
            // All-day parses with the shared "dd MMM yyyy" formatter; DateFormat.parse(String)
            // stops after the matched prefix and ignores the appended time, so only the dates are
            // compared.
            SimpleDateFormat sdf = dateFormatter;
            Date startDateTime = sdf.parse(startDate + " " + startTime);
            Date endDateTime = sdf.parse(endDate + " " + endTime);
            boolean after = false;
            after = startDateTime.after(endDateTime);
            if (after) {
                Utils.makeAlert(this, "End date should be in future");
                return;
            }
        }
        // A stored is_creator of "1" sends the signed-in user's id; any other value, including
        // absent, sends the intent's member id.
        String is_creator = sharePref.getString("is_creator", "");
        String memberId = is_creator.equals("1") ? id : mMemberId;
        String apiUrl = ApiConfig.getApiBaseUrl() + "/calendar/" + "create_event.json" + "?";

        JSONObject parentObj = new JSONObject();
        JSONObject childObj = new JSONObject();
        childObj.put("name", eventTitle);
        childObj.put("member_id", memberId);
        childObj.put("start_date", startDate);
        childObj.put("end_date", endDate);
        // All-day sends all_day 1 with empty start and end times; otherwise all_day 0 with the
        // "HH:mm" strings.
        if (checkall) {
            childObj.put("all_day", 1);
            childObj.put("start_time", "");
            childObj.put("end_time", "");
        } else {
            childObj.put("all_day", 0);
            childObj.put("start_time", startTime);
            childObj.put("end_time", endTime);
        }

        childObj.put("description", desc);
        parentObj.put("event", childObj);

        String pass_data = parentObj.toString();
        // Every backslash is removed from the serialized text before it is parsed again into the
        // JSONObject that is posted.
        pass_data = pass_data.replace("\\", "");
        LogUtils.LOGD("pass family", pass_data);
        //show progress dialog before api call
        DialogUtils.showProgressDialog(this, R.string.loading);
        RestProcessor.INSTANCE.doPost(RestProcessor.BASIC_AUTH_HEADER, apiUrl, new JSONObject(pass_data),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        // Logging runs before the status check, so it happens for every parsed
                        // response; a member id that FamilyManager does not find logs nothing.
                        if ("parent".equalsIgnoreCase(mMemberType)){
                            EventLogger.INSTANCE.logAdultCalendarEvent(mMemberId, 1.0, "Add");
                        } else {
                            // Expected members log a pregnancy event; other family members log a
                            // child event.
                            FamilyMemberModel familyMember = FamilyManager.INSTANCE.getFamilyMemberById(mMemberId);
                            if (familyMember != null) {
                                if (familyMember.getIsExpected()) {
                                    EventLogger.INSTANCE.logPregnancyCalendarEvent(mMemberId, 1.0, "Add");
                                } else {
                                    EventLogger.INSTANCE.logChildCalendarEvent(mMemberId, 1.0, "Add");
                                }
                            }
                        }


                        // The dashboard and events refresh flags are set on any response, not only
                        // on success.
                        PreferenceUtils.saveShouldRefreshDashboard(true);
                        PreferenceUtils.saveShouldRefreshEvents(true);
                        DialogUtils.dismissProgressDialog();//hide progress dialog
                        LogUtils.LOGD("Create calender", "" + response);
                        try {
                            // Success here is the status field in the body, not the HTTP code; on
                            // SUCCESS_CODE the server message is returned to the caller under "myData".
                            if (response.getInt("status") == IConstants.SUCCESS_CODE) {
                                String success_msg = response.getString("message");
                                Intent data = new Intent();
                                // Return data from calendar add intent
                                data.putExtra("myData", success_msg);
                                setResult(RESULT_OK, data);
                                finish();
                                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                            } else {
                                Utils.makeAlert(CalendarAddActivity.this, response.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // Network or HTTP failures log the error, hide the progress dialog and
                        // show the generic API error alert.
                        LogUtils.LOGW("Error Code:", "" + volleyError);
                        DialogUtils.dismissProgressDialog();//hide progress dialog
                        Utils.makeAlert(CalendarAddActivity.this, getString(R.string.api_error));
                    }
                });
    }
    //endregion

    //region menu inflate
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_top_right_done, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The done item runs the same create flow as the add button, with the same exception
        // handling.
        if (item.getItemId() == R.id.action_done) {
            try {
                createEvent();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
        return (super.onOptionsItemSelected(item));
    }

    @Override
    protected int getActivityLayout() {
        // Layout inflated by BaseActivity; it must contain every id bound by the view binding.
        return R.layout.activity_calendar_add_new;
    }
    //endregion
}
