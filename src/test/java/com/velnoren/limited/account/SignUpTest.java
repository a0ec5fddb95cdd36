/*
 * Walks the sign-up path. The landing screen's sign-up button reuses LoginActivity as the form,
 * which must refuse a mismatched confirmation before moving on to UserInfoActivity. The account is
 * created only once first and last names are filled; continuing with empty names leaves the
 * backend without the user. Success is checked three ways: the stored token resolves to the new
 * user, the stored password matches, and the first name is kept in preferences.
 */
package com.velnoren.limited.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.velnoren.limited.AppTest;
import com.velnoren.limited.Controllers.GeneralControllers.LandingScreen.LandingActivity;
import com.velnoren.limited.Controllers.MainControllers.SignUp.UserInfoActivity;
import com.velnoren.limited.Controllers.MainControllers.SingIn.LoginActivity;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.PreferenceUtils;

import org.junit.Test;

/** Sign-up from the landing screen: the form, then UserInfoActivity, which creates the account. */
public class SignUpTest extends AppTest {

    @Test
    public void createsAccountAfterRefusingMismatch() {
        LandingActivity landing = launch(LandingActivity.class, null);
        landing.findViewById(R.id.btn_signup).performClick();
        LoginActivity signUp = next(landing, LoginActivity.class);
        ((EditText) signUp.findViewById(R.id.et_email)).setText("newparent@example.com");
        ((EditText) signUp.findViewById(R.id.et_password)).setText("Newparent#1");
        ((EditText) signUp.findViewById(R.id.et_confirm_password)).setText("Newparent#2");
        signUp.findViewById(R.id.sign_up_button).performClick();
        // A fixed idle is used instead of idleUntil because the expected outcome is that nothing
        // happens.
        idleFor(200);
        // No started activity shows that the mismatch stopped the form.
        assertNull(shadowOf(signUp).getNextStartedActivity());
        // getError returns a CharSequence, so it is turned into a String before comparing it with
        // the resource text.
        assertEquals(signUp.getString(R.string.password_not_match),
                String.valueOf(((EditText) signUp.findViewById(R.id.et_confirm_password)).getError()));

        ((EditText) signUp.findViewById(R.id.et_confirm_password)).setText("Newparent#1");
        signUp.findViewById(R.id.sign_up_button).performClick();
        UserInfoActivity info = next(signUp, UserInfoActivity.class);
        info.findViewById(R.id.btn_continue).performClick();
        // The same fixed idle: with empty names, no request should create the account.
        idleFor(200);
        assertNull(backend().findUser("newparent@example.com"));

        ((EditText) info.findViewById(R.id.et_first_name)).setText("Sam");
        ((EditText) info.findViewById(R.id.et_last_name)).setText("Lee");
        info.findViewById(R.id.btn_continue).performClick();
        // Both conditions are required, because the user can exist in the backend before the token
        // is saved locally.
        idleUntil(() -> backend().findUser("newparent@example.com") != null
                && backend().findUser("newparent@example.com") == backend().userForToken(PreferenceUtils.getToken()));
        assertTrue(backend().findUser("newparent@example.com").hasPassword("Newparent#1"));
        assertEquals("Sam", PreferenceUtils.getFirstName());
    }
}
