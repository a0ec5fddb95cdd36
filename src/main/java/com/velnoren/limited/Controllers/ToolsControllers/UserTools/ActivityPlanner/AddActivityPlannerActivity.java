/*
 * Lets a user create, edit or delete one activity planner entry for a child. The screen collects a
 * date, start and end times, participants, a location and one selected child, validates them and
 * sends them to the server. Edit mode is chosen when the starting intent carries an
 * EXTRA_PARCELABLE model; updateActivityPlannerActivityUI then fills the form and enables delete
 * before populateMemberList runs, so the background loader can find the stored child's position.
 * The selected child id lives in mSelectedMemberId, which the member loader, the strip adapter's
 * taps and createEvent all read or write. createEvent builds one JSON body and routes it to the
 * add (POST) or update (PUT) request, and each successful reply closes the screen with RESULT_OK
 * and the server message under the myData extra.
 */
package com.velnoren.limited.Controllers.ToolsControllers.UserTools.ActivityPlanner;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TimePicker;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.android.material.textfield.TextInputLayout;
import com.velnoren.limited.App;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseActivity;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.GlideApp;
import com.velnoren.limited.Model.GeneralModels.LeftMenu.DrawerModel;
import com.velnoren.limited.Model.ToolsModels.ActivityPlanner.ActivityPlannerModel;
import com.velnoren.limited.Model.ToolsModels.ActivityPlanner.ParticipantModel;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyMemberModel;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyModel;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.Network.Security.AESUtil;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.DateTimeUtils;
import com.velnoren.limited.utils.DialogUtils;
import com.velnoren.limited.utils.EventLogger;
import com.velnoren.limited.utils.FontUtil;
import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.NetworkUtils;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.TextViewPlus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddActivityPlannerActivity extends BaseActivity {

    /**
     * Request code for the participant picker; onActivityResult only accepts results that carry
     * this code.
     */
    public static final int ADD_PARTICIPANTS_CALLBACK = 100;

    private static final String TAG = "AddActivityPlannerActivity";
    @BindView(R.id.input_layout_other_location_or_address)
    TextInputLayout mOtherLocationOrAddressLayout;
    @BindView(R.id.rb_others_location)
    RadioButton mRbOtherLocation;
    @BindView(R.id.rb_others_home)
    RadioButton mRbOthersHome;
    @BindView(R.id.rb_ours_home)
    RadioButton mRbOursHome;
    @BindView(R.id.txt_activity_name)
    TextViewPlus mTvActivityName;
    @BindView(R.id.participants)
    AppCompatEditText mParticipants;
    @BindView(R.id.et_start_time)
    AppCompatEditText mStartTime;
    @BindView(R.id.et_end_time)
    AppCompatEditText mEndTime;
    @BindView(R.id.et_start_date)
    AppCompatEditText mStartDate;
    @BindView(R.id.et_other_location_or_address)
    AppCompatEditText mOtherLocationOrAddress;
    /**
     * Created once by the member loader task and reused on later runs; it stays null when fewer
     * than two children are found.
     */
    MemberHorizontalAdapter mHorizontalAdapter;
    @BindView(R.id.members_scroll_view)
    RecyclerView mMemberHorizontalListView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.btn_add_event)
    AppCompatEditText mAddActivityBtn;
    @BindView(R.id.txt_delete_activity)
    AppCompatEditText mTvDelete;
    /**
     * Non-null means edit mode: it switches the title, button label and delete option, and makes
     * createEvent send an update carrying this model's id.
     */
    ActivityPlannerModel mEditActivityPlannerModel;
    /**
     * Pattern dd MMM yyyy in Locale.US; createEvent appends a time and parses with dd MMM yyyy
     * HH:mm, so the date field text must keep this shape.
     */
    private SimpleDateFormat dateFormatter;
    private String id;
    private String mMemberId, mMemberType;
    /**
     * Ids of the chosen participants, filled from the edited model or from the picker result;
     * createEvent rejects the form while this is null or empty.
     */
    private String[] mSelectedParticipantsIds;
    private SharedPreferences sharePref;
    /**
     * The running loader, kept so populateMemberList can cancel an earlier run before starting a
     * new one.
     */
    private PopulatePointersMemberList mPopulateMembersTask;
    private List<DrawerModel> mMemberList = new ArrayList<>();
    /**
     * Id of the child the activity belongs to. Edit mode sets it, taps in the member strip set or
     * clear it, and createEvent refuses to submit while it is empty.
     */
    private String mSelectedMemberId;
    private String mCategoryType;
    /**
     * When false, both times are required and must be in order; when true, they are compared only
     * if both are filled.
     */
    private boolean checkall = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The three extras are read before any view work; a parcelable extra that unpacks to null
        // calls finish().
        if (getIntent() != null) {
            mMemberId = getIntent().getStringExtra("EXTRA_MEMBER_ID");
            mMemberType = getIntent().getStringExtra("EXTRA_MEMBER_TYPE");
            mCategoryType = getIntent().getStringExtra("category_type");
            if (getIntent().hasExtra("EXTRA_PARCELABLE")) {
                mEditActivityPlannerModel = getIntent().getParcelableExtra("EXTRA_PARCELABLE");
                if (mEditActivityPlannerModel == null) {
                    finish();
                }
            }
        }


        dateFormatter = new SimpleDateFormat("dd MMM yyyy", Locale.US);
        sharePref = PreferenceManager.getDefaultSharedPreferences(this);
        id = sharePref.getString("id", "");

        // The title starts as the add label plus the category passed in; edit mode later replaces
        // it with the update label.
        mTvActivityName.setText(getString(R.string.add) + " " + mCategoryType);

        // Defaults for a new entry: today's date, and the select prompt in place of a participant
        // count.
        mStartDate.setText(DateTimeUtils.getDateForToday());
        mParticipants.setText(getString(R.string.select));

        // Both times take the current hour with the minutes fixed at 12, and the end is one hour
        // later; at 14:37 the fields read 14:12 and 15:12.
        Calendar calendar = Calendar.getInstance();
        mStartTime.setText(calendar.get(Calendar.HOUR_OF_DAY) + ":12");
        calendar.add(Calendar.HOUR_OF_DAY, 1);
        mEndTime.setText(calendar.get(Calendar.HOUR_OF_DAY) + ":12");

        toolbar.setTitle(Utils.OneTypface(this, ""));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.back_icon);
        mOtherLocationOrAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOtherLocationOrAddress.setCursorVisible(true);
            }
        });
        // The back arrow behaves like the system back key, followed by a slide-out animation.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        });
        mAddActivityBtn.setTypeface(FontUtil.getSFUIDisplay_Medium());
        // Validation and parse failures thrown by createEvent are caught here, so a date or time
        // that cannot be parsed leaves the screen open with only a stack trace.
        mAddActivityBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    createEvent();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        mStartDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectDate();
            }
        });

        // Opens the participant picker with the child id and, when there is one, the current
        // selection; the result returns through onActivityResult under ADD_PARTICIPANTS_CALLBACK.
        mParticipants.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddActivityPlannerActivity.this, AddParticipantsActivity.class);
                intent.putExtra("EXTRA_MEMBER_ID", mMemberId);
                if (mSelectedParticipantsIds != null && mSelectedParticipantsIds.length > 0) {
                    intent.putExtra("EXTRA_MEMBER_LIST", mSelectedParticipantsIds);
                }
                startActivityForResult(intent, ADD_PARTICIPANTS_CALLBACK);
            }
        });

        mStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTime(true);
            }
        });


        mEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTime(false);
            }
        });

        // The address field starts hidden; the radio listeners below show it for the two non-home
        // choices and hide it again, along with the keyboard, for our home.
        mOtherLocationOrAddressLayout.setVisibility(View.GONE);
        // These listeners are registered before updateActivityPlannerActivityUI runs, so its
        // setChecked calls also reveal the address field in edit mode.
        mRbOursHome.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    Utils.hideKeyboard(AddActivityPlannerActivity.this);
                    mOtherLocationOrAddressLayout.setVisibility(View.GONE);
                }
            }
        });

        mRbOthersHome.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mOtherLocationOrAddressLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        mRbOtherLocation.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mOtherLocationOrAddressLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        // Edit data must be applied before populateMemberList, because the loader compares members
        // against mSelectedMemberId to preselect and scroll to the stored child.
        if (mEditActivityPlannerModel != null) {
            updateActivityPlannerActivityUI();
        }
        populateMemberList();
    }

    /**
     * Copies the edited model into the form and stores its category and child id in the fields
     * createEvent reads. Participant ids are copied in list order into mSelectedParticipantsIds,
     * and the field shows their count. Times are cut to their first five characters, so a stored
     * 14:30:00 shows as 14:30. The location name is matched, ignoring case, against the same three
     * string resources createEvent sends. A saved choice therefore checks the matching radio
     * button and, for the two non-home cases, restores the address.
     */
    private void updateActivityPlannerActivityUI() {
        mCategoryType = mEditActivityPlannerModel.getCategory();
        mSelectedMemberId = mEditActivityPlannerModel.getMemberId();

        if (StringUtils.isNotEmpty(mEditActivityPlannerModel.getActivityDate())) {
            mStartDate.setText(mEditActivityPlannerModel.getActivityDate());
        }

        if (mEditActivityPlannerModel.getParticipants() != null) {
            mParticipants.setText(String.valueOf(mEditActivityPlannerModel.getParticipants().size()));
            mSelectedParticipantsIds = new String[mEditActivityPlannerModel.getParticipants().size()];
            int i = 0;
            for (ParticipantModel participantModel : mEditActivityPlannerModel.getParticipants()) {
                mSelectedParticipantsIds[i] = participantModel.getId();
                i++;
            }
        }

        if (StringUtils.isNotEmpty(mEditActivityPlannerModel.getStartTime())) {
            mStartTime.setText(mEditActivityPlannerModel.getStartTime().substring(0, 5));
        }
        if (StringUtils.isNotEmpty(mEditActivityPlannerModel.getEndTime())) {
            mEndTime.setText(mEditActivityPlannerModel.getEndTime().substring(0, 5));
        }

        if (StringUtils.isNotEmpty(mEditActivityPlannerModel.getCategory())) {
            mTvActivityName.setText(getString(R.string.update) + " " + mEditActivityPlannerModel.getCategory());
        }

        if (StringUtils.isNotEmpty(mEditActivityPlannerModel.getLocationName())) {
            if (mEditActivityPlannerModel.getLocationName().equalsIgnoreCase(getString(R.string.ours_home))) {
                mRbOursHome.setChecked(true);
            } else if (mEditActivityPlannerModel.getLocationName().equalsIgnoreCase(getString(R.string.others_home))) {
                mRbOthersHome.setChecked(true);
                if (StringUtils.isNotEmpty(mEditActivityPlannerModel.getLocationAddress())) {
                    mOtherLocationOrAddress.setText(mEditActivityPlannerModel.getLocationAddress());
                }
            } else if (mEditActivityPlannerModel.getLocationName().equalsIgnoreCase(getString(R.string.other_location))) {
                mRbOtherLocation.setChecked(true);
                if (StringUtils.isNotEmpty(mEditActivityPlannerModel.getLocationAddress())) {
                    mOtherLocationOrAddress.setText(mEditActivityPlannerModel.getLocationAddress());
                }
            }
        }


        // Edit mode swaps the submit label and exposes delete, which runs only after the user
        // confirms in the dialog.
        mAddActivityBtn.setText(getString(R.string.Save));
        mTvDelete.setVisibility(View.VISIBLE);
        mTvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.hideKeyboard(AddActivityPlannerActivity.this);
                AlertDialog.Builder alertDialog =
                        new AlertDialog.Builder(AddActivityPlannerActivity.this);
                alertDialog.setTitle(R.string.app_name)
                        .setMessage(R.string.delete_confirm_message)
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                deleteActivity();
                            }
                        }).setNegativeButton(android.R.string.no, null);

                AlertDialog dialog = alertDialog.create();
                dialog.show();
                Utils.changeTypefaceInDialog(dialog);
            }
        });
    }

    /**
     * Sends a delete for the edited model's id, which exists only in edit mode because the delete
     * option is shown only there. Any reply closes the screen with RESULT_OK and a message under
     * myData: the server's message on status 200, otherwise its message or the generic API error
     * text. Only a transport error keeps the screen open, showing an alert. The analytics event is
     * logged as soon as a reply arrives, before its status is checked.
     */
    private void deleteActivity() {
        if (!NetworkUtils.isNetworkAvailable()) {
            Utils.makeAlert(this, getString(R.string.network_error));
            return;
        }

        // The activity id is carried in the query string of the delete URL.
        String requestUrl = ApiConfig.getApiBaseUrl() + "/child/activity_planner/activity/delete_activity.json?activity_id=" + mEditActivityPlannerModel.getId();
        LogUtils.LOGD(TAG, "RequestUrl : " + requestUrl);
        DialogUtils.showProgressDialog(AddActivityPlannerActivity.this, R.string.loading);
        RestProcessor.INSTANCE.doDelete(requestUrl, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                EventLogger.INSTANCE.logActivityPlannerEvent(mSelectedMemberId, 1.0, "Delete");
                LogUtils.LOGD(TAG, "ApiResponse :" + response);
                DialogUtils.dismissProgressDialog();
                if (response != null) {
                    if (response.optInt("status") == IConstants.SUCCESS_CODE) {
                        Intent intent = new Intent();
                        intent.putExtra("myData", response.optString("message"));
                        setResult(RESULT_OK, intent);
                        finish();
                        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                    } else {
                        String message = response.optString("message");
                        Intent intent = new Intent();
                        intent.putExtra("myData", StringUtils.isEmpty(message) ? getString(R.string.api_error) : message);
                        setResult(RESULT_OK, intent);
                        finish();
                        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                    }
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("myData", getString(R.string.api_error));
                    setResult(RESULT_OK, intent);
                    finish();
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtils.LOGE(TAG, "VolleyError", error);
                DialogUtils.dismissProgressDialog();
                Utils.makeAlert(AddActivityPlannerActivity.this, getString(R.string.api_error));
            }
        });
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    /**
     * Only successful picker results with data replace the selection, so a cancelled picker keeps
     * the earlier ids and count. If the extra is absent, the array becomes null and the field
     * keeps its old text.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK && requestCode == ADD_PARTICIPANTS_CALLBACK) {
            if (data != null) {
                mSelectedParticipantsIds = data.getStringArrayExtra("SELECTED_PARTICIPANTS_IDS");
                if (mSelectedParticipantsIds != null) {
                    mParticipants.setText(String.valueOf(mSelectedParticipantsIds.length));
                }
            }
        }
    }

    /**
     * Opens a 24-hour time picker seeded with the current time, not the field's value, and writes
     * the choice as HH:mm into the start or end field chosen by isStartTime. The HH:mm pattern
     * pads to two digits, so 9 hours 5 minutes becomes 09:05, which createEvent can parse.
     */
    private void selectTime(final boolean isStartTime) {

        Utils.hideKeyboard(this);
        Calendar calendar = Calendar.getInstance();

        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        TimePickerDialog mTimePicker;

        mTimePicker = new TimePickerDialog(AddActivityPlannerActivity.this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.HOUR_OF_DAY, selectedHour);
                calendar.set(Calendar.MINUTE, selectedMinute);
                SimpleDateFormat outputFormat = new SimpleDateFormat("HH:mm", Locale.US);
                String time = outputFormat.format(calendar.getTime());
                if (isStartTime) {
                    mStartTime.setText(time);
                    if (!StringUtils.isNotEmpty(mStartTime.getText().toString())) {
                        calendar.add(Calendar.HOUR_OF_DAY, 1);
                        time = outputFormat.format(calendar.getTime());
                        mStartTime.setText(time);
                    }
                } else {
                    mEndTime.setText(time);
                    if (!StringUtils.isNotEmpty(mEndTime.getText().toString())) {
                        calendar.add(Calendar.HOUR_OF_DAY, -1);
                        time = outputFormat.format(calendar.getTime());
                        mEndTime.setText(time);
                    }
                }
            }
        }, hour, minute, true);
        mTimePicker.setTitle("Select Time");
        mTimePicker.show();
        // The dialog cannot be dismissed by tapping outside it or pressing back; only its buttons
        // close it.
        mTimePicker.setCancelable(false);
    }

    /**
     * Opens a date picker that starts from the date in the field when it has text, otherwise from
     * today. The picked date is written through dateFormatter, so the field keeps the dd MMM yyyy
     * form that createEvent parses.
     */
    private void selectDate() {
        Utils.hideKeyboard(this);
        Calendar newCalendar = Calendar.getInstance();
        String selectedDate = mStartDate.getText().toString();
        if (StringUtils.isNotEmpty(selectedDate)) {
            DateTimeUtils.setCalendarDate(selectedDate, newCalendar);
        }
        DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                // Calendar months are zero-based, matching the month value the picker reports.
                newDate.set(year, monthOfYear, dayOfMonth);
                mStartDate.setText(dateFormatter.format(newDate.getTime()));
            }
        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
        dialog.setCancelable(false);
        dialog.show();

    }

    /**
     * Validates the form in a fixed order and stops at the first failure with an alert: network,
     * selected child, times, participants, then address. The date and each time are joined with a
     * space and parsed with one pattern, and parse errors are thrown to the caller, which catches
     * them.
     */
    private void createEvent() throws JSONException, ParseException {
        Utils.hideKeyboard(this);


        if (!NetworkUtils.isNetworkAvailable()) {
            Utils.makeAlert(this, getString(R.string.network_error));
            return;
        } else if (StringUtils.isEmpty(mSelectedMemberId)) {
            Utils.makeAlert(this, R.string.error_event_select_member_required);
            return;
        }


        // Values are trimmed before validation and are sent in that trimmed form.
        String activityDate = mStartDate.getText().toString().trim();
        String startTime = mStartTime.getText().toString().trim();
        String endTime = mEndTime.getText().toString().trim();

        if (!checkall) {
            if (!StringUtils.isNotEmpty(startTime)) {
                Utils.makeAlert(AddActivityPlannerActivity.this, "Please enter start time");
                return;
            } else if (!StringUtils.isNotEmpty(endTime)) {
                Utils.makeAlert(AddActivityPlannerActivity.this, "Please enter end time");
                return;
            }

            SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy HH:mm", Locale.US);
            Date starDate = sdf.parse(activityDate + " " + startTime);
            Date endDate = sdf.parse(activityDate + " " + endTime);
            // Date.after is strict, so 10:30 to 09:15 is rejected while 10:30 to 10:30 passes.
            // Both times share one date, so 23:00 to 00:30 is also rejected.
            if (starDate.after(endDate)) {
                Utils.makeAlert(AddActivityPlannerActivity.this, "End time occurs before the start time");
                return;
            }
        } else {
            if (StringUtils.isNotEmpty(startTime) && StringUtils.isNotEmpty(endTime)) {
                SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy HH:mm", Locale.US);
                Date starDate = sdf.parse(activityDate + " " + startTime);
                Date endDate = sdf.parse(activityDate + " " + endTime);
                if (starDate.after(endDate)) {
                    Utils.makeAlert(AddActivityPlannerActivity.this, "End time occurs before the start time");
                    return;
                }
            }
        }


        // An address is required whenever our home is not checked, which also covers the case
        // where no radio button is checked at all.
        if (mSelectedParticipantsIds == null || mSelectedParticipantsIds.length <= 0) {
            Utils.makeAlert(AddActivityPlannerActivity.this, "Please select participants");
            return;
        } else if (!mRbOursHome.isChecked() && StringUtils.isEmpty(mOtherLocationOrAddress.getText().toString().trim())) {
            Utils.makeAlert(this, R.string.error_event_add_location_required);
            return;
        }


        // The body nests all fields under activity_planner. activity_name is always sent empty,
        // and the category is either the one passed in or the one taken from the edited model.
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObject2 = new JSONObject();
        jsonObject2.put("activity_date", activityDate);
        jsonObject2.put("activity_name", "");
        jsonObject2.put("category", mCategoryType);
        jsonObject2.put("end_time", endTime);
        jsonObject2.put("start_time", startTime);
        // The location name is the text of the checked radio's resource and falls back to other
        // location when neither home option is checked; an our-home entry sends an empty address.
        jsonObject2.put("location_name", mRbOursHome.isChecked() ?
                getString(R.string.ours_home) :
                (mRbOthersHome.isChecked() ?
                        getString(R.string.others_home) :
                        getString(R.string.other_location)));
        jsonObject2.put("location_address", mRbOursHome.isChecked() ? "" : mOtherLocationOrAddress.getText());

        jsonObject2.put("member_id", mSelectedMemberId);
        // Participants go out as a JSON array of the selected id strings.
        jsonObject2.put("participants", new JSONArray(mSelectedParticipantsIds));

        // Edit mode adds activity_id beside activity_planner and uses the update request. In both
        // cases the serialized text is handed on, where it is parsed back into a JSONObject.
        if (mEditActivityPlannerModel == null) {
            jsonObject.put("activity_planner", jsonObject2);
            addActivityPlannerRequest(jsonObject.toString());
        } else {
            jsonObject.put("activity_planner", jsonObject2);
            jsonObject.put("activity_id", mEditActivityPlannerModel.getId());
            editActivityPlannerRequest(jsonObject.toString());
        }
    }

    /**
     * POSTs the body with the basic auth header. Status 200 finishes with RESULT_OK and the server
     * message in myData; any other status shows the server message and leaves the form open for
     * correction. A reply missing status or message throws a JSONException that is only printed,
     * and a transport error shows the generic API error.
     */
    private void addActivityPlannerRequest(String requestBody) throws JSONException {

        String requestUrl = ApiConfig.getApiBaseUrl() + "/child/activity_planner/activity/add_activity.json?";
        DialogUtils.showProgressDialog(this, R.string.loading);
        LogUtils.LOGD(TAG, "RequestUrl : " + requestBody);
        RestProcessor.INSTANCE.doPost(RestProcessor.BASIC_AUTH_HEADER, requestUrl, new JSONObject(requestBody), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                EventLogger.INSTANCE.logActivityPlannerEvent(mSelectedMemberId, 1.0, "Add");
                LogUtils.LOGD(TAG, "ApiResponse : " + response);
                DialogUtils.dismissProgressDialog();
                try {

                    if (response.getInt("status") == IConstants.SUCCESS_CODE) {
                        String message = response.getString("message");

                        Intent intent = new Intent();
                        intent.putExtra("myData", message);
                        setResult(RESULT_OK, intent);
                        finish();
                        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

                    } else {
                        Utils.makeAlert(AddActivityPlannerActivity.this, response.getString("message"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtils.LOGE(TAG, "Error Code:", error);
                DialogUtils.dismissProgressDialog();
                Utils.makeAlert(AddActivityPlannerActivity.this, getString(R.string.api_error));
            }
        });
    }

    /**
     * Same flow as the add request, but sent as a PUT to the update endpoint and logged as an
     * edit.
     */
    private void editActivityPlannerRequest(String requestBody) throws JSONException {

        String requestUrl = ApiConfig.getApiBaseUrl() + "/child/activity_planner/activity/update_activity.json?";
        DialogUtils.showProgressDialog(this, R.string.loading);
        LogUtils.LOGD(TAG, "RequestUrl : " + requestBody);
        RestProcessor.INSTANCE.doPut(RestProcessor.BASIC_AUTH_HEADER, requestUrl, new JSONObject(requestBody), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                EventLogger.INSTANCE.logActivityPlannerEvent(mSelectedMemberId, 1.0, "Edit");
                DialogUtils.dismissProgressDialog();
                try {

                    if (response.getInt("status") == IConstants.SUCCESS_CODE) {
                        String message = response.getString("message");

                        Intent intent = new Intent();
                        intent.putExtra("myData", message);
                        setResult(RESULT_OK, intent);
                        finish();
                        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

                    } else {
                        Utils.makeAlert(AddActivityPlannerActivity.this, response.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtils.LOGE("Error Code:", "" + error);
                DialogUtils.dismissProgressDialog();
                Utils.makeAlert(AddActivityPlannerActivity.this, getString(R.string.api_error));
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The toolbar's done action runs the same createEvent path as the submit button.
        getMenuInflater().inflate(R.menu.menu_top_right_done, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_done) {
            try {
                createEvent();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Cancels any earlier loader so that only the latest run is tracked, then starts a new one.
     */
    public void populateMemberList() {

        if (mPopulateMembersTask != null) {
            mPopulateMembersTask.cancel(true);
        }
        mPopulateMembersTask = new PopulatePointersMemberList();
        mPopulateMembersTask.execute();
    }

    /**
     * Layout resource this screen supplies to its base class.
     */
    @Override
    protected int getActivityLayout() {
        return R.layout.add_activity_planner_activity;
    }

    /**
     * Shows the eligible children as a horizontal strip in which at most one is highlighted.
     * selectedMemberPosition drives the highlight and is -1 for none. lastSelectedPosition
     * remembers the last position picked and is not reset when a pick is undone.
     */
    private class MemberHorizontalAdapter extends RecyclerView.Adapter<MemberHorizontalAdapter.MyViewHolder> {

        private List<DrawerModel> horizontalList;
        private int selectedMemberPosition = -1;
        private int lastSelectedPosition = -1;

        public MemberHorizontalAdapter(List<DrawerModel> horizontalList) {
            this.horizontalList = horizontalList;
        }

        @Override
        public MemberHorizontalAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.member_horizontal_item_view, parent, false);

            return new MemberHorizontalAdapter.MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MemberHorizontalAdapter.MyViewHolder holder, final int position) {

            final DrawerModel member = horizontalList.get(position);

            // Rows are recycled, so each bind sets both styles. Unselected rows get a plain ring
            // only when there is no image, and selected rows get the selected ring and a yellow
            // name badge with white text.
            if (selectedMemberPosition != position) {
                if (member.getImgUrl() == null) {
                    holder.imageView.setBackground(getResources().getDrawable(R.drawable.round_pointers_member));
                } else {
                    holder.imageView.setBackground(null);
                }
                holder.memberName.setBackground(null);
                holder.memberName.setTextColor(getResources().getColor(R.color.syncTextColor));
            } else {
                holder.imageView.setBackground(getResources().getDrawable(R.drawable.round_pointers_member_selected));
                holder.memberName.setBackground(getResources().getDrawable(R.drawable.yellow_rounded_rectangle_bg));
                holder.memberName.setTextColor(Color.WHITE);
            }

            // If the image cannot be loaded, expected babies get the pregnancy icon and other
            // children a placeholder chosen by role.
            int resID = member.isExpected() ? R.drawable.pregnancy_user_icon
                    : Utils.getPlaceholderImageForRole(member.getRole());
            GlideApp.with(App.getAppContext()).load(AESUtil.decryptImageUrl(member.getImgUrl()))
                    .error(AppCompatResources.getDrawable(App.getAppContext(), resID))
                    .transform(new CircleCrop())
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(holder.imageView);

            // Tapping the selected child clears both the highlight and mSelectedMemberId, and
            // tapping another child moves the selection there. The full rebind redraws the old and
            // new highlighted rows together.
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (selectedMemberPosition == position) {
                        selectedMemberPosition = -1;
                        mSelectedMemberId = null;
                    } else {
                        selectedMemberPosition = position;
                        lastSelectedPosition = selectedMemberPosition;
                        mSelectedMemberId = member.getId();
                    }
                    notifyDataSetChanged();
                }
            });

            // Names longer than seven characters are cut to seven and followed by three dots, so a
            // nine-letter name shows its first seven letters plus the dots. An empty name leaves
            // whatever text the recycled row had.
            if (StringUtils.isNotEmpty(member.getFirstName())) {
                if (member.getFirstName().length() > 7) {
                    holder.memberName.setText(member.getFirstName().substring(0, 7) + "...");
                } else {
                    holder.memberName.setText(member.getFirstName());
                }
            }

        }

        @Override
        public int getItemCount() {
            return horizontalList.size();
        }

        /**
         * Returns the last picked position, which can differ from the highlighted one after a pick
         * is undone.
         */
        public int getSelectedMemberPosition() {
            return lastSelectedPosition;
        }

        /**
         * Sets only the highlight, not mSelectedMemberId, which the edit path has already set by
         * the time the loader calls this.
         */
        public void setSelectedMemberPosition(int selectedMemberPosition) {
            this.selectedMemberPosition = selectedMemberPosition;
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView imageView;
            TextViewPlus memberName;

            MyViewHolder(View view) {
                super(view);
                imageView = view.findViewById(R.id.member_image_view);
                memberName = view.findViewById(R.id.member_name);
            }
        }

    }

    /**
     * Holds the activity's own bound strip rather than a view from the layout it is built with, so
     * the loader configures the list that is on screen.
     */
    private class MemberSelectorViewHolder extends RecyclerView.ViewHolder {

        RecyclerView memberHorizontalListView;

        MemberSelectorViewHolder(View memberSelectorView) {

            super(memberSelectorView);
            memberHorizontalListView = mMemberHorizontalListView;
        }
    }

    /**
     * Builds the list of selectable children off the main thread, then installs it in the strip on
     * the main thread.
     */
    private class PopulatePointersMemberList extends AsyncTask<Void, Void, Boolean> {

        private final ArrayList<DrawerModel> memberList = new ArrayList<>();
        /**
         * Index of the child whose id equals mSelectedMemberId, or -1; it is recorded as the list
         * size just before that child is appended.
         */
        private int selectedPosition = -1;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            memberList.clear();
        }

        /**
         * Families with neither kids nor pregnancies are skipped. Within the rest, only members
         * whose role is Daughter or Son, ignoring case, become entries. The method always reports
         * success.
         */
        @Override
        protected Boolean doInBackground(Void... voids) {

            for (FamilyModel familyModel : FamilyManager.INSTANCE.getFamilyList()) {
                if (familyModel.getNoOfKids() == 0 && familyModel.getNoOfPregnancy() == 0)
                    continue;
                for (FamilyMemberModel familyMemberModel : familyModel.getFamilyMember()) {
                    if (!"Daughter".equalsIgnoreCase(familyMemberModel.getRole()) &&
                            !"Son".equalsIgnoreCase(familyMemberModel.getRole())) {
                        continue;
                    }
                    DrawerModel member = new DrawerModel(familyMemberModel.getId());
                    member.setRole(familyMemberModel.getRole());
                    member.setIsExpected(familyMemberModel.getIsExpected());
                    member.setFamilyName(familyModel.getName());
                    member.setFirstName(familyMemberModel.getFirstName());
                    member.setLastName(familyMemberModel.getLastName());
                    member.setFamilyMemeberId(familyMemberModel.getFamilyMemberId());
                    member.setImgUrl(familyMemberModel.getProfileImage());


                    if (StringUtils.isNotEmpty(mSelectedMemberId) &&
                            mSelectedMemberId.equals(member.getId())) {
                        selectedPosition = memberList.size();
                    }
                    memberList.add(member);
                }

            }

            return true;
        }

        @Override
        protected void onPostExecute(Boolean success) {
            super.onPostExecute(success);

            // The strip is configured only when there are two or more children; otherwise it is
            // hidden. The adapter is built only on the first run, with the stored child
            // preselected in edit mode.
            if (success) {
                // mMemberList takes the new list, while an adapter that already exists keeps the
                // list it was built with.
                mMemberList = memberList;
                final View viewRoot = LayoutInflater.from(getApplicationContext()).inflate(R.layout.pointers_member_selector, null, false);
                final MemberSelectorViewHolder memberSelectorViewHolder = new MemberSelectorViewHolder(viewRoot);

                if (mMemberList.size() > 1) {// Only show the member selector when there is more than one member
                    if (mHorizontalAdapter == null) {
                        mHorizontalAdapter = new MemberHorizontalAdapter(mMemberList);
                        if (selectedPosition != -1) {
                            mHorizontalAdapter.setSelectedMemberPosition(selectedPosition);
                            mHorizontalAdapter.notifyDataSetChanged();
                        }
                    }
                    LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
                    memberSelectorViewHolder.memberHorizontalListView.setLayoutManager(layoutManager);
                    memberSelectorViewHolder.memberHorizontalListView.setAdapter(mHorizontalAdapter);

                    // The scroll waits 100 ms so the list has laid out its rows before jumping to
                    // the preselected child.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (selectedPosition != -1) {
                                memberSelectorViewHolder.memberHorizontalListView.scrollToPosition(selectedPosition);
                            }
                        }
                    }, 100);
                } else {
                    memberSelectorViewHolder.memberHorizontalListView.setVisibility(View.GONE);
                    if (mMemberList.size() == 1 && StringUtils.isEmpty(mSelectedMemberId)) {
                        mSelectedMemberId = mMemberList.get(0).getId();
                    }

                }
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            mPopulateMembersTask = null;
        }
    }

}
