/*
 * Shows the child's name and picture and lists the family members whose role matches the parent
 * being chosen, so the user can pick one as the child's mother or father. The host
 * UserProfileDetailsActivity supplies the child, family and role in onViewCreated. initViews then
 * fills the header and populateParents builds the list. Tapping a row calls the mother or father
 * update controller with that member's id, and a success refreshes the family models before
 * leaving. The invite link hands off to the controller's associateOtherMother or
 * associateOtherFather call instead.
 */
package com.velnoren.limited.Controllers.ToolsControllers.UserTools.Profiles;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseFragment;
import com.velnoren.limited.Controllers.NEMS.NemsMainController;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyMemberModel;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyModel;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.DialogUtils;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.TextViewPlus;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class AssociateParentListFragment extends BaseFragment {
    @BindView(R.id.iv_member_dp)
    ImageView mIvMemberDp;
    @BindView(R.id.txt_member_name)
    TextViewPlus mTvMemberName;
    @BindView(R.id.tv_associate_parent_title)
    TextViewPlus mTvAssociateParentTitle;
    @BindView(R.id.rcv_parent_list)
    RecyclerView mRcvParentList;
    @BindView(R.id.tv_invite)
    TextViewPlus mTvInvite;
    /**
     * Host activity, set in onAttach; it supplies the child, family and role and serves as context
     * for the update calls.
     */
    private UserProfileDetailsActivity mControllerActivity;
    private FamilyMemberModel mFamilyMemberModel;
    private FamilyModel mFamilyModel;
    /**
     * True when a mother is being chosen; it picks the title, the role filter, the invite action
     * and the update controller.
     */
    private boolean mIsParentMother;

    /**
     * Attaches the bundle only when one is given; the data shown comes from the host activity.
     */
    public static Fragment init(Bundle bundle) {
        Fragment fragment = new AssociateParentListFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host of the wrong type fails here at attach time with a message naming the context.
        try {
            mControllerActivity = (UserProfileDetailsActivity) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context + " must extend UserProfileDetailsActivity");
        }
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_associate_parent;

    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        mFamilyMemberModel = mControllerActivity.getFamilyMemberModel();
        mFamilyModel = mControllerActivity.getFamilyModel();
        mIsParentMother = mControllerActivity.isMother();
        initViews();
    }


    private void initViews() {
        mControllerActivity.setMenuVisibility(false);

        mTvMemberName.setText(mFamilyMemberModel.getFullName());
        Utils.setProfileIcon(0, mIvMemberDp, mFamilyMemberModel.getId(), getActivity());

        // Only the father case sets the title; for a mother the layout's own title text is kept.
        if (!mIsParentMother) {
            mTvAssociateParentTitle.setText(R.string.who_is_biological_father);
        }
        populateParents();

        // The invite link does not touch the list; it passes the child and family to the matching
        // controller.
        mTvInvite.setOnClickListener(v -> {
            if (mIsParentMother) {
                UpdateBirthMotherController.associateOtherMother(mControllerActivity, mFamilyMemberModel, mFamilyModel);
            } else {
                UpdateBiologicalFatherController.associateOtherFather(mControllerActivity, mFamilyMemberModel, mFamilyModel);
            }
        });
    }

    /**
     * Roles are compared ignoring case, so "Mother", "mother" and "MOTHER" all match when a mother
     * is wanted. Members with a null role are skipped, since equalsIgnoreCase returns false for
     * null. Order follows getFamilyMember(), and no match leaves the list empty.
     */
    private void populateParents() {
        List<FamilyMemberModel> parentMemberModelList = new ArrayList<>();
        String accountRole = mIsParentMother ? "mother" : "father";
        for (FamilyMemberModel model : mFamilyModel.getFamilyMember()) {
            if (accountRole.equalsIgnoreCase(model.getRole())) {
                parentMemberModelList.add(model);
            }
        }
        // A new adapter and layout manager are set on each call, replacing whatever the
        // RecyclerView held before.
        ParentAdapter mParentListAdapter = new ParentAdapter(parentMemberModelList);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        mRcvParentList.setLayoutManager(llm);
        mRcvParentList.setAdapter(mParentListAdapter);
    }

    /**
     * Pops the top back-stack entry, then defers to BaseFragment; the row callbacks below end
     * here.
     */
    @Override
    public void onBackPressed() {
        Objects.requireNonNull(mControllerActivity).getSupportFragmentManager().popBackStackImmediate();
        super.onBackPressed();
    }

    /**
     * Keeps the list it is given as its data and binds one row per matching member.
     */
    private class ParentAdapter extends RecyclerView.Adapter<ParentListItemHolder> {

        private List<FamilyMemberModel> parentMemberModelList;

        public ParentAdapter(List<FamilyMemberModel> parentMemberModelList) {
            this.parentMemberModelList = parentMemberModelList;
        }

        @Override
        public ParentListItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.parent_member_list_item, parent, false);
            return new ParentListItemHolder(view);
        }

        @Override
        public void onBindViewHolder(ParentListItemHolder holder, int position) {
            // The row shows the full name when it is non-empty, else the email, plus the role as
            // stored.
            FamilyMemberModel memberModel = parentMemberModelList.get(position);
            Utils.renderToolbarProfileImage(memberModel, holder.iv_member_dp, position);
            if (StringUtils.isNotEmpty(memberModel.getFullName())) {
                holder.tv_member_name.setText(memberModel.getFullName());
            } else {
                holder.tv_member_name.setText(memberModel.getEmail());
            }
            holder.tv_member_role.setText(memberModel.getRole());

            holder.itemView.setOnClickListener(v -> {
                if (mIsParentMother) {
                    // Links the tapped member's id as the child's mother within the family. On
                    // success, the family models are refreshed before the dialog closes and the
                    // screen goes back. On failure, it closes and goes back at once. Only this
                    // screen's own entry is popped here.
                    UpdateBirthMotherController.updateBiologicalMotherApi(mControllerActivity, memberModel.getId(), mFamilyMemberModel.getId(), mFamilyModel.getId(), new UpdateBirthMotherController.IBiologicalMotherUpdated() {
                        @Override
                        public void onBiologicalMotherUpdated(boolean success) {
                            if (success)
                                NemsMainController.getInstance().updateFamilyModels(aBoolean -> {
                                        DialogUtils.dismissProgressDialog();
                                        mControllerActivity.setFamilyUpdateRefreshed(true);
                                        onBackPressed();
                                });
                            else  {
                                DialogUtils.dismissProgressDialog();
                                onBackPressed();
                            }
                        }

                        @Override
                        public void onBiologicalMotherDeleted(boolean success) {

                        }
                    });
                } else {
                    // Same sequence as the mother branch, using the father update controller.
                    UpdateBiologicalFatherController.updateBiologicalFatherApi(mControllerActivity, memberModel.getId(), mFamilyMemberModel.getId(), mFamilyModel.getId(), new UpdateBiologicalFatherController.IBiologicalFatherUpdated() {
                        @Override
                        public void onBiologicalFatherUpdated(boolean success) {
                            if (success)
                                NemsMainController.getInstance().updateFamilyModels(aBoolean -> {
                                        DialogUtils.dismissProgressDialog();
                                        mControllerActivity.setFamilyUpdateRefreshed(true);
                                        onBackPressed();
                                });
                            else  {
                                DialogUtils.dismissProgressDialog();
                                onBackPressed();
                            }
                        }

                        @Override
                        public void onBiologicalFatherDeleted(boolean success) {

                        }
                    });
                }

            });
        }

        @Override
        public int getItemCount() {
            return parentMemberModelList.size();
        }
    }

    /**
     * Looks up the three row views once by id when the holder is made, so binding a recycled row
     * needs no further lookups.
     */
    private static class ParentListItemHolder extends RecyclerView.ViewHolder {
        ImageView iv_member_dp;
        TextViewPlus tv_member_name, tv_member_role;

        public ParentListItemHolder(View itemView) {
            super(itemView);
            this.iv_member_dp = itemView.findViewById(R.id.iv_member_dp);
            this.tv_member_name = itemView.findViewById(R.id.tv_member_name);
            this.tv_member_role = itemView.findViewById(R.id.tv_member_role);

        }
    }
}
