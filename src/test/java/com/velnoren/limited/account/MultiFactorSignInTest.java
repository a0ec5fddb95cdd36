/*
 * Creates a user whose account has multifactor_enabled under its user object, signs in, and
 * expects the two-factor screen. It reads the code the backend recorded under
 * multifactor_authentication, enters it, waits until the saved token belongs to this user, then
 * drains every started activity and checks that none is the version checker.
 */
package com.velnoren.limited.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.velnoren.limited.AppTest;
import com.velnoren.limited.Controllers.GPSoC.TwoFactorCheck.TwoFactorAuthActivity;
import com.velnoren.limited.Controllers.MainControllers.SingIn.LoginActivity;
import com.velnoren.limited.Controllers.MainControllers.VersionCheckerController.VersionCheckerActivity;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.PreferenceUtils;
import com.velnoren.stubbackend.UserState;

import org.junit.Test;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** A user with multi-factor authentication gets a code by email before the sign-in completes. */
public class MultiFactorSignInTest extends AppTest {

    @Test
    public void codeByEmailCompletesSignIn() {
        // The flag must sit inside a nested user object of the account JSON, so the account is
        // built in two levels.
        JsonObject account = new JsonObject();
        JsonObject user = new JsonObject();
        user.addProperty("multifactor_enabled", true);
        account.add("user", user);
        UserState state = backend().createUser("careful@example.com", "Careful#2024", account);
        LoginActivity login = SignInTest.openSignIn();
        SignInTest.submit(login, "careful@example.com", "Careful#2024");
        idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        TwoFactorAuthActivity check = next(login, TwoFactorAuthActivity.class);

        // with only an email on file the screen sends the code by email without a choice
        Map<String, String> mail = state.data("account.otp", ConcurrentHashMap::new);
        // Since && binds tighter than ||, this waits either for the code to be recorded while the
        // first screen shows its code field, or for the first screen to start another activity.
        idleUntil(() -> mail.containsKey("multifactor_authentication") && check.findViewById(R.id.et_verification_code) != null
                || shadowOf(check).peekNextStartedActivity() != null);
        // If another activity was started, next requires it to be a second TwoFactorAuthActivity
        // and launches it; otherwise the code is entered on the first screen.
        TwoFactorAuthActivity verify = shadowOf(check).peekNextStartedActivity() != null ? next(check, TwoFactorAuthActivity.class) : check;
        ((EditText) verify.findViewById(R.id.et_verification_code)).setText(mail.get("multifactor_authentication"));
        verify.findViewById(R.id.btn_verify).performClick();
        // Identity comparison: the token must map to this exact UserState, not to the seed user.
        idleUntil(() -> state == backend().userForToken(PreferenceUtils.getToken()));
        assertEquals("careful@example.com", PreferenceUtils.getEmail());
        // the user details call names no app version: no update screen follows the sign-in
        idleFor(500);
        // The loop empties the app-wide queue, so it checks every screen started since the last
        // one was taken, not just the latest.
        for (Intent started; (started = shadowOf(app()).getNextStartedActivity()) != null; ) {
            assertNotEquals(VersionCheckerActivity.class.getName(), started.getComponent().getClassName());
        }
    }
}
