/*
 * Drives the invite-a-friend flow under Robolectric against the stub backend, using real
 * activities. Each test sets flags on the backend's user JSON and signs in so the app picks them
 * up. It then clicks through the screens and waits on lists and flags the backend keeps for that
 * user, so each check passes only once the app's requests have landed. The second test depends on
 * the order of its three sign-ins: the first leaves setup to do, the second goes home with the
 * popup, and the third comes after the popup's close has been recorded.
 */
package com.velnoren.limited.profiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentSender;

import com.google.gson.JsonObject;
import com.velnoren.limited.AppTest;
import com.velnoren.limited.Controllers.MainControllers.Home.HomeControllerActivity;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.Settings.ReferralActivity;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.Settings.ReferralActivityPopup;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.Settings.SettingsActivity;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.Settings.UserInfoManager;
import com.velnoren.limited.R;
import com.velnoren.stubbackend.UserState;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/** Invite a friend: the referral screen from the settings, a share through the chooser logged, and the popup skipped. */
public class ReferralTest extends AppTest {

    @Test
    public void shareFromSettingsIsLogged() throws Exception {
        UserState state = backend().findUser(EMAIL);
        // The flag goes on the stored account before signIn, so the sign-in answer already carries
        // it.
        state.account().getAsJsonObject("user").addProperty("show_referral", true);
        signIn();
        SettingsActivity settings = launch(SettingsActivity.class, new Intent(app(), SettingsActivity.class));
        idleUntil(() -> settings.findViewById(R.id.iv_header_info_icon) != null);
        settings.findViewById(R.id.iv_header_info_icon).performClick();
        ReferralActivity referral = next(settings, ReferralActivity.class);
        // The backend adds a source name to this list for each visit of the referral screen, so
        // "settings" shows the screen reported where it was opened from.
        List<String> visits = state.data("profiles.referral_visits", ArrayList::new);
        idleUntil(() -> visits.contains("settings"));

        referral.findViewById(R.id.btn_share).performClick();
        idleUntil(() -> shadowOf(referral).peekNextStartedActivityForResult() != null);
        // The chooser is started for a result, so it is read from the for-result queue rather than
        // the plain started-activity queue.
        ShadowActivity.IntentForResult chooser = shadowOf(referral).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        // the system tells the app which target the user picked
        Intent message = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(message.getStringExtra(Intent.EXTRA_TEXT).startsWith("Join me on Velnoren and get a \u00a310.00 coupon"));
        IntentSender picked = chooser.intent.getParcelableExtra(Intent.EXTRA_CHOOSER_RESULT_INTENT_SENDER);
        // Firing the chooser's result sender with EXTRA_CHOSEN_COMPONENT does what the system does
        // once a target is picked, and the test then waits for exactly one share to be logged.
        picked.sendIntent(app(), 0, new Intent().putExtra(Intent.EXTRA_CHOSEN_COMPONENT,
                new ComponentName("com.example.mail", "com.example.mail.Compose")), null, null);
        List<Long> shares = state.data("profiles.referral_shares", ArrayList::new);
        idleUntil(() -> shares.size() == 1);
    }

    @Test
    public void popupFollowsTheSignInUntilItIsClosed() {
        JsonObject user = backend().findUser(EMAIL).account().getAsJsonObject("user");
        user.addProperty("show_referral", true);
        // With the skip flag removed, the popup is due on sign-in.
        user.remove("skip_app_referral_popup");
        signIn();
        // The family is created with a direct API call rather than through the screens.
        call("POST", "/families.json", null, "{\"role\":\"Aunt\",\"family\":{\"name\":\"Reed\"}}");
        // with nothing left to set up, the next sign-in goes home at once, with the popup over it
        signIn();
        Intent shown = waitForStart(ReferralActivityPopup.class);
        waitForStart(HomeControllerActivity.class);   // started before it: the latest start comes first
        ReferralActivityPopup popup = launch(ReferralActivityPopup.class, shown);
        popup.findViewById(R.id.btn_close).performClick();
        // Closing the popup must reach the backend, which stores the skip flag on this same user
        // object.
        idleUntil(() -> user.has("skip_app_referral_popup"));
        assertTrue(popup.isFinishing());
        signIn();   // the next sign-in's answer no longer asks for it
        idleUntil(() -> !UserInfoManager.INSTANCE.shouldShowAppReferralPopup());
    }
}
