/*
 * Shows the birth mother or biological father linked to the family member held by the host
 * UserProfileDetailsActivity, and lets the user unlink that parent. onAttach captures the host.
 * onViewCreated reads the member, the family and the isMother flag from the host, looks the parent
 * up in the family through FamilyManager, then initViews fills the member header and the parent
 * row. The delete icon opens a confirmation dialog that calls the mother or father delete API. On
 * success it reloads family models through NemsMainController, flags the host as refreshed and
 * pops back. The isMother flag picks the parent id, the title, the prompt and the delete call.
 */
package com.velnoren.limited.Controllers.ToolsControllers.UserTools.Profiles;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.velnoren.limited.App;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseFragment;
import com.velnoren.limited.Controllers.NEMS.NemsMainController;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.GlideApp;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyMemberModel;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyModel;
import com.velnoren.limited.Network.Security.AESUtil;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.DialogUtils;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.TextViewPlus;

import java.util.Objects;

/**
 * Fragment to represent parent view
 */
public class ParentViewFragment extends BaseFragment {


    /**
     * Avatar of the member in the header; the parent row has its own view with the same id.
     */
    @BindView(R.id.iv_member_dp)
    ImageView mIvMemberDp;
    @BindView(R.id.txt_member_name)
    TextViewPlus mTvMemberName;
    @BindView(R.id.tv_associate_parent_title)
    TextViewPlus mTvParentTitle;
    @BindView(R.id.iv_delete)
    ImageView mDeleteAction;
    /**
     * Container of the parent row; its name, role and avatar views are looked up inside it in
     * initViews.
     */
    @BindView(R.id.parent_member_layout)
    ViewGroup mParentMemberLayout;

    /**
     * Host set in onAttach; it supplies the models and receives the menu, refresh and back calls.
     */
    private UserProfileDetailsActivity mControllerActivity;

    /**
     * Member whose parent is shown, read from the host in onViewCreated; null skips all view
     * setup.
     */
    private FamilyMemberModel mFamilyMemberModel;
    private FamilyModel mFamilyModel;
    /**
     * True shows and resets the birth mother, false the biological father.
     */
    private boolean mIsParentMother;
    /**
     * Parent member found in mFamilyModel by the mother id or the biological father id.
     */
    private FamilyMemberModel mParentMemberModel;

    /**
     * Arguments are attached only when the bundle is non-null, so a null bundle leaves
     * getArguments() returning null.
     */
    public static Fragment init(Bundle bundle) {
        Fragment f = new ParentViewFragment();

        //Passing arguments
        if (bundle != null) {
            f.setArguments(bundle);
        }
        return f;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_associated_parent;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // Host activity must be a UserProfileDetailsActivity
        try {
            // A host of any other type fails here, and the rethrown exception names the context.
            mControllerActivity = (UserProfileDetailsActivity) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context + " must extend UserProfileDetailsActivity");
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mFamilyMemberModel = mControllerActivity.getFamilyMemberModel();
        mFamilyModel = mControllerActivity.getFamilyModel();
        mIsParentMother = mControllerActivity.isMother();
        // With no member on the host, the parent lookup and initViews are skipped, so the layout
        // keeps its defaults and no click handlers are set.
        if(mFamilyMemberModel != null) {
            // The mother flag chooses which id of the member is looked up, getMother_id or
            // getBiologicalFatherId, within the host's family.
            mParentMemberModel = FamilyManager.INSTANCE.getFamilyMemberForFamily(mFamilyModel,
                    mIsParentMother ? mFamilyMemberModel.getMother_id() : mFamilyMemberModel.getBiologicalFatherId());
            initViews();
        }
    }

