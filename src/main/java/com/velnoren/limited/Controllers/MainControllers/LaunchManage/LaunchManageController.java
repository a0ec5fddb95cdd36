/*
 * Routes an app launch, coming from a URL intent or a push-notification payload, to a silent
 * login, the sign-in or sign-up screen, or straight to finish. onCreate first checks the host of
 * the intent data. For "campaign" or "facebook_app_invite" it either finishes (already logged in)
 * or logs in with the stored token, or else opens sign-in. Any other URL, and a payload with no
 * URL, goes to autheniticateUser. That method fills the shared DeeplinkDataSource singleton, reads
 * the link's email, user id, tokens, invitation id and status back from it, and picks the next
 * screen. The activity stays registered on EventBus from onCreate to onDestroy so a
 * FinishActivityEvent can reach it.
 */
package com.velnoren.limited.Controllers.MainControllers.LaunchManage;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.velnoren.limited.App;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseActivity;
import com.velnoren.limited.Controllers.MainControllers.DeeplinkController.DeeplinkDataSource;
import com.velnoren.limited.Controllers.MainControllers.SingIn.BlockedUserActivity;
import com.velnoren.limited.Controllers.MainControllers.SingIn.LoginActivity;
import com.velnoren.limited.Controllers.MainControllers.SingIn.LoginController;
import com.velnoren.limited.Controllers.MainControllers.SingIn.LoginService;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.Network.callback.FinishActivityEvent;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.PreferenceUtils;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Launcher Controller of the app.
 * Used to handle different Facebook app-links and deep-links.
 */

public class LaunchManageController extends BaseActivity implements IConstants {

    /* ****************************************** Private Constants ****************************************** */
    private static final String TAG = "LaunchManageController";

    /* ****************************************** Overriding Method ****************************************** */

