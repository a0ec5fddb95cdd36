/*
 * Walks the family set-up flows end to end under Robolectric, pressing real views and then reading
 * the results back from the screens and from the stub backend's /families.json. Robolectric does
 * not run an activity started for a result. So pickRole and several tests take the pending intent
 * from the caller's shadow, launch the target themselves, set its calling activity and return its
 * result with receiveResult. Tests run in name order and build on shared backend state. Test a
 * creates the family Morgan with the child Lily, c creates the user sam.reed that ca looks up
 * again, and g adds the pregnancy Bump that h completes and i edits.
 */
package com.velnoren.limited.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velnoren.limited.AppTest;
import com.velnoren.limited.Controllers.MainControllers.AddAdult.AddAdultActivity;
import com.velnoren.limited.Controllers.MainControllers.AddAdult.AddAdultController;
import com.velnoren.limited.Controllers.MainControllers.AddAdult.AdultRoleActivity;
import com.velnoren.limited.Controllers.MainControllers.AddChild.AddChildControllerActivity;
import com.velnoren.limited.Controllers.MainControllers.AddChild.ChildToolsActivatedActivity2;
import com.velnoren.limited.Controllers.MainControllers.AddFamily.CreateFamilyActivity;
import com.velnoren.limited.Controllers.MainControllers.AddFamily.JoinExistingFamilyActivity;
import com.velnoren.limited.Controllers.MainControllers.AddPregnancy.CreatePregnancyActivity;
import com.velnoren.limited.Controllers.MainControllers.AddPregnancy.ExpectedDueDate;
import com.velnoren.limited.Controllers.MainControllers.CompletePregnancy.EditCompletedPregnancyActivity;
import com.velnoren.limited.Controllers.MainControllers.CompletePregnancy.PregnancyWithThreeChildsActivity;
import com.velnoren.limited.Controllers.MainControllers.HandHold.HHImmunisationsActivity;
import com.velnoren.limited.Controllers.MainControllers.HandHold.HHImmunisationsSummaryActivity;
import com.velnoren.limited.Controllers.MainControllers.Home.HomeControllerActivity;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.EditManageFamilyActivity;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.Profiles.UserProfileDetailsActivity;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.DateTimeUtils;
import com.velnoren.limited.utils.PreferenceUtils;
import com.velnoren.stubbackend.UserState;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Family set-up from sign-in: the seed user (without a family) is sent to create one, picks a
 * role and adds a child; renames the family; asks to join a second user's family; invites an
 * adult in a role; adds another child from the Family tab; adds a pregnancy, completes it from its profile and edits its record; records the child's jabs in the hand-hold step after the next
 * sign-in. In name order, since the later jobs use the family the first creates.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class FamilySetupTest extends AppTest {

    @Test
    public void a_createFamilyAndAddChild() {
        signIn();
        CreateFamilyActivity create = launch(CreateFamilyActivity.class, waitForStart(CreateFamilyActivity.class));
        ((EditText) create.findViewById(R.id.et_name)).setText("Morgan");
        // Saving the family name opens the role picker for a result; pickRole answers it with
        // "Mother".
        create.findViewById(R.id.btn_save_proceed).performClick();

        String role = pickRole(create, "Mother");
        assertEquals("Mother", role);
        // Once a role is chosen, the flow moves on to adding a child.
        Intent child = waitForStart(AddChildControllerActivity.class);
        // The first family in the backend's list is taken to be the one just created, since the
        // seed user had none.
        JsonObject family = families(PreferenceUtils.getToken()).getAsJsonArray("families").get(0).getAsJsonObject();
        assertEquals("Morgan", family.get("name").getAsString());
        assertEquals("Mother", family.get("role").getAsString());

        AddChildControllerActivity addChild = launch(AddChildControllerActivity.class, child);
        ((EditText) addChild.findViewById(R.id.et_first_name)).setText("Lily");
        ((EditText) addChild.findViewById(R.id.et_birth_date)).setText("2024-02-10");
        ((RadioButton) addChild.findViewById(R.id.rb_girl)).setChecked(true);
        addChild.findViewById(R.id.btn_save_proceed).performClick();
        Intent tools = waitForStart(ChildToolsActivatedActivity2.class);
        assertEquals("Lily", tools.getStringExtra("fname"));
        RecyclerView activated = launch(ChildToolsActivatedActivity2.class, tools).findViewById(R.id.rcv_activated_tool_list);
        idleUntil(() -> activated.getChildCount() > 0);
        // texts gives the list's text joined by newlines, so this checks that the first two
        // activated tools are Timeline and then Calendar.
        assertTrue(texts(activated), texts(activated).startsWith("Timeline\nCalendar"));
        String all = families(PreferenceUtils.getToken()).toString();
        // The child is stored with an empty last name, and the girl radio button gives the role
        // Daughter.
        assertTrue(all, all.contains("\"first_name\":\"Lily\",\"last_name\":\"\",\"role\":\"Daughter\""));
    }

    @Test
    public void b_renameFamily() {
        signIn();
        JsonObject family = families(PreferenceUtils.getToken()).getAsJsonArray("families").get(0).getAsJsonObject();
        // The edit screen takes the family's id and current name as extras, both read from the
        // backend.
        Intent intent = new Intent(app(), EditManageFamilyActivity.class)
                .putExtra("id", family.get("_id").getAsString()).putExtra("name", family.get("name").getAsString());
        EditManageFamilyActivity edit = launch(EditManageFamilyActivity.class, intent);
        ((EditText) edit.findViewById(R.id.et_name)).setText("Morgan-Lee");
        edit.findViewById(R.id.btn_save).performClick();
        // The screen finishes only after the save, so the result code and the new name are read
        // after that point.
        idleUntil(edit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        assertEquals("Morgan-Lee", families(PreferenceUtils.getToken()).getAsJsonArray("families").get(0)
                .getAsJsonObject().get("name").getAsString());
    }

    @Test
    public void c_joinExistingFamily() {
        // A second user with a family named Reed is built directly in the backend, so the seed
        // user has a family to search for and join.
        JsonObject account = JsonParser.parseString("{\"user\":{\"first_name\":\"Sam\",\"last_name\":\"Reed\"},"
                + "\"member\":{\"role\":\"Father\"}}").getAsJsonObject();
        // The user's email and password are passed to createUser, and startSession gives the token
        // that the POST and the later check use.
        UserState other = backend().createUser("sam.reed@example.com", "Other#2024", account);
        String otherToken = backend().startSession(other);
        call("POST", "/families.json", otherToken, "{\"role\":\"Father\",\"family\":{\"name\":\"Reed\"}}");

        signIn();
        JoinExistingFamilyActivity join = launch(JoinExistingFamilyActivity.class, new Intent(app(), JoinExistingFamilyActivity.class));
        ListView list = join.findViewById(R.id.lv_join_existing);
        ((EditText) list.getAdapter().getView(0, null, list).findViewById(R.id.search_family)).setText("sam.reed@example.com");
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).findViewById(R.id.btn_search_proceed).performClick();
        // Search results add rows, so a count above two means at least one match, and row 1 is the
        // first match.
        idleUntil(() -> list.getAdapter().getCount() > 2);
        list.getAdapter().getView(1, null, list).performClick();

        pickRole(join, "Grand Mother");
        idleUntil(join::isFinishing);
        assertEquals("Reed", shadowOf(join).getResultIntent().getStringExtra("EXTRA_FAMILY_NAME"));
        // The join request appears on the other user's side as a received invitation whose sender
        // is the seed user, EMAIL.
        JsonObject invitation = families(otherToken).getAsJsonArray("received_invitations").get(0).getAsJsonObject();
        assertEquals("GrandMother", invitation.get("role").getAsString());
        assertEquals(EMAIL, invitation.get("sender_email").getAsString());
    }

    @Test
    public void ca_findFamilyByCodeTypedWithTrailingSpace() {
        // A new session is opened for the sam.reed user created in test c, and that user's
        // family_uid code is read from the backend.
        String otherToken = backend().startSession(backend().findUser("sam.reed@example.com"));
        String code = families(otherToken).getAsJsonArray("families").get(0).getAsJsonObject().get("family_uid").getAsString();

        signIn();
        JoinExistingFamilyActivity join = launch(JoinExistingFamilyActivity.class, new Intent(app(), JoinExistingFamilyActivity.class));
        ListView list = join.findViewById(R.id.lv_join_existing);
        ((EditText) list.getAdapter().getView(0, null, list).findViewById(R.id.search_family)).setText(code + " ");
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).findViewById(R.id.btn_search_proceed).performClick();
        idleUntil(() -> list.getAdapter().getCount() > 2);
        assertTrue(texts(list.getAdapter().getView(1, null, list)).contains("Reed"));
    }

    @Test
    public void d_addAdultWithRole() {
        signIn();
        String familyId = families(PreferenceUtils.getToken()).getAsJsonArray("families").get(0)
                .getAsJsonObject().get("_id").getAsString();
        // AddAdultController is started from a bare AppCompatActivity built by Robolectric, and
        // the role screen it opens is then awaited.
        Activity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AddAdultController.initialize(host, familyId).startController();
        AdultRoleActivity roles = launch(AdultRoleActivity.class, waitForStart(AdultRoleActivity.class));
        ListView list = roles.findViewById(R.id.lv_roles);
        // The row at position 1 is clicked, and the assertion below expects that choice to be
        // stored as role Father.
        list.performItemClick(null, 1, 1);
        AddAdultActivity add = launch(AddAdultActivity.class, waitForStart(AddAdultActivity.class));
        ((EditText) add.findViewById(R.id.et_email)).setText("partner@example.com");
        add.findViewById(R.id.btn_save_proceed).performClick();
        idleUntil(add::isFinishing);
        String sent = families(PreferenceUtils.getToken()).getAsJsonArray("sent_invitations").toString();
        // The invitation must carry role Father and this family's id next to each other in the
        // backend's JSON.
        assertTrue(sent, sent.contains("\"role\":\"Father\",\"family_id\":\"" + familyId));
        assertTrue(sent, sent.contains("\"receiver_email\":\"partner@example.com\""));
    }

    @Test
    public void e_handHoldImmunisationsAfterSignIn() {
        signIn();
        // After signing in again, the hand-hold step opens immunisations for Lily, the child from
        // test a.
        HHImmunisationsActivity jabs = launch(HHImmunisationsActivity.class, waitForStart(HHImmunisationsActivity.class));
        assertTrue(texts(jabs.getWindow().getDecorView()).contains("Immunisations for Lily"));
        jabs.findViewById(R.id.btn_save_proceed).performClick();
        HHImmunisationsSummaryActivity done = launch(HHImmunisationsSummaryActivity.class,
                waitForStart(HHImmunisationsSummaryActivity.class));
        assertTrue(texts(done.getWindow().getDecorView()).contains("Great! Lily now has an immunisation record"));
        // The saved jabs are read from the user's family_handhold_jabs data, and the list under
        // its first key must have four entries.
        Map<String, List<String>> given = backend().findUser(EMAIL).data("family_handhold_jabs", LinkedHashMap::new);
        assertEquals(4, given.values().iterator().next().size());
    }

    @Test
    public void f_addChildFromFamilyTab() {
        signIn();
        HomeControllerActivity home = launch(HomeControllerActivity.class, new Intent(app(), HomeControllerActivity.class));
        // The family tab is reached by clicking the tab layout, not through the TAB_INDEX extra.
        home.findViewById(R.id.manageFamilyTabLayout).performClick();
        RecyclerView list = home.findViewById(R.id.lv_immu);
        idleUntil(() -> list.getChildCount() > 0);
        list.getChildAt(0).findViewById(R.id.actionAddChild).performClick();
        // Add child is started for a result, so the test runs it itself, names home as its caller
        // and sends its result back.
        ShadowActivity.IntentForResult forResult = shadowOf(home).getNextStartedActivityForResult();
        AddChildControllerActivity addChild = launch(AddChildControllerActivity.class, forResult.intent);
        shadowOf(addChild).setCallingActivity(home.getComponentName());
        ((EditText) addChild.findViewById(R.id.et_first_name)).setText("Ivy");
        ((EditText) addChild.findViewById(R.id.et_birth_date)).setText("2025-06-01");
        addChild.findViewById(R.id.btn_save_proceed).performClick();
        idleUntil(addChild::isFinishing);
        // Home gets AddChildControllerActivity's own result intent and is expected to go on to the
        // activated-tools screen.
        shadowOf(home).receiveResult(forResult.intent, Activity.RESULT_OK, shadowOf(addChild).getResultIntent());
        ChildToolsActivatedActivity2 tools = launch(ChildToolsActivatedActivity2.class, waitForStart(ChildToolsActivatedActivity2.class));
        // The tools screen must stay open after launch, not finish at once.
        assertFalse(tools.isFinishing());
        RecyclerView activated = tools.findViewById(R.id.rcv_activated_tool_list);
        idleUntil(() -> activated.getChildCount() > 0);
        assertTrue(texts(activated), texts(activated).startsWith("Timeline\nCalendar"));
    }

    @Test
    public void g_addPregnancy() {
        signIn();
        String familyId = families(PreferenceUtils.getToken()).getAsJsonArray("families").get(0)
                .getAsJsonObject().get("_id").getAsString();
        // The add-pregnancy action is used only after FamilyManager reports at least one mother
        // for this family.
        idleUntil(() -> !FamilyManager.INSTANCE.getMotherList(familyId).isEmpty());
        HomeControllerActivity home = launch(HomeControllerActivity.class,
                new Intent(app(), HomeControllerActivity.class).putExtra("TAB_INDEX", 1));
        RecyclerView list = home.findViewById(R.id.lv_immu);
        idleUntil(() -> list.getChildCount() > 0);
        list.getChildAt(0).findViewById(R.id.actionAddPregnancy).performClick();
        // AddChildControllerActivity is launched without any input, and the next line waits for it
        // to start CreatePregnancyActivity.
        launch(AddChildControllerActivity.class, waitForStart(AddChildControllerActivity.class));
        CreatePregnancyActivity create = launch(CreatePregnancyActivity.class, waitForStart(CreatePregnancyActivity.class));
        ((EditText) create.findViewById(R.id.et_name)).setText("Bump");
        create.findViewById(R.id.btn_save_proceed).performClick();
        ExpectedDueDate due = launch(ExpectedDueDate.class, waitForStart(ExpectedDueDate.class));
        // The due date screen is saved without being changed.
        due.findViewById(R.id.btn_save_proceed).performClick();
        Intent tools = waitForStart(ChildToolsActivatedActivity2.class);
        // In the pregnancy flow, the tools screen gets EXTRA_FLOW_PREGNANCY set to true.
        assertTrue(tools.getBooleanExtra("EXTRA_FLOW_PREGNANCY", false));
        String family = families(PreferenceUtils.getToken()).toString();
        assertTrue(family, family.contains("\"first_name\":\"Bump\""));
        // The backend stores the pregnancy as a member named Bump with the role isExpected.
        assertTrue(family, family.contains("\"role\":\"isExpected\""));
    }

    @Test
    public void h_completePregnancyFromItsProfile() {
        UserProfileDetailsActivity profile = openProfile("Bump");
        profile.findViewById(R.id.btn_action_mark_complete).performClick();
        ShadowActivity.IntentForResult forResult = shadowOf(profile).getNextStartedActivityForResult();
        // Two babies are entered, and only the second has the girl option set; test i later
        // expects Noah as Son and Wren as Daughter.
        PregnancyWithThreeChildsActivity complete = launch(PregnancyWithThreeChildsActivity.class, forResult.intent);
        ((EditText) complete.findViewById(R.id.et_child_name_1)).setText("Noah");
        ((EditText) complete.findViewById(R.id.et_child_name_2)).setText("Wren");
        ((RadioButton) complete.findViewById(R.id.rb_girl_2)).setChecked(true);
        ((EditText) complete.findViewById(R.id.et_dob)).setText("2026-12-01");
        complete.findViewById(R.id.btn_save_proceed).performClick();
        idleUntil(complete::isFinishing);
        // The completion result goes back to the profile, which must then finish.
        shadowOf(profile).receiveResult(forResult.intent, Activity.RESULT_OK, shadowOf(complete).getResultIntent());
        assertTrue(profile.isFinishing());
        RecyclerView activated = launch(ChildToolsActivatedActivity2.class, waitForStart(ChildToolsActivatedActivity2.class))
                .findViewById(R.id.rcv_activated_tool_list);
        idleUntil(() -> activated.getChildCount() > 0);
        // After completion, only Timeline is required as the first activated tool.
        assertTrue(texts(activated), texts(activated).startsWith("Timeline"));
    }

    @Test
    public void i_editCompletedPregnancyFromItsProfile() {
        UserProfileDetailsActivity profile = openProfile("Bump");
        shadowOf(profile).clickMenuItem(R.id.action_edit);
        EditCompletedPregnancyActivity edit = launch(EditCompletedPregnancyActivity.class, waitForStart(EditCompletedPregnancyActivity.class));
        // The "Born on" text reflects the date of birth 2026-12-01 entered in test h.
        idleUntil(() -> texts(edit.getWindow().getDecorView()).contains("Born on 01 Dec 2026"));
        assertEquals("Bump", ((EditText) edit.findViewById(R.id.et_preg_name)).getText().toString());
        // The date field shows the backend's birth_date turned from yyyy-MM-dd into dd MMM yyyy,
        // so 2026-12-01 becomes 01 Dec 2026.
        assertEquals(DateTimeUtils.getDateInFormat(member("Bump").get("birth_date").getAsString(), "yyyy-MM-dd", "dd MMM yyyy"),
                ((EditText) edit.findViewById(R.id.et_dob)).getText().toString());
        String shown = texts(edit.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Noah (Son)") && shown.contains("Wren (Daughter)"));
        ((EditText) edit.findViewById(R.id.et_preg_name)).setText("Bump Two");
        edit.findViewById(R.id.btn_save_proceed).performClick();
        idleUntil(edit::isFinishing);
        // After the rename, the member found as Bump Two keeps pregnacy_status "completed", and
        // the child Noah has no such field.
        assertEquals("completed", member("Bump Two").get("pregnacy_status").getAsString());
        assertFalse(member("Noah").has("pregnacy_status"));
    }

    /** The profile of the family's member of that name, opened from its row in the family tab. */
    private static UserProfileDetailsActivity openProfile(String name) {
        // Signs in, opens home on tab index 1 and taps the lv_immu row that matches the name, then
        // waits for the profile to start.
        signIn();
        HomeControllerActivity home = launch(HomeControllerActivity.class,
                new Intent(app(), HomeControllerActivity.class).putExtra("TAB_INDEX", 1));
        tap(home.findViewById(R.id.lv_immu), name);
        return launch(UserProfileDetailsActivity.class, waitForStart(UserProfileDetailsActivity.class));
    }

    /** The signed-in user's family member of that first name, as the backend lists it. */
    private static JsonObject member(String firstName) {
        // Only the first family's family_member_list is searched, and the first member whose first
        // name matches is returned.
        for (JsonElement member : families(PreferenceUtils.getToken()).getAsJsonArray("families").get(0)
                .getAsJsonObject().getAsJsonArray("family_member_list")) {
            if (firstName.equals(member.getAsJsonObject().get("first_name").getAsString())) {
                return member.getAsJsonObject();
            }
        }
        // A name that is not found fails the test with a message, rather than returning null.
        throw new AssertionError(firstName + " is not in the family");
    }

    /** Picks the role on the AdultRoleActivity the host started for a result and hands it back. */
    static String pickRole(Activity host, String role) {
        // Precondition: the host's next activity started for a result must be AdultRoleActivity,
        // and this is asserted before anything else.
        ShadowActivity.IntentForResult forResult = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(AdultRoleActivity.class.getName(), forResult.intent.getComponent().getClassName());
        AdultRoleActivity roles = launch(AdultRoleActivity.class, forResult.intent);
        shadowOf(roles).setCallingActivity(host.getComponentName());   // Robolectric doesn't pass the caller on
        ListView list = roles.findViewById(R.id.lv_roles);
        // Every adapter item equal to the role string is clicked; if none matches, the roles
        // screen is not finished and the assertion below fails.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (role.equals(list.getAdapter().getItem(i))) {
                list.performItemClick(null, i, i);
            }
        }
        assertTrue(roles.isFinishing());
        Intent result = shadowOf(roles).getResultIntent();
        // The roles screen's own result code and intent are passed back to the host, so the host
        // goes on as it would after a real pick.
        shadowOf(host).receiveResult(forResult.intent, shadowOf(roles).getResultCode(), result);
        // Returns the "role" extra from the result, for example "Mother" in test a.
        return result.getStringExtra("role");
    }

    /**
     * Fetches the /families.json response for the given token as a JsonObject; BasicSetupTest
     * imports it statically too.
     */
    static JsonObject families(String token) {
        return call("GET", "/families.json", token, null).getAsJsonObject();
    }
}
