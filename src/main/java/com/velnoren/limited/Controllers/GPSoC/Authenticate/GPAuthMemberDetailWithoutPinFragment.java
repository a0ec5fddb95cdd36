/*
 * Collects personal details for a family member's GP account: title, name, birth date, gender,
 * email and an optional mobile number, with the title picked in a separate dialog fragment.
 * onCreate looks up the member through FamilyManager using EXTRA_MEMBER_ID and takes a
 * GPAccountModel carried in EXTRA_PARCELABLE3. initViews fills the form from the member, builds
 * the date picker and keeps the gender in that model as the radio buttons change. On proceed, once
 * validation passes, every field is copied into the model, which goes to
 * GPAccountLinkageIM1ClinicController to show the confirmation screen.
 */
package com.velnoren.limited.Controllers.GPSoC.Authenticate;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseFragment;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyMemberModel;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.ApiUtils;
import com.velnoren.limited.utils.DateTimeUtils;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.ButtonPlus;
import com.velnoren.limited.views.TextViewPlus;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Objects;

public class GPAuthMemberDetailWithoutPinFragment extends BaseFragment {

    private final String TAG = "GPAuthMemberDetailWithoutPinFragment";


    @BindView(R.id.rl_name_title)
    RelativeLayout mTitleLayout;

    @BindView(R.id.tv_name_title)
    TextViewPlus mTitle;

    @BindView(R.id.et_first_name)
    EditText mEtFirstName;

    @BindView(R.id.et_last_name)
    EditText mEtLastName;

    @BindView(R.id.et_date)
    EditText mDate;

    @BindView(R.id.rlDate)
    RelativeLayout mDateLayout;

    @BindView(R.id.rd_male)
    RadioButton mRadioMale;

    @BindView(R.id.rd_female)
    RadioButton mRadioFemale;

    @BindView(R.id.et_email_id)
    EditText mEtEmailId;

    @BindView(R.id.et_mobile_number)
    EditText mEtMobileNumber;

    @BindView(R.id.btn_proceed)
    ButtonPlus mBtnProceed;


    /*----------------------------------------Member Variables----------------------------------*/


    private DatePickerDialog mFromDatePickerDialog;

    /**
     * Formats the picked date as dd MMM yyyy in Locale.US, so month names stay English whatever
     * the device language.
     */
    private SimpleDateFormat mDateFormatter;

    private FamilyMemberModel mFamilyMemberModel;

    /**
     * Holds the gender as it changes and, on proceed, the other form fields; it comes from the
     * previous screen or is created empty in initViews.
     */
    private GPAccountModel mGpAccountModel;

    /*---------------------------------------------------Life Cycle-----------------------------*/

    public static Fragment init(Bundle bundle) {
        GPAuthMemberDetailWithoutPinFragment fragment = new GPAuthMemberDetailWithoutPinFragment();
        if (bundle != null) fragment.setArguments(bundle);
        return fragment;
    }

