/*
 * Shows one child family member's profile inside UserProfileDetailsActivity: name, photo, age, NHS
 * number and link state, newborn NEMS records, GP services, personal tools, proxy access and
 * birth-parent rows, plus a delete action. When the view is created, the fragment takes the family
 * and member models from the host activity and starts a member-details request. It then draws
 * every section from FamilyManager's copy of the member; a successful response later redraws only
 * the proxy-access text. UK settings and NemsUtils.showNems decide which sections appear, and rows
 * are greyed out with a yellow alert icon when the member is not GP-linked or not NEMS-subscribed.
 */
package com.velnoren.limited.Controllers.ToolsControllers.UserTools.Profiles;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.volley.NoConnectionError;
import com.android.volley.VolleyError;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.velnoren.limited.App;
import com.velnoren.limited.Controllers.GPSoC.BookAppointment.ManageAppointmentsController;
import com.velnoren.limited.Controllers.GPSoC.LinkClinic.GPLinkClinicController;
import com.velnoren.limited.Controllers.GPSoC.Messages.GPMessagesController;
import com.velnoren.limited.Controllers.GPSoC.Prescriptions.GPSoCPrescribingController;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseFragment;
import com.velnoren.limited.Controllers.NEMS.Common.NemsUtils;
import com.velnoren.limited.Controllers.NEMS.NemsMainController;
import com.velnoren.limited.Controllers.NEMS.ProfessionalContacts.NemsProfessionalContactsController;
import com.velnoren.limited.Controllers.NEMS.Subscribe.NemsSubscribeController;
import com.velnoren.limited.Controllers.NEMS.Vaccination.NemsVaccinatonController;
import com.velnoren.limited.Controllers.NEMS.Welcome.NemsWelcomeBabyController;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.Settings.UserInfoManager;
import com.velnoren.limited.GlideApp;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyMemberModel;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyModel;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.ToolModel;
import com.velnoren.limited.Model.ToolsModels.Profile.MemberDetailsModel;
import com.velnoren.limited.Model.ToolsModels.Profile.UserMemberDetailsModel;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.ResponseListener;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.Network.Security.AESUtil;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.CountryHelper;
import com.velnoren.limited.utils.DateTimeUtils;
import com.velnoren.limited.utils.DialogUtils;
import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.NetworkUtils;
import com.velnoren.limited.utils.PreferenceUtils;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.TextViewPlus;

import java.util.List;
import java.util.Objects;

/**
 * Expects to be attached to a UserProfileDetailsActivity, which supplies the member id, the family
 * models and the navigation actions. It redraws from FamilyManager data on creation and after an
 * edit result.
 */
public class ChildProfileDetailsFragment extends BaseFragment {

    /**
     * Container for the whole GP block; populateGPToolsForUser shows it only when the settings
     * country is the UK.
     */
    @BindView(R.id.view_group_gp_services_tools)
    ViewGroup view_group_gp_services_tools;
    /**
     * Its click listener, set in initViews, asks for confirmation before calling deleteChild.
     */
    @BindView(R.id.iv_delete_child)
    ImageView mDeleteChildButton;
    /**
     * Holds the five newborn NEMS rows, looked up by id inside this group; visible only for UK
     * settings with NEMS shown.
     */
    @BindView(R.id.view_group_new_born_details)
    ViewGroup mNewbornDetailsViewGroup;
    @BindView(R.id.view_group_gp_appointments)
    ViewGroup mGPAppointmentsViewGroup;
    @BindView(R.id.view_group_gp_messages)
    ViewGroup mGPMessagesViewGroup;
    @BindView(R.id.view_group_gp_prescription)
    ViewGroup mGPPrescriptionViewGroup;
    /**
     * NHS card with the number, birth date and the GP and NEMS link states; hidden outside the UK.
     */
    @BindView(R.id.vg_nhs_number_layout)
    ViewGroup mNhsNumberViewGroup;
    /**
     * GP clinic row. Its tv_link_gp shows the clinic title when linked and a link prompt
     * otherwise, and tapping it starts the clinic-link flow in both cases.
     */
    @BindView(R.id.view_group_link_gp_service)
    ViewGroup mLinkGPServices;
    /**
     * Holds the proxy-access, birth-mother and biological-father rows that populateOthers fills.
     */
    @BindView(R.id.view_group_others)
    ViewGroup mViewGroupOthers;
    @BindView(R.id.view_group_tools)
    ViewGroup view_group_tools;
    /**
     * Personal tools list; initViews gives it a new layout manager and adapter on each draw.
     */
    @BindView(R.id.rcv_tools)
    RecyclerView rcv_tools;
    /**
     * Opens the host activity's navigation drawer, whether or not any personal tools are listed.
     */
    @BindView(R.id.all_tools)
    View mAllTools;
    /**
     * Professional contacts row; it opens its screen only for NEMS-subscribed members.
     */
    @BindView(R.id.view_group_professional_contacts)
    View mProfessionalContactsView;
    /**
     * First taken from the activity in onViewCreated, then replaced in initViews by
     * FamilyManager's entry for the activity's member id. Click lambdas read this field when
     * tapped, not when created, so after a redraw they act on the newer model.
     */
    private FamilyMemberModel familyMemberModel;
    /**
     * Used to resolve the mother and father ids, and passed on to the activity's birth-parent
     * actions.
     */
    private FamilyModel familyModel;
    /**
     * Set in onAttach. Every navigation call and dialog in this fragment goes through it.
     */
    private UserProfileDetailsActivity mControllerActivity;
    // User Info data
    private UserMemberDetailsModel mUserMemberDetailsModel;

