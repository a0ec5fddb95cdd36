/*
 * Drives the NEMS placeholder activity through its subscribe, details, NHS-number entry,
 * member-select and approval screens under Robolectric, against the fake backend behind backend()
 * and the signed-in user EMAIL. Most tests edit that user's account JSON or data maps before or
 * after signIn, launch a screen with an intent action plus EXTRA_MEMBER_ID, then follow each click
 * to the activity it starts through next or waitForStart. The "nems_subscriptions" map, keyed by
 * member id, is shared by test and backend: the tests read today's date there as a made link,
 * "pending" as a link awaiting approval, and an empty map as no link. Two tests stop Volley's
 * request queue before a click, destroy the screen, and only then let answerAfterLeaving send and
 * answer the held request.
 */
package com.velnoren.limited.nems;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.google.gson.JsonObject;
import com.velnoren.limited.App;
import com.velnoren.limited.AppTest;
import com.velnoren.limited.Controllers.NEMS.Common.NemsPlaceHolderActivity;
import com.velnoren.limited.Controllers.NEMS.Common.NemsUtils;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.Profiles.UserProfileDetailsActivity;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.Settings.SettingsActivity;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.Settings.UserInfoManager;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * NEMS: a birth mother links her newborn records (with consent), sees the details screen and removes the link (the
 * details of a member the app doesn't know go back, as does linking one; a link or a removal answered after she left
 * is quiet);
 * a child's NHS number is entered (too short ones are refused), and leads on to linking though the phone turns while
 * it is saved; without an approved relationship linking a child is denied, or asks for approval unless the settings
 * skip that flow; NHS services in the settings lists the members to link, asking a child's NHS number first, and a
 * linked child's details show her NHS number and birth date.
 */
public class SubscriptionTest extends AppTest {

