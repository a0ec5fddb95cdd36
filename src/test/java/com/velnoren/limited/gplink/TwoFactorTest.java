/*
 * Runs the GP-link flow in Robolectric up to and through its two-factor step, checking both which
 * screens the app starts and what the stub backend records. Each test first sets the e-mail
 * verification flag on the signed-in user's backend account, then calls linkHillsideFromHome,
 * which walks the pending, account, details and confirm screens and leaves a two-factor screen
 * started. The tests read per-user backend maps keyed by member id: the clinic records, whose
 * show_two_factor_auth flag should clear once a code is verified, and the issued codes, which the
 * first test types back in as the user would.
 */
package com.velnoren.limited.gplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.velnoren.limited.AppTest;
import com.velnoren.limited.Controllers.GPSoC.Common.GPPlaceHolderActivity;
import com.velnoren.limited.Controllers.GPSoC.TwoFactorCheck.TwoFactorAuthActivity;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Hillside Surgery asks for a code when its GP account is linked from home: the code goes to the account's verified
 * e-mail and is verified; an account with neither a verified e-mail nor mobile is told its details are missing; a new
 * check handed to the open screen verifies its own details.
 */
public class TwoFactorTest extends AppTest {

    @Test
    public void practiceAsksForCodeSentByEmail() {
        // Set before linking, so the backend has a verified e-mail to send the code to when the
        // link is confirmed.
        backend().findUser(EMAIL).account().getAsJsonObject("user").addProperty("is_email_verified", true);
        String memberId = linkHillsideFromHome();
        // Both maps are live backend state, so later reads see changes made by the app's requests;
        // data creates an empty map when none exists yet.
        Map<String, JsonObject> clinics = backend().findUser(EMAIL).data("gp_clinics", ConcurrentHashMap::new);
        Map<String, String> codes = backend().findUser(EMAIL).data("gp_two_factor_otps", ConcurrentHashMap::new);
        TwoFactorAuthActivity check = launch(TwoFactorAuthActivity.class, waitForStart(TwoFactorAuthActivity.class));
        // The practice requires a code at this point, before anything has been typed.
        assertTrue(clinics.get(memberId).getAsJsonObject("clinic_details").get("show_two_factor_auth").getAsBoolean());
        // The code is issued asynchronously, and the field exists only once the entry screen is
        // shown, so both are awaited before typing.
        idleUntil(() -> codes.containsKey(memberId) && check.findViewById(R.id.et_verification_code) != null);

        ((EditText) check.findViewById(R.id.et_verification_code)).setText(codes.get(memberId));
        check.findViewById(R.id.btn_verify).performClick();
        GPPlaceHolderActivity done = launch(GPPlaceHolderActivity.class, waitForStart(GPPlaceHolderActivity.class));
        assertEquals("ACTION_GP_AUTH_SUCCESSFUL_FRAGMENT", done.getIntent().getAction());
        // Verifying clears the practice's flag, so the member is not asked again.
        assertFalse(clinics.get(memberId).getAsJsonObject("clinic_details").get("show_two_factor_auth").getAsBoolean());
    }

    @Test
    public void accountWithoutVerifiedDetailsIsToldSo() {
        // With the flag gone the account has no verified e-mail, and the flow shows the
        // missing-details screen instead of asking for a code.
        backend().findUser(EMAIL).account().getAsJsonObject("user").remove("is_email_verified");
        linkHillsideFromHome();
        TwoFactorAuthActivity missing = launch(TwoFactorAuthActivity.class, waitForStart(TwoFactorAuthActivity.class));
        assertEquals("ACTION_TWO_FACTOR_ACCOUNT_DETAILS_MISSING_FRAGMENT", missing.getIntent().getAction());
        // Done closes the check yet still moves on to the success screen, so linking is not
        // blocked by the missing details.
        missing.findViewById(R.id.btn_done).performClick();
        assertTrue(missing.isFinishing());
        assertEquals("ACTION_GP_AUTH_SUCCESSFUL_FRAGMENT", waitForStart(GPPlaceHolderActivity.class).getAction());
    }

    @Test
    public void newCheckShowsWhereItsCodeWent() {
        backend().findUser(EMAIL).account().getAsJsonObject("user").addProperty("is_email_verified", true);
        linkHillsideFromHome();
        Intent first = waitForStart(TwoFactorAuthActivity.class);
        // Built with a controller instead of launched, so that a second intent can be delivered to
        // the same, already resumed, instance.
        ActivityController<TwoFactorAuthActivity> check = Robolectric.buildActivity(TwoFactorAuthActivity.class, first).setup();
        View screens = check.get().findViewById(R.id.container);
        // The first intent's e-mail is shown masked; only its domain is matched here.
        idleUntil(() -> texts(screens).contains("@example.com"));
        // Copies the original extras so that only the e-mail differs in the new intent.
        Bundle other = new Bundle(first.getBundleExtra("EXTRA_BUNDLE"));
        other.putString("EXTRA_EMAIL_ID", "morgan@example.org");
        check.newIntent(new Intent(first).putExtra("EXTRA_BUNDLE", other));
        // The shown text must change to the new intent's masked address, proving that the new
        // intent's bundle is read again rather than the first one kept.
        idleUntil(() -> texts(screens).contains("Enter the code sent to mo***n@example.org"));
    }

    /**
     * Signs in, sets Hillside Surgery up for the signed-in member and links its GP account from home with a
     * passphrase and account id, up to the confirm screen's proceed. Returns the member id.
     */
    private static String linkHillsideFromHome() {
        signIn();
        String memberId = PreferenceUtils.getMemberId();
        SetupClinicTest.joinAFamily(memberId);
        // The uid picks which practice the backend attaches to the member; the body is built by
        // string joining, so the member id must hold nothing that needs escaping in JSON.
        call("POST", "/clinic/setup_clinic.json", null, "{\"member_id\":\"" + memberId + "\",\"uid\":\"org-b86002\"}");
        FamilyManager.INSTANCE.requestUpdateFamiliesData();
        // Home offers the pending link only once the app's own family data shows the setup, so the
        // refresh is awaited rather than assumed.
        idleUntil(() -> FamilyManager.INSTANCE.getFamilyMemberById(memberId).getClinicLinkState() == 1);
        GPPlaceHolderActivity pending = SetupClinicTest.openFromHome();
        pending.findViewById(R.id.gp_auth_pending_layout).performClick();
        // The tap starts the account screen asynchronously; next can pick it up only once that
        // start has been recorded.
        idleUntil(() -> shadowOf(pending).peekNextStartedActivity() != null);
        GPPlaceHolderActivity account = next(pending, GPPlaceHolderActivity.class);
        idleUntil(() -> account.findViewById(R.id.et_linkage_key) != null);
        ((EditText) account.findViewById(R.id.et_linkage_key)).setText("PP-2040");
        ((EditText) account.findViewById(R.id.et_account_id)).setText("AC-7001");
        account.findViewById(R.id.btn_proceed).performClick();
        GPPlaceHolderActivity details = next(account, GPPlaceHolderActivity.class);
        idleUntil(() -> details.findViewById(R.id.btn_proceed) != null);
        details.findViewById(R.id.btn_proceed).performClick();
        GPPlaceHolderActivity confirm = next(details, GPPlaceHolderActivity.class);
        idleUntil(() -> confirm.findViewById(R.id.btn_proceed) != null);
        // This last proceed lets the backend decide whether a check is needed; the helper returns
        // without waiting, leaving each test to await the screen it expects.
        confirm.findViewById(R.id.btn_proceed).performClick();
        return memberId;
    }
}
