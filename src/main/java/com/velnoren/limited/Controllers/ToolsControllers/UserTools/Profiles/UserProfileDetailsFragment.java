/*
 * Shows one family member's profile: name, picture, UK-only NHS number, birth date, GP and NEMS
 * link status, GP service rows and a list of personal tools. onViewCreated first starts a
 * member-details request, then builds every view from the member model that FamilyManager holds
 * for the hosting activity's member id. A successful response is kept in mUserMemberDetailsModel,
 * and renderDataFromResponse applies its proxy-access text; it runs at the end of each build and
 * again when a response arrives while the view exists. Row clicks hand off to the GP, appointment,
 * health-record, proxy and NEMS controllers, and a successful member edit rebuilds the views from
 * fresh member data.
 */
package com.velnoren.limited.Controllers.ToolsControllers.UserTools.Profiles;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.volley.NoConnectionError;
import com.android.volley.VolleyError;
import com.velnoren.limited.Controllers.GPSoC.BookAppointment.ManageAppointmentsController;
import com.velnoren.limited.Controllers.GPSoC.HealthRecords.GPHealthRecordsController;
import com.velnoren.limited.Controllers.GPSoC.LinkClinic.GPLinkClinicController;
import com.velnoren.limited.Controllers.GPSoC.PatientProxy.AddProxyPatientsManager;
import com.velnoren.limited.Controllers.GPSoC.Prescriptions.GPSoCPrescribingController;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseActivity;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseFragment;
import com.velnoren.limited.Controllers.NEMS.Common.NemsUtils;
import com.velnoren.limited.Controllers.NEMS.Subscribe.NemsSubscribeController;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.Settings.UserInfoManager;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyMemberModel;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.ToolModel;
import com.velnoren.limited.Model.ToolsModels.Profile.MemberDetailsModel;
import com.velnoren.limited.Model.ToolsModels.Profile.UserMemberDetailsModel;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.ResponseListener;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.CountryHelper;
import com.velnoren.limited.utils.DateTimeUtils;
import com.velnoren.limited.utils.DialogUtils;
import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.NetworkUtils;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.TextViewPlus;

import java.util.List;

/**
 * Must be hosted by a UserProfileDetailsActivity, which supplies the member id, menu visibility
 * and tool navigation used below.
 */
public class UserProfileDetailsFragment extends BaseFragment {


    @BindView(R.id.rcv_tools)
    RecyclerView rcv_tools;

    @BindView(R.id.view_group_tools)
    ViewGroup view_group_tools;

    @BindView(R.id.view_group_others)
    ViewGroup view_group_others;

    @BindView(R.id.view_group_link_gp_service)
    ViewGroup view_group_link_gp_service;

    @BindView(R.id.view_group_link_gp_proxy_access)
    ViewGroup view_group_link_gp_proxy_access;

    @BindView(R.id.view_group_gp_services_tools)
    ViewGroup view_group_gp_services_tools;

    /**
     * The three GP rows share the menu_icon, menu_title and iv_right_arrow child ids that
     * enableViewDetails and disableViewDetails rely on.
     */
    @BindView(R.id.view_group_gp_prescription)
    ViewGroup mGPPrescriptionViewGroup;

    @BindView(R.id.view_group_gp_appointments)
    ViewGroup mGPAppointmentsViewGroup;

    @BindView(R.id.view_group_gp_health_records)
    ViewGroup mGPHealthRecordsViewGroup;

    @BindView(R.id.vg_nhs_number)
    ViewGroup mNhsNumberViewGroup;

    /**
     * Set in onAttach, so it is available before onViewCreated issues the request and builds the
     * views.
     */
    private UserProfileDetailsActivity mControllerActivity;
    /**
     * Null until initViews runs; nemsProxyAccessForText, the click listeners and ToolsAdapter
     * dereference it, so they must not run before the first build.
     */
    private FamilyMemberModel familyMemberModel;
    /**
     * Null until a response with a success status arrives; while it is null the proxy texts fall
     * back to "none" or an empty string. Being a fragment field, it survives a view rebuild.
     */
    private UserMemberDetailsModel mUserMemberDetailsModel;

