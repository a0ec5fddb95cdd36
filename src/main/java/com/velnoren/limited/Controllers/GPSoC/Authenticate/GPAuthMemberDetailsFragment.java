/*
 * Lets the user check and edit a family member's first name, last name and birth date, then hands
 * them on in the GP account model to the confirm-details screen. onCreate finds the member by the
 * id in the arguments and reads the practice and account models passed as parcelables.
 * onViewCreated fills the fields from the member and builds the date picker, which must exist
 * before the date row or field is tapped. Proceed copies the field text into the account model and
 * passes it, the practice model and the member id to GPAccountLinkageIM1ClinicController.
 */
package com.velnoren.limited.Controllers.GPSoC.Authenticate;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseFragment;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.Model.GpSoC.GPPracticeModel;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyMemberModel;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.ApiUtils;
import com.velnoren.limited.utils.DateTimeUtils;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.ButtonPlus;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class GPAuthMemberDetailsFragment extends BaseFragment {

    private final String TAG = "GPAuthMemberDetailsFragment";

    @BindView(R.id.et_first_name) EditText mFirstName;
    @BindView(R.id.et_last_name) EditText mLastName;
    @BindView(R.id.et_date) EditText mDate;
    @BindView(R.id.rlDate) RelativeLayout mDateLayout;
    @BindView(R.id.btn_proceed) ButtonPlus mBtnProceed;

    private DatePickerDialog mFromDatePickerDialog;
    private SimpleDateFormat mDateFormatter;

    /**
     * Read from arguments in onCreate and passed on unchanged when Proceed is tapped.
     */
    private GPPracticeModel mGpPracticeModel;
    /**
     * Read from arguments and given the edited name and birth date on Proceed.
     */
    private GPAccountModel mGpAccountModel;
    private FamilyMemberModel mFamilyMemberModel;

    public GPAuthMemberDetailsFragment() {
        // Required empty public constructor
    }

    // ------- CREATE INSTANCE ----------

    public static Fragment init(Bundle bundle) {
        Fragment fragment = new GPAuthMemberDetailsFragment();
        // A null bundle leaves no arguments, so onCreate skips the lookup, mFamilyMemberModel
        // stays null and onViewCreated stops early.
        if (bundle != null) fragment.setArguments(bundle);
        return fragment;
    }

    // ------ LIFECYCLE --------

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String memberId = getArguments().getString("EXTRA_MEMBER_ID");
            if(StringUtils.isNotEmpty(memberId))
                mFamilyMemberModel = FamilyManager.INSTANCE.getFamilyMemberById(memberId);
            // Covers both a missing or empty id and an id FamilyManager cannot resolve.
            if (mFamilyMemberModel == null)
                onBackPressed();
            // Read even after onBackPressed, since leaving does not end onCreate.
            mGpPracticeModel = getArguments().getParcelable("EXTRA_PARCELABLE2");
            mGpAccountModel = getArguments().getParcelable("EXTRA_PARCELABLE3");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        updateActionBar();
        // Depends on the member having been found in onCreate. This runs even if onCreate called
        // onBackPressed, so a missing member stops the setup here.
        if (mFamilyMemberModel == null) return;
        mFirstName.setText(mFamilyMemberModel.getFirstName());
        mLastName.setText(mFamilyMemberModel.getLastName());
        if(StringUtils.isNotEmpty(mFamilyMemberModel.getBirthDate()))
            mDate.setText(DateTimeUtils.getDateAsFormattedString(mFamilyMemberModel.getBirthDate(), "dd MMM yyyy"));
        else mDate.setText(DateTimeUtils.getDateForToday());

        // Locale.US keeps month abbreviations independent of the device language, matching the
        // pattern used when the field was filled.
        mDateFormatter = new SimpleDateFormat("dd MMM yyyy", Locale.US);
        // Must run after mDate is filled, because the picker opens on the date read from that
        // text.
        setDateTimeField();

        mBtnProceed.setOnClickListener(view1 -> {
            mGpAccountModel.setFirstName(mFirstName.getText().toString());
            mGpAccountModel.setLastName(mLastName.getText().toString());
            // The birth date goes on as the displayed dd MMM yyyy text, not as a parsed date.
            mGpAccountModel.setDob(mDate.getText().toString());
                GPAccountLinkageIM1ClinicController.getInstance().showGpConfirmAccountDetailsFragment(mFamilyMemberModel.getId(),
                        getActivity(), mGpPracticeModel, mGpAccountModel, false);
        });
        // The row and the field itself both open the same dialog.
        mDateLayout.setOnClickListener(v -> showDatePickerDialog());
        mDate.setOnClickListener(v -> showDatePickerDialog());
    }

    // ---------- DATE PICKER ----------
    private void showDatePickerDialog() {
        // The soft keyboard is hidden only while attached, since hideKeyboard needs the activity.
        if(getActivity()!=null)
            Utils.hideKeyboard(getActivity());
        mFromDatePickerDialog.show();
    }

    private void setDateTimeField() {
        // Without an activity no dialog is built and mFromDatePickerDialog keeps its old value.
        if(getActivity()==null) return;

        // The calendar starts at the current time and is moved to the field's date when the field
        // has text, so the picker opens on the shown birth date.
        Calendar newCalendar = Calendar.getInstance();
        String date = mDate.getText().toString();
        if(StringUtils.isNotEmpty(date))
            DateTimeUtils.setCalendarDate(date, newCalendar);

        mFromDatePickerDialog = new DatePickerDialog(getActivity(), (view, year, monthOfYear, dayOfMonth) -> {
            Calendar newDate = Calendar.getInstance();
            // monthOfYear is zero-based, as Calendar.set expects, so it is passed through
            // unchanged.
            newDate.set(year, monthOfYear, dayOfMonth);
            // A pick later than now leaves the field as it was; any other pick is written back as
            // dd MMM yyyy.
            if (newDate.getTimeInMillis() > System.currentTimeMillis())
                newDate.setTimeInMillis(System.currentTimeMillis());
            else mDate.setText(mDateFormatter.format(newDate.getTime()));
        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DATE));
        // Both branches cap the picker at the current moment, so future dates cannot be picked.
        if(ApiUtils.hasLollipop()) mFromDatePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        else mFromDatePickerDialog.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
        // The dialog ignores back presses and outside taps; it closes only through its buttons.
        mFromDatePickerDialog.setCancelable(false);
    }

    // -------- ACTION BAR -------
    @Override
    public void updateActionBar() {
    }

    @Override
    public void onBackPressed() {
        // Pops this fragment off the activity's back stack before the base handling runs;
        // requireActivity throws if the fragment is detached.
        requireActivity().getSupportFragmentManager().popBackStack();
        super.onBackPressed();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_top_right_cross, menu);
        MenuItem item = menu.findItem(R.id.action_cross);
        // The cross item is retitled with the cancel string when the menu has it.
        if (item != null) item.setTitle(getString(R.string.cancel));
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The cross finishes the whole activity rather than popping one fragment, and returning
        // true marks the tap handled.
        if(item.getItemId()==R.id.action_cross) {
            finishActivity();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Layout resource this fragment supplies to BaseFragment.
     */
    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_gp_link_member_details_proceed;
    }
}
