/*
 * Shows one professional contact record passed in through the fragment arguments and lets the user
 * flag it as incorrect. onCreate reads the member id and the parcelable model from the arguments.
 * When the model is absent, onCreate leaves the screen and onViewCreated skips all setup.
 * Otherwise initViews fills a header, the professional's name and role, and five labelled rows
 * from the model, using "--" for any empty value. The mark-incorrect label either starts in the
 * marked state or, on click, asks NemsMainController to mark the record and switches to that state
 * in the callback.
 */
package com.velnoren.limited.Controllers.NEMS.ProfessionalContacts;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseActivity;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseFragment;
import com.velnoren.limited.Controllers.NEMS.NemsMainController;
import com.velnoren.limited.Model.NEMS.Common.NemsProfessionalDataModel;
import com.velnoren.limited.Model.NEMS.ProfessionalContacts.NemsProfessionalContactsDataModel;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.DateTimeUtils;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.TextViewPlus;

import java.util.Objects;

public class NemsProfessionalContactDetailsFragment extends BaseFragment {

    /**
     * Read from the arguments under EXTRA_PARCELABLE, and null when that key or the arguments are
     * missing. Its incorrect flag is changed in place once marking reports back.
     */
    private NemsProfessionalContactsDataModel mNemsProfessionalContactModel;
    /**
     * Passed unchanged to markIncorrectMessage. It may be null if the arguments carry no
     * EXTRA_MEMBER_ID.
     */
    private String mMemberId;

    @BindView(R.id.tv_professional_identifier)
    TextViewPlus mTvProfessionalIdentifier;
    @BindView(R.id.professional_contact_layout)
    View mProfessionalContactLayout;
    /**
     * The row layouts from here to mStartDateLayout are each read through their tv_title and
     * tv_description children with findViewById in initViews, so each included layout must contain
     * both ids.
     */
    @BindView(R.id.phone_number_layout)
    View mPhoneNumberLayout;
    @BindView(R.id.organisation_layout)
    View mOrganisationLayout;
    @BindView(R.id.team_layout)
    View mTeamLayout;
    @BindView(R.id.speciality_layout)
    View mSpecialityLayout;
    @BindView(R.id.start_date_layout)
    View mStartDateLayout;
    @BindView(R.id.tv_mark_incorrect)
    TextViewPlus mTvInCorrectMarked;

    /**
     * Arguments are attached only for a non-null bundle. With null, getArguments() stays null, the
     * model is never set, and onCreate backs out.
     */
    public static Fragment init(Bundle bundle) {
        NemsProfessionalContactDetailsFragment fragment = new NemsProfessionalContactDetailsFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_nems_professional_contact_details;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {

            // These key names are the same ones that
            // NemsProfessionalContactsController.showContactDetailsScreen puts on its Intent.
            mMemberId = getArguments().getString("EXTRA_MEMBER_ID");

            mNemsProfessionalContactModel = getArguments().getParcelable("EXTRA_PARCELABLE");
        }

        // Without a model there is nothing to show, so the screen is left; the view is still built
        // before the pop runs, and onViewCreated skips initViews, which dereferences the model.
        if(mNemsProfessionalContactModel == null){
            onBackPressed();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mNemsProfessionalContactModel == null) {
            return;
        }

        initViews();

    }

    @Override
    public void updateActionBar() {

    }

