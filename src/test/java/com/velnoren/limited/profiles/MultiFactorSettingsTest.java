/*
 * Drives multi-factor set-up against the backend's account and one-time-code state. The first test
 * goes from the download-data row through an intro, a phone screen and two code checks, one to
 * verify the new number and one before the download is requested. Codes are read from the
 * backend's map keyed by member id rather than from a message. The second test opens the phone
 * screen directly and saves with the keyboard's done key; each test resets the account fields the
 * other depends on.
 */
package com.velnoren.limited.profiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.os.Bundle;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.velnoren.limited.AppTest;
import com.velnoren.limited.Controllers.GPSoC.TwoFactorCheck.TwoFactorAuthActivity;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.Settings.MultiFactorAuthControllerActivity;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.Settings.SettingsActivity;
import com.velnoren.limited.R;
import com.velnoren.stubbackend.UserState;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Multi-factor set-up from the settings: the download-data row first has the user enable it with
 * a phone code, then asks for a code before it requests the data.
 */
public class MultiFactorSettingsTest extends AppTest {

    @Test
    public void downloadDataFirstEnablesMultiFactorByPhone() {
        signIn();
        UserState state = backend().findUser(EMAIL);
        // Codes the backend issues land in this map under the member's id; the test types them in
        // as a user would.
        Map<String, String> codes = state.data("gp_two_factor_otps", ConcurrentHashMap::new);
        String memberId = state.account().getAsJsonObject("member").get("_id").getAsString();
        SettingsActivity settings = launch(SettingsActivity.class, new Intent(app(), SettingsActivity.class));
        // The settings row is found by its label text.
        tap(settings.findViewById(R.id.rcv_settings), settings.getString(R.string.download_data));
        MultiFactorAuthControllerActivity enable = next(settings, MultiFactorAuthControllerActivity.class);
        // Proceeding from the intro opens another instance of the same activity for the phone
        // number.
        enable.findViewById(R.id.btn_proceed).performClick();
        MultiFactorAuthControllerActivity phone = next(enable, MultiFactorAuthControllerActivity.class);

        ((EditText) phone.findViewById(R.id.et_phone_number)).setText("07700900123");   // 11 digits: refused here
        phone.findViewById(R.id.btn_proceed).performClick();
        idleFor(300);
        JsonObject user = state.account().getAsJsonObject("user");
        // No number is saved while the entry is refused.
        assertFalse(user.has("full_phone_number"));
        ((EditText) phone.findViewById(R.id.et_phone_number)).setText("+447700900123");
        phone.findViewById(R.id.btn_proceed).performClick();
        // Accepting the number starts the code screen, launched here from the started intent.
        TwoFactorAuthActivity send = launch(TwoFactorAuthActivity.class, waitForStart(TwoFactorAuthActivity.class));
        // The number is saved before it is verified.
        assertEquals("+447700900123", user.get("full_phone_number").getAsString());

        // a code goes to the new phone number at once
        idleUntil(() -> codes.containsKey(memberId) && send.findViewById(R.id.et_verification_code) != null);
        ((EditText) send.findViewById(R.id.et_verification_code)).setText(codes.get(memberId));
        send.findViewById(R.id.btn_verify).performClick();
        // Verifying the first code is what turns multi-factor on.
        idleUntil(() -> user.has("multifactor_enabled") && user.get("multifactor_enabled").getAsBoolean());

        // then the download itself asks for a code once more
        TwoFactorAuthActivity check = launch(TwoFactorAuthActivity.class, waitForStart(TwoFactorAuthActivity.class));
        idleUntil(() -> codes.containsKey(memberId) && check.findViewById(R.id.et_verification_code) != null);
        ((EditText) check.findViewById(R.id.et_verification_code)).setText(codes.get(memberId));
        // This second verification leads on to the data request.
        check.findViewById(R.id.btn_verify).performClick();
        List<Long> requests = state.data("profiles.download_requests", ArrayList::new);
        // Exactly one download request must be recorded.
        idleUntil(() -> requests.size() == 1);
    }

    @Test
    public void phoneNumberWithoutPlusIsSavedWithTheKeyboardsDoneKey() {
        JsonObject user = backend().findUser(EMAIL).account().getAsJsonObject("user");
        user.remove("multifactor_enabled");   // the other test turns it on
        signIn();
        Bundle extras = new Bundle();
        // The bundle extra opens the activity on its phone-entry fragment, skipping the settings
        // row and intro.
        extras.putInt("EXTRA_FRAGMENT_ID", MultiFactorAuthControllerActivity.FRAGMENT_ID_ADD_PHONE_NUMBER);
        MultiFactorAuthControllerActivity phone = launch(MultiFactorAuthControllerActivity.class,
                new Intent(app(), MultiFactorAuthControllerActivity.class).putExtra("EXTRA_BUNDLE", extras));
        EditText number = phone.findViewById(R.id.et_phone_number);
        // No leading plus and a trailing space.
        number.setText("447700900123 ");
        number.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // Saved by the done key alone, trimmed and without an added plus.
        idleUntil(() -> user.has("full_phone_number") && "447700900123".equals(user.get("full_phone_number").getAsString()));
        user.remove("full_phone_number");   // the other test starts with no number
    }
}
