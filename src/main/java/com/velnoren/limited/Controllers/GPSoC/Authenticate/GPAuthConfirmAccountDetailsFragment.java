/*
 * Shows a family member's GP account details for confirmation and, when the proceed button is
 * tapped, posts them to the clinic authentication endpoint to link that account. onCreate reads
 * the member id, practice model, account model and a without-PIN flag from the arguments.
 * initViews fills the shared rows, and updateWithoutPinUI then shows either the linkage key and
 * account id rows or the demographic rows. The same flag picks the request: the PIN variant sends
 * account id, encrypted linkage key, names, date of birth and ODS code, while the without-PIN
 * variant also sends title, email, gender, town, postcode and, when present, phone and
 * organisation uid. On success the user info and family data are refreshed, and
 * handleAuthSuccessResponse may run a two-factor check before the success screen.
 */
package com.velnoren.limited.Controllers.GPSoC.Authenticate;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.velnoren.limited.Controllers.GPSoC.Common.GPManageClinicController;
import com.velnoren.limited.Controllers.GPSoC.TwoFactorCheck.TwoFactorCheckController;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseFragment;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.Model.GpSoC.GPPracticeModel;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyMemberModel;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.Network.Security.AESUtil;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.DateTimeUtils;
import com.velnoren.limited.utils.DialogUtils;
import com.velnoren.limited.utils.EventLogger;
import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.NetworkUtils;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.ButtonPlus;
import com.velnoren.limited.views.TextViewPlus;

import org.json.JSONException;
import org.json.JSONObject;

public class GPAuthConfirmAccountDetailsFragment extends BaseFragment {
    @BindView(R.id.tv_member_name)
    TextViewPlus mTvMemberName;
    @BindView(R.id.tv_clinic_name)
    TextViewPlus mTvClinicName;
    @BindView(R.id.tv_clinic_address)
    TextViewPlus mTvClinicAddress;
    @BindView(R.id.iv_member_dp)
    ImageView mMemberDp;
    @BindView(R.id.tv_dob)
    TextViewPlus mTvDateOfBirth;
    @BindView(R.id.linkage_key_layout)
    LinearLayout mLinkageKeyLayout;
    @BindView(R.id.tv_linkage_key_title)
    TextViewPlus mTvLinkageKeyTitle;
    @BindView(R.id.tv_linkage_key)
    TextViewPlus mTvLinkageKey;
    @BindView(R.id.account_id_layout)
    LinearLayout mAccountIdLayout;
    @BindView(R.id.tv_account_id)
    TextViewPlus mTvAccountId;
    @BindView(R.id.tv_ods_code)
    TextViewPlus mTvOdsCode;
    @BindView(R.id.btn_proceed)
    ButtonPlus mBtnProceed;

    @BindView(R.id.gender_layout)
    LinearLayout mGenderLayout;
    @BindView(R.id.tv_gender)
    TextViewPlus mTvGender;
    @BindView(R.id.town_layout)
    LinearLayout mTownLayout;
    @BindView(R.id.tv_town)
    TextViewPlus mTvTown;
    @BindView(R.id.post_code_layout)
    LinearLayout mPostCodeLayout;
    @BindView(R.id.tv_post_code)
    TextViewPlus mTvPostCode;
    @BindView(R.id.email_layout)
    LinearLayout mEmailLayout;
    @BindView(R.id.tv_email_id)
    TextViewPlus mTvEmailId;
    @BindView(R.id.mobile_number_layout)
    LinearLayout mMobileNumberLayout;
    @BindView(R.id.tv_mobile_number)
    TextViewPlus mTvMobileNumber;
    @BindView(R.id.registration_details_1)
    TextViewPlus mTvRegistrationDetails1;
    @BindView(R.id.registration_details_2)
    TextViewPlus mTvRegistrationDetails2;

    /**
     * Tag passed to every LogUtils call in this fragment.
     */
    private final String TAG = "GPAuthConfirmAccountDetailsFragment";
    /**
     * Looked up from FamilyManager by id, and looked up again after a successful link so that
     * later screens get the member's updated record.
     */
    private FamilyMemberModel mFamilyMemberModel;
    /**
     * Practice passed in the arguments; when null, initViews falls back to the member's own clinic
     * details for the clinic name and address.
     */
    private GPPracticeModel mGpPracticeModel;
    /**
     * Account details passed in the arguments and read by both the views and the request bodies;
     * initViews dereferences it without a null check, so it has to be supplied.
     */
    private GPAccountModel mGpAccountModel;
    /**
     * Kept for the analytics event logged on success.
     */
    private String mMemberId;
    /**
     * Chosen once in onCreate; it decides both which rows are shown and which request the proceed
     * button sends.
     */
    private boolean isWithoutPin;