    private void initViews(){

        // The header block's own tv_title is hidden. In that block only the icon, name and role
        // are filled.
        mProfessionalContactLayout.findViewById(R.id.tv_title).setVisibility(View.GONE);

        // Matching is case-insensitive, so "PROFESSIONAL_CONTACT" takes the first branch.
        // "online_account_linking", a null identifier and any other value match neither branch, so
        // the heading, icon and tint keep whatever the layout defines.
        if (!"online_account_linking"
                .equalsIgnoreCase(mNemsProfessionalContactModel.getIdentifier())) {
            if ("professional_contact"
                    .equalsIgnoreCase(mNemsProfessionalContactModel.getIdentifier())) {
                mTvProfessionalIdentifier.setText(R.string.professional_contact);
                ((ImageView) mProfessionalContactLayout.findViewById(R.id.ic_organisation))
                        .setImageResource(R.drawable.ic_professional_contact);
                // The icon's background is tinted with the colour for this kind of contact. The
                // health-care branch below does the same with its own colour.
                mProfessionalContactLayout.findViewById(R.id.ic_organisation)
                        .setBackgroundTintList(getResources().getColorStateList(R.color.professional_contact_bg));

            } else if ("health_care_service"
                    .equalsIgnoreCase(mNemsProfessionalContactModel.getIdentifier())) {
                mTvProfessionalIdentifier.setText(R.string.health_visiting_services);
                ((ImageView) mProfessionalContactLayout.findViewById(R.id.ic_organisation))
                        .setImageResource(R.drawable.ic_hospital);
                mProfessionalContactLayout.findViewById(R.id.ic_organisation)
                        .setBackgroundTintList(getResources().getColorStateList(R.color.ic_health_services_bg));
            }

        }

        // A missing professional object puts "--" in both the name and the role. A present one
        // with an empty field puts "--" only in that field.
        NemsProfessionalDataModel nemsProfessionalObject = mNemsProfessionalContactModel.getProfessional();
        if (nemsProfessionalObject != null) {

            /*
               Professional name and role
             */
            if (StringUtils.isNotEmpty(nemsProfessionalObject.getName())) {
                ((TextViewPlus) mProfessionalContactLayout.findViewById(R.id.tv_organisation_title))
                        .setText(nemsProfessionalObject.getName());
            } else {
                ((TextViewPlus) mProfessionalContactLayout.findViewById(R.id.tv_organisation_title))
                        .setText("--");
            }

            if (StringUtils.isNotEmpty(nemsProfessionalObject.getRole())) {
                ((TextViewPlus) mProfessionalContactLayout.findViewById(R.id.tv_organisation_description))
                        .setText(nemsProfessionalObject.getRole());
            } else {
                ((TextViewPlus) mProfessionalContactLayout.findViewById(R.id.tv_organisation_description))
                        .setText("--");
            }

        } else {
            /*
               Professional name and role
             */
            ((TextViewPlus) mProfessionalContactLayout.findViewById(R.id.tv_organisation_title))
                    .setText("--");
            ((TextViewPlus) mProfessionalContactLayout.findViewById(R.id.tv_organisation_description))
                    .setText("--");
        }

        /*
            Phone Number
         */

        ((TextViewPlus) mPhoneNumberLayout.findViewById(R.id.tv_title)).setText(R.string.phone);
        ((TextViewPlus) mPhoneNumberLayout.findViewById(R.id.tv_description))
                .setTextColor(getResources().getColor(R.color.accent));
        // The accent colour is set before this check, so "--" is shown in accent too. Only a
        // non-empty number gets the click-to-dial listener.
        if (StringUtils.isNotEmpty(mNemsProfessionalContactModel.getTelecom())) {
            ((TextViewPlus) mPhoneNumberLayout.findViewById(R.id.tv_description))
                    .setText(mNemsProfessionalContactModel.getTelecom());
            // The host activity must be a BaseActivity, or the cast throws when the number is
            // tapped. The number is read again from the model at click time.
            mPhoneNumberLayout.findViewById(R.id.tv_description).setOnClickListener(v -> Utils.doActionDial((BaseActivity) getActivity(), mNemsProfessionalContactModel.getTelecom()));
        } else {
            ((TextViewPlus) mPhoneNumberLayout.findViewById(R.id.tv_description))
                    .setText("--");
        }

        /*
            Organisation
         */
        ((TextViewPlus) mOrganisationLayout.findViewById(R.id.tv_title)).setText(R.string.organisation);
        // The organisation, team and speciality rows use the same rule: the model text when
        // StringUtils.isNotEmpty passes, otherwise "--".
        if (StringUtils.isNotEmpty(mNemsProfessionalContactModel.getOrgName())) {
            ((TextViewPlus) mOrganisationLayout.findViewById(R.id.tv_description))
                    .setText(mNemsProfessionalContactModel.getOrgName());
        } else {
            ((TextViewPlus) mOrganisationLayout.findViewById(R.id.tv_description))
                    .setText("--");
        }

        /*
            Team
         */
        ((TextViewPlus) mTeamLayout.findViewById(R.id.tv_title)).setText(R.string.team);
        if (StringUtils.isNotEmpty(mNemsProfessionalContactModel.getTeam())) {
            ((TextViewPlus) mTeamLayout.findViewById(R.id.tv_description))
                    .setText(mNemsProfessionalContactModel.getTeam());
        } else {
            ((TextViewPlus) mTeamLayout.findViewById(R.id.tv_description))
                    .setText("--");
        }

        /*
            Speciality
         */
        ((TextViewPlus) mSpecialityLayout.findViewById(R.id.tv_title)).setText(R.string.speciality);
        if (StringUtils.isNotEmpty(mNemsProfessionalContactModel.getSpeciality())) {
            ((TextViewPlus) mSpecialityLayout.findViewById(R.id.tv_description))
                    .setText(mNemsProfessionalContactModel.getSpeciality());
        } else {
            ((TextViewPlus) mSpecialityLayout.findViewById(R.id.tv_description))
                    .setText("--");
        }

        /*
            Start date
         */
        ((TextViewPlus) mStartDateLayout.findViewById(R.id.tv_title)).setText(R.string.start_date);
        // The raw start date string goes to DateTimeUtils.getDateInFormatFromUTC with a pattern of
        // day, short month name, four-digit year and 24-hour time.
        if (StringUtils.isNotEmpty(mNemsProfessionalContactModel.getStartDate())) {
            ((TextViewPlus) mStartDateLayout.findViewById(R.id.tv_description))
                    .setText(DateTimeUtils.getDateInFormatFromUTC(mNemsProfessionalContactModel.getStartDate(), "dd MMM yyyy HH:mm"));
        } else {
            ((TextViewPlus) mStartDateLayout.findViewById(R.id.tv_description))
                    .setText("--");
        }

        // A record that is already marked shows the disabled label at 0.3 alpha and never gets a
        // click listener.
        if(mNemsProfessionalContactModel.isIncorrectMarked()){
            mTvInCorrectMarked.setText(R.string.marked_as_incorrect);
            mTvInCorrectMarked.setEnabled(false);
            mTvInCorrectMarked.setAlpha(0.3f);
        } else {
            
            // Each click sends a request for this member id and record id. The label is disabled
            // only inside the callback, so it stays clickable until the callback runs.
            mTvInCorrectMarked.setOnClickListener(v ->
                    NemsMainController.getInstance().markIncorrectMessage(getActivity(),
                            mMemberId,
                            mNemsProfessionalContactModel.getId(),
                            () -> {
                                // The flag is stored on the model this fragment holds, so a later
                                // initViews on the same instance, after the view is rebuilt, takes
                                // the already-marked branch.
                                mNemsProfessionalContactModel.setIncorrectMarked(true);
                                mTvInCorrectMarked.setText(R.string.marked_as_incorrect);
                                mTvInCorrectMarked.setEnabled(false);
                                mTvInCorrectMarked.setAlpha(0.3f);
                            })
            );
        }
    }

    @Override
    public void onBackPressed() {
        // The back stack is popped asynchronously, as onCreate calls this while the fragment
        // manager is executing transactions; getActivity() must be attached here, or
        // requireNonNull throws.
        Objects.requireNonNull(getActivity()).getSupportFragmentManager().popBackStack();
        // The base class's back handling runs after the pop has been requested.
        super.onBackPressed();
    }
}
