/*
 * Lets the user view and edit one immunisation jab for a family member: whether it is opted out,
 * planned or administered, and its date, time, location, doctor, facility and notes. The jab comes
 * either as a parcelable intent extra or from a GET by id. Either way renderScreenUI fills the
 * header and sets the opt-out switch and the selected check. Then updateJabCheck and
 * updateAdditionInfoLayout decide which cards, fields and buttons show. Choosing Planned or
 * Administered opens EditJabAdditionalInfoActivity, and its result is merged into mJab's status
 * model. Save or Done sends a PUT built from the screen fields and up_status, while delete sends a
 * DELETE and removes the matching calendar entry.
 */
package com.velnoren.limited.Controllers.ToolsControllers.ChildTools.Immunisations;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;
import android.widget.ViewAnimator;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.BindView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseActivity;
import com.velnoren.limited.Controllers.MainControllers.SingIn.Controllers;
import com.velnoren.limited.Controllers.ToolsControllers.CommonTools.UserCalendar.CalendarEventsSyncService;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.Model.ToolsModels.Immunisations.MemberVaccinationStatusModel;
import com.velnoren.limited.Model.ToolsModels.Immunisations.VaccinationDetailsModel;
import com.velnoren.limited.Model.ToolsModels.Immunisations.VaccinationModel2;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.ResponseListener;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.DateTimeUtils;
import com.velnoren.limited.utils.DialogUtils;
import com.velnoren.limited.utils.EventLogger;
import com.velnoren.limited.utils.FontUtil;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.NetworkUtils;
import com.velnoren.limited.utils.PreferenceUtils;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.TextViewPlus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class EditJabActivity extends BaseActivity
{
    /**
     * Static so that the static jabStageUpdateEventAPI can log under the same tag as the instance
     * methods.
     */
    private static final String TAG = EditJabActivity.class.getSimpleName();

    @BindView(R.id.txt_title_2)
    TextViewPlus jabName;
    @BindView(R.id.tv_vaccine_name)
    TextViewPlus vaccineName;
    @BindView(R.id.tv_estimated_date)
    TextViewPlus estimatedDate;
    @BindView(R.id.btn_save_proceed)
    View btn_save;
    /**
     * The view with id skip acts as the delete control here; renderScreenUI hides it for jabs
     * whose vaccine type is Recommended.
     */
    @BindView(R.id.skip)
    TextViewPlus btn_delet;
    @BindView(R.id.jab_date)
    CardView jabDate;
    @BindView(R.id.jab_location)
    CardView jabLocation;
    @BindView(R.id.jab_time)
    CardView jabTime;
    @BindView(R.id.tv_jab_date)
    TextViewPlus tvJabDate;
    @BindView(R.id.tv_jab_time)
    TextViewPlus tvJabTime;
    @BindView(R.id.tv_jab_location)
    TextViewPlus tvJabLocation;
    @BindView(R.id.et_add_doctor_name)
    AppCompatEditText etDoctorName;
    @BindView(R.id.et_add_hospital_details)
    AppCompatEditText etHospitalName;
    @BindView(R.id.et_add_notes)
    AppCompatEditText etNotes;
    @BindView(R.id.jab_details_layout)
    LinearLayout jabDetailsLayout;
    /**
     * Holds the doctor, hospital and notes inputs; updateAdditionInfoLayout shows it only for the
     * administered state and hides it for planned.
     */
    @BindView(R.id.ll_add_jab_addition_info_parent)
    ViewGroup addAdditionalInfoLayout;
    @BindView(R.id.check_planned)
    CardView checkPlanned;
    @BindView(R.id.check_administered)
    CardView checkAdministered;
    /**
     * Child 1 is the loader and child 0 the content; onCreate starts on 1 and each completion path
     * of getJabDetails switches back to 0.
     */
    @BindView(R.id.view_animator)
    ViewAnimator viewAnimator;
    @BindView(R.id.edit_jab_parent_layout)
    LinearLayout parentLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.switch_opt_out)
    SwitchCompat mSwitchOptOut;
    @BindView(R.id.tv_opt_out)
    TextViewPlus mTvOptOut;

    /**
     * Read from the nhs_synced extra, defaulting to false; when true the whole content tree is
     * disabled and the Done action only navigates back without saving.
     */
    private boolean mIsNHSSynced;

    /**
     * These three values are stored in mSelectedCheck and sent as the int jab_status extra to the
     * details screen. 0 is also the default of an int field, so a check that was never set counts
     * as unknown.
     */
    private final int JAB_CHECK_UNKNOWN = 0;
    private final int JAB_CHECK_PLANNED = 1;
    private final int JAB_CHECK_ADMINISTERED = 2;

    /**
     * Server status text: Planned, Administered or empty, set only by updateJabCheck and null
     * before its first run. It is sent as status in the PUT, and updateAdditionInfoLayout also
     * reads it next to the stored status.
     */
    private String up_status;
    /**
     * Used only when no parcelable jab was passed, as the id for the GET in getJabDetails.
     */
    private String jabID;

    private DatePickerDialog fromDatePickerDialog;
    /**
     * US locale keeps month abbreviations in English whatever the device language, so the text
     * stays parseable by the date helpers that read it back.
     */
    private SimpleDateFormat dateFormatter;

    /**
     * The jab being edited. onActivityResult and updateJabCheck change its status model in place,
     * and the save, delete and details handlers dereference it, so they need it loaded first.
     */
    private VaccinationModel2 mJab;

    /**
     * Drives card colours, up_status and the feedback shown after a save; compared against the
     * JAB_CHECK constants.
     */
    private int mSelectedCheck;

    private boolean show = true;

    /**
     * Taken from the vaccination_name extra when a jab is passed; renderScreenUI falls back to the
     * jab's own name when it is empty.
     */
    private String mVaccinationName;
    private String mMemberId;

    /**
     * Request codes that route results in onActivityResult: 1 for the location picker, 2 for the
     * additional-info screen.
     */
    private final int JAB_SELECTION_ACTIVITY_REQ_CODE = 1;
    private final int JAB_DETAILS_ACTIVITY_REQ_CODE = 2;

    @Override
    protected int getActivityLayout() {
        // Layout resource handed to the base class for this screen.
        return R.layout.activity_edit_jab_immunisation;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Must exist before any date picker callback formats a chosen date.
        dateFormatter = new SimpleDateFormat("dd MMM yyyy", Locale.US);
        mJab = getIntent().getParcelableExtra("jab");
        jabID = getIntent().getStringExtra("jab_id");
        mMemberId = getIntent().getStringExtra("EXTRA_MEMBER_ID");
        mIsNHSSynced = getIntent().getBooleanExtra("nhs_synced", false);

        // Implement Animation to toggle between progress and content
        Animation inAnim = new AlphaAnimation(0.0f, 1.0f);
        // Both fades last 1000 ms, so the switch from loader to content takes about a second.
        inAnim.setDuration(1000);
        Animation outAnim = new AlphaAnimation(1.0f, 0.0f);
        outAnim.setDuration(1000);
        viewAnimator.setInAnimation(inAnim);
        viewAnimator.setOutAnimation(outAnim);

        // Initially display loader and hide parentLayout
        viewAnimator.setDisplayedChild(1);
        // Kept hidden while the loader child shows, and made visible again in the same places that
        // switch back to child 0.
        parentLayout.setVisibility(View.GONE);

        // Check if jab is already available or not
        // If it's not available then call the API to fetch Jab details
        if (mJab != null)
        {
            // This extra is read only on the passed-jab path; on the fetched path the name comes
            // from the model.
            mVaccinationName = getIntent().getStringExtra("vaccination_name");
            renderScreenUI(mJab);

            // Switch displayed child to 0 for screen content UI
            viewAnimator.setDisplayedChild(0);
            parentLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            // Asynchronous: rendering happens in its callback, so the code below runs before the
            // jab is known on this path.
            getJabDetails(jabID);
        }


        btn_delet.setTypeface(FontUtil.getSFUIDisplay_Medium());
        toolbar.setNavigationIcon(R.drawable.back_icon); // Set Back Icon
        setSupportActionBar(toolbar);
        // Clearing the title stops the toolbar from showing the default activity label beside the
        // back icon.
        setTitle(null);

        // The date dialog is built once from the date field's text at this moment and is not
        // rebuilt when the field changes later. On the passed-jab path it therefore starts on the
        // rendered date, and on the fetched path it starts on whatever the field holds now.
        setDateTimeField();
        // Must follow setDateTimeField, because the jabDate click handler shows the dialog built
        // there.
        setupListeners();

        if (mIsNHSSynced)
        {
            // Runs after rendering on the passed-jab path. On the fetched path it runs before the
            // response arrives and acts on the views already in the tree.
            disableView(parentLayout);
        }
    }

    /**
     * Walks the tree depth first and disables and dims every descendant. Alpha multiplies down the
     * hierarchy, so a child at 0.85 inside a parent at 0.85 draws at about 0.72, and a third level
     * at about 0.61.
     */
    private void disableView(View view)
    {
        view.setEnabled(false);
        view.setAlpha(0.85f);

        if (view instanceof ViewGroup)
        {
            ViewGroup vg = (ViewGroup) view;

            for (int i = 0; i < vg.getChildCount(); i++)
            {
                disableView(vg.getChildAt(i));
            }
        }
    }

    @Override
    public Toolbar getToolbar()
    {
        return this.toolbar;
    }


    /**
     * Wires every click and change handler. It assumes the views are bound and
     * fromDatePickerDialog already exists.
     */
    private void setupListeners(){

        // Back button click
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                onBackPressed();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        });

        // Ignored while opted out. mSelectedCheck changes at once, but up_status and the card
        // colours change only when the details screen returns RESULT_OK and onActivityResult runs
        // updateJabCheck.
        checkAdministered.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Check switch opt-out
                if (!mSwitchOptOut.isChecked())
                {
                    // Set before starting the details screen because startJabDetailsActivity sends
                    // it as the jab_status extra.
                    mSelectedCheck = JAB_CHECK_ADMINISTERED;
                    startJabDetailsActivity();
                }
            }
        });

        checkPlanned.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Check switch opt-out
                if (!mSwitchOptOut.isChecked())
                {
                    mSelectedCheck = JAB_CHECK_PLANNED;
                    startJabDetailsActivity();
                }
            }
        });

        // On the fetched path renderScreenUI runs after this listener is attached, so its
        // setChecked call can fire it. renderScreenUI calls updateJabCheck again afterwards, so
        // that later call sets the final state.
        mSwitchOptOut.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                updateJabCheck();
            }
        });

        jabLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent selectJabLocIntent = new Intent(EditJabActivity.this, ImmunisationSelectJabLocationActivity.class);
                selectJabLocIntent.putExtra("jab_location", tvJabLocation.getText());
                // Launched with request code JAB_SELECTION_ACTIVITY_REQ_CODE, so the returned
                // location is handled in that branch of onActivityResult.
                startActivityForResult(selectJabLocIntent, JAB_SELECTION_ACTIVITY_REQ_CODE);
            }
        });

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try
                {
                    // Shares updateJabAPI with the Done menu action. If mJab was never loaded, the
                    // NullPointerException is caught below and the generic API error alert is
                    // shown.
                    updateJabAPI(mJab.getId(),
                            mJab.getName(),
                            tvJabDate.getText().toString().trim(),
                            etDoctorName.getText().toString().trim(),
                            etHospitalName.getText().toString().trim(),
                            tvJabLocation.getText().toString().trim(),
                            etNotes.getText().toString().trim());
                }
                catch (JSONException | ParseException e)
                {
                    // Both exceptions are only printed, and no alert is shown to the user.
                    e.printStackTrace();
                }
                catch (NullPointerException e)
                {
                    e.printStackTrace();
                    Utils.makeAlert(EditJabActivity.this, getString(R.string.api_error));
                }
            }
        });


        jabDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.hideKeyboard(EditJabActivity.this);
                // Reuses the one dialog built in setDateTimeField rather than creating a new one
                // per click.
                fromDatePickerDialog.show();
            }
        });

        jabTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The card and the time text both open the same time picker.
                selectTime();
            }
        });

        tvJabTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTime();
            }
        });

        // Delete button click
        btn_delet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                Utils.hideKeyboard(EditJabActivity.this);

                AlertDialog.Builder builder = new AlertDialog.Builder(EditJabActivity.this);

                builder.setTitle(R.string.app_name)
                        .setMessage(R.string.delete_confirm_message)
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // Deletes by the loaded jab's id rather than the jab_id extra.
                                deleteJab(mJab.getId());
                            }
                        })
                        .setNegativeButton(android.R.string.no, null);
                AlertDialog dialog = builder.create();
                dialog.show();
                // Applied after show, when the dialog's views exist.
                Utils.changeTypefaceInDialog(dialog);
            }
        });
    }

    /**
     * Handles only RESULT_OK results; cancelled or failed results fall through without any
     * handling, including the super call.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (resultCode == Activity.RESULT_OK)
        {
            // Request code REQUEST_CODE_EMOTIONAL_FEEDBACK is never passed to startActivityForResult
            // from this class, so this branch only runs if a result comes back under that code from
            // elsewhere; it then closes this screen and reports RESULT_OK to the caller.
            if (requestCode == REQUEST_CODE_EMOTIONAL_FEEDBACK)
            {
                // Close this screen and pass the result back
                Intent returnIntent = new Intent();
                setResult(Activity.RESULT_OK, returnIntent);
                finish();

                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
            else if (requestCode == JAB_SELECTION_ACTIVITY_REQ_CODE)
            {
                // A location that comes back empty leaves the shown location as it was.
                String jabLocation = data.getStringExtra("jab_location");
                if (StringUtils.isNotEmpty(jabLocation))
                {
                    tvJabLocation.setText(jabLocation);
                }
            }
            else if (requestCode == JAB_DETAILS_ACTIVITY_REQ_CODE)
            {
                // Needs mJab loaded, because the details screen can only be opened from cards
                // shown after rendering.
                MemberVaccinationStatusModel vaccinationStatusModel = mJab.getMemberVaccinationStatus();

                // Create the status model if it is missing
                if (vaccinationStatusModel == null)
                {
                    vaccinationStatusModel = new MemberVaccinationStatusModel();
                }

                // Get data from the intent from EditJabAdditionalInfoActivity
                final int jabStatus = data.getIntExtra("jab_status", JAB_CHECK_PLANNED);

                // The date is stored for both statuses; only the planned case keeps a time, and
                // only the administered case keeps location, doctor, facility and notes.
                vaccinationStatusModel.setDate(data.getStringExtra("date"));

                if (jabStatus == JAB_CHECK_PLANNED)
                {
                    vaccinationStatusModel.setTime(data.getStringExtra("time"));
                }
                else
                {
                    vaccinationStatusModel.setJabLocation(data.getStringExtra("jab_location"));
                    vaccinationStatusModel.setDoctorName(data.getStringExtra("jab_doctor_name"));
                    vaccinationStatusModel.setHospitalFacility(data.getStringExtra("jab_hospital_name"));
                    vaccinationStatusModel.setNote(data.getStringExtra("jab_notes"));
                }

                // Set back in case a new status model was created above.
                mJab.setMemberVaccinationStatus(vaccinationStatusModel);

                // Re-applying the check refreshes card colours, the save button and the details
                // layout from the updated status model. The date field is refilled there from the
                // jab's own dates, so the date picked on the details screen is set after it.
                updateJabCheck();
                tvJabDate.setText(data.getStringExtra("date"));
                // Hides any keyboard left open after returning from the details screen.
                Utils.hideKeyboard(this);
            }

            // Reached only for RESULT_OK results, after the branches above.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    /**
     * Opting out dims both cards to 0.5 and hides save without changing up_status. The opt-out is
     * then saved through the Done menu action, which still calls updateJabAPI. Otherwise the
     * chosen card is highlighted and its status copied into the status model when one exists.
     */
    private void updateJabCheck(){
        if (mSwitchOptOut.isChecked())
        {
            checkPlanned.setCardBackgroundColor(getResources().getColor(R.color.immunisation_route_type_unchecked_bg));
            checkPlanned.setAlpha(0.5f);

            checkAdministered.setCardBackgroundColor(getResources().getColor(R.color.immunisation_route_type_unchecked_bg));
            checkAdministered.setAlpha(0.5f);

            btn_save.setVisibility(View.GONE);
        }
        else
        {
            checkPlanned.setAlpha(1.0f);
            checkAdministered.setAlpha(1.0f);

            if (mSelectedCheck == JAB_CHECK_PLANNED) {
                checkPlanned.setCardBackgroundColor(getResources().getColor(R.color.immunisation_route_type_checked_bg));
                checkAdministered.setCardBackgroundColor(getResources().getColor(R.color.immunisation_route_type_unchecked_bg));
                up_status = "Planned";

                if (mJab.getMemberVaccinationStatus() != null) {
                    mJab.getMemberVaccinationStatus().setStatus(up_status);
                }

                btn_save.setVisibility(View.VISIBLE);
            }
            else if (mSelectedCheck == JAB_CHECK_ADMINISTERED) {
                checkAdministered.setCardBackgroundColor(getResources().getColor(R.color.immunisation_route_type_checked_bg));
                checkPlanned.setCardBackgroundColor(getResources().getColor(R.color.immunisation_route_type_unchecked_bg));
                up_status = "Administered";

                if (mJab.getMemberVaccinationStatus() != null) {
                    mJab.getMemberVaccinationStatus().setStatus(up_status);
                }

                btn_save.setVisibility(View.VISIBLE);
            }
            else {
                checkPlanned.setCardBackgroundColor(getResources().getColor(R.color.immunisation_route_type_unchecked_bg));
                checkAdministered.setCardBackgroundColor(getResources().getColor(R.color.immunisation_route_type_unchecked_bg));
                // For the unknown check, save visibility is not touched here and is left to
                // updateAdditionInfoLayout.
                up_status = "";
            }
        }

        // Always runs last, so layout visibility reflects the state just set.
        updateAdditionInfoLayout(mJab);
    }

    /**
     * Decides what the details area shows. Opted out hides it. A missing status model shows only a
     * date, and a status of Administered or Planned picks the matching field set. Anything else
     * hides details and save.
     */
    private void updateAdditionInfoLayout(VaccinationModel2 vaccination)
    {
        if (vaccination == null)
        {
            return;
        }


        // Returning early leaves save visibility as updateJabCheck set it.
        if (mSwitchOptOut.isChecked())
        {
            // If switch is checked then hide jabDetailsLayout
            jabDetailsLayout.setVisibility(View.GONE);
            return;
        }
        else
        {
            jabDetailsLayout.setVisibility(View.VISIBLE);
        }

        if (mJab.getMemberVaccinationStatus() != null)
        {
            btn_save.setVisibility(View.VISIBLE);

            String currentJabStatus = mJab.getMemberVaccinationStatus().getStatus();

            // Administered is tested first, so it wins if either the stored status or up_status
            // says so. For example, a stored Planned with up_status Administered shows the
            // administered fields. On the first call from renderScreenUI, up_status is still null
            // and only the stored status counts.
            if ("Administered".equalsIgnoreCase(currentJabStatus) || "Administered".equalsIgnoreCase(up_status))
            {
                // Jab has been administered, so show details.
                jabDetailsLayout.setVisibility(View.VISIBLE);
                addAdditionalInfoLayout.setVisibility(View.VISIBLE);
                jabLocation.setVisibility(View.VISIBLE);

                // The same date card serves both states; only its title and the time and location
                // cards change.
                TextViewPlus jabDateTitleTv = jabDate.findViewById(R.id.tv_jab_date_title);
                jabDateTitleTv.setText(R.string.administered_date);
                jabTime.setVisibility(View.GONE);

                // The date comes from the jab's administered date, then its estimated date, then
                // today. The date inside the status model is not read here.
                if (StringUtils.isNotEmpty(vaccination.getAdministeredDate()))
                {
                    tvJabDate.setText(DateTimeUtils.getImmunisationDateInFormat(
                            vaccination.getAdministeredDate(),
                            "dd MMM yyyy"));
                }
                else if (vaccination.getEstimatedDate() != null && StringUtils.isNotEmpty(vaccination.getEstimatedDate()))
                {
                    tvJabDate.setText(DateTimeUtils.getImmunisationDateInFormat(
                            vaccination.getEstimatedDate(),
                            "dd MMM yyyy"));
                }
                else
                {
                    tvJabDate.setText(DateTimeUtils.getDateForToday());
                }

                // Only non-empty stored values overwrite the inputs, so text already typed stays
                // when the model holds nothing for that field.
                if (StringUtils.isNotEmpty(mJab.getMemberVaccinationStatus().getDoctorName()))
                {
                    etDoctorName.setText(mJab.getMemberVaccinationStatus().getDoctorName());
                }

                if (StringUtils.isNotEmpty(mJab.getMemberVaccinationStatus().getHospitalFacility()))
                {
                    etHospitalName.setText(mJab.getMemberVaccinationStatus().getHospitalFacility());
                }

                if (StringUtils.isNotEmpty(mJab.getMemberVaccinationStatus().getJabLocation()))
                {
                    tvJabLocation.setText(mJab.getMemberVaccinationStatus().getJabLocation());
                }

                if (StringUtils.isNotEmpty(mJab.getMemberVaccinationStatus().getNote()))
                {
                    etNotes.setText(mJab.getMemberVaccinationStatus().getNote());
                }
            }
            else if ("Planned".equalsIgnoreCase(currentJabStatus) || "Planned".equalsIgnoreCase(up_status))
            {
                jabDetailsLayout.setVisibility(View.VISIBLE);
                addAdditionalInfoLayout.setVisibility(View.GONE);
                TextViewPlus jabDateTitleTv = jabDate.findViewById(R.id.tv_jab_date_title);
                jabDateTitleTv.setText(R.string.planned_date);
                jabLocation.setVisibility(View.GONE);
                jabTime.setVisibility(View.VISIBLE);

                // Planned date order: booked date, then estimated date, then today.
                if (StringUtils.isNotEmpty(vaccination.getPlannedBookedDate()))
                {
                    tvJabDate.setText(DateTimeUtils.getImmunisationDateInFormat(
                            vaccination.getPlannedBookedDate(),
                            "dd MMM yyyy"));

                    // A stored time takes priority over a time parsed out of the date string.
                    if (StringUtils.isNotEmpty(mJab.getMemberVaccinationStatus().getTime()))
                    {
                        tvJabTime.setText(mJab.getMemberVaccinationStatus().getTime());
                    }
                    else
                    {
                        // The pattern expects an ISO-like timestamp with a numeric zone offset.
                        tvJabTime.setText(DateTimeUtils.getTimeFomDateString(
                                vaccination.getPlannedBookedDate(),
                                "yyyy-MM-dd'T'HH:mm:ssZ"));
                    }
                }
                else if (vaccination.getEstimatedDate() != null && StringUtils.isNotEmpty(vaccination.getEstimatedDate()))
                {
                    tvJabDate.setText(DateTimeUtils.getImmunisationDateInFormat(
                            vaccination.getEstimatedDate(),
                            "dd MMM yyyy"));

                    if (StringUtils.isNotEmpty(mJab.getMemberVaccinationStatus().getTime()))
                    {
                        tvJabTime.setText(mJab.getMemberVaccinationStatus().getTime());
                    }
                    else
                    {
                        tvJabTime.setText(DateTimeUtils.getTimeFomDateString(
                                vaccination.getEstimatedDate(),
                                "yyyy-MM-dd'T'HH:mm:ssZ"));
                    }
                }
                else
                {
                    // Fill Date Time fields with now date
                    if (StringUtils.isNotEmpty(mJab.getMemberVaccinationStatus().getTime()))
                    {
                        tvJabTime.setText(mJab.getMemberVaccinationStatus().getTime());
                    }
                    else
                    {
                        // With no stored time and no date to parse a time from, the time defaults
                        // to 09:00.
                        tvJabTime.setText("09:00");
                    }
                    tvJabDate.setText(DateTimeUtils.getDateForToday());
                }
            }
            else
            {
                // Jab is neither planned nor administered, so hide details.
                jabDetailsLayout.setVisibility(View.GONE);
                btn_save.setVisibility(View.GONE);
            }
        }
        else
        {
            // Check estimated date exist or not
            if (vaccination.getEstimatedDate() != null && StringUtils.isNotEmpty(vaccination.getEstimatedDate()))
            {
                tvJabDate.setText(DateTimeUtils.getImmunisationDateInFormat(
                        vaccination.getEstimatedDate(),
                        "dd MMM yyyy"));
            }
            else
            {
                tvJabDate.setText(DateTimeUtils.getDateForToday());
            }

            jabDetailsLayout.setVisibility(View.GONE);
            btn_save.setVisibility(View.GONE);
        }
    }

    /**
     * Method to select the time from TimePicker
     */
    private void selectTime()
    {
        Utils.hideKeyboard(EditJabActivity.this);

        Calendar c = Calendar.getInstance();
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);

        TimePickerDialog timeDialog = new TimePickerDialog(EditJabActivity.this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hour, int minute) {
                Calendar c = Calendar.getInstance();
                c.set(Calendar.HOUR_OF_DAY, hour);
                c.set(Calendar.MINUTE, minute);

                SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm", Locale.US);
                String timeInString = dateFormat.format(c.getTime());

                tvJabTime.setText(timeInString);

                c.add(Calendar.HOUR_OF_DAY, 1);
            }
        }, hour, minute, true);

        timeDialog.setTitle("Select Time");
        timeDialog.show();
        // Dialog can only be closed through its buttons, not by back or an outside tap.
        timeDialog.setCancelable(false);
    }

    /**
     * Fills the screen from a loaded jab. The status mapping uses exact, case-sensitive matches,
     * so a status such as planned in lower case maps to unknown. The layout methods, by contrast,
     * compare ignoring case.
     */
    private void renderScreenUI(VaccinationModel2 vaccination)
    {
        if(vaccination != null)
        {
            // Posts the stage event every time a jab is rendered, on both the passed and the
            // fetched path.
            jabStageUpdateEventAPI(mMemberId, vaccination.getId());

            if (StringUtils.isEmpty(mVaccinationName))
            {
                mVaccinationName = vaccination.getName();
            }
            jabName.setText(DateTimeUtils.getDayNumberWithOrdinal(vaccination.getJabNumber()));
            vaccineName.setText(mVaccinationName);

            if (vaccination.getEstimatedDate() != null && StringUtils.isNotEmpty(vaccination.getEstimatedDate()))
            {
                estimatedDate.setVisibility(View.VISIBLE);
                // The formatted estimated date is inserted into the vaccination_estimated_date
                // string resource.
                estimatedDate.setText(String.format(getString(R.string.vaccination_estimated_date),
                        DateTimeUtils.getImmunisationDateInFormat(vaccination.getEstimatedDate(), "dd MMM yyyy")));
            }
            else
            {
                estimatedDate.setVisibility(View.GONE);
            }

            // Setting the switch before any layout work matters, because both layout methods read
            // its state.
            mSwitchOptOut.setChecked(vaccination.isOptedOut());
            // Runs before mSelectedCheck is set; the updateJabCheck call below runs it again with
            // the final check, and that second result stays.
            updateAdditionInfoLayout(vaccination);

            if (vaccination.getStatus() != null) {
                if (vaccination.getStatus().equals("Administered"))
                {
                    mSelectedCheck = JAB_CHECK_ADMINISTERED;

                    // Hide the opt-out controls
                    mSwitchOptOut.setVisibility(View.GONE);
                    mTvOptOut.setVisibility(View.GONE);
                }
                else if (vaccination.getStatus().equals("Planned"))
                {
                    mSelectedCheck = JAB_CHECK_PLANNED;
                }
                else
                {
                    mSelectedCheck = JAB_CHECK_UNKNOWN;
                }
            }
            else {
                mSelectedCheck = JAB_CHECK_UNKNOWN;
            }

            updateJabCheck();

            // Compared ignoring case, so any casing of Recommended hides delete.
            if ("Recommended".equalsIgnoreCase(vaccination.getVaccinType()))
            {
                btn_delet.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Seeds the dialog from the date field when it has text, else today. Calendar months are
     * 0-based, as the dialog expects, so month index 2 opens on March and later formats as Mar.
     */
    private void setDateTimeField() {
        Calendar newCalendar = Calendar.getInstance();

        String dateString = tvJabDate.getText().toString();
        if (StringUtils.isNotEmpty(dateString))
        {
            DateTimeUtils.setCalendarDate(dateString, newCalendar);
        }

        fromDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                // Only the date part is set; the time of day is the current one and is not
                // formatted.
                newDate.set(year, monthOfYear, dayOfMonth);

                tvJabDate.setText(dateFormatter.format(newDate.getTime()));
            }
        },newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

        // Not cancellable, so the dialog is closed only through its buttons.
        fromDatePickerDialog.setCancelable(false);
    }

    /**
     * Builds and sends the PUT for the current screen state. The URL takes the vaccination id and
     * then the member id. The request goes out only when a network is available, and the progress
     * dialog is shown only after the body is built.
     */
    private void updateJabAPI(String memberVaccinationId,
                              String jabName,
                              String date,
                              String doctorName,
                              String hospitalFacility,
                              String location,
                              String jabNotes) throws JSONException, ParseException
    {
        // Check if network is available or not
        if (!NetworkUtils.isNetworkAvailable())
        {
            Utils.makeAlert(EditJabActivity.this, getString(R.string.network_error));
            return;
        }

        String requestUrl = String.format(ApiConfig.ENDPOINT_IMMUNISATION_EDIT_JAB,
                memberVaccinationId, mMemberId);

        JSONObject rootObject = new JSONObject();
        JSONObject vaccinationObject = new JSONObject();

        // Check if switch is checked or not
        if (mSwitchOptOut.isChecked())
        {
            // An opt-out sends only the flag, with no name, status, dates or details.
            vaccinationObject.put("opted_out", true);
        }
        else
        {
            // Put the values
            vaccinationObject.put("name", jabName);
            vaccinationObject.put("status", up_status);

            if ("Administered".equalsIgnoreCase(up_status))
            {
                // org.json's put with a null value removes the key, so this key is left out of the
                // body rather than sent as JSON null. The same holds for administered_date in the
                // planned branch.
                vaccinationObject.put("planned_booked_date", null);
                vaccinationObject.put("administered_date", date);
            }
            else
            {
                // With a time present, date and time are combined; with no time, the bare dd MMM
                // yyyy text is sent.
                if (tvJabTime.getText() != null && StringUtils.isNotEmpty(tvJabTime.getText().toString()))
                {
                    date = DateTimeUtils.getFormattedDateAndTimeString(date, tvJabTime.getText().toString());
                }

                vaccinationObject.put("planned_booked_date", date);
                vaccinationObject.put("administered_date", null);
            }

            // Sent for both statuses, so a planned save also sends whatever the hidden detail
            // inputs hold.
            vaccinationObject.put("doctor_name", doctorName);
            vaccinationObject.put("jab_location", location);
            vaccinationObject.put("hospital_facility", hospitalFacility);
            vaccinationObject.put("note", jabNotes);
            vaccinationObject.put("opted_out", false);
        }

        rootObject.put("member_id", mMemberId);
        rootObject.put("vaccination", vaccinationObject);

        LogUtils.LOGD(TAG, "RequestUrl : " + requestUrl);
        LogUtils.LOGD(TAG, "RequestObject : " + rootObject);

        //Show progress dialog
        DialogUtils.showProgressDialog(this, R.string.loading);

        RestProcessor.INSTANCE.doPut(RestProcessor.BASIC_AUTH_HEADER, requestUrl, rootObject,
                response -> {

                    // Log the edit event
                    EventLogger.INSTANCE.logImmunisationsEvent(mMemberId, 0.0, "Edit", false, null);

                    DialogUtils.dismissProgressDialog();
                    LogUtils.LOGD(TAG, "ApiResponse : " + response);
                    String message = response.optString("message");

                    // SUCCESS_CODE is the success value these handlers compare the response status
                    // against.
                    if (response.optInt("status") == SUCCESS_CODE)
                    {
                        // Flags other screens to reload events and the dashboard.
                        PreferenceUtils.saveShouldRefreshEvents(true);
                        PreferenceUtils.saveShouldRefreshDashboard(true);

                        // Check jab status
                        Bundle bundle = new Bundle();
                        // Opted out or no check chosen: close with RESULT_OK and show no feedback.
                        if (mSwitchOptOut.isChecked() || mSelectedCheck == JAB_CHECK_UNKNOWN)
                        {
                            // Finish the activity
                            setResult(Activity.RESULT_OK);
                            finish();
                            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                        }
                        else
                        {
                            int feedbackImage;
                            String title = getString(R.string.feedback_title_planned);
                            // The planned text joins the jab name with the date and time fields
                            // separated by a space.
                            String description = getString(R.string.feedback_jab_has_been_planned_for_date,
                                    jabName, tvJabDate.getText().toString() + " " + tvJabTime.getText().toString());

                            // Here only Planned reaches this branch, since unknown was handled
                            // above.
                            if (mSelectedCheck != JAB_CHECK_ADMINISTERED)
                            {
                                feedbackImage = R.drawable.ic_feedback_checked_green;
                            }
                            else
                            {
                                feedbackImage = R.drawable.ic_feedback_shield;
                                title = getString(R.string.feedback_title_great);
                                // Uses the member's first name, or an empty string when the member
                                // id is empty or no family member matches it.
                                description = getString(R.string.feedback_we_have_updated_vaccination_records,
                                        StringUtils.isNotEmpty(mMemberId) && FamilyManager.INSTANCE.getFamilyMemberById(mMemberId) != null ? FamilyManager.INSTANCE.getFamilyMemberById(mMemberId).getFirstName() : "");
                            }

                            bundle.putString("EXTRA_TITLE", title);
                            bundle.putString("EXTRA_DESCRIPTION", description);
                            bundle.putInt("EXTRA_IMAGE_RESOURCE", feedbackImage);

                            // This branch does not finish the screen; it only opens the feedback
                            // screen.
                            Controllers.startEmotionalFeedbackActivity(EditJabActivity.this, bundle, true);
                        }
                    }
                    else
                    {
                        Utils.makeAlert(this, message);
                    }
                }, error -> {
                    LogUtils.LOGE(TAG, "VolleyError ", error);
                    DialogUtils.dismissProgressDialog();
                    // On a network error the screen stays open with an alert.
                    Utils.makeAlert(this, getString(R.string.api_error));
                });
    }


    /**
     * Sends the DELETE for the jab id and member id. The caller gets RESULT_OK with a myData extra
     * on both success and server failure: the server message on success, and the api_error text on
     * failure. Only a transport error keeps this screen open.
     */
    private void deleteJab(String id) {

        // Check if network is available or not
        if (!NetworkUtils.isNetworkAvailable()) {
            Utils.makeAlert(EditJabActivity.this, getString(R.string.network_error));
            return;
        }

        final String url = String.format(ApiConfig.ENDPOINT_IMMUNISATION_DELETE_JAB,
                id, mMemberId);

        //Show progress dialog
        DialogUtils.showProgressDialog(this, R.string.loading);

        RestProcessor.INSTANCE.doDelete(url, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {

                // Log the delete event
                EventLogger.INSTANCE.logImmunisationsEvent(mMemberId, -1.0, "Delete", false, null);

                LogUtils.LOGD(TAG, "ApiResponse : " + response);
                if (response != null && response.optInt("status") == SUCCESS_CODE) {

                    // Delete the event from Calendar
                    CalendarEventsSyncService.deleteCalendarEntryForEventId(EditJabActivity.this, id);

                    PreferenceUtils.saveShouldRefreshDashboard(true);
                    PreferenceUtils.saveShouldRefreshEvents(true);

                    DialogUtils.dismissProgressDialog();

                    String message = response.optString("message");
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("myData", message);
                    setResult(Activity.RESULT_OK, returnIntent);

                    finish();
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                }
                else {
                    DialogUtils.dismissProgressDialog();

                    Intent it = new Intent();
                    it.putExtra("myData", getString(R.string.api_error));
                    setResult(Activity.RESULT_OK, it);

                    finish();
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                DialogUtils.dismissProgressDialog();
                LogUtils.LOGE(TAG, "VolleyError", error);
                Utils.makeAlert(EditJabActivity.this, getString(R.string.api_error));
            }
        });

    }

    /**
     * Api call to get Jab Details
     *
     * @param id: vaccination id
     */
    private void getJabDetails(String id) {
        // Check if network is available or not
        if (!NetworkUtils.isNetworkAvailable()) {
            // Switch displayed child to 0 for screen content UI
            viewAnimator.setDisplayedChild(0);
            parentLayout.setVisibility(View.VISIBLE);
            Utils.makeAlert(EditJabActivity.this, getString(R.string.network_error));
            return;
        }

        final String url = String.format(ApiConfig.ENDPOINT_IMMUNISATION_EDIT_JAB,
                id, mMemberId);

        LogUtils.LOGD(TAG, "RequestUrl : " + url);

        //Show progress dialog
        DialogUtils.showProgressDialog(this, R.string.loading);

        RestProcessor.INSTANCE.doGet(RestProcessor.BASIC_AUTH_HEADER, url, new ResponseListener<VaccinationDetailsModel>() {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                // Switch displayed child to 0 for screen content UI
                viewAnimator.setDisplayedChild(0);
                parentLayout.setVisibility(View.VISIBLE);

                DialogUtils.dismissProgressDialog();
                Utils.makeAlert(EditJabActivity.this, getString(R.string.api_error));
            }

            @Override
            public void onRestResponse(VaccinationDetailsModel jabDetailsModelUtility)
            {
                // Switch displayed child to 0 for screen content UI
                viewAnimator.setDisplayedChild(0);
                parentLayout.setVisibility(View.VISIBLE);

                DialogUtils.dismissProgressDialog();

                if (jabDetailsModelUtility != null)
                {
                    if (jabDetailsModelUtility.getStatus() == SUCCESS_CODE)
                    {
                        mJab = jabDetailsModelUtility.getJab();
                        renderScreenUI(mJab);
                    }
                    else {
                        String message = jabDetailsModelUtility.getMessage();
                        // Shows the server message, or the generic error when it has none.
                        Utils.makeAlert(EditJabActivity.this, message == null ? getString(R.string.api_error) : message);
                    }
                }
                else
                {
                    Utils.makeAlert(EditJabActivity.this, getString(R.string.api_error));
                }
            }
        }, VaccinationDetailsModel.class);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds the Done action handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.menu_top_right_done, menu);

        return true;
    }

    /**
     * Done takes the same save path as the save button, except that the date text is not trimmed
     * here. For NHS-synced jabs, Done just navigates back.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_done)
        {
            // User chose the "Done" action
            if (mIsNHSSynced)
            {
                onBackPressed();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
            else
            {
                try
                {
                    updateJabAPI(mJab.getId(),
                            mJab.getName(),
                            tvJabDate.getText().toString(),
                            String.valueOf(etDoctorName.getText()).trim(),
                            String.valueOf(etHospitalName.getText()).trim(),
                            String.valueOf(tvJabLocation.getText()).trim(),
                            String.valueOf(etNotes.getText()).trim());
                }
                catch (JSONException | ParseException e)
                {
                    e.printStackTrace();
                }
                catch (NullPointerException e)
                {
                    e.printStackTrace();
                    Utils.makeAlert(EditJabActivity.this, getString(R.string.api_error));
                }
            }
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Method to open EditJabAdditionalInfoActivity
     */
    private void startJabDetailsActivity()
    {
        Intent intent = new Intent(EditJabActivity.this, EditJabAdditionalInfoActivity.class);
        // The chosen check goes out as jab_status, and the same int comes back in
        // onActivityResult.
        intent.putExtra("jab_status", mSelectedCheck);

        String estimateDate = mJab != null ? mJab.getEstimatedDate() : null;
        // May be null when mJab or its estimated date is missing.
        intent.putExtra("date", estimateDate);

        startActivityForResult(intent, JAB_DETAILS_ACTIVITY_REQ_CODE);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Fire-and-forget POST that records stage2 for the member and jab. It is skipped silently
     * offline, and both its response and error are only logged. The member id goes into the URL
     * and the jab id only into the body.
     */
    private static void jabStageUpdateEventAPI(String memberId, String vaccinationId)
    {
        // Check if network is not available
        if (!NetworkUtils.isNetworkAvailable())
        {
            return;
        }

        String requestUrl = String.format(ApiConfig.ENDPOINT_JAB_STAGE_UPDATE_EVENT,
                memberId);

        LogUtils.LOGD(TAG, "RequestUrl: " + requestUrl);

        JSONObject rootObject = new JSONObject();

        try
        {
            rootObject.put("member_id", memberId);
            rootObject.put("member_vaccination_id", vaccinationId);
            rootObject.put("stage", "stage2");
        }
        catch (JSONException e)
        {
            // Wraps the checked exception from put as an unchecked one, so callers need no try
            // block.
            throw new RuntimeException(e);
        }

        // Post the stage update
        RestProcessor.INSTANCE.doPost(RestProcessor.BASIC_AUTH_HEADER, requestUrl, rootObject,
                response -> LogUtils.LOGD(TAG, "Response: " + response),
                error -> LogUtils.LOGE(TAG, "VolleyError", error));
    }
}
