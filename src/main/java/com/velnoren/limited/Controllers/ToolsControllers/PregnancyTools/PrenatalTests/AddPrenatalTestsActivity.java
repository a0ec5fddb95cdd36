/*
 * Collects one prenatal test entry for the member whose id arrives in the launching intent, lets
 * the user attach photos, and posts it all to the server as a multipart form. The four test-type
 * buttons and the two status cards set the category and status strings. The date and time pickers
 * fill text views, and those texts later become the form values. Photo paths go into mMediaFiles,
 * which backs the horizontal strip's adapter and keeps an "Add" placeholder as its last entry.
 * Saving checks input on the main thread, uploads on a background thread, and passes the outcome
 * to ResponseHandler, which either shows an error or finishes with RESULT_OK.
 */
package com.velnoren.limited.Controllers.ToolsControllers.PregnancyTools.PrenatalTests;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TimePicker;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.BindView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.kbeanie.multipicker.api.CameraImagePicker;
import com.kbeanie.multipicker.api.ImagePicker;
import com.kbeanie.multipicker.api.Picker;
import com.kbeanie.multipicker.api.callbacks.ImagePickerCallback;
import com.kbeanie.multipicker.api.entity.ChosenImage;
import com.velnoren.limited.App;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseActivity;
import com.velnoren.limited.Controllers.GeneralControllers.ImageViewer.ImageViewerActivity;
import com.velnoren.limited.Controllers.GeneralControllers.PermissionsActivity.PermissionsActivity;
import com.velnoren.limited.GlideApp;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.Security.AESUtil;
import com.velnoren.limited.Network.service.FileUploaderService;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.DateTimeUtils;
import com.velnoren.limited.utils.DialogUtils;
import com.velnoren.limited.utils.EventLogger;
import com.velnoren.limited.utils.FontUtil;
import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.ImageChooser;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.NetworkUtils;
import com.velnoren.limited.utils.PermissionsChecker;
import com.velnoren.limited.utils.PreferenceUtils;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.HorizontalListView;
import com.velnoren.limited.views.TextViewPlus;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class AddPrenatalTestsActivity extends BaseActivity {

  @BindView(R.id.toolbar)
  Toolbar toolbar;

  @BindView(R.id.rb_blood)
  FloatingActionButton rbBlood;

  @BindView(R.id.rb_urine)
  FloatingActionButton rbUrine;

  @BindView(R.id.rb_ultrasound)
  FloatingActionButton rbUltrasound;

  @BindView(R.id.rb_immunisation)
  FloatingActionButton rbImmunisation;

  @BindView(R.id.add_date)
  RelativeLayout addDate;

  @BindView(R.id.start_time)
  RelativeLayout startTime;

  @BindView(R.id.end_time)
  RelativeLayout endTime;

  @BindView(R.id.et_title)
  AppCompatEditText etTitle;

  @BindView(R.id.description)
  AppCompatEditText description;

  @BindView(R.id.tv_date)
  TextViewPlus tvDate;

  @BindView(R.id.tv_start_time)
  TextViewPlus tvStartTime;

  @BindView(R.id.tv_end_time)
  TextViewPlus tvEndTime;

  @BindView(R.id.btn_save_proceed)
  Button btnSaveProceed;

  @BindView(R.id.hlv)
  HorizontalListView hlv;

  @BindView(R.id.rb_completed)
  CardView rbCompleted;

  @BindView(R.id.rb_planned)
  CardView rbPlanned;

  @BindView(R.id.tv_planned)
  TextViewPlus tv_planned;

  @BindView(R.id.tv_completed)
  TextViewPlus tv_completed;

  private final String TAG = AddPrenatalTestsActivity.class.getSimpleName();

  private DatePickerDialog fromDatePickerDialog;
  /**
   * Pattern "dd MMM yyyy" in the US locale; tvDate shows this format, and requestAddPrenatalTest
   * parses that text back together with the times, so the two formats must agree.
   */
  private SimpleDateFormat dateFormatter;

  private String mMemberId;
  /**
   * These codes only decide which type button updateSelectedPrenatalTestType tints; the server
   * receives the category string instead.
   */
  private final int PRENATAL_TYPE_BLOOD = 1;
  private final int PRENATAL_TYPE_URINE = 2;
  private final int PRENATAL_TYPE_ULTRASOUND = 3;
  private final int PRENATAL_TYPE_IMMUNISATION = 4;
  /**
   * The limit counts the "Add" placeholder, so a size of 8 means seven photos plus the
   * placeholder, and at that size no more can be added.
   */
  private final int MAX_ALLOWED_IMAGES = 8;

  /**
   * The starting values match the blood button and the Planned card, which is the state onCreate
   * sets up.
   */
  private String category = "Blood Test";
  private String status = "Planned";
  /**
   * Holds the file path returned by the camera picker. It is saved in onSaveInstanceState so
   * onActivityResult can rebuild the camera picker if the activity was recreated while the camera
   * was open.
   */
  private String mChosenFilePath;
  private HorizontalListAdapter adapter;
  private CameraImagePicker mCameraImagePicker;
  private ImagePicker mImagePicker;

  /**
   * Picked photo paths are inserted just before the trailing "Add" placeholder; the adapter works
   * on this same list, so deleting in the strip also changes it.
   */
  private ArrayList<String> mMediaFiles = new ArrayList<>();
  private PermissionsChecker checker;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Restored before any picker result can arrive in onActivityResult.
    if (savedInstanceState != null) {
      mChosenFilePath = savedInstanceState.getString("EXTRA_CHOSEN_FILE_PATH");
    }
    if (getIntent() != null) {
      mMemberId = getIntent().getStringExtra("EXTRA_MEMBER_ID");
    }
    checker = new PermissionsChecker(this);
    dateFormatter = new SimpleDateFormat("dd MMM yyyy", Locale.US);

    // The placeholder must be in the list before the adapter is built, because the strip's only
    // way to open the picker is tapping this entry.
    mMediaFiles.add("Add");
    adapter = new HorizontalListAdapter(this, mMediaFiles);
    hlv.setAdapter(adapter);

    // Runs while tvDate still holds its layout text, so the date picker starts at today unless
    // that text parses to a date.
    setDateTimeField();
    tvDate.setText(dateFormatter.format(new Date()));
    btnSaveProceed.setTypeface(FontUtil.getSFUIDisplay_Medium());

    setSupportActionBar(toolbar);
    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayShowHomeEnabled(false);
    }

    toolbar.setNavigationIcon(R.drawable.back_icon);
    // Back navigation uses the same slide-out animation as a successful save.
    toolbar.setNavigationOnClickListener(v -> {
      onBackPressed();
      overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    });

    setupListeners();
    // Must come after setupListeners, since the click only selects blood and tints the buttons
    // once the listener exists.
    rbBlood.callOnClick();
  }

  @Override
  public Toolbar getToolbar() {
    return this.toolbar;
  }

  private void setupListeners() {
    addDate.setOnClickListener(view -> {
      Utils.hideKeyboard(this);
      fromDatePickerDialog.show();
    });

    // Sets the status colours to the Planned state, which matches the initial status value.
    tv_planned.setTextColor(getResources().getColor(R.color.text_primary_color));
    tv_completed.setTextColor(getResources().getColor(R.color.text_secondary_color));

    // The two status cards act as a radio pair: each click sets status and swaps text and card
    // colours so exactly one looks selected.
    rbPlanned.setOnClickListener(view -> {
      status = "Planned";
      tv_planned.setTextColor(getResources().getColor(R.color.text_primary_color));
      tv_completed.setTextColor(getResources().getColor(R.color.text_secondary_color));
      rbPlanned.setCardBackgroundColor(getResources().getColor(R.color.immunisation_route_type_checked_bg));
      rbCompleted.setCardBackgroundColor(getResources().getColor(R.color.immunisation_route_type_unchecked_bg));
    });

    rbCompleted.setOnClickListener(view -> {
      status = "Completed";
      tv_completed.setTextColor(getResources().getColor(R.color.text_primary_color));
      tv_planned.setTextColor(getResources().getColor(R.color.text_secondary_color));
      rbCompleted.setCardBackgroundColor(getResources().getColor(R.color.immunisation_route_type_checked_bg));
      rbPlanned.setCardBackgroundColor(getResources().getColor(R.color.immunisation_route_type_unchecked_bg));
    });

    // Each type button sets both the category string sent to the server and the code that drives
    // the tinting.
    rbBlood.setOnClickListener(view -> {
      Utils.hideKeyboard(this);
      category = "Blood Test";
      mSelectedPrenatalTestType = PRENATAL_TYPE_BLOOD;
      updateSelectedPrenatalTestType();
    });

    rbUrine.setOnClickListener(view -> {
      Utils.hideKeyboard(this);
      category = "Urine Test";
      mSelectedPrenatalTestType = PRENATAL_TYPE_URINE;
      updateSelectedPrenatalTestType();
    });

    rbUltrasound.setOnClickListener(view -> {
      Utils.hideKeyboard(this);
      category = "Ultrasound Scan";
      mSelectedPrenatalTestType = PRENATAL_TYPE_ULTRASOUND;
      updateSelectedPrenatalTestType();
    });

    rbImmunisation.setOnClickListener(view -> {
      Utils.hideKeyboard(this);
      category = "Immunisations";
      mSelectedPrenatalTestType = PRENATAL_TYPE_IMMUNISATION;
      updateSelectedPrenatalTestType();
    });

    btnSaveProceed.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        requestAddPrenatalTest();
      }
    });

    // One picker method serves both fields; the flag tells it which text view to fill and which
    // one to derive.
    startTime.setOnClickListener(view -> selectTime(true));
    endTime.setOnClickListener(view -> selectTime(false));
  }

  /**
   * The selected button gets the checked colour and the other three are tinted white. A code
   * outside the four cases leaves every tint unchanged.
   */
  private void updateSelectedPrenatalTestType() {
    switch (mSelectedPrenatalTestType) {
      case PRENATAL_TYPE_BLOOD:
        rbBlood.setBackgroundTintList(getResources().getColorStateList(R.color.immunisation_route_type_checked_bg));
        rbUrine.setBackgroundTintList(getResources().getColorStateList(R.color.white));
        rbUltrasound.setBackgroundTintList(getResources().getColorStateList(R.color.white));
        rbImmunisation.setBackgroundTintList(getResources().getColorStateList(R.color.white));
        break;
      case PRENATAL_TYPE_URINE:
        rbBlood.setBackgroundTintList(getResources().getColorStateList(R.color.white));
        rbUrine.setBackgroundTintList(getResources().getColorStateList(R.color.immunisation_route_type_checked_bg));
        rbUltrasound.setBackgroundTintList(getResources().getColorStateList(R.color.white));
        rbImmunisation.setBackgroundTintList(getResources().getColorStateList(R.color.white));
        break;
      case PRENATAL_TYPE_ULTRASOUND:
        rbBlood.setBackgroundTintList(getResources().getColorStateList(R.color.white));
        rbUrine.setBackgroundTintList(getResources().getColorStateList(R.color.white));
        rbUltrasound.setBackgroundTintList(getResources().getColorStateList(R.color.immunisation_route_type_checked_bg));
        rbImmunisation.setBackgroundTintList(getResources().getColorStateList(R.color.white));
        break;
      case PRENATAL_TYPE_IMMUNISATION:
        rbBlood.setBackgroundTintList(getResources().getColorStateList(R.color.white));
        rbUrine.setBackgroundTintList(getResources().getColorStateList(R.color.white));
        rbUltrasound.setBackgroundTintList(getResources().getColorStateList(R.color.white));
        rbImmunisation.setBackgroundTintList(getResources().getColorStateList(R.color.immunisation_route_type_checked_bg));
        break;
    }
  }

  /**
   * Checks run in order: a title is required, then a network connection, then the time order; only
   * when all pass does the upload start.
   */
  private void requestAddPrenatalTest() {
    if (StringUtils.isEmpty(etTitle.getText().toString())) {
      Utils.makeAlert(this, getString(R.string.message_no_prenatal_test_name));
      return;
    }

    if (!NetworkUtils.isNetworkAvailable()) {
      Utils.makeAlert(this, getString(R.string.network_error));
      return;
    }

    String timeStart = tvStartTime.getText().toString();
    String date = tvDate.getText().toString();
    String timeEnd = tvEndTime.getText().toString();

    try {
      // The order is checked only when both times are set. For start 10:00 and end 09:30 on the
      // same date, start is after end and an alert stops the save. Equal times pass because
      // after() is false.
      if (StringUtils.isNotEmpty(timeStart) && StringUtils.isNotEmpty(timeEnd)) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy HH:mm", Locale.US);
        Date objStartTime = dateFormat.parse(date + " " + timeStart);
        Date objEndTime = dateFormat.parse(date + " " + timeEnd);
        if (objStartTime.after(objEndTime)) {
          Utils.makeAlert(this, getString(R.string.message_prenatal_test_wrong_end_time));
          return;
        }
      }
    } catch (ParseException e) {
      LogUtils.LOGE(TAG, "ParseException while parsing date and time.", e);
      Utils.makeAlert(this, getString(R.string.api_error));
      return;
    }

    // The progress dialog stays up until ResponseHandler dismisses it, which it does on both
    // success and failure.
    DialogUtils.showProgressDialog(this, R.string.please_wait);
    new AddPrenatalTestThread().start();
  }

  /**
   * Runs the blocking upload off the main thread and reports only through mHandler, so no UI is
   * touched here beyond reading field texts.
   */
  private class AddPrenatalTestThread extends Thread {
    @Override
    public void run() {
      MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
      builder.addFormDataPart("prenatal_test[name]", etTitle.getText().toString());
      builder.addFormDataPart("prenatal_test[desc]", description.getText().toString());
      builder.addFormDataPart("prenatal_test[member_id]", mMemberId);
      builder.addFormDataPart("prenatal_test[category]", category);
      builder.addFormDataPart("prenatal_test[status]", status);
      builder.addFormDataPart("prenatal_test[start_time]", tvStartTime.getText().toString().trim());
      builder.addFormDataPart("prenatal_test[end_time]", tvEndTime.getText().toString().trim());
      // The date text from tvDate is sent as est_due_time, in the same "dd MMM yyyy" form.
      builder.addFormDataPart("prenatal_test[est_due_time]", tvDate.getText().toString().trim());

      // Only entries that name an existing file are attached, each as a media_files[] part using
      // IConstants.MEDIA_TYPE_JPG as its media type.
      for (String mediaPath : mMediaFiles) {
        File mediaFile = new File(mediaPath);
        if (mediaFile.exists()) {
          builder.addFormDataPart("media_files[]", mediaPath,
              RequestBody.create(IConstants.MEDIA_TYPE_JPG, mediaFile));
        }
      }

      // REQUEST_TYPE_POST = POST
      String responseJson = FileUploaderService.sendRequestToServer(IConstants.REQUEST_TYPE_POST,
          ApiConfig.ENDPOINT_PRENATAL_TESTS, builder.build());

      // Each outcome fills in what; the response body goes into the data bundle so the handler can
      // read the server's message.
      Message msg = Message.obtain();
      if (StringUtils.isNotEmpty(responseJson)) {
        try {
          JSONObject result = new JSONObject(responseJson);
          // optInt gives 0 when status is absent, so a body with no status counts as success only
          // if SUCCESS_CODE is 0.
          if (result.optInt("status") == IConstants.SUCCESS_CODE) {
            msg.what = ResponseHandler.SUCCESS;
            Bundle data = new Bundle();
            data.putString("EXTRA_RESPONSE", responseJson);
            msg.setData(data);
          } else {
            msg.what = ResponseHandler.FAILURE;
            Bundle data = new Bundle();
            data.putString("EXTRA_RESPONSE", responseJson);
            msg.setData(data);
          }
        } catch (JSONException e) {
          // An unparseable body is a failure with no data, so the handler shows a general error.
          e.printStackTrace();
          msg.what = ResponseHandler.FAILURE;
        }
      } else {
        msg.what = ResponseHandler.FAILURE;
      }

      // Hands the result to the main thread, where the handler may change views and finish the
      // activity.
      mHandler.sendMessage(msg);
    }
  }

  /**
   * Turns the thread's message into UI: an alert on FAILURE, or result extras and finish on
   * SUCCESS. It must run on the main thread.
   */
  private class ResponseHandler extends Handler {
    static final int FAILURE = 0;
    static final int SUCCESS = 1;

    @Override
    public void handleMessage(Message msg) {
      switch (msg.what) {
        // Every failure dismisses the progress dialog first, so the user can edit and try again.
        case FAILURE:
          DialogUtils.dismissProgressDialog();
          Bundle data = msg.getData();
          // Failures without a response body show a general error.
          if (data != null && StringUtils.isNotEmpty(data.getString("EXTRA_RESPONSE"))) {
            String responseJson = data.getString("EXTRA_RESPONSE");
            try {
              JSONObject result = new JSONObject(responseJson);
              // optString gives an empty string when the server sent no message, and that empty
              // text is what the alert shows.
              String message = result.optString("message");
              Utils.makeAlert(AddPrenatalTestsActivity.this, message);
            } catch (JSONException e) {
              // A body that cannot be parsed here only gets logged, so the dialog closes without
              // any alert.
              LogUtils.LOGE(TAG, "JSONException while parsing response", e);
            }
          } else {
            Utils.makeAlert(AddPrenatalTestsActivity.this, getString(R.string.api_error));
          }
          break;

        case SUCCESS:
          // On success the event is logged and refresh flags are set so other screens reload, then
          // the dialog closes.
          EventLogger.INSTANCE.logPrenatalTestsEvent(mMemberId, 1.0, "Add", false, null);
          PreferenceUtils.saveShouldRefreshEvents(true);
          PreferenceUtils.saveShouldRefreshDashboard(true);
          DialogUtils.dismissProgressDialog();
          Intent resultIntent = new Intent();
          Bundle bundle = msg.getData();
          if (bundle != null && StringUtils.isNotEmpty(bundle.getString("EXTRA_RESPONSE"))) {
            String responseJson = bundle.getString("EXTRA_RESPONSE");
            try {
              JSONObject result = new JSONObject(responseJson);
              String message = result.optString("message");
              // The caller receives the server's message under the "myData" extra, or no extra if
              // the body has none or cannot be parsed.
              resultIntent.putExtra("myData", message);
            } catch (JSONException e) {
              LogUtils.LOGE(TAG, "JSONException while parsing response", e);
            }
          }
          setResult(Activity.RESULT_OK, resultIntent);
          finish();
          overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
          break;
      }
    }
  }

  /**
   * Created while the activity is constructed on the main thread, so this Handler takes that
   * thread's looper and handleMessage runs there.
   */
  private ResponseHandler mHandler = new ResponseHandler();

  /**
   * Matches PRENATAL_TYPE_BLOOD, the same type onCreate selects by clicking the blood button.
   */
  private int mSelectedPrenatalTestType = PRENATAL_TYPE_BLOOD;

  /**
   * Opens a 24-hour picker preset to the current time. The picked value is written as HH:mm, and
   * the other field is filled too if it is still empty.
   */
  private void selectTime(final Boolean isStartTime) {
    Utils.hideKeyboard(this);
    Calendar c = Calendar.getInstance();
    int mHour = c.get(Calendar.HOUR_OF_DAY);
    int mMin = c.get(Calendar.MINUTE);
    TimePickerDialog tpd = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
      @Override
      public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // A fresh calendar for today with the picked hour and minute; only HH:mm is printed, so
        // the date part is used only for the one-hour shift.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, hourOfDay);
        c.set(Calendar.MINUTE, minute);

        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm", Locale.US);
        String time = dateFormat.format(c.getTime());
        if (isStartTime) {
          tvStartTime.setText(time);
          // When the start is picked and no end exists yet, the end is filled in one hour later.
          // A start from 23:00 leaves the end empty, since one hour later would pass midnight on
          // the same date.
          if (!StringUtils.isNotEmpty(tvEndTime.getText().toString()) && hourOfDay < 23) {
            c.add(Calendar.HOUR_OF_DAY, 1);
            time = dateFormat.format(c.getTime());
            tvEndTime.setText(time);
          }
        } else {
          tvEndTime.setText(time);
          // Picking the end while start is empty sets start one hour earlier; for example, an end
          // of 10:15 gives a start of 09:15.
          if (!StringUtils.isNotEmpty(tvStartTime.getText().toString())) {
            c.add(Calendar.HOUR_OF_DAY, -1);
            time = dateFormat.format(c.getTime());
            tvStartTime.setText(time);
          }
        }
      }
    }, mHour, mMin, true);
    tpd.setTitle("Select Time");
    tpd.show();
    // Non-cancelable, so the dialog closes only through its own buttons.
    tpd.setCancelable(false);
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
    // The Done action runs the same checks and upload as the save button.
    if (id == R.id.action_done) {
      requestAddPrenatalTest();
      return true;
    }

    return super.onOptionsItemSelected(item);
  }

  /**
   * Builds the date dialog once, with its starting date taken from tvDate's text when that text is
   * not empty; later changes to tvDate do not move it.
   */
  private void setDateTimeField() {
    Calendar c = Calendar.getInstance();
    String dateStr = tvDate.getText().toString();
    if (StringUtils.isNotEmpty(dateStr)) {
      DateTimeUtils.setCalendarDate(dateStr, c);
    }
    fromDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
      @Override
      public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        Calendar newDate = Calendar.getInstance();
        // set() changes only the date fields and keeps the current time of day, which does not
        // matter because only the date is printed.
        newDate.set(year, monthOfYear, dayOfMonth);
        tvDate.setText(dateFormatter.format(newDate.getTime()));
      }
    }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
    fromDatePickerDialog.setCancelable(false);
  }

  /**
   * Shows a bottom-aligned chooser with Gallery, Camera and Cancel. Each choice closes the dialog,
   * except Camera when the permission is missing.
   */
  private void chooseCaptureOption() {
    View view = LayoutInflater.from(this).inflate(R.layout.facesheet_dailog, null);
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    final AlertDialog alertDialog = builder.create();
    alertDialog.setView(view);

    view.findViewById(R.id.Gallery).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        chooseImage();
        alertDialog.dismiss();
      }
    });

    view.findViewById(R.id.Camera).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // When the camera permission is missing, the permission screen opens with request code 0
        // and this dialog stays open. onActivityResult acts only on the two picker codes, so the
        // user has to tap Camera again afterwards.
        if (checker.lacksPermissions(IConstants.PERMISSIONS_ACCESS_CAMERA)) {
          PermissionsActivity.startActivityForResult(AddPrenatalTestsActivity.this, 0,
              IConstants.PERMISSIONS_ACCESS_CAMERA);
        } else {
          takePicture();
          alertDialog.dismiss();
        }
      }
    });

    view.findViewById(R.id.Cancel).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        alertDialog.dismiss();
      }
    });

    Window window = alertDialog.getWindow();
    window.getAttributes().gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    alertDialog.show();
  }

  /**
   * Starts a multi-select gallery pick. The chosen files come back through onActivityResult, which
   * calls submit, and then through mImagePickerCallback.
   */
  private void chooseImage() {
    mImagePicker = ImageChooser.getImagePicker(this);
    mImagePicker.allowMultiple();
    mImagePicker.setImagePickerCallback(mImagePickerCallback);
    try {
      mImagePicker.pickImage();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * pickImage returns the path the photo will be written to; it is stored so a recreated activity
   * can rebuild the picker around it.
   */
  private void takePicture() {
    mCameraImagePicker = ImageChooser.getCameraImagePicker(this);
    mCameraImagePicker.setImagePickerCallback(mCameraImagePickerCallback);
    try {
      mChosenFilePath = mCameraImagePicker.pickImage();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * A camera capture adds only its first image, placed just before the "Add" placeholder. There is
   * no count check here because the Add tile refuses to open the chooser at the limit.
   */
  ImagePickerCallback mCameraImagePickerCallback = new ImagePickerCallback() {
    @Override
    public void onImagesChosen(List<ChosenImage> images) {
      if (images != null && images.size() > 0) {
        mMediaFiles.add(mMediaFiles.size() - 1, images.get(0).getOriginalPath());
        adapter.notifyDataSetChanged();
      }
    }

    @Override
    public void onError(String message) {
      LogUtils.LOGE(TAG, "OnError: " + message);
      Utils.makeAlert(AddPrenatalTestsActivity.this, message);
    }
  };

  ImagePickerCallback mImagePickerCallback = new ImagePickerCallback() {
    @Override
    public void onImagesChosen(List<ChosenImage> list) {
      if (list != null && list.size() > 0) {
        // The alert warns that the selection will be cut short; the loop below still adds photos
        // until the list reaches the limit. For example, with five photos plus Add (size 6) and
        // four picked, two are added, the size hits 8, and the rest are dropped.
        if ((mMediaFiles.size() + list.size()) > MAX_ALLOWED_IMAGES) {
          Utils.makeAlert(AddPrenatalTestsActivity.this,
              getString(R.string.image_max_count_limit_message));
        }
        for (int i = 0; i < list.size(); i++) {
          // Inserting at size minus one keeps the "Add" placeholder last.
          mMediaFiles.add(mMediaFiles.size() - 1, list.get(i).getOriginalPath());
          if (mMediaFiles.size() == MAX_ALLOWED_IMAGES) {
            break;
          }
        }
        adapter.notifyDataSetChanged();
      }
    }

    @Override
    public void onError(String s) {
      LogUtils.LOGE(TAG, "OnError: " + s);
      Utils.makeAlert(AddPrenatalTestsActivity.this, s);
    }
  };

  /**
   * Only RESULT_OK results for the two picker request codes are handled. If the activity was
   * recreated, the matching picker is rebuilt before submit so the result still reaches its
   * callback; the camera picker also needs the saved file path.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (resultCode == Activity.RESULT_OK) {
      if (resultCode == Activity.RESULT_OK) {
        if (requestCode == Picker.PICK_IMAGE_DEVICE) {
          if (mImagePicker == null) {
            mImagePicker = ImageChooser.getImagePicker(this);
            mImagePicker.setImagePickerCallback(mImagePickerCallback);
          }
          mImagePicker.submit(data);
        } else if (requestCode == Picker.PICK_IMAGE_CAMERA) {
          if (mCameraImagePicker == null) {
            mCameraImagePicker = ImageChooser.getCameraImagePicker(this);
            mCameraImagePicker.reinitialize(mChosenFilePath);
            mCameraImagePicker.setImagePickerCallback(mCameraImagePickerCallback);
          }
          mCameraImagePicker.submit(data);
        }
      }
    }
  }

  @Override
  public void onTrimMemory(int level) {
    super.onTrimMemory(level);
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Keeps the pending camera file path across recreation so onActivityResult can still find the
    // captured image.
    outState.putString("EXTRA_CHOSEN_FILE_PATH", mChosenFilePath);
  }

  @Override
  protected int getActivityLayout() {
    return R.layout.activity_preg_add_details;
  }

  /**
   * Shows each entry of mMediaFiles as a tile: the "Add" entry becomes the add-photo tile, and
   * every other entry is a photo preview with a delete button.
   */
  public class HorizontalListAdapter extends ArrayAdapter<String> {

    public HorizontalListAdapter(Context ax, List<String> list) {
      super(ax, R.layout.raw_horizontal, list);
    }

    @Override
    public View getView(final int pos, View convertView, ViewGroup par) {
      final ViewHolder holder;
      // Rows are inflated once and reused afterwards, with their child views cached in a
      // ViewHolder tag.
      if (convertView == null) {
        holder = new ViewHolder();
        LayoutInflater inf = LayoutInflater.from(getContext());
        convertView = inf.inflate(R.layout.raw_horizontal, par, false);

        holder.image = convertView.findViewById(R.id.iv_height);
        holder.deletePreviewImage = convertView.findViewById(R.id.imageView1);
        holder.innerParentView = convertView.findViewById(R.id.rl_parent);
        holder.outerParentView = convertView.findViewById(R.id.ll_parent);

        convertView.setTag(holder);
      } else {
        holder = (ViewHolder) convertView.getTag();
      }

      // Backgrounds are reset on every bind because a reused row may have been bound to another
      // entry before.
      holder.innerParentView.setBackgroundColor(getResources().getColor(R.color.transparent));
      holder.outerParentView.setBackgroundColor(getResources().getColor(R.color.transparent));

      if (getItem(pos) != null) {
        if (getItem(pos).equalsIgnoreCase("Add")) {
          // Loading an empty string makes Glide fall back to the error drawable, which is how the
          // add-photo icon appears.
          GlideApp.with(App.getAppContext())
              .load("")
              .error(AppCompatResources.getDrawable(App.getAppContext(),
                  R.drawable.ic_add_new_photo))
              .centerCrop()
              .into(holder.image);
          holder.deletePreviewImage.setVisibility(View.GONE);
        } else {
          // The stored entry is passed through AESUtil.decryptImageUrl before being turned into a
          // file Uri for the preview.
          Uri uri = Uri.fromFile(new File(AESUtil.decryptImageUrl(getItem(pos))));
          GlideApp.with(App.getAppContext())
              .load(uri)
              .centerCrop()
              .placeholder(R.drawable.default_image_placeholder)
              .into(holder.image);
          holder.deletePreviewImage.setVisibility(View.VISIBLE);
        }
      }

      holder.image.setOnClickListener(view -> {
        if (getItem(pos) != null) {
          if (getItem(pos).equalsIgnoreCase("Add")) {
            // The size includes the placeholder, so the chooser opens only while fewer than seven
            // photos are attached.
            if (mMediaFiles.size() >= MAX_ALLOWED_IMAGES) {
              Utils.makeAlert(AddPrenatalTestsActivity.this,
                  getString(R.string.image_max_count_limit_message));
            } else {
              chooseCaptureOption();
            }
          } else {
            // Collects the photo paths for the viewer, leaving out the trailing placeholder and
            // any empty entries. The tapped position is passed as the starting index.
            ArrayList<String> mStringFiles = new ArrayList<>();
            int i = 0;

            // The last entry is the "Add" placeholder and is skipped
            for (String mediaFile : mMediaFiles) {
              if (i == mMediaFiles.size() - 1) {
                break;
              }
              if (mediaFile != null && !mediaFile.isEmpty()) {
                mStringFiles.add(mediaFile);
              }
              i = i + 1;
            }

            if (mStringFiles.size() > 0) {
              Intent intent = new Intent(AddPrenatalTestsActivity.this,
                  ImageViewerActivity.class);
              intent.putStringArrayListExtra("EXTRA_IMAGE_URLS", mStringFiles);
              intent.putExtra("EXTRA_PREVIEW_IMAGE_INDEX", pos);
              startActivity(intent);
              overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
          }
        }
      });

      holder.deletePreviewImage.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // remove() takes the first entry equal to this path out of the list the adapter shares
          // with mMediaFiles, so the removed photo is not uploaded.
          HorizontalListAdapter.this.remove(getItem(pos));
          HorizontalListAdapter.this.notifyDataSetChanged();
        }
      });

      return convertView;
    }

    /**
     * Caches one row's child views so getView does not look them up again for reused rows.
     */
    private class ViewHolder {
      ImageView image;
      ImageView deletePreviewImage;
      View innerParentView;
      View outerParentView;
    }
  }
}
