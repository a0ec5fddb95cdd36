/*
 * Shows a confirmation screen for linking one family member to a chosen GP practice. On confirm,
 * it posts the member id and practice details to the GP setup-link endpoint. onCreate reads the
 * member id, the NHS-login flag, the NHS login response and the practice from the fragment
 * arguments, and resolves the member model. onViewCreated fills the views and wires the confirm
 * button and the benefits link. requestSetupLink sends the post and, on success, refreshes user
 * info and then family models before handing off to account linkage (NHS login) or to clinic
 * authentication.
 */
package com.velnoren.limited.Controllers.GPSoC.SetupClinic;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.velnoren.limited.Controllers.GPSoC.Authenticate.GPAccountLinkageIM1ClinicController;
import com.velnoren.limited.Controllers.GPSoC.Authenticate.GPAuthenticateClinicController;
import com.velnoren.limited.Controllers.GPSoC.Common.GPDialogFragment;
import com.velnoren.limited.Controllers.GPSoC.Common.GPManageClinicController;
import com.velnoren.limited.Controllers.GPSoC.NHSLogin.NHSLoginResponse;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseFragment;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.Settings.UserInfoManager;
import com.velnoren.limited.Model.GpSoC.GPPracticeModel;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyMemberModel;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.DialogUtils;
import com.velnoren.limited.utils.FontUtil;
import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.NetworkUtils;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.ButtonPlus;
import com.velnoren.limited.views.TextViewPlus;

import org.json.JSONException;
import org.json.JSONObject;

public class GPConfirmLinkClinicSetuptFragment extends BaseFragment {

    /**
     * Serves both as the log tag and as the fragment tag under which the benefits dialog is added
     * and later looked up.
     */
    private final String TAG = GPConfirmLinkClinicSetuptFragment.class.getSimpleName();

    @BindView(R.id.tv_member_name)
    TextViewPlus mTvMemberName;

    @BindView(R.id.tv_member_role)
    TextViewPlus mTvMemberRole;

    @BindView(R.id.tv_clinic_name)
    TextViewPlus mTvClinicName;

    @BindView(R.id.tv_clinic_address)
    TextViewPlus mTvClinicAddress;

    @BindView(R.id.iv_member_dp)
    ImageView mMemberDp;

    @BindView(R.id.tv_benefits)
    TextViewPlus mTvBenefits;

    @BindView(R.id.btn_confirm)
    ButtonPlus mBtnConfirm;

    @BindView(R.id.iv_nhs_login_link)
    ImageView mNhsLoginLinkIcon;

    @BindView(R.id.tv_link_gp_title)
    TextViewPlus mTvLinkTitle;

    /**
     * Resolved in onCreate and re-resolved after a successful link; the views and the request both
     * read from it.
     */
    private FamilyMemberModel mFamilyMemberModel;
    /**
     * May be null, in which case the practice views keep their layout text and no practice fields
     * go into the request.
     */
    private GPPracticeModel mGpPracticeModel;
    private String mMemberId;
    /**
     * Defaults to false when the argument is absent; it switches the button text, icon and title,
     * and picks the flow after linking.
     */
    private boolean mIsNhsLogin;
    /**
     * Read in two places: the options menu uses it to choose between Skip and Cancel, and account
     * linkage receives it after a successful link.
     */
    private NHSLoginResponse mNhsLoginResponse;

    public GPConfirmLinkClinicSetuptFragment() {
    }

    /**
     * With a null bundle no arguments are set, so onCreate skips every read and all model fields
     * stay null.
     */
    public static Fragment init(Bundle bundle) {
        GPConfirmLinkClinicSetuptFragment fragment = new GPConfirmLinkClinicSetuptFragment();
        if (bundle != null)
            fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_gp_link_details_proceed;
    }

    @Override
    public void updateActionBar() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // GPSetupClinicController.confirmLinkClinicSetup supplies only EXTRA_MEMBER_ID and
            // EXTRA_PARCELABLE2. From that entry, mIsNhsLogin stays false and mNhsLoginResponse
            // stays null.
            mMemberId = getArguments().getString("EXTRA_MEMBER_ID");
            mIsNhsLogin = getArguments().getBoolean("EXTRA_NHS_LOGIN", false);
            mNhsLoginResponse = getArguments().getParcelable("EXTRA_PARCELABLE3");

