/*
 * Hosts the two-factor screens in one container and picks which one to show from the intent
 * action. Every routed intent carries an EXTRA_BUNDLE with contact details and flags. handleIntent
 * reads the skip flag and the multifactor purpose, then either requests a code at once or shows
 * the verify or missing-details fragment. A successful send response adds the delivery mode to the
 * intent's bundle and pushes the verify screen onto the back stack. Back presses go to the
 * fragments while the back stack has entries; otherwise they report a skip to the controller only
 * when skipping is allowed.
 */
package com.velnoren.limited.Controllers.GPSoC.TwoFactorCheck;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.transition.Slide;

import butterknife.BindView;

import com.android.volley.VolleyError;
import com.velnoren.limited.App;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseActivity;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseFragment;
import com.velnoren.limited.Controllers.GeneralControllers.LandingScreen.LandingActivity;
import com.velnoren.limited.Network.callback.FinishActivityEvent;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import java.util.List;

public class TwoFactorAuthActivity extends BaseActivity {

    private final String TAG = TwoFactorAuthActivity.class.getSimpleName();

    @BindView(R.id.toolbar) Toolbar mToolbar;

    /**
     * Defaults to true when the bundle lacks EXTRA_CAN_SKIP; when false, a back press with an
     * empty back stack does nothing.
     */
    public boolean canSkipVerification;

    /**
     * Only ever set to true here, once the bundle names multifactor_authentication; it decides
     * whether the token goes into the send request.
     */
    public boolean mIsMultiFactorAuthentication;

