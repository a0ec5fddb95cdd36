package com.velnoren.limited.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.velnoren.limited.AppTest;
import com.velnoren.limited.Controllers.MainControllers.AddFamily.CreateFamilyActivity;
import com.velnoren.limited.Controllers.MainControllers.Home.HomeControllerActivity;
import com.velnoren.limited.Controllers.MainControllers.LaunchManage.LaunchManageController;
import com.velnoren.limited.Controllers.MainControllers.SingIn.BlockedUserActivity;
import com.velnoren.limited.Controllers.MainControllers.SingIn.LoginActivity;
import com.velnoren.limited.utils.PreferenceUtils;
import com.velnoren.stubbackend.UserState;

import org.junit.Test;

/**
 * Launch manage: a sign-in link signs its user in with the link's token and opens what the account
 * needs next (set-up while there is no family, else home); a link of a blocked or unknown user
 * opens the blocked screen or sign-up.
 */
public class LaunchManageTest extends AppTest {

    private static LaunchManageController open(String query) {
        // The query is appended verbatim after "?", so callers must percent-encode values
        // themselves, as in "email=new%40example.com".
        return launch(LaunchManageController.class, new Intent(Intent.ACTION_VIEW, Uri.parse("velnoren://signin?" + query)));
    }

    /** The class name of the next activity the app starts that is not the test's own host. */
    private static String nextStarted() {
        // A one-element array lets the lambda hand the found intent back, since a lambda can only
        // capture effectively final locals.
        Intent[] found = new Intent[1];
        idleUntil(() -> {
            Intent started = shadowOf(app()).getNextStartedActivity();
            // Intents without a component are skipped, so getClassName below never meets null, and
            // an intent already found is kept if a later poll returns null.
            found[0] = started != null && started.getComponent() != null ? started : found[0];
            return found[0] != null;
        });
        return found[0].getComponent().getClassName();
    }

    private static String signInLink(UserState user) {
        // Each call starts a new backend session, so every link carries a token that has not been
        // used before.
        return "user_id=" + user.id() + "&authentication_token=" + backend().startSession(user);
    }

    @Test
    public void signedInStartOpensSetUpThenHome() {
        UserState user = backend().findUser(EMAIL);
        open(signInLink(user));
        assertEquals(CreateFamilyActivity.class.getName(), nextStarted());
        // The stored token must resolve to the same user the link named, which shows the link's
        // token was adopted.
        assertEquals(user, backend().userForToken(PreferenceUtils.getToken()));

        // A second session for the test's own API calls, which build the family that should move
        // the next launch on to home.
        String token = backend().startSession(user);
        String family = LeftMenuTest.call("POST", "/families.json?role=Mother", token, "{\"family\":{\"name\":\"Morgan\"}}")
                .getAsJsonObject().getAsJsonObject("family").get("_id").getAsString();
        LeftMenuTest.call("POST", "/families/" + family + "/dont_want_add_spouse.json", token, "{}");
        open(signInLink(user));
        assertEquals(HomeControllerActivity.class.getName(), nextStarted());
    }

    @Test
    public void blockedOrUnknownUserIsNotSignedIn() {
        Activity blocked = open("user_id=" + backend().findUser(EMAIL).id() + "&authentication_status=blocked");
        // The blocked link carries no token, only the status, and the screen chosen is read from
        // the launched activity's own shadow.
        assertEquals(BlockedUserActivity.class.getName(), shadowOf(blocked).getNextStartedActivity().getComponent().getClassName());

        Activity unknown = open("email=new%40example.com");
        Intent signUp = shadowOf(unknown).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), signUp.getComponent().getClassName());
        assertEquals("SignUpFragment", signUp.getStringExtra("EXTRA_FRAGMENT_NAME"));
        // The "%40" in the link's query must arrive decoded as "@" in the sign-up extra.
        assertEquals("new@example.com", signUp.getStringExtra("EXTRA_EMAIL_ID"));
    }
}
