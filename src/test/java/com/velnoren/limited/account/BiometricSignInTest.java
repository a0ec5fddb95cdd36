/*
 * Signs in once to obtain a refresh token, then clears the token and stores that refresh token as
 * the biometric one, so only the biometric path can bring a token back. The biometric manager is
 * told it cannot authenticate and the keyguard reports a secure device, so the Touch ID button
 * starts the device credential confirmation for a result; the test hands RESULT_OK back and waits
 * until a token of the seed user is saved.
 */
package com.velnoren.limited.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.biometrics.BiometricManager;

import com.velnoren.limited.AppTest;
import com.velnoren.limited.Controllers.GeneralControllers.LandingScreen.LandingActivity;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.PreferenceUtils;
import com.velnoren.limited.utils.StringUtils;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;

/** Touch ID sign-in from the landing screen; without a sensor the device's lock screen confirms the user. */
public class BiometricSignInTest extends AppTest {

    @Test
    public void confirmedCredentialSignsInWithStoredToken() {
        signIn();
        String refreshToken = PreferenceUtils.getRefreshToken();
        // With the token cleared, the wait below can only succeed once the biometric sign-in
        // stores a new one.
        PreferenceUtils.saveToken(null);
        while (shadowOf(app()).getNextStartedActivity() != null) {
            // the screens the earlier sign-in opened are not part of this flow
        }
        PreferenceUtils.enableBiometricLogin(true);
        PreferenceUtils.saveBiometricRefreshToken(refreshToken);
        ((ShadowBiometricManager) Shadow.extract(app().getSystemService(BiometricManager.class))).setCanAuthenticate(false);
        shadowOf((KeyguardManager) app().getSystemService(Context.KEYGUARD_SERVICE)).setIsDeviceSecure(true);

        LandingActivity landing = launch(LandingActivity.class, null);
        while (shadowOf(landing).getNextStartedActivityForResult() != null) {
            // likewise
        }
        landing.findViewById(R.id.btn_login_with_touch_id).performClick();
        // This is the first activity started for a result after the click, since the earlier ones
        // were drained.
        Intent confirm = shadowOf(landing).getNextStartedActivityForResult().intent;
        // Delivers RESULT_OK to the landing screen as though the user had confirmed on the lock
        // screen.
        shadowOf(landing).receiveResult(confirm, Activity.RESULT_OK, null);
        idleUntil(() -> StringUtils.isNotEmpty(PreferenceUtils.getToken()));
        assertEquals(backend().findUser(EMAIL), backend().userForToken(PreferenceUtils.getToken()));
    }
}