    //Listening callback for finishActivity
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FinishActivityEvent event) {
        // The event decides what happens to this activity; delivery is on the main thread.
        event.finishCallBack(this);
    }


    @Override
    protected void onDestroy() {
        // Stop listening for finishActivity events
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_gp_fragment_place_holder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // listening callBack for finishActivity
        if (!EventBus.getDefault().isRegistered(this)) {
            // EventBus throws on a second registration of the same subscriber, hence the check.
            EventBus.getDefault().register(this);
        }

        // Routing happens before the toolbar is set up; an intent without an action shows nothing.
        handleIntent(getIntent());

        mToolbar.setNavigationIcon(R.drawable.back_icon);
        setSupportActionBar(mToolbar);

        mToolbar.setNavigationOnClickListener(view -> {
            onBackPressed();
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // New intents go through the same routing, so the screen shown can change without a new
        // activity; kept as the activity's intent, whose bundle the verify screen gets.
        setIntent(intent);
        handleIntent(intent);
        super.onNewIntent(intent);
    }

    private void handleIntent(Intent intent) {
        if (intent == null || intent.getAction() == null) {
            return;
        }
        Bundle extras = intent.getBundleExtra("EXTRA_BUNDLE");
        // The bundle is read without a null check, so every intent that has an action must carry
        // EXTRA_BUNDLE.
        canSkipVerification = extras.getBoolean("EXTRA_CAN_SKIP", true);
        String usedFor = extras.getString("EXTRA_AUTH_USED_FOR", "");
        if("multifactor_authentication".equalsIgnoreCase(usedFor)) {
            mIsMultiFactorAuthentication = true;
        }
        // Unknown actions match no case and leave the container as it is.
        switch (intent.getAction()) {
            case "ACTION_TWO_FACTOR_SEND_CODE_FRAGMENT":
                showSendCodeFragment(extras);
                break;

            case "ACTION_TWO_FACTOR_VERIFY_CODE_FRAGMENT":
                showVerifyCodeFragment(extras);
                break;

            case "ACTION_TWO_FACTOR_ACCOUNT_DETAILS_MISSING_FRAGMENT":
                showAccountDetailsMissingFragment(extras);
                break;
        }
    }

    @Override
    public Toolbar getToolbar() {
        return mToolbar;
    }

    @Override
    public void onBackPressed() {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            // With entries on the back stack, each attached BaseFragment handles the press; the
            // activity pops nothing itself.
            notifyFragmentsOnBackPressed();
        } else if (canSkipVerification) {
            // With an empty back stack the skip is reported and the activity closes; if skipping
            // is not allowed, the press is swallowed.
            TwoFactorCheckController.getInstance().onCheckSkipped();
            finishActivity();
        }
    }

    public void setBackKeyEnabled() {
        // The up arrow appears only when skipping is allowed.
        getSupportActionBar().setDisplayHomeAsUpEnabled(canSkipVerification);
    }

    private void notifyFragmentsOnBackPressed() {
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragmentList) {
            if (fragment instanceof BaseFragment) {
                BaseFragment baseFragment = (BaseFragment) fragment;
                baseFragment.onBackPressed();
            }
        }
    }

    public void showSendCodeFragment(Bundle bundle) {
        String emailId = bundle.getString("EXTRA_EMAIL_ID");
        String mobileNumber = bundle.getString("EXTRA_MOBILE_NUMBER");
        String memberId = bundle.getString("EXTRA_MEMBER_ID");
        String usedFor = bundle.getString("EXTRA_AUTH_USED_FOR");
        String token = "";
        // The token stays empty for ordinary two-factor checks.
        if(mIsMultiFactorAuthentication) { //Set Token if MultiFactor Auth
            token = bundle.getString("EXTRA_TOKEN");
        }
        // A mobile number takes priority, so a bundle with both a number and an email sends the
        // code by phone; the request goes out immediately and the verify screen follows on
        // success.
        if (StringUtils.isNotEmpty(mobileNumber)) {
            handleRequestSendOTP(this, memberId, "phone", usedFor, true, token);
        } else if (StringUtils.isNotEmpty(emailId)) {
            handleRequestSendOTP(this, memberId, "email", usedFor, true, token);
        } else if (StringUtils.isNotEmpty(emailId) && StringUtils.isNotEmpty(mobileNumber)) {
            replaceFragment(R.id.container, TwoFactorSendCodeFragment.init(bundle));
        }
    }

    public void logOut() {
        // Clears the session, then starts the landing screen with CLEAR_TASK and NEW_TASK so the
        // existing task's activities are removed.
        Utils.logOutUser();
        finishActivity();
        // Start the Landing Screen
        Intent intent = new Intent(App.getAppContext(), LandingActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        overridePendingTransition(0, 0); // 0 for no animation
    }

    public void showVerifyCodeFragment(Bundle bundle) {
        // Slides in from the end and out to the start; the back stack entry lets the back press
        // reach the fragments through notifyFragmentsOnBackPressed.
        Fragment fragment = TwoFactorVerifyCodeFragment.init(bundle);
        fragment.setEnterTransition(new Slide(Gravity.END));
        fragment.setExitTransition(new Slide(Gravity.START));
        replaceFragmentAddToBackStack(R.id.container, fragment);
    }

    public void showAccountDetailsMissingFragment(Bundle bundle) {
        // No back stack entry is added, so a back press here goes straight to the skip check.
        replaceFragment(R.id.container, TwoFactorAccountDetailsMissingFragment.init(bundle));
    }

    /**
     * On success the response goes to handleSendOTPResult along with the mode used; any Volley
     * error shows the generic API error alert.
     */
    private void handleRequestSendOTP(final Activity activity, String memberId, final String mode, String usedFor, final boolean showVerifyCode, String token) {
        TwoFactorCheckController.getInstance().doRequestSendOtp(activity, memberId, mode, usedFor, token, new IOnJsonRequestResultListener() {
            @Override
            public void onSuccess(JSONObject response) {
                handleSendOTPResult(mode, response, showVerifyCode);
            }

            @Override
            public void onError(VolleyError error) {
                Utils.makeAlert(activity, getString(R.string.api_error));
            }
        });
    }

    private void handleSendOTPResult(String verifyMode, JSONObject jsonObject, boolean showVerifyCode) {
        if (jsonObject != null) {
            String message = jsonObject.optString("message");
            // Only the status field decides success; the message is shown either way, with a
            // default text when it is empty.
            if (jsonObject.optInt("status") == IConstants.SUCCESS_CODE) {
                String success = StringUtils.isEmpty(message) ? "Verification code sent successfully." : message;
                Utils.makeAlertGreen(this, success);
                if (showVerifyCode) {
                    // Adds EXTRA_VERIFY_MODE ("phone" or "email") to the bundle held by the
                    // current intent, and the verify screen receives that bundle.
                    Bundle bundle = getIntent().getBundleExtra("EXTRA_BUNDLE");
                    bundle.putString("EXTRA_VERIFY_MODE", verifyMode);
                    showVerifyCodeFragment(bundle);
                }
            } else {
                Utils.makeAlert(this, StringUtils.isEmpty(message) ? getString(R.string.api_error) : message);
            }
        } else {
            // A null response is treated like a failed status.
            Utils.makeAlert(this, getString(R.string.api_error));
        }
    }
}