    @Override
    protected int getActivityLayout() {
        return 0;
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    /**
     * This method listen to events dispatched by event bus.
     *
     * @param event FinishActivityEvent event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final FinishActivityEvent event) {
        // The event receives this activity and performs the finishing itself; the annotation makes
        // the bus deliver it on the main thread.
        event.finishCallBack(this);
    }

    /**
     * Unregistering pairs with the registration in onCreate, so the bus holds no reference to a
     * destroyed activity.
     */
    @Override
    protected void onDestroy() {

        //Unregister event bus
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The guard is needed because EventBus throws if the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        //Get deep-link notification payload
        String deep_link_payload = getIntent().getStringExtra("EXTRA_DEEP_LINK");

        // URL data wins over the notification payload, but in the non-campaign branch the payload
        // is still passed on together with the URI.
        if (getIntent() != null && getIntent().getData() != null) {

            Uri uri = getIntent().getData();

            // Query parameters go into the singleton before branching, so the campaign paths can
            // read them later as well.
            DeeplinkDataSource.getInstance().parseQueryParams(uri);

            String host = uri.getHost();

            // The host comparison ignores case, so a host of "CAMPAIGN" also takes this branch.
            if(StringUtils.isNotEmpty(host) && ("campaign".equalsIgnoreCase(host) || "facebook_app_invite".equalsIgnoreCase(host))) {
                if (App.isLoggedIn()) {
                    // Launched through Campaign.
                    LogUtils.LOGD(TAG, "Launched app through Campaign");
                    // Nothing new is started here; the launcher simply closes with no transition
                    // animation.
                    finish();
                    overridePendingTransition(0, 0);
                } else {

                    //If Authentication token is available in App.
                    if (StringUtils.isNotEmpty(PreferenceUtils.getToken())) {

                        // With a stored token, the stored token and password are handed to
                        // LoginController for a silent login.
                        Intent loginServiceMethod1 = new Intent(LaunchManageController.this, LoginService.class);
                        loginServiceMethod1.putExtra("token", PreferenceUtils.getToken());
                        loginServiceMethod1.putExtra("pass", PreferenceUtils.getPassword());
                        LoginController.sInstance.handleLoginInServiceAction(LaunchManageController.this, loginServiceMethod1);

                    } else {
                        //If Authentication token is not available in App.
                        Intent onBoardIntent1 = new Intent(LaunchManageController.this, LoginActivity.class);
                        // CLEAR_TOP clears any activities above an existing LoginActivity, so
                        // sign-in ends up on top of the stack.
                        onBoardIntent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        onBoardIntent1.putExtra("EXTRA_FRAGMENT_NAME", "SignInFragment");
                        startActivity(onBoardIntent1);
                        finish();
                        overridePendingTransition(0, 0);
                    }

                }

            } else {
                // Any host other than the two campaign ones is treated as an authentication link.
                autheniticateUser(deep_link_payload, uri);
            }

        } else if (deep_link_payload != null) {

            autheniticateUser(deep_link_payload, null);

        } else {
            // With neither a URL nor a payload, the launcher has nothing to handle and closes.
            finish();
        }
    }

    /**
     * Reads the deep-link data and signs the user in, or opens the sign-in or sign-up screen.
     */
    private void autheniticateUser(String deep_link_payload, Uri uri) {

        String email, userId, authToken, refreshToken, invitationId, authStatus;

        // The payload takes priority over the URI. Only the push path marks the flow as coming
        // from a deep link.
        if (deep_link_payload != null) {
            DeeplinkDataSource.getInstance().parseNotificationDeeplinkParams(deep_link_payload);

            DeeplinkDataSource.getInstance().setIsFlowFromDeepLink(true);
            DeeplinkDataSource.getInstance().setDeeplinkSource(DeeplinkDataSource.DEEPLINK_SOURCE_PUSH_NOTIFICATION);

        } else if (uri != null) {
            DeeplinkDataSource.getInstance().parseQueryParams(uri);
            DeeplinkDataSource.getInstance().setDeeplinkSource(DeeplinkDataSource.DEEPLINK_SOURCE_URL);
        }

        // The values are read back from the singleton, so they reflect whichever parse ran last,
        // including the one in onCreate.
        email = DeeplinkDataSource.getInstance().email;
        userId = DeeplinkDataSource.getInstance().userId;
        authToken = DeeplinkDataSource.getInstance().authToken;
        refreshToken = DeeplinkDataSource.getInstance().refreshToken;
        invitationId = DeeplinkDataSource.getInstance().invitationId;
        authStatus = DeeplinkDataSource.getInstance().authStatus;


        //If Authentication token is available in App.
        if (StringUtils.isNotEmpty(PreferenceUtils.getToken()) && PreferenceUtils.getToken().equals(authToken)) {
            PreferenceUtils.deleteUserData();

            //Save Refresh Token to Shared Preference.
            PreferenceUtils.saveRefreshToken(refreshToken);

            Intent loginServiceMethod_2 = new Intent(LaunchManageController.this, LoginService.class);
            // Null or empty values are sent as "" so the service never gets a null extra on this
            // path.
            loginServiceMethod_2.putExtra("email", ((!StringUtils.isNotEmpty(email))) ? "" : email);
            loginServiceMethod_2.putExtra("invitationId", ((!StringUtils.isNotEmpty(invitationId))) ? "" : invitationId);
            loginServiceMethod_2.putExtra("token", ((!StringUtils.isNotEmpty(authToken))) ? "" : authToken);
            LoginController.sInstance.handleLoginInServiceAction(LaunchManageController.this, loginServiceMethod_2);
            // Returning here skips the routing below, which is meant for a different or absent
            // stored session.
            return;

        } else {
            // A different stored session is signed out on the server before local data is cleared;
            // the request is not awaited.
            if(StringUtils.isNotEmpty(PreferenceUtils.getToken())) {
                logOutAPI();
            }

            PreferenceUtils.deleteUserData();
        }

        // Routing, by example: user id plus token gives a login; user id without token branches on
        // the status; no user id gives sign-up.
        if (StringUtils.isNotEmpty(userId)) {

            if (StringUtils.isNotEmpty(authToken)) {

                //Save Refresh Token to Shared Preference.
                PreferenceUtils.saveRefreshToken(refreshToken);

                Intent loginServiceMethod_3 = new Intent(LaunchManageController.this, LoginService.class);
                loginServiceMethod_3.putExtra("email", email);
                loginServiceMethod_3.putExtra("invitationId", invitationId);
                loginServiceMethod_3.putExtra("token", authToken);
                LoginController.sInstance.handleLoginInServiceAction(LaunchManageController.this, loginServiceMethod_3);

            }  else {
                // "unauthenticated" shows the not-registered alert and opens sign-in.
                if ("unauthenticated".equalsIgnoreCase(authStatus)) {
                    Utils.makeAlert(this, getString(R.string.email_not_registered));

                    Intent loginServiceMethod_4 = new Intent(LaunchManageController.this, LoginActivity.class);
                    loginServiceMethod_4.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    loginServiceMethod_4.putExtra("EXTRA_FRAGMENT_NAME", "SignInFragment");
                    startActivity(loginServiceMethod_4);
                    finish();
                    overridePendingTransition(0, 0);

                } else if ("blocked".equalsIgnoreCase(authStatus)) {
                    // A blocked user gets BlockedUserActivity, and this launcher is not finished
                    // on this path.
                    startActivity(new Intent(LaunchManageController.this, BlockedUserActivity.class));

                } else {
                    // Any other status, including null, is handled the same way as
                    // "unauthenticated".
                    Utils.makeAlert(this, getString(R.string.email_not_registered));

                    Intent loginServiceMethod_5 = new Intent(LaunchManageController.this, LoginActivity.class);
                    loginServiceMethod_5.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    loginServiceMethod_5.putExtra("EXTRA_FRAGMENT_NAME", "SignInFragment");
                    startActivity(loginServiceMethod_5);
                    finish();
                    overridePendingTransition(0, 0);
                }
            }

        }  else {
            Utils.makeAlert(this, getString(R.string.email_not_registered));

            Intent loginServiceMethod_6 = new Intent(LaunchManageController.this, LoginActivity.class);
            loginServiceMethod_6.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The sign-up screen is prefilled with the link's email and invitation id.
            loginServiceMethod_6.putExtra("EXTRA_FRAGMENT_NAME", "SignUpFragment");
            loginServiceMethod_6.putExtra("EXTRA_EMAIL_ID", email);
            loginServiceMethod_6.putExtra("invitationId", invitationId);
            startActivity(loginServiceMethod_6);
            finish();
            overridePendingTransition(0, 0);
        }
    }

    /**
     * Sends a sign-out GET and does not wait for it. The response and any Volley error are only
     * logged, so a failure never changes the routing.
     */
    private void logOutAPI() {
        String requestURL = (ApiConfig.getApiBaseUrl()) + "/users/user_sign_out.json?";

        LogUtils.LOGD(TAG, "RequestUrl : " + requestURL);

        RestProcessor.INSTANCE.doGet(requestURL,
                response -> LogUtils.LOGD(TAG, "ApiResponse : " + response),
                error -> LogUtils.LOGE(TAG, "VolleyError", error));
    }
}
