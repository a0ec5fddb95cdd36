/*
 * Drives the manage-family tab and its edit screens for the seed user together with a second user
 * who owns the Reed family. The tests run in name order (a, b, c, d), not in the order they are
 * written. Test a creates the second user and his family, invites the seed user and accepts
 * through the app. Test b relies on that join to reach the welcome step. Tests c and d make their
 * changes in the app and read them back through the second user's token kept in a static field.
 */
package com.velnoren.limited.family;

import static com.velnoren.limited.family.FamilySetupTest.families;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velnoren.limited.AppTest;
import com.velnoren.limited.Controllers.MainControllers.Home.HomeControllerActivity;
import com.velnoren.limited.Controllers.MainControllers.Welcome.WelcomeToFamilyActivity;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.EditChildManageFamilyActivity;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.EditManageFamilyElderActivity;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.PreferenceUtils;
import com.velnoren.stubbackend.UserState;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * Manage family: a second user invites the seed user into the Reed family; she accepts in the
 * manage-family tab, sees the family listed, and is welcomed to it by the join step of her next
 * sign-in; she edits the other adult of the family, and a child's name from a picture notification.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ManageFamilyTest extends AppTest {
    /**
     * Set only by test a; tests c and d use this token to read the family as the second user, so
     * they depend on a running first in the same class.
     */
    private static String sOtherToken;

    @Test
    public void a_acceptInvitationInManageFamily() {
        // The user and member parts of this body give the name and role that the list later shows
        // for him.
        JsonObject account = JsonParser.parseString("{\"user\":{\"first_name\":\"Sam\",\"last_name\":\"Reed\"},"
                + "\"member\":{\"role\":\"Father\"}}").getAsJsonObject();
        UserState other = backend().createUser("sam.reed@example.com", "Other#2024", account);
        // The session is started directly at the backend, so the calls below act as the second
        // user without going through the app.
        sOtherToken = backend().startSession(other);
        String familyId = call("POST", "/families.json", sOtherToken, "{\"role\":\"Father\",\"family\":{\"name\":\"Reed\"}}")
                .getAsJsonObject().getAsJsonObject("family").get("_id").getAsString();
        // Adds the seed user by email with the aunt role; this is the invitation she then accepts.
        call("POST", "/families/" + familyId + "/member/create_elder.json", sOtherToken, "{\"ParentMember\":{\"email\":\""
                + EMAIL + "\",\"family_members\":{\"role\":\"Aunt\",\"family_id\":\"" + familyId + "\"}}}");

        signIn();
        // A TAB_INDEX of 1 opens home on the manage-family tab.
        HomeControllerActivity home = launch(HomeControllerActivity.class,
                new Intent(app(), HomeControllerActivity.class).putExtra("TAB_INDEX", 1));
        RecyclerView list = home.findViewById(R.id.lv_immu);
        // Waits until the list has loaded the pending row, which names the family and the offered
        // role.
        idleUntil(() -> texts(list).contains("Reed as Aunt"));
        list.getChildAt(0).findViewById(R.id.ll).performClick();
        // The latest dialog is the one the row tap just opened; choosing its first option and
        // submitting accepts the invitation.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RadioButton) dialog.findViewById(R.id.rd_1)).setChecked(true);
        dialog.findViewById(R.id.btn_submit).performClick();
        // Once the invitation is accepted, the row no longer says who sent it.
        idleUntil(() -> !texts(list).contains("Invited by Sam"));
        // The accepted family lists its name first and then the other adult with his role.
        assertTrue(texts(list), texts(list).startsWith("Reed\nSam Reed\nFather\n"));
        // The backend check confirms that her membership kept the offered role.
        String family = families(PreferenceUtils.getToken()).getAsJsonArray("families").toString();
        assertTrue(family, family.contains("\"role\":\"Aunt\""));
    }

    @Test
    public void c_editOtherAdultOfFamily() {
        signIn();
        HomeControllerActivity home = launch(HomeControllerActivity.class,
                new Intent(app(), HomeControllerActivity.class).putExtra("TAB_INDEX", 1));
        RecyclerView list = home.findViewById(R.id.lv_immu);
        idleUntil(() -> texts(list).contains("Sam Reed"));
        ((ViewGroup) list.getChildAt(0).findViewById(R.id.ll)).getChildAt(0).performClick();
        EditManageFamilyElderActivity edit = launch(EditManageFamilyElderActivity.class, waitForStart(EditManageFamilyElderActivity.class));
        // The form is filled in from his stored name.
        assertEquals("Sam", ((EditText) edit.findViewById(R.id.et_name)).getText().toString());
        ((EditText) edit.findViewById(R.id.et_location)).setText("Leeds");
        edit.findViewById(R.id.btn_save).performClick();
        // The test waits for the screen to finish before reading the backend, so the saved change
        // is there to check.
        idleUntil(edit::isFinishing);
        // Reading with the second user's token shows the seed user's edit as the other member sees
        // it: the name is unchanged and the location is added.
        String family = families(sOtherToken).getAsJsonArray("families").toString();
        assertTrue(family, family.contains("\"first_name\":\"Sam\",\"last_name\":\"Reed\"") && family.contains("\"location\":\"Leeds\""));
    }

    @Test
    public void b_welcomedToFamilyAfterSignIn() {
        // Runs second by name; the sign-in after the acceptance in test a opens the welcome step
        // for the joined family.
        signIn();
        WelcomeToFamilyActivity welcome = launch(WelcomeToFamilyActivity.class, waitForStart(WelcomeToFamilyActivity.class));
        idleUntil(() -> texts(welcome.getWindow().getDecorView()).contains("Great! You are now part of the Reed"));
    }

    @Test
    public void d_editChildFromPictureNotification() {
        // The child is created by the second user in his first family, the one the seed user
        // joined in test a.
        String familyId = families(sOtherToken).getAsJsonArray("families").get(0).getAsJsonObject().get("_id").getAsString();
        String childId = call("POST", "/families/" + familyId + "/member/createChild.json", sOtherToken,
                "{\"children\":[{\"first_name\":\"Rae\",\"birth_date\":\"2025-03-01\",\"gender\":\"Girl\"}]}")
                .getAsJsonObject().getAsJsonArray("family_members").get(0).getAsJsonObject().get("_id").getAsString();
        signIn();
        // Waits until the family data loaded at sign-in includes the new child, so the
        // notification below refers to a member the app already holds.
        idleUntil(() -> FamilyManager.INSTANCE.getFamilyMemberById(childId) != null);
        // A new intent to a running home screen, of picture type and carrying the child's member
        // id, opens that child's edit screen.
        Robolectric.buildActivity(HomeControllerActivity.class).setup().newIntent(new Intent(app(), HomeControllerActivity.class)
                .putExtra("EXTRA_NOTIFICATION_TYPE", "picture").putExtra("EXTRA_MEMBER_ID", childId));
        EditChildManageFamilyActivity edit = launch(EditChildManageFamilyActivity.class, waitForStart(EditChildManageFamilyActivity.class));
        assertEquals("Rae", ((EditText) edit.findViewById(R.id.et_name)).getText().toString());
        ((EditText) edit.findViewById(R.id.et_name)).setText("Rae-Ann");
        edit.findViewById(R.id.btn_save).performClick();
        idleUntil(edit::isFinishing);
        String family = families(sOtherToken).getAsJsonArray("families").toString();
        // The last name is expected to be empty because none was sent when the child was created.
        assertTrue(family, family.contains("\"first_name\":\"Rae-Ann\",\"last_name\":\"\""));
    }
}
