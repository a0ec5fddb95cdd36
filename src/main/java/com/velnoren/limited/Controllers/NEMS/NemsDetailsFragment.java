/*
 * Shows one family member's NEMS subscription details and lets the user remove that subscription.
 * onCreate resolves the member model, falling back from arguments to FamilyManager to
 * UserInfoManager, and then starts the details GET. initViews runs both from onViewCreated and
 * from the GET callback, so it renders whichever of the two happens last. mRequestPending carries
 * the loading state to a view that is created after the request has started. Removal goes from the
 * delink button to confirmDelink and then delinkNems, which sends a DELETE, refreshes the family
 * models and finishes the host activity.
 */
package com.velnoren.limited.Controllers.NEMS;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ViewAnimator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.google.gson.Gson;
import com.velnoren.limited.App;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseFragment;
import com.velnoren.limited.Controllers.NEMS.Subscribe.NemsSubscribeController;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.Settings.UserInfoManager;
import com.velnoren.limited.Model.NEMS.NemsDetailsModel;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyMemberModel;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.DateTimeUtils;
import com.velnoren.limited.utils.DialogUtils;
import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.NetworkUtils;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.TextViewPlus;

import java.util.Objects;

public class NemsDetailsFragment extends BaseFragment {

    /**
     * Read from "EXTRA_MEMBER_ID"; it is appended to both endpoint URLs and compared with the
     * current user id in initViews.
     */
    private String mMemberId;
    private FamilyMemberModel mFamilyMemberModel;
    private NemsDetailsModel mNemsDetailsModel;
    /**
     * True only between the start of the GET and either of its callbacks; initViews reads it to
     * choose the loading child over child 0.
     */
    private boolean mRequestPending;

    @BindView(R.id.view_animator)
    ViewAnimator view_animator;
    @BindView(R.id.iv_member_dp)
    ImageView mIvMemberDp;
    @BindView(R.id.txt_member_name)
    TextViewPlus mTvMemberName;
    @BindView(R.id.tv_nhs_number)
    TextViewPlus mTvNhsNumber;
    @BindView(R.id.tv_date_of_birth)
    TextViewPlus mTvDateOfBirth;
    @BindView(R.id.tv_linked_on)
    TextViewPlus mTvLinkedOn;
    @BindView(R.id.tv_delink_nems)
    TextViewPlus mTvDelinkNems;
    @BindView(R.id.tv_manage_nhs_nems_proxy_access)
    TextViewPlus mTvManageNhsNemsProxyAccess;
    @BindView(R.id.vg_can_not_manage_nhs_nems)
    View mViewCannotManageNhsNems;
    @BindView(R.id.tv_nhs_nems_linked_details)
    TextViewPlus mTvNhsNemsLinkedDetails;

