/*
 * Lets the user edit or delete one prenatal test record and its pictures. onCreate takes the
 * record from the intent when it arrives as a parcel, and otherwise fetches it by id;
 * renderScreenUI then copies it into the form. Saving checks the form on the main thread.
 * EditPrenatalTestThread then sends a multipart PUT and passes the reply to ResponseHandler, which
 * finishes the screen with RESULT_OK. updatePreviews merges server pictures from
 * mUploadedFilesList and new file paths from mMediaFiles into the adapter, with an "Add" tile
 * last. Removed server pictures are gathered in mDeletedImageIds for the next save.
 */
package com.velnoren.limited.Controllers.ToolsControllers.PregnancyTools.PrenatalTests;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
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

import com.android.volley.Response;
import com.android.volley.VolleyError;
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
import com.velnoren.limited.Model.GeneralModels.Pictures.PictureModel;
import com.velnoren.limited.Model.GeneralModels.Pictures.PictureParentModel;
import com.velnoren.limited.Model.ToolsModels.PrenatalTest.PrenatalTestDetailsModel;
import com.velnoren.limited.Model.ToolsModels.PrenatalTest.PrenatalTestModel;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.ResponseListener;
import com.velnoren.limited.Network.RestProcessor;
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

/**
 * The save thread reads the bound views and the category, status and image fields directly, so
 * whatever they hold when it runs is what gets sent to the server.
 */
public class EditPrenatalTestsActivity extends BaseActivity {

    private final String TAG = EditPrenatalTestsActivity.class.getSimpleName();

    /**
     * Numeric codes for the four category buttons. renderScreenUI maps the server's category text
     * to one of them, and updateSelectedPrenatalTestType highlights the button that matches the
     * code.
     */
    private final int PRENATAL_TYPE_BLOOD = 1;
    private final int PRENATAL_TYPE_URINE = 2;
    private final int PRENATAL_TYPE_ULTRASOUND = 3;
    private final int PRENATAL_TYPE_IMMUNISATION = 4;

