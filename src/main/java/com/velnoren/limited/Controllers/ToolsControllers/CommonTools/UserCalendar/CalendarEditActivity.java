/*
 * Edits or deletes one existing calendar event. onCreate reads the member id, member type and
 * event id from the launching Intent, and getEventDetails then fetches the event and fills the
 * title, description, date and time views and the all-day switch. The date and time pickers write
 * formatted text into those views, and updateEvent later reads that same text back, validates it
 * and sends it as a PUT body. The all-day switch keeps checkall in step, and checkall decides both
 * the validation path and whether times are sent. A successful update, and any server reply to a
 * delete, closes the screen with RESULT_OK and a message in the "myData" extra.
 */
package com.velnoren.limited.Controllers.ToolsControllers.CommonTools.UserCalendar;

import android.app.Activity;
import android.app.AlertDialog;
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
import android.widget.CompoundButton;
import android.widget.DatePicker;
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

public class CalendarEditActivity extends BaseActivity {
   private static final String TAG = "CalendarAddActivity";
   @BindView(R.id.toolbar) Toolbar toolbar;
   @BindView(R.id.btn_add_event) View btn_add_event;
   @BindView(R.id.editText1) AppCompatEditText et_title;
   @BindView(R.id.editText2) AppCompatEditText et_desc;
   @BindView(R.id.tv_delete) View txt_delete;
   @BindView(R.id.chk_allday) SwitchCompat chk_allday;
   @BindView(R.id.rl_start_date) RelativeLayout rlStartDate;
   @BindView(R.id.tvStartDate) TextViewPlus tvStartDate;
   @BindView(R.id.rl_start_time) RelativeLayout rlStartTime;
   @BindView(R.id.tvStartTime) TextViewPlus tvStartTime;
   @BindView(R.id.rl_end_date) RelativeLayout rlEndDate;
   @BindView(R.id.tvEndDate) TextViewPlus tvEndDate;
   @BindView(R.id.rl_end_time) RelativeLayout rlEndTime;
   @BindView(R.id.tvEndTime) TextViewPlus tvEndTime;
   /**
    * eventid comes from the "eventid" extra and goes into every request made here. mMemberId and
    * mMemberType only choose which analytics event is logged after an edit or a delete.
    */
   private String eventid, mMemberId, mMemberType;
   private SharedPreferences sharePref;
   private SharedPreferences.Editor editor;
   /**
    * dateFormatter ("dd MMM yyyy", US locale) formats what the date pickers write, and it parses
    * the dates in all-day mode, so both sides must keep the same pattern.
    */
   private SimpleDateFormat df, dateFormatter;
   /**
    * checkall mirrors the all-day switch. Only the switch listener changes it, so setting the
    * switch in code also updates it.
    */
   private boolean checkall = false;

   @Override
   public Toolbar getToolbar() {

      return toolbar;
   }

   @Override
   protected int getActivityLayout() {

      return R.layout.activity_calendar_add_new;
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {

      super.onCreate(savedInstanceState);
      if (getIntent() != null) {
         mMemberId = getIntent().getStringExtra("EXTRA_MEMBER_ID");
         mMemberType = getIntent().getStringExtra("EXTRA_MEMBER_TYPE");
      }
      // Created before any picker or parse can run, because selectDate and updateEvent use it
      // without a null check.
      dateFormatter = new SimpleDateFormat("dd MMM yyyy", Locale.US);
      txt_delete.setVisibility(View.VISIBLE);
      getToolbar().setTitle(Utils.OneTypface(this, ""));
      sharePref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
      editor = sharePref.edit();
      setSupportActionBar(toolbar);
      if (getIntent() != null) {
         eventid = getIntent().getStringExtra("eventid");
         LogUtils.LOGD(TAG, "Event id: " + eventid);
         // The fetch is asynchronous. Its callback fills the form only after onCreate has
         // returned, so the listeners installed below are already in place when it calls
         // chk_allday.setChecked.
         getEventDetails();
      }
      toolbar.setNavigationIcon(R.drawable.back_icon);
      getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(final View view) {

            onBackPressed();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
         }
      });

