/*
 * Shows each family from FamilyManager as a row that holds a nested list of that family's members
 * for the GP clinic, and sends a tap on a member to a feature screen, back to the calling
 * activity, or to GPLinkClinicController. onCreate reads the target code and an optional title
 * from the arguments and registers with EventBus. onViewCreated then builds the outer list, and
 * binding each family row creates a member adapter for that family. On a tap,
 * handleSendToController tries the feature chosen by mSendToWhichController, and when it returns
 * false GPLinkClinicController.handleClinicState takes over with the same code.
 */
package com.velnoren.limited.Controllers.GPSoC.LinkClinic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.velnoren.limited.Controllers.GPSoC.BookAppointment.ManageAppointmentsController;
import com.velnoren.limited.Controllers.GPSoC.Common.GPManageClinicController;
import com.velnoren.limited.Controllers.GPSoC.Common.GPMemberSelectActivity;
import com.velnoren.limited.Controllers.GPSoC.Common.OnMemberSelectedEvent;
import com.velnoren.limited.Controllers.GPSoC.HealthRecords.GPHealthRecordsController;
import com.velnoren.limited.Controllers.GPSoC.Messages.GPMessagesController;
import com.velnoren.limited.Controllers.GPSoC.Prescriptions.GPSoCPrescribingController;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseActivity;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseFragment;
import com.velnoren.limited.Controllers.MainControllers.Home.HomeControllerActivity;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyMemberModel;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyModel;
import com.velnoren.limited.Network.callback.FinishActivityEvent;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.DividerItemDecoration;
import com.velnoren.limited.views.TextViewPlus;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GPMemberSelectionFragment extends BaseFragment {
    private final String TAG = GPMemberSelectionFragment.class.getSimpleName();

    @BindView(R.id.tv_select_member_title)
    TextViewPlus mTvSelectMemberTitle;

    @BindView(R.id.rcv_family_member_list)
    RecyclerView mRecyclerViewFamilyMemberList;

    @BindView(R.id.tv_manage_family)
    TextView mTvManageFamily;

    /**
     * Optional title from EXTRA_TITLE; when non-empty it replaces the title chosen from the target
     * code.
     */
    private String mTitle;

    /**
     * One of the GPManageClinicController.SEND_TO_* codes; it picks both the fallback title and
     * where a member tap goes. It keeps the int default when the fragment has no arguments.
     */
    private int mSendToWhichController;

    /**
     * Set in initViews before the adapter is attached, because both getItemCount and
     * onBindViewHolder of the family adapter index into it.
     */
    private List<FamilyModel> mFamilyList;

    /**
     * Arguments are attached only when non-null; without them onCreate leaves mTitle null and
     * mSendToWhichController at its default.
     */
    public static Fragment init(Bundle args) {
        GPMemberSelectionFragment GPMemberSelectionFragment = new GPMemberSelectionFragment();
        if (args != null) {
            GPMemberSelectionFragment.setArguments(args);
        }
        return GPMemberSelectionFragment;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_gp_family_member_select;
    }

    /**
     * Left empty, so the call in onViewCreated has no effect on the action bar.
     */
    @Override
    public void updateActionBar() {
        //ignore
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        updateActionBar();

        // initViews reads the @BindView fields, so it has to run after super.onViewCreated.
        initViews();
    }

    @Override
    public void onBackPressed() {
        // Posts a selection event with a null member id before the back stack is popped, so
        // subscribers learn that no member was chosen.
        EventBus.getDefault().post(new OnMemberSelectedEvent(null, true));
        requireActivity().getSupportFragmentManager().popBackStack();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // A missing key defaults to SEND_TO_MANAGE_GP_CONTROLLER, where every tap goes to GPLinkClinicController instead
            // of a feature.
            mSendToWhichController = getArguments().getInt("EXTRA_SEND_TO_CONTROLLER", GPManageClinicController.SEND_TO_MANAGE_GP_CONTROLLER);
            mTitle = getArguments().getString("EXTRA_TITLE");
        }

        // EventBus throws when the same subscriber registers twice, hence the check; onDestroy
        // undoes this registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    private void initViews() {
        // Read once each time the view is created; this fragment does not refresh the list if
        // FamilyManager changes later.
        mFamilyList = FamilyManager.INSTANCE.getFamilyList();
        updateTitle();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        FamilySelectionListAdapter familySelectionListAdap = new FamilySelectionListAdapter();
        mRecyclerViewFamilyMemberList.setLayoutManager(layoutManager);
        mRecyclerViewFamilyMemberList.setAdapter(familySelectionListAdap);

        // Brings HomeControllerActivity forward with the open_manage_family action, reusing an
        // existing instance through FLAG_ACTIVITY_REORDER_TO_FRONT, and then closes the host
        // through finishActivity.
        mTvManageFamily.setOnClickListener(view -> {
            Intent homeIntent = new Intent(getActivity(), HomeControllerActivity.class);
            homeIntent.setAction("open_manage_family");
            homeIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(homeIntent);
            finishActivity();
        });
    }


    /**
     * An explicit title wins. Otherwise, for example, no EXTRA_TITLE plus
     * SEND_TO_MESSAGE_CONTROLLER gives R.string.messages. Codes not listed in the switch,
     * SEND_TO_MANAGE_GP_CONTROLLER among them, leave the layout's own text.
     */
    private void updateTitle() {
        if (StringUtils.isNotEmpty(mTitle)) {
            mTvSelectMemberTitle.setText(mTitle);
            return;
        }

        switch (mSendToWhichController) {

            case GPManageClinicController.SEND_TO_MESSAGE_CONTROLLER:
                mTvSelectMemberTitle.setText(R.string.messages);
                break;

            case GPManageClinicController.SEND_TO_HEALTH_RECORDS_CONTROLLER:
                mTvSelectMemberTitle.setText(R.string.health_records);
                break;

            case GPManageClinicController.SEND_TO_MANAGE_APPOINTMENTS_CONTROLLER:
                mTvSelectMemberTitle.setText(R.string.manage_appointments);
                break;

            case GPManageClinicController.SEND_TO_MANAGE_PRESCRIPTION_CONTROLLER:
                mTvSelectMemberTitle.setText(R.string.view_prescriptions);
                break;
        }
    }

    /**
     * Family selection list adapter.
     */
    private class FamilySelectionListAdapter extends RecyclerView.Adapter<FamilySelectionListAdapter.FamilySelectionViewHolder> {

        @NonNull
        @Override
        public FamilySelectionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.link_clinic_family_selection_list_item, parent, false);
            return new FamilySelectionViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull final FamilySelectionViewHolder holder, int position) {
            // Each bind builds a fresh layout manager and member adapter, so the member list for
            // this family id is fetched from FamilyManager again whenever a row is rebound.
            final FamilyModel familyModel = mFamilyList.get(position);
            holder.tvFamilyName.setText(familyModel.getName());

            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            /** Member Selection Adapter */
            MemberSelectionListAdapter memSelectionListAdap = new MemberSelectionListAdapter(familyModel.getId());
            holder.recyclerViewMemberList.setLayoutManager(layoutManager);
            // addItemDecoration stacks, so the divider is added only while the holder has none
            // yet.
            if (holder.recyclerViewMemberList.getItemDecorationCount() == 0) {
                holder.recyclerViewMemberList.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
            }
            // Replacing the adapter here drops the members of whatever family the recycled holder
            // showed before.
            holder.recyclerViewMemberList.setAdapter(memSelectionListAdap);
        }

        @Override
        public int getItemCount() {
            return mFamilyList.size();
        }

        /**
         * Holds the family name view and the nested member list, looked up once per inflated row.
         */
        class FamilySelectionViewHolder extends RecyclerView.ViewHolder {

            TextViewPlus tvFamilyName;
            RecyclerView recyclerViewMemberList;

            public FamilySelectionViewHolder(@NonNull View itemView) {
                super(itemView);
                tvFamilyName = itemView.findViewById(R.id.tv_family_name);
                recyclerViewMemberList = itemView.findViewById(R.id.rcv_member_list);
            }
        }
    }


    /**
     * Member selection adapter.
     */
    private class MemberSelectionListAdapter extends RecyclerView.Adapter<MemberSelectionListAdapter.MemberSelectionViewHolder> {

        private String familyId;
        private List<FamilyMemberModel> familyMemberModels;

        public MemberSelectionListAdapter(String familyId) {
            this.familyId = familyId;
            // The member list is fetched once here and reused for every bind by this adapter.
            familyMemberModels = FamilyManager.INSTANCE.getAllFamilyMembersForGpClinic(familyId);
        }

        @NonNull
        @Override
        public MemberSelectionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.link_clinic_member_selection_list_item, parent, false);
            return new MemberSelectionViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MemberSelectionViewHolder holder, int position) {
            final FamilyMemberModel member = familyMemberModels.get(position);

            boolean showGPDescription = false;
            boolean limitedAccess = false;

            // A NoAccess member is shown disabled at 30% opacity, and a disabled layout does not
            // deliver the click listener set below. The else branch resets both values because
            // holders are recycled.
            if (member.getClinicDetailsModel() != null &&
                    "NoAccess"
                            .equalsIgnoreCase(member.getClinicDetailsModel()
                                    .getActionIdentifier())) {
                holder.memberLayout.setEnabled(false);
                holder.memberLayout.setAlpha(0.3f);
                limitedAccess = true;
            } else {
                holder.memberLayout.setEnabled(true);
                holder.memberLayout.setAlpha(1f);
            }

            holder.tvMemberName.setText(member.getFullName());

            // Defaults to empty, so a member without clinic details clears any text a recycled
            // holder still shows.
            String verificationRequiredDesc = "";
            if (member.getClinicDetailsModel() != null) {

                verificationRequiredDesc = member
                        .getClinicDetailsModel()
                        .getMessageForAccess();

                String actionIdentifier = member.getClinicDetailsModel().getActionIdentifier();
                // These two identifiers ask for the warning icon. A NoAccess member gets it as
                // well through limitedAccess, so for example accountverification and NoAccess both
                // show the icon.
                if ("accountverification"
                        .equalsIgnoreCase(actionIdentifier) ||
                        "limitedaccesswithoutpindocument"
                                .equalsIgnoreCase(actionIdentifier)) {
                    showGPDescription = true;
                }
            }

            /**
             * Show the GP access message; the exclamation icon is
             * added when either showGPDescription or limitedAccess is true.
             */
            holder.tvGpDescription.setText(verificationRequiredDesc);
            // Both branches set the drawable, so a recycled row never keeps an icon from an
            // earlier member.
            if (showGPDescription || limitedAccess) {
                holder.tvGpDescription.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_exclamation,
                        0, 0, 0);

            } else {
                holder.tvGpDescription.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            }

            Utils.renderToolbarProfileImage(member, holder.memberDp, position);

            // Daughter and Son show the member's age with a girl or boy icon. Every other role,
            // listed or not, shows the role text itself.
            String familyMemberRole = member.getRole();
            if ("Daughter".equalsIgnoreCase(familyMemberRole)) {
                holder.tvMemberDescription.setText(member.getAge());
                holder.tvMemberDescription
                        .setCompoundDrawablesWithIntrinsicBounds(R.drawable.girl_icon, 0, 0, 0);

            } else if ("Son".equalsIgnoreCase(familyMemberRole)) {
                holder.tvMemberDescription.setText(member.getAge());
                holder.tvMemberDescription
                        .setCompoundDrawablesWithIntrinsicBounds(R.drawable.boy_icon, 0, 0, 0);

            } else if ("Brother".equalsIgnoreCase(familyMemberRole)
                    || "Uncle".equalsIgnoreCase(familyMemberRole)
                    || "Father".equalsIgnoreCase(familyMemberRole)
                    || "Grand Father".equalsIgnoreCase(familyMemberRole)
                    || "Aunt".equalsIgnoreCase(familyMemberRole)
                    || "Grand Mother".equalsIgnoreCase(familyMemberRole)
                    || "Mother".equalsIgnoreCase(familyMemberRole)
                    || "Sister".equalsIgnoreCase(familyMemberRole)) {
                holder.tvMemberDescription.setText(familyMemberRole);
            } else {
                holder.tvMemberDescription.setText(familyMemberRole);
            }

            // The log records the link state and id. When handleSendToController returns false,
            // GPLinkClinicController decides what to do from the member's clinic state and the
            // same target code.
            holder.memberLayout.setOnClickListener(v -> {
                LogUtils.LOGD(TAG, "on member/child select, clinic link state: " +
                        member.getClinicLinkState() + ", memberId: " + member.getId());

                if (!handleSendToController(member)) {
                    GPLinkClinicController
                            .getInstance()
                            .handleClinicState(member,
                                    getActivity(),
                                    mSendToWhichController);
                }
            });
        }

        @Override
        public int getItemCount() {
            return familyMemberModels.size();
        }

        /**
         * Caches the row's views so binding does not search the hierarchy each time.
         */
        class MemberSelectionViewHolder extends RecyclerView.ViewHolder {

            ViewGroup memberLayout;
            ImageView memberDp;
            TextViewPlus tvMemberName, tvMemberDescription, tvGpDescription;

            public MemberSelectionViewHolder(@NonNull View itemView) {
                super(itemView);
                memberLayout = itemView.findViewById(R.id.rl_member_layout);
                tvMemberName = itemView.findViewById(R.id.tv_member_name);
                tvMemberDescription = itemView.findViewById(R.id.tv_member_description);
                tvGpDescription = itemView.findViewById(R.id.tv_gp_description);
                memberDp = itemView.findViewById(R.id.iv_member_dp);
            }
        }
    }

    /**
     * Returns true when the tap was handled here, and false to defer to GPLinkClinicController.
     * Messages, prescriptions and health records need full access, so without it they return
     * false.
     */
    private boolean handleSendToController(FamilyMemberModel member) {
        switch (mSendToWhichController) {
            case GPManageClinicController.SEND_TO_MANAGE_GP_CONTROLLER:
                // in case not provided
                return false;

            case GPManageClinicController.SEND_TO_MESSAGE_CONTROLLER:
                if (member.getClinicDetailsModel() != null &&
                        member.getClinicDetailsModel().isFullAccess()) {
                    GPMessagesController.getInstance().showGpMessageActivity(getActivity(), member.getId());
                    if (getActivity() != null) {
                        getActivity().finish();
                    }

                    return true;
                }
                return false;

            case GPManageClinicController.SEND_TO_MANAGE_APPOINTMENTS_CONTROLLER:
                // The host must be a BaseActivity or the cast throws. This case always returns
                // true, but the host is finished only when the start call reports success.
                if (ManageAppointmentsController.getInstance()
                        .startManageAppointmentActivity((BaseActivity) getActivity(), member.getId())) {
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
                return true;

            case GPManageClinicController.SEND_TO_MANAGE_PRESCRIPTION_CONTROLLER:
                if (member.getClinicDetailsModel() != null &&
                        member.getClinicDetailsModel().isFullAccess()) {
                    GPSoCPrescribingController.getInstance().startPrescriptionsActivity((BaseActivity) getActivity(), member.getId());
                    if (getActivity() != null) {
                        getActivity().finish();
                    }

                    return true;
                }
                return false;

            case GPManageClinicController.SEND_TO_HEALTH_RECORDS_CONTROLLER:
                if (member.getClinicDetailsModel() != null &&
                        member.getClinicDetailsModel().isFullAccess()) {

                    // The organization type comes from the member's clinic details and is passed
                    // on to the health records screen.
                    String organizationType = member.getClinicDetailsModel().getOrganizationType();
                    GPHealthRecordsController
                            .getInstance()
                            .showHealthRecordsFragment(getActivity(),
                                    member.getId(),
                                    null,
                                    null,
                                    organizationType);

                    if (getActivity() != null) {
                        getActivity().finish();
                    }

                    return true;
                }
                return false;
        }

        // any other controller: hand the selected member back to the caller
        if (getActivity() != null && getActivity() instanceof GPMemberSelectActivity) {
            EventBus.getDefault().post(new OnMemberSelectedEvent(member.getId(), true));

            // getCallingActivity is non-null only when the host was started for a result, so a
            // plain start gets just the event and the finish.
            if (getActivity().getCallingActivity() != null) {
                //send the result
                Intent resultIntent = new Intent();
                resultIntent.putExtra("EXTRA_MEMBER_ID", member.getId());
                getActivity().setResult(Activity.RESULT_OK, resultIntent);
            }

            getActivity().finish();
        }

        return true;
    }
    
    /* ================================================
     * Event Bus Callbacks
     * ================================================ */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FinishActivityEvent finishActivityEvent) {
        // Runs on the main thread, and finishes the host only while the fragment is attached to
        // it.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