    /**
     * Cap on server pictures and new files counted together. The Add tile refuses to open the
     * chooser once the total reaches it, and the gallery callback stops adding when the total
     * reaches it.
     */
    private final int MAX_ALLOWED_IMAGES = 8;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.et_title)
    AppCompatEditText etTitle;
    @BindView(R.id.tv_date)
    TextViewPlus tvDate;
    @BindView(R.id.add_date)
    RelativeLayout addDate;
    @BindView(R.id.tv_start_time)
    TextViewPlus tvStartTime;
    @BindView(R.id.start_time)
    RelativeLayout startTime;
    @BindView(R.id.tv_end_time)
    TextViewPlus tvEndTime;
    @BindView(R.id.end_time)
    RelativeLayout endTime;
    @BindView(R.id.description)
    AppCompatEditText description;
    @BindView(R.id.btn_save_proceed)
    Button btnSaveProceed;
    @BindView(R.id.rb_planned)
    CardView rbPlanned;
    @BindView(R.id.tv_planned)
    TextViewPlus tv_planned;
    @BindView(R.id.rb_completed)
    CardView rbCompleted;
    @BindView(R.id.tv_completed)
    TextViewPlus tv_completed;
    @BindView(R.id.rb_blood)
    FloatingActionButton rbBlood;
    @BindView(R.id.rb_urine)
    FloatingActionButton rbUrine;
    @BindView(R.id.rb_ultrasound)
    FloatingActionButton rbUltrasound;
    @BindView(R.id.rb_immunisation)
    FloatingActionButton rbImmunisation;
    @BindView(R.id.hlv)
    HorizontalListView hlv;
    /**
     * Pattern dd MMM yyyy in Locale.US. The date label is written with it, and
     * requestUpdatePrenatalTest parses that label back with the same pattern plus a time, so the
     * two must stay in step.
     */
    private SimpleDateFormat dateFormatter;
    /**
     * status stays null until Planned or Completed is tapped, and the save thread leaves it out
     * while it is empty. category starts as "Blood Test" and is replaced by the record's own
     * category when the record is rendered.
     */
    private String status, category = "Blood Test";
    /**
     * Built by setDateTimeField. The date row only shows this dialog, so it has to exist before
     * the row can be tapped.
     */
    private DatePickerDialog fromDatePickerDialog;
    /**
     * Kept so that onActivityResult can hand the camera result to the same picker. When it is null
     * there, a new one is built from mChosenFilePath.
     */
    private CameraImagePicker mCameraImagePicker;
    private PermissionsChecker checker;
    @BindView(R.id.btn_delete)
    AppCompatEditText btnDelete;
    /**
     * mPrenatalTestID is the id used for the fetch, the delete and the PUT address. It comes from
     * the intent and is overwritten by the id of a record passed in as a parcel.
     */
    private String mPrenatalTestID, mMemberId;
    private PrenatalTestModel mPrenatalTest;
    /**
     * Output path returned by the camera picker. onSaveInstanceState stores it and onCreate
     * restores it, so a camera picker rebuilt after the activity is recreated can still find the
     * photo.
     */
    private String mChosenFilePath;
    private int mUploadedImageCount = 0;
    /**
     * Mirrors category as one of the PRENATAL_TYPE codes and is used only to choose which button
     * is highlighted.
     */
    private int mSelectedPrenatalTestType = PRENATAL_TYPE_BLOOD;

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_preg_add_details;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera output path when the activity is rebuilt, for example while the
        // camera app was in front.
        if (savedInstanceState != null) {
            mChosenFilePath = savedInstanceState.getString("EXTRA_CHOSEN_FILE_PATH");
        }
        if (getIntent() != null) {
            mMemberId = getIntent().getStringExtra("EXTRA_MEMBER_ID");
            // A parcelled record avoids the network fetch. When only the id extra is present, the
            // record is fetched below.
            mPrenatalTest = getIntent().getParcelableExtra("prenatal_test");
            mPrenatalTestID = getIntent().getStringExtra("prenatal_test_id");
        }

        checker = new PermissionsChecker(this);
        dateFormatter = new SimpleDateFormat("dd MMM yyyy", Locale.US);
        // The adapter starts empty. The strip gets its first entries, including the Add tile, only
        // when updatePreviews runs.
        adapter = new HorizontalListAdapter(this, new ArrayList<>());
        hlv.setAdapter(adapter);

        btnSaveProceed.setTypeface(FontUtil.getSFUIDisplay_Medium());
        btnDelete.setTypeface(FontUtil.getSFUIDisplay_Medium());

        setupListeners();

        // A record passed in is rendered at once, and its id replaces the intent's id. Otherwise
        // the record is fetched and rendered in the response callback.
        if (mPrenatalTest != null) {
            mPrenatalTestID = mPrenatalTest.getId();
            renderScreenUI(mPrenatalTest);
        } else {
            getPrenatalTestDetails(mPrenatalTestID);
        }

        // Runs after the record is rendered so the picker opens on the stored date; when the
        // record is still being fetched, the dialog is built again once the record is rendered.
        setDateTimeField();

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(false);
        }
        toolbar.setNavigationIcon(R.drawable.back_icon);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        });
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    /**
     * Selection listeners only change fields and colours. The server is contacted only through the
     * two save paths and the delete confirmation.
     */
    private void setupListeners() {
        addDate.setOnClickListener(view -> {
            Utils.hideKeyboard(EditPrenatalTestsActivity.this);
            // fromDatePickerDialog is created in onCreate, before any tap can reach this listener.
            fromDatePickerDialog.show();
        });

        // The two status cards act as a pair. Tapping one sets status and swaps the text and card
        // colours so that one card looks selected.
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

        // Each category button sets the text sent to the server and the matching type code, then
        // recolours all four buttons.
        rbBlood.setOnClickListener(view -> {
            Utils.hideKeyboard(EditPrenatalTestsActivity.this);
            category = "Blood Test";
            mSelectedPrenatalTestType = PRENATAL_TYPE_BLOOD;
            updateSelectedPrenatalTestType();
        });

        rbUrine.setOnClickListener(view -> {
            Utils.hideKeyboard(EditPrenatalTestsActivity.this);
            category = "Urine Test";
            mSelectedPrenatalTestType = PRENATAL_TYPE_URINE;
            updateSelectedPrenatalTestType();
        });

        rbUltrasound.setOnClickListener(view -> {
            Utils.hideKeyboard(EditPrenatalTestsActivity.this);
            category = "Ultrasound Scan";
            mSelectedPrenatalTestType = PRENATAL_TYPE_ULTRASOUND;
            updateSelectedPrenatalTestType();
        });

        rbImmunisation.setOnClickListener(view -> {
            Utils.hideKeyboard(EditPrenatalTestsActivity.this);
            category = "Immunisations";
            mSelectedPrenatalTestType = PRENATAL_TYPE_IMMUNISATION;
            updateSelectedPrenatalTestType();
        });

        btnSaveProceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestUpdatePrenatalTest();
            }
        });

        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.hideKeyboard(EditPrenatalTestsActivity.this);
                // Deletion asks for confirmation first. The No button just closes the dialog.
                new AlertDialog.Builder(EditPrenatalTestsActivity.this)
                        .setTitle(R.string.app_name)
                        .setMessage(R.string.delete_confirm_message)
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Uses mPrenatalTestID, the passed-in record's id or else the
                                // id from the intent.
                                deletePrenatalTestDetails(mPrenatalTestID);
                            }
                        })
                        .setNegativeButton(android.R.string.no, null).show();
            }
        });

        // selectTime(true) edits the start label and selectTime(false) edits the end label.
        startTime.setOnClickListener(view -> selectTime(true));
        endTime.setOnClickListener(view -> selectTime(false));
    }

    /**
     * method to update the status of selected prenatal test type
     */
    private void updateSelectedPrenatalTestType() {
        // Tints the chosen category button with the checked colour and the other three white. A
        // code outside the four cases leaves every tint as it was.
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
     * method to navigate to server to update prenatal test data
     */
    private void requestUpdatePrenatalTest() {
        // Checks run in order: title, then network, then the time range. The first check that
        // fails shows an alert, and nothing is sent.
        if (StringUtils.isEmpty(etTitle.getText().toString())) {
            Utils.makeAlert(EditPrenatalTestsActivity.this, getString(R.string.message_no_prenatal_test_name));
            return;
        }

        if (!NetworkUtils.isNetworkAvailable()) {
            Utils.makeAlert(EditPrenatalTestsActivity.this,
                    getString(R.string.network_error));
            return;
        }

        String mPrenatalTestStartTime = tvStartTime.getText().toString();
        String mPrenatalTestDate = tvDate.getText().toString();
        String mPrenatalTestEndTime = tvEndTime.getText().toString();
        try {
            // Times are compared only when both are set, each joined to the date label. Example: a
            // start of 10:00 and an end of 09:30 make the start later than the end, so the alert
            // shows. Equal times pass, because after is strict.
            if (StringUtils.isNotEmpty(mPrenatalTestStartTime) && StringUtils.isNotEmpty(mPrenatalTestEndTime)) {
                SimpleDateFormat format = new SimpleDateFormat("dd MMM yyyy HH:mm", Locale.US);
                Date startDate = format.parse(mPrenatalTestDate + " " + mPrenatalTestStartTime);
                Date endDate = format.parse(mPrenatalTestDate + " " + mPrenatalTestEndTime);

                if (startDate.after(endDate)) {
                    Utils.makeAlert(EditPrenatalTestsActivity.this,
                            getString(R.string.message_prenatal_test_wrong_end_time));
                    return;
                }
            }
        } catch (ParseException e) {
            LogUtils.LOGE(TAG, "ParseException while parsing date and time.", e);
            Utils.makeAlert(EditPrenatalTestsActivity.this, getString(R.string.api_error));
            return;
        }

        // The progress dialog stays up until ResponseHandler dismisses it in either branch.
        DialogUtils.showProgressDialog(this, R.string.please_wait);
        // sendRequestToServer is called synchronously and returns the reply text, so the request
        // runs on this worker thread rather than on the main thread.
        Thread mEditPrenatalTestThread = new EditPrenatalTestThread();
        mEditPrenatalTestThread.start();
    }

    /**
     * Opens a 24-hour time picker preset to the current time. The chosen value is written as HH:mm
     * into the start or end label.
     */
    private void selectTime(Boolean isStartTime) {

        Utils.hideKeyboard(EditPrenatalTestsActivity.this);

        Calendar mcurrentTime = Calendar.getInstance();

        int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
        int minute = mcurrentTime.get(Calendar.MINUTE);

        // When only one end of the range is chosen, the other is filled one hour away. Example: a
        // start of 23:30 leaves the end empty, since one hour later would pass midnight on the
        // same date.
        TimePickerDialog mTimePicker = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {

                // Only the hour and minute of a calendar for today are changed. The date part
                // matters only for the one-hour shift and is never shown.
                Calendar mCurrentTime = Calendar.getInstance();
                mCurrentTime.set(Calendar.HOUR_OF_DAY, selectedHour);
                mCurrentTime.set(Calendar.MINUTE, selectedMinute);

                SimpleDateFormat mDateFormatter3 = new SimpleDateFormat("HH:mm", Locale.US);
                String mTime = mDateFormatter3.format(mCurrentTime.getTime());
                if (isStartTime) {
                    tvStartTime.setText(mTime);
                    if (StringUtils.isEmpty(tvEndTime.getText().toString()) && selectedHour < 23) {
                        mCurrentTime.add(Calendar.HOUR_OF_DAY, 1);

                        mTime = mDateFormatter3.format(mCurrentTime.getTime());
                        tvEndTime.setText(mTime);
                    }
                } else {
                    tvEndTime.setText(mTime);
                    // Picking an end while the start is empty fills the start one hour earlier.
                    // Example: an end of 10:15 gives a start of 09:15.
                    if (StringUtils.isEmpty(tvStartTime.getText().toString())) {
                        mCurrentTime.add(Calendar.HOUR_OF_DAY, -1);

                        mTime = mDateFormatter3.format(mCurrentTime.getTime());
                        tvStartTime.setText(mTime);
                    }
                }
            }
        }, hour, minute, true);//Yes 24 hour time
        mTimePicker.setTitle("Select Time");
        mTimePicker.show();
        mTimePicker.setCancelable(false);
    }

    /**
     * Copies a record into the form, shows the delete button, and sets the category, highlighting
     * and status colours from the record. It does not assign the status field, so status stays
     * unset unless a card is tapped.
     */
    private void renderScreenUI(PrenatalTestModel xPrenatalTestRecord) {

        btnDelete.setVisibility(View.VISIBLE);
        etTitle.setText(xPrenatalTestRecord.getName());
        if (StringUtils.isNotEmpty(xPrenatalTestRecord.getName())) {
            // Places the cursor after the existing title text.
            etTitle.setSelection(xPrenatalTestRecord.getName().length());
        }

        // DateTimeUtils turns the stored due time into a Date, which is shown again as dd MMM
        // yyyy, the form the save check parses.
        tvDate.setText(dateFormatter.format(DateTimeUtils.getDateFromFormattedString(xPrenatalTestRecord.getEstDueTime())));
        if (xPrenatalTestRecord.getStartTime() != null && StringUtils.isNotEmpty(xPrenatalTestRecord.getStartTime())) {
            tvStartTime.setText(xPrenatalTestRecord.getStartTime());
        }

        if (xPrenatalTestRecord.getEndTime() != null && StringUtils.isNotEmpty(xPrenatalTestRecord.getEndTime())) {
            tvEndTime.setText(xPrenatalTestRecord.getEndTime());
        }

        description.setText(xPrenatalTestRecord.getDesc());

        category = xPrenatalTestRecord.getCategory();
        // The category text picks the type code. Unrecognised text highlights Blood Test, but
        // category keeps the record's own text, and that text is what gets sent on save.
        switch (category) {
            case "Blood Test":
                mSelectedPrenatalTestType = PRENATAL_TYPE_BLOOD;
                break;

            case "Urine Test":
                mSelectedPrenatalTestType = PRENATAL_TYPE_URINE;
                break;

            case "Ultrasound Scan":
                mSelectedPrenatalTestType = PRENATAL_TYPE_ULTRASOUND;
                break;

            case "Immunisations":
                mSelectedPrenatalTestType = PRENATAL_TYPE_IMMUNISATION;
                break;

            default:
                mSelectedPrenatalTestType = PRENATAL_TYPE_BLOOD;
        }

        updateSelectedPrenatalTestType();

        // Any status other than Completed, ignoring case, shows Planned as selected.
        if (xPrenatalTestRecord.getStatus().equalsIgnoreCase("Completed")) {
            rbPlanned.setCardBackgroundColor(getResources().getColor(R.color.immunisation_route_type_unchecked_bg));

            tv_completed.setTextColor(getResources().getColor(R.color.text_primary_color));
            tv_planned.setTextColor(getResources().getColor(R.color.text_secondary_color));
            rbCompleted.setCardBackgroundColor(getResources().getColor(R.color.immunisation_route_type_checked_bg));
        } else {
            tv_planned.setTextColor(getResources().getColor(R.color.text_primary_color));
            tv_completed.setTextColor(getResources().getColor(R.color.text_secondary_color));
            rbPlanned.setCardBackgroundColor(getResources().getColor(R.color.immunisation_route_type_checked_bg));
            rbCompleted.setCardBackgroundColor(getResources().getColor(R.color.immunisation_route_type_unchecked_bg));
        }

        // Pictures are read from the mPrenatalTest field. Both callers set that field to this same
        // record before they call. Server pictures become PictureParentModel entries placed ahead
        // of any new files.
        if (mPrenatalTest.getPictures() != null) {
            mUploadedFilesList.addAll(mPrenatalTest.getPictures());
            updatePreviews();
        }

    }

    /**
     * Builds the date dialog, seeded from the current date label or from today; later changes
     * to the label do not move its starting date.
     */
    private void setDateTimeField() {
        final Calendar newCalendar = Calendar.getInstance();
        final String _mDatePickerText = tvDate.getText().toString();
        if (StringUtils.isNotEmpty(_mDatePickerText)) {
            // setCalendarDate moves the calendar to the date in the label, so the dialog opens on
            // that date instead of today.
            DateTimeUtils.setCalendarDate(_mDatePickerText, newCalendar);
        }


        fromDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                // The picker reports the month as zero-based, which is what Calendar.set expects.
                // The label is then rewritten as dd MMM yyyy.
                newDate.set(year, monthOfYear, dayOfMonth);
                tvDate.setText(dateFormatter.format(newDate.getTime()));
            }

        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
        fromDatePickerDialog.setCancelable(false);
    }

    /**
     * method to get prenatal test details by Id
     */
    private void getPrenatalTestDetails(final String xPrenatalTestId) {

        // Without network the alert shows, and the form stays unfilled.
        if (!NetworkUtils.isNetworkAvailable()) {
            Utils.makeAlert(EditPrenatalTestsActivity.this,
                    getString(R.string.network_error));
            return;
        }

        // The id is appended as the medical_event_id query value.
        String requestUrl = ApiConfig.getApiBaseUrl() + "/prenatal_test/get_medical_event_detail.json?medical_event_id=" + xPrenatalTestId;

        LogUtils.LOGD(TAG, "RequestUrl : " + requestUrl);

        DialogUtils.showProgressDialog(this, R.string.loading);
        RestProcessor.INSTANCE.doGet(RestProcessor.BASIC_AUTH_HEADER, requestUrl, new ResponseListener<PrenatalTestDetailsModel>() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtils.LOGE(TAG, "VolleyError", error);
                DialogUtils.dismissProgressDialog();
                Utils.makeAlert(EditPrenatalTestsActivity.this, getString(R.string.api_error));
            }

            @Override
            public void onRestResponse(PrenatalTestDetailsModel xResponse) {
                DialogUtils.dismissProgressDialog();
                // A View event is logged for every reply that reaches this method, whether or not
                // its status is SUCCESS_CODE.
                EventLogger.INSTANCE.logPrenatalTestsEvent(mMemberId, 0.0,
                        "View", false, null);

                if (xResponse != null) {
                    if (xResponse.getStatus() == IConstants.SUCCESS_CODE) {
                        mPrenatalTest = xResponse.getPrenatalTest();
                        renderScreenUI(mPrenatalTest);
                        setDateTimeField();

                    } else {
                        String mErrorMsg = xResponse.getMessage();
                        // A failure reply without a message falls back to the network error text.
                        if (mErrorMsg == null) {
                            mErrorMsg = getString(R.string.network_error);
                        }
                        Utils.makeAlert(EditPrenatalTestsActivity.this, mErrorMsg);
                    }
                } else {
                    Utils.makeAlert(EditPrenatalTestsActivity.this, getString(R.string.network_error));
                }
            }
        }, PrenatalTestDetailsModel.class);
    }

    /**
     * Sends a DELETE for the record id. On SUCCESS_CODE it closes the screen with RESULT_OK;
     * otherwise it shows the server's message.
     */
    private void deletePrenatalTestDetails(String xPrenatalTestId) {
        if (!NetworkUtils.isNetworkAvailable()) {
            Utils.makeAlert(EditPrenatalTestsActivity.this,
                    getString(R.string.network_error));
            return;
        }

        String requestUrl = ApiConfig.getApiBaseUrl() + "/prenatal_test/delete_parental_test.json?medical_event_id=" + xPrenatalTestId;

        LogUtils.LOGD(TAG, "RequestUrl : " + requestUrl);

        DialogUtils.showProgressDialog(this, R.string.please_wait);
        RestProcessor.INSTANCE.doDelete(RestProcessor.BASIC_AUTH_HEADER, requestUrl, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                EventLogger.INSTANCE.logPrenatalTestsEvent(mMemberId, -1.0,
                        "Delete", false, null);
                LogUtils.LOGD(TAG, "ApiResponse : " + response);
                // The refresh flags for events and for the dashboard are saved for every reply
                // that reaches this listener, before the status is checked.
                PreferenceUtils.saveShouldRefreshEvents(true);
                PreferenceUtils.saveShouldRefreshDashboard(true);
                DialogUtils.dismissProgressDialog();
                if (response != null) {
                    // optInt returns 0 when status is missing or not numeric.
                    int mStatus = response.optInt("status");
                    // Only a status of SUCCESS_CODE closes the screen; the caller receives RESULT_OK with
                    // an empty "myData".
                    if (mStatus == IConstants.SUCCESS_CODE) {//success

                        Intent intent = new Intent();
                        intent.putExtra("myData", "");
                        setResult(RESULT_OK, intent);
                        finish();

                        overridePendingTransition(R.anim.slide_in_left,
                                R.anim.slide_out_right);
                    } else {
                        String mErrorMsg = response.optString("message");
                        // optString returns an empty string for a missing message, which falls
                        // back to the generic error.
                        if (StringUtils.isEmpty(mErrorMsg)) {
                            mErrorMsg = getString(R.string.api_error);
                        }
                        Utils.makeAlert(EditPrenatalTestsActivity.this, mErrorMsg);
                    }
                } else {
                    Utils.makeAlert(EditPrenatalTestsActivity.this, response.optString("message"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtils.LOGE(TAG, "Error Code:", error);
                DialogUtils.dismissProgressDialog();
                Utils.makeAlert(EditPrenatalTestsActivity.this, getString(R.string.api_error));
            }
        });
    }

    /**
     * The done item in this menu runs the same save as the save button, through
     * onOptionsItemSelected.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_top_right_done, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();

        if (id == R.id.action_done) {
            requestUpdatePrenatalTest();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Shows a dialog at the bottom of the screen with Gallery, Camera and Cancel. Each choice
     * closes it, except Camera without permission, which starts PermissionsActivity and leaves the
     * dialog open.
     */
    private void chooseCaptureOption() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.facesheet_dailog, null);


        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();

        alertDialog.setView(view);
        view.findViewById(R.id.Gallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseImage();
                alertDialog.dismiss();
            }
        });
        view.findViewById(R.id.Camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checker.lacksPermissions(IConstants.PERMISSIONS_ACCESS_CAMERA)) {
                    PermissionsActivity.startActivityForResult(EditPrenatalTestsActivity.this, 0, IConstants.PERMISSIONS_ACCESS_CAMERA);
                } else {
                    takePicture();
                    alertDialog.dismiss();
                }
            }
        });
        view.findViewById(R.id.Cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        // The gravity is set on the window attributes before show, so the sheet appears at the
        // bottom.
        alertDialog.getWindow().getAttributes().gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        alertDialog.show();
    }

    private ImagePicker mImagePicker;

    /**
     * Starts a gallery pick that allows several images. Results reach mImagePickerCallback through
     * onActivityResult. An error while starting the pick is only printed.
     */
    private void chooseImage() {
        mImagePicker = ImageChooser.getImagePicker(EditPrenatalTestsActivity.this);
        mImagePicker.allowMultiple();
        mImagePicker.setImagePickerCallback(mImagePickerCallback);
        try {
            mImagePicker.pickImage();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts a camera capture and keeps the output path it returns. onSaveInstanceState saves that
     * path so it survives the activity being rebuilt.
     */
    private void takePicture() {
        mCameraImagePicker = ImageChooser.getCameraImagePicker(EditPrenatalTestsActivity.this);
        mCameraImagePicker.setImagePickerCallback(mCameraImagePickerCallback);
        try {
            mChosenFilePath = mCameraImagePicker.pickImage();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Server pictures, shown first in the strip. Deleting one also records its id in
     * mDeletedImageIds.
     */
    private ArrayList<Object> mUploadedFilesList = new ArrayList<>();
    /**
     * Local paths of newly picked images. They are shown after the server pictures and uploaded as
     * media_files[] on save.
     */
    private ArrayList<String> mMediaFiles = new ArrayList<>();
    /**
     * Comma-separated ids of removed server pictures. Example: deleting the pictures with ids 5
     * and then 9 gives "5,9".
     */
    private String mDeletedImageIds = "";
    /**
     * Created along with the activity on the main thread, so handleMessage runs on that thread and
     * can update views.
     */
    private ResponseHandler mHandler = new ResponseHandler();
    HorizontalListAdapter adapter;
    /**
     * Draws each strip entry as the Add tile, a server picture or a local file, and sends taps to
     * the chooser, the image viewer or removal.
     */
    public class HorizontalListAdapter extends ArrayAdapter<Object> {
        private List<Object> mImagesList;

        public HorizontalListAdapter(Context context, List<Object> xObjectList) {
            super(context, R.layout.raw_horizontal, xObjectList);
            // ArrayAdapter keeps this same list as its backing store, so mImagesList reflects the
            // current entries, including the Add entry at the end.
            mImagesList = xObjectList;
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            final viewHolder holder;
            View v;
            // View-holder reuse: the row layout is inflated once, and its child views are cached
            // in the tag for later binds.
            if (convertView == null) {
                holder = new viewHolder();
                v = LayoutInflater.from(getContext()).inflate(R.layout.raw_horizontal, parent, false);

                holder.image = v.findViewById(R.id.iv_height);
                holder.deletePreviewImage = v.findViewById(R.id.imageView1);
                holder.innerParentView = v.findViewById(R.id.rl_parent);
                holder.outerParentView = v.findViewById(R.id.ll_parent);
                v.setTag(holder);
            } else {
                v = convertView;
                holder = (viewHolder) convertView.getTag();
            }

            holder.innerParentView.setBackgroundColor(getResources().getColor(R.color.transparent));
            holder.outerParentView.setBackgroundColor(getResources().getColor(R.color.transparent));

            final Object previewItem = getItem(position);
            // The Add tile has no picture of its own, so the add-photo drawable is supplied as
            // Glide's error image. The delete icon is hidden.
            if (previewItem instanceof String && previewItem.toString().equalsIgnoreCase("Add")) {
                GlideApp.with(App.getAppContext()).load("").
                        error(AppCompatResources.getDrawable(App.getAppContext(), R.drawable.ic_add_new_photo)).
                        centerCrop().into(holder.image);
                holder.deletePreviewImage.setVisibility(View.GONE);

            } else if (previewItem instanceof PictureParentModel) {
                PictureModel xPicture = ((PictureParentModel) previewItem).getPicture();
                // Server picture URLs go through AESUtil.decryptImageUrl before Glide loads them.
                GlideApp.with(App.getAppContext()).load(AESUtil.decryptImageUrl(xPicture.getUrlLarge()))
                        .centerCrop()
                        .placeholder(R.drawable.default_image_placeholder)
                        .into(holder.image);
                holder.deletePreviewImage.setVisibility(View.VISIBLE);
            } else {
                // Any other entry is a local file path, loaded through a file Uri.
                Uri imgUri = Uri.fromFile(new File(AESUtil.decryptImageUrl(getItem(position).toString())));
                GlideApp.with(App.getAppContext()).load(imgUri)
                        .centerCrop()
                        .placeholder(R.drawable.default_image_placeholder)
                        .into(holder.image);
                holder.deletePreviewImage.setVisibility(View.VISIBLE);
            }

            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getItem(position) instanceof String && getItem(position).toString().equalsIgnoreCase("Add")) {
                        // Tapping Add counts server pictures and new files together. At 8 or more,
                        // the limit alert shows instead of the chooser.
                        if (mMediaFiles.size() + mUploadedFilesList.size() >= MAX_ALLOWED_IMAGES) {
                            Utils.makeAlert(EditPrenatalTestsActivity.this, getString(R.string.image_max_count_limit_message));
                        } else {
                            chooseCaptureOption();
                        }
                    } else {
                        // Builds the list for the viewer from the adapter entries and skips nulls.
                        // Server pictures contribute a URL; new files go in as their paths.
                        ArrayList<String> xImageLinkList = new ArrayList<>();
                        int index = 0;
                        for (Object xObject : mImagesList) {
                            if (xObject == null)
                                continue;

                            // The last entry is the Add tile appended by updatePreviews, so the
                            // loop ends before reaching it.
                            if (index == mImagesList.size() - 1)
                                break;

                            if (xObject instanceof PictureParentModel) {
                                PictureModel xPictureModel = ((PictureParentModel) xObject).getPicture();
                                // Uses the large URL when one exists and the original URL when it
                                // is empty.
                                xImageLinkList.add(StringUtils.isEmpty(xPictureModel.getUrlLarge()) ? xPictureModel.getUrlOriginal()
                                        : xPictureModel.getUrlLarge());
                            } else {
                                xImageLinkList.add((String) xObject);
                            }
                            index++;
                        }

                        if (xImageLinkList.size() > 0) {
                            Intent intent = new Intent(EditPrenatalTestsActivity.this, ImageViewerActivity.class);
                            intent.putStringArrayListExtra("EXTRA_IMAGE_URLS", xImageLinkList);
                            // position is the tapped row. It lines up with xImageLinkList because
                            // both lists hold the server pictures first and then the new files, in
                            // the same order.
                            intent.putExtra("EXTRA_PREVIEW_IMAGE_INDEX", position);
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        }
                    }
                }
            });

            holder.deletePreviewImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removing a server picture records its id for the next save and drops it from
                    // mUploadedFilesList. Its entries take the first positions, so position
                    // indexes that list directly.
                    if (previewItem instanceof PictureParentModel) {
                        String xImageId = ((PictureParentModel) previewItem).getPicture().getId();
                        if (StringUtils.isNotEmpty(mDeletedImageIds)) {
                            mDeletedImageIds = mDeletedImageIds + "," + xImageId;
                        } else {
                            mDeletedImageIds = xImageId;
                        }
                        mUploadedFilesList.remove(position);
                    } else {
                        // new files are listed after the already uploaded ones
                        int mediaIndex = position - mUploadedFilesList.size();
                        // Example: with 2 server pictures, the tile at position 3 is index 1 of
                        // mMediaFiles.
                        if (mediaIndex >= 0 && mMediaFiles.size() > mediaIndex) {
                            mMediaFiles.remove(mediaIndex);
                        }
                    }
                    // The entry is removed from the adapter, then updatePreviews rebuilds the
                    // strip from the two lists.
                    remove(previewItem);
                    updatePreviews();
                }
            });

            return v;
        }
    }

    /**
     * Adds only the first returned image. The limit is checked when Add is tapped, not in this
     * callback.
     */
    ImagePickerCallback mCameraImagePickerCallback = new ImagePickerCallback() {

        @Override
        public void onImagesChosen(List<ChosenImage> list) {
            if (list != null && list.size() > 0) {
                mMediaFiles.add(list.get(0).getOriginalPath());
                updatePreviews();
            }
        }

        @Override
        public void onError(String s) {
            LogUtils.LOGE(TAG, "OnError: " + s);
            Utils.makeAlert(EditPrenatalTestsActivity.this, s);
        }
    };

    /**
     * Adds gallery picks to mMediaFiles in the order returned, up to the limit, then refreshes the
     * strip.
     */
    ImagePickerCallback mImagePickerCallback = new ImagePickerCallback() {

        @Override
        public void onImagesChosen(List<ChosenImage> list) {
            if (list != null && list.size() > 0) {

                // The alert warns that the pick goes past the limit, but adding still goes ahead
                // up to it. Example: 6 existing images and 3 picked make 9, so the alert shows,
                // the first two are added, and the loop stops at 8.
                if (mUploadedFilesList.size() + mMediaFiles.size() + list.size() > MAX_ALLOWED_IMAGES) {
                    Utils.makeAlert(EditPrenatalTestsActivity.this, getString(R.string.image_max_count_limit_message));
                }

                for (int i = 0; i < list.size(); i++) {
                    String xImagePath = list.get(i).getOriginalPath();
                    mMediaFiles.add(xImagePath);
                    if (mUploadedFilesList.size() + mMediaFiles.size() == MAX_ALLOWED_IMAGES) {
                        break;
                    }
                }
                updatePreviews();
            }
        }

        @Override
        public void onError(String s) {
            LogUtils.LOGE(TAG, "OnError: " + s);
            Utils.makeAlert(EditPrenatalTestsActivity.this, s);
        }
    };

    /**
     * Passes picker results to the matching picker. Results that are not RESULT_OK are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == Picker.PICK_IMAGE_DEVICE) {
                // mImagePicker is null here after the activity has been rebuilt. A new picker with
                // the same callback then takes the result.
                if (mImagePicker == null) {
                    mImagePicker = ImageChooser.getImagePicker(EditPrenatalTestsActivity.this);
                    mImagePicker.setImagePickerCallback(mImagePickerCallback);
                }
                mImagePicker.submit(data);
            } else if (requestCode == Picker.PICK_IMAGE_CAMERA) {
                if (mCameraImagePicker == null) {
                    mCameraImagePicker = ImageChooser.getCameraImagePicker(EditPrenatalTestsActivity.this);
                    // reinitialize with the saved path lets the new camera picker find the
                    // captured file.
                    mCameraImagePicker.reinitialize(mChosenFilePath);
                    mCameraImagePicker.setImagePickerCallback(mCameraImagePickerCallback);
                }
                mCameraImagePicker.submit(data);
            }
        }
    }

    /**
     * Rebuilds the strip from nothing: server pictures, then new files, then the Add tile last.
     * The tap handling and the delete index arithmetic in the adapter depend on this order.
     */
    private void updatePreviews() {
        adapter.clear();
        if (mUploadedFilesList.size() + mMediaFiles.size() > 0) {
            adapter.addAll(mUploadedFilesList);
            adapter.addAll(mMediaFiles);
        }

        adapter.add("Add");
        hlv.invalidate();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the camera output path so onCreate can restore it after the activity is rebuilt.
        outState.putString("EXTRA_CHOSEN_FILE_PATH", mChosenFilePath);
    }


    /**
     * Builds the multipart form from the views and fields and sends it as a PUT. It posts the
     * reply to mHandler as what 1 with the text, or as what 0 with no data.
     */
    private class EditPrenatalTestThread extends Thread {

        public void run() {
            final MultipartBody.Builder builder = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM);


            // deleted_image is always sent, even when no server picture was removed and
            // mDeletedImageIds is still empty.
            builder.addFormDataPart("deleted_image", mDeletedImageIds);

            builder.addFormDataPart("prenatal_test[name]", etTitle.getText().toString());
            builder.addFormDataPart("prenatal_test[desc]", description.getText().toString());
            builder.addFormDataPart("prenatal_test[member_id]", mMemberId);
            builder.addFormDataPart("prenatal_test[category]", category);
            // status is sent only after a card has been tapped, because renderScreenUI does not
            // set it.
            if (StringUtils.isNotEmpty(status))
                builder.addFormDataPart("prenatal_test[status]", status);


            if (StringUtils.isNotEmpty(tvStartTime.getText().toString().trim()))
                builder.addFormDataPart("prenatal_test[start_time]", tvStartTime.getText().toString().trim());

            if (StringUtils.isNotEmpty(tvEndTime.getText().toString().trim()))
                builder.addFormDataPart("prenatal_test[end_time]", tvEndTime.getText().toString().trim());

            // The due date is sent as the trimmed dd MMM yyyy label text.
            builder.addFormDataPart("prenatal_test[est_due_time]", tvDate.getText().toString().trim());

            // Attach each newly picked image file.
            for (String xImageFilePath : mMediaFiles) {
                final File file = new File(xImageFilePath);
                // A path whose file no longer exists is skipped without notice.
                if (file.exists()) {
                    builder.addFormDataPart("media_files[]", xImageFilePath, RequestBody.create(IConstants.MEDIA_TYPE_JPG, file));
                }
            }

            // The record id forms the resource path, /prenatal_test/<id>.json.
            String result = FileUploaderService.sendRequestToServer(IConstants.REQUEST_TYPE_PUT,
                    ApiConfig.getApiBaseUrl() + "/prenatal_test/" + mPrenatalTestID + ".json?", builder.build());

            final Message result_msg = Message.obtain();
            // Any non-empty reply counts as success here. An empty result is sent as what 0.
            if (StringUtils.isNotEmpty(result)) {
                result_msg.what = 1;
                final Bundle data = new Bundle();
                data.putString("EXTRA_RESPONSE", result);
                result_msg.setData(data);
            } else {
                result_msg.what = 0;
            }
            mHandler.sendMessage(result_msg);
        }
    }

    /**
     * Runs on the main thread and turns the worker's message into either a finished screen or an
     * alert.
     */
    private class ResponseHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {

            // 1 carries the server reply; 0 carries no data, so the failure branch closes the
            // dialog and shows a general error.
            switch (msg.what) {
                case 1:

                    // Case 1 treats the reply as saved: it logs an Edit event, returns the reply's
                    // message as myData, and closes the screen.
                    EventLogger.INSTANCE.logPrenatalTestsEvent(mMemberId, 0.0,
                            "Edit", false, null);
                    DialogUtils.dismissProgressDialog();


                    Intent intent = new Intent();
                    Bundle lData = msg.getData();
                    if (lData != null && StringUtils.isNotEmpty(lData.getString("EXTRA_RESPONSE"))) {
                        String lRawResult = lData.getString("EXTRA_RESPONSE");
                        try {
                            JSONObject lJsonRes = new JSONObject(lRawResult);
                            intent.putExtra("myData", lJsonRes.optString("message"));
                        } catch (JSONException e) {
                            LogUtils.LOGE(TAG, "JSONException while parsing response", e);
                        }
                    }

                    setResult(RESULT_OK, intent);
                    finish();
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

                    break;
                case 0:
                    DialogUtils.dismissProgressDialog();

                    Bundle mData = msg.getData();
                    if (mData != null && StringUtils.isNotEmpty(mData.getString("EXTRA_RESPONSE"))) {
                        String lRawResult = mData.getString("EXTRA_RESPONSE");
                        try {
                            JSONObject lJsonRes = new JSONObject(lRawResult);
                            String lErrorMsg = lJsonRes.optString("message");
                            Utils.makeAlert(EditPrenatalTestsActivity.this, lErrorMsg);
                        } catch (JSONException e) {
                            LogUtils.LOGE(TAG, "JSONException while parsing response", e);
                        }
                    } else {
                        Utils.makeAlert(EditPrenatalTestsActivity.this, getString(R.string.api_error));
                    }

                    break;
            }
        }
    }

    //set viewholder for adapter
    private class viewHolder {
        /**
         * Cached child views of one strip row: the picture, its delete icon, and the two parent
         * layouts whose backgrounds are reset to transparent on each bind.
         */
        ImageView image, deletePreviewImage;
        View innerParentView, outerParentView;
    }

}
