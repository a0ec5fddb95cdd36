/*
 * Creates a fresh user, requests a reset code through the forgot-password dialog, reads the code
 * the backend recorded under account.otp in place of an email, enters it, sets a new password, and
 * waits until the backend accepts that password. It then signs in with the new password through
 * SignInTest's openSignIn and submit helpers and checks that the token belongs to that user.
 */
package com.velnoren.limited.account;

import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.velnoren.limited.AppTest;
import com.velnoren.limited.Controllers.MainControllers.SingIn.ForgotPasswordVerifyOTPActivity;
import com.velnoren.limited.Controllers.MainControllers.SingIn.LoginActivity;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.PreferenceUtils;
import com.velnoren.stubbackend.UserState;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Forgot password: request a code, verify it, set a new password, sign in with it. */
public class ForgotPasswordTest extends AppTest {

    @Test
    public void resetsPasswordWithEmailedCode() {
        // A separate user keeps the seed user's password unchanged for the other tests of the
        // class, which may build on each other.
        UserState user = backend().createUser("forgetful@example.com", "Old#Pass2024", new JsonObject());
        LoginActivity login = SignInTest.openSignIn();
        login.findViewById(R.id.txt_action_forget_password).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_forget_password)).setText("forgetful@example.com");
        dialog.findViewById(R.id.btn_ok).performClick();
        // Peeking waits for the reset screen without consuming its intent, which next then takes.
        idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        ForgotPasswordVerifyOTPActivity reset = next(login, ForgotPasswordVerifyOTPActivity.class);

        // The backend keys its sent codes by purpose; the reset code is stored under
        // reset_password.
        Map<String, String> mail = user.data("account.otp", ConcurrentHashMap::new);
        ((EditText) reset.findViewById(R.id.et_verification_code)).setText(mail.get("reset_password"));
        reset.findViewById(R.id.btn_verify).performClick();
        // The new password fields only exist once verification succeeds, so findViewById returns
        // null until then.
        idleUntil(() -> reset.findViewById(R.id.et_new_password) != null);
        ((EditText) reset.findViewById(R.id.et_new_password)).setText("New#Pass2024");
        ((EditText) reset.findViewById(R.id.et_retype_new_password)).setText("New#Pass2024");
        reset.findViewById(R.id.btn_reset_password).performClick();
        // The wait is on the backend's state rather than the screen, so the next sign-in uses a
        // password already changed.
        idleUntil(() -> user.hasPassword("New#Pass2024"));

        LoginActivity again = SignInTest.openSignIn();
        SignInTest.submit(again, "forgetful@example.com", "New#Pass2024");
        idleUntil(again::isFinishing);
        // assertSame holds only if the backend returns the very UserState object created above for
        // this token.
        assertSame(user, backend().userForToken(PreferenceUtils.getToken()));
    }
}
