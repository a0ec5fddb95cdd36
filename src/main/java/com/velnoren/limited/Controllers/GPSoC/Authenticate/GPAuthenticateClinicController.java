/*
 * Routes a family member into GP practice authentication, and does so only when the settings
 * country is the UK. A child member goes through the parent: if the parent is linked, the
 * proxy-patient flow runs; otherwise the parent clinic setup screen opens. An adult with a nonzero
 * link state first gets a backend link-ability check and then IM1 account linkage. An adult with
 * state 0 goes to NHS login IM1 linkage, built from the signed-in user's stored IM1 details. A
 * single lazily created instance serves every caller, and screens open as GPPlaceHolderActivity
 * intents chosen by an action string and carrying an EXTRA_MEMBER_ID extra.
 */
package com.velnoren.limited.Controllers.GPSoC.Authenticate;

import android.app.Activity;
import android.content.Intent;

import com.velnoren.limited.App;
import com.velnoren.limited.Controllers.GPSoC.Common.GPConstants;
import com.velnoren.limited.Controllers.GPSoC.Common.GPManageClinicController;
import com.velnoren.limited.Controllers.GPSoC.Common.GPPlaceHolderActivity;
import com.velnoren.limited.Controllers.GPSoC.LinkClinic.GPLinkClinicController;
import com.velnoren.limited.Controllers.GPSoC.NHSLogin.NHSLoginIM1Controller;
import com.velnoren.limited.Controllers.GPSoC.NHSLogin.NHSLoginResponse;
import com.velnoren.limited.Controllers.GPSoC.PatientProxy.AddProxyPatientsManager;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseActivity;
import com.velnoren.limited.Controllers.NHSLoginSwitch.NHSLoginSwitchController;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.Settings.UserInfoManager;
import com.velnoren.limited.Model.GeneralModels.UserInfo.UserIm1Details;
import com.velnoren.limited.Model.GpSoC.ClinicDetailsModel;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyMemberModel;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.CountryHelper;
import com.velnoren.limited.utils.DialogUtils;
import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.NetworkUtils;
import com.velnoren.limited.utils.PreferenceUtils;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;

public class GPAuthenticateClinicController implements IConstants {
    /**
     * Volatile so that a thread reading sInstance outside the lock in getInstance sees a fully
     * constructed object, which double-checked locking needs.
     */
    private static volatile GPAuthenticateClinicController sInstance;
    private final String TAG = GPAuthenticateClinicController.class.getSimpleName();

    private GPAuthenticateClinicController() {
        // Prevent form the reflection api.
        synchronized (GPAuthenticateClinicController.class) {
            // The check runs under the same class lock as getInstance, so it sees that method's
            // assignment. The first construction passes because sInstance stays null until the
            // constructor returns.
            if (sInstance != null) {
                throw new RuntimeException("Use getInstance() method to get the single instance of this class.");
            }
        }
    }

    /**
     * The singleton keeps no activity or member state: its only fields are sInstance and TAG, so
     * every call passes in its own activity and model.
     */
    public static GPAuthenticateClinicController getInstance() {
        // Double check locking pattern
        if (sInstance == null) { //Check for the first time

            synchronized (GPAuthenticateClinicController.class) {   //Check for the second time.
                //if there is no instance available... create new one
                if (sInstance == null) {
                    sInstance = new GPAuthenticateClinicController();
                }
            }
        }

        return sInstance;
    }

    public void startAuthenticateClinicController(final FamilyMemberModel familyMemberModel, final Activity activity, final IAuthenticateClinicCallbacks authenticationClinicCallbacks) {
        startAuthenticateClinicControllerInternal(familyMemberModel, activity, authenticationClinicCallbacks, false);
    }

    /**
     * Routes exactly like startAuthenticateClinicController except that isPinLess is true. The
     * flag changes only the argument given to GPAccountLinkageIM1ClinicController after a
     * successful link-ability check.
     */
    public void startAuthenticateClinicControllerWithoutPin(final FamilyMemberModel familyMemberModel, final Activity activity, final IAuthenticateClinicCallbacks authenticationClinicCallbacks) {
        startAuthenticateClinicControllerInternal(familyMemberModel, activity, authenticationClinicCallbacks, true);
    }

