/*
 * Runs a form where one eye-sight record for a member is entered, edited or deleted, and sends it
 * to the server. onCreate reads the member id, an optional EyeChart and an edit flag from the
 * intent. It then builds two four-row lists, one per eye, and hands each to an AddEyeSightAdapter.
 * The adapter callbacks write ruler and checkbox changes back into those same lists, and the
 * network methods read the lists when they build the request body. Saving, from the menu or the
 * button, goes through validateBeforeAction and then a PUT for edits or a POST for new records. On
 * success the dashboard refresh flag is set, RESULT_OK is returned with the server message, and
 * the screen closes.
 */
package com.velnoren.limited.Controllers.ToolsControllers.ChildTools.HealthCard;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.ViewAnimator;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.BindView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velnoren.limited.Adapter.AddEyeSightAdapter;
import com.velnoren.limited.App;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseActivity;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.Settings.UserInfoManager;
import com.velnoren.limited.Model.ToolsModels.HealthCard.EyeChart;
import com.velnoren.limited.Model.ToolsModels.Measurements.MeasurementInfoModel;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.ApiUtils;
import com.velnoren.limited.utils.DateTimeUtils;
import com.velnoren.limited.utils.FontUtil;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.NetworkUtils;
import com.velnoren.limited.utils.PreferenceUtils;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.AnimatedExpandableListView;
import com.velnoren.limited.views.TextViewPlus;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Two expandable lists share one area. The left and right cards only change which list is visible.
 * Both lists keep their values, so the hidden eye's edits are still sent on save.
 */