    /*---------------------------------------------------Overridden Methods---------------------*/

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_gp_auth_member_details_without_pin;
    }

    @Override
    public void updateActionBar() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String familyMemberId = getArguments().getString("EXTRA_MEMBER_ID");
            if (StringUtils.isNotEmpty(familyMemberId))
                mFamilyMemberModel = FamilyManager.INSTANCE.getFamilyMemberById(familyMemberId);

            // Without a member the screen pops but the account model is still read; initViews then
            // returns early because the member is null.
            if (mFamilyMemberModel == null) {
                onBackPressed();
            }
            mGpAccountModel = getArguments().getParcelable("EXTRA_PARCELABLE3");
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        updateActionBar();
        initViews();
    }

    private void initViews() {

        // When no member was found, nothing is filled or wired, so the proceed button does
        // nothing.
        if (mFamilyMemberModel == null) {
            return;
        }

        if (mGpAccountModel == null) {
            mGpAccountModel = new GPAccountModel();
        }

        mEtFirstName.setText(mFamilyMemberModel.getFirstName());
        mEtLastName.setText(mFamilyMemberModel.getLastName());
        mEtEmailId.setText(mFamilyMemberModel.getEmail());

        // A stored birth date is reformatted to dd MMM yyyy, the same pattern mDateFormatter
        // writes; without one the field starts with DateTimeUtils' string for today.
        if (StringUtils.isNotEmpty(mFamilyMemberModel.getBirthDate())) {
            String birthDate = DateTimeUtils.getDateAsFormattedString(mFamilyMemberModel.getBirthDate(), "dd MMM yyyy");
            mDate.setText(birthDate);
        } else {
            String todayDate = DateTimeUtils.getDateForToday();
            mDate.setText(todayDate);
        }

        // Must exist before any date is picked, because the picker callback formats with it.
        mDateFormatter = new SimpleDateFormat("dd MMM yyyy", Locale.US);

        // Runs after the date text is set, because the picker opens on whatever date the field
        // holds at this moment.
        setDateTimeField();

        mDateLayout.setOnClickListener(v -> showDatePickerDialog());
        mDate.setOnClickListener(v -> showDatePickerDialog());

        // Any gender other than the exact string Male, including null, checks Female, but the
        // model keeps the value exactly as FamilyManager returned it.
        String gender = FamilyManager.INSTANCE.getGender(mFamilyMemberModel);
        if ("Male".equals(gender)) {
            mRadioMale.setChecked(true);
        } else
            mRadioFemale.setChecked(true);
        mGpAccountModel.setGender(gender);
        
        // The listeners are attached after the initial check, so setup does not fire them. Each
        // one records its gender and unchecks the other button; that unchecking fires the other
        // listener only with isChecked false, which it ignores.
        mRadioMale.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                mGpAccountModel.setGender("Male");
                mRadioFemale.setChecked(false);
            }
        });

        mRadioFemale.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                mGpAccountModel.setGender("Female");
                mRadioMale.setChecked(false);
            }
        });

        mTitleLayout.setOnClickListener(v -> selectTitle());

        // Checks in order title, first name, last name and email, stopping at the first failure.
        // The title fails while it still shows the R.string.title placeholder, compared ignoring
        // case. Names and email are trimmed only for the check and stored as typed; the mobile
        // number and date are not checked.
        mBtnProceed.setOnClickListener(v -> {

            if (mTitle.getText().toString().equalsIgnoreCase(getString(R.string.title))) {
                Utils.makeAlert(getActivity(), R.string.select_title);
            } else if (StringUtils.isEmpty(mEtFirstName.getText().toString().trim())) {
                Utils.makeAlert(getActivity(), R.string.enter_first_name);
            } else if (StringUtils.isEmpty(mEtLastName.getText().toString().trim())) {
                Utils.makeAlert(getActivity(), R.string.enter_last_name);
            } else if (StringUtils.isEmpty(mEtEmailId.getText().toString().trim())) {
                Utils.makeAlert(getActivity(), R.string.enter_email_id);
            } else {
                mGpAccountModel.setTitle(mTitle.getText().toString());
                mGpAccountModel.setFirstName(mEtFirstName.getText().toString());
                mGpAccountModel.setLastName(mEtLastName.getText().toString());
                mGpAccountModel.setDob(mDate.getText().toString());
                mGpAccountModel.setEmailId(mEtEmailId.getText().toString());
                mGpAccountModel.setPhoneNumber(mEtMobileNumber.getText().toString());
                GPAccountLinkageIM1ClinicController.getInstance().showGpConfirmAccountDetailsFragment(mFamilyMemberModel.getId(), getActivity(), null, mGpAccountModel, true);
            }
        });
    }

    /**
     * Hides the keyboard first so it does not cover the dialog; this relies on setDateTimeField
     * having already built the picker.
     */
    private void showDatePickerDialog() {
        if (getActivity() != null) Utils.hideKeyboard(getActivity());
        mFromDatePickerDialog.show();
    }

    private void setDateTimeField() {
        if (getActivity() == null) {
            return;
        }
        Calendar newCalendar = Calendar.getInstance();
        String dateTime = mDate.getText().toString();
        // Presets the picker to the field's date, for example "05 Mar 2020"; an empty field leaves
        // it on today.
        if (StringUtils.isNotEmpty(dateTime)) {
            DateTimeUtils.setCalendarDate(dateTime, newCalendar);
        }
        mFromDatePickerDialog = new DatePickerDialog(getActivity(), (view, year, monthOfYear, dayOfMonth) -> {
            Calendar newDate = Calendar.getInstance();
            // monthOfYear is zero-based, so year 2020, month 2, day 5 becomes "05 Mar 2020" in the
            // field.
            newDate.set(year, monthOfYear, dayOfMonth);
            // A date later than the current moment is discarded and the field keeps its previous
            // text; maxDate already stops the picker offering future days.
            if (newDate.getTimeInMillis() > System.currentTimeMillis()) {
                newDate.setTimeInMillis(System.currentTimeMillis());
            } else {
                mDate.setText(mDateFormatter.format(newDate.getTime()));
            }
        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
        // Both branches cap the picker at the current time.
        if (ApiUtils.hasLollipop()) {
            mFromDatePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        } else
            mFromDatePickerDialog.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());

        // The dialog closes only through its own buttons, not by the back key or a touch outside.
        this.mFromDatePickerDialog.setCancelable(false);

    }

    private void selectTitle() {

        // Removes any earlier title dialog under the same tag in the same transaction, so only one
        // is shown. This fragment becomes its target with request code 1, and onActivityResult
        // expects the title under EXTRA_TITLE.
        Fragment fragment = GPDialogSelectTitleFragment.init(new Bundle());

        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();

        Fragment rFragment = getActivity().getSupportFragmentManager().findFragmentByTag("GPDialogSelectTitleFragment");

        if (rFragment != null) {
            ft.remove(rFragment);
        }


        fragment.setTargetFragment(this, 1);

        ft.add(fragment, "GPDialogSelectTitleFragment");
        // commitAllowingStateLoss lets the transaction run even after the activity's state is
        // saved; the dialog is then not restored.
        ft.commitAllowingStateLoss();
    }


    @Override
    public void onBackPressed() {
        Objects.requireNonNull(getActivity()).getSupportFragmentManager().popBackStack();
        super.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Any result, whatever its request or result code, replaces the title and turns it black;
        // text other than the placeholder is what lets the proceed check pass.
        String title = intent.getStringExtra("EXTRA_TITLE");
        mTitle.setText(title);
        mTitle.setTextColor(getResources().getColor(R.color.black));
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The done item is relabelled as cancel and, when tapped, finishes the whole activity.
        inflater.inflate(R.menu.menu_top_right_done, menu);
        MenuItem crossMenu = menu.findItem(R.id.action_done);

        if (crossMenu != null)
            crossMenu.setTitle(getString(R.string.cancel));
        super.onCreateOptionsMenu(menu, inflater);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_done) {
            finishActivity();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
