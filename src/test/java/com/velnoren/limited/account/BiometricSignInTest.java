package com.velnoren.limited.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;

import com.velnoren.limited.AppTest;
import com.velnoren.limited.Controllers.GeneralControllers.LandingScreen.LandingActivity;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.PreferenceUtils;
import com.velnoren.limited.utils.StringUtils;

import org.junit.Test;

/** Touch ID sign-in from the landing screen; the device's lock screen stands in for the sensor. */
public class BiometricSignInTest extends AppTest {

    @Test
    public void confirmedCredentialSignsInWithStoredToken() {
        signIn();
        String refreshToken = PreferenceUtils.getRefreshToken();
        PreferenceUtils.saveToken(null);
        PreferenceUtils.enableBiometricLogin(true);
        PreferenceUtils.saveBiometricRefreshToken(refreshToken);
        shadowOf((KeyguardManager) app().getSystemService(Context.KEYGUARD_SERVICE)).setIsDeviceSecure(true);

        LandingActivity landing = launch(LandingActivity.class, null);
        landing.findViewById(R.id.btn_login_with_touch_id).performClick();
        Intent confirm = shadowOf(landing).getNextStartedActivityForResult().intent;
        shadowOf(landing).receiveResult(confirm, Activity.RESULT_OK, null);
        idleUntil(() -> StringUtils.isNotEmpty(PreferenceUtils.getToken()));
        assertEquals(backend().findUser(EMAIL), backend().userForToken(PreferenceUtils.getToken()));
    }
}