    /**
     * Does nothing outside the UK settings country, and does nothing on a null member or activity.
     * The isPinLess flag is passed on to the link-ability check.
     */
    private void startAuthenticateClinicControllerInternal(final FamilyMemberModel familyMemberModel, final Activity activity, final IAuthenticateClinicCallbacks authenticationClinicCallbacks, boolean isPinLess) {
        LogUtils.LOGD(TAG, "startAuthenticateClinicController");

        if (familyMemberModel == null || activity == null) {
            return;
        }

        boolean isCountryUK = CountryHelper.isSettingsCountryUK();
        boolean isChildMember = FamilyManager.isChild(familyMemberModel);
        LogUtils.LOGD(TAG, "startAuthenticateClinicController isCountryUK: " + isCountryUK + ", isChildMember: " + isChildMember);

        if (isCountryUK) {
            /*
             * Check if Proxy Child
             * If Yes get Parent whether parent is linked, if linked authenticate child otherwise take user to parent add clinic page
             * If No, just authenticate
             */

            if (isChildMember) {
                // Only the child's id is captured for the later callback, which looks the member
                // up again so it reads the clinic details as they stand when the proxy flow
                // returns.
                final String mChildMemberId = familyMemberModel.getId();

                FamilyMemberModel parentFamilyMemberModel = FamilyManager.INSTANCE.getParentFamilyMemberModel();
                // When the parent is missing or has no clinic details, the child path ends here
                // with no screen, alert or callback.
                if (parentFamilyMemberModel != null && parentFamilyMemberModel.getClinicDetailsModel() != null) {
                    // Proxy patients are added only when the parent's link state is exactly CLINIC_LINK_STATE_LINKED; any
                    // other state sends the user to set up the parent's clinic first.
                    if (parentFamilyMemberModel.getClinicLinkState() == GPConstants.CLINIC_LINK_STATE_LINKED) {
                        final String mParentMemberId = parentFamilyMemberModel.getId();

                        // This path needs the activity to be a BaseActivity; any other Activity
                        // makes the cast throw ClassCastException.
                        AddProxyPatientsManager.getInstance().startController((BaseActivity) activity, mParentMemberId, resultCode -> {
                            // The GP service screen opens only when the manage-clinic target is SEND_TO_MANAGE_GP_CONTROLLER,
                            // the proxy flow returned RESULT_OK, and the child now has full
                            // access. Returning true reports that this callback handled the
                            // result.
                            if (
                                    GPManageClinicController.getInstance().getTargetController() == GPManageClinicController.SEND_TO_MANAGE_GP_CONTROLLER &&
                                            resultCode == Activity.RESULT_OK
                            ) {
                                FamilyMemberModel familyMemberModel1 = FamilyManager.INSTANCE.getFamilyMemberById(mChildMemberId);

                                if (familyMemberModel1 != null && familyMemberModel1.getClinicDetailsModel() != null &&
                                        familyMemberModel1.getClinicDetailsModel().isFullAccess()) {
                                    GPLinkClinicController.getInstance().showGpServiceDetailsFragment(activity, mChildMemberId);
                                    return true;
                                }
                            }

                            return false;
                        });
                    } else {
                        // The setup screen gets the parent's member id, not the child's, so the
                        // user works on the parent's clinic first.
                        Intent intent = new Intent(activity, GPPlaceHolderActivity.class);
                        intent.setAction("ACTION_GP_SETUP_PARENT_CLINIC_FRAGMENT");
                        intent.putExtra("EXTRA_MEMBER_ID", parentFamilyMemberModel.getId());
                        activity.startActivity(intent);
                    }
                }
            } else if (familyMemberModel.getClinicLinkState() != 0) {
                // An adult with a practice (set up, or linked without a PIN document) checks that
                // it links online, then gives the GP account's linkage key.
                checkLinkAbility(activity, familyMemberModel, authenticationClinicCallbacks, isPinLess);
            } else {
                // An adult with no practice yet goes to IM1 account linkage for the signed-in
                // user, whose NHS login names the practice.
                accountLinkageIM1ClinicController(activity);
            }
        }
    }

    //region Local Functions