    /**
     * The member linked here is the signed-in member herself, so no family or child has to be
     * created first.
     */
    @Test
    public void subscribeThenRemove() {
        signIn();
        String memberId = PreferenceUtils.getMemberId();
        // The map held here is the same one the backend writes to, so the asserts below see the
        // link appear and vanish without fetching it again.
        Map<String, String> subscriptions = backend().findUser(EMAIL).data("nems_subscriptions", ConcurrentHashMap::new);
        NemsPlaceHolderActivity subscribe = launch(NemsPlaceHolderActivity.class, new Intent(app(), NemsPlaceHolderActivity.class)
                .setAction("ACTION_NEMS_SUBSCRIBE_FRAGMENT").putExtra("EXTRA_MEMBER_ID", memberId));
        // The link button opens a dialog rather than linking at once, and getLatestDialog picks
        // that sheet up.
        subscribe.findViewById(R.id.btn_link).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.dialog_positive_action).performClick();
        // Confirming starts a second placeholder activity; waitForStart returns its intent and
        // launch builds it so the test can work with the details screen.
        NemsPlaceHolderActivity details = launch(NemsPlaceHolderActivity.class, waitForStart(NemsPlaceHolderActivity.class));
        // The stored value is LocalDate.toString of today, which is ISO yyyy-MM-dd, so the backend
        // and the test must agree on today's date.
        assertEquals(LocalDate.now().toString(), subscriptions.get(memberId));
        // The delink control exists and is shown only once the details have loaded, so clicking
        // before this wait would hit a missing or hidden view.
        idleUntil(() -> details.findViewById(R.id.tv_delink_nems) != null && details.findViewById(R.id.tv_delink_nems).isShown());
        // The click opens an AlertDialog, and its positive button confirms the removal.
        details.findViewById(R.id.tv_delink_nems).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The details screen finishes only after the removal is answered, so the map is checked
        // after that point, not right after the click.
        idleUntil(details::isFinishing);
        // Only one member was linked, so an empty map means that member's key was removed.
        assertTrue(subscriptions.isEmpty());
    }

    @Test
    public void linkingLeftBeforeItsAnswerDoesNotCrash() {
        signIn();
        String memberId = PreferenceUtils.getMemberId();
        // A controller is built instead of calling launch because the test must drive pause, stop
        // and destroy itself.
        ActivityController<NemsPlaceHolderActivity> subscribe = Robolectric.buildActivity(NemsPlaceHolderActivity.class,
                new Intent(app(), NemsPlaceHolderActivity.class).setAction("ACTION_NEMS_SUBSCRIBE_FRAGMENT").putExtra("EXTRA_MEMBER_ID", memberId)).setup();
        RequestQueue network = App.getInstance().getRequestQueue();
        // Stopping the app-wide queue keeps the link request waiting, so its answer cannot reach
        // the screen before the screen is destroyed.
        network.stop();
        subscribe.get().findViewById(R.id.btn_link).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive_action).performClick();
        subscribe.pause().stop().destroy();
        // The path is matched with contains against the request URL, so a fragment of the URL is
        // enough.
        answerAfterLeaving(network, "/nems/subscription.json");
        // No crash on the late answer is shown by reaching this line; the backend still records
        // the link for today.
        assertEquals(LocalDate.now().toString(), backend().findUser(EMAIL).<Map<String, String>>data("nems_subscriptions", ConcurrentHashMap::new).get(memberId));
    }

    @Test
    public void removingTheLinkLeftBeforeItIsRefusedDoesNotCrash() {
        signIn();
        String memberId = PreferenceUtils.getMemberId();
        // Seeding today's date makes the member linked before the details screen opens, which is
        // what makes the delink control appear.
        backend().findUser(EMAIL).<Map<String, String>>data("nems_subscriptions", ConcurrentHashMap::new).put(memberId, LocalDate.now().toString());
        ActivityController<NemsPlaceHolderActivity> details = Robolectric.buildActivity(NemsPlaceHolderActivity.class,
                new Intent(app(), NemsPlaceHolderActivity.class).setAction("ACTION_NEMS_DETAILS_FRAGMENT").putExtra("EXTRA_MEMBER_ID", memberId)).setup();
        // The wait comes before the queue is stopped because loading the details needs the
        // network.
        idleUntil(() -> details.get().findViewById(R.id.tv_delink_nems) != null && details.get().findViewById(R.id.tv_delink_nems).isShown());
        RequestQueue network = App.getInstance().getRequestQueue();
        network.stop();
        details.get().findViewById(R.id.tv_delink_nems).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        details.pause().stop().destroy();
        // Her session has ended on the server by the time the removal reaches it, so it is refused.
        backend().endSession(PreferenceUtils.getToken());
        // The refused answer is delivered to a destroyed screen; the test makes no assertion and
        // passes as long as nothing throws.
        answerAfterLeaving(network, "remove_subscription");
    }

    /**
     * The member id matches no member, so the screen ends up with no fragment instead of an empty
     * details view.
     */
    @Test
    public void detailsOfAnUnknownMemberGoBack() {
        signIn();
        NemsPlaceHolderActivity details = launch(NemsPlaceHolderActivity.class, new Intent(app(), NemsPlaceHolderActivity.class)
                .setAction("ACTION_NEMS_DETAILS_FRAGMENT").putExtra("EXTRA_MEMBER_ID", "no-such-member"));
        // A fixed 300 ms idle gives the failed lookup time to remove the fragment before the
        // check.
        idleFor(300);
        assertTrue(details.getSupportFragmentManager().getFragments().isEmpty());
    }

    @Test
    public void linkingAnUnknownMemberGoesBack() {
        signIn();
        NemsPlaceHolderActivity subscribe = launch(NemsPlaceHolderActivity.class, new Intent(app(), NemsPlaceHolderActivity.class)
                .setAction("ACTION_NEMS_SUBSCRIBE_FRAGMENT").putExtra("EXTRA_MEMBER_ID", "no-such-member"));
        idleFor(300);
        // An empty fragment list shows the subscribe screen went back rather than showing a link
        // button for an unknown member.
        assertTrue(subscribe.getSupportFragmentManager().getFragments().isEmpty());
    }

    @Test
    public void childNhsNumberIsEntered() throws Exception {
        signIn();
        // post returns the response object, and the new family's id is read from its "family"
        // object.
        JsonObject family = post("/families.json", "{\"role\":\"Mother\",\"family\":{\"name\":\"Morgan\"}}").getAsJsonObject("family");
        // The child is born five days before today, and its id is the first entry of the
        // response's "family_members" array.
        String childId = post("/families/" + family.get("_id").getAsString() + "/member/createChild.json",
                "{\"children\":[{\"first_name\":\"Mia\",\"gender\":\"Female\",\"birth_date\":\"" + LocalDate.now().minusDays(5) + "\"}]}")
                .getAsJsonArray("family_members").get(0).getAsJsonObject().get("_id").getAsString();
        NemsPlaceHolderActivity enter = launch(NemsPlaceHolderActivity.class, new Intent(app(), NemsPlaceHolderActivity.class)
                .setAction("ACTION_NEMS_ENTER_NHS_NUMBER_FRAGMENT").putExtra("EXTRA_MEMBER_ID", childId));
        ((EditText) enter.findViewById(R.id.et_nhs_number)).setText("943476");
        // The six-digit number is entered first; after the click and a short idle nothing may be
        // saved.
        enter.findViewById(R.id.btn_nhs_login_switch_proceed).performClick();
        idleFor(300);
        // Either outcome counts as not saved: the child not yet loaded into FamilyManager, or
        // loaded with no NHS number.
        assertTrue(FamilyManager.INSTANCE.getFamilyMemberById(childId) == null || FamilyManager.INSTANCE.getFamilyMemberById(childId).getNhs_number() == null);

        ((EditText) enter.findViewById(R.id.et_nhs_number)).setText("9434765919");
        // The ten-digit number is accepted, and the wait ends only when FamilyManager holds
        // exactly that number.
        enter.findViewById(R.id.btn_nhs_login_switch_proceed).performClick();
        idleUntil(() -> FamilyManager.INSTANCE.getFamilyMemberById(childId) != null
                && "9434765919".equals(FamilyManager.INSTANCE.getFamilyMemberById(childId).getNhs_number()));
    }

    @Test
    public void nhsNumberSavedWhileThePhoneTurnsStillLeadsToLinking() {
        // The account JSON is changed before signIn so the app reads NHS sign-in and the unskipped
        // approval flow when it signs in.
        JsonObject account = backend().findUser(EMAIL).account();
        account.getAsJsonObject("user").addProperty("last_used_signin_method", "nhs");
        account.getAsJsonObject("setting_info").addProperty("skip_nems_gp_proxy_flow", false);
        signIn();
        String familyId = post("/families.json", "{\"role\":\"Mother\",\"family\":{\"name\":\"Reid\"}}").getAsJsonObject("family").get("_id").getAsString();
        String childId = post("/families/" + familyId + "/member/createChild.json",
                "{\"children\":[{\"first_name\":\"Ella\",\"gender\":\"Female\",\"birth_date\":\"" + LocalDate.now().minusDays(6) + "\"}]}")
                .getAsJsonArray("family_members").get(0).getAsJsonObject().get("_id").getAsString();
        // A refresh is requested so FamilyManager learns of the child created on the backend, and
        // the wait ends once the member is known.
        FamilyManager.INSTANCE.requestUpdateFamiliesData();
        idleUntil(() -> FamilyManager.INSTANCE.getFamilyMemberById(childId) != null);
        NemsPlaceHolderActivity select = launch(NemsPlaceHolderActivity.class,
                new Intent(app(), NemsPlaceHolderActivity.class).setAction("ACTION_NEMS_SELECT_MEMBER_FRAGMENT"));
        RecyclerView families = select.findViewById(R.id.rcv_family_member_list);
        // RecyclerView binds views only for positions near the visible range, so the list is
        // scrolled to the family's index before row looks for the child's name.
        families.scrollToPosition(FamilyManager.INSTANCE.getFamilyList().indexOf(FamilyManager.INSTANCE.getFamilyById(familyId)));
        row(families, FamilyManager.INSTANCE.getFamilyMemberById(childId).getFullName()).performClick();

        // The entry screen's intent is built with a controller so the test can recreate it in the
        // middle of saving.
        ActivityController<NemsPlaceHolderActivity> enter = Robolectric.buildActivity(NemsPlaceHolderActivity.class,
                shadowOf(select).getNextStartedActivity()).setup();
        ((EditText) enter.get().findViewById(R.id.et_nhs_number)).setText("9434765927");
        enter.get().findViewById(R.id.btn_nhs_login_switch_proceed).performClick();
        // The phone turns while the number is saved; the saved number still takes her on to linking.
        enter.recreate();
        // Even after recreation the save goes on to start the subscribe screen.
        assertEquals("ACTION_NEMS_SUBSCRIBE_FRAGMENT", waitForStart(NemsPlaceHolderActivity.class).getAction());
        assertEquals("9434765927", FamilyManager.INSTANCE.getFamilyMemberById(childId).getNhs_number());
    }

    @Test
    public void childWithoutApprovedRelationshipIsDeniedOrAsksApproval() {
        // An NHS login account with NEMS on, whose settings skip the approval (GP proxy) flow.
        JsonObject account = backend().findUser(EMAIL).account();
        account.getAsJsonObject("user").addProperty("last_used_signin_method", "nhs");
        // nems_launch is turned on as well, alongside the NHS sign-in method and the skip setting.
        account.getAsJsonObject("user").addProperty("nems_launch", true);
        account.getAsJsonObject("setting_info").addProperty("skip_nems_gp_proxy_flow", true);
        signIn();
        String familyId = post("/families.json", "{\"role\":\"Mother\",\"family\":{\"name\":\"Lee\"}}").getAsJsonObject("family").get("_id").getAsString();
        String childId = post("/families/" + familyId + "/member/createChild.json",
                "{\"children\":[{\"first_name\":\"Noah\",\"gender\":\"Male\",\"birth_date\":\"" + LocalDate.now().minusDays(3) + "\"}]}")
                .getAsJsonArray("family_members").get(0).getAsJsonObject().get("_id").getAsString();
        FamilyManager.INSTANCE.requestUpdateFamiliesData();
        idleUntil(() -> FamilyManager.INSTANCE.getFamilyMemberById(childId) != null);
        // The child's profile is opened with its member id; its link-NHS action must be visible
        // before the click.
        UserProfileDetailsActivity profile = launch(UserProfileDetailsActivity.class,
                new Intent(app(), UserProfileDetailsActivity.class).putExtra("EXTRA_MEMBER_ID", childId));
        assertTrue(profile.findViewById(R.id.tv_action_link_nhs).isShown());
        profile.findViewById(R.id.tv_action_link_nhs).performClick();

        // next returns the activity the profile started; with the skip on, that screen is the
        // error screen.
        NemsPlaceHolderActivity error = next(profile, NemsPlaceHolderActivity.class);
        assertEquals("Access denied", text(error, R.id.tv_nems_subscribe_error_title));
        // The expected message is the string resource formatted with the child's first name.
        assertEquals(app().getString(R.string.nems_subscribe_legitmate_error, "Noah"), text(error, R.id.tv_nems_subscribe_error_message));
        assertTrue(text(error, R.id.txt_member_name).startsWith("Noah"));
        error.findViewById(R.id.btn_ok).performClick();
        // The OK button finishes the error screen.
        assertTrue(error.isFinishing());

        // Without the skip, the parent asks for the relationship's approval instead.
        account.getAsJsonObject("setting_info").addProperty("skip_nems_gp_proxy_flow", false);
        // The user info is refreshed so the app reads the changed setting, and the wait ends when
        // NemsUtils no longer reports the skip.
        UserInfoManager.INSTANCE.requestUpdateUserInfoData();
        idleUntil(() -> !NemsUtils.skipNEMSGPProxyFlow());
        // The same profile action now leads to the subscribe screen instead of the error.
        profile.findViewById(R.id.tv_action_link_nhs).performClick();
        NemsPlaceHolderActivity subscribe = next(profile, NemsPlaceHolderActivity.class);
        subscribe.findViewById(R.id.btn_link).performClick();
        // Linking without an approved relationship moves on to the approval request screen.
        assertEquals("ACTION_NEMS_REQUEST_APPROVAL_FRAGMENT", waitForStart(NemsPlaceHolderActivity.class).getAction());
        // The backend records the request as "pending" instead of a date, and the member model
        // reports it as pending.
        assertEquals("pending", backend().findUser(EMAIL).<Map<String, String>>data("nems_subscriptions", ConcurrentHashMap::new).get(childId));
        assertTrue(FamilyManager.INSTANCE.getFamilyMemberById(childId).isNemsLegitimateRelationShipPending());
    }

    @Test
    public void nhsServicesListsTheMembersToLinkTheirNewbornRecords() {
        JsonObject account = backend().findUser(EMAIL).account();
        account.getAsJsonObject("user").addProperty("last_used_signin_method", "nhs");
        account.getAsJsonObject("setting_info").addProperty("skip_nems_gp_proxy_flow", false);
        signIn();
        String familyId = post("/families.json", "{\"role\":\"Mother\",\"family\":{\"name\":\"Patel\"}}").getAsJsonObject("family").get("_id").getAsString();
        // The birth date is kept so the details screen's formatted date can be checked at the end.
        LocalDate born = LocalDate.now().minusDays(4);
        String childId = post("/families/" + familyId + "/member/createChild.json",
                "{\"children\":[{\"first_name\":\"Ava\",\"gender\":\"Female\",\"birth_date\":\"" + born + "\"}]}")
                .getAsJsonArray("family_members").get(0).getAsJsonObject().get("_id").getAsString();
        FamilyManager.INSTANCE.requestUpdateFamiliesData();
        idleUntil(() -> FamilyManager.INSTANCE.getFamilyMemberById(childId) != null);

        SettingsActivity settings = launch(SettingsActivity.class, new Intent(app(), SettingsActivity.class));
        // The NHS services row is found by its label text.
        View nhsRow = row(settings.findViewById(R.id.rcv_settings), app().getString(R.string.nhs_services));
        nhsRow.performClick();
        // The row starts a settings section that finishes at once and starts the member-select
        // screen itself.
        SettingsActivity section = next(settings, SettingsActivity.class);
        assertTrue(section.isFinishing());
        NemsPlaceHolderActivity select = next(section, NemsPlaceHolderActivity.class);
        RecyclerView families = select.findViewById(R.id.rcv_family_member_list);
        // The family's index is kept because the select screen is opened again later and must be
        // scrolled to the same place.
        int index = FamilyManager.INSTANCE.getFamilyList().indexOf(FamilyManager.INSTANCE.getFamilyById(familyId));
        families.scrollToPosition(index);
        View ava = row(families, FamilyManager.INSTANCE.getFamilyMemberById(childId).getFullName());
        ava.performClick();

        NemsPlaceHolderActivity enter = next(select, NemsPlaceHolderActivity.class);
        ((EditText) enter.findViewById(R.id.et_nhs_number)).setText("9434765870");
        enter.findViewById(R.id.btn_nhs_login_switch_proceed).performClick();
        // A saved NHS number leads on to the subscribe screen, not straight to a link.
        Intent subscribe = waitForStart(NemsPlaceHolderActivity.class);
        assertEquals("ACTION_NEMS_SUBSCRIBE_FRAGMENT", subscribe.getAction());
        assertEquals("9434765870", FamilyManager.INSTANCE.getFamilyMemberById(childId).getNhs_number());

        // Once linked (the relationship approved outside the app), her row opens her details: her NHS number and birth date.
        backend().findUser(EMAIL).<Map<String, String>>data("nems_subscriptions", ConcurrentHashMap::new).put(childId, LocalDate.now().toString());
        // After the backend is seeded with a link, a refresh is requested and the test waits until
        // the member model reports the subscription.
        FamilyManager.INSTANCE.requestUpdateFamiliesData();
        idleUntil(() -> FamilyManager.INSTANCE.getFamilyMemberById(childId).getNemsSubscriptionStatus());
        // Relaunching with the select screen's own intent rebuilds the list, now with the child
        // shown as linked.
        NemsPlaceHolderActivity again = launch(NemsPlaceHolderActivity.class, select.getIntent());
        RecyclerView linked = again.findViewById(R.id.rcv_family_member_list);
        linked.scrollToPosition(index);
        // For a linked child the row opens the details screen instead of NHS number entry.
        row(linked, FamilyManager.INSTANCE.getFamilyMemberById(childId).getFullName()).performClick();
        NemsPlaceHolderActivity details = next(again, NemsPlaceHolderActivity.class);
        idleUntil(() -> details.findViewById(R.id.tv_nhs_number) != null && "9434765870".equals(text(details, R.id.tv_nhs_number)));
        // The date is shown as a two-digit day, a three-letter English month and a four-digit
        // year, and the US locale fixes the month text whatever the machine's locale.
        assertEquals(born.format(DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.US)), text(details, R.id.tv_date_of_birth));
    }

    /** Starts the stopped network and idles until the request whose URL holds path has been answered. */
    private static void answerAfterLeaving(RequestQueue network, String path) {
        // A one-element array is used because the lambda below cannot assign a captured local
        // variable.
        boolean[] answered = new boolean[1];
        // The OR keeps the flag true once a matching request finishes, so other requests finishing
        // later cannot clear it.
        RequestQueue.RequestFinishedListener<Object> arrived = request -> answered[0] |= request.getUrl().contains(path);
        network.addRequestFinishedListener(arrived);
        // Restarting the queue sends the requests held since it was stopped.
        network.start();
        idleUntil(() -> answered[0]);
        // The listener is removed so it does not stay on the app-wide queue after this call.
        network.removeRequestFinishedListener(arrived);
    }

    /** The nearest view listening for clicks up from the TextView showing text, once it shows. */
    private static View row(View root, String text) {
        View[] found = new View[1];
        // find is called again on each check until it returns a view, and the view is stored in
        // the array for use after the wait.
        idleUntil(() -> (found[0] = find(root, text)) != null);
        View v = found[0];
        // The loop climbs parents until one has a click listener; some ancestor must have one, or
        // the cast fails once the parent is no longer a View.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        return v;
    }

    private static String text(Activity activity, int id) {
        // The id must name a TextView in the activity; otherwise the cast or the call fails.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static JsonObject post(String path, String body) {
        // The path is sent with a null third argument, and the response must be a JSON object.
        return call("POST", path, null, body).getAsJsonObject();
    }
}
