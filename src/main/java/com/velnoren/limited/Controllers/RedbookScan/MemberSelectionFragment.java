/*
 * Lists each family with its members in nested lists so the user can pick one member, then opens
 * the scan controller activity on the immunisation options screen for that member. onCreate reads
 * the title and filter type from the arguments. onViewCreated then loads the family list and
 * attaches the outer adapter. Each family row builds its own inner adapter, keyed by family id,
 * whose member source depends on mFilterType. Both inner adapters read the fragment's mFamilyList
 * and mFilterType directly, so those fields must be set before any row is bound.
 */
package com.velnoren.limited.Controllers.RedbookScan;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseFragment;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyMemberModel;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyModel;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.DividerItemDecoration;
import com.velnoren.limited.views.TextViewPlus;

import java.util.List;
import java.util.Objects;

public class MemberSelectionFragment extends BaseFragment {

    private final String TAG = MemberSelectionFragment.class.getSimpleName();
    /**
     * Assigned in initViews before the outer adapter is attached, because that adapter's
     * getItemCount and onBindViewHolder read it directly.
     */
    private List<FamilyModel> mFamilyList;

    /**
     * Values of the "category_type" argument. Only these two select a member list in
     * MemberSelectionListAdapter's constructor, and FILTER_TYPE_ALL is also the default when the
     * key is absent.
     */
    public static final int FILTER_TYPE_ALL = 0;
    public static final int FILTER_TYPE_CHILD = 1;

    @BindView(R.id.rcv_family_member_list)
    RecyclerView mRecyclerViewFamilyMemberList;

    @BindView(R.id.tv_select_member_title)
    TextViewPlus mTvSelectMemberTitle;