    private void checkLinkAbility(final Activity activity, final FamilyMemberModel familyMemberModel, final IAuthenticateClinicCallbacks callbacks, final boolean isPinLess) {
        // Returns without showing anything or calling the callbacks when the member or its clinic
        // details are missing.
        if (familyMemberModel == null || familyMemberModel.getClinicDetailsModel() == null) {
            return;
        }

        // Offline, only an alert is shown: no progress dialog is opened and the callbacks are not
        // called.
        if (!NetworkUtils.isNetworkAvailable()) {
            if (activity != null) {
                Utils.makeAlert(activity, activity.getString(R.string.network_error));
            }
            return;
        }

        // Both the response and the error handler dismiss this dialog, so every request outcome
        // closes it.
        DialogUtils.showProgressDialog(activity, "Please Wait..");
        // The practice's organization UID is appended to the endpoint constant as is, with no
        // separator or encoding added here.
        String endPoint = ApiConfig.ENDPOINT_GP_CHECK_LINK_ABILITY + familyMemberModel.getClinicDetailsModel().getOrganizationUid();

        RestProcessor.INSTANCE.doGet(RestProcessor.BASIC_AUTH_HEADER,
                endPoint,
                response -> {
                    DialogUtils.dismissProgressDialog();
                    if (response != null) {
                        // optInt gives 0 and optBoolean gives false when a key is absent. A
                        // response without "status" therefore counts as a failure, and one without
                        // "linkable" counts as not linkable.
                        int status = response.optInt("status");
                        boolean isAvailable = false;
                        if (status == SUCCESS_CODE) {
                            // With a non-success status isAvailable stays false, so after the
                            // alert the callback still gets false and the coming-soon screen still
                            // opens.
                            isAvailable = response.optBoolean("linkable");
                        } else {
                            String nhsMessage = response.optString("message");
                            Utils.makeAlert(activity, StringUtils.isEmpty(nhsMessage) ? App.getAppContext().getString(R.string.api_error) : nhsMessage);
                        }

                        // The caller is told the result before any navigation starts.
                        if (callbacks != null) {
                            callbacks.onLinkAbilityCheck(isAvailable);
                        }

                        /*
                         * If Linkable at backend, make authentication call
                         * else show coming soon screen
                         */
                        if (isAvailable) {
                            GPAccountLinkageIM1ClinicController.getInstance().startAccountLinkageIM1ClinicController(familyMemberModel.getId(), activity, isPinLess, true, null);
                        } else {
                            // Both a false "linkable" and a non-success status end on the
                            // coming-soon screen for this member.
                            showAuthComingSoonScreen(activity, familyMemberModel.getId());
                        }
                    } else {
                        // A null response only alerts: unlike the error path, it neither calls the
                        // callbacks nor opens any screen.
                        Utils.makeAlert(activity, App.getAppContext().getString(R.string.api_error));
                    }
                },
                error -> {
                    // A network error reports false to the callback but, unlike a non-linkable
                    // response, does not open the coming-soon screen.
                    if (callbacks != null) {
                        callbacks.onLinkAbilityCheck(false);
                    }
                    DialogUtils.dismissProgressDialog();
                    LogUtils.LOGE(TAG, "VolleyError", error);
                    Utils.makeAlert(activity,
                            App.getAppContext().getString(R.string.api_error));
                });
    }

