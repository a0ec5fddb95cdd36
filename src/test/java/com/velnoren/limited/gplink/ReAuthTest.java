/*
 * Checks the re-authentication screen two ways. An account flagged to need it is left idle after a
 * tap until the screen starts; the old token must land in the backend's expired list, a wrong
 * password must keep the screen and its shown flag, and the right one must finish it with a new
 * token. A device without biometrics but with a secure lock reaches the same new-session outcome
 * through the device lock confirmation.
 */
package com.velnoren.limited.gplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Intent;
import android.hardware.biometrics.BiometricManager;
import android.view.MotionEvent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.velnoren.limited.AppTest;
import com.velnoren.limited.Controllers.GPSoC.Authenticate.ReAuthScreenActivity;
import com.velnoren.limited.Controllers.MainControllers.Home.HomeControllerActivity;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.AppIdleTimeoutTimer;
import com.velnoren.limited.utils.PreferenceUtils;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Re-authentication of an account that requires it: once the app went idle for the account's timeout, the
 * re-authentication screen expires the old session; a wrong password keeps the screen, the right one starts a new
 * session, and so does the device lock confirmed in its place.
 */
public class ReAuthTest extends AppTest {

    @Test
    public void idleAppAsksForThePasswordAgain() {
        // Account flags are changed on the backend before sign-in, so they are in place when the
        // app signs in.
        JsonObject account = backend().findUser(EMAIL).account().getAsJsonObject("user");
        account.addProperty("reauthentication_required", true);
        account.addProperty("re_authentication_timeout_time", 1);
        signIn();
        String oldToken = PreferenceUtils.getToken();
        // Read live below: the wait on this list marks the moment the screen has expired the old
        // session.
        List<String> expired = backend().findUser(EMAIL).data("reauth_expired_tokens", ArrayList::new);
        HomeControllerActivity home = launch(HomeControllerActivity.class, new Intent(app(), HomeControllerActivity.class));
        // Clears every started screen from the application's queue so the next screen looked for
        // is the re-authentication one.
        while (shadowOf(app()).getNextStartedActivity() != null) {
            // screens the sign-in and home opened on their own
        }
        home.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));   // a tap, then the app is left idle
        ReAuthScreenActivity screen = launch(ReAuthScreenActivity.class, waitForStart(ReAuthScreenActivity.class));
        idleUntil(() -> expired.contains(oldToken));
        assertTrue(texts(screen.findViewById(android.R.id.content)).startsWith("Enter your password to carry on"));
        assertEquals("Password", ((EditText) screen.findViewById(R.id.et_password)).getHint().toString());

        ((EditText) screen.findViewById(R.id.et_password)).setText("Wrong#2024");
        screen.findViewById(R.id.btn_continue).performClick();
        idleUntil(() -> texts(screen.findViewById(android.R.id.content)).contains("The password is not correct."));
        assertFalse(screen.isFinishing());
        // The shown flag stays set while the screen is up after a failed try, and must be cleared
        // once the right password closes it.
        assertTrue(PreferenceUtils.isReAuthScreenShown());

        ((EditText) screen.findViewById(R.id.et_password)).setText(PASSWORD);
        screen.findViewById(R.id.btn_continue).performClick();
        idleUntil(screen::isFinishing);
        // The timer lives on a singleton, so it is stopped once the screen closes to keep it from
        // running on past this check.
        AppIdleTimeoutTimer.getInstance().stopIdleTimer();
        assertNotEquals(oldToken, PreferenceUtils.getToken());
        // The fresh token must map at the backend to the same user, not merely differ from the old
        // one.
        assertEquals(backend().findUser(EMAIL), backend().userForToken(PreferenceUtils.getToken()));
        assertFalse(PreferenceUtils.isReAuthScreenShown());
    }

    @Test
    public void deviceLockStartsANewSession() {
        signIn();
        String oldToken = PreferenceUtils.getToken();
        ((ShadowBiometricManager) Shadow.extract(app().getSystemService(BiometricManager.class))).setCanAuthenticate(false);   // no biometric, a screen lock
        // A secure device with no usable biometric makes the screen's touch button go to the
        // device lock confirmation, started for a result.
        shadowOf(app().getSystemService(KeyguardManager.class)).setIsDeviceSecure(true);
        ReAuthScreenActivity screen = launch(ReAuthScreenActivity.class, new Intent(app(), ReAuthScreenActivity.class));
        while (shadowOf(app()).getNextStartedActivity() != null) {
            // screens the sign-in opened on its own
        }
        screen.findViewById(R.id.btn_login_with_touch_id).performClick();
        Intent confirm = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(confirm, Activity.RESULT_OK, null);   // the device lock is confirmed
        // Finishing the screen is the sign that the new session arrived; the token checks follow.
        idleUntil(screen::isFinishing);
        AppIdleTimeoutTimer.getInstance().stopIdleTimer();
        assertNotEquals(oldToken, PreferenceUtils.getToken());
        assertEquals(backend().findUser(EMAIL), backend().userForToken(PreferenceUtils.getToken()));
    }
}
