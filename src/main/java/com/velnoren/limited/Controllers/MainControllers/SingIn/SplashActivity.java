/*
 * Decides where the user goes at launch. A rooted device gets a toast and the task is closed.
 * Otherwise the screen either logs in with an NHS sign-in token from the intent, or fades in the
 * icon, records notification deep-link data and logs in with the stored token. With no stored
 * token it prepares a LandingActivity intent instead. onStart acts only when that intent exists:
 * it starts a Branch session, copies referral fields into BranchController, and then opens the
 * landing screen and finishes. When offline, an indefinite Snackbar offers a retry of the login.
 */
package com.velnoren.limited.Controllers.MainControllers.SingIn;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.google.android.material.snackbar.Snackbar;
import com.velnoren.limited.Controllers.GPSoC.NHSLogin.NHSLoginAuthController;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseActivity;
import com.velnoren.limited.Controllers.GeneralControllers.LandingScreen.LandingActivity;
import com.velnoren.limited.Controllers.MainControllers.DeeplinkController.DeeplinkDataSource;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.Settings.BranchController;
import com.velnoren.limited.Network.callback.FinishActivityEvent;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.DialogUtils;
import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.NetworkUtils;
import com.velnoren.limited.utils.PreferenceUtils;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.Branch;
import io.branch.referral.BranchError;
import io.branch.referral.util.LinkProperties;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class SplashActivity extends BaseActivity implements IConstants {
    private static final String TAG = "SplashActivity";

    @BindView(R.id.iv_velnoren_icon)
    ImageView mVelnorenIcon;

    /**
     * Set in onCreate only when no token is stored. onStart treats it as the signal to run Branch
     * and open the landing screen, and it is set back to null afterwards, so a later onStart
     * returns early.
     */
    private Intent mLandingActivityIntent;

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_splash;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setStatusBarColor(getResources().getColor(R.color.primary_dark));

        if (Utils.isDeviceRooted()) {
            LogUtils.LOGD("VelnorenSplash", "Device is rooted!!!");
            Toast.makeText(this,R.string.device_rooted,Toast.LENGTH_LONG).show();
            // The return stops the rest of onCreate, so neither the animation nor any login starts
            // on a rooted device.
            finishAndRemoveTask();
            return;
        }

        // NHS login, with the token that this app's NHS sign-in handed on, is tried first and skips
        // the icon animation, the deep-link parsing and the EventBus registration.
        if (getIntent() != null && getIntent().getBooleanExtra("EXTRA_NHS_LOGIN", false)
                && NHSLoginAuthController.getInstance().isSignInToken(getIntent().getStringExtra("EXTRA_NHS_LOGIN_TOKEN"))) {
            // The intent was already checked by isSignInToken above, and the "nhs" argument makes
            // doLogin add the provider extra.
            String token = getIntent().getStringExtra("EXTRA_NHS_LOGIN_TOKEN");
            doLogin(token, "nhs");
        } else {
            animateVelnorenIcon();
            // Only a notification launch marks the flow as a deep link, with source DEEPLINK_SOURCE_PUSH_NOTIFICATION.
            if (getIntent() != null && getIntent().hasExtra("EXTRA_FROM_NOTIFICATION")) {
                DeeplinkDataSource.getInstance().parseNotificationDeeplinkParams(getIntent().getStringExtra("EXTRA_DEEP_LINK"));
                DeeplinkDataSource.getInstance().setIsFlowFromDeepLink(true);
                DeeplinkDataSource.getInstance().setDeeplinkSource(DeeplinkDataSource.DEEPLINK_SOURCE_PUSH_NOTIFICATION);
            }

            // The isRegistered check avoids the exception EventBus throws when the same subscriber
            // registers twice.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }

            // With no stored token, no login runs here; the landing intent is only stored, and
            // onStart opens it after Branch completes.
            if (StringUtils.isEmpty(PreferenceUtils.getToken())) {
                mLandingActivityIntent = new Intent(this, LandingActivity.class);
            } else {
                doLogin(PreferenceUtils.getToken(), null);
            }
        }
    }

    /**
     * Method to Animate Velnoren Icon in SplashActivity
     * Animation is of duration 2sec
     * Animation involved alpha 0 to 1.0
     */
    private void animateVelnorenIcon() {
        // Counts down 2000 ms with a 1 ms tick interval, and each tick sets the alpha to the
        // elapsed share rounded down to a whole percent. For example, 1500 ms left gives (2000 -
        // 1500) / 2000 * 100 = 25, so the alpha is 0.25. onFinish sets full opacity because the
        // last tick can fall short of 1.0.
        CountDownTimer countDownTimer = new CountDownTimer(2000, 1) {
            @Override
            public void onTick(long millisUntilFinished) {
                int per_count = (int) ((2000 - millisUntilFinished) / 2000f * 100.0);
                float v = per_count / 100.0f;
                mVelnorenIcon.setAlpha(v);
            }

            @Override
            public void onFinish() {
                mVelnorenIcon.setAlpha(1.0f);
            }
        };
        countDownTimer.start();
    }

    /**
     * Runs on the main thread, and the event receives this activity to act on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FinishActivityEvent event) {
        event.finishCallBack(this);
    }

    @Override
    protected void onDestroy() {
        // The check matches the conditional register, since the NHS path never registers. Any open
        // progress dialog is also dismissed before the activity goes away.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        DialogUtils.dismissProgressDialog();
        super.onDestroy();
    }

    /**
     * Method to start login service
     */
    private void doLogin(String token, String nhs) {
        // When offline, no service is started and a retry Snackbar is shown instead. The token
        // travels under "token", and "EXTRA_PROVIDER" is added only when nhs is non-null, which
        // happens only on the NHS path.
        if (NetworkUtils.isNetworkAvailable()) {

            Intent serviceIntent = new Intent(this, LoginService.class);
            serviceIntent.putExtra("token", token);

            if (nhs != null) {
                serviceIntent.putExtra("EXTRA_PROVIDER", nhs);
            }

            LoginController.sInstance.handleLoginInServiceAction(this, serviceIntent);
        }else{
            showRetryOnNetworkRestore();
        }
    }

    /**
     * LENGTH_INDEFINITE keeps the Snackbar on screen until Retry is tapped or it is dismissed, and
     * a new one appears on each failed attempt made while offline.
     */
    private void showRetryOnNetworkRestore(){
        Snackbar snackbar = Snackbar
                .make(findViewById(android.R.id.content), getString(R.string.network_error), Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction("Retry", new RetryActionListener());
        snackbar.setActionTextColor(Color.WHITE);
        snackbar.getView().setBackgroundColor(ContextCompat.getColor(this, R.color.error_alert_color));
        snackbar.show();
    }

    public class RetryActionListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // Repeats the NHS check from onCreate against the current intent, which onNewIntent
            // may have replaced; otherwise it logs in again with the stored token.
            if (getIntent() != null && getIntent().getBooleanExtra("EXTRA_NHS_LOGIN", false)
                    && NHSLoginAuthController.getInstance().isSignInToken(getIntent().getStringExtra("EXTRA_NHS_LOGIN_TOKEN"))) {
                String token = getIntent().getStringExtra("EXTRA_NHS_LOGIN_TOKEN");
                doLogin(token, "nhs");
            } else {
                doLogin(PreferenceUtils.getToken(), null);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Only the no-token path continues, because the NHS and stored-token paths leave
        // navigation to the login flow.
        if (mLandingActivityIntent == null) {
           return ;
        }

        // The launch URI from getIntent().getData() is passed to Branch. The landing screen is
        // opened inside the callback on both the success branch and the error branch, so Branch
        // must report back before the user leaves this screen.
        Branch.sessionBuilder(this).withCallback(new Branch.BranchUniversalReferralInitListener() {
            @Override
            public void onInitFinished(BranchUniversalObject branchUniversalObject, LinkProperties linkProperties, BranchError error) {
                // Initialization Success
                if (error == null) {
                    LogUtils.LOGD(TAG, "branch init complete!");
                    if (branchUniversalObject != null) {
                        // Each referral field is read with optString, which returns an empty
                        // string for a missing key. The link channel, when linkProperties is
                        // present, becomes the referral method.
                        JSONObject sessionParams = branchUniversalObject.convertToJson();
                        if(sessionParams != null) {
                            BranchController.getInstance().setReferralId(sessionParams.optString(
                                    "referral_id"));
                            BranchController.getInstance().setReferrerCouponId(sessionParams.optString(
                                    "referrer_coupon_id"));
                            BranchController.getInstance().setRefereeCouponId(sessionParams.optString(
                                    "referee_coupon_id"));
                            BranchController.getInstance().setReferralTime(sessionParams.optString(
                                    "creation_timestamp"));
                        }
                    }

                    if(linkProperties != null){
                        BranchController.getInstance().setReferralMethod(linkProperties.getChannel());
                    }
                    LogUtils.LOGD(TAG, "BranchController: " + BranchController.getInstance().toString());
                } else {
                    LogUtils.LOGI(TAG, "branch init failed. Caused by -" + error.getMessage());
                }

                //adding code to start landing activity only after branch processing
                startActivity(mLandingActivityIntent);

                // Passing zero for both animations turns off the transition. Clearing the landing
                // intent afterwards makes any later onStart return early.
                overridePendingTransition(0, 0);
                finish();
                mLandingActivityIntent = null;
            }
        }).withData(this.getIntent().getData()).init();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent, which the retry listener reads later.
        // Branch is then reinitialised for the new link, and its result is only logged.
        this.setIntent(intent);

        Branch.sessionBuilder(this).withCallback(new Branch.BranchReferralInitListener() {
            @Override
            public void onInitFinished(JSONObject referringParams, BranchError error) {
                if (error != null) {
                    LogUtils.LOGE(TAG, error.getMessage());
                } else if (referringParams != null) {
                    LogUtils.LOGI(TAG, "referringParams: " + referringParams);
                }
            }
        }).reInit();
    }

    @Override
    public Toolbar getToolbar() {
        // This screen supplies no toolbar.
        return null;
    }
}
