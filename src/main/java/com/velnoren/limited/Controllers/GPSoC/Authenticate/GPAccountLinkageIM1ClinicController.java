/*
 * Links a user's GP account at a clinic, either by opening authentication screens in
 * GPPlaceHolderActivity or by posting NHS login details to the authenticate-by-clinic endpoint.
 * startAccountLinkageIM1ClinicController picks the route: with a family member present it opens
 * the account screen, otherwise it sends a request built from the NHSLoginResponse. A successful
 * response refreshes user info and then family models before handleAuthSuccessResponse runs a
 * two-factor check or goes straight to the success screen through GPAuthenticateClinicController.
 * Each show method opens one screen by action string, passing the member id and the practice and
 * account models as extras.
 */
package com.velnoren.limited.Controllers.GPSoC.Authenticate;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.velnoren.limited.Controllers.GPSoC.Common.GPManageClinicController;
import com.velnoren.limited.Controllers.GPSoC.Common.GPPlaceHolderActivity;
import com.velnoren.limited.Controllers.GPSoC.NHSLogin.NHSLoginResponse;
import com.velnoren.limited.Controllers.GPSoC.TwoFactorCheck.TwoFactorCheckController;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.Settings.UserInfoManager;
import com.velnoren.limited.Model.GpSoC.GPPracticeModel;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.Network.Security.AESUtil;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.DialogUtils;
import com.velnoren.limited.utils.EventLogger;
import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.NetworkUtils;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Used through a single lazily created instance that holds no state beyond its log tag.
 */
public class GPAccountLinkageIM1ClinicController implements IConstants {

    /**
     * Declared volatile so a thread that reads it outside the lock in getInstance sees a fully
     * built object once it is non-null.
     */
    private static volatile GPAccountLinkageIM1ClinicController sInstance;
    private final String TAG = "GPAccountLinkageIM1ClinicController";

    private GPAccountLinkageIM1ClinicController() {

        // Once sInstance is set, any further construction, for example through reflection, fails
        // with a RuntimeException.
        synchronized (GPAccountLinkageIM1ClinicController.class) {
            if (sInstance != null) {
                throw new RuntimeException("Use getInstance() method to get the single instance of this class.");
            }
        }
    }

    public static GPAccountLinkageIM1ClinicController getInstance() {
        // Checks once without the lock so later calls skip synchronisation, then again inside it
        // so two threads racing past the first check still create only one instance.
        if (sInstance == null) {//if there is no instance available... create new one
            synchronized (GPAccountLinkageIM1ClinicController.class) {
                if (sInstance == null) {
                    sInstance = new GPAccountLinkageIM1ClinicController();
                }
            }
        }

        return sInstance;
    }

    /**
     * Does nothing when memberId is empty or activity is null. memberId and isManuallyAdding are
     * used only on the family-member route, where isManuallyAdding becomes
     * EXTRA_GP_AUTH_WITHOUT_PIN; the request route reads the member id from UserInfoManager
     * instead.
     */
    public void startAccountLinkageIM1ClinicController(final String memberId, final Activity activity, final boolean isManuallyAdding, final boolean isFamilyMemberExist, final NHSLoginResponse nhsLoginResponse) {
        LogUtils.LOGD(TAG, "startAccountLinkageIM1ClinicController");
        if (StringUtils.isEmpty(memberId) || activity == null) {
            return;
        }
        if(isFamilyMemberExist) {
            Intent intent = new Intent(activity, GPPlaceHolderActivity.class);
            intent.setAction("ACTION_GP_AUTH_ACCOUNT_FRAGMENT");
            intent.putExtra("EXTRA_MEMBER_ID", memberId);
            intent.putExtra("EXTRA_GP_AUTH_WITHOUT_PIN", isManuallyAdding);
            activity.startActivity(intent);
        } else {
            requestAuthenticateByClinicWithoutMemberInfo( activity, nhsLoginResponse);
        }
    }