    /**
     * Builds the NHS login data from the signed-in user's stored IM1 credentials instead of from
     * the member passed to the routing method. When no credentials are stored, it either shows an
     * alert or starts the NHS login switch.
     */
    private void accountLinkageIM1ClinicController(final Activity activity) {
        UserIm1Details userIm1Details = null;

        if (UserInfoManager.INSTANCE.getUser() != null) {
            userIm1Details = UserInfoManager.INSTANCE.getUser().getIm1Credentails();
        }

        if (userIm1Details != null) {
            NHSLoginResponse nhsLoginResponse = new NHSLoginResponse();
            // The NHS number and the verification flags come from getUserInfo(), while the other
            // personal fields come from the stored IM1 details.
            nhsLoginResponse.setNhsNumber(UserInfoManager.INSTANCE.getUserInfo().getMember().getNhsNumber());
            nhsLoginResponse.setDateOfBirth(userIm1Details.getDateOfBirth());
            nhsLoginResponse.setFamilyName(userIm1Details.getFamilyName());
            nhsLoginResponse.setLastName(userIm1Details.getLastName());
            nhsLoginResponse.setFirstName(userIm1Details.getFirstName());
            nhsLoginResponse.setSurname(userIm1Details.getSurname());
            nhsLoginResponse.setAccountId(userIm1Details.getAccountId());
            nhsLoginResponse.setPracticeOdsCode(userIm1Details.getPracticeOdsCode());
            nhsLoginResponse.setEmailVerified(UserInfoManager.INSTANCE.getUserInfo().getUser().isIsEmailVerified());
            nhsLoginResponse.setPhoneNumberVerified(UserInfoManager.INSTANCE.getUserInfo().getUser().isPhoneNumberVerified());
            nhsLoginResponse.setAccountLinkageKey(userIm1Details.getAccountLinkageKey());
            ClinicDetailsModel clinicDetailsModel = UserInfoManager.INSTANCE.getUserInfo().getMember().getClinicDetailsModel();
            // Clinic fields are copied only when the signed-in member has clinic details;
            // otherwise NHSLoginResponse keeps whatever values it was constructed with.
            if (clinicDetailsModel != null) {
                // The clinic model's id fills the ODS code field.
                nhsLoginResponse.setOdsCode(clinicDetailsModel.getId());
                nhsLoginResponse.setOrganizationUid(clinicDetailsModel.getOrganizationUid());
                nhsLoginResponse.setAddress(clinicDetailsModel.getAddress());
                nhsLoginResponse.setPostCode(clinicDetailsModel.getPostcode());
                nhsLoginResponse.setLatitude(clinicDetailsModel.getLatitude());
                nhsLoginResponse.setLongitude(clinicDetailsModel.getLongitude());
                nhsLoginResponse.setPhoneNumber(clinicDetailsModel.getPhoneNo());
                nhsLoginResponse.setEmail(clinicDetailsModel.getEmail());
                nhsLoginResponse.setUserEmail(clinicDetailsModel.getUserEmail());
            }

            // The member id comes from PreferenceUtils, which is the signed-in member rather than
            // the family member the routing started with.
            NHSLoginIM1Controller.getInstance().startNHSLoginIM1Controller(activity, nhsLoginResponse, PreferenceUtils.getMemberId());
        } else {
            final String lastUsedSigningMethod = UserInfoManager.INSTANCE.getLastUsedSigningMethod();

            // The comparison ignores case, so "NHS" and "nhs" both lead to the not-available
            // alert. Any other value, including null, starts the NHS login switch.
            if ("nhs".equalsIgnoreCase(lastUsedSigningMethod)) {
                Utils.makeAlert(activity, activity.getString(R.string.online_nhs_gp_services_access_not_available));
            } else {
                NHSLoginSwitchController.getInstance().startNHSLoginSwitchController(activity, false, true);
            }
        }
    }

    //endregion

    //region Show Fragments

    /*
     * Show Auth Successful Screen to inform user that authentication is successful
     */
    public void showAuthSuccessfulScreen(final Activity activity, final String memberId) {
        Intent intent = new Intent(activity, GPPlaceHolderActivity.class);
        intent.setAction("ACTION_GP_AUTH_SUCCESSFUL_FRAGMENT");
        // With CLEAR_TOP and SINGLE_TOP, a GPPlaceHolderActivity already in the task is reused:
        // the activities above it are finished and it receives this intent through onNewIntent, so
        // no second instance is stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("EXTRA_MEMBER_ID", memberId);
        activity.startActivity(intent);
    }

    //endregion

    /**
     * Function to show Coming Soon Screen for GP Authentication.
     */
    public void showAuthComingSoonScreen(Activity activity, String memberId) {
        // No flags are set, so a new placeholder activity opens on top of the current one.
        Intent intent = new Intent(activity, GPPlaceHolderActivity.class);
        intent.setAction("ACTION_GP_AUTH_COMING_SOON_FRAGMENT");
        intent.putExtra("EXTRA_MEMBER_ID", memberId);
        activity.startActivity(intent);
    }

    @Override
    public String toString() {
        return "GPLinkClinicController{" +
                "TAG='" + TAG + '\'' +
                '}';
    }

    /**
     * onLinkAbilityCheck is called at most once per check. It gets "linkable" from a success
     * response and false for a non-success status or a network error. It is not called when
     * offline, when clinic details are missing, or on a null response.
     */
    public interface IAuthenticateClinicCallbacks {
        void onLinkAbilityCheck(boolean isLinkable);
    }
}
