/*
 * Exercises the app's start from SplashActivity. With no token, it leads to the landing screen,
 * where the get-started image reveals the sign-in and sign-up buttons. With a token the backend
 * refuses, it shows an error screen over the splash, whose action finishes the activity. A second
 * launch then reaches the landing screen. The last test checks the shared signIn() helper against
 * the backend's record.
 */
package com.velnoren.limited.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.velnoren.limited.AppTest;
import com.velnoren.limited.Controllers.GeneralControllers.LandingScreen.LandingActivity;
import com.velnoren.limited.Controllers.MainControllers.SingIn.SplashActivity;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.PreferenceUtils;
import com.velnoren.stubbackend.UserState;

import org.junit.Test;

/** The app's start and the sign-in request beneath every signed-in test. */
public class StartTest extends AppTest {

    @Test
    public void launcherOpensLandingWithSignInAndSignUp() {
        SplashActivity splash = launch(SplashActivity.class, null);
        // The splash moves on asynchronously, so the test waits for a started intent before
        // resolving its target.
        idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        LandingActivity landing = next(splash, LandingActivity.class);
        landing.findViewById(R.id.img_get_started).performClick();
        // Both buttons must be visible once the get-started image has been clicked.
        assertEquals(View.VISIBLE, landing.findViewById(R.id.btn_login2).getVisibility());
        assertEquals(View.VISIBLE, landing.findViewById(R.id.btn_signup).getVisibility());
    }

    @Test
    public void launcherWithATokenTheServerRefusesShowsTheSignInErrorThenNextStartReachesLanding() {
        // A token that the stub backend has no session for.
        PreferenceUtils.saveToken("ended-session");
        SplashActivity splash = launch(SplashActivity.class, null);
        // The error title only appears after the refusal, so its presence is the signal to
        // proceed.
        idleUntil(() -> splash.findViewById(R.id.tv_signin_error_title) != null);
        TextView title = splash.findViewById(R.id.tv_signin_error_title);
        assertEquals(splash.getString(R.string.signin_error_null_title), title.getText().toString());
        assertNotNull(((View) title.getParent()).getBackground());   // the error screen covers the splash
        splash.findViewById(R.id.tv_signin_error_action).performClick();
        // The error action finishes the splash rather than opening another screen.
        assertTrue(splash.isFinishing());

        // the refused session ended with it: the next start reaches the landing
        SplashActivity again = launch(SplashActivity.class, null);
        idleUntil(() -> shadowOf(again).peekNextStartedActivity() != null);
        next(again, LandingActivity.class);
    }

    @Test
    public void signInPostsEncryptedPasswordAndBackendChecksIt() {
        signIn();
        // The token saved by signIn must resolve to the default user, whose stored password
        // matches PASSWORD.
        UserState user = backend().userForToken(PreferenceUtils.getToken());
        assertEquals(backend().findUser(EMAIL), user);
        assertTrue(user.hasPassword(PASSWORD));
    }
}
