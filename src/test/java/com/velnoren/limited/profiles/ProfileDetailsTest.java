/*
 * Tests the family-member profile screen against the backend. addFamilyWithChild creates a family
 * and child through call() and waits until the app's family cache holds the child; ParentsTest
 * reuses both helpers. The edit test hands the edit screen's result back to the profile by hand,
 * and deleteAndConfirm clicks a delete button, confirms and waits for the profile to close. The
 * three leave-early tests stop or watch the app's Volley request queue so that a reply or failure
 * arrives only after the activity is destroyed, and pass if nothing throws.
 */
package com.velnoren.limited.profiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velnoren.limited.App;
import com.velnoren.limited.AppTest;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.EditChildManageFamilyActivity;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.Profiles.UserProfileDetailsActivity;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;

/**
 * A family member's profile: opened from the family list, edited and saved, or deleted, or left before its details
 * arrive or before its delete fails; a child's lists its personal tools only.
 */
public class ProfileDetailsTest extends AppTest {

    @Test
    public void editAndSaveChildFromProfile() {
        signIn();
        String childId = addFamilyWithChild("Lily");
        UserProfileDetailsActivity own = launch(UserProfileDetailsActivity.class,
                new Intent(app(), UserProfileDetailsActivity.class).putExtra("EXTRA_MEMBER_ID", PreferenceUtils.getMemberId()));
        // The signed-in user's own profile shows the user's full name.
        assertEquals("Alex Morgan", ((TextView) own.findViewById(R.id.tv_name)).getText().toString());
        UserProfileDetailsActivity profile = launch(UserProfileDetailsActivity.class,
                new Intent(app(), UserProfileDetailsActivity.class).putExtra("EXTRA_MEMBER_ID", childId));
        TextView name = profile.findViewById(R.id.tv_name);
        // The child's name is its first name and the family's last name.
        assertEquals("Lily Morgan", name.getText().toString());

        // The edit menu item opens the child editor for a result.
        shadowOf(profile).clickMenuItem(R.id.action_edit);
        ShadowActivity.IntentForResult forResult = shadowOf(profile).getNextStartedActivityForResult();
        EditChildManageFamilyActivity edit = launch(EditChildManageFamilyActivity.class, forResult.intent);
        ((EditText) edit.findViewById(R.id.et_name)).setText("Lilly");
        edit.findViewById(R.id.btn_save).performClick();
        idleUntil(edit::isFinishing);   // the profile redraws as soon as the edit screen closes
        shadowOf(profile).receiveResult(forResult.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        // The same TextView now shows the edited name, so the profile redrew from the result.
        assertEquals("Lilly Morgan", name.getText().toString());
        // Gson prints compact JSON, so the key and value appear without spaces.
        assertTrue(call("GET", "/families.json", null).toString().contains("\"first_name\":\"Lilly\""));
    }

    @Test
    public void deletePregnancyAndChildFromTheirProfiles() {
        signIn();
        String childId = addFamilyWithChild("Ada");
        // The pregnancy is created in the child's family.
        String familyId = FamilyManager.INSTANCE.getFamilyModelByMemberId(childId).getId();
        // The signed-in member is the pregnant member; the reply's pregnancy id also serves as its
        // member id, as the wait and the extras below show.
        String bumpId = call("POST", "/pregnancy/createPregnancy.json", "{\"pregnancy\":{\"family_id\":\"" + familyId
                + "\",\"name\":\"Bump\",\"expected_birth_date\":\"2027-05-01\",\"preg_member_id\":\"" + PreferenceUtils.getMemberId() + "\"}}")
                .getAsJsonArray("pregnancy_detail").get(0).getAsJsonObject().get("pregnancy_id").getAsString();
        FamilyManager.INSTANCE.requestUpdateFamiliesData();
        // Waits until the app has loaded the pregnancy as a family member.
        idleUntil(() -> FamilyManager.INSTANCE.getFamilyMemberById(bumpId) != null);

        UserProfileDetailsActivity bump = launch(UserProfileDetailsActivity.class, new Intent(app(), UserProfileDetailsActivity.class)
                .putExtra("EXTRA_MEMBER_ID", bumpId).putExtra("EXTRA_PREGNANCY_ID", bumpId));
        assertEquals("Bump", ((TextView) bump.findViewById(R.id.tv_name)).getText().toString());
        // The to-be-mother row names the signed-in user.
        assertEquals("Alex Morgan", ((TextView) bump.findViewById(R.id.view_group_to_be_mother).findViewById(R.id.menu_link)).getText().toString());
        // Pregnancy profiles and child profiles use different delete buttons.
        deleteAndConfirm(bump, R.id.iv_action_delete);

        UserProfileDetailsActivity child = launch(UserProfileDetailsActivity.class,
                new Intent(app(), UserProfileDetailsActivity.class).putExtra("EXTRA_MEMBER_ID", childId));
        deleteAndConfirm(child, R.id.iv_delete_child);
        String families = call("GET", "/families.json", null).toString();
        // Both the pregnancy's name and the child's id must be gone from the families reply, which
        // is also the failure message.
        assertTrue(families, !families.contains("\"Bump\"") && !families.contains(childId));
    }

    @Test
    public void childProfileListsOnlyItsPersonalTools() {
        signIn();
        for (JsonElement tool : backend().data("home_tools.json").getAsJsonArray()) {
            // Measurements becomes the only Personal tool; every other tool is General.
            tool.getAsJsonObject().addProperty("tool_type", "Measurements".equals(tool.getAsJsonObject().get("title").getAsString()) ? "Personal" : "General");
        }
        // The shared tool list is changed for this test only; finally undoes it even when an
        // assertion fails.
        try {
            String childId = addFamilyWithChild("Ivy");
            UserProfileDetailsActivity profile = launch(UserProfileDetailsActivity.class,
                    new Intent(app(), UserProfileDetailsActivity.class).putExtra("EXTRA_MEMBER_ID", childId));
            // Only the Personal tool is listed, so the text is exactly its title.
            assertEquals("Measurements", texts(profile.findViewById(R.id.rcv_tools)));
        } finally {
            // Removes tool_type from every tool again so later tests see the list without it.
            backend().data("home_tools.json").getAsJsonArray().forEach(tool -> tool.getAsJsonObject().remove("tool_type"));
        }
    }

    @Test
    public void ownProfileLeftBeforeItsDetailsArriveDoesNotCrash() {
        signIn();
        addFamilyWithChild("Mia");
        Robolectric.buildActivity(UserProfileDetailsActivity.class, new Intent(app(), UserProfileDetailsActivity.class)
                .putExtra("EXTRA_MEMBER_ID", PreferenceUtils.getMemberId())).create().start().resume().pause().stop().destroy();
        // Lets those replies arrive; the test fails only if handling them throws.
        idleFor(500);
    }

    /** A child's profile is opened and left before its details arrive. */
    @Test
    public void childProfileLeftBeforeItsDetailsArriveDoesNotCrash() {
        signIn();
        String childId = addFamilyWithChild("Zoe");
        RequestQueue network = App.getInstance().getRequestQueue();
        // Stopped so the member-details request cannot be answered while the screen is alive.
        network.stop();
        Robolectric.buildActivity(UserProfileDetailsActivity.class, new Intent(app(), UserProfileDetailsActivity.class)
                .putExtra("EXTRA_MEMBER_ID", childId)).setup().pause().stop().destroy();
        // A one-element array, since the listener lambda can only capture an effectively final
        // variable.
        boolean[] answered = new boolean[1];
        // The or-assignment keeps the flag set once any finished request's URL contains
        // member_details.
        RequestQueue.RequestFinishedListener<Object> arrived = request -> answered[0] |= request.getUrl().contains("member_details");
        network.addRequestFinishedListener(arrived);
        // Restarted only after the listener is in place, so the reply cannot be missed.
        network.start();
        idleUntil(() -> answered[0]);
        // Removed so the listener does not stay on the app-wide queue for later tests.
        network.removeRequestFinishedListener(arrived);
    }

    /** A child's delete is confirmed and its profile left before the delete fails on a lost connection. */
    @Test
    public void childProfileLeftBeforeItsDeleteFailsDoesNotCrash() throws IOException {
        signIn();
        String childId = addFamilyWithChild("Eva");
        ActivityController<UserProfileDetailsActivity> profile = Robolectric.buildActivity(UserProfileDetailsActivity.class,
                new Intent(app(), UserProfileDetailsActivity.class).putExtra("EXTRA_MEMBER_ID", childId)).setup();
        // Lets the child's details load before the queue is stopped.
        idleFor(300);
        RequestQueue network = App.getInstance().getRequestQueue();
        // Held back so the confirmed delete is queued but not sent while the screen is alive.
        network.stop();
        profile.get().findViewById(R.id.iv_delete_child).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Torn down while the delete is still pending.
        profile.pause().stop().destroy();
        // The delete goes to a port where nothing listens.
        failOnStart(1, "delete_child");
        // The failed delete leaves the child at the backend.
        assertTrue(call("GET", "/families.json", null).toString().contains(childId));
    }

    /**
     * The view with deleteId must show an AlertDialog when clicked; getLatestDialog returns the
     * most recent one, whose positive button confirms.
     */
    private static void deleteAndConfirm(Activity profile, int deleteId) {
        profile.findViewById(deleteId).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(profile::isFinishing);
    }

    /** A family of the seed user with one child, created at the backend and loaded by the app. */
    static String addFamilyWithChild(String firstName) {
        // The family is created with the user in the Mother role.
        String familyId = call("POST", "/families.json", "{\"role\":\"Mother\",\"family\":{\"name\":\"Morgan\"}}")
                .getAsJsonObject("family").get("_id").getAsString();
        // One child with the given first name; the reply's first family_members entry carries its
        // id.
        String childId = call("POST", "/families/" + familyId + "/member/createChild.json", "{\"children\":[{\"first_name\":\""
                + firstName + "\",\"last_name\":\"Morgan\",\"gender\":\"Girl\",\"birth_date\":\"2024-02-10\"}]}")
                .getAsJsonArray("family_members").get(0).getAsJsonObject().get("_id").getAsString();
        // Refreshes the app's cache and waits, so callers can open the child's profile straight
        // away.
        FamilyManager.INSTANCE.requestUpdateFamiliesData();
        idleUntil(() -> FamilyManager.INSTANCE.getFamilyMemberById(childId) != null);
        return childId;
    }
    /** One request to the stand-in backend as the signed-in user. */
    static JsonObject call(String method, String path, String body) {
        // getAsJsonObject throws IllegalStateException if the reply is not a JSON object.
        return call(method, path, null, body).getAsJsonObject();
    }
}
