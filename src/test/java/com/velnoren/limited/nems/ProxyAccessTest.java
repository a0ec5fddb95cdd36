/*
 * Builds families through the backend's request API and a second account, then checks who gets
 * NEMS proxy access to a child. Each test creates a family as the signed-in mother, adds children
 * through child(), and seeds the user's "nems_subscriptions" map. A child keyed to today's date is
 * expected to become a legitimate relationship, and one keyed to "pending" a pending one. Because
 * FamilyManager refreshes asynchronously, every test polls the refreshed member before opening
 * NEMSUpdateProxyStatusActivity. row() then finds rows by exact name, and a null result stands for
 * "not listed".
 */
package com.velnoren.limited.nems;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velnoren.limited.AppTest;
import com.velnoren.limited.Controllers.NEMS.Proxy.NEMSUpdateProxyStatusActivity;
import com.velnoren.limited.Controllers.NEMS.Proxy.NEMSUpdateProxyStatusController;
import com.velnoren.limited.Controllers.NEMS.Subscribe.NemsSubscribeController;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.Profiles.UserProfileDetailsActivity;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.PreferenceUtils;
import com.velnoren.stubbackend.UserState;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * NEMS proxy access: a linked parent gives the other parent of the family access to the child's records, then removes
 * it; from the parent's own profile the linked children are listed to pick one.
 */
public class ProxyAccessTest extends AppTest {

