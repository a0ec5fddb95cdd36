/*
 * Follows what happens after an account is created. A plain sign-up reaches WelcomeScreenActivity,
 * which greets the user by first name, and then CreateFamilyActivity with the basic-setup flag,
 * even after a rotation. Signing up through an invitation deep link reaches
 * WelcomeToFamilyActivity and adds the user to the inviting family as father. Another test stops
 * that screen until the sticky MessageFamilyUpdatedEvent changes. Invitations are answered from
 * the manage tab of HomeControllerActivity. The helpers invite and signUp build families over the
 * stub's JSON API and fill the two sign-up forms.
 */
package com.velnoren.limited.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.velnoren.limited.Adapter.ManageAdapter.Page_ManageFamily;
import com.velnoren.limited.Adapter.ManageAdapter.Page_ReceiveRequest;
import com.velnoren.limited.AppTest;
import com.velnoren.limited.Controllers.GeneralControllers.LandingScreen.LandingActivity;
import com.velnoren.limited.Controllers.MainControllers.AddFamily.CreateFamilyActivity;
import com.velnoren.limited.Controllers.MainControllers.Home.HomeControllerActivity;
import com.velnoren.limited.Controllers.MainControllers.LaunchManage.LaunchManageController;
import com.velnoren.limited.Controllers.MainControllers.SignUp.UserInfoActivity;
import com.velnoren.limited.Controllers.MainControllers.SingIn.LoginActivity;
import com.velnoren.limited.Controllers.MainControllers.Welcome.WelcomeScreenActivity;
import com.velnoren.limited.Controllers.MainControllers.Welcome.WelcomeToFamilyActivity;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.MessageFamilyUpdatedEvent;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.PreferenceUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;


/** Welcome after sign-up: a new account is greeted before creating a family; one invited to a family joins it. */
public class WelcomeTest extends AppTest {

    @Test
    public void newAccountIsWelcomedThenCreatesFamily() {
        LandingActivity landing = launch(LandingActivity.class, null);
        landing.findViewById(R.id.btn_signup).performClick();
        // signUp names the user Sam Lee, so the greeting below expects that first name.
        signUp(next(landing, LoginActivity.class), "newparent@example.com");
        // The intent that waitForStart returns is relaunched as a real activity, so the welcome
        // screen gets the extras the app passed.
        WelcomeScreenActivity welcome = launch(WelcomeScreenActivity.class, waitForStart(WelcomeScreenActivity.class));
        assertTrue(texts(welcome.getWindow().getDecorView()).contains("Welcome, Sam!"));
        welcome.findViewById(R.id.btn_save_proceed).performClick();
        assertTrue(welcome.isFinishing());
        // The flag is read from the started intent; CreateFamilyActivity itself is never launched.
        assertTrue(waitForStart(CreateFamilyActivity.class).getBooleanExtra("basic_setup_create", false));
    }

