/*
 * Routes the result of an NHS login to the next screen. It is a single shared instance created
 * lazily. startNHSLoginAuthController either passes the response to the account-switch controller,
 * or chooses sign-in, sign-up or an account-error screen. That choice depends on whether the
 * account exists and whether it is an NHS account. Sign-in records the access token it sends, and
 * isSignInToken later compares tokens against that record.
 */
package com.velnoren.limited.Controllers.GPSoC.NHSLogin;

import android.app.Activity;
import android.content.Intent;

import com.velnoren.limited.Controllers.MainControllers.SignUp.UserInfoActivity;
import com.velnoren.limited.Controllers.MainControllers.SingIn.SplashActivity;
import com.velnoren.limited.Controllers.NHSLoginSwitch.NHSLoginSwitchController;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.IConstants;

public class NHSLoginAuthController implements IConstants {

    private final String TAG = "NHSLoginAuthController";
    /**
     * Volatile so that a thread reading the field outside the lock sees a fully built instance.
     */
    private static volatile NHSLoginAuthController sInstance;
    // The token of the last NHS sign-in this app handed to SplashActivity, which logs in with no other.
    private String mSignInToken;

    /**
     * A second construction, once an instance exists, throws RuntimeException.
     */
    private NHSLoginAuthController() {
        synchronized (NHSLoginAuthController.class) {
            if (sInstance != null) {
                throw new RuntimeException("Use getInstance() method to get the single instance of this class.");
            }
        }
    }

    /**
     * Checks twice: once without the lock for the common case, then again under the lock so that
     * only one instance is ever stored.
     */
    public static NHSLoginAuthController getInstance() {
        if (sInstance == null) {
            synchronized (NHSLoginAuthController.class) {
                if (sInstance == null) {
                    sInstance = new NHSLoginAuthController();
                }
            }
        }
        return sInstance;
    }

    /**
     * A null response does nothing. In switch mode the activity is finished only when it is an
     * NHSLoginControllerActivity.
     */
    public void startNHSLoginAuthController(Activity activity, NHSLoginResponse nhsLoginResponse, boolean isSwitch) {
        if (nhsLoginResponse == null) {
            return;
        }
        if (isSwitch) {
            NHSLoginSwitchController.getInstance().onNHSLogControllerCompletion(activity, nhsLoginResponse);
            if (activity instanceof NHSLoginControllerActivity) {
                ((NHSLoginControllerActivity) activity).finishActivity();
            }
        } else {
            // The three outcomes: existing NHS account signs in, existing non-NHS account shows
            // the error screen, and no account starts sign-up.
            if (nhsLoginResponse.isAccountAlreadyExist()) {
                if (nhsLoginResponse.isNhsAccount()) {
                    signInController(activity, nhsLoginResponse);
                } else {
                    showAccountError(activity, nhsLoginResponse);
                }
            } else {
                signUpController(activity, nhsLoginResponse);
            }
        }
    }

    private void signInController(Activity activity, NHSLoginResponse nhsLoginResponse) {
        Intent intent = new Intent(activity, SplashActivity.class);
        // The token is stored before the activity starts, so isSignInToken already recognises it
        // as the next screen begins.
        mSignInToken = nhsLoginResponse.getApiAccessToken();
        intent.putExtra("EXTRA_NHS_LOGIN", true);
        intent.putExtra("EXTRA_NHS_LOGIN_TOKEN", mSignInToken);
        // Together these flags start SplashActivity as the root of a fresh task and clear the
        // activities already in that task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

    /**
     * False for a null token and before any sign-in, because equals against a null stored token
     * returns false.
     */
    public boolean isSignInToken(String token) {
        return token != null && token.equals(mSignInToken);
    }

    private void signUpController(Activity activity, NHSLoginResponse nhsLoginResponse) {
        Intent intent = new Intent(activity, UserInfoActivity.class);
        intent.putExtra("EXTRA_NHS_LOGIN", true);
        intent.putExtra("EXTRA_PARCELABLE", nhsLoginResponse);
        activity.startActivity(intent);
    }

    /**
     * The extras use the same keys that NHSAccountErrorFragment reads from its arguments. The
     * switch flag is always true on this path.
     */
    private void showAccountError(Activity activity, NHSLoginResponse nhsLoginResponse) {
        Intent intent = new Intent(activity, NHSLoginControllerActivity.class);
        intent.setAction("ACTION_NHS_LOGIN_ERROR_FRAGMENT");
        intent.putExtra("EXTRA_EMAIL_ID", nhsLoginResponse.getUserEmail());
        intent.putExtra("EXTRA_PARCELABLE", nhsLoginResponse);
        intent.putExtra("EXTRA_IS_ACCOUNT_SWITCH", true);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

}