    private void initViews(){
        // Asks the host to hide its menu on this screen; the pregnancy details screen asks for it
        // with true.
        mControllerActivity.setMenuVisibility(false);

        mTvMemberName.setText(mFamilyMemberModel.getFullName());

        // Round background for the avatar; it is tinted below according to the member's role
        // before being set as background.
        final Drawable gradientRound = this.getResources().getDrawable(R.drawable.round_pointers_member);

        // An empty image URL gets 30 px padding on every side and a non-empty one none, so only a
        // loaded photo fills the whole circle.
        if(StringUtils.isEmpty(mFamilyMemberModel.getProfileImage())){
            mIvMemberDp.setPadding(30, 30, 30, 30);
        } else {
            mIvMemberDp.setPadding(0, 0, 0, 0);
        }
        // Only a role exactly equal to "Daughter" (case-sensitive, null-checked first) takes the
        // female tint and girl fallback; any other role, null included, takes the male tint and
        // boy fallback.
        if(mFamilyMemberModel.getRole() != null && mFamilyMemberModel.getRole().equals("Daughter")) {
            gradientRound
                    .setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.female_thumbnail_color_1),
                            PorterDuff.Mode.MULTIPLY));
            mIvMemberDp.setBackground(gradientRound);
            // The stored URL is decrypted with AESUtil before Glide loads it, cropped to a circle
            // with a cross-fade; the girl icon is shown if the load fails.
            GlideApp.with(App.getAppContext()).load(AESUtil.decryptImageUrl(mFamilyMemberModel.getProfileImage())).error(R.drawable.ic_girl_image_60_x_60).transform(new CircleCrop()).transition(DrawableTransitionOptions.withCrossFade())
                    .into(mIvMemberDp);
        }
        else{
            gradientRound
                    .setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.male_thumbnail_color_1),
                            PorterDuff.Mode.MULTIPLY));
            mIvMemberDp.setBackground(gradientRound);
            // Same load as the female branch, with the boy icon as the failure image.
            GlideApp.with(App.getAppContext()).load(AESUtil.decryptImageUrl(mFamilyMemberModel.getProfileImage())).error(R.drawable.ic_boy_image_60_x_60).transform(new CircleCrop()).transition(DrawableTransitionOptions.withCrossFade())
                    .into(mIvMemberDp);
        }

        if(this.mIsParentMother){
            mTvParentTitle.setText(R.string.birth_mother);
        }else{
            mTvParentTitle.setText(R.string.biological_father);
        }

        // Looking up inside mParentMemberLayout finds the parent row's own iv_member_dp rather
        // than the header avatar bound from the same id.
        ImageView profileImage = (ImageView) mParentMemberLayout.findViewById(R.id.iv_member_dp);
        Utils.renderToolbarProfileImage(mParentMemberModel, profileImage, 0);

        // Name and role below come from the parent model, not from the member shown in the header.
        TextViewPlus tvName = (TextViewPlus) mParentMemberLayout.findViewById(R.id.tv_member_name);
        tvName.setText(mParentMemberModel.getFullName());

        TextViewPlus tvRole = (TextViewPlus) mParentMemberLayout.findViewById(R.id.tv_member_role);
        tvRole.setText(mParentMemberModel.getRole());

        mParentMemberLayout.setOnClickListener(v -> {
        });

        // The delete icon only opens the confirmation; nothing is removed until Yes is chosen.
        mDeleteAction.setOnClickListener(view -> confirmParentReset());
    }

    /**
     * Pops the host's back stack at once, then runs the base handling; the delete callbacks also
     * end here.
     */
    @Override
    public void onBackPressed() {
        Objects.requireNonNull(mControllerActivity).getSupportFragmentManager()
                .popBackStackImmediate();
        super.onBackPressed();
    }

    /**
     * The prompt names the mother or father according to the flag; No has a null listener and only
     * closes the dialog.
     */
    private void confirmParentReset(){
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this.getActivity());
        alertDialog.setMessage(this.mIsParentMother ? R.string.reset_birth_mother : R.string.reset_biological_father)
                .setPositiveButton(R.string.yes, (dialogInterface, i) -> {
                    // Branch by parent type; each delete call is sent with the member's id and
                    // gets a listener of the matching interface.
                    if(ParentViewFragment.this.mIsParentMother){
                        // reset birth mother
                        UpdateBirthMotherController.deleteBiologicalMotherApi(mControllerActivity, mFamilyMemberModel.getId(), new UpdateBirthMotherController.IBiologicalMotherUpdated() {
                            @Override
                            public void onBiologicalMotherDeleted(boolean success) {
                                // On success the family models are reloaded first, and the
                                // progress dialog is dismissed only inside the reload callback, so
                                // it stays up until the reload reports back.
                                if(success){
                                    NemsMainController.getInstance().updateFamilyModels(success1 -> {
                                        DialogUtils.dismissProgressDialog();
                                        // Whatever the reload reports, the host is told the family
                                        // changed and the screen backs out.
                                        ParentViewFragment.this.mControllerActivity.setFamilyUpdateRefreshed(true);
                                        ParentViewFragment.this.onBackPressed();
                                    });

                                }else{
                                    // A failed delete dismisses the progress dialog and backs out
                                    // without flagging the host as refreshed.
                                    DialogUtils.dismissProgressDialog();
                                    ParentViewFragment.this.onBackPressed();
                                }
                            }

                            // Only the delete outcome matters here; the update callback does
                            // nothing.
                            @Override
                            public void onBiologicalMotherUpdated(boolean success) {
                            }
                        });
                    }else{
                        // reset biological father
                        UpdateBiologicalFatherController.deleteBiologicalFatherApi(mControllerActivity, mFamilyMemberModel.getId(), new UpdateBiologicalFatherController.IBiologicalFatherUpdated() {
                            // Mirrors the mother flow: reload family models on success, then flag
                            // the host and back out; on failure only back out.
                            @Override
                            public void onBiologicalFatherDeleted(boolean success) {
                                if(success){
                                    NemsMainController.getInstance().updateFamilyModels(success1 -> {
                                        DialogUtils.dismissProgressDialog();
                                        ParentViewFragment.this.mControllerActivity.setFamilyUpdateRefreshed(true);
                                        ParentViewFragment.this.onBackPressed();
                                    });

                                }else{
                                    DialogUtils.dismissProgressDialog();
                                    ParentViewFragment.this.onBackPressed();
                                }
                            }

                            @Override
                            public void onBiologicalFatherUpdated(boolean success) {

                            }
                        });
                    }

                }).setNegativeButton(R.string.no, null);
        // The typeface is changed after show(), once the dialog's views have been created.
        AlertDialog alert = alertDialog.create();
        alert.show();
        Utils.changeTypefaceInDialog(alert);
    }

}