    /**
     * Stays null when there are no arguments or no "EXTRA_TITLE"; updateTitle then leaves the
     * layout's own title text.
     */
    private String mTitle;
    private int mFilterType;

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_scan_family_member_select;
    }

    /**
     * Arguments are attached only for non-null extras. With null extras onCreate skips its reads,
     * so mTitle stays null and mFilterType keeps the int default 0, which equals FILTER_TYPE_ALL.
     */
    public static Fragment init(Bundle extras) {
        MemberSelectionFragment fragment = new MemberSelectionFragment();
        if (extras != null) {
            fragment.setArguments(extras);
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mTitle = getArguments().getString("EXTRA_TITLE");
            mFilterType = getArguments().getInt("category_type", FILTER_TYPE_ALL);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        updateActionBar();
        initViews();
    }

    @Override
    public void onBackPressed() {
        // requireNonNull throws if the fragment is detached. Otherwise the activity's support back
        // stack is popped before the base handling runs.
        Objects.requireNonNull(getActivity()).getSupportFragmentManager().popBackStack();
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void updateActionBar() {
    }

    private void initViews() {
        // Fetched each time the view is created, so a recreated view shows the current list.
        mFamilyList = FamilyManager.INSTANCE.getFamilyList();
        updateTitle();
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        FamilySelectionListAdapter familySelectionListAdapter = new FamilySelectionListAdapter();
        mRecyclerViewFamilyMemberList.setLayoutManager(llm);
        mRecyclerViewFamilyMemberList.setAdapter(familySelectionListAdapter);
    }

    private void updateTitle() {
        if (StringUtils.isNotEmpty(mTitle))
            mTvSelectMemberTitle.setText(mTitle);
    }

    private class FamilySelectionListAdapter extends RecyclerView.Adapter<FamilySelectionListAdapter.FamilySelectionViewHolder> {

        class FamilySelectionViewHolder extends RecyclerView.ViewHolder {

            TextViewPlus tvFamilyName;
            RecyclerView recyclerViewMemberList;

            public FamilySelectionViewHolder(View itemView) {
                super(itemView);

                tvFamilyName = (TextViewPlus) itemView.findViewById(R.id.tv_family_name);
                recyclerViewMemberList = (RecyclerView) itemView.findViewById(R.id.rcv_member_list);
            }
        }

        public FamilySelectionListAdapter() {
        }


        @Override
        public FamilySelectionViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View itemView = inflater.inflate(R.layout.link_clinic_family_selection_list_item, parent, false);
            return new FamilySelectionViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(FamilySelectionViewHolder holder, final int position) {
            // A new layout manager and member adapter are built on every bind, because a recycled
            // holder may have shown a different family before.
            final FamilyModel familyModel = mFamilyList.get(position);
            holder.tvFamilyName.setText(familyModel.getName());
            LinearLayoutManager llm = new LinearLayoutManager(getActivity());
            // The constructor fetches this family's members at once, so the member list is fixed
            // for as long as this adapter is attached.
            MemberSelectionListAdapter memberSelectionListAdapter = new MemberSelectionListAdapter(familyModel.getId());
            holder.recyclerViewMemberList.setLayoutManager(llm);
            // Recycled holders already carry the divider
            if (holder.recyclerViewMemberList.getItemDecorationCount() == 0) {
                holder.recyclerViewMemberList.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
            }
            holder.recyclerViewMemberList.setAdapter(memberSelectionListAdapter);
        }

        @Override
        public int getItemCount() {
            return mFamilyList.size();
        }
    }

    private class MemberSelectionListAdapter extends RecyclerView.Adapter<MemberSelectionListAdapter.MemberSelectionViewHolder> {

        private List<FamilyMemberModel> familyMemberModels;
        private String familyId;

        class MemberSelectionViewHolder extends RecyclerView.ViewHolder {

            ConstraintLayout memberLayout;
            TextViewPlus tvMemberName;
            TextViewPlus tvMemberDescription;
            TextViewPlus tvGpDescription;
            ImageView memberDp;

            public MemberSelectionViewHolder(View itemView) {
                super(itemView);

                memberLayout = (ConstraintLayout) itemView.findViewById(R.id.rl_member_layout);
                tvMemberName = (TextViewPlus) itemView.findViewById(R.id.tv_member_name);
                tvMemberDescription = (TextViewPlus) itemView.findViewById(R.id.tv_member_description);
                tvGpDescription = (TextViewPlus) itemView.findViewById(R.id.tv_gp_description);
                // Hidden once when the holder is built. Nothing in onBindViewHolder shows it
                // again, so it stays hidden across recycling.
                tvGpDescription.setVisibility(View.GONE);
                memberDp = (ImageView) itemView.findViewById(R.id.iv_member_dp);
            }
        }

        /**
         * mFilterType is read here, at construction time. FILTER_TYPE_ALL takes the GP clinic
         * member list and FILTER_TYPE_CHILD takes the child members of the family.
         */
        public MemberSelectionListAdapter(String familyId) {
            this.familyId = familyId;
            if (mFilterType == FILTER_TYPE_ALL)
                familyMemberModels = FamilyManager.INSTANCE.getAllFamilyMembersForGpClinic(familyId);
            else if (mFilterType == FILTER_TYPE_CHILD)
                familyMemberModels = FamilyManager.INSTANCE.getAllChildMembers(familyId);
        }

        @Override
        public MemberSelectionViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View itemView = inflater.inflate(R.layout.link_clinic_member_selection_list_item, parent, false);
            return new MemberSelectionViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MemberSelectionViewHolder holder, final int position) {
            final FamilyMemberModel familyMemberModel = familyMemberModels.get(position);

            // A member whose clinic details carry the action identifier "NoAccess", in any case,
            // gets a disabled row dimmed to 30% opacity, and a disabled view does not deliver
            // touch clicks to its listener. The else branch restores enabled state and full
            // opacity, because a recycled holder may carry the dimmed state from an earlier row.
            if (familyMemberModel.getClinicDetailsModel() != null
                    && "NoAccess".equalsIgnoreCase(familyMemberModel.getClinicDetailsModel().getActionIdentifier())) {
                holder.memberLayout.setEnabled(false);
                holder.memberLayout.setAlpha(0.3f);
            } else {
                holder.memberLayout.setEnabled(true);
                holder.memberLayout.setAlpha(1.0f);
            }

            holder.tvMemberName.setText(familyMemberModel.getFullName());

            // The row position is passed along with the model for rendering the avatar.
            Utils.renderToolbarProfileImage(familyMemberModel, holder.memberDp, position);

            String role = familyMemberModel.getRole();
            holder.tvMemberDescription.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

            // Only "Daughter" and "Son" show the age with a girl or boy icon. All other roles,
            // including unlisted ones, show the role text itself, and matching ignores case, so
            // "son" also gets the boy icon.
            if ("Daughter".equalsIgnoreCase(role)) {
                holder.tvMemberDescription.setText(familyMemberModel.getAge());
                holder.tvMemberDescription.setCompoundDrawablesWithIntrinsicBounds(R.drawable.girl_icon, 0, 0, 0);
            } else if ("Son".equalsIgnoreCase(role)) {
                holder.tvMemberDescription.setText(familyMemberModel.getAge());
                holder.tvMemberDescription.setCompoundDrawablesWithIntrinsicBounds(R.drawable.boy_icon, 0, 0, 0);
            } else if ("Brother".equalsIgnoreCase(role) ||
                    "Uncle".equalsIgnoreCase(role) ||
                    "Father".equalsIgnoreCase(role) ||
                    "Grand Father".equalsIgnoreCase(role)) {
                // The compound drawable is cleared before these branches, so a recycled row that
                // last showed a child does not keep the boy or girl icon.
                holder.tvMemberDescription.setText(role);
            } else if ("Aunt".equalsIgnoreCase(role) ||
                    "Grand Mother".equalsIgnoreCase(role) ||
                    "Mother".equalsIgnoreCase(role) ||
                    "Sister".equalsIgnoreCase(role)) {
                holder.tvMemberDescription.setText(role);
            } else {
                holder.tvMemberDescription.setText(role);
            }

            // The listener captures this row's model. Tapping logs the clinic link state and
            // member id, then forwards the member to handleSendToController.
            holder.memberLayout.setOnClickListener(v-> {
                LogUtils.LOGD(TAG, "on member/child select, clinic link state: " + familyMemberModel.getClinicLinkState() + ", memberId: " + familyMemberModel.getId());
                handleSendToController(familyMemberModel);
                }
            );
        }

        @Override
        public int getItemCount() {
            return familyMemberModels.size();
        }
    }

    /**
     * Acts only when the host activity is a RedbookScanControllerActivity, so in any other host a
     * tap does nothing. It starts another instance of that activity with a nested bundle under
     * "EXTRA_BUNDLE" holding fragment id FRAGMENT_ID_IMMUNISATION_OPTIONS and the member id. It
     * returns true in both cases.
     */
    private boolean handleSendToController(FamilyMemberModel familyMemberModel){
        if (getActivity() != null && getActivity() instanceof RedbookScanControllerActivity) {
            Intent intent = new Intent(getActivity(), RedbookScanControllerActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("EXTRA_FRAGMENT_ID", RedbookScanConstants.FRAGMENT_ID_IMMUNISATION_OPTIONS);
            bundle.putString("EXTRA_MEMBER_ID", familyMemberModel.getId());
            intent.putExtra("EXTRA_BUNDLE", bundle);
            startActivity(intent);
        }
        return true;
    }
}
