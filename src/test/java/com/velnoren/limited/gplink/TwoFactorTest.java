package com.velnoren.limited.gplink;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;
import com.velnoren.limited.AppTest;
import com.velnoren.limited.Controllers.GPSoC.TwoFactorCheck.TwoFactorAuthActivity;
import com.velnoren.limited.Controllers.GPSoC.TwoFactorCheck.TwoFactorCheckController;
import com.velnoren.limited.R;
import com.velnoren.limited.gpservices.LinkedMember;

import org.json.JSONObject;
import org.junit.Test;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/** Two-factor check for a GP clinic: a code is sent by email, entered and verified; the clinic no longer asks. */
public class TwoFactorTest extends AppTest {

    @Test
    public void sendAndVerifyCode() {
        AppCompatActivity host = signIn();
        String memberId = LinkedMember.link(EMAIL, c -> idleUntil(c));
        Map<String, JsonObject> clinics = backend().findUser(EMAIL).data("gp_clinics", ConcurrentHashMap::new);
        clinics.get(memberId).getAsJsonObject("clinic_details").addProperty("show_two_factor_auth", true);
        Map<String, String> codes = backend().findUser(EMAIL).data("gp_two_factor_otps", ConcurrentHashMap::new);
        Bundle signInCheck = new Bundle();   // a multi-factor sign-in's check ran earlier in this session
        signInCheck.putString("EXTRA_EMAIL_ID", EMAIL);
        signInCheck.putString("EXTRA_AUTH_USED_FOR", "multifactor_authentication");
        TwoFactorCheckController.getInstance().startTwoFactorCheck(host, signInCheck, null);
        while (shadowOf(host).getNextStartedActivity() != null) {
            // screens the sign-in itself opened, and that check's
        }
        AtomicBoolean verified = new AtomicBoolean();
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_EMAIL_ID", EMAIL);
        bundle.putString("EXTRA_MEMBER_ID", memberId);
        bundle.putBoolean("EXTRA_CAN_SKIP", false);
        TwoFactorCheckController.getInstance().startTwoFactorCheck(host, bundle, new TwoFactorCheckController.ITwoFactorCheckCallback() {
            @Override
            public void onAuthenticationSuccess(JSONObject response) {
                verified.set(true);
            }

            @Override
            public void onAuthenticationFailed(JSONObject response) {
            }

            @Override
            public void onSkipped() {
            }
        });
        TwoFactorAuthActivity check = next(host, TwoFactorAuthActivity.class);
        idleUntil(() -> codes.containsKey(memberId) && check.findViewById(R.id.et_verification_code) != null);

        ((EditText) check.findViewById(R.id.et_verification_code)).setText(codes.get(memberId));
        check.findViewById(R.id.btn_verify).performClick();
        idleUntil(check::isFinishing);
        assertTrue(verified.get());
        assertFalse(clinics.get(memberId).getAsJsonObject("clinic_details").get("show_two_factor_auth").getAsBoolean());
    }
}
