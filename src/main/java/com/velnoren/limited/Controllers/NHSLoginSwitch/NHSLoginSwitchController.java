/*
 * Runs the flow that moves the signed-in user's account to NHS Login sign-in, from the consent
 * screen to the server switch and the follow-up screens. One shared instance keeps the flow state
 * between screens: the last NHS Login response, a consent flag and a credentials flag.
 * startNHSLoginSwitchController shows the consent screen, or, once consent is given, starts NHS
 * Login or compares emails. The NHS Login callbacks set the state and call it again with
 * isControllerCalledAfterSSOValidation true, so that state is kept. When the emails match,
 * switchToNHSAPI posts the switch, refreshes user info and then family data, and stores the new
 * name and email before the success screen; finishController clears the state.
 */
package com.velnoren.limited.Controllers.NHSLoginSwitch;

import android.app.Activity;
import android.content.Intent;

import com.velnoren.limited.Controllers.GPSoC.Common.GPConstants;
import com.velnoren.limited.Controllers.GPSoC.NHSLogin.NHSLoginController;
import com.velnoren.limited.Controllers.GPSoC.NHSLogin.NHSLoginResponse;
import com.velnoren.limited.Controllers.GPSoC.NHSLogin.NYNHSLoginIM1ControllerActivity;
import com.velnoren.limited.Controllers.MainControllers.SingIn.UserInfoService;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.MessageFamilyUpdatedEvent;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.Settings.UserInfoManager;
import com.velnoren.limited.Model.GeneralModels.UserInfo.MemberModel;
import com.velnoren.limited.Model.GeneralModels.UserInfo.UserInfoModel;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.DialogUtils;
import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.NetworkUtils;
import com.velnoren.limited.utils.PreferenceUtils;
import com.velnoren.limited.utils.Utils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class NHSLoginSwitchController {

    private final String TAG = "NHSLoginSwitchController";

    /**
     * volatile so that a thread passing the unlocked null check in getInstance sees a fully built
     * instance.
     */
    private static volatile NHSLoginSwitchController sInstance;
    /**
     * Set only by the two NHS Login callbacks and read by the email check, the switch request, the
     * IM1 start and the preference update; null after finishController.
     */
    private NHSLoginResponse mNHSLoginParams;
    private boolean mIsConsentGiven;
    private boolean mIsCredentialsAvailable;
    /**
     * Holds one pending family refresh. A second updateFamilyModels call before the event arrives
     * replaces the first callback, so only the latest one is told.
     */
    private IFamilyUpdate mFamilyUpdateCallback;

    public interface IFamilyUpdate {
        void onFamilyUpdate(boolean status);
    }

    public interface IUserInfoUpdate {
        void onUserInfoUpdate(boolean status);
    }

    /**
     * The first null check avoids the lock once the instance exists. The second check, inside the
     * lock, stops two threads that both saw null from each building one.
     */
    public static NHSLoginSwitchController getInstance() {
        //Double-checked locking Singleton
        if (sInstance == null) {
            synchronized (NHSLoginSwitchController.class) {
                if (sInstance == null) {
                    sInstance = new NHSLoginSwitchController();
                }
            }
        }
        return sInstance;
    }

    // Restrict creation of multiple instances
    private NHSLoginSwitchController() {
        synchronized (NHSLoginSwitchController.class) {
            if (sInstance != null) {
                throw new RuntimeException(
                        "Use getInstance() method to get the single instance of this class.");
            }
        }
    }

    // Method to start the NHS Login Switch controller
    public void startNHSLoginSwitchController(Activity activity, boolean isControllerCalledAfterSSOValidation, boolean shouldTransitToGPLinkServices) {
        // A fresh start (false) clears any earlier consent and response, so a stale login cannot
        // skip the consent screen. The callbacks pass true so they keep the flags they have just
        // set.
        if (!isControllerCalledAfterSSOValidation) {
            finishController();
        }
        // Trace: fresh start, both flags false, so the consent screen shows. After
        // onNHSLogControllerCompletion both flags are true, so the email check runs. After
        // onNhsSignInAccountError consent keeps its earlier value.
        if (mIsConsentGiven) {
            checkCredentialsAvailability(activity);
        } else {
            showConsentScreen(activity, shouldTransitToGPLinkServices);
        }
    }

    // Method to redirect user to NHS Login Switch screen
    private void showConsentScreen(Activity activity, boolean shouldTransitToGPLinkServices) {
        Intent nhsLoginSwitchPlaceHolderActivity = new Intent(activity, NHSLoginSwitchPlaceHolderActivity.class);
        nhsLoginSwitchPlaceHolderActivity.setAction("ACTION_NHS_LOGIN_SWITCH_FRAGMENT");
        // Same key that NHSLoginSwitchFragment reads from its arguments to choose its title.
        nhsLoginSwitchPlaceHolderActivity.putExtra("EXTRA_GP_LINK_SERVICES", shouldTransitToGPLinkServices);
        activity.startActivity(nhsLoginSwitchPlaceHolderActivity);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    // Method to check whether valid credentials of the user are available in the existing session
    public void checkCredentialsAvailability(Activity activity) {
        // The credentials flag is set only together with mNHSLoginParams, so checkEmailForUser can
        // read the response.
        if (mIsCredentialsAvailable) {
            checkEmailForUser(activity);
        } else {
            startNHSLogController(activity);
        }
    }

    // Method to check active logged in user and NHS Login user email
    private void checkEmailForUser(Activity activity) {
        if (UserInfoManager.INSTANCE.getUserEmail().equalsIgnoreCase(mNHSLoginParams.getUserEmail())) {
            //Active logged in user and NHS Login user are same
            switchToNHSAPI(activity);
        } else {
            // A different email whose NHS account already exists leads to the error screen, which
            // also resets the state. Otherwise the user is asked to accept the email change, and
            // the state is kept for that step.
            if (mNHSLoginParams.isAccountAlreadyExist()) {
                showError(activity);
            } else {
                //User email is changed while switching between the NHS login methods
                showEmailChangeConsentScreen(activity);
            }
        }
    }

    // Method to start NHS Login
    public void startNHSLogController(Activity activity) {
        // Request code NHS_LOGIN_AUTH_REQUEST_CODE matches the one NHSLoginSwitchFragment.onActivityResult checks for.
        NHSLoginController.getInstance().showNHSLogin(activity, NHSLoginController.NHS_LOGIN_TYPE_AUTH, NHSLoginController.NHS_LOGIN_AUTH_REQUEST_CODE, true);
    }

    // Method to handle the response after NHS Login completion
    public void onNHSLogControllerCompletion(Activity activity, NHSLoginResponse mNHSLoginParams) {
        // The parameter shadows the field, so "this." is needed for the assignment.
        this.mNHSLoginParams = mNHSLoginParams;
        this.mIsConsentGiven = true;
        this.mIsCredentialsAvailable = true;
        // Passes true so the flags just set survive. The false GP-link value is unused here
        // because consent is now set and the consent screen is skipped.
        startNHSLoginSwitchController(activity, true, false);
    }

    // Method to handle the response when NHS sign-in reports an account error
    public void onNhsSignInAccountError(Activity activity, NHSLoginResponse mNHSLoginParams) {
        // Consent is not set here, so the flow only goes on to the email check if consent was
        // already given.
        this.mNHSLoginParams = mNHSLoginParams;
        this.mIsCredentialsAvailable = true;
        startNHSLoginSwitchController(activity, true, false);
    }

    // Method to reset the controller properties
    public void finishController() {
        mIsConsentGiven = false;
        mIsCredentialsAvailable = false;
        mNHSLoginParams = null;
    }

    // Method to redirect user to Email change consent screen
    private void showEmailChangeConsentScreen(Activity activity) {
        Intent nhsLoginSwitchPlaceHolderActivity = new Intent(activity, NHSLoginSwitchPlaceHolderActivity.class);
        nhsLoginSwitchPlaceHolderActivity.setAction("ACTION_NHS_LOGIN_SWITCH_EMAIL_CHANGE_FRAGMENT");
        activity.startActivity(nhsLoginSwitchPlaceHolderActivity);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    // Method to redirect user to Success screen
    private void showSuccessScreen(Activity activity) {
        Intent nhsLoginSwitchPlaceHolderActivity = new Intent(activity, NHSLoginSwitchPlaceHolderActivity.class);
        nhsLoginSwitchPlaceHolderActivity.setAction("ACTION_NHS_LOGIN_SWITCH_SUCCESS_FRAGMENT");
        activity.startActivity(nhsLoginSwitchPlaceHolderActivity);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    // Method to check and start IM1 controller
    public void onControllerCompletion(Activity activity) {
        // The state is cleared on both outcomes: here when the IM1 screen was started, and inside
        // checkAndStartIM1Controller when the GP is already linked. The IM1 intent has already
        // taken the response before the reset.
        if (checkAndStartIM1Controller(activity)) {
            finishController();
        }
    }

    // Method to redirect user to Error screen
    private void showError(Activity activity) {
        Intent nhsLoginSwitchPlaceHolderActivity = new Intent(activity, NHSLoginSwitchPlaceHolderActivity.class);
        nhsLoginSwitchPlaceHolderActivity.setAction("ACTION_NHS_LOGIN_SWITCH_ERROR_FRAGMENT");
        activity.startActivity(nhsLoginSwitchPlaceHolderActivity);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        // Resetting here makes the next start begin again at the consent screen.
        finishController();
    }

    // Method to redirect user to IM1 Controller
    private boolean checkAndStartIM1Controller(Activity activity) {
        LogUtils.LOGD(TAG, "checkAndStartIM1Controller");
        // A null member still starts the IM1 screen, just without the member id extra.
        MemberModel memberModel = UserInfoManager.INSTANCE.getUserInfo().getMember();
        if (memberModel != null) {
            // Link state CLINIC_LINK_STATE_LINKED is treated as already linked, so the IM1 screen is skipped.
            if (memberModel.getClinicLinkState() == GPConstants.CLINIC_LINK_STATE_LINKED) {
                // User GP is already linked, no need to show IM1
                LogUtils.LOGD(TAG, "checkAndStartIM1Controller already gp linked, finish controller");
                finishController();
                return false;
            }
        }
        // The NHS Login response goes to the IM1 screen as a parcelable extra.
        Intent nhsLoginIntent = new Intent(activity, NYNHSLoginIM1ControllerActivity.class);
        nhsLoginIntent.putExtra("EXTRA_PARCELABLE", mNHSLoginParams);
        if (memberModel != null)
            nhsLoginIntent.putExtra("EXTRA_MEMBER_ID", memberModel.getId());
        activity.startActivity(nhsLoginIntent);
        return true;
    }

    // Method to switch user login method to NHS Login
    public void switchToNHSAPI(Activity activity) {
        // When offline it alerts and returns before any dialog is shown. The state is kept, so the
        // user can try again.
        if (!NetworkUtils.isNetworkAvailable()) {
            Utils.makeAlert(activity, activity.getString(R.string.network_error));
            return;
        }
        String url = ApiConfig.ENDPOINT_ACCOUNT_SWITCH;
        try {
            JSONObject params = new JSONObject();
            params.put("allowed_sign_in_method", "Nhs");
            params.put("email", mNHSLoginParams.getUserEmail());
            params.put("nhs_number", mNHSLoginParams.getNhsNumber());
            params.put("nhs_referesh_token", mNHSLoginParams.getRefreshToken());
            params.put("first_name", mNHSLoginParams.getFirstName());
            params.put("last_name", mNHSLoginParams.getLastName());

            // The dialog opens only after every put has succeeded. Each response path dismisses
            // it; on success that happens only after both refreshes finish.
            DialogUtils.showProgressDialog(activity, R.string.please_wait);
            LogUtils.LOGD(TAG, "RequestUrl: " + url);
            RestProcessor.INSTANCE.doPost(url, params, response -> {
                LogUtils.LOGD(TAG, "Response: " + response);
                // A null response gives the generic API alert and leaves the state as it is.
                if (response != null) {
                    // optInt gives 0 when "status" is missing or not a number, so such a reply
                    // goes to the error screen unless SUCCESS_CODE is 0.
                    if (response.optInt("status") == IConstants.SUCCESS_CODE) {
                        // Request success
                        PreferenceUtils.saveShouldRefreshDashboard(true);
                        PreferenceUtils.saveShouldRefreshEvents(true);
                        // The refreshes run in sequence: user info, then family data, then
                        // preferences. Their status booleans are not checked, so the success
                        // screen shows even when a refresh reports false.
                        updateUserInfo(userInfoStatus -> {
                            updateFamilyModels(familyStatus -> {
                                updateUserDetailsInPreference();
                                DialogUtils.dismissProgressDialog();
                                showSuccessScreen(activity);
                            });
                        });
                    } else {
                        DialogUtils.dismissProgressDialog();
                        showError(activity);
                    }
                } else {
                    // Empty response
                    DialogUtils.dismissProgressDialog();
                    Utils.makeAlert(activity, activity.getString(R.string.api_error));
                }
            }, error -> {
                // Network errors give the same alert as an empty response and leave the state as
                // it is.
                LogUtils.LOGE(TAG, "VolleyError", error);
                // Request volley error
                DialogUtils.dismissProgressDialog();
                Utils.makeAlert(activity, activity.getString(R.string.api_error));
            });

        } catch (JSONException e) {
            // No dialog is open yet, so only a log entry results.
            LogUtils.LOGE(TAG, "Exception while creating JSON object", e);
        }
    }

    /**
     * Copies the NHS Login email and names into preferences; it does nothing if the state was
     * reset while the refreshes were running.
     */
    private void updateUserDetailsInPreference() {
        if (mNHSLoginParams != null) {
            PreferenceUtils.saveEmail(mNHSLoginParams.getUserEmail());
            PreferenceUtils.saveFirstName(mNHSLoginParams.getFirstName());
            PreferenceUtils.saveLastName(mNHSLoginParams.getLastName());
        }
    }

    /**
     * The callback gets true for any success reply, even with a null model or a failing status,
     * and false only on the error path. User info is stored only when the status equals
     * SUCCESS_CODE.
     */
    public void updateUserInfo(IUserInfoUpdate callback) {
        new UserInfoService(new UserInfoService.IUserInfoService() {
            @Override
            public void onUserInfoSuccess(UserInfoModel userInfoModel) {
                if (userInfoModel != null && userInfoModel.getStatus() == IConstants.SUCCESS_CODE) {
                    // Store the refreshed user info
                    UserInfoManager.INSTANCE.updateUserInfo(userInfoModel);
                }
                callback.onUserInfoUpdate(true);
            }

            @Override
            public void onUserInfoError() {
                callback.onUserInfoUpdate(false);
            }
        });
    }

    /**
     * Registers for the family-updated event before asking for the update, so the reply cannot
     * arrive unheard. The isRegistered check avoids the EventBus error on a second registration.
     */
    public void updateFamilyModels(IFamilyUpdate callback) {
        mFamilyUpdateCallback = callback;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        FamilyManager.INSTANCE.requestUpdateFamiliesData();
        PreferenceUtils.saveShouldRefreshDashboard(true);
        PreferenceUtils.saveShouldRefreshEvents(true);
    }

    /**
     * Runs on the main thread. Any MessageFamilyUpdatedEvent, not only one caused by this request,
     * completes the callback, always with true. Unregistering first stops later family updates
     * from reaching this controller.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageFamilyUpdatedEvent messageFamiliesUpdatedEvent) {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mFamilyUpdateCallback != null) {
            mFamilyUpdateCallback.onFamilyUpdate(true);
        }
        mFamilyUpdateCallback = null;
    }
}