    /**
     * Null args leave the arguments unset, so onCreate skips both the arguments and FamilyManager
     * and asks UserInfoManager with a null member id.
     */
    public static Fragment init(Bundle args){
        Fragment fragment = new NemsDetailsFragment();
        if(args != null){
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_nems_details;
    }

    @Override
    public void updateActionBar() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments() != null){
            // The id is read before the parcelable so that the FamilyManager fallback below can
            // use it.
            mMemberId = getArguments().getString("EXTRA_MEMBER_ID");
            mFamilyMemberModel = getArguments().getParcelable("EXTRA_PARCELABLE");
            //If passed model is null then check in memory
            if(mFamilyMemberModel == null) {
                mFamilyMemberModel = FamilyManager.INSTANCE.getFamilyMemberById(mMemberId);
            }
        }
        //Try extract FamilyModelMember from UserProfile
        if(mFamilyMemberModel == null) {
            mFamilyMemberModel = UserInfoManager.INSTANCE.getFamilyMemberModelFromUserMemberModel(mMemberId);
        }
        //If failed to extract family member then abort
        if(mFamilyMemberModel == null){
            // Nothing is fetched for a missing member; the view still gets created before the pop
            // runs, and initViews stops at its no-details branch.
            onBackPressed();
            return;
        }
        fetchNemsDetails();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    private void initViews(){
        // No details yet: fade the animator to child 1 while a request is in flight, else to
        // child 0. The early return keeps mFamilyMemberModel-dependent code from running.
        if(mNemsDetailsModel == null){
            Animation inAnimation = new AlphaAnimation(0.0f, 1.0f);
            inAnimation.setDuration(1000);
            Animation outAnimation = new AlphaAnimation(1.0f, 0.0f);
            outAnimation.setDuration(1000);
            view_animator.setInAnimation(inAnimation);
            view_animator.setOutAnimation(outAnimation);
            view_animator.setDisplayedChild(mRequestPending ? 1 : 0);
            return;
        }
        // mFamilyMemberModel is non-null here, because onCreate returns before fetching when no
        // member was found, and without a fetch the details model stays null.
        mTvMemberName.setText(mFamilyMemberModel.getFullName());
        Utils.setProfileIcon(0, mIvMemberDp, mFamilyMemberModel, getActivity());
        // An empty NHS number or date of birth leaves whatever text the layout already holds.
        if(StringUtils.isNotEmpty(mNemsDetailsModel.getNhsNumber())){
            mTvNhsNumber.setText(mNemsDetailsModel.getNhsNumber());
        }
        if(StringUtils.isNotEmpty(mNemsDetailsModel.getDob())){
            mTvDateOfBirth.setText(mNemsDetailsModel.getDob());
        }
        // The UTC subscription time is formatted as a two-digit day, an abbreviated month and a
        // four-digit year, then inserted into the nems_linked_on format string.
        mTvLinkedOn.setText(String.format(getString(R.string.nems_linked_on), DateTimeUtils.getDateInFormatFromUTC(mNemsDetailsModel.getSubscribedOn(), "dd MMM yyyy")));
        // Only the current user's own record swaps in the user-specific link text; for other
        // members the layout's text stays.
        if(mMemberId.equalsIgnoreCase(UserInfoManager.INSTANCE.getCurrentUserId())){
            mTvNhsNemsLinkedDetails.setText(getString(R.string.nhs_nems_link_details_user));
        }
        //Determine and Show/Hide Options
        boolean canDelink = false;
        boolean canNotManage = false;
        boolean canManage = false;
        //Current user can delink but has no proxy access to manage
        if(mFamilyMemberModel.isCurrentUser()){
            canDelink = true;
            canManage = false;
            canNotManage = false;
        }
        //If user is child
        else if(mFamilyMemberModel.isChild()) {
            //If user is legitimate proxy for child
            if (mFamilyMemberModel.isNemsLegitimateRelationShip()) {
                //If frozen
                if (mFamilyMemberModel.isNems_is_frozen()) {
                    // When frozen, the manage option is still made visible below but is inert and
                    // drawn at half opacity.
                    mTvManageNhsNemsProxyAccess.setEnabled(false);
                    mTvManageNhsNemsProxyAccess.setOnClickListener(null);
                    mTvManageNhsNemsProxyAccess.setAlpha(0.5f);
                } else {
                    mTvManageNhsNemsProxyAccess.setEnabled(true);
                    // Opens the proxy flow for this same member model.
                    mTvManageNhsNemsProxyAccess.setOnClickListener(view -> {
                        NemsSubscribeController.startNemsProxyController(getActivity(), mFamilyMemberModel);
                    });
                    mTvManageNhsNemsProxyAccess.setAlpha(1.0f);
                }
                canDelink = true; //User can delink
                canManage = true; //User can manage proxy subscription (if not frozen)
                canNotManage = false;
            }
            //If user is not legitimate proxy
            else{
                canDelink = false;
                canManage = false;
                canNotManage = true; //User can not manage anything related to NEMS subscription
            }
        }
        else{
            canDelink = false; //Non-current, non-child member can not be managed from here
            canManage = false;
            canNotManage = true;
        }
        //Set delink visibility
        if(canDelink){
            mTvDelinkNems.setVisibility(View.VISIBLE);
            // The tap only opens a confirmation; nothing is sent until the user confirms.
            mTvDelinkNems.setOnClickListener(view -> {
                confirmDelink();
            });
        }else{
            mTvDelinkNems.setVisibility(View.GONE); //Hide delink button
        }
        mTvManageNhsNemsProxyAccess.setVisibility(canManage ? View.VISIBLE : View.GONE);
        mViewCannotManageNhsNems.setVisibility(canNotManage ? View.VISIBLE : View.GONE);
    }

