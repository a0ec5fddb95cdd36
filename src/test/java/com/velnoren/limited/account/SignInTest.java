/*
 * Covers the sign-in screen reached from the landing screen's login button. A correct password
 * stores a token that the stub backend maps to the user. A wrong password leaves no token and
 * shows the error text. A blocked account is routed to BlockedUserActivity. openSignIn and submit
 * are package-visible statics, so other tests in the package can follow the same path.
 */
package com.velnoren.limited.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.velnoren.limited.AppTest;
import com.velnoren.limited.Controllers.GeneralControllers.LandingScreen.LandingActivity;
import com.velnoren.limited.Controllers.MainControllers.SingIn.BlockedUserActivity;
import com.velnoren.limited.Controllers.MainControllers.SingIn.LoginActivity;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.PreferenceUtils;
import com.velnoren.limited.utils.StringUtils;

import org.junit.Test;

/** Signing in on the sign-in screen reached from the landing screen. */
public class SignInTest extends AppTest {

    /**
     * Launches the landing screen, follows its login button, and hands back the LoginActivity that
     * the click started, through next().
     */
    static LoginActivity openSignIn() {
        LandingActivity landing = launch(LandingActivity.class, null);
        landing.findViewById(R.id.btn_login2).performClick();
        return next(landing, LoginActivity.class);
    }

    /**
     * Fills both fields and presses sign in; the request completes asynchronously, so callers must
     * idle afterwards.
     */
    static void submit(LoginActivity login, String email, String password) {
        ((EditText) login.findViewById(R.id.et_email)).setText(email);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.sign_in_button).performClick();
    }

    @Test
    public void signsInAndOpensTheNextScreen() {
        LoginActivity login = openSignIn();
        submit(login, EMAIL, PASSWORD);
        // The login screen finishing marks the end of a successful sign-in.
        idleUntil(() -> login.isFinishing());
        // Comparing with userForToken checks that the saved token was issued to this user rather
        // than to any other.
        assertEquals(backend().findUser(EMAIL), backend().userForToken(PreferenceUtils.getToken()));
        Intent nextScreen = shadowOf(login).getNextStartedActivity();
        assertNotNull("the code's next screen after sign-in", nextScreen);
    }

    @Test
    public void wrongPasswordIsRefused() {
        LoginActivity login = openSignIn();
        submit(login, EMAIL, "Wrong#2024");
        // The refusal is detected by the message text appearing anywhere in the window's view
        // tree.
        idleUntil(() -> texts(login.getWindow().getDecorView()).contains("Invalid email or password."));
        assertTrue(StringUtils.isEmpty(PreferenceUtils.getToken()));
    }

    @Test
    public void blockedUserSeesBlockedScreen() {
        // The account JSON nests blocked=true under a user object, the shape passed to createUser.
        JsonObject account = new JsonObject();
        JsonObject user = new JsonObject();
        user.addProperty("blocked", true);
        account.add("user", user);
        backend().createUser("blocked@example.com", "Blocked#2024", account);
        LoginActivity login = openSignIn();
        submit(login, "blocked@example.com", "Blocked#2024");
        // peek leaves the intent queued, so next() can still take it and check its target.
        idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        next(login, BlockedUserActivity.class);
    }
}