    /**
     * Arguments are attached only when non-null; with none, onCreate reads nothing, the member
     * stays null and onViewCreated returns before initViews.
     */
    public static Fragment init(Bundle args) {
        GPAuthConfirmAccountDetailsFragment gpConfirmAccountDetailsFragment = new GPAuthConfirmAccountDetailsFragment();
        if (args != null) {
            gpConfirmAccountDetailsFragment.setArguments(args);
        }
        return gpConfirmAccountDetailsFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mMemberId = getArguments().getString("EXTRA_MEMBER_ID");
            // The lookup runs only for a non-empty id, so an empty or absent id leaves the member
            // null.
            if (StringUtils.isNotEmpty(mMemberId)) {
                mFamilyMemberModel = FamilyManager.INSTANCE.getFamilyMemberById(mMemberId);
            }
            if (mFamilyMemberModel == null) {
                // A missing member pops this fragment, but the remaining arguments are still read
                // below.
                onBackPressed();
            }
            mGpPracticeModel = getArguments().getParcelable("EXTRA_PARCELABLE2");
            mGpAccountModel = getArguments().getParcelable("EXTRA_PARCELABLE3");
            // Defaults to false, so a missing key means the PIN flow.
            isWithoutPin = getArguments().getBoolean("EXTRA_GP_AUTH_WITHOUT_PIN", false);
        }
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_gp_verify_account_details;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        updateActionBar();
        // onBackPressed in onCreate does not stop view creation, so a missing member stops here.
        if (mFamilyMemberModel == null) return;
        initViews();
    }

    private void initViews() {
        // Uses the account's names when a first name is present, e.g. "Ann" and "Lee" give "Ann
        // Lee"; otherwise it uses the member's stored full name.
        if (StringUtils.isNotEmpty(mGpAccountModel.getFirstName())) {
            mTvMemberName.setText(mGpAccountModel.getFirstName() + " " + mGpAccountModel.getLastName());
        } else {
            mTvMemberName.setText(mFamilyMemberModel.getFullName());
        }
        if (mGpPracticeModel != null) {
            mTvClinicName.setText(mGpPracticeModel.getTitle());
            mTvClinicAddress.setText(mGpPracticeModel.getAddress());
        } else {
            mTvClinicName.setText(mFamilyMemberModel.getClinicDetailsModel().getTitle());
            mTvClinicAddress.setText(mFamilyMemberModel.getClinicDetailsModel().getAddress());
        }
        Utils.setProfileIcon(0, mMemberDp, mFamilyMemberModel.getId(), getActivity());

        // The account's date of birth is shown as received; only the member's stored birth date is
        // reformatted, to a form like "05 Mar 1980".
        if (StringUtils.isNotEmpty(mGpAccountModel.getDob())) {
            mTvDateOfBirth.setText(mGpAccountModel.getDob());
        } else if (StringUtils.isNotEmpty(mFamilyMemberModel.getBirthDate())) {

            mTvDateOfBirth.setText(DateTimeUtils.getDateAsFormattedString(mFamilyMemberModel.getBirthDate(), "dd MMM yyyy"));
        }

        mBtnProceed.setOnClickListener(v -> {
            // The flag is read at click time and sends exactly one of the two requests.
            if (isWithoutPin) {
                requestAuthenticateWithoutPinByClinic();
            } else {
                requestAuthenticateByClinic();
            }
        });

        // Runs after the name was set above, so in the without-PIN flow the name is replaced by a
        // version with the title prefixed.
        updateWithoutPinUI();
    }

    /**
     * Toggles between two row sets: without PIN it hides the linkage key and account id rows and
     * fills gender, town, postcode, ODS code, email and phone; with PIN it hides those demographic
     * rows and both registration texts and fills the key, account id and ODS code.
     */
    private void updateWithoutPinUI() {
        if (isWithoutPin) {
            mLinkageKeyLayout.setVisibility(View.GONE);
            mAccountIdLayout.setVisibility(View.GONE);
            if (StringUtils.isNotEmpty(mGpAccountModel.getFirstName())) {
                // For example, title "Mr" with "Ann" and "Lee" gives "Mr Ann Lee".
                mTvMemberName.setText(mGpAccountModel.getTitle() + " " + mGpAccountModel.getFirstName() + " " + mGpAccountModel.getLastName());
            } else {
                mTvMemberName.setText(mGpAccountModel.getTitle() + " " + mFamilyMemberModel.getFullName());
            }
            if (mGpAccountModel != null) {
                mTvGender.setText(mGpAccountModel.getGender());
                mTvTown.setText(mGpAccountModel.getTown());
                mTvPostCode.setText(mGpAccountModel.getPostCode());
                mTvOdsCode.setText(mGpAccountModel.getOdsCode());
                mTvEmailId.setText(mGpAccountModel.getEmailId());
                // The mobile row is hidden rather than shown empty when there is no phone number.
                if (StringUtils.isEmpty(mGpAccountModel.getPhoneNumber())) {
                    mMobileNumberLayout.setVisibility(View.GONE);
                } else {
                    mTvMobileNumber.setText(mGpAccountModel.getPhoneNumber());
                }
            }
        } else {
            mGenderLayout.setVisibility(View.GONE);
            mTownLayout.setVisibility(View.GONE);
            mPostCodeLayout.setVisibility(View.GONE);
            mEmailLayout.setVisibility(View.GONE);
            mMobileNumberLayout.setVisibility(View.GONE);
            mTvRegistrationDetails1.setVisibility(View.GONE);
            mTvRegistrationDetails2.setVisibility(View.GONE);
            if (mGpAccountModel != null) {
                // For any organisation type other than "emis" the key row is relabelled with the
                // passphrase string; for "emis" or missing clinic details the layout's own title
                // stays.
                if (mFamilyMemberModel.getClinicDetailsModel() != null && !"emis".equalsIgnoreCase(mFamilyMemberModel.getClinicDetailsModel().getOrganizationType())) {
                    mTvLinkageKeyTitle.setText(R.string.passphrase);
                }
                mTvLinkageKey.setText(mGpAccountModel.getLinkageKey());
                mTvAccountId.setText(mGpAccountModel.getAccountId());
                mTvOdsCode.setText(mGpAccountModel.getOdsCode());
            }
        }
    }

    /**
     * Returns after an alert when offline, before any dialog is shown.
     */
    private void requestAuthenticateByClinic() {
        if (!NetworkUtils.isNetworkAvailable()) {
            Utils.makeAlert(getActivity(), getString(R.string.network_error));
            return;
        }

        String requestUrl = ApiConfig.ENDPOINT_GP_AUTHENTICATE_USER_BY_CLINIC;
        try {

            JSONObject body = new JSONObject();
            body.put("member_id", mFamilyMemberModel.getId());
            JSONObject clinicLinkDetail = new JSONObject();
            // Account id and linkage key are sent only when non-empty, and the key is encrypted
            // with AESUtil before it goes into the body.
            if (StringUtils.isNotEmpty(mGpAccountModel.getAccountId())) {
                clinicLinkDetail.put("account_id", mGpAccountModel.getAccountId());
            }
            if (StringUtils.isNotEmpty(mGpAccountModel.getLinkageKey())) {
                clinicLinkDetail.put("account_linkage_key", AESUtil.encrypt(mGpAccountModel.getLinkageKey(), true));
            }
            clinicLinkDetail.put("date_of_birth", mGpAccountModel.getDob());
            clinicLinkDetail.put("first_name", mGpAccountModel.getFirstName());
            clinicLinkDetail.put("surname", mGpAccountModel.getLastName());
            clinicLinkDetail.put("practice_ods_code", mGpAccountModel.getOdsCode());
            // True marks the PIN flow; the without-PIN request sends false to the same endpoint.
            clinicLinkDetail.put("register_with_pindocument", true);
            body.put("clinic_link_detail", clinicLinkDetail);

            LogUtils.LOGD(TAG, "RequestUrl : " + requestUrl);
            DialogUtils.showProgressDialog(getActivity(), R.string.please_wait);
            // On SUCCESS_CODE the user info and family models are refreshed in order before success
            // handling, so the later member lookup sees the new link state. The progress dialog
            // stays up until both refreshes call back.
            RestProcessor.INSTANCE.doPost(requestUrl, body, jsonObject -> {
                LogUtils.LOGD(TAG, "ApiResponse :" + jsonObject);
                if (jsonObject != null) {
                    int status = jsonObject.optInt("status");
                    if (status == IConstants.SUCCESS_CODE) {
                        GPManageClinicController.getInstance().updateUserInfo(isSuccess -> {
                            GPManageClinicController.getInstance().updateFamilyModels(isSuccess1 -> {
                                DialogUtils.dismissProgressDialog();
                                handleAuthSuccessResponse(jsonObject);
                            });
                        });

                    } else {
                        // A non-success status shows the server's message, or the generic API
                        // error when that message is empty.
                        DialogUtils.dismissProgressDialog();
                        String message = jsonObject.optString("message");
                        Utils.makeAlert(getActivity(), StringUtils.isEmpty(message) ? getString(R.string.api_error) : message);
                    }
                } else {
                    DialogUtils.dismissProgressDialog();
                    Utils.makeAlert(getActivity(), getString(R.string.api_error));
                }
            }, error -> {
                LogUtils.LOGE(TAG, "VolleyError", error);
                DialogUtils.dismissProgressDialog();
                Utils.makeAlert(getActivity(), getString(R.string.api_error));
            });
        } catch (JSONException e) {
            LogUtils.LOGE(TAG, "Exception while creating JSON object", e);
        }
    }

    /**
     * Same endpoint and success handling as the PIN request, but it sends the demographic fields
     * shown on this screen.
     */
    private void requestAuthenticateWithoutPinByClinic() {
        if (!NetworkUtils.isNetworkAvailable()) {
            Utils.makeAlert(getActivity(), getString(R.string.network_error));
            return;
        }

        String requestUrl = ApiConfig.ENDPOINT_GP_AUTHENTICATE_USER_BY_CLINIC;
        try {
            JSONObject body = new JSONObject();
            body.put("member_id", mFamilyMemberModel.getId());

            JSONObject clinicLinkDetail = new JSONObject();
            if (StringUtils.isNotEmpty(mGpAccountModel.getAccountId())) {
                clinicLinkDetail.put("account_id", mGpAccountModel.getAccountId());
            }
            if (StringUtils.isNotEmpty(mGpAccountModel.getLinkageKey())) {
                clinicLinkDetail.put("account_linkage_key", AESUtil.encrypt(mGpAccountModel.getLinkageKey(), true));
            }
            clinicLinkDetail.put("date_of_birth", mGpAccountModel.getDob());
            clinicLinkDetail.put("first_name", mGpAccountModel.getFirstName());
            clinicLinkDetail.put("surname", mGpAccountModel.getLastName());
            clinicLinkDetail.put("practice_ods_code", mGpAccountModel.getOdsCode());
            clinicLinkDetail.put("register_with_pindocument", false);
            clinicLinkDetail.put("email", mGpAccountModel.getEmailId());
            clinicLinkDetail.put("gender", mGpAccountModel.getGender());
            // Mobile number and organisation uid are added only when present; the organisation uid
            // also needs the member's clinic details to be non-null.
            if (StringUtils.isNotEmpty(mGpAccountModel.getPhoneNumber())) {
                clinicLinkDetail.put("mobile_number", mGpAccountModel.getPhoneNumber());
            }
            if (mFamilyMemberModel.getClinicDetailsModel() != null && StringUtils.isNotEmpty(mFamilyMemberModel.getClinicDetailsModel().getOrganizationUid())) {
                clinicLinkDetail.put("organization_uid", mFamilyMemberModel.getClinicDetailsModel().getOrganizationUid());
            }
            clinicLinkDetail.put("postcode", mGpAccountModel.getPostCode());
            clinicLinkDetail.put("title", mGpAccountModel.getTitle());
            clinicLinkDetail.put("town", mGpAccountModel.getTown());
            body.put("clinic_link_detail", clinicLinkDetail);
            LogUtils.LOGD(TAG, "RequestUrl : " + requestUrl);
            DialogUtils.showProgressDialog(getActivity(), R.string.please_wait);
            RestProcessor.INSTANCE.doPost(requestUrl, body, jsonObject -> {
                LogUtils.LOGD(TAG, "ApiResponse :" + jsonObject);
                // The dialog is dismissed as soon as any response arrives, before the status is
                // checked.
                DialogUtils.dismissProgressDialog();
                if (jsonObject != null) {
                    int status = jsonObject.optInt("status");
                    if (status == IConstants.SUCCESS_CODE) {
                        GPManageClinicController.getInstance().updateUserInfo(isSuccess -> {
                            GPManageClinicController.getInstance().updateFamilyModels(isSuccess1 -> {
                                DialogUtils.dismissProgressDialog();
                                handleAuthSuccessResponse(jsonObject);
                            });
                        });
                    } else {
                        String message = jsonObject.optString("message");
                        Utils.makeAlert(getActivity(), StringUtils.isEmpty(message) ? getString(R.string.api_error) : message);
                    }
                } else {
                    Utils.makeAlert(getActivity(), getString(R.string.api_error));
                }
            }, error -> {
                LogUtils.LOGE(TAG, "VolleyError", error);
                DialogUtils.dismissProgressDialog();
                Utils.makeAlert(getActivity(), getString(R.string.api_error));
            });
        } catch (JSONException e) {
            LogUtils.LOGE(TAG, "Exception while creating JSON object", e);
        }
    }

    /**
     * Logs the linking event with the member id and a value of 1.0, then reads the two-factor
     * flag, email and phone from the response, which org.json gives as false or empty strings when
     * absent.
     */
    private void handleAuthSuccessResponse(JSONObject jsonObject) {
        EventLogger.INSTANCE.logEvent("Online user account linking", mMemberId, 1.0);
        boolean showAuthSuccessDialog = jsonObject.optBoolean("show_two_factor_auth");
        String email = jsonObject.optString("email");
        String mobileNumber = jsonObject.optString("phone_number");
        // Reloads the member from FamilyManager, which the refresh calls above have just updated.
        mFamilyMemberModel = FamilyManager.INSTANCE.getFamilyMemberById(mFamilyMemberModel.getId());
        if (showAuthSuccessDialog) {
            Bundle args = new Bundle();
            args.putString("EXTRA_MEMBER_ID", mFamilyMemberModel.getId());
            args.putString("EXTRA_EMAIL_ID", email);
            args.putString("EXTRA_MOBILE_NUMBER", mobileNumber);
            args.putString("EXTRA_MOBILE_NUMBER", mobileNumber);
            // Success and skip both reload the member and show the success screen; failure does
            // nothing, so the user stays on this screen.
            TwoFactorCheckController.getInstance().startTwoFactorCheck(getActivity(), args, new TwoFactorCheckController.ITwoFactorCheckCallback() {
                @Override
                public void onAuthenticationSuccess(JSONObject jsonObject) {
                    mFamilyMemberModel = FamilyManager.INSTANCE.getFamilyMemberById(mFamilyMemberModel.getId());
                    GPAuthenticateClinicController.getInstance().showAuthSuccessfulScreen(getActivity(), mFamilyMemberModel.getId());
                }

                @Override
                public void onAuthenticationFailed(JSONObject jsonObject) {
                }

                @Override
                public void onSkipped() {
                    mFamilyMemberModel = FamilyManager.INSTANCE.getFamilyMemberById(mFamilyMemberModel.getId());
                    GPAuthenticateClinicController.getInstance().showAuthSuccessfulScreen(getActivity(), mFamilyMemberModel.getId());
                }
            });
        } else {
            // Without a two-factor request the success screen is shown straight away.
            GPAuthenticateClinicController.getInstance().showAuthSuccessfulScreen(getActivity(), mFamilyMemberModel.getId());
        }
    }


    @Override
    public void updateActionBar() {
    }


    @Override
    public void onBackPressed() {
        // Pops this fragment off the activity's back stack before the base handling runs.
        requireActivity().getSupportFragmentManager().popBackStack();
        super.onBackPressed();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Reuses the shared cross menu and relabels its done item as Cancel when that item exists.
        inflater.inflate(R.menu.menu_top_right_cross, menu);
        MenuItem skipMenuItem = menu.findItem(R.id.action_done);
        if (skipMenuItem != null) {
            skipMenuItem.setTitle(getString(R.string.cancel));
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The cross item finishes the whole activity instead of only popping this fragment.
        if (item.getItemId() == R.id.action_cross) {
            finishActivity();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