    /**
     * Called from onCreate before any view exists, so every animator access is null-checked, and
     * initViews runs only if the view is already there.
     */
    private void fetchNemsDetails(){
        // When offline, mRequestPending stays false, so a view created later shows child 0 rather
        // than the loading child.
        if (!NetworkUtils.isNetworkAvailable()) {
            if(view_animator != null){
                view_animator.setDisplayedChild(0);
            }
            if(getActivity() != null){
                Utils.makeAlert(getActivity(), getActivity().getString(R.string.network_error));
            }
            return;
        }
        if(view_animator != null){
            view_animator.setDisplayedChild(1);
        }
        mRequestPending = true;
        // The member id is appended directly to the endpoint constant.
        String request_url = ApiConfig.ENDPOINT_NEMS_DETAILS + mMemberId;
        RestProcessor.INSTANCE.doGet(RestProcessor.BASIC_AUTH_HEADER, request_url, response -> {
            // Both callbacks clear the flag and return to child 0 first, so any failure leaves the
            // animator on child 0.
            mRequestPending = false;
            if(view_animator != null){
                view_animator.setDisplayedChild(0);
            }
            if(response != null){
                final int status = response.optInt("status");
                if(status == IConstants.SUCCESS_CODE){
                    LogUtils.LOGD(TAG, "fetchNemsDetails response: "+response);
                    String response_data = response.optString("response_data");
                    // Only a SUCCESS_CODE "status" inside the JSON body counts as success; the HTTP-level
                    // result is not consulted.
                    mNemsDetailsModel = new Gson().fromJson(response_data, NemsDetailsModel.class);
                    // A null animator means no view is bound right now; the stored model is
                    // rendered when onViewCreated next calls initViews.
                    if(view_animator != null){
                        initViews();
                    }
                }else{
                    String msg = response.optString("message");
                    // A blank server message is replaced by the generic api_error string.
                    if(StringUtils.isEmpty(msg)){
                        msg = App.getAppContext().getString(R.string.api_error);
                    }
                    Utils.makeAlert(getActivity(), msg);
                }
            }else{
                Utils.makeAlert(getActivity(), App.getAppContext().getString(R.string.api_error));
            }
        }, error -> {
            mRequestPending = false;
            if(view_animator != null){
                view_animator.setDisplayedChild(0);
            }
            LogUtils.LOGE(TAG, "VolleyError", error);
            Utils.makeAlert(getActivity(), App.getAppContext().getString(R.string.api_error));
        });
    }

    @Override
    public void onBackPressed() {
        // Pops asynchronously, as onCreate calls this while the fragment manager is executing
        // transactions. Throws if the fragment is detached.
        Objects.requireNonNull(getActivity()).getSupportFragmentManager().popBackStack();
        super.onBackPressed();
    }

    /**
     * Only the positive button triggers delinkNems; the negative button just closes the dialog.
     */
    private void confirmDelink(){
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        dialogBuilder.setMessage(R.string.delink_nems_message)
                .setPositiveButton(R.string.yes, (dialog, which) -> {
                    delinkNems();
                })
                .setNegativeButton(R.string.no, null);
        AlertDialog dialog = dialogBuilder.create();
        dialog.show();
        // Runs after show(), so the typeface change is applied to a dialog that is already
        // showing.
        Utils.changeTypefaceInDialog(dialog);
    }

    /**
     * Unlike the details fetch, this shows a blocking progress dialog, and every callback path
     * dismisses it.
     */
    private void delinkNems(){
        if (!NetworkUtils.isNetworkAvailable()) {
            Utils.makeAlert(getActivity(), getString(R.string.network_error));
            return;
        }
        String request_url = ApiConfig.ENDPOINT_NEMS_REMOVE_SUBSCRIPTION + mMemberId;
        LogUtils.LOGD(TAG, "RequestUrl : " + request_url);
        DialogUtils.showProgressDialog(getActivity(), R.string.please_wait);
        RestProcessor.INSTANCE.doDelete(RestProcessor.BASIC_AUTH_HEADER, request_url, response -> {
            LogUtils.LOGD(TAG, "Response : " + response);
            if(response != null){
                final int statusCode = response.optInt("status");
                if(statusCode == IConstants.SUCCESS_CODE) {
                    // The family refresh is started here without a callback, and the activity
                    // finishes without waiting for it to finish.
                    NemsMainController.getInstance().updateFamilyModels();
                    DialogUtils.dismissProgressDialog();
                    String message = response.optString("message");
                    if (StringUtils.isNotEmpty(message)) {
                        Utils.makeAlertGreen(getActivity(), message);
                    }
                    // Closes the whole host activity instead of popping only this fragment.
                    finishActivity(); //Finish this controller
                } else{
                    String message = response.optString("message");
                    DialogUtils.dismissProgressDialog();
                    if(StringUtils.isEmpty(message)){
                        Utils.makeAlert(getActivity(), App.getAppContext().getString(R.string.api_error));
                    }else{
                        Utils.makeAlert(getActivity(), message);
                    }
                }
            }else{
                DialogUtils.dismissProgressDialog();
                Utils.makeAlert(getActivity(), App.getAppContext().getString(R.string.api_error));
            }
        }, error -> {
            LogUtils.LOGE(TAG, "VolleyError ", error);
            DialogUtils.dismissProgressDialog();
            Utils.makeAlert(getActivity(), App.getAppContext().getString(R.string.api_error));
        });
    }
}