    /**
     * Builds the fragment and attaches the given bundle; a null bundle leaves the fragment without
     * arguments.
     */
    public static Fragment init(Bundle arguments) {
        Fragment fragment = new ChildProfileDetailsFragment();
        if (arguments != null) {
            fragment.setArguments(arguments);
        }

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The cast makes the host type a hard requirement; any other host fails at attach time,
        // not later at the first activity call.
        try
        {
            mControllerActivity = (UserProfileDetailsActivity) context;
        }
        catch (ClassCastException e)
        {
            // Rethrown with a message naming the context, so a crash log points straight at the
            // wrong host.
            throw new ClassCastException(context + " must extend UserProfileDetailsActivity");
        }
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_child_profile_details;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Both models are read before the request and the draw, because populateOthers needs
        // familyModel and initViews relies on the activity's member id.
        familyMemberModel = mControllerActivity.getFamilyMemberModel();
        familyModel = mControllerActivity.getFamilyModel();

        // Starting the request before drawing means initViews first shows blank proxy text; the
        // response handler fills it in later when the view still exists.
        getUserProfileDataFromAPI();
        initViews(view);
    }

    private void initViews(View view) {
        // Shows the host's menu; onActivityResult repeats this call each time it redraws.
        mControllerActivity.setMenuVisibility(true);

        // get updated familyMemberModel
        familyMemberModel = FamilyManager.INSTANCE.getMemberModel(mControllerActivity.getMemberId());

        ((TextView) view.findViewById(R.id.tv_name)).setText(familyMemberModel.getFullName());
        // The role check ignores case here, and any role other than Daughter or Son leaves the
        // name without a gender icon.
        if ("Daughter".equalsIgnoreCase(familyMemberModel.getRole())) {
            ((TextView) view.findViewById(R.id.tv_name)).setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, R.drawable.girl_icon, 0);
        } else if ("Son".equalsIgnoreCase(familyMemberModel.getRole())) {
            ((TextView) view.findViewById(R.id.tv_name)).setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, R.drawable.boy_icon, 0);
        }

        // The background drawable is loaded fresh from resources and tinted per gender below.
        ImageView imgProfile = (ImageView) view.findViewById(R.id.iv_profile_image);
        Drawable imgViewBackground = getResources().getDrawable(R.drawable.round_pointers_member);

        // With no image URL, Glide falls back to the error placeholder; the 30-pixel padding
        // insets that placeholder inside the round coloured background, while a real photo fills
        // the view.
        if (StringUtils.isEmpty(familyMemberModel.getProfileImage())) {
            imgProfile.setPadding(30, 30, 30, 30);
        } else {
            imgProfile.setPadding(0, 0, 0, 0);
        }

        // This check is case-sensitive and also covers a null role. Only exactly Daughter takes
        // the female colour and placeholder; every other value, null included, takes the male
        // branch.
        if (familyMemberModel.getRole() != null && familyMemberModel.getRole().equals("Daughter")) {
            imgViewBackground.setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.female_thumbnail_color_1), PorterDuff.Mode.MULTIPLY));
            imgProfile.setBackground(imgViewBackground);

            // The stored image URL is decrypted before loading. A failed load shows the gendered
            // placeholder, the image is circle-cropped to match the round background, and it
            // cross-fades in. The application context ties the request to the app's lifetime
            // rather than this fragment's.
            GlideApp.with(App.getAppContext())
                    .load(AESUtil.decryptImageUrl(familyMemberModel.getProfileImage()))
                    .error(R.drawable.ic_girl_image_60_x_60)
                    .transform(new CircleCrop())
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(imgProfile);


        } else {
            // Same as the Daughter branch, except for the male tint and the boy placeholder.
            imgViewBackground.setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.male_thumbnail_color_1), PorterDuff.Mode.MULTIPLY));
            imgProfile.setBackground(imgViewBackground);

            GlideApp.with(App.getAppContext())
                    .load(AESUtil.decryptImageUrl(familyMemberModel.getProfileImage()))
                    .error(R.drawable.ic_boy_image_60_x_60)
                    .transform(new CircleCrop())
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(imgProfile);
        }

        ((TextViewPlus)view.findViewById(R.id.tv_child_age)).setText(familyMemberModel.getAge());

        // Each populate method shows, hides, enables or disables its own section, so a redraw from
        // onActivityResult brings every section up to date with the latest member model.
        populateNhsNumberDetails(view);
        populateNewbornDetails();
        populateGPToolsForUser();
        populateProfessionalContacts();
        // Passes the freshly looked-up model; inside the method this parameter shadows the field
        // of the same name.
        populateToolsForUser(familyMemberModel);
        populateOthers();

        // Hides the keyboard before the dialog opens. Yes deletes the child by id; No only
        // dismisses the dialog.
        mDeleteChildButton.setOnClickListener(view16 -> {
            Utils.hideKeyboard(mControllerActivity);
            AlertDialog.Builder delDialog = new AlertDialog.Builder(mControllerActivity);
            delDialog.setTitle(R.string.app_name).setMessage(R.string.delete_confirm_message).setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    deleteChild(familyMemberModel.getId());
                }
            }).setNegativeButton(android.R.string.no, null);
            AlertDialog dialog = delDialog.create();
            dialog.show();
            // AlertDialog builds its message and button views when it is shown, so the typeface
            // change has to come after show().
            Utils.changeTypefaceInDialog(dialog);
        });
    }

    /**
     * Runs only for UK settings; elsewhere the whole NHS card is hidden.
     */
    private void populateNhsNumberDetails(View view) {
        if (CountryHelper.isSettingsCountryUK()) {
            mNhsNumberViewGroup.setVisibility(View.VISIBLE);

            // The number and birth date are written only when non-empty; otherwise the layout's
            // own text stays.
            if (StringUtils.isNotEmpty(familyMemberModel.getNhs_number())) {
                ((TextView)view.findViewById(R.id.tv_nhs_number_value)).setText(familyMemberModel.getNhs_number());
            }

            // The birth date is rendered with the pattern dd MMM yyyy: two-digit day, short month
            // name, four-digit year.
            if (StringUtils.isNotEmpty(familyMemberModel.getBirthDate())) {
                ((TextView)view.findViewById(R.id.tv_date_value)).setText(DateTimeUtils.getDateAsFormattedString(familyMemberModel.getBirthDate(), "dd MMM yyyy"));
            }

            // Linked members get the thumbs-up text and no action link. Unlinked members get the
            // not-linked icon and a visible action that starts the GP clinic-link flow.
            if (familyMemberModel.isGPLinked()) {
                ((TextViewPlus)view.findViewById(R.id.tv_gp_link_details)).setText(R.string.link_to_gp);
                ((TextViewPlus)view.findViewById(R.id.tv_gp_link_details)).setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_thumb_up_green, 0, 0, 0);
                view.findViewById(R.id.tv_action_link_gp).setVisibility(View.GONE);
            } else {
                ((TextViewPlus)view.findViewById(R.id.tv_gp_link_details)).setText(R.string.not_linked_to_nhs_gp);
                ((TextViewPlus)view.findViewById(R.id.tv_gp_link_details)).setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_not_linked, 0, 0, 0);
                view.findViewById(R.id.tv_action_link_gp).setVisibility(View.VISIBLE);
                view.findViewById(R.id.tv_action_link_gp).setOnClickListener(view15 -> onHandleGPLinkActionClick());
            }

            // The NEMS line has three states, checked in this order: subscribed, approval pending,
            // not linked. A member flagged both subscribed and pending therefore shows as linked.
            if(NemsUtils.showNems()) {
                if (familyMemberModel.getNemsSubscriptionStatus()) {
                    // The action link is hidden in both the subscribed and the pending state, so a
                    // new subscription can be started only from the not-linked state.
                    view.findViewById(R.id.tv_action_link_nhs).setVisibility(View.GONE);
                    ((TextViewPlus) view.findViewById(R.id.tv_nhs_link_details)).setText(R.string.linked_to_nhs_nems);
                    ((TextViewPlus) view.findViewById(R.id.tv_nhs_link_details)).setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_thumb_up_green, 0, 0, 0);
                } else if (familyMemberModel.isNemsLegitimateRelationShipPending()) {
                    ((TextViewPlus) view.findViewById(R.id.tv_nhs_link_details)).setText(R.string.nhs_nems_approval_pending);
                    ((TextViewPlus) view.findViewById(R.id.tv_nhs_link_details)).setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_yellow_alert_icon, 0, 0, 0);
                    view.findViewById(R.id.tv_action_link_nhs).setVisibility(View.GONE);
                } else {
                    ((TextViewPlus) view.findViewById(R.id.tv_nhs_link_details)).setText(R.string.not_linked_to_nhs_nems);
                    ((TextViewPlus) view.findViewById(R.id.tv_nhs_link_details)).setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_not_linked, 0, 0, 0);
                    view.findViewById(R.id.tv_action_link_nhs).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.tv_action_link_nhs).setOnClickListener(view14 -> onHandleNHSLinkActionClick());
                }
            } else {
                // With NEMS hidden, the NEMS status text and its action are both removed, leaving
                // only the NHS number, birth date and GP line.
                view.findViewById(R.id.tv_action_link_nhs).setVisibility(View.GONE);
                view.findViewById(R.id.tv_nhs_link_details).setVisibility(View.GONE);
            }

        } else {
            mNhsNumberViewGroup.setVisibility(View.GONE);
        }
    }

    /**
     * The newborn rows need both UK settings and NEMS shown; their taps open screens only for
     * subscribed members.
     */
    private void populateNewbornDetails() {
        if (CountryHelper.isSettingsCountryUK() && NemsUtils.showNems()) {
            mNewbornDetailsViewGroup.setVisibility(View.VISIBLE);

            // The five rows share one row layout with menu_icon, menu_title and iv_right_arrow
            // children, so they are filled by id inside each row.
            final View birthDetailsView = mNewbornDetailsViewGroup.findViewById(R.id.view_group_birth_details);
            final View nipeView = mNewbornDetailsViewGroup.findViewById(R.id.view_group_nipe);
            final View bloodSpotView = mNewbornDetailsViewGroup.findViewById(R.id.view_group_blood_spot_test);
            final View hearingView = mNewbornDetailsViewGroup.findViewById(R.id.view_group_hearing_screening);
            final View vaccinationView = mNewbornDetailsViewGroup.findViewById(R.id.view_group_vaccination_records);

            ((ImageView)birthDetailsView.findViewById(R.id.menu_icon)).setImageResource(R.drawable.ic_nems_birth_details);
            ((TextViewPlus)birthDetailsView.findViewById(R.id.menu_title)).setText(R.string.birth_details);

            ((ImageView)nipeView.findViewById(R.id.menu_icon)).setImageResource(R.drawable.ic_nems_nipe);
            ((TextViewPlus)nipeView.findViewById(R.id.menu_title)).setText(R.string.nipe);

            ((ImageView)bloodSpotView.findViewById(R.id.menu_icon)).setImageResource(R.drawable.ic_nems_blood_spot_test);
            ((TextViewPlus)bloodSpotView.findViewById(R.id.menu_title)).setText(R.string.blood_spot_test_outcome);

            ((ImageView)hearingView.findViewById(R.id.menu_icon)).setImageResource(R.drawable.ic_nems_hearing_screening);
            ((TextViewPlus)hearingView.findViewById(R.id.menu_title)).setText(R.string.hearing_screening);

            ((ImageView)vaccinationView.findViewById(R.id.menu_icon)).setImageResource(R.drawable.ic_immunisation);
            ((TextViewPlus)vaccinationView.findViewById(R.id.menu_title)).setText(R.string.vaccination_records);

            // For subscribed members each row opens its NEMS screen with the member id. The birth,
            // NIPE and blood-spot rows also pass the full name, and the birth row passes the role.
            if (familyMemberModel.getNemsSubscriptionStatus()) {
                birthDetailsView.setEnabled(true);
                birthDetailsView.setOnClickListener(view -> {
                    NemsWelcomeBabyController.showBirthDetailsScreen(mControllerActivity, familyMemberModel.getId(), familyMemberModel.getFullName(), familyMemberModel.getRole());
                });

                nipeView.setEnabled(true);
                nipeView.setOnClickListener(view -> {
                    NemsMainController.getInstance().showNemsNIPEOutcomeScreen(
                            mControllerActivity, familyMemberModel.getId(), familyMemberModel.getFullName(), 0);
                });

                bloodSpotView.setEnabled(true);
                bloodSpotView.setOnClickListener(view -> {
                    NemsMainController.getInstance().showNemsBloodTestOutcomeScreen(
                            mControllerActivity, familyMemberModel.getId(), familyMemberModel.getFullName(), 0);
                });

                hearingView.setEnabled(true);
                hearingView.setOnClickListener(view -> {
                    NemsMainController.getInstance().showNemsHearingScreeningScreen(
                            mControllerActivity, familyMemberModel.getId(), familyMemberModel.getFullName(), 0);
                });

                vaccinationView.setEnabled(true);
                vaccinationView.setOnClickListener(view -> {
                    // The vaccination list is opened with getActivity() rather than the stored
                    // host activity reference.
                    NemsVaccinatonController.showVaccinationListScreen(getActivity(), familyMemberModel.getId());
                });

            } else {
                // Unsubscribed members get disabled rows and no click listeners from this method.
                disableViewDetails(birthDetailsView);
                disableViewDetails(nipeView);
                disableViewDetails(bloodSpotView);
                disableViewDetails(hearingView);
                disableViewDetails(vaccinationView);
            }

        } else {
            mNewbornDetailsViewGroup.setVisibility(View.GONE);
        }
    }

    /**
     * Disables the row and dims its icon and title to half opacity. The right arrow becomes a
     * yellow alert icon. A disabled view ignores taps even if an earlier draw gave it a click
     * listener.
     */
    private void disableViewDetails(View view) {
        view.setEnabled(false);
        view.findViewById(R.id.menu_icon).setAlpha(0.5f);
        view.findViewById(R.id.menu_title).setAlpha(0.5f);
        ((ImageView)view.findViewById(R.id.iv_right_arrow)).setImageResource(R.drawable.ic_yellow_alert_icon);
    }

    /**
     * Undoes disableViewDetails: enabled, full opacity and the normal right arrow. A redraw uses
     * it so that rows disabled earlier become usable again.
     */
    private void enableViewDetails(View view) {
        view.setEnabled(true);
        view.findViewById(R.id.menu_icon).setAlpha(1.0f);
        view.findViewById(R.id.menu_title).setAlpha(1.0f);
        ((ImageView)view.findViewById(R.id.iv_right_arrow)).setImageResource(R.drawable.right_arrow);
    }

    /**
     * The professional contacts row is shown for UK settings with NEMS shown; it opens contacts
     * only for subscribed members and is dimmed otherwise.
     */
    private void populateProfessionalContacts() {
        if (CountryHelper.isSettingsCountryUK() && NemsUtils.showNems()) {
            mProfessionalContactsView.setVisibility(View.VISIBLE);
            ((ImageView)mProfessionalContactsView.findViewById(R.id.menu_icon)).setImageResource(R.drawable.ic_professional_contacts_group);
            ((TextViewPlus)mProfessionalContactsView.findViewById(R.id.menu_title)).setText(R.string.professional_contacts);

            if (familyMemberModel.getNemsSubscriptionStatus()) {
                // Opens the contacts screen for this member's id.
                mProfessionalContactsView.setOnClickListener(view -> NemsProfessionalContactsController.startProfessionalContacts(mControllerActivity, familyMemberModel.getId(), 0));
            } else {
                mProfessionalContactsView.setEnabled(false);
                mProfessionalContactsView.findViewById(R.id.menu_icon).setAlpha(0.5f);
                mProfessionalContactsView.findViewById(R.id.menu_title).setAlpha(0.5f);
                ((ImageView)mProfessionalContactsView.findViewById(R.id.iv_right_arrow)).setImageResource(R.drawable.ic_yellow_alert_icon);
            }

        } else {
            mProfessionalContactsView.setVisibility(View.GONE);
        }
    }

    /**
     * Asks the member model for its Personal tools with the argument 5. An empty result hides the
     * tools group, while a non-empty one gets a vertical list whose adapter treats every row as a
     * personal tool.
     */
    private void populateToolsForUser(FamilyMemberModel familyMemberModel) {
        List<ToolModel> toolModels = familyMemberModel.getToolsForType("Personal", 5);
        if (toolModels.size() > 0) {
            view_group_tools.setVisibility(View.VISIBLE);
            ToolsAdapter mAdapter = new ToolsAdapter(toolModels, true);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
            mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rcv_tools.setLayoutManager(mLayoutManager);
            rcv_tools.setAdapter(mAdapter);
        } else {
            view_group_tools.setVisibility(View.GONE);
        }
        // This listener is set whether or not the list is empty.
        mAllTools.setOnClickListener(view -> mControllerActivity.openNavDrawer());
    }

    /**
     * Runs only for UK settings. The clinic model is read for every UK member before the link
     * check, so getClinicDetailsModel must return a value here.
     */
    private void populateGPToolsForUser() {
        if (CountryHelper.isSettingsCountryUK()) {
            view_group_gp_services_tools.setVisibility(View.VISIBLE);

            ((TextViewPlus)mLinkGPServices.findViewById(R.id.menu_title)).setText(R.string.gp);
            ((TextViewPlus)mLinkGPServices.findViewById(R.id.tv_link_gp)).setText(familyMemberModel.getClinicDetailsModel().getTitle());
            ((TextViewPlus)mLinkGPServices.findViewById(R.id.tv_link_gp)).setTextColor(getResources().getColor(R.color.black));

            ((ImageView)mGPPrescriptionViewGroup.findViewById(R.id.menu_icon)).setImageResource(R.drawable.ic_menu_prescriptions);
            ((TextViewPlus)mGPPrescriptionViewGroup.findViewById(R.id.menu_title)).setText(R.string.prescriptions);

            ((ImageView)mGPAppointmentsViewGroup.findViewById(R.id.menu_icon)).setImageResource(R.drawable.ic_menu_appointments);
            ((TextViewPlus)mGPAppointmentsViewGroup.findViewById(R.id.menu_title)).setText(R.string.appointments);

            ((ImageView)mGPMessagesViewGroup.findViewById(R.id.menu_icon)).setImageResource(R.drawable.ic_menu_messages);
            ((TextViewPlus)mGPMessagesViewGroup.findViewById(R.id.menu_title)).setText(R.string.messages);

            // Linked members get enabled rows that open prescriptions, appointments and messages
            // for this member id. Unlinked members get the accent-coloured link prompt in place of
            // the clinic title, and dimmed rows.
            if (familyMemberModel.isGPLinked()) {
                enableViewDetails(mGPPrescriptionViewGroup);
                enableViewDetails(mGPAppointmentsViewGroup);
                enableViewDetails(mGPMessagesViewGroup);

                mGPPrescriptionViewGroup.setOnClickListener(view -> GPSoCPrescribingController.getInstance().startPrescriptionsActivity(mControllerActivity, familyMemberModel.getId()));

                mGPAppointmentsViewGroup.setOnClickListener(view -> ManageAppointmentsController.getInstance().startManageAppointmentActivity(mControllerActivity, familyMemberModel.getId()));

                mGPMessagesViewGroup.setOnClickListener(view -> GPMessagesController.getInstance().showGpMessageActivity(mControllerActivity, familyMemberModel.getId()));
            } else {
                ((TextViewPlus)mLinkGPServices.findViewById(R.id.tv_link_gp)).setText(R.string.link_gp);
                ((TextViewPlus)mLinkGPServices.findViewById(R.id.tv_link_gp)).setTextColor(getResources().getColor(R.color.accent));

                disableViewDetails(mGPPrescriptionViewGroup);
                disableViewDetails(mGPAppointmentsViewGroup);
                disableViewDetails(mGPMessagesViewGroup);
            }

            // Set in both branches, so the clinic row always leads into the GP link flow, with the
            // same arguments as the NHS card's GP action.
            mLinkGPServices.setOnClickListener(view -> GPLinkClinicController.getInstance().handleClinicState(familyMemberModel.getId(), getActivity(), 1));

        } else {
            view_group_gp_services_tools.setVisibility(View.GONE);
        }
    }

    /**
     * Action from the NHS card's not-linked NEMS state; starts the subscription flow for this
     * member with the flag set to true.
     */
    private void onHandleNHSLinkActionClick() {
        NemsSubscribeController.getInstance().startSubscribeNemsController(mControllerActivity, familyMemberModel, true);
    }

    /**
     * Action from the NHS card's not-linked GP state.
     */
    private void onHandleGPLinkActionClick() {
        GPLinkClinicController.getInstance().handleClinicState(familyMemberModel.getId(), getActivity(), 1);
    }

    /**
     * The proxy-access row needs UK settings and NEMS shown. The birth-mother and
     * biological-father rows are filled and clickable in every case.
     */
    private void populateOthers() {
        View proxyAccessView = mViewGroupOthers.findViewById(R.id.view_group_nems_proxy_access);
        if (CountryHelper.isSettingsCountryUK() && NemsUtils.showNems()) {
            proxyAccessView.setVisibility(View.VISIBLE);
            // Fills the row's link text from the pending flag and any stored member details; on
            // the first draw the details are usually not loaded yet.
            nemsProxyAccessForText(proxyAccessView.findViewById(R.id.menu_link));

            ((TextViewPlus)proxyAccessView.findViewById(R.id.menu_title)).setText(R.string.nems_proxy_access);

            // The pending flag is checked at tap time. A pending request shows the request-success
            // screen again; otherwise the proxy-access flow starts.
            proxyAccessView.setOnClickListener(view -> {
                if (familyMemberModel.isNemsLegitimateRelationShipPending()) {
                    NemsSubscribeController.nemsProxyAccessRequestSuccess(getActivity());
                } else {
                    NemsSubscribeController.startNemsProxyController(mControllerActivity, familyMemberModel);
                }
            });

        } else {
            proxyAccessView.setVisibility(View.GONE);
        }

        // Parent rows hand the member and its family to the host activity, which runs the chosen
        // action.
        View birthMotherView = mViewGroupOthers.findViewById(R.id.view_group_birth_mother);
        ((TextViewPlus)birthMotherView.findViewById(R.id.menu_title)).setText(R.string.birth_mother);
        birthMotherView.setOnClickListener(view -> mControllerActivity.birthMotherAction(mControllerActivity, familyMemberModel, familyModel));

        View biologicalFatherView = mViewGroupOthers.findViewById(R.id.view_group_biological_father);
        ((TextViewPlus)biologicalFatherView.findViewById(R.id.menu_title)).setText(R.string.biological_father);
        biologicalFatherView.setOnClickListener(view -> mControllerActivity.biologicalFatherAction(mControllerActivity, familyMemberModel, familyModel));

        // A set mother id that resolves within this family shows the mother's full name, or her
        // email when the name is empty, in black. A null id or one not found in the family shows
        // the accent-coloured set prompt.
        if (familyMemberModel.getMother_id() != null) {
            FamilyMemberModel motherModel =  FamilyManager.INSTANCE.getFamilyMemberForFamily(familyModel, familyMemberModel.getMother_id());
            if (motherModel != null) {
                String motherFullName = motherModel.getFullName();
                if (StringUtils.isEmpty(motherFullName)) {
                    motherFullName = motherModel.getEmail();
                }
                ((TextViewPlus)birthMotherView.findViewById(R.id.menu_link)).setText(motherFullName);
                ((TextViewPlus)birthMotherView.findViewById(R.id.menu_link)).setTextColor(getResources().getColor(R.color.black));

            } else {
                ((TextViewPlus)birthMotherView.findViewById(R.id.menu_link)).setText(R.string.action_set);
                ((TextViewPlus)birthMotherView.findViewById(R.id.menu_link)).setTextColor(getResources().getColor(R.color.accent));
            }
        } else {
            ((TextViewPlus)birthMotherView.findViewById(R.id.menu_link)).setText(R.string.action_set);
            ((TextViewPlus)birthMotherView.findViewById(R.id.menu_link)).setTextColor(getResources().getColor(R.color.accent));
        }

        // Same resolution as the mother row, using the biological father id.
        if (familyMemberModel.getBiologicalFatherId() != null) {
            FamilyMemberModel fatherModel =  FamilyManager.INSTANCE.getFamilyMemberForFamily(familyModel, familyMemberModel.getBiologicalFatherId());
            if (fatherModel != null) {
                String fatherFullName = fatherModel.getFullName();
                if (StringUtils.isEmpty(fatherFullName)) {
                    fatherFullName = fatherModel.getEmail();
                }
                ((TextViewPlus)biologicalFatherView.findViewById(R.id.menu_link)).setText(fatherFullName);
                ((TextViewPlus)biologicalFatherView.findViewById(R.id.menu_link)).setTextColor(getResources().getColor(R.color.black));

            } else {
                ((TextViewPlus)biologicalFatherView.findViewById(R.id.menu_link)).setText(R.string.action_set);
                ((TextViewPlus)biologicalFatherView.findViewById(R.id.menu_link)).setTextColor(getResources().getColor(R.color.accent));
            }
        } else {
            ((TextViewPlus)biologicalFatherView.findViewById(R.id.menu_link)).setText(R.string.action_set);
            ((TextViewPlus)biologicalFatherView.findViewById(R.id.menu_link)).setTextColor(getResources().getColor(R.color.accent));
        }
    }

    /**
     * Offline, only an alert is shown and no request or progress dialog starts, so the stored
     * details stay null.
     */
    private void getUserProfileDataFromAPI() {
        if (!NetworkUtils.isNetworkAvailable()) {
            Utils.makeAlert(mControllerActivity, getString(R.string.network_error));
            return;
        }

        // Asks for the details of the member the activity shows, passed as the member_id query
        // parameter.
        String url = ApiConfig.ENDPOINT_GET_PROFILE_MEMBER_DETAILS + "?member_id=" + mControllerActivity.getMemberId();
        LogUtils.LOGD(TAG, "RequestUrl: " + url);
        // The progress dialog is dismissed in both the success and the error callback.
        DialogUtils.showProgressDialog(mControllerActivity, R.string.please_wait);

        RestProcessor.INSTANCE.doGet(url, new ResponseListener<UserMemberDetailsModel>() {
            @Override
            public void onRestResponse(UserMemberDetailsModel userMemberDetailsModel) {
                DialogUtils.dismissProgressDialog();

                // The callback can arrive after the fragment is detached. getActivity() may then
                // be null when the alert is made, and details are stored without touching the
                // unbound views.
                if (userMemberDetailsModel.getStatus() == IConstants.SUCCESS_CODE) {
                    // The response is stored even when the view is gone, so a later redraw can use
                    // it.
                    mUserMemberDetailsModel = userMemberDetailsModel;
                    if (getView() != null) {
                        renderDataFromResponse();
                    }
                } else {
                    // A response with a non-success status shows its error message and leaves the
                    // stored details unchanged.
                    Utils.makeAlert(getActivity(), userMemberDetailsModel.getError());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                DialogUtils.dismissProgressDialog();

                // Only a connection failure produces an alert; other Volley errors just close the
                // progress dialog.
                if (error instanceof NoConnectionError) {
                    Utils.makeAlert(getActivity(), R.string.network_error);
                }
            }
        }, UserMemberDetailsModel.class);
    }

    /**
     * Redraws only the proxy-access text, and only when the response carried member details.
     */
    private void renderDataFromResponse() {
        if (mUserMemberDetailsModel != null && mUserMemberDetailsModel.getMemberDetails() != null) {
            nemsProxyAccessForText(mViewGroupOthers.findViewById(R.id.view_group_nems_proxy_access).findViewById(R.id.menu_link));
        }
    }

    /**
     * Approval pending takes priority over stored details. With details, the text depends on the
     * size of the proxy-access member list and whether it holds the current user's id. With no
     * details, the text is left empty.
     */
    private void nemsProxyAccessForText(TextViewPlus proxyText) {
        if (familyMemberModel.isNemsLegitimateRelationShipPending()) {
            proxyText.setText(R.string.approval_pending);
            proxyText.setTextColor(getResources().getColor(R.color.accent));

        } else if (mUserMemberDetailsModel != null) {
            MemberDetailsModel memberDetailsModel = mUserMemberDetailsModel.getMemberDetails();
            int proxyMembersCount = memberDetailsModel.getNemsProxyAccessMembers().size();

            // Worked cases: with the current user and two others, the count is 3 and the message
            // gets "2"; with only the current user it says you; with two other members it gets
            // "2"; an empty list gives the no-proxy text.
            if (proxyMembersCount > 0) {
                String currentUserId = UserInfoManager.INSTANCE.getCurrentUserId();
                if (memberDetailsModel.getNemsProxyAccessMembers().contains(currentUserId)) {
                    if (proxyMembersCount > 1) {
                        proxyText.setText(getString(R.string.nems_proxy_access_message_you_and_others, String.valueOf(proxyMembersCount - 1)));
                    } else {
                        proxyText.setText(R.string.you);
                    }
                } else {
                    proxyText.setText(getString(R.string.nems_proxy_access_message_others, String.valueOf(proxyMembersCount)));
                }
            } else {
                proxyText.setText(R.string.no_proxy_access);
            }

        } else {
            proxyText.setText("");
        }
    }

    @Override
    public void onBackPressed() {
        // Pops this fragment off the host's back stack at once, before the base handling runs.
        // requireNonNull fails fast if the fragment was never attached.
        Objects.requireNonNull(mControllerActivity).getSupportFragmentManager().popBackStackImmediate();
        super.onBackPressed();
    }

    /**
     * Offline, the user is alerted and nothing is sent.
     */
    private void deleteChild(final String memberId) {
        if (!NetworkUtils.isNetworkAvailable()) {
            Utils.makeAlert(mControllerActivity, getString(R.string.network_error));
            return;
        }
        // With member id 42 the request goes to the base URL followed by
        // /member/42/delete_child.json?, sent with the basic auth header.
        String url = ApiConfig.getApiBaseUrl() + "/member/" + memberId + "/delete_child.json?";
        LogUtils.LOGD(TAG, "RequestUrl : " + url);

        DialogUtils.showProgressDialog(mControllerActivity, R.string.please_wait);

        RestProcessor.INSTANCE.doDelete(RestProcessor.BASIC_AUTH_HEADER, url, response -> {
            // Cached family data is refreshed on every response, even a null or failed one, and
            // again on success.
            FamilyManager.INSTANCE.requestUpdateFamiliesData();

            if (response != null) {
                // On success, user info is refreshed as well, and the dashboard and events are
                // flagged to refresh before the activity closes with a slide back.
                if (response.optInt("status") == IConstants.SUCCESS_CODE) {
                    LogUtils.LOGD(TAG,"ApiResponse :" + response);
                    FamilyManager.INSTANCE.requestUpdateFamiliesData();
                    UserInfoManager.INSTANCE.requestUpdateUserInfoData();
                    PreferenceUtils.saveShouldRefreshDashboard(true);
                    PreferenceUtils.saveShouldRefreshEvents(true);
                    DialogUtils.dismissProgressDialog();
                    finishActivity();
                    mControllerActivity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                } else {
                    // A non-success status or a null response also closes the activity with the
                    // same slide, but without refreshing user info or setting the refresh flags.
                    finishActivity();
                    mControllerActivity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                }
            } else {
                finishActivity();
                mControllerActivity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        }, error -> {
            // A network error keeps the screen open: the error is logged, the progress dialog
            // closed and a generic API error shown.
            LogUtils.LOGE(TAG, "VolleyError", error);
            DialogUtils.dismissProgressDialog();
            Utils.makeAlert(mControllerActivity, R.string.api_error);
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Request code REQ_EDIT_MEMBER with RESULT_OK redraws the whole screen from the latest FamilyManager
        // data.
        if (resultCode == Activity.RESULT_OK && requestCode == UserProfileDetailsActivity.REQ_EDIT_MEMBER) {
            // requireView throws if the view is gone when the result arrives.
            initViews(requireView());
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    // Adapter class for Tools
    private class ToolsAdapter extends RecyclerView.Adapter<ToolListItemHolder> {

        /**
         * Held by reference; its size is the row count.
         */
        private List<ToolModel> toolModels;
        /**
         * True means every row is enabled and opens its tool. False ties each row's state to the
         * member's GP link and sets no click listener. This fragment only passes true.
         */
        private boolean personalTools;

        public ToolsAdapter(List<ToolModel> toolModels, boolean personalTools) {
            this.toolModels = toolModels;
            this.personalTools = personalTools;
        }

        /**
         * Inflated against the parent without attaching, so the RecyclerView adds the row itself
         * with the parent's layout params.
         */
        @Override
        public ToolListItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.tool_list_item, parent, false);

            return new ToolListItemHolder(itemView);
        }

        /**
         * Every bind resets the enabled state, opacity and arrow, because recycled holders keep
         * the look of the previous row.
         */
        @Override
        public void onBindViewHolder(ToolListItemHolder holder, int position) {
            final ToolModel toolModel = toolModels.get(position);
            holder.menu_title.setText(toolModel.getTitle());
            // The icon comes from the tool's identifier, not its title.
            holder.menu_icon.setImageResource(Utils.getDrawableForToolName(toolModel.getIdentifier()));
            if (personalTools) {
                holder.itemView.setEnabled(true);
                holder.menu_title.setAlpha(1.0f);
                holder.menu_icon.setAlpha(1.0f);
                holder.iv_right_arrow.setImageResource(R.drawable.right_arrow);

                // The listener goes on the row's root layout and opens the tool by identifier
                // through the host activity.
                holder.parentLayout.setOnClickListener(view -> mControllerActivity.openUserTools(toolModel.getIdentifier()));
            } else {
                holder.itemView.setEnabled(familyMemberModel.isGPLinked());
                if (familyMemberModel.isGPLinked()) {
                    holder.menu_title.setAlpha(1.0f);
                    holder.menu_icon.setAlpha(1.0f);
                    holder.iv_right_arrow.setImageResource(R.drawable.right_arrow);
                } else {
                    holder.menu_title.setAlpha(0.5f);
                    holder.menu_icon.setAlpha(0.5f);
                    holder.iv_right_arrow.setImageResource(R.drawable.ic_yellow_alert_icon);
                }
            }
        }

        @Override
        public int getItemCount() {
            return toolModels.size();
        }
    }

    /**
     * Looks up the row's child views once per inflated row, so binding only sets their values.
     */
    private static class ToolListItemHolder extends RecyclerView.ViewHolder {
        ConstraintLayout parentLayout;
        ImageView menu_icon, iv_right_arrow;
        TextViewPlus menu_title;

        public ToolListItemHolder(View itemView) {
            super(itemView);
            parentLayout = itemView.findViewById(R.id.parent_layout);
            menu_icon = itemView.findViewById(R.id.menu_icon);
            menu_title = itemView.findViewById(R.id.menu_title);
            iv_right_arrow = itemView.findViewById(R.id.iv_right_arrow);
        }
    }
}