public class AddEyeSightActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Possible values of mSelectedCheck. Any other value leaves updateEyeCheck doing nothing.
     */
    private final int EYE_SIGHT_LEFT_CHECKED = 1;
    private final int EYE_SIGHT_RIGHT_CHECKED = 2;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.rbLeftEye)
    CardView rbLeftEye;

    @BindView(R.id.rbRightEye)
    CardView rbRightEye;

    @BindView(R.id.btn_login)
    Button btn_done;

    @BindView(R.id.tv_delete)
    TextViewPlus deleteTv;

    @BindView(R.id.et_date)
    RelativeLayout et_date;

    @BindView(R.id.tvSevere)
    TextViewPlus tvSevere;

    @BindView(R.id.lvExp_left)
    AnimatedExpandableListView leftListView;

    @BindView(R.id.lvExp_right)
    AnimatedExpandableListView rightListView;

    AddEyeSightAdapter leftEyeAdapter;
    AddEyeSightAdapter rightEyeAdapter;

    /**
     * Each list holds four rows in a fixed order: spherical, cylindrical, axis, vision.
     * validateBeforeAction, editEyeSight and addEyeSight read them by index 0 to 3 and rely on
     * that order.
     */
    private ArrayList<MeasurementInfoModel> mLeftEyeSightList;
    private ArrayList<MeasurementInfoModel> mRightEyeSightList;

    @BindView(R.id.tv_eye_sight_date)
    TextViewPlus tvEyeSightDate;


    /**
     * Built once in setDateTimeField and reused each time the date row is tapped, so it reopens on
     * the last picked date rather than being rebuilt.
     */
    private DatePickerDialog fromDatePickerDialog;
    private SimpleDateFormat dateFormatter;
    private String mMemberId;
    /**
     * Chooses the request on save (PUT when true, POST otherwise) and whether the delete link is
     * shown.
     */
    boolean isEdit = false;
    /**
     * In edit mode this is the record being changed; its id is sent with updates and deletes. The
     * render methods seed values from it whenever it is non-null, even when isEdit is false.
     */
    EyeChart mEyeChart;

    @BindView(R.id.view_animator)
    ViewAnimator view_animator;
    /**
     * Locale.US fixes the decimal separator as a dot. The default text therefore parses back with
     * Float.valueOf in validateBeforeAction whatever the device locale.
     */
    private DecimalFormat mDecimalFormat = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
    /**
     * Starts on the left eye, which matches the visibility set at the end of onCreate.
     */
    private int mSelectedCheck = EYE_SIGHT_LEFT_CHECKED;

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_add_eye_sight;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The extras are read before anything else because the date text and both render methods
        // depend on mEyeChart and isEdit.
        Intent intent = getIntent();
        mMemberId = intent.getStringExtra("EXTRA_MEMBER_ID");
        mEyeChart = intent.getParcelableExtra("EXTRA_EYE_CHART");
        isEdit = intent.getBooleanExtra("EXTRA_IS_EDIT", false);
        toolbar.setTitle(Utils.OneTypface(this, ""));
        btn_done.setTypeface(FontUtil.getSFUIDisplay_Medium());
        setSupportActionBar(toolbar);
        Typeface myTypeface = Typeface.createFromAsset(getAssets(), "SF-UI-Display-Regular.otf");
        tvEyeSightDate.setTypeface(myTypeface);
        toolbar.setNavigationIcon(R.drawable.back_icon);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                // Runs after onBackPressed so the closing screen uses the slide-right animation
                // instead of the default one.
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        });
        // Today's date is the default. It is replaced by the chart's date only in edit mode, so a
        // chart passed without the edit flag still shows today.
        tvEyeSightDate.setText(DateTimeUtils.getDateForToday());
        if (mEyeChart!=null && isEdit) {
            String carryDate = mEyeChart.getDate();
            tvEyeSightDate.setText(DateTimeUtils.getDateInFormat(carryDate, "dd MMM yyyy"));
        }
        // The formatter must exist before the picker can report a date, because the date-set
        // listener formats with it. The US locale keeps month abbreviations in English.
        dateFormatter = new SimpleDateFormat("dd MMM yyyy", Locale.US);
        // This has to run after tvEyeSightDate is filled, since it reads that text to choose the
        // picker's starting day.
        setDateTimeField();
        et_date.setOnClickListener(v -> fromDatePickerDialog.show());
        btn_done.setOnClickListener(this);
        // Without edit mode there is no saved record to remove, so the delete link is hidden and
        // gets no listener.
        if (isEdit) {
            deleteTv.setOnClickListener(this);
        } else {
            deleteTv.setVisibility(View.GONE);
        }
        // Each list is built before its adapter, because the adapter and its callbacks hold on to
        // the list object stored in the field.
        mLeftEyeSightList = renderLeftEyeRecord();
        setLeftEyeAdapter();
        mRightEyeSightList = renderRightEyeRecord();
        setRightEyeAdapter();
        // Only the left list shows at first. The cards' colours are not set here; they change only
        // once the user taps a card.
        rightListView.setVisibility(View.GONE);
        leftListView.setVisibility(View.VISIBLE);
        rbLeftEye.setOnClickListener((View v) -> {
            mSelectedCheck = EYE_SIGHT_LEFT_CHECKED;
            updateEyeCheck();
        });

        rbRightEye.setOnClickListener(v -> {
            mSelectedCheck = EYE_SIGHT_RIGHT_CHECKED;
            updateEyeCheck();
        });

    }

    /**
     * Applies mSelectedCheck to the screen. The chosen card gets the checked colour, the matching
     * list becomes visible, the other list is hidden, and the heading names the eye.
     */
    private void updateEyeCheck() {
        if (mSelectedCheck == EYE_SIGHT_LEFT_CHECKED) {
            rbLeftEye.setCardBackgroundColor(getResources().getColor(R.color.immunisation_route_type_checked_bg));
            rbRightEye.setCardBackgroundColor(getResources().getColor(R.color.immunisation_route_type_unchecked_bg));
            rightListView.setVisibility(View.GONE);
            leftListView.setVisibility(View.VISIBLE);
            tvSevere.setText("Left Eye/Oculus Sinister/OS");
        } else if (mSelectedCheck == EYE_SIGHT_RIGHT_CHECKED) {
            rbLeftEye.setCardBackgroundColor(getResources().getColor(R.color.immunisation_route_type_unchecked_bg));
            rbRightEye.setCardBackgroundColor(getResources().getColor(R.color.immunisation_route_type_checked_bg));
            rightListView.setVisibility(View.VISIBLE);
            leftListView.setVisibility(View.GONE);
            tvSevere.setText("Right Eye/Oculus Dextrus/OD");
        }
    }

    /**
     * Wires the left list to its adapter. The adapter reports changes by row position, and the
     * callbacks store them on the matching model in mLeftEyeSightList, which the save path later
     * reads.
     */
    private void setLeftEyeAdapter() {

        leftEyeAdapter = new AddEyeSightAdapter(this, mLeftEyeSightList, new AddEyeSightAdapter.MeasurementListItemClickListener() {
            @Override
            public void onCheckChange(int position, boolean mChecked) {
                // The position is used directly as an index into the four-row list, so it must be
                // a group position from this adapter.
                MeasurementInfoModel mInfoModel = mLeftEyeSightList.get(position);
                mInfoModel.setMark(mChecked);
                // set stores the same object that get returned, so the change is already in place
                // on the model. The list keeps its size and order.
                mLeftEyeSightList.set(position, mInfoModel);
            }

            @Override
            public void onRulerScrolled(int position, String value) {
                MeasurementInfoModel mInfoModel = mLeftEyeSightList.get(position);
                // The ruler value arrives as a string and is stored as-is. validateBeforeAction
                // later parses it with Float.valueOf and checks it against the row's bounds.
                mInfoModel.setMeasureValue(value);
                mLeftEyeSightList.set(position, mInfoModel);
            }
        });

        leftListView.setAdapter(leftEyeAdapter);
        // Passing null hides the default expand arrow.
        leftListView.setGroupIndicator(null);
        leftListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            // Kept per listener and starting at 0, it remembers the last tapped group so that
            // group can be collapsed when another one is tapped.
            int previousGroup = 0;

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

                // Tapping group 2 while group 0 is open collapses 0 and then expands 2. Tapping
                // the open group again skips the collapse and expands it again, so it stays open.
                if (groupPosition != previousGroup)
                    leftListView.collapseGroup(previousGroup);
                leftListView.expandGroup(groupPosition, true);
                // Tells the adapter which row is open so it can draw that row in its expanded
                // state.
                leftEyeAdapter.currentExpandedView(groupPosition);
                previousGroup = groupPosition;
                // Returning true consumes the click, so the list's default toggle does not undo
                // the expand/collapse done above.
                return true;
            }

        });
    }

    /**
     * Same wiring as setLeftEyeAdapter, but for the right list. Its callbacks write into
     * mRightEyeSightList.
     */
    private void setRightEyeAdapter() {

        rightEyeAdapter = new AddEyeSightAdapter(this, mRightEyeSightList, new AddEyeSightAdapter.MeasurementListItemClickListener() {
            @Override
            public void onCheckChange(int position, boolean mChecked) {
                MeasurementInfoModel mInfoModel = mRightEyeSightList.get(position);
                mInfoModel.setMark(mChecked);
                mRightEyeSightList.set(position, mInfoModel);
            }

            @Override
            public void onRulerScrolled(int position, String value) {
                MeasurementInfoModel mInfoModel = mRightEyeSightList.get(position);
                mInfoModel.setMeasureValue(value);
                mRightEyeSightList.set(position, mInfoModel);
            }
        });

        rightListView.setAdapter(rightEyeAdapter);
        rightListView.setGroupIndicator(null);
        rightListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            int previousGroup = 0;

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

                if (groupPosition != previousGroup)
                    rightListView.collapseGroup(previousGroup);
                rightListView.expandGroup(groupPosition, true);
                rightEyeAdapter.currentExpandedView(groupPosition);
                previousGroup = groupPosition;
                return true;
            }

        });
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }


    /**
     * The save item in this menu is handled in onOptionsItemSelected.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_top_right_save, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar save item runs the same validation and request path as the done button.
        if (id == R.id.action_save) {
            validateBeforeAction();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Sets up the date picker. Its starting day is the date currently shown, its latest allowed
     * day is now, and a picked date is written back to tvEyeSightDate as "dd MMM yyyy".
     */
    private void setDateTimeField() {

        Calendar newCalendar = Calendar.getInstance();
        // The date text is either today's date or the edited chart's date, set in onCreate just
        // before this call.
        String carryDate = tvEyeSightDate.getText().toString();
        if (StringUtils.isNotEmpty(carryDate)) {
            // Moves the calendar from now to the shown date, so the dialog opens on the record's
            // day. If the text is empty, it opens on today.
            DateTimeUtils.setCalendarDate(carryDate, newCalendar);
        }
        fromDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                // Calendar months are zero-based, and DatePicker reports months the same way, so
                // the value is passed on without shifting.
                newDate.set(year, monthOfYear, dayOfMonth);
                tvEyeSightDate.setText(dateFormatter.format(newDate.getTime()));
            }
        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
        // Back presses and taps outside do not dismiss the dialog. It closes only through its own
        // buttons.
        fromDatePickerDialog.setCancelable(false);
        // Both branches cap the selectable date at the current moment, so no future date can be
        // chosen.
        if (ApiUtils.hasLollipop()) {

            fromDatePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        } else {
            fromDatePickerDialog.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any requests in the shared app queue that carry this screen's TAG.
        App.getInstance().getRequestQueue().cancelAll(TAG);
    }

    /**
     * Sends a DELETE for the given record id, passed as a query parameter. The progress child is
     * shown while the request runs.
     */
    private void deleteEyeSight(String masterId) {

        // With no network, an alert is shown and no request or progress state is started.
        if (!NetworkUtils.isNetworkAvailable()) {
            Utils.makeAlert(AddEyeSightActivity.this, getString(R.string.network_error));
            return;
        }

        String url = ApiConfig.getApiBaseUrl() + "/child/health_card/eye_chart/destroy_eye_data.json?id=" + masterId;

        LogUtils.LOGD(TAG, "RequestUrl : " + url);

        //Start Progress
        if (view_animator != null) {
            // Child 1 of the animator is shown as progress while a request runs, and child 0 is
            // restored in every callback. Any new callback path must reset it too.
            view_animator.setDisplayedChild(1);
        }

        RestProcessor.INSTANCE.doDelete(RestProcessor.BASIC_AUTH_HEADER, url, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                //Stop Progress
                if (view_animator != null) {
                    view_animator.setDisplayedChild(0);
                }
                // A null body leaves the screen open with progress already hidden, and no message
                // is shown.
                if (response == null)
                    return;

                // A missing "status" reads as 0, so the delete is treated as failed unless the
                // server sends SUCCESS_CODE.
                int statusCode = response.optInt("status");
                String message = response.optString("message");

                if (statusCode != SUCCESS_CODE) {

                    // optString returns an empty string for a missing key, so the empty check
                    // covers both missing and blank messages. Either case falls back to the
                    // network error text.
                    message = message == null || message.isEmpty() ? AddEyeSightActivity.this.getString(R.string.network_error)
                            : message;
                    Utils.makeAlert(AddEyeSightActivity.this, message);

                } else {
                    // Sets a stored flag so the dashboard reloads after returning, since its data
                    // has changed.
                    PreferenceUtils.saveShouldRefreshDashboard(true);
                    //Put Extra data to intent
                    Intent resultIntent = getIntent();
                    // The launching intent is reused as the result, so the caller gets its own
                    // extras back plus the server's "message".
                    resultIntent.putExtra("message",
                            message);
                    setResult(RESULT_OK, resultIntent);
                    finish();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                //Stop Progress
                if (view_animator != null) {
                    view_animator.setDisplayedChild(0);
                }
                // Transport or HTTP failures show the generic API error, not any server message.
                Utils.makeAlert(AddEyeSightActivity.this, getString(R.string.api_error));
            }
        });
    }

    /**
     * Sends the edited record as a PUT. The body has the same shape as in addEyeSight, plus the
     * chart's "id", all nested under "eye_sight_chart".
     */
    private void editEyeSight() {

        if (!NetworkUtils.isNetworkAvailable()) {
            Utils.makeAlert(AddEyeSightActivity.this, getString(R.string.network_error));
            return;
        }

        String url = ApiConfig.getApiBaseUrl() + "/child/health_card/eye_chart/update_eye_data.json?";

        LogUtils.LOGD(TAG, "RequestUrl : " + url);

        //Start Progress
        if (view_animator != null) {
            view_animator.setDisplayedChild(1);
        }

        JSONObject mainObj = new JSONObject();
        JSONObject obj = new JSONObject();
        try {

            obj.put("member_id", mMemberId);
            // mEyeChart must be non-null here. The edit path is only reached when isEdit is true,
            // and isEdit comes from the launching intent.
            obj.put("id", mEyeChart.getId());
            // Indices 0 to 3 follow the row order built by the render methods: spherical,
            // cylindrical, axis, vision. Values are the strings last set by the rulers or the
            // defaults.
            if (mLeftEyeSightList.size() > 0) {
                obj.put("left_spherical_value", mLeftEyeSightList.get(0).getMeasureValue());
                obj.put("left_cylindrical_value", mLeftEyeSightList.get(1).getMeasureValue());
                obj.put("left_axis_value", mLeftEyeSightList.get(2).getMeasureValue());
                obj.put("left_vision_value", mLeftEyeSightList.get(3).getMeasureValue());
            }
            if (mRightEyeSightList.size() > 0) {
                obj.put("right_spherical_value", mRightEyeSightList.get(0).getMeasureValue());
                obj.put("right_cylindrical_value", mRightEyeSightList.get(1).getMeasureValue());
                obj.put("right_axis_value", mRightEyeSightList.get(2).getMeasureValue());
                obj.put("right_vision_value", mRightEyeSightList.get(3).getMeasureValue());
            }
            // The date is sent as the displayed "dd MMM yyyy" text, not as a parsed or reformatted
            // value.
            obj.put("date", tvEyeSightDate.getText().toString());
            mainObj.put("eye_sight_chart", obj);
        } catch (JSONException e) {
            // A JSONException is only printed. The request is still sent with whatever fields were
            // added before the failure.
            e.printStackTrace();
        }

        // The success and error handling below matches deleteEyeSight: hide progress, alert on
        // failure, and on success set the refresh flag, return RESULT_OK with the message and
        // finish.
        RestProcessor.INSTANCE.doPut(RestProcessor.BASIC_AUTH_HEADER, url, mainObj, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                //Stop Progress
                if (view_animator != null) {
                    view_animator.setDisplayedChild(0);
                }
                if (response == null)
                    return;

                // A missing "status" reads as 0, so anything other than an explicit SUCCESS_CODE is shown
                // as a failure.
                int statusCode = response.optInt("status");
                String message = response.optString("message");

                if (statusCode != SUCCESS_CODE) {

                    message = message == null || message.isEmpty() ? AddEyeSightActivity.this.getString(R.string.network_error)
                            : message;
                    Utils.makeAlert(AddEyeSightActivity.this, message);

                } else {
                    PreferenceUtils.saveShouldRefreshDashboard(true);
                    //Put Extra data to intent
                    Intent resultIntent = getIntent();
                    resultIntent.putExtra("message",
                            message);
                    setResult(RESULT_OK, resultIntent);
                    finish();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                //Stop Progress
                if (view_animator != null) {
                    view_animator.setDisplayedChild(0);
                }
                Utils.makeAlert(AddEyeSightActivity.this, getString(R.string.api_error));
            }
        });
    }

    /**
     * Creates a new record with a POST. The body carries "member_id", the eight eye values and the
     * date under "eye_sight_chart", but no record id.
     */
    private void addEyeSight() {

        if (!NetworkUtils.isNetworkAvailable()) {
            Utils.makeAlert(AddEyeSightActivity.this, getString(R.string.network_error));
            return;
        }

        String url = ApiConfig.getApiBaseUrl() + "/child/health_card/eye_chart/create_eye_data.json?";

        LogUtils.LOGD(TAG, "RequestUrl : " + url);

        //Start Progress
        if (view_animator != null) {
            view_animator.setDisplayedChild(1);
        }

        JSONObject mainObj = new JSONObject();
        JSONObject obj = new JSONObject();
        try {

            // mMemberId comes from the EXTRA_MEMBER_ID intent extra and is sent as given.
            obj.put("member_id", mMemberId);
            if (mLeftEyeSightList.size() > 0) {
                obj.put("left_spherical_value", mLeftEyeSightList.get(0).getMeasureValue());
                obj.put("left_cylindrical_value", mLeftEyeSightList.get(1).getMeasureValue());
                obj.put("left_axis_value", mLeftEyeSightList.get(2).getMeasureValue());
                obj.put("left_vision_value", mLeftEyeSightList.get(3).getMeasureValue());
            }
            if (mRightEyeSightList.size() > 0) {
                obj.put("right_spherical_value", mRightEyeSightList.get(0).getMeasureValue());
                obj.put("right_cylindrical_value", mRightEyeSightList.get(1).getMeasureValue());
                obj.put("right_axis_value", mRightEyeSightList.get(2).getMeasureValue());
                obj.put("right_vision_value", mRightEyeSightList.get(3).getMeasureValue());
            }
            obj.put("date", tvEyeSightDate.getText().toString());
            mainObj.put("eye_sight_chart", obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RestProcessor.INSTANCE.doPost(RestProcessor.BASIC_AUTH_HEADER, url, mainObj, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                //Stop Progress
                if (view_animator != null) {
                    view_animator.setDisplayedChild(0);
                }
                if (response == null)
                    return;

                // A missing "status" reads as 0, so the create request is treated as failed unless
                // the server sends SUCCESS_CODE.
                int statusCode = response.optInt("status");
                String message = response.optString("message");

                if (statusCode != SUCCESS_CODE) {

                    message = message == null || message.isEmpty() ? AddEyeSightActivity.this.getString(R.string.network_error)
                            : message;
                    Utils.makeAlert(AddEyeSightActivity.this, message);

                } else {
                    PreferenceUtils.saveShouldRefreshDashboard(true);
                    //Put Extra data to intent
                    Intent resultIntent = getIntent();
                    resultIntent.putExtra("message",
                            message);
                    setResult(RESULT_OK, resultIntent);
                    finish();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                //Stop Progress
                if (view_animator != null) {
                    view_animator.setDisplayedChild(0);
                }
                Utils.makeAlert(AddEyeSightActivity.this, getString(R.string.api_error));
            }
        });
    }

    /**
     * Builds the right eye's four rows in the fixed order that the save and validation code index
     * into. Each row gets its ruler bounds from UserInfoManager and starts checked. A non-zero
     * stored value is used when present; otherwise a shared default is used.
     */
    private ArrayList<MeasurementInfoModel> renderRightEyeRecord() {

        ArrayList<MeasurementInfoModel> mEyeSightList = new ArrayList<>();

        // A stored value counts only when the chart exists and the value is non-null and non-zero.
        // A saved 0 is treated as missing and replaced by the default below.
        boolean haveValue = mEyeChart != null && mEyeChart.getRightSphericalValue() != null && mEyeChart.getRightSphericalValue() != 0 && mEyeChart.getRightSphericalValue() != 0;
        MeasurementInfoModel model = new MeasurementInfoModel();
        model.setTitle("Spherical (S)");
        // Bounds are cut to int with intValue, so a bound of 20.5 becomes 20. The same truncated
        // bounds are used by validateBeforeAction.
        model.setMaxRulerValue(UserInfoManager.INSTANCE.getEyeChartMinMax("spherical_max").intValue());
        model.setMinRulerValue(UserInfoManager.INSTANCE.getEyeChartMinMax("spherical_min").intValue());
        model.setMark(true);
        model.setDecimalRuler(true);
        if (haveValue) {
            // A stored value keeps its own string form and does not go through mDecimalFormat.
            // Only the default below is formatted to two decimals.
            model.setMeasureValue(String.valueOf(mEyeChart.getRightSphericalValue()));
        } else
            model.setMeasureValue("-" + mDecimalFormat.format(UserInfoManager.INSTANCE.getSpherical()));
        model.setMeasureType("");
        mEyeSightList.add(model);

        haveValue = mEyeChart != null && mEyeChart.getRightCylindricalValue() != null && mEyeChart.getRightCylindricalValue() != 0 && mEyeChart.getRightCylindricalValue() != 0;
        MeasurementInfoModel model1 = new MeasurementInfoModel();
        model1.setTitle("Cylindrical (C)");
        model1.setMaxRulerValue(UserInfoManager.INSTANCE.getEyeChartMinMax("cylindrical_max").intValue());
        model1.setMinRulerValue(UserInfoManager.INSTANCE.getEyeChartMinMax("cylindrical_min").intValue());
        model1.setMark(true);
        model1.setDecimalRuler(true);
        if (haveValue) {
            model1.setMeasureValue(String.valueOf(mEyeChart.getRightCylindricalValue()));
        } else
            model1.setMeasureValue("-" + mDecimalFormat.format(UserInfoManager.INSTANCE.getCyl()));
        model1.setMeasureType("");
        mEyeSightList.add(model1);

        haveValue = mEyeChart != null && mEyeChart.getRightAxisValue() != null && mEyeChart.getRightAxisValue() != 0 && mEyeChart.getRightAxisValue() != 0;
        MeasurementInfoModel model2 = new MeasurementInfoModel();
        model2.setTitle("Axis");
        model2.setMaxRulerValue(UserInfoManager.INSTANCE.getEyeChartMinMax("axis_max").intValue());
        model2.setMinRulerValue(UserInfoManager.INSTANCE.getEyeChartMinMax("axis_min").intValue());
        model2.setMark(true);
        model2.setDecimalRuler(false);
        if (haveValue) {
            // Axis and vision rulers are whole-number rulers. The stored value goes through its
            // string and a double and is then cut to int, so a stored 90.0 becomes "90" and 7.9
            // becomes "7".
            model2.setMeasureValue(String.valueOf((int) Double.parseDouble(String.valueOf(mEyeChart.getRightAxisValue()))));
        } else
            model2.setMeasureValue("" + (int) UserInfoManager.INSTANCE.getAxisValue());
        model2.setMeasureType("");
        mEyeSightList.add(model2);

        haveValue = mEyeChart != null && mEyeChart.getRightVisionValue() != null && mEyeChart.getRightVisionValue() != 0 && mEyeChart.getRightVisionValue() != 0;
        MeasurementInfoModel model3 = new MeasurementInfoModel();
        model3.setTitle("Vision");
        model3.setMaxRulerValue(UserInfoManager.INSTANCE.getEyeChartMinMax("vision_max").intValue());
        model3.setMinRulerValue(UserInfoManager.INSTANCE.getEyeChartMinMax("vision_min").intValue());
        model3.setMark(true);
        model3.setDecimalRuler(false);
        if (haveValue) {
            model3.setMeasureValue(String.valueOf((int) Double.parseDouble(String.valueOf(mEyeChart.getRightVisionValue()))));
        } else
            model3.setMeasureValue("" + (int) UserInfoManager.INSTANCE.getVision());
        model3.setMeasureType("");
        mEyeSightList.add(model3);
        return mEyeSightList;
    }

    /**
     * Same construction as renderRightEyeRecord, but reading the chart's left-eye getters. The row
     * order, bounds, defaults and zero-means-missing rule are the same.
     */
    private ArrayList<MeasurementInfoModel> renderLeftEyeRecord() {
        ArrayList<MeasurementInfoModel> mEyeSightList = new ArrayList<>();
        // Spherical default: a minus sign is put in front of the two-decimal form of the shared
        // value, so a value of 1.5 gives "-1.50".
        boolean haveValue = mEyeChart != null && mEyeChart.getLeftSphericalValue() != null && mEyeChart.getLeftSphericalValue() != 0 && mEyeChart.getLeftSphericalValue() != 0;
        MeasurementInfoModel model = new MeasurementInfoModel();
        model.setTitle("Spherical (S)");
        model.setMaxRulerValue(UserInfoManager.INSTANCE.getEyeChartMinMax("spherical_max").intValue());
        model.setMinRulerValue(UserInfoManager.INSTANCE.getEyeChartMinMax("spherical_min").intValue());
        model.setMark(true);
        model.setDecimalRuler(true);
        if (haveValue) {
            model.setMeasureValue(String.valueOf(mEyeChart.getLeftSphericalValue()));
        } else
            model.setMeasureValue("-" + mDecimalFormat.format(UserInfoManager.INSTANCE.getSpherical()));
        model.setMeasureType("");
        mEyeSightList.add(model);

        haveValue = mEyeChart != null && mEyeChart.getLeftCylindricalValue() != null && mEyeChart.getLeftCylindricalValue() != 0 && mEyeChart.getLeftCylindricalValue() != 0;
        MeasurementInfoModel model1 = new MeasurementInfoModel();
        model1.setTitle("Cylindrical (C)");
        model1.setMaxRulerValue(UserInfoManager.INSTANCE.getEyeChartMinMax("cylindrical_max").intValue());
        model1.setMinRulerValue(UserInfoManager.INSTANCE.getEyeChartMinMax("cylindrical_min").intValue());
        model1.setMark(true);
        model1.setDecimalRuler(true);
        if (haveValue) {
            model1.setMeasureValue(String.valueOf(mEyeChart.getLeftCylindricalValue()));
        } else
            model1.setMeasureValue("-" + mDecimalFormat.format(UserInfoManager.INSTANCE.getCyl()));
        model1.setMeasureType("");
        mEyeSightList.add(model1);

        haveValue = mEyeChart != null && mEyeChart.getLeftAxisValue() != null && mEyeChart.getLeftAxisValue() != 0 && mEyeChart.getLeftAxisValue() != 0;
        MeasurementInfoModel model2 = new MeasurementInfoModel();
        model2.setTitle("Axis");
        model2.setMaxRulerValue(UserInfoManager.INSTANCE.getEyeChartMinMax("axis_max").intValue());
        model2.setMinRulerValue(UserInfoManager.INSTANCE.getEyeChartMinMax("axis_min").intValue());
        model2.setMark(true);
        model2.setDecimalRuler(false);
        if (haveValue) {
            model2.setMeasureValue(String.valueOf((int) Double.parseDouble(String.valueOf(mEyeChart.getLeftAxisValue()))));
        } else
            model2.setMeasureValue("" + (int) UserInfoManager.INSTANCE.getAxisValue());
        model2.setMeasureType("");
        mEyeSightList.add(model2);

        haveValue = mEyeChart != null && mEyeChart.getLeftVisionValue() != null && mEyeChart.getLeftVisionValue() != 0 && mEyeChart.getLeftVisionValue() != 0;
        MeasurementInfoModel model3 = new MeasurementInfoModel();
        model3.setTitle("Vision");
        model3.setMaxRulerValue(UserInfoManager.INSTANCE.getEyeChartMinMax("vision_max").intValue());
        model3.setMinRulerValue(UserInfoManager.INSTANCE.getEyeChartMinMax("vision_min").intValue());
        model3.setMark(true);
        model3.setDecimalRuler(false);
        if (haveValue) {
            model3.setMeasureValue(String.valueOf((int) Double.parseDouble(String.valueOf(mEyeChart.getLeftVisionValue()))));
        } else
            model3.setMeasureValue("" + (int) UserInfoManager.INSTANCE.getVision());
        model3.setMeasureType("");
        mEyeSightList.add(model3);
        return mEyeSightList;
    }

    /**
     * Handles the done button and the delete link. Both are registered in onCreate, and the delete
     * link only in edit mode.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();

        switch (viewId) {
            case R.id.btn_login:
                validateBeforeAction();
                break;

            case R.id.tv_delete:
                // Without a saved record id there is nothing to delete, so the tap does nothing
                // and no dialog is shown.
                if (mEyeChart == null || mEyeChart.getId() == null)
                    return;
                // The delete request is sent only after the user confirms. Choosing no just closes
                // the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(AddEyeSightActivity.this);
                builder.setTitle(R.string.app_name)
                        .setMessage("Do you want to remove?")
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                deleteEyeSight(mEyeChart.getId());
                            }
                        })
                        .setNegativeButton(android.R.string.no, null);
                AlertDialog alerts = builder.create();
                alerts.show();
                // Called after show, once the dialog's views exist, to apply the app's typeface to
                // them.
                Utils.changeTypefaceInDialog(alerts);
                break;
        }
    }

    /**
     * Checks all eight values in order: left spherical, cylindrical, axis, vision, then the same
     * for the right eye. It stops at the first value outside its row's bounds, shows an alert
     * naming it, and sends nothing. Only when all pass does it pick edit or add.
     */
    private void validateBeforeAction() {

        // Reads rows 0 to 3 of each list directly. The render methods always fill exactly four
        // rows, so these indices are present.
        String leftEyeSphericalValue = mLeftEyeSightList.get(0).getMeasureValue();
        String leftEyeCylindricalValue = mLeftEyeSightList.get(1).getMeasureValue();
        String leftEyeAxisValue = mLeftEyeSightList.get(2).getMeasureValue();
        String leftEyeVisionValue = mLeftEyeSightList.get(3).getMeasureValue();


        String rightEyeSphericalValue = mRightEyeSightList.get(0).getMeasureValue();
        String rightEyeCylindricalValue = mRightEyeSightList.get(1).getMeasureValue();
        String rightEyeAxisValue = mRightEyeSightList.get(2).getMeasureValue();
        String rightEyeVisionValue = mRightEyeSightList.get(3).getMeasureValue();

        // Bounds are inclusive. With min -10 and max 10, "-10.00" passes, while "-10.25" is below
        // -10 and triggers the left spherical alert.
        if ((Float.valueOf(leftEyeSphericalValue) > mLeftEyeSightList.get(0).getMaxRulerValue()) || (Float.valueOf(leftEyeSphericalValue) < mLeftEyeSightList.get(0).getMinRulerValue())) {
            Utils.makeAlert(AddEyeSightActivity.this, "Please enter left eye spherical between " + mLeftEyeSightList.get(0).getMinRulerValue() + " and " + mLeftEyeSightList.get(0).getMaxRulerValue());

        } else if ((Float.valueOf(leftEyeCylindricalValue) > mLeftEyeSightList.get(1).getMaxRulerValue()) || (Float.valueOf(leftEyeCylindricalValue) < mLeftEyeSightList.get(1).getMinRulerValue())) {
            Utils.makeAlert(AddEyeSightActivity.this, "Please enter left eye cylindrical between " + mLeftEyeSightList.get(1).getMinRulerValue() + " and " + mLeftEyeSightList.get(1).getMaxRulerValue());

        } else if ((Float.valueOf(leftEyeAxisValue) > mLeftEyeSightList.get(2).getMaxRulerValue()) || (Float.valueOf(leftEyeAxisValue) < mLeftEyeSightList.get(2).getMinRulerValue())) {
            Utils.makeAlert(AddEyeSightActivity.this, "Please enter left eye axis between " + mLeftEyeSightList.get(2).getMinRulerValue() + " and " + mLeftEyeSightList.get(2).getMaxRulerValue());

        } else if ((Float.valueOf(leftEyeVisionValue) > mLeftEyeSightList.get(3).getMaxRulerValue()) || (Float.valueOf(leftEyeVisionValue) < mLeftEyeSightList.get(3).getMinRulerValue())) {
            Utils.makeAlert(AddEyeSightActivity.this, "Please enter left eye vision between " + mLeftEyeSightList.get(3).getMinRulerValue() + " and " + mLeftEyeSightList.get(3).getMaxRulerValue());

        } else if ((Float.valueOf(rightEyeSphericalValue) > mRightEyeSightList.get(0).getMaxRulerValue()) || (Float.valueOf(rightEyeSphericalValue) < mRightEyeSightList.get(0).getMinRulerValue())) {
            Utils.makeAlert(AddEyeSightActivity.this, "Please enter right eye spherical between " + mRightEyeSightList.get(0).getMinRulerValue() + " and " + mRightEyeSightList.get(0).getMaxRulerValue());

        } else if ((Float.valueOf(rightEyeCylindricalValue) > mRightEyeSightList.get(1).getMaxRulerValue()) || (Float.valueOf(rightEyeCylindricalValue) < mRightEyeSightList.get(1).getMinRulerValue())) {
            Utils.makeAlert(AddEyeSightActivity.this, "Please enter right eye cylindrical between " + mRightEyeSightList.get(1).getMinRulerValue() + " and " + mRightEyeSightList.get(1).getMaxRulerValue());

        } else if ((Float.valueOf(rightEyeAxisValue) > mRightEyeSightList.get(2).getMaxRulerValue()) || (Float.valueOf(rightEyeAxisValue) < mRightEyeSightList.get(2).getMinRulerValue())) {
            Utils.makeAlert(AddEyeSightActivity.this, "Please enter right eye axis between " + mRightEyeSightList.get(2).getMinRulerValue() + " and " + mRightEyeSightList.get(2).getMaxRulerValue());

        } else if ((Float.valueOf(rightEyeVisionValue) > mRightEyeSightList.get(3).getMaxRulerValue()) || (Float.valueOf(rightEyeVisionValue) < mRightEyeSightList.get(3).getMinRulerValue())) {
            Utils.makeAlert(AddEyeSightActivity.this, "Please enter right eye vision between " + mRightEyeSightList.get(3).getMinRulerValue() + " and " + mRightEyeSightList.get(3).getMaxRulerValue());

        } else {
            // Reached only when every value is in range. isEdit, set once from the intent, decides
            // between the PUT and the POST.
            if (isEdit) {
                editEyeSight();
            } else {
                addEyeSight();
            }
        }
    }
}
