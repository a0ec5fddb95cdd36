/*
 * Drives the set-up screens that follow sign-in under Robolectric, pressing real buttons and menu
 * items, then checks both the text each screen shows and what the stub backend recorded through
 * FamilySetupTest.families. Tests run in name order, and the backend state they leave is reused.
 * The invitation to the father of Hart that b sends is the one c finds and resends. Setup screens
 * change after a family is created through the backend with a POST to /families.json followed by a
 * fresh sign-in.
 */
package com.velnoren.limited.family;

import static com.velnoren.limited.family.FamilySetupTest.families;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.velnoren.limited.AppTest;
import com.velnoren.limited.Controllers.MainControllers.AddFamily.CreateFamilyActivity;
import com.velnoren.limited.Controllers.MainControllers.AddFamily.JoinExistingFamilyActivity;
import com.velnoren.limited.Controllers.MainControllers.AddSpouse.NYASResendInvitationActivity;
import com.velnoren.limited.Controllers.MainControllers.BasicSetup.SummuryScreen.SummaryScreenActivity;
import com.velnoren.limited.Controllers.MainControllers.Home.HomeControllerActivity;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.ElderRequestSentActivity;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.PreferenceUtils;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Basic set-up after sign-in: skipping the family step leads to the summary of what is set up; a
 * request to join a family is confirmed; once
 * the user has a family as its mother, the set-up asks her to invite the father, and manage family
 * sends the invitation again.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BasicSetupTest extends AppTest {

    @Test
    public void a_skipFamilyShowsSummary() {
        signIn();
        // waitForStart hands back the Intent the app started for that class, and launch builds the
        // activity from it, so the test follows the app's own navigation.
        CreateFamilyActivity create = launch(CreateFamilyActivity.class, waitForStart(CreateFamilyActivity.class));
        shadowOf(create).clickMenuItem(R.id.action_skip);
        SummaryScreenActivity summary = launch(SummaryScreenActivity.class, waitForStart(SummaryScreenActivity.class));
        // The summary text is polled with idleUntil rather than asserted once, because the
        // expected text might not be present straight after launch.
        idleUntil(() -> texts(summary.getWindow().getDecorView()).contains("Family created"));
        summary.findViewById(R.id.act_welcome_family_btn_got_it).performClick();
        // Reaching HomeControllerActivity is the whole check that "Got it" ends the set-up.
        waitForStart(HomeControllerActivity.class);
    }

    @Test
    public void ab_joinRequestSentConfirmed() {
        // There is no signIn call here, so this test relies on the session left by test a; the
        // create screen is opened with an explicit intent.
        CreateFamilyActivity create = launch(CreateFamilyActivity.class, new Intent(app(), CreateFamilyActivity.class));
        create.findViewById(R.id.btn_join_existing).performClick();
        // Robolectric only records activities started for a result, so the test takes the pending
        // intent and answers it itself with a family name of "Reed".
        ShadowActivity.IntentForResult join = shadowOf(create).getNextStartedActivityForResult();
        assertEquals(JoinExistingFamilyActivity.class.getName(), join.intent.getComponent().getClassName());
        shadowOf(create).receiveResult(join.intent, Activity.RESULT_OK, new Intent().putExtra("EXTRA_FAMILY_NAME", "Reed"));
        ElderRequestSentActivity sent = launch(ElderRequestSentActivity.class, waitForStart(ElderRequestSentActivity.class));
        // The confirmation must echo the family name taken from the EXTRA_FAMILY_NAME result
        // extra.
        assertTrue(texts(sent.getWindow().getDecorView()).contains("We have sent your request to the Reed admin"));
        sent.findViewById(R.id.btn_save_proceed).performClick();
        // The default of 0 makes a missing TAB_INDEX extra fail the check as surely as a wrong one
        // would.
        assertEquals(1, waitForStart(HomeControllerActivity.class).getIntExtra("TAB_INDEX", 0));
    }

    @Test
    public void b_inviteSpouseInBasicSetup() {
        signIn();
        // A family is created as Mother straight through the backend, and the second signIn then
        // takes the set-up flow to the invite-spouse screen.
        call("POST", "/families.json", PreferenceUtils.getToken(), "{\"role\":\"Mother\",\"family\":{\"name\":\"Hart\"}}");
        signIn();
        NYASResendInvitationActivity invite = launch(NYASResendInvitationActivity.class, waitForStart(NYASResendInvitationActivity.class));
        String shown = texts(invite.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Let's invite the father"));
        ((EditText) invite.findViewById(R.id.et_email)).setText("dad@example.com");
        invite.findViewById(R.id.btn_invite).performClick();
        SummaryScreenActivity summary = launch(SummaryScreenActivity.class, waitForStart(SummaryScreenActivity.class));
        idleUntil(() -> texts(summary.getWindow().getDecorView()).contains("Family Hart created"));
        // The backend must list an invitation sent with role Father to the typed address.
        String sent = families(PreferenceUtils.getToken()).getAsJsonArray("sent_invitations").toString();
        assertTrue(sent, sent.contains("\"role\":\"Father\"") && sent.contains("\"receiver_email\":\"dad@example.com\""));
    }

    @Test
    public void c_resendSpouseInvitationFromManageFamily() {
        signIn();
        // The home screen opens on tab index 1, the tab whose lv_immu list shows family rows.
        HomeControllerActivity home = launch(HomeControllerActivity.class,
                new Intent(app(), HomeControllerActivity.class).putExtra("TAB_INDEX", 1));
        RecyclerView list = home.findViewById(R.id.lv_immu);
        // The "Hart as Father" row comes from the invitation test b sent, and the test taps the
        // list's last row.
        idleUntil(() -> texts(list).contains("Hart as Father"));
        list.getChildAt(list.getChildCount() - 1).findViewById(R.id.ll).performClick();
        // The tap opens a dialog, found as the latest one shown; its rd_1 option is checked and
        // then submitted.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RadioButton) dialog.findViewById(R.id.rd_1)).setChecked(true);
        dialog.findViewById(R.id.btn_submit).performClick();
        // Success is seen only on the backend, once the first sent invitation has a resent_count
        // field.
        idleUntil(() -> families(PreferenceUtils.getToken()).getAsJsonArray("sent_invitations").get(0)
                .getAsJsonObject().has("resent_count"));
    }

    @Test
    public void d_declineSpouseStepIsNotAskedAgain() {
        signIn();
        // A family is created as Father this time, so the invite screen asks for the mother.
        call("POST", "/families.json", PreferenceUtils.getToken(), "{\"role\":\"Father\",\"family\":{\"name\":\"Lane\"}}");
        signIn();
        NYASResendInvitationActivity invite = launch(NYASResendInvitationActivity.class, waitForStart(NYASResendInvitationActivity.class));
        assertTrue(texts(invite.getWindow().getDecorView()).contains("Let's invite the mother"));
        invite.findViewById(R.id.btn_dont_want_to).performClick();
        waitForStart(SummaryScreenActivity.class);
        // After declining, the NYBasicSetupController steps from the backend must no longer
        // contain add_spouse_screen.
        String steps = families(PreferenceUtils.getToken()).getAsJsonArray("NYBasicSetupController").toString();
        assertTrue(steps, !steps.contains("add_spouse_screen"));
    }
}