    /**
     * A null bundle leaves the fragment with no arguments rather than an empty bundle.
     */
    public static Fragment init(Bundle args) {
        UserProfileDetailsFragment fragment = new UserProfileDetailsFragment();
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_user_profile_details;
    }

    /**
     * A host of the wrong type fails at attach time with a ClassCastException naming the context,
     * not later at first use.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {

            mControllerActivity = (UserProfileDetailsActivity) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context + " must extend UserProfileDetailsActivity");
        }
    }

    /**
     * The request is started before the views are built so the progress dialog covers the build;
     * initViews then renders whatever details are already stored.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getUserProfileDataFromAPI();

        initViews(view);

    }

    /**
     * Runs on first view creation and again after a successful edit. Order matters: the member
     * model must be read before the populate methods use it, and renderDataFromResponse goes last
     * so its visibility for view_group_others overrides the one set by populateGPToolsForUser.
     */
    private void initViews(View view) {
        mControllerActivity.setMenuVisibility(true);
        // Read anew on each build, so a rebuild after an edit shows the changed fields.
        familyMemberModel = FamilyManager.INSTANCE.getMemberModel(mControllerActivity.getMemberId());
        ((TextView) view.findViewById(R.id.tv_name)).setText(familyMemberModel.getFullName());
        Utils.loadProfileIconForMemberIntoView(view.findViewById(R.id.iv_profile_image), familyMemberModel);
        populateNhsNumberDetails(view);
        populateGPToolsForUser();
        populateToolsForUser(familyMemberModel);
        renderDataFromResponse();
    }