    @Test
    public void giveAndRemoveProxyAccess() {
        Activity from = signIn();
        String token = PreferenceUtils.getToken();
        // Creates the family with the signed-in user as Mother and reads the new family's id from
        // the response.
        String familyId = request("POST", "/families.json", token, "{\"role\":\"Mother\",\"family\":{\"name\":\"Morgan\"}}")
                .getAsJsonObject("family").get("_id").getAsString();
        String childId = child(familyId, "Mia");
        // A second account, Sam Lee, who becomes the other parent.
        UserState sam = backend().createUser("sam@example.com", "Sam#2024", JsonParser.parseString(
                "{\"member\":{\"first_name\":\"Sam\",\"last_name\":\"Lee\"}}").getAsJsonObject());
        // Invites Sam as Father; the id of the returned elder member is the one the accept call
        // takes as the invitation id.
        String invitation = request("POST", "/families/" + familyId + "/member/create_elder.json", token,
                "{\"ParentMember\":{\"email\":\"sam@example.com\",\"family_members\":{\"role\":\"Father\"}}}")
                .getAsJsonObject("elder_member").get("_id").getAsString();
        // Sam accepts with a session of his own, so the accept is done as him and not as the
        // signed-in mother.
        request("PUT", "/invitations/update_status/accept.json?invitation_id=" + invitation, backend().startSession(sam), null);
        // A date entry for the child is what the test expects to make the relationship legitimate;
        // the next test stores "pending" instead.
        backend().findUser(EMAIL).<Map<String, String>>data("nems_subscriptions", ConcurrentHashMap::new).put(childId, LocalDate.now().toString());
        FamilyManager.INSTANCE.requestUpdateFamiliesData();
        // The null check comes first because the child is only known to FamilyManager once the
        // asynchronous refresh has finished.
        idleUntil(() -> FamilyManager.INSTANCE.getFamilyMemberById(childId) != null
                && FamilyManager.INSTANCE.getFamilyMemberById(childId).isNemsLegitimateRelationShip());

        NemsSubscribeController.startNemsProxyController(from, FamilyManager.INSTANCE.getFamilyMemberById(childId));
        // peek leaves the intent queued, so next() below still finds the screen; the intent is
        // kept so the same screen can be opened again later.
        Intent start = shadowOf(from).peekNextStartedActivity();
        NEMSUpdateProxyStatusActivity access = next(from, NEMSUpdateProxyStatusActivity.class);
        idleUntil(() -> row(access, "Alex Morgan") != null);
        // Sam is not offered until "add another member" is tapped.
        assertTrue(row(access, "Sam Lee") == null);
        access.findViewById(R.id.tv_learn_about_nems_proxy_access).performClick();
        // Gives the information view time to appear before its text is checked.
        idleFor(100);
        assertTrue(texts(access.getWindow().getDecorView()).contains("What is NHS proxy access?"));
        access.findViewById(R.id.btn_close).performClick();
        idleFor(100);
        access.findViewById(R.id.btn_add_another_member).performClick();
        idleFor(100);
        row(access, "Sam Lee").performClick();
        // Proxies are kept per child id as a set of member ids.
        Map<String, Set<String>> proxies = backend().findUser(EMAIL).data("nems_proxies", ConcurrentHashMap::new);
        idleUntil(() -> access.findViewById(R.id.tv_header_title) != null);
        // Exactly one proxy, Sam's member id, must be stored for the child.
        assertEquals(Set.of(sam.account().getAsJsonObject("member").get("_id").getAsString()), proxies.get(childId));
        assertTrue(((TextView) access.findViewById(R.id.tv_header_title)).getText().toString().contains("Sam Lee"));

        // A fresh screen built from the saved intent reloads the proxies and now lists Sam with a
        // delete icon.
        NEMSUpdateProxyStatusActivity again = launch(NEMSUpdateProxyStatusActivity.class, start);
        idleUntil(() -> row(again, "Sam Lee") != null);
        row(again, "Sam Lee").findViewById(R.id.iv_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the removal closes the screen; the child's entry stays in the map as an empty
        // set.
        idleUntil(again::isFinishing);
        assertTrue(proxies.get(childId).isEmpty());
    }

    @Test
    public void withoutApprovedRelationshipThereIsNoAccess() {
        Activity from = signIn();
        String familyId = request("POST", "/families.json", PreferenceUtils.getToken(), "{\"role\":\"Mother\",\"family\":{\"name\":\"Lee\"}}")
                .getAsJsonObject("family").get("_id").getAsString();
        String childId = child(familyId, "Noah");
        // "pending" instead of a date leaves the relationship unapproved.
        backend().findUser(EMAIL).<Map<String, String>>data("nems_subscriptions", ConcurrentHashMap::new).put(childId, "pending");
        FamilyManager.INSTANCE.requestUpdateFamiliesData();
        idleUntil(() -> FamilyManager.INSTANCE.getFamilyMemberById(childId) != null
                && FamilyManager.INSTANCE.getFamilyMemberById(childId).isNemsLegitimateRelationShipPending());
        NemsSubscribeController.startNemsProxyController(from, FamilyManager.INSTANCE.getFamilyMemberById(childId));
        NEMSUpdateProxyStatusActivity noAccess = next(from, NEMSUpdateProxyStatusActivity.class);
        assertTrue(((TextView) noAccess.findViewById(R.id.tv_header_title)).getText().toString().contains("Noah"));
        // With no approved relationship there is no member list at all, only the header naming the
        // child.
        assertTrue(noAccess.findViewById(R.id.rcv_member_list) == null);
    }

    @Test
    public void ownProfileListsLinkedChildrenForProxyAccess() {
        JsonObject user = backend().findUser(EMAIL).account().getAsJsonObject("user");
        user.addProperty("last_used_signin_method", "nhs");
        // Both account flags are set before sign-in so that the session picks them up.
        user.addProperty("nems_launch", true);
        signIn();
        String familyId = request("POST", "/families.json", PreferenceUtils.getToken(), "{\"role\":\"Mother\",\"family\":{\"name\":\"Cole\"}}")
                .getAsJsonObject("family").get("_id").getAsString();
        String childId = child(familyId, "Ivy");
        // Leo gets no subscription entry, so he must not be offered; only the user and Ivy are
        // subscribed.
        child(familyId, "Leo");
        Map<String, String> subscriptions = backend().findUser(EMAIL).data("nems_subscriptions", ConcurrentHashMap::new);
        subscriptions.put(PreferenceUtils.getMemberId(), LocalDate.now().toString());
        subscriptions.put(childId, LocalDate.now().toString());
        FamilyManager.INSTANCE.requestUpdateFamiliesData();
        idleUntil(() -> FamilyManager.INSTANCE.getFamilyMemberById(childId) != null
                && FamilyManager.INSTANCE.getFamilyMemberById(childId).isNems_proxy_access());
        UserProfileDetailsActivity profile = launch(UserProfileDetailsActivity.class,
                new Intent(app(), UserProfileDetailsActivity.class).putExtra("EXTRA_MEMBER_ID", PreferenceUtils.getMemberId()));
        idleUntil(() -> profile.findViewById(R.id.view_group_nems_proxy_access).isShown());
        profile.findViewById(R.id.view_group_nems_proxy_access).performClick();

        NEMSUpdateProxyStatusActivity children = next(profile, NEMSUpdateProxyStatusActivity.class);
        assertTrue(row(children, "Leo") == null);
        row(children, "Ivy").performClick();
        idleUntil(() -> row(children, "Alex Morgan") != null);
        // Picking Ivy makes her the controller's current child, and her family's members are then
        // listed.
        assertEquals(childId, NEMSUpdateProxyStatusController.getInstance().getChildMemberId());
    }

    /** A child of the given first name added to the family; returns its member id. */
    private static String child(String familyId, String name) {
        // The child is nine days old; the first entry of "family_members" is taken as the new
        // child, so each request adds exactly one.
        return request("POST", "/families/" + familyId + "/member/createChild.json", PreferenceUtils.getToken(),
                "{\"children\":[{\"first_name\":\"" + name + "\",\"gender\":\"Female\",\"birth_date\":\"" + LocalDate.now().minusDays(9) + "\"}]}")
                .getAsJsonArray("family_members").get(0).getAsJsonObject().get("_id").getAsString();
    }

    /** The member row of the name in the screen's member list, or null. */
    private static View row(Activity activity, String name) {
        RecyclerView rows = activity.findViewById(R.id.rcv_member_list);
        // A missing list ends the loop at once and gives null; only rows currently laid out are
        // searched.
        for (int i = 0; rows != null && i < rows.getChildCount(); i++) {
            // Compares the whole name text exactly, so a first name alone does not match "Sam
            // Lee".
            if (name.equals(((TextView) rows.getChildAt(i).findViewById(R.id.tv_member_name)).getText().toString())) {
                return rows.getChildAt(i);
            }
        }
        return null;
    }

    private static JsonObject request(String method, String path, String token, String body) {
        // Expects a JSON object back; Gson throws IllegalStateException when the response is any
        // other element.
        return call(method, path, token, body).getAsJsonObject();
    }
}
