/*
 * Second step of the add-pregnancy flow: shows the pregnancy name and country and an expected due
 * date that defaults to six months ahead and can be picked from today onward. Saving branches on
 * the family's mothers. With none, AddAdultController adds a Mother, and its callback creates the
 * pregnancy with the new member id, or with a null id when skipped. With several, or one who is
 * not the current user, PregSelectMotherActivity takes over; with only the current user, the
 * pregnancy is created at once. Creation goes through AddPregnancyService behind a progress
 * dialog, and success opens ChildToolsActivatedActivity2 and finishes this screen.
 */
package com.velnoren.limited.Controllers.MainControllers.AddPregnancy;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseActivity;
import com.velnoren.limited.Controllers.MainControllers.AddAdult.AddAdultController;
import com.velnoren.limited.Controllers.MainControllers.AddChild.ChildToolsActivatedActivity2;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyMemberModel;
import com.velnoren.limited.Network.callback.FinishActivityEvent;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.CountryHelper;
import com.velnoren.limited.utils.DateTimeUtils;
import com.velnoren.limited.utils.DialogUtils;
import com.velnoren.limited.utils.FontUtil;
import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.PreferenceUtils;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.TextViewPlus;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class ExpectedDueDate extends BaseActivity {

    @BindView(R.id.iv_child_icon)
    ImageView mPregnancyIcon;
    @BindView(R.id.tv_name)
    TextViewPlus mTvName;
    @BindView(R.id.tv_age)
    TextViewPlus mTvAge;
    @BindView(R.id.tv_location)
    TextViewPlus mTvLocation;
    @BindView(R.id.btn_save_proceed)
    Button btnSaveProceed;

    @BindView(R.id.rl_expected_date_layout)
    RelativeLayout mExpectedDateLayout;
    private String mPregnancyName;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    private DatePickerDialog fromDatePickerDialog;
    private SimpleDateFormat dateFormatter;

    /**
     * Receives the outcome of AddPregnancyService and dismisses the progress dialog opened by
     * associatePregnancyToMemberId on both paths.
     */
    private final AddPregnancyService.OnAddPregnancyStatusListener mOnAddPregnancyStatusListener
            = new AddPregnancyService.OnAddPregnancyStatusListener() {

        @Override
        public void onAddPregnancySuccess(JSONObject jsonObject, String memberId) {

            DialogUtils.dismissProgressDialog();

            Intent intent = new Intent(ExpectedDueDate.this, ChildToolsActivatedActivity2.class);
            intent.putExtra("response", jsonObject.toString());
            intent.putExtra("EXTRA_MEMBER_ID", memberId);
            intent.putExtra("EXTRA_FAMILY_ID", mFamilyId);
            // The due date is read from the text view when the callback runs, the same text that
            // was sent in the request.
            intent.putExtra("EXTRA_PREGNANCY_DUE_DATE", ((TextViewPlus) mExpectedDateLayout
                    .findViewById(R.id.tv_expected_date)).getText().toString());
            intent.putExtra("EXTRA_PREGNANCY_NAME", mPregnancyName);
            intent.putExtra("EXTRA_FLOW_PREGNANCY", true);
            startActivity(intent);
            finish();
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

        }

        @Override
        public void onAddPregnancyFailed(String errorMessage) {

            DialogUtils.dismissProgressDialog();
            // An empty message dismisses the dialog without an alert.
            if (StringUtils.isNotEmpty(errorMessage))
                Utils.makeAlert(ExpectedDueDate.this, errorMessage);
        }
    };
    private String mFamilyId;
    private final AddAdultController.AddAdultControllerCallback mOnAddAdultControllerCallback
            = new AddAdultController.AddAdultControllerCallback() {
        @Override
        public void onSuccess(JSONObject jsonObject) {
            DialogUtils.dismissProgressDialog();
            // The new member is expected under elder_member with an _id; otherwise the dialog is
            // dismissed and no pregnancy is created.
            JSONObject addedMember = jsonObject.optJSONObject("elder_member");
            if (addedMember != null && addedMember.has("_id")) {
                String memeberId = addedMember.optString("_id");
                associatePregnancyToMemberId(memeberId);
            }
        }

        @Override
        public void onFailure(int statusCode, String message) {
            DialogUtils.dismissProgressDialog();
            // A null message falls back to the error_invalid_email string.
            Utils.makeAlert(ExpectedDueDate.this, message != null ? message : getString(R.string.error_invalid_email));
        }

        @Override
        public void onStatusChanged(int newStatus) {
            // Only the skipped status acts; every other status is ignored.
            switch (newStatus) {
                // Status CONTROLLER_STATUS_SKIPPED creates the pregnancy with a null mother member id.
                case IConstants.CONTROLLER_STATUS_SKIPPED:
                    associatePregnancyToMemberId(null);
                    break;
                default:

                    break;
            }
        }
    };


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FinishActivityEvent event) {
        event.finishCallBack(this);
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    private void initViews() {
        //Initializing Toolbar and setting it as the actionbar
        setSupportActionBar(toolbar);
        setTitle(null);
        toolbar.setNavigationIcon(R.drawable.back_icon);
        toolbar.setTitle(null);
        toolbar.setSubtitle(null);
        toolbar.setNavigationOnClickListener(view -> {
            onBackPressed();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        });

        ((TextViewPlus) mExpectedDateLayout.findViewById(R.id.tv_expected_date)).setText(getFutureDateFromToday());
        ((TextViewPlus) mExpectedDateLayout.findViewById(R.id.tv_expected_date)).setTypeface(FontUtil.getSFUIDisplay_Regular());
        btnSaveProceed.setTypeface(FontUtil.getSFUIDisplay_Medium());
    }

    /**
     * Adding 6 to MONTH relies on the lenient default Calendar to roll over: month index 8
     * (September) plus 6 is 14, which becomes March of the next year, and 31 August plus six
     * months gives an invalid February 31 that rolls into early March.
     */
    public static String getFutureDateFromToday() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.MONTH, c.get(Calendar.MONTH) + 6);
        // This formatter uses Locale.US, as the picker does, so the default and a picked date
        // share one format.
        return new SimpleDateFormat("dd MMM yyyy", Locale.US).format(c.getTime());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Same pattern and locale as getFutureDateFromToday, so picked dates and the default share
        // one format and DateTimeUtils can parse either.
        dateFormatter = new SimpleDateFormat("dd MMM yyyy", Locale.US);
        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            // The default name applies only when the key is missing; with no extras at all
            // mPregnancyName stays null and the name and location rows are hidden.
            mPregnancyName = extras.getString("EXTRA_PREGNANCY_NAME", "My Pregnancy");
            mFamilyId = extras.getString("EXTRA_FAMILY_ID");
        }

        mPregnancyIcon.setImageResource(R.drawable.ic_addpregnancy_icon);

        if (StringUtils.isNotEmpty(mPregnancyName)) {
            mTvName.setVisibility(View.VISIBLE);
            mTvName.setText(mPregnancyName);

            mTvLocation.setVisibility(View.VISIBLE);
            String countryCode = PreferenceUtils.getCountryCode();
            mTvLocation.setText(CountryHelper.getCountryName(countryCode));
            // The age row is hidden in both branches; pregnancies show no age.
            mTvAge.setVisibility(View.GONE);
        } else {
            mTvName.setVisibility(View.GONE);
            mTvAge.setVisibility(View.GONE);
            mTvLocation.setVisibility(View.GONE);
        }

        // Must run after initViews has filled in the default date, since the picker is seeded from
        // that text.
        setDateTimeField();

        mExpectedDateLayout.setOnClickListener(v -> {

            Calendar calendar = Calendar.getInstance();
            // Resetting to the start of today makes today selectable while blocking earlier days.
            calendar.set(Calendar.HOUR_OF_DAY, calendar.getMinimum( Calendar.HOUR_OF_DAY ) );
            calendar.set(Calendar.MINUTE, calendar.getMinimum( Calendar.MINUTE ) );
            calendar.set(Calendar.SECOND, calendar.getMinimum( Calendar.SECOND ) );
            calendar.set(Calendar.MILLISECOND, calendar.getMinimum( Calendar.MILLISECOND ) );
            fromDatePickerDialog.getDatePicker().setMinDate(calendar.getTimeInMillis());
            fromDatePickerDialog.show();
        });

        btnSaveProceed.setOnClickListener(view -> {
            String dueDate = ((TextViewPlus) mExpectedDateLayout.findViewById(R.id.tv_expected_date)).getText().toString();
            if (StringUtils.isNotEmpty(dueDate)) {

                List<FamilyMemberModel> mothers = FamilyManager.INSTANCE.getMotherList(mFamilyId);
                if (mothers.size() == 0) {
                    // initialize must come before getInstance, and the callback is added before
                    // the controller reports any result.
                    AddAdultController.initialize(this, mFamilyId);
                    AddAdultController.getInstance().addListener(mOnAddAdultControllerCallback);
                    AddAdultController.getInstance().setIsFromEditPregnancyFlow(true);
                    AddAdultController.getInstance().setSelectedRole("Mother");
                } else if (mothers.size() > 1 || !mothers.get(0).getId().equals(PreferenceUtils.getMemberId())) {
                    Intent intent = new Intent(this, PregSelectMotherActivity.class);
                    intent.putExtra("EXTRA_FAMILY_ID", mFamilyId);
                    intent.putExtra("EXTRA_PREGNANCY_DUE_DATE", ((TextViewPlus) mExpectedDateLayout
                            .findViewById(R.id.tv_expected_date)).getText().toString());
                    intent.putExtra("EXTRA_PREGNANCY_NAME", mPregnancyName);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                } else if (mothers.size() == 1) {
                    associatePregnancyToMemberId(mothers.get(0).getId());
                }
            } else {
                // Reached only when the due date text is empty.
                Utils.makeAlert(this, "Set expected due date");
            }

        });
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_expected_due_date;
    }

    /**
     * memeberId may be null (skip path); the due date is read from the text view at call time.
     */
    private void associatePregnancyToMemberId(String memeberId) {

        DialogUtils.showProgressDialog(this, R.string.please_wait);
        AddPregnancyService.requestAddPregnancy(mFamilyId, memeberId, mPregnancyName,
                ((TextViewPlus) mExpectedDateLayout.findViewById(R.id.tv_expected_date)).getText().toString(), mOnAddPregnancyStatusListener, this);

    }


    private void setDateTimeField() {

        Calendar calendar = Calendar.getInstance();
        String dueDate = ((TextViewPlus) mExpectedDateLayout.findViewById(R.id.tv_expected_date)).getText().toString();
        if (StringUtils.isNotEmpty(dueDate)) {
            // Parses the shown date into the calendar so the picker opens on it instead of today.
            DateTimeUtils.setCalendarDate(dueDate, calendar);
        }
        fromDatePickerDialog = new DatePickerDialog(this, (view, year, monthOfYear, dayOfMonth) -> {
            Calendar newDate = Calendar.getInstance();
            // set keeps the current time of day; only the date part is formatted.
            newDate.set(year, monthOfYear, dayOfMonth);
            ((TextViewPlus) mExpectedDateLayout.findViewById(R.id.tv_expected_date)).setText(dateFormatter.format(newDate.getTime()));
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

    }
}