    @Test
    public void welcomeTurnedSidewaysStillLeadsToCreateFamily() {
        LandingActivity landing = launch(LandingActivity.class, null);
        landing.findViewById(R.id.btn_signup).performClick();
        signUp(next(landing, LoginActivity.class), "turning@example.com");
        // buildActivity keeps the controller, so the configuration change is applied to this same
        // welcome screen.
        ActivityController<WelcomeScreenActivity> welcome = Robolectric.buildActivity(WelcomeScreenActivity.class,
                waitForStart(WelcomeScreenActivity.class)).setup();
        Configuration landscape = new Configuration(welcome.get().getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // After configurationChange, welcome.get() returns the activity in landscape, whether it
        // was recreated or updated in place.
        welcome.configurationChange(landscape);
        welcome.get().findViewById(R.id.btn_save_proceed).performClick();
        assertTrue(waitForStart(CreateFamilyActivity.class).getBooleanExtra("basic_setup_create", false));
    }

    @Test
    public void signUpThroughInvitationJoinsAndWelcomesToFamily() {
        // The inviting family is named Reed, and its owner is a separate stub user created by
        // invite.
        String invitationId = invite("Reed", "invitee@example.com");
        // The link carries the URL-encoded email and the invitation id returned by invite.
        LaunchManageController link = launch(LaunchManageController.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("velnoren://invite?email=invitee%40example.com&invitation_id=" + invitationId)));
        // null leaves the email field as the deep link filled it.
        signUp(next(link, LoginActivity.class), null);
        WelcomeToFamilyActivity welcome = launch(WelcomeToFamilyActivity.class, waitForStart(WelcomeToFamilyActivity.class));
        // Both texts are awaited rather than asserted at once, because they appear only after
        // asynchronous work.
        idleUntil(() -> texts(welcome.getWindow().getDecorView()).contains("You are now part of the Reed")
                && texts(welcome.getWindow().getDecorView()).contains("Partner added"));
        welcome.findViewById(R.id.act_join_setup_btn_got_it).performClick();
        idleUntil(welcome::isFinishing);
        // The families endpoint is queried directly with the new user's token; the checks match
        // raw JSON substrings, so they depend on the field order in the response.
        String families = call("GET", "/families.json", PreferenceUtils.getToken(), null).toString();
        assertTrue(families, families.contains("\"name\":\"Reed\",\"family_uid\""));
        assertTrue(families, families.contains("\"role\":\"Father\""));
    }

