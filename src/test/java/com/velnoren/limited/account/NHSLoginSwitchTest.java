/*
 * Signs in the seed user, builds an NHS login result with a different email, and hands it to the
 * switch controller from a bare host activity. The controller must start the placeholder screen
 * with the email change action; clicking proceed must then start the success action. Last, the
 * backend account found by the new email must allow only the Nhs sign-in method.
 */
package com.velnoren.limited.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import androidx.appcompat.app.AppCompatActivity;

import com.velnoren.limited.AppTest;
import com.velnoren.limited.Controllers.GPSoC.NHSLogin.NHSLoginResponse;
import com.velnoren.limited.Controllers.NHSLoginSwitch.NHSLoginSwitchController;
import com.velnoren.limited.Controllers.NHSLoginSwitch.NHSLoginSwitchPlaceHolderActivity;
import com.velnoren.limited.R;

import com.velnoren.stubbackend.UserState;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Switching a signed-in account to NHS login after the NHS login answered with another email. */
public class NHSLoginSwitchTest extends AppTest {

    @Test
    public void emailChangeConsentThenSuccess() {
        signIn();
        while (shadowOf(app()).getNextStartedActivity() != null) {
            // the screens the sign-in opened are not part of this flow
        }
        // A bare host activity means next(host, ...) sees only what the controller starts.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        NHSLoginResponse nhs = new NHSLoginResponse();
        nhs.setUserEmail("alex.nhs@example.com");
        nhs.setFirstName("Alex");
        nhs.setLastName("Morgan");
        nhs.setNhsNumber("9434765919");
        nhs.setRefreshToken("nhs-refresh");
        NHSLoginSwitchController.getInstance().onNHSLogControllerCompletion(host, nhs);

        // There is no idling before next, so the consent screen must be started within the
        // controller call itself.
        NHSLoginSwitchPlaceHolderActivity consent = next(host, NHSLoginSwitchPlaceHolderActivity.class);
        assertEquals("ACTION_NHS_LOGIN_SWITCH_EMAIL_CHANGE_FRAGMENT", consent.getIntent().getAction());
        consent.findViewById(R.id.btn_proceed).performClick();
        // Proceed waits on a backend answer, so the test idles until the consent screen starts the
        // next one.
        idleUntil(() -> shadowOf(consent).peekNextStartedActivity() != null);
        NHSLoginSwitchPlaceHolderActivity success = next(consent, NHSLoginSwitchPlaceHolderActivity.class);
        assertEquals("ACTION_NHS_LOGIN_SWITCH_SUCCESS_FRAGMENT", success.getIntent().getAction());
        // Looking the user up by the NHS email only succeeds once the backend has changed the
        // account's email.
        UserState user = backend().findUser("alex.nhs@example.com");
        assertEquals("Nhs", user.account().getAsJsonObject("user").get("allowed_sign_in_method").getAsString());
        assertEquals("alex.nhs@example.com", user.email());   // the account now has the NHS login's email
    }
}