            // The member is looked up in the family list first. Only if that yields nothing is the
            // user's own member model tried, with the same id.
            if(StringUtils.isNotEmpty(mMemberId)){
                mFamilyMemberModel = FamilyManager.INSTANCE.getFamilyMemberById(mMemberId);
            }
            if(mFamilyMemberModel == null){
                mFamilyMemberModel = UserInfoManager.INSTANCE.getFamilyMemberModelFromUserMemberModel(mMemberId);
            }

            // When neither lookup finds the member, the screen is popped at once.
            if(mFamilyMemberModel == null){
                onBackPressed();
            }

            mGpPracticeModel = (GPPracticeModel) getArguments().getParcelable("EXTRA_PARCELABLE2");

        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        updateActionBar();

        // All view setup, including both click listeners, runs only when a member was resolved.
        if (mFamilyMemberModel != null) {
            mTvMemberName.setText(mFamilyMemberModel.getFullName());
            mTvMemberRole.setText(mFamilyMemberModel.getRole());

            if(mGpPracticeModel != null){
                mTvClinicName.setText(mGpPracticeModel.getTitle());
                mTvClinicAddress.setText(mGpPracticeModel.getAddress());
            }

            Utils.setProfileIcon(0, mMemberDp, mFamilyMemberModel.getId(), getActivity());

            mBtnConfirm.setTypeface(FontUtil.getSFUIDisplay_Medium());
            // The NHS login path sets up the practice the NHS login names too, before its account is
            // linked.
            mBtnConfirm.setOnClickListener(view1 -> requestSetupLink());

            // Opens GPDialogFragment for the current member. The layout id 1 is passed through to
            // that dialog as given.
            mTvBenefits.setOnClickListener(view12 -> {
                if (getActivity() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("EXTRA_MEMBER_ID", mFamilyMemberModel.getId());
                    bundle.putInt("EXTRA_LAYOUT_ID", 1);
                    Fragment fragment = GPDialogFragment.init(bundle);

                    FragmentTransaction fragmentTransaction =
                            getActivity().getSupportFragmentManager().beginTransaction();

                    // Any dialog added earlier under the same tag is removed first, so repeated
                    // taps replace the dialog instead of stacking copies.
                    Fragment prevFragment = getActivity().getSupportFragmentManager().findFragmentByTag(GPConfirmLinkClinicSetuptFragment.class.getSimpleName());
                    if (prevFragment != null)
                        fragmentTransaction.remove(prevFragment);
                    fragmentTransaction.add(fragment, TAG);
                    // Commits even if the activity state is already saved, at the cost of the
                    // transaction being lost if the activity is later restored.
                    fragmentTransaction.commitAllowingStateLoss();
                }
            });

            // The NHS-login variant keeps the same layout and only changes the button label, shows
            // the link icon and retitles the screen.
            if (mIsNhsLogin) {
                mBtnConfirm.setText(R.string.link_my_gp);
                mNhsLoginLinkIcon.setVisibility(View.VISIBLE);
                mTvLinkTitle.setText(R.string.link_velnoren_account_with_gp);
            }

        }
    }

    @Override
    public void onBackPressed() {
        // The fragment is popped from the activity's back stack before the base class handles the
        // back press.
        requireActivity().getSupportFragmentManager().popBackStack();
        super.onBackPressed();
    }

    /**
     * Bails out with a network alert before building anything when no connection is available, so
     * no progress dialog is shown in that case.
     */
    private void requestSetupLink() {
        if (!NetworkUtils.isNetworkAvailable()) {
            Utils.makeAlert(getActivity(), getString(R.string.network_error));
            return;
        }
        String requestUrl = ApiConfig.ENDPOINT_GP_SETUP_LINK;
        JSONObject jsonObject = null;

        try {
            jsonObject = new JSONObject();

            jsonObject.put("member_id", mFamilyMemberModel.getId());

            // Practice fields are sent twice: once nested under clinic_detail, and again as
            // top-level organisation_type and uid.
            if(mGpPracticeModel != null) {
                JSONObject clinicObj = new JSONObject();
                clinicObj.put("address", mGpPracticeModel.getAddress());
                clinicObj.put("name", mGpPracticeModel.getTitle());
                clinicObj.put("ods_code", mGpPracticeModel.getOdsCode());
                clinicObj.put("organisation_type", mGpPracticeModel.getOrganizationType());
                clinicObj.put("postcode", mGpPracticeModel.getPostcode());
                clinicObj.put("uid", mGpPracticeModel.getOrganizationUid());
                jsonObject.put("clinic_detail", clinicObj);

                jsonObject.put("organisation_type", mGpPracticeModel.getOrganizationType());
                jsonObject.put("uid", mGpPracticeModel.getOrganizationUid());
            }

            LogUtils.LOGD(TAG, "RequestUrl : " + requestUrl);

            // Every path through the response and error callbacks below dismisses this dialog.
            DialogUtils.showProgressDialog(getActivity(), R.string.please_wait);

            RestProcessor.INSTANCE.doPost(requestUrl, jsonObject,
                    response -> {
                        LogUtils.LOGD(TAG, "ApiResponse :" + response);
                        // optInt returns 0 for a missing status, so only an explicit SUCCESS_CODE counts as
                        // success.
                        if (response != null) {
                            // On Success
                            if (response.optInt("status") == IConstants.SUCCESS_CODE) {
                                // The refresh calls are nested, so family models update only after
                                // user info does. The dialog stays up until both finish, and the
                                // member lookup that follows sees the refreshed data.
                                GPManageClinicController.getInstance().updateUserInfo(userCallback -> {
                                    GPManageClinicController.getInstance().updateFamilyModels(familyCallback -> {
                                        DialogUtils.dismissProgressDialog();
                                        // The member is looked up again from the refreshed
                                        // managers, with the same fallback order as onCreate.
                                        mFamilyMemberModel = FamilyManager.INSTANCE.getFamilyMemberById(mFamilyMemberModel.getId());
                                        if(mFamilyMemberModel == null){
                                            mFamilyMemberModel = UserInfoManager.INSTANCE.getFamilyMemberModelFromUserMemberModel(mMemberId);
                                        }
                                        // After linking, NHS-login users go on to IM1 account
                                        // linkage with the NHS login response. Everyone else goes
                                        // to clinic authentication for the member.
                                        if (mIsNhsLogin) {
                                            GPAccountLinkageIM1ClinicController.getInstance().startAccountLinkageIM1ClinicController(mFamilyMemberModel.getId(), getActivity(), false, false, mNhsLoginResponse);
                                        } else {
                                            GPAuthenticateClinicController.getInstance().startAuthenticateClinicController(mFamilyMemberModel, getActivity(), null);
                                        }
                                    });
                                });
                            } else {
                                DialogUtils.dismissProgressDialog();

                                // The server's message is shown when present; an empty or missing
                                // message falls back to the generic API error.
                                String errMessage = response.optString("message");
                                Utils.makeAlert(getActivity(), StringUtils.isEmpty(errMessage) ? getString(R.string.api_error) : errMessage);
                            }
                        } else {
                            DialogUtils.dismissProgressDialog();

                            Utils.makeAlert(getActivity(), getString(R.string.api_error));
                        }
                    }, error -> {
                // Network or transport failures get the same generic alert as a null response.
                LogUtils.LOGE(TAG, "VolleyError", error);
                DialogUtils.dismissProgressDialog();
                Utils.makeAlert(getActivity(), getString(R.string.api_error));
            });
        }catch (JSONException e){
            // Every put comes before the progress dialog, so a JSON failure leaves no dialog to
            // dismiss and is only logged.
            LogUtils.LOGE(TAG, "Exception while creating JSON object", e);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_top_right_done, menu);

        MenuItem doneItem = menu.findItem(R.id.action_done);
        if(doneItem != null){
            // Skip is shown when the NHS login response type is auth (case-insensitive) or the
            // response marks a basic setup flow. A null response or any other case gets the green
            // cross icon and Cancel.
            if(mNhsLoginResponse != null &&
                    ("auth".equalsIgnoreCase(mNhsLoginResponse.getType())
                            || mNhsLoginResponse.isBasicSetupFlow()) ) {
                doneItem.setTitle(getString(R.string.Skip));
            }else {
                doneItem.setIcon(R.drawable.ic_cross_green);
                doneItem.setTitle(getString(R.string.cancel));
            }
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            // Skip and Cancel share this item id, so both simply finish the hosting activity.
            case R.id.action_done:
                finishActivity();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
