/*
 * Tests the parent rows of a child's profile against the backend. Each test adds a family with a
 * child through ProfileDetailsTest, opens the child's profile with open(), and follows a row into
 * another instance of the profile activity; child() then reads the child's record from the
 * backend's family list to check what was stored. The birth-mother test picks the signed-in user
 * and deletes the link; the father test invites by email, then accepts as a newly created user and
 * checks that the link moves from the invitation to his member.
 */
package com.velnoren.limited.profiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velnoren.limited.AppTest;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.Profiles.UserProfileDetailsActivity;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.PreferenceUtils;
import com.velnoren.stubbackend.UserState;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * A child's birth mother picked from the family and removed again; a biological father invited by email,
 * who is the child's father once he accepts.
 */
public class ParentsTest extends AppTest {

    @Test
    public void pickAndRemoveBirthMother() {
        signIn();
        String childId = ProfileDetailsTest.addFamilyWithChild("Ava");
        UserProfileDetailsActivity profile = open(childId);
        profile.findViewById(R.id.view_group_birth_mother).performClick();
        // The row opens the mother picker as another instance of the profile activity.
        UserProfileDetailsActivity pick = next(profile, UserProfileDetailsActivity.class);
        RecyclerView mothers = pick.findViewById(R.id.rcv_parent_list);
        // Position 0 has a view holder only after the list binds it.
        idleUntil(() -> mothers.findViewHolderForAdapterPosition(0) != null);
        // Picking the first candidate links the signed-in user as mother, as checked below.
        mothers.findViewHolderForAdapterPosition(0).itemView.performClick();
        idleUntil(pick::isFinishing);
        assertEquals(PreferenceUtils.getMemberId(), child(childId).get("mother_id").getAsString());

        // A fresh profile is opened so the row reflects the new link.
        View row = open(childId).findViewById(R.id.view_group_birth_mother);
        assertEquals("Alex Morgan", ((TextView) row.findViewById(R.id.menu_link)).getText().toString());
        row.performClick();
        // The row's context is the activity that holds it, used as the starting point for the next
        // screen.
        UserProfileDetailsActivity shown = next((UserProfileDetailsActivity) row.getContext(), UserProfileDetailsActivity.class);
        // Deleting asks for confirmation; the positive button confirms.
        shown.findViewById(R.id.iv_delete).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(shown::isFinishing);
        // The link is removed from the record entirely, not set to an empty value.
        assertFalse(child(childId).has("mother_id"));
    }

    @Test
    public void inviteBiologicalFather() {
        signIn();
        String childId = ProfileDetailsTest.addFamilyWithChild("Max");
        UserProfileDetailsActivity profile = open(childId);
        profile.findViewById(R.id.view_group_biological_father).performClick();
        UserProfileDetailsActivity invite = next(profile, UserProfileDetailsActivity.class);
        ((EditText) invite.findViewById(R.id.et_email_id)).setText("dad@example.com");
        invite.findViewById(R.id.btn_send_request).performClick();
        idleUntil(invite::isFinishing);
        JsonObject family = ProfileDetailsTest.call("GET", "/families.json", null);
        // The first sent invitation is the one just made.
        String invitationId = family.getAsJsonArray("sent_invitations").get(0).getAsJsonObject().get("invitation_id").getAsString();
        // Until the invite is accepted, the father link holds the invitation id.
        assertEquals(invitationId, child(childId).get("biological_father_id").getAsString());

        // the invited father joins: the child's father becomes his member
        UserState dad = backend().createUser("dad@example.com", "Dad#2024", JsonParser.parseString(
                "{\"user\": {\"first_name\": \"Dan\", \"last_name\": \"Reed\"}}").getAsJsonObject());
        // Accepted under the new user's own session.
        call("PUT", "/invitations/update_status/accept.json?invitation_id=" + invitationId, backend().startSession(dad), null);
        String dadId = dad.account().getAsJsonObject("member").get("_id").getAsString();
        // Acceptance replaces the invitation id with his member id.
        assertEquals(dadId, child(childId).get("biological_father_id").getAsString());
        // The app's family cache is refreshed, then the test waits for his member to load so the
        // row can show his name.
        FamilyManager.INSTANCE.requestUpdateFamiliesData();
        idleUntil(() -> FamilyManager.INSTANCE.getFamilyMemberById(dadId) != null);
        View row = open(childId).findViewById(R.id.view_group_biological_father);
        assertEquals("Dan Reed", ((TextView) row.findViewById(R.id.menu_link)).getText().toString());
    }

    private static UserProfileDetailsActivity open(String memberId) {
        return launch(UserProfileDetailsActivity.class, new Intent(app(), UserProfileDetailsActivity.class).putExtra("EXTRA_MEMBER_ID", memberId));
    }

    /** The member as the backend holds it. */
    private static JsonObject child(String memberId) {
        // Walks every family's member list; the first member with a matching id is returned.
        for (JsonElement family : ProfileDetailsTest.call("GET", "/families.json", null).getAsJsonArray("families")) {
            for (JsonElement member : family.getAsJsonObject().getAsJsonArray("family_member_list")) {
                if (memberId.equals(member.getAsJsonObject().get("_id").getAsString())) {
                    return member.getAsJsonObject();
                }
            }
        }
        // Reached when no family holds the member.
        throw new AssertionError("no member " + memberId);
    }
}