    @Test
    public void welcomeToFamilyFillsInWhenTheUserComesBack() {
        String invitationId = invite("Vale", "returning@example.com");
        LaunchManageController link = launch(LaunchManageController.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("velnoren://invite?email=returning%40example.com&invitation_id=" + invitationId)));
        signUp(next(link, LoginActivity.class), null);
        // the user switches away before the family refresh answers and comes back after it
        Object before = EventBus.getDefault().getStickyEvent(MessageFamilyUpdatedEvent.class);
        ActivityController<WelcomeToFamilyActivity> welcome = Robolectric.buildActivity(WelcomeToFamilyActivity.class,
                waitForStart(WelcomeToFamilyActivity.class)).create().start().resume().pause().stop();
        // != compares references: any newly posted sticky event counts, even one with equal
        // content.
        idleUntil(() -> EventBus.getDefault().getStickyEvent(MessageFamilyUpdatedEvent.class) != before);
        // Coming back must show the family name from the event that arrived while the screen was
        // stopped.
        welcome.restart().resume().visible();
        idleUntil(() -> texts(welcome.get().getWindow().getDecorView()).contains("You are now part of the Vale"));
    }

    @Test
    public void invitationsAcceptedAndDeclinedInManageFamily() {
        // Two invitations for the default user, one from a Hill family and one from a Ross family.
        invite("Hill", EMAIL);
        invite("Ross", EMAIL);
        signIn();
        ActivityController<HomeControllerActivity> home = Robolectric.buildActivity(HomeControllerActivity.class,
                new Intent(app(), HomeControllerActivity.class).putExtra("TAB_INDEX", 1)).setup();
        RecyclerView rows = home.get().findViewById(R.id.lv_immu);
        // rd_2 declines Hill's invitation, then rd_1 accepts Ross's.
        answer(rows, "Hill", R.id.rd_2);
        answer(rows, "Ross", R.id.rd_1);
        // A single remaining row that is a Page_ManageFamily means the accepted family is listed
        // and no invitation rows are left.
        idleUntil(() -> rows.getAdapter().getItemCount() == 1 && rows.findViewHolderForAdapterPosition(0) instanceof Page_ManageFamily);
        home.pause().stop().destroy();   // the home screen leaves the app's event bus

        // With the user now in a family, this sign-in is expected to start
        // WelcomeToFamilyActivity.
        signIn();
        WelcomeToFamilyActivity welcome = launch(WelcomeToFamilyActivity.class, waitForStart(WelcomeToFamilyActivity.class));
        idleUntil(() -> texts(welcome.getWindow().getDecorView()).contains("You are now part of the Ross"));
        JsonObject mine = call("GET", "/families.json", PreferenceUtils.getToken(), null).getAsJsonObject();
        // One family and no received invitations show that both the decline and the accept took
        // effect on the backend.
        assertEquals(1, mine.getAsJsonArray("families").size());
        assertEquals(0, mine.getAsJsonArray("received_invitations").size());
    }

    /** Picks accept (rd_1) or decline (rd_2) in the dialog of the received invitation of the family. */
    private static void answer(RecyclerView rows, String family, int choice) {
        // The list fills asynchronously, so the row is awaited before it is clicked.
        idleUntil(() -> invitationRow(rows, family) != null);
        invitationRow(rows, family).view.performClick();
        // The latest dialog is the one that clicking the row opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RadioButton) dialog.findViewById(choice)).setChecked(true);
        dialog.findViewById(R.id.btn_submit).performClick();
        // The row disappearing shows the answer was processed and the list refreshed.
        idleUntil(() -> invitationRow(rows, family) == null);
    }

    private static Page_ReceiveRequest invitationRow(RecyclerView rows, String family) {
        // Only attached child views are searched, so a row that is not laid out counts as absent
        // and null is returned.
        for (int i = 0; i < rows.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = rows.getChildViewHolder(rows.getChildAt(i));
            // A row matches when it is an invitation holder whose main text equals the family
            // name.
            if (holder instanceof Page_ReceiveRequest && family.equals(((Page_ReceiveRequest) holder).txt_main.getText().toString())) {
                return (Page_ReceiveRequest) holder;
            }
        }
        return null;
    }

    /** A family of a new user, named as given, inviting the email as a father; returns the invitation's id. */
    private static String invite(String name, String email) {
        // The lower-cased family name becomes the local part of the owner's email, so two
        // invitations with the same family name in one test would produce the same owner address.
        String owner = backend().startSession(backend().createUser(name.toLowerCase() + "@example.com", "Owner#2024", new JsonObject()));
        // The owner creates the family as Mother, and the response's family _id is used in the
        // member path below.
        String familyId = call("POST", "/families.json", owner, "{\"role\":\"Mother\",\"family\":{\"name\":\"" + name + "\"}}").getAsJsonObject()
                .getAsJsonObject("family").get("_id").getAsString();
        // Creating an elder member with the Father role invites the email; the returned
        // elder_member _id serves as the invitation id in the deep link.
        return call("POST", "/families/" + familyId + "/member/create_elder.json", owner,
                "{\"ParentMember\":{\"email\":\"" + email + "\",\"family_members\":{\"role\":\"Father\"}}}")
                .getAsJsonObject().getAsJsonObject("elder_member").get("_id").getAsString();
    }

    /** Fills the sign-up form (the email unless the link filled it) and the names, as Sam Lee. */
    private static void signUp(LoginActivity form, String email) {
        // null keeps whatever the email field already holds.
        if (email != null) {
            ((EditText) form.findViewById(R.id.et_email)).setText(email);
        }
        ((EditText) form.findViewById(R.id.et_password)).setText("Newparent#1");
        ((EditText) form.findViewById(R.id.et_confirm_password)).setText("Newparent#1");
        form.findViewById(R.id.sign_up_button).performClick();
        // next() only succeeds if the form moved on to UserInfoActivity, which means the two
        // passwords matched.
        UserInfoActivity info = next(form, UserInfoActivity.class);
        ((EditText) info.findViewById(R.id.et_first_name)).setText("Sam");
        ((EditText) info.findViewById(R.id.et_last_name)).setText("Lee");
        // Account creation starts with this click; callers wait for the screen that follows.
        info.findViewById(R.id.btn_continue).performClick();
    }
}