    /**
     * Outside the UK the whole NHS block is hidden. Inside it, an empty NHS number or birth date
     * leaves that text view as it was, not cleared.
     */
    private void populateNhsNumberDetails(View view) {
        if (CountryHelper.isSettingsCountryUK()) {
            mNhsNumberViewGroup.setVisibility(View.VISIBLE);
            if (StringUtils.isNotEmpty(familyMemberModel.getNhs_number())) {
                ((TextView) view.findViewById(R.id.tv_nhs_number_value)).setText(familyMemberModel.getNhs_number());
            }
            if (StringUtils.isNotEmpty(familyMemberModel.getBirthDate())) {
                ((TextView) view.findViewById(R.id.tv_date_value)).setText(DateTimeUtils.getDateAsFormattedString(familyMemberModel.getBirthDate(), "dd MMM yyyy"));
            }
            // A linked member gets the green thumb and no link action; an unlinked one gets the
            // not-linked icon and a visible action that opens the GP link flow.
            boolean isNhsUser = familyMemberModel.isGPLinked();
            if (isNhsUser) {
                ((TextViewPlus) view.findViewById(R.id.tv_gp_link_details)).setText(R.string.link_to_gp);
                ((TextViewPlus) view.findViewById(R.id.tv_gp_link_details)).setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_thumb_up_green, 0, 0, 0);
                view.findViewById(R.id.tv_action_link_gp).setVisibility(View.GONE);
            } else {
                ((TextViewPlus) view.findViewById(R.id.tv_gp_link_details)).setText(R.string.not_linked_to_nhs_gp);
                ((TextViewPlus) view.findViewById(R.id.tv_gp_link_details)).setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_not_linked, 0, 0, 0);
                view.findViewById(R.id.tv_action_link_gp).setVisibility(View.VISIBLE);
                view.findViewById(R.id.tv_action_link_gp).setOnClickListener(v -> {
                    onHandleGPLinkActionClick();
                });
            }
            // With NEMS turned off, both the NEMS status text and its action are hidden, whatever
            // the member's subscription state.
            if (NemsUtils.showNems()) {
                boolean nemsSubscriptionStatus = familyMemberModel.getNemsSubscriptionStatus();
                if (nemsSubscriptionStatus) {
                    view.findViewById(R.id.tv_action_link_nhs).setVisibility(View.GONE);
                    ((TextViewPlus) view.findViewById(R.id.tv_nhs_link_details)).setText(R.string.linked_to_nhs_nems);
                    ((TextViewPlus) view.findViewById(R.id.tv_nhs_link_details)).setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_thumb_up_green, 0, 0, 0);
                } else {
                    ((TextViewPlus) view.findViewById(R.id.tv_nhs_link_details)).setText(R.string.not_linked_to_nhs_nems);
                    ((TextViewPlus) view.findViewById(R.id.tv_nhs_link_details)).setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_not_linked, 0, 0, 0);
                    view.findViewById(R.id.tv_action_link_nhs).setVisibility(View.VISIBLE);
                    // Starts the NEMS subscribe flow for this member through
                    // onHandleNHSLinkActionClick.
                    view.findViewById(R.id.tv_action_link_nhs).setOnClickListener(v -> onHandleNHSLinkActionClick());
                }
            } else {
                view.findViewById(R.id.tv_action_link_nhs).setVisibility(View.GONE);
                view.findViewById(R.id.tv_nhs_link_details).setVisibility(View.GONE);
            }
        } else {
            mNhsNumberViewGroup.setVisibility(View.GONE);
        }
    }

    /**
     * The parameter is the same member object as the field. Only "Personal" tools are listed, and
     * the adapter is built with personalTools true, so every row is enabled and clickable. An
     * empty list hides the whole section. Each rebuild replaces the adapter and layout manager.
     */
    private void populateToolsForUser(FamilyMemberModel familyMemberModel) {
        List<ToolModel> toolModels = familyMemberModel.getToolsForType("Personal");
        if (toolModels.size() > 0) {
            view_group_tools.setVisibility(View.VISIBLE);
            ToolsAdapter toolsAdapter = new ToolsAdapter(toolModels, true);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            rcv_tools.setLayoutManager(layoutManager);
            rcv_tools.setAdapter(toolsAdapter);
        } else {
            view_group_tools.setVisibility(View.GONE);
        }
    }

    /**
     * Greys out a GP row by disabling it, halving the icon and title opacity and swapping the
     * arrow for the alert icon; enableViewDetails undoes each of these steps.
     */
    private void disableViewDetails(View group) {
        group.setEnabled(false);
        group.findViewById(R.id.menu_icon).setAlpha(0.5f);
        group.findViewById(R.id.menu_title).setAlpha(0.5f);
        ((ImageView) group.findViewById(R.id.iv_right_arrow)).setImageResource(R.drawable.ic_yellow_alert_icon);
    }

    private void enableViewDetails(View group) {
        group.setEnabled(true);
        group.findViewById(R.id.menu_icon).setAlpha(1.0f);
        group.findViewById(R.id.menu_title).setAlpha(1.0f);
        ((ImageView) group.findViewById(R.id.iv_right_arrow)).setImageResource(R.drawable.right_arrow);
    }

    /**
     * UK only; elsewhere the GP services block is hidden. Row labels and icons are set on every
     * build. The three GP service rows are enabled and wired only when the member is GP-linked.
     * The link, proxy and NEMS proxy rows get listeners in both cases.
     */
    private void populateGPToolsForUser() {
        if (CountryHelper.isSettingsCountryUK()) {
            view_group_gp_services_tools.setVisibility(View.VISIBLE);
            ((TextViewPlus) view_group_link_gp_service.findViewById(R.id.menu_title)).setText(R.string.gp);
            ((TextViewPlus) view_group_others.findViewById(R.id.view_group_nems_proxy_access).findViewById(R.id.menu_title)).setText(R.string.nems_proxy_access);
            ((TextViewPlus) view_group_link_gp_service.findViewById(R.id.tv_link_gp)).setText(familyMemberModel.getClinicDetailsModel().getTitle());
            ((TextViewPlus) view_group_link_gp_service.findViewById(R.id.tv_link_gp)).setTextColor(getResources().getColor(R.color.black));
            ((ImageView) mGPPrescriptionViewGroup.findViewById(R.id.menu_icon)).setImageResource(R.drawable.ic_menu_prescriptions);
            ((TextViewPlus) mGPPrescriptionViewGroup.findViewById(R.id.menu_title)).setText(R.string.prescriptions);
            ((ImageView) mGPAppointmentsViewGroup.findViewById(R.id.menu_icon)).setImageResource(R.drawable.ic_menu_appointments);
            ((TextViewPlus) mGPAppointmentsViewGroup.findViewById(R.id.menu_title)).setText(R.string.appointments);
            ((ImageView) mGPHealthRecordsViewGroup.findViewById(R.id.menu_icon)).setImageResource(R.drawable.ic_health_records);
            ((TextViewPlus) mGPHealthRecordsViewGroup.findViewById(R.id.menu_title)).setText(R.string.view_health_records);

            if (familyMemberModel.isGPLinked()) {
                enableViewDetails(mGPPrescriptionViewGroup);
                enableViewDetails(mGPAppointmentsViewGroup);
                enableViewDetails(mGPHealthRecordsViewGroup);
                // Each listener passes only the member id; the health-records call also passes the
                // clinic's organisation type.
                mGPPrescriptionViewGroup.setOnClickListener(v -> {
                    GPSoCPrescribingController.getInstance().startPrescriptionsActivity(mControllerActivity, familyMemberModel.getId());
                });

                mGPAppointmentsViewGroup.setOnClickListener(v -> {
                    ManageAppointmentsController.getInstance().startManageAppointmentActivity(mControllerActivity, familyMemberModel.getId());
                });
                mGPHealthRecordsViewGroup.setOnClickListener(v -> {
                    GPHealthRecordsController.getInstance().showHealthRecordsFragment(getActivity(), familyMemberModel.getId(), null, null, familyMemberModel.getClinicDetailsModel().getOrganizationType());
                });
            } else {
                ((TextViewPlus) view_group_link_gp_service.findViewById(R.id.tv_link_gp)).setText(R.string.link_gp);
                ((TextViewPlus) view_group_link_gp_service.findViewById(R.id.tv_link_gp)).setTextColor(getResources().getColor(R.color.text_links_color));
                disableViewDetails(mGPPrescriptionViewGroup);
                disableViewDetails(mGPAppointmentsViewGroup);
                disableViewDetails(mGPHealthRecordsViewGroup);
            }

            ((TextViewPlus) view_group_link_gp_proxy_access.findViewById(R.id.menu_title)).setText(R.string.gp_proxy_access_for);

            // The NEMS proxy row shows only when NEMS is enabled and the member has the NEMS proxy
            // flag. renderDataFromResponse later resets this visibility from the server's NEMS
            // link state once details exist.
            if (NemsUtils.showNems() && familyMemberModel.isNems_proxy_access()) {
                view_group_others.setVisibility(View.VISIBLE);
                // Before any response is stored, this leaves the text empty, or shows "approval
                // pending" when a NEMS relationship awaits approval.
                nemsProxyAccessForText(view_group_others.findViewById(R.id.view_group_nems_proxy_access).findViewById(R.id.menu_link));
                ((TextViewPlus) view_group_others.findViewById(R.id.view_group_nems_proxy_access).findViewById(R.id.menu_link)).setTextColor(getResources().getColor(R.color.black));
            } else {
                view_group_others.setVisibility(View.GONE);
            }

            view_group_link_gp_service.setOnClickListener(v -> {
                // Makes the same call as onHandleGPLinkActionClick, so the row and the status
                // action lead to the same flow.
                GPLinkClinicController.getInstance().handleClinicState(familyMemberModel.getId(), getActivity(), 1);
            });

            // The activity is cast to BaseActivity when the row is tapped, not when the listener
            // is set.
            view_group_link_gp_proxy_access.setOnClickListener(v -> AddProxyPatientsManager.getInstance().startController((BaseActivity) requireActivity(), familyMemberModel.getId()));
            view_group_others.findViewById(R.id.view_group_nems_proxy_access).setOnClickListener(v -> {
                NemsSubscribeController.startNemsProxyController(mControllerActivity, null);
            });
        } else {
            view_group_gp_services_tools.setVisibility(View.GONE);
        }
    }

    /**
     * Without a network it only shows an alert; the views are still built from local member data,
     * and no request is retried.
     */
    private void getUserProfileDataFromAPI() {
        if (!NetworkUtils.isNetworkAvailable()) {
            Utils.makeAlert(mControllerActivity, getString(R.string.network_error));
            return;
        }

        String requestUrl = ApiConfig.ENDPOINT_GET_PROFILE_MEMBER_DETAILS;

        LogUtils.LOGD(TAG, "RequestUrl: " + requestUrl);

        // Both callbacks dismiss this dialog, so it closes on success, on a server error status
        // and on a transport failure.
        DialogUtils.showProgressDialog(mControllerActivity, R.string.please_wait);

        RestProcessor.INSTANCE.doGet(requestUrl, new ResponseListener<UserMemberDetailsModel>() {
            @Override
            public void onRestResponse(UserMemberDetailsModel userMemberDetailsModel) {
                DialogUtils.dismissProgressDialog();
                // Only a body status of SUCCESS_CODE is stored; other statuses show the body's error and
                // leave any earlier details unchanged. Details that arrive after the view is gone are
                // stored without touching its unbound views.
                if (userMemberDetailsModel.getStatus() == IConstants.SUCCESS_CODE) {
                    mUserMemberDetailsModel = userMemberDetailsModel;
                    if (getView() != null) {
                        renderDataFromResponse();
                    }
                } else {
                    Utils.makeAlert(getActivity(), userMemberDetailsModel.getError());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                DialogUtils.dismissProgressDialog();
                // Only a missing connection raises an alert; any other Volley error just closes
                // the dialog, and stored details stay unchanged.
                if (error instanceof NoConnectionError) {
                    Utils.makeAlert(getActivity(), R.string.network_error);
                }
            }
        }, UserMemberDetailsModel.class);
    }

    /**
     * Does nothing until member details are present, which is why initViews can call it before the
     * response arrives. In the UK with NEMS on, the NEMS proxy row is visible only when the server
     * reports the member linked to NHS NEMS; otherwise the row is hidden.
     */
    private void renderDataFromResponse() {
        if (mUserMemberDetailsModel != null && mUserMemberDetailsModel.getMemberDetails() != null) {
            if (CountryHelper.isSettingsCountryUK() && NemsUtils.showNems()) {
                MemberDetailsModel memberDetailsModel = mUserMemberDetailsModel.getMemberDetails();

                int visibility = (memberDetailsModel.isLinkedToNhsNems()) ? View.VISIBLE : View.GONE;
                view_group_others.setVisibility(visibility);


                ((TextViewPlus) view_group_link_gp_proxy_access.findViewById(R.id.menu_link)).setText(gpProxyAccessForText());
                nemsProxyAccessForText(view_group_others.findViewById(R.id.view_group_nems_proxy_access).findViewById(R.id.menu_link));
            } else {
                view_group_others.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Called only after renderDataFromResponse has confirmed member details exist. The first proxy
     * id is resolved through FamilyManager. If that member's first name is A, three ids give "A
     * and 2 others" and one id gives "A". If the first id is unknown locally, or the list is
     * empty, the text is "none".
     */
    private String gpProxyAccessForText() {
        if (mUserMemberDetailsModel != null) {
            MemberDetailsModel memberDetailsModel = mUserMemberDetailsModel.getMemberDetails();
            int size = memberDetailsModel.getGpProxyAccessMembers().size();
            if (size > 0) {
                String memberid = memberDetailsModel.getGpProxyAccessMembers().get(0);
                FamilyMemberModel familyMemberModel = FamilyManager.INSTANCE.getMemberModel(memberid);

                if (familyMemberModel != null) {
                    // the first member is named, the rest are counted
                    return (size > 1) ? familyMemberModel.getFirstName() + " and " + (size - 1) + " others" : familyMemberModel.getFirstName();
                } else {
                    return getString(R.string.none);
                }
            } else {
                return getString(R.string.none);
            }
        } else {
            return getString(R.string.none);
        }
    }

    /**
     * A pending NEMS relationship overrides everything and is shown in the accent colour.
     * Otherwise the count is split by whether the signed-in user is in the list. Three ids
     * including the user give the "you and others" message with 2. One id that is the user gives
     * "you". Three ids without the user give the "others" message with 3. An empty list gives "no
     * proxy access", and no stored details give an empty string.
     */
    private void nemsProxyAccessForText(TextViewPlus textViewPlus) {
        if (familyMemberModel.isNemsLegitimateRelationShipPending()) {
            textViewPlus.setText(R.string.approval_pending);
            textViewPlus.setTextColor(getResources().getColor(R.color.accent));
            return;
        }

        if (mUserMemberDetailsModel != null) {
            MemberDetailsModel memberDetailsModel = mUserMemberDetailsModel.getMemberDetails();
            int size = memberDetailsModel.getNemsProxyAccessMembers().size();
            if (size > 0) {
                // The current user id comes from UserInfoManager, not from the member being shown,
                // so the text is worded from the viewer's side.
                String currentUserId = UserInfoManager.INSTANCE.getCurrentUserId();
                if (memberDetailsModel.getNemsProxyAccessMembers().contains(currentUserId)) {
                    if (size > 1) {
                        textViewPlus.setText(getString(R.string.nems_proxy_access_message_you_and_others, String.valueOf(size - 1)));
                    } else {
                        textViewPlus.setText(R.string.you);
                    }
                } else {
                    textViewPlus.setText(getString(R.string.nems_proxy_access_message_others, String.valueOf(size)));
                }
            } else {
                textViewPlus.setText(R.string.no_proxy_access);
            }
        } else {
            textViewPlus.setText("");
        }
    }


    /**
     * Passes the full member model, not just its id, plus a flag whose meaning lives in
     * NemsSubscribeController.
     */
    private void onHandleNHSLinkActionClick() {
        NemsSubscribeController.getInstance().startSubscribeNemsController(mControllerActivity, familyMemberModel, true);
    }

    private void onHandleGPLinkActionClick() {
        GPLinkClinicController.getInstance().handleClinicState(familyMemberModel.getId(), getActivity(), 1);
    }


    /**
     * Back handling is delegated to the host activity.
     */
    @Override
    public void onBackPressed() {
        mControllerActivity.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == Activity.RESULT_OK) {
            // Only request code REQ_EDIT_MEMBER with RESULT_OK triggers a rebuild; other results go straight
            // to the base handler.
            if (requestCode == UserProfileDetailsActivity.REQ_EDIT_MEMBER) {
                // Rebuilds from the updated member model and re-renders the stored details without
                // refetching them. requireView throws if the fragment has no view at this point.
                initViews(requireView());
            }
        }

        // The base class sees every result, including the one handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Binds tool rows. Only personal-tool adapters (flag true) are created in this file; rows
     * bound with false follow the member's GP link for their enabled state and look, and get no
     * click listener.
     */
    private class ToolsAdapter extends RecyclerView.Adapter<ToolListItemHolder> {

        private List<ToolModel> toolModels;
        private boolean personalTools;

        public ToolsAdapter(List<ToolModel> toolModels, boolean personalTools) {
            this.toolModels = toolModels;
            this.personalTools = personalTools;
        }

        @NonNull
        @Override
        public ToolListItemHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

            // Inflated against the parent for layout params but not attached, because RecyclerView
            // attaches item views itself.
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.tool_list_item, viewGroup, false);
            return new ToolListItemHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ToolListItemHolder holder, int i) {
            final ToolModel toolModel = toolModels.get(i);
            holder.menu_title.setText(toolModel.getTitle());
            // The icon is looked up from the tool identifier, not its title, so renamed titles
            // keep their icons.
            holder.menu_icon.setImageResource(Utils.getDrawableForToolName(toolModel.getIdentifier()));
            if (personalTools) {
                holder.itemView.setEnabled(true);
                holder.menu_title.setAlpha(1.0f);
                holder.menu_icon.setAlpha(1.0f);
                holder.iv_right_arrow.setImageResource(R.drawable.right_arrow);
                // The click listener goes on the inner parent layout, while the enabled state is
                // set on the item view.
                holder.parentLayout.setOnClickListener(v -> mControllerActivity.openUserTools(toolModel.getIdentifier()));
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
            // Counts the list given at construction; that list is kept, not copied.
            return toolModels.size();
        }
    }


    /**
     * Looks up the child views once per holder, so binding a recycled row needs no findViewById
     * calls.
     */
    private class ToolListItemHolder extends RecyclerView.ViewHolder {

        ConstraintLayout parentLayout;
        ImageView menu_icon;
        TextViewPlus menu_title;
        ImageView iv_right_arrow;

        public ToolListItemHolder(@NonNull View itemView) {
            super(itemView);
            parentLayout = itemView.findViewById(R.id.parent_layout);
            menu_icon = itemView.findViewById(R.id.menu_icon);
            menu_title = itemView.findViewById(R.id.menu_title);
            iv_right_arrow = itemView.findViewById(R.id.iv_right_arrow);
        }
    }
}