    /**
     * FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing GPPlaceHolderActivity in the task forward
     * instead of stacking a new one, which the other show methods do not ask for.
     */
    public void showGpLinkMemberDetailsFragment(final String memberId, final Activity activity, GPPracticeModel practice, GPAccountModel gpAccountModel) {
        Intent intent = new Intent(activity, GPPlaceHolderActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.setAction("ACTION_GP_AUTH_ACCOUNT_MEMBER_DETAILS_FRAGMENT");
        intent.putExtra("EXTRA_MEMBER_ID", memberId);
        intent.putExtra("EXTRA_PARCELABLE2", practice);
        intent.putExtra("EXTRA_PARCELABLE3", gpAccountModel);
        activity.startActivity(intent);
    }

    /**
     * Sends the same extras as the member details screen plus EXTRA_GP_AUTH_WITHOUT_PIN, so the
     * confirm screen knows whether the account was added manually.
     */
    public void showGpConfirmAccountDetailsFragment(final String memberId, final Activity activity, GPPracticeModel practice, GPAccountModel gpAccountModel, boolean isManuallyAdding) {
        Intent intent = new Intent(activity, GPPlaceHolderActivity.class);
        intent.setAction("ACTION_GP_AUTH_CONFIRM_ACCOUNT_DETAILS_FRAGMENT");
        intent.putExtra("EXTRA_MEMBER_ID", memberId);
        intent.putExtra("EXTRA_PARCELABLE2", practice);
        intent.putExtra("EXTRA_PARCELABLE3", gpAccountModel);
        intent.putExtra("EXTRA_GP_AUTH_WITHOUT_PIN", isManuallyAdding);
        activity.startActivity(intent);
    }

    /**
     * Opens the address step of the without-PIN flow with the member id, practice and account
     * model.
     */
    public void showGpAuthMemberAddressWithoutPinFragment(final String memberId, final Activity activity, GPPracticeModel practice, GPAccountModel gpAccountModel) {
        Intent intent = new Intent(activity, GPPlaceHolderActivity.class);
        intent.setAction("ACTION_GP_AUTH_ACCOUNT_MEMBER_ADDRESS_WITHOUT_PIN_FRAGMENT");
        intent.putExtra("EXTRA_MEMBER_ID", memberId);
        intent.putExtra("EXTRA_PARCELABLE2", practice);
        intent.putExtra("EXTRA_PARCELABLE3", gpAccountModel);
        activity.startActivity(intent);
    }

    /**
     * Opens the member details step of the without-PIN flow with the same three extras.
     */
    public void showGpLinkMemberDetailsWithoutPinFragment(final String memberId, final Activity activity, GPPracticeModel practice, GPAccountModel gpAccountModel) {
        Intent intent = new Intent(activity, GPPlaceHolderActivity.class);
        intent.setAction("ACTION_GP_AUTH_ACCOUNT_MEMBER_DETAILS_WITHOUT_PIN_FRAGMENT");
        intent.putExtra("EXTRA_MEMBER_ID", memberId);
        intent.putExtra("EXTRA_PARCELABLE2", practice);
        intent.putExtra("EXTRA_PARCELABLE3", gpAccountModel);
        activity.startActivity(intent);
    }

    /**
     * Shows a network error alert and stops when offline; otherwise posts member_id plus a
     * clinic_link_detail object and drives the progress dialog and alerts from the response.
     */
    private void requestAuthenticateByClinicWithoutMemberInfo(final Activity activity, NHSLoginResponse nhsLoginResponse) {
        if (!NetworkUtils.isNetworkAvailable()) {
            Utils.makeAlert(activity, activity.getString(R.string.network_error));
            return;
        }
        String requestUrl = ApiConfig.ENDPOINT_GP_AUTHENTICATE_USER_BY_CLINIC;
        try {
            JSONObject requestObj = new JSONObject();
            String memberId = "";
            // Falls back to an empty member_id when no user or member is loaded; the same value is
            // later passed to the success handling.
            if (UserInfoManager.INSTANCE.getUserInfo() != null && UserInfoManager.INSTANCE.getUserInfo().getMember() != null) {
                memberId = UserInfoManager.INSTANCE.getUserInfo().getMember().getId();
            }

            requestObj.put("member_id", memberId);
            JSONObject clinicLinkDetailJsonObj = new JSONObject();
            // account_id and account_linkage_key are sent only when non-empty, and the linkage key
            // is encrypted with AESUtil first; name, birth date and ODS code are put as they are.
            if (StringUtils.isNotEmpty(nhsLoginResponse.getAccountId())) {
                clinicLinkDetailJsonObj.put("account_id", nhsLoginResponse.getAccountId());
            }
            if (StringUtils.isNotEmpty(nhsLoginResponse.getAccountLinkageKey())) {
                clinicLinkDetailJsonObj.put("account_linkage_key", AESUtil.encrypt(nhsLoginResponse.getAccountLinkageKey(), true));
            }
            clinicLinkDetailJsonObj.put("date_of_birth", nhsLoginResponse.getDateOfBirth());
            clinicLinkDetailJsonObj.put("first_name", nhsLoginResponse.getFirstName());
            clinicLinkDetailJsonObj.put("surname", nhsLoginResponse.getLastName());
            clinicLinkDetailJsonObj.put("practice_ods_code", nhsLoginResponse.getOdsCode());
            // register_with_pindocument is always sent as true on this route.
            clinicLinkDetailJsonObj.put("register_with_pindocument", true);
            requestObj.put("clinic_link_detail", clinicLinkDetailJsonObj);

            LogUtils.LOGD(TAG, "RequestUrl : " + requestUrl);
            // memberId is reassigned above, so it must be copied into a final local before the
            // response lambda can capture it.
            final String memberIdFinal = memberId;
            // The dialog is shown only after every JSON put has succeeded, so a JSONException
            // below never leaves it open; each response branch and the error listener dismisses
            // it.
            DialogUtils.showProgressDialog(activity, R.string.please_wait);
            RestProcessor.INSTANCE.doPost(requestUrl, requestObj,
                    response -> {
                        LogUtils.LOGD(TAG, "ApiResponse :" + response);
                        if (response != null) {
                            // Status is read with optInt, so a missing status reads as 0.
                            if (response.optInt("status") == SUCCESS_CODE) {
                                // successful response here:
                                GPManageClinicController.getInstance().updateUserInfo(
                                        isUserInfoUpdated -> GPManageClinicController.getInstance().updateFamilyModels(doResponse -> {
                                            // The dialog is dismissed only after user info and
                                            // then family models have both called back; the family
                                            // refresh runs whatever isUserInfoUpdated reports.
                                            DialogUtils.dismissProgressDialog();
                                            handleAuthSuccessResponse(activity, memberIdFinal, response);
                                        }));
                            } else {
                                DialogUtils.dismissProgressDialog();
                                String errMessage = response.optString("message");
                                // Shows the server's message when present, otherwise the generic
                                // api_error text.
                                Utils.makeAlert(activity, StringUtils.isEmpty(errMessage) ? activity.getString(R.string.api_error) : errMessage);
                            }
                        } else {
                            DialogUtils.dismissProgressDialog();
                            Utils.makeAlert(activity, activity.getString(R.string.api_error));
                        }
                    }, error -> {
                        // Network or server failures of the POST end here with the dialog
                        // dismissed and a generic error alert.
                        LogUtils.LOGE(TAG, "VolleyError", error);
                        DialogUtils.dismissProgressDialog();
                        Utils.makeAlert(activity, activity.getString(R.string.api_error));
                    });
        } catch (JSONException e) {
            // Only logged: no request is sent and no alert is shown.
            LogUtils.LOGE(TAG, "Exception while creating JSON object", e);
        }
    }

    /**
     * Records the linking event for memberId, then reads show_two_factor_auth, email and
     * phone_number with opt getters, so missing keys give false and empty strings and the flow
     * goes straight to the success screen.
     */
    private void handleAuthSuccessResponse(final Activity context, final String memberId, final JSONObject response) {
        EventLogger.INSTANCE.logEvent("Online user account linking", memberId, 1.0);
        boolean isTwoFactorAuthRequired = response.optBoolean("show_two_factor_auth");
        String emailId = response.optString("email");
        String mobileNumber = response.optString("phone_number");

        if (isTwoFactorAuthRequired) {
            Bundle bundle = new Bundle();
            bundle.putString("EXTRA_MEMBER_ID", memberId);
            bundle.putString("EXTRA_EMAIL_ID", emailId);
            bundle.putString("EXTRA_MOBILE_NUMBER", mobileNumber);
            // Email and mobile number reach the two-factor check in a Bundle; success and skip
            // both end on the same success screen.
            TwoFactorCheckController.getInstance().startTwoFactorCheck(context, bundle, new TwoFactorCheckController.ITwoFactorCheckCallback() {

                @Override
                public void onAuthenticationSuccess(JSONObject response) {
                    GPAuthenticateClinicController.getInstance().showAuthSuccessfulScreen(context, memberId);
                }

                @Override
                public void onSkipped() {
                    GPAuthenticateClinicController.getInstance().showAuthSuccessfulScreen(context, memberId);
                }

                @Override
                public void onAuthenticationFailed(JSONObject response) {

                }
            });
        } else {
            GPAuthenticateClinicController.getInstance().showAuthSuccessfulScreen(context, memberId);
        }
    }

    @Override
    public String toString() {
        // Prints only the log tag, the sole field besides the static instance.
        return "GPAccountLinkageIM1ClinicController{" +
                "TAG='" + TAG + '\'' +
                '}';
    }
}