      // Greys out and disables the two time texts in all-day mode. Any time text already present
      // is kept but later ignored: updateEvent sends empty times when checkall is true.
      chk_allday.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
         @Override
         public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            Utils.hideKeyboard(CalendarEditActivity.this);
            if (isChecked) {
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
         }
      });
      // Any JSONException or ParseException from updateEvent is only printed here, so the user
      // sees no alert for those failures.
      btn_add_event.setOnClickListener(view -> {
         try {
            updateEvent();
         } catch (Exception e) {
            e.printStackTrace();
         }
      });
      rlStartDate.setOnClickListener(view -> selectDate(true));
      rlEndDate.setOnClickListener(view -> selectDate(false));
      rlStartTime.setOnClickListener(view -> selectTime(true));
      rlEndTime.setOnClickListener(view -> selectTime(false));
      // Deletion runs only after the user confirms in this dialog. The negative button just closes
      // it.
      txt_delete.setOnClickListener(view -> {
         Utils.hideKeyboard(CalendarEditActivity.this);
         new AlertDialog.Builder(CalendarEditActivity.this)
                       .setTitle(R.string.app_name)
                       .setMessage(R.string.delete_confirm_message)
                       .setPositiveButton(android.R.string.yes, (dialog, which) -> deleteEvent())
                       .setNegativeButton(android.R.string.no, null)
                       .show();
      });
   }

   /**
    * Opens a 24-hour picker and writes the chosen time as HH:mm into the start or end field. When
    * the opposite field is still empty, it is filled with a time one hour later or earlier.
    */
   private void selectTime(Boolean isStartTime) {

      Utils.hideKeyboard(CalendarEditActivity.this);
      // The picker always opens at the current time, not at the time already shown in the field.
      final Calendar calendar = Calendar.getInstance();
      int hour = calendar.get(Calendar.HOUR_OF_DAY);
      int minute = calendar.get(Calendar.MINUTE);
      TimePickerDialog mTimePicker = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
         @Override
         public void onTimeSet(final TimePicker view, final int hour, final int minute) {

            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.HOUR_OF_DAY, hour);
            cal.set(Calendar.MINUTE, minute);
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.US);
            String date = sdf.format(cal.getTime());
            if (isStartTime) {
               tvStartTime.setText(date);
               if (!StringUtils.isNotEmpty(tvEndTime.getText().toString())) {
                  // Example: a start of 23:30 with an empty end gives an end of 00:30. Only the
                  // HH:mm text changes, so the end date is not moved forward.
                  cal.add(Calendar.HOUR_OF_DAY, 1);
                  String endtime = sdf.format(cal.getTime());
                  tvEndTime.setText(endtime);
               }
            } else {
               tvEndTime.setText(date);
               if (!StringUtils.isNotEmpty(tvStartTime.getText().toString())) {
                  // Example: an end of 00:30 with an empty start gives a start of 23:30.
                  cal.add(Calendar.HOUR_OF_DAY, -1);
                  String start_time = sdf.format(cal.getTime());
                  tvStartTime.setText(start_time);
               }
            }
         }
      }, hour, minute, true);//Yes 24 hour time
      mTimePicker.setTitle("Select Time");
      mTimePicker.show();
      // The dialog cannot be dismissed with back or an outside tap; only its own buttons close it.
      mTimePicker.setCancelable(false);
   }

   /**
    * Opens a date picker at the date already shown in the chosen field, or at today when that
    * field is empty. The result is written back in dateFormatter's pattern.
    */
   private void selectDate(Boolean isStartDate) {

      Utils.hideKeyboard(CalendarEditActivity.this);
      final Calendar calendar = Calendar.getInstance();
      String date;
      if (isStartDate) {
         date = tvStartDate.getText().toString();
      } else {
         date = tvEndDate.getText().toString();
      }
      if (StringUtils.isNotEmpty(date)) {
         DateTimeUtils.setCalendarDate(date, calendar);
      }
      DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
         @Override
         public void onDateSet(DatePicker view, int yearInner, int monthOfYear, int dayOfMonth) {

            final Calendar newDate = Calendar.getInstance();
            // set only changes year, month and day; the time of day is kept but never formatted.
            newDate.set(yearInner, monthOfYear, dayOfMonth);
            if (isStartDate) {
               tvStartDate.setText(dateFormatter.format(newDate.getTime()));
               // When the end time text is empty, the chosen start date is also copied into the
               // end date.
               if (!StringUtils.isNotEmpty(tvEndTime.getText().toString())) {
                  tvEndDate.setText(dateFormatter.format(newDate.getTime()));
               }
            } else {
               tvEndDate.setText(dateFormatter.format(newDate.getTime()));
               if (!StringUtils.isNotEmpty(tvEndTime.getText().toString())) {
                  tvEndDate.setText(dateFormatter.format(newDate.getTime()));
               }
            }
         }
      }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
      datePickerDialog.setCancelable(false);
      datePickerDialog.show();
   }

   /**
    * Validates the form and sends the edited event. Network, title and date/time failures show an
    * alert and return before any request or loader. Parse failures throw to the caller.
    */
   private void updateEvent() throws JSONException, ParseException {

      Utils.hideKeyboard(CalendarEditActivity.this);
      if (!NetworkUtils.isNetworkAvailable()) {
         Utils.makeAlert(CalendarEditActivity.this, getString(R.string.network_error));
         return;
      }
      String title = et_title.getText().toString().trim();
      if (StringUtils.isEmpty(title)) {
         Utils.makeAlert(CalendarEditActivity.this, R.string.error_event_title_required);
         return;
      }
      String start_date = tvStartDate.getText().toString().trim();
      String end_date = tvEndDate.getText().toString().trim();
      String start_time = tvStartTime.getText().toString().trim();
      String end_time = tvEndTime.getText().toString().trim();
      String descp = et_desc.getText().toString().trim();
      // Timed events need all four fields, checked in this order: start time, end time, start
      // date, end date. Only the first missing one is reported.
      if(!checkall) {
         if (!StringUtils.isNotEmpty(start_time)) {
            Utils.makeAlert(CalendarEditActivity.this, "Please enter start time");
            return;
         } else if (!StringUtils.isNotEmpty(end_time)) {
            Utils.makeAlert(CalendarEditActivity.this, "Please enter end time");
            return;
         }  else if(!StringUtils.isNotEmpty(start_date)){
            Utils.makeAlert(CalendarEditActivity.this, "Please enter start date");
            return;
         } else if(!StringUtils.isNotEmpty(end_date)){
            Utils.makeAlert(CalendarEditActivity.this, "Please enter end date");
            return;
         }
         SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy HH:mm", Locale.US);

         // Example: on the same day, a start of 10:00 and an end of 09:00 makes strDate after
         // alertDate and is rejected. Equal values pass, because after() is strict.
         Date strDate = sdf.parse(start_date + " " + start_time);
         Date alertDate = sdf.parse(end_date + " " + end_time);
         if (strDate.after(alertDate)) {
            Utils.makeAlert(CalendarEditActivity.this, "End date should be in future");
            return;
         }
      } else  {
         // SimpleDateFormat.parse(String) reads only the "dd MMM yyyy" prefix and ignores the
         // trailing space and time, so only the dates are compared. An empty date text throws
         // ParseException to the caller.
         Date strDate = dateFormatter.parse(start_date + " " + start_time);
         Date alertDate = dateFormatter.parse(end_date + " " + end_time);
         if (strDate.after(alertDate)) {
            Utils.makeAlert(CalendarEditActivity.this,"End date should be in future");
            return;
         }
      }
      // The query string is left empty; the event id travels in the body as "event_id".
      String url = ApiConfig.getApiBaseUrl() + "/calendar/event_update.json?";
      JSONObject objRequest = new JSONObject();
      JSONObject objRequest1 = new JSONObject();
      objRequest1.put("name", title);
      objRequest1.put("start_date", start_date);
      objRequest1.put("end_date", end_date);
      // All-day events send all_day 1 with empty times. Timed events send 0 with the HH:mm texts.
      if (checkall) {
         objRequest1.put("all_day", 1);
         objRequest1.put("start_time", "");
         objRequest1.put("end_time", "");
      } else {
         objRequest1.put("all_day", 0);
         objRequest1.put("start_time", start_time);
         objRequest1.put("end_time", end_time);
      }
      objRequest1.put("description", descp);
      objRequest.put("event", objRequest1);
      objRequest.put("event_id", eventid);
      String requestData = objRequest.toString();
      // Strips every backslash from the serialized JSON, for example "\/" becomes "/". The result
      // is then parsed again into postObject.
      String newLine = requestData.replace("\\", "");
      LogUtils.LOGD(TAG, "RequestObject: " + newLine);
      // Show loader before sending api call to server
      DialogUtils.showProgressDialog(CalendarEditActivity.this, R.string.loading);
      JSONObject postObject;
      postObject = new JSONObject(newLine);
      // The update goes out as a PUT using RestProcessor's basic-auth header. The loader shown
      // above is dismissed in both callbacks.
      RestProcessor.INSTANCE.doPut(RestProcessor.BASIC_AUTH_HEADER, url, postObject, new Response.Listener<JSONObject>() {
         @Override
         public void onResponse(JSONObject response) {
            //Log the appropriate event for member id
            if("parent".equalsIgnoreCase(mMemberType))
            {
               EventLogger.INSTANCE.logAdultCalendarEvent(mMemberId, 0.0, "Edit");
            }                
            else
            {
               FamilyMemberModel mCurrentMember = FamilyManager.INSTANCE.getFamilyMemberById(mMemberId);
               if(mCurrentMember!=null && !mCurrentMember.getIsExpected()) { 
               EventLogger.INSTANCE.logChildCalendarEvent(mMemberId, 0.0, "Edit");
            }
            }               
            // These refresh flags and the log entry above are written for every response received,
            // before the status is checked.
            PreferenceUtils.saveShouldRefreshDashboard(true);
            PreferenceUtils.saveShouldRefreshEvents(true);
            // Dismiss loader
            DialogUtils.dismissProgressDialog();
            LogUtils.LOGD(TAG, "ApiResponse : " + response.toString());
            try {
               // Success is judged by the "status" field in the body, not by the HTTP code. Any
               // other value shows the server's message and keeps the screen open.
               if (response.getInt("status") == IConstants.SUCCESS_CODE) {
                  String result = response.getString("message");
                  Intent returnIntent = new Intent();
                  returnIntent.putExtra("myData", result);
                  setResult(Activity.RESULT_OK, returnIntent);
                  finish();
                  // finish() only schedules the close, so this flag is still committed
                  // synchronously after it.
                  editor.putBoolean("synccalender1", true);
                  editor.commit();
                  overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
               } else {
                  String result = response.getString("message");
                  Utils.makeAlert(CalendarEditActivity.this, result);
               }
            } catch (JSONException e) {
               LogUtils.LOGE(TAG, "JSONException while parsing response :", e);
            }
         }
      }, new Response.ErrorListener() {
         @Override
         public void onErrorResponse(VolleyError error) {
            // On a transport error the screen stays open with its input, so the user can retry.
            LogUtils.LOGE(TAG, "Error Code:" + String.valueOf(error));
            // Dismiss loader
            DialogUtils.dismissProgressDialog();
            Utils.makeAlert(CalendarEditActivity.this, getString(R.string.api_error));
         }
      });
   }

   /**
    * Loads the event by id and fills the form. It has no local fallback, so with no network the
    * fields stay empty.
    */
   private void getEventDetails() {

      if (!NetworkUtils.isNetworkAvailable()) {
         Utils.makeAlert(CalendarEditActivity.this, getString(R.string.network_error));
         return;
      }
      // The event id and calendar_version=1 are passed as query parameters on a GET.
      String url = ApiConfig.getApiBaseUrl() + "/calendar/get_event_datail.json?event_id=" + eventid + "&calendar_version=1";
      LogUtils.LOGD("RequestUrl: ", url);
      DialogUtils.showProgressDialog(CalendarEditActivity.this, R.string.loading);
      RestProcessor.INSTANCE.doGet(RestProcessor.BASIC_AUTH_HEADER, url, new Response.Listener<JSONObject>() {
         @Override
         public void onResponse(JSONObject response) {

            DialogUtils.dismissProgressDialog();
            if (response != null) {
               LogUtils.LOGD("Response: ", response.toString());
               String message;
               // optInt gives 0 when "status" is missing, which sends the reply to the alert
               // branch.
               int status = response.optInt("status");
               if (status == IConstants.SUCCESS_CODE) {
                  try {
                     JSONObject Jobj = response.getJSONObject("event");
                     String startdate = Jobj.optString("start_date");
                     String name = Jobj.optString("name");
                     String starttime = Jobj.optString("start_time");
                     String endstartdate = Jobj.optString("end_date");
                     String endtime = Jobj.optString("end_time");
                     // optBoolean is true only for a JSON true or the string "true". A numeric 1
                     // reads as false.
                     boolean all_Day = Jobj.optBoolean("all_day");
                     String descrip = Jobj.optString("description");

                     // unbind sets these fields to null, so this check skips filling the form if
                     // the reply arrives after bindings are cleared.
                     if (tvStartDate != null && et_title != null) {
                        // Dates are reformatted into the same "dd MMM yyyy" pattern the pickers
                        // write and updateEvent parses.
                        tvStartDate.setText(DateTimeUtils.getDateAsFormattedString(startdate, "dd MMM yyyy"));
                        et_title.setText(name);
                        if (StringUtils.isNotEmpty(name)) {
                           et_title.setSelection(name.length());
                        }
                        et_desc.setText(descrip);
                        tvEndDate.setText(DateTimeUtils.getDateAsFormattedString(endstartdate,"dd MMM yyyy"));
                        if (all_Day) {
                           // Triggers the switch listener, which sets checkall and disables the
                           // times. The time fields are left empty for all-day events.
                           chk_allday.setChecked(true);

                        } else {
                           // optString returns the text "null" for a JSON null, so this skips
                           // events whose times are explicitly null.
                           if (!starttime.equals("null") && !endtime.equals("null")) {
                              // Takes the five characters at indexes 11 to 15 of each time value
                              // and shows them as HH:mm. Despite the local names, endtime fills
                              // the end field and starttime fills the start field. A value shorter
                              // than 16 characters throws StringIndexOutOfBoundsException, which
                              // is not caught here.
                              String starttimes = endtime.substring(11, 16);
                              tvEndTime.setText(starttimes);
                              String endstarttimes = starttime.substring(11, 16);
                              tvStartTime.setText(endstarttimes);
                           }
                           chk_allday.setChecked(false);

                        }
                     }
                  } catch (JSONException e) {
                     e.printStackTrace();
                  }
               } else {
                  message = response.optString("message");
                  if (StringUtils.isEmpty(message)) {
                     message = getString(R.string.api_error);
                  }
                  Utils.makeAlert(CalendarEditActivity.this, message);
               }
            } else {
               Utils.makeAlert(CalendarEditActivity.this, getString(R.string.api_error));
            }
         }
      }, new Response.ErrorListener() {
         @Override
         public void onErrorResponse(VolleyError error) {

            DialogUtils.dismissProgressDialog();
            LogUtils.LOGE(TAG, "VolleyError", error);
            Utils.makeAlert(CalendarEditActivity.this, getString(R.string.api_error));
         }
      });
   }

   /**
    * Deletes the event on the server with a GET to the delete endpoint. On success it also removes
    * the matching device calendar entry and marks the dashboard and events for refresh.
    */
   private void deleteEvent() {

      if (!NetworkUtils.isNetworkAvailable()) {
         Utils.makeAlert(CalendarEditActivity.this, getString(R.string.network_error));
         return;
      }
      String url = ApiConfig.getApiBaseUrl() + "/calendar/event_delete.json?event_id=" + eventid;
      LogUtils.LOGD(TAG, "RequestUrl: " + url);
      DialogUtils.showProgressDialog(CalendarEditActivity.this, R.string.please_wait);
      RestProcessor.INSTANCE.doGet(RestProcessor.BASIC_AUTH_HEADER, url, new Response.Listener<JSONObject>() {
         @Override
         public void onResponse(JSONObject response) {

            LogUtils.LOGD(TAG, "ApiResponse : " + response);
            DialogUtils.dismissProgressDialog();
            int status;
            String message;
            if (response != null) {
               status = response.optInt("status");
               // Display a message from api response
               message = response.optString("message");
               // Only a SUCCESS_CODE status logs the delete and removes the device calendar entry. Every
               // other reply still closes the screen.
               if (status == IConstants.SUCCESS_CODE) {
                  //Log the appropriate event for member id
                  if("parent".equalsIgnoreCase(mMemberType))
                  {
                     // Logs with the same parent/child split as an edit, but with -1.0 instead of
                     // 0.0.
                     EventLogger.INSTANCE.logAdultCalendarEvent(mMemberId, -1.0, "Delete");
                  }                    
                  else
                  {
                     FamilyMemberModel mCurrentMember = FamilyManager.INSTANCE.getFamilyMemberById(mMemberId);
                     if(mCurrentMember!=null && !mCurrentMember.getIsExpected()) {
                     EventLogger.INSTANCE.logChildCalendarEvent(mMemberId, -1.0, "Delete");
                  }
                  }                  
                  //Remove device event having the eventId as tag
                  CalendarEventsSyncService.deleteCalendarEntryForEventId(CalendarEditActivity.this, eventid);
                  // These refresh flags are set only on the success path, after the device entry
                  // tagged with this event id has been removed.
                  PreferenceUtils.saveShouldRefreshDashboard(true);
                  PreferenceUtils.saveShouldRefreshEvents(true);
                  // Dismiss loader
                  DialogUtils.dismissProgressDialog();
                  Intent returnIntent = new Intent();
                  returnIntent.putExtra("myData", message);
                  setResult(Activity.RESULT_OK, returnIntent);
                  finish();
                  overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
               } else {
                  // Display a message from api response
                  if (StringUtils.isEmpty(message)) {
                     message = getString(R.string.api_error);
                  }
                  // A failed delete still returns RESULT_OK. The caller can tell the cases apart
                  // only through the "myData" message.
                  Intent returnIntent = new Intent();
                  returnIntent.putExtra("myData", message);
                  setResult(Activity.RESULT_OK, returnIntent);
                  finish();
                  overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
               }
            } else {
               // A null response also closes the screen, with the generic API error as its
               // message.
               Intent returnIntent = new Intent();
               returnIntent.putExtra("myData", getString(R.string.api_error));
               setResult(Activity.RESULT_OK, returnIntent);
               finish();
               overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
         }
      }, new Response.ErrorListener() {
         @Override
         public void onErrorResponse(VolleyError error) {

            // Only a transport error keeps the screen open, leaving the event unchanged.
            DialogUtils.dismissProgressDialog();
            LogUtils.LOGD(TAG, "VolleyError", error);
            Utils.makeAlert(CalendarEditActivity.this, getString(R.string.api_error));
         }
      });
   }

   @Override
   public boolean onCreateOptionsMenu(Menu menu) {

      // Inflate the menu; this adds items to the action bar if it is present.
      getMenuInflater().inflate(R.menu.menu_top_right_done, menu);
      return true;
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {

      // The toolbar done action runs the same updateEvent path as the add button, with the same
      // exception handling.
      if (item.getItemId() == R.id.action_done) {
         try {
            updateEvent();
         } catch (Exception e) {
            e.printStackTrace();
         }
         return true;
      }
      return super.onOptionsItemSelected(item);
   }
}
