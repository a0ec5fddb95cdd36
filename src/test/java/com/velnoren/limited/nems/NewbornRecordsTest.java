/*
 * Exercises the NEMS newborn record screens hosted by NemsPlaceHolderActivity, which is given a
 * fragment action plus member id and child name extras. Tests set up the stub backend first,
 * through API calls and the seed user's data maps (families and children, a subscription map keyed
 * by child id, the set of records marked incorrect), then read the rendered text from the decor
 * view. The profile test reaches the records through UserProfileDetailsActivity rows via the open
 * helper, and the rest start the placeholder directly. One test stops Volley's RequestQueue so
 * that a record's answer only arrives after its screen has been destroyed.
 */
package com.velnoren.limited.nems;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.android.volley.RequestQueue;
import com.google.gson.JsonObject;
import com.velnoren.limited.App;
import com.velnoren.limited.AppTest;
import com.velnoren.limited.Controllers.NEMS.Common.NemsPlaceHolderActivity;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.Profiles.UserProfileDetailsActivity;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Newborn records: a linked child's profile opens its birth details, blood spot test and NIPE outcome; birth details
 * left before they arrive close quietly; a winter birth shows its recorded time of birth; the hearing screening shows
 * its record and can be marked incorrect; the approval screen closes.
 */
public class NewbornRecordsTest extends AppTest {

    @Test
    public void hearingScreeningShowsRecordAndMarksItIncorrect() {
        signIn();
        // The signed-in member's id serves as the child whose hearing record is shown.
        String childId = PreferenceUtils.getMemberId();
        Intent intent = new Intent(app(), NemsPlaceHolderActivity.class).setAction("ACTION_NEMS_HEARING_SCREENING_FRAGMENT")
                .putExtra("EXTRA_MEMBER_ID", childId).putExtra("EXTRA_CHILD_NAME", "Mia");
        NemsPlaceHolderActivity activity = launch(NemsPlaceHolderActivity.class, intent);
        View root = activity.getWindow().getDecorView();
        // The other record texts come in the same screen, so they are asserted right after this
        // one appears.
        idleUntil(() -> texts(root).contains("Leeds General Infirmary"));
        assertTrue(texts(root).contains("Automated otoacoustic emission - left ear"));
        assertTrue(texts(root).contains("Sam Patel"));

        root.findViewById(R.id.tv_mark_incorrect).performClick();
        // The backend set is read only once the button has turned disabled after the tap.
        idleUntil(() -> !root.findViewById(R.id.tv_mark_incorrect).isEnabled());
        Set<String> marked = backend().findUser(EMAIL).data("nems_incorrect", ConcurrentHashMap::newKeySet);
        // Set equality means exactly one record was marked, under a key built from "hearing-", the
        // child id and "-0".
        assertEquals(Set.of("hearing-" + childId + "-0"), marked);
    }

    @Test
    public void birthDetailsLeftBeforeTheyArrive() {
        signIn();
        String childId = PreferenceUtils.getMemberId();
        // A slow network: the record is asked for, but its answer comes only after the user has gone back.
        RequestQueue network = App.getInstance().getRequestQueue();
        // A one-element array so the listener lambda can set a flag the test can read.
        boolean[] answered = new boolean[1];
        // Stopped before the screen is built, so the request it makes is queued but not sent.
        network.stop();
        ActivityController<NemsPlaceHolderActivity> screen = Robolectric.buildActivity(NemsPlaceHolderActivity.class,
                new Intent(app(), NemsPlaceHolderActivity.class).setAction("ACTION_NEMS_BIRTH_DETAILS_FRAGMENT")
                        .putExtra("EXTRA_MEMBER_ID", childId).putExtra("EXTRA_CHILD_NAME", "Mia")).setup();
        screen.get().onBackPressed();
        // The activity is fully torn down while its request is still held.
        screen.pause().stop().destroy();
        // The |= keeps the flag true once any finished request's URL contains "birth_details";
        // later unrelated requests cannot reset it.
        RequestQueue.RequestFinishedListener<Object> arrived = request -> answered[0] |= request.getUrl().contains("birth_details");
        network.addRequestFinishedListener(arrived);
        // Restarting the queue delivers the held request only now, after the screen is destroyed.
        network.start();
        idleUntil(() -> answered[0]);
        // Removed so the listener does not remain on the app's shared queue.
        network.removeRequestFinishedListener(arrived);
        assertTrue(screen.get().isFinishing());
        // Leaving early must still set a result that carries the child's member id.
        assertEquals(childId, shadowOf(screen.get()).getResultIntent().getStringExtra("EXTRA_MEMBER_ID"));
    }

    @Test
    public void linkedChildProfileOpensNewbornRecords() {
        JsonObject user = backend().findUser(EMAIL).account().getAsJsonObject("user");
        // The seed account is changed before signIn() runs, marking the last sign-in method as
        // "nhs" and turning on the nems launch flag.
        user.addProperty("last_used_signin_method", "nhs");
        user.addProperty("nems_launch", true);
        signIn();
        String familyId = call("POST", "/families.json", null, "{\"role\":\"Mother\",\"family\":{\"name\":\"Morgan\"}}")
                .getAsJsonObject().getAsJsonObject("family").get("_id").getAsString();
        // Nine days before today; the same date, formatted at the next check, must show as Mia's
        // date of birth.
        LocalDate born = LocalDate.now().minusDays(9);
        String childId = call("POST", "/families/" + familyId + "/member/createChild.json", null,
                "{\"children\":[{\"first_name\":\"Mia\",\"gender\":\"Female\",\"birth_date\":\"" + born + "\"}]}")
                .getAsJsonObject().getAsJsonArray("family_members").get(0).getAsJsonObject().get("_id").getAsString();
        // Marks the child subscribed, then the family refresh and wait below make the cached
        // member report it before the profile opens.
        backend().findUser(EMAIL).<Map<String, String>>data("nems_subscriptions", ConcurrentHashMap::new).put(childId, LocalDate.now().toString());
        FamilyManager.INSTANCE.requestUpdateFamiliesData();
        idleUntil(() -> FamilyManager.INSTANCE.getFamilyMemberById(childId) != null
                && FamilyManager.INSTANCE.getFamilyMemberById(childId).getNemsSubscriptionStatus());
        UserProfileDetailsActivity profile = launch(UserProfileDetailsActivity.class,
                new Intent(app(), UserProfileDetailsActivity.class).putExtra("EXTRA_MEMBER_ID", childId));

        String birth = open(profile, R.id.view_group_birth_details, "Leeds");
        assertTrue(birth.contains("39 weeks"));
        // Mia's own birth date shows under "Date of birth", the record's time under "Time of birth".
        String date = born.format(DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.getDefault()));
        // (?s) lets ".*" span newlines; labels and values are separate lines of text, and the time
        // of birth may be any HH:mm.
        assertTrue(birth, birth.matches("(?s).*\nDate of birth\n" + date + "\nTime of birth\n\\d\\d:\\d\\d\n.*"));
        assertTrue(open(profile, R.id.view_group_blood_spot_test, "Sickle cell disease").contains("Home visit"));
        assertTrue(open(profile, R.id.view_group_nipe, "Eyes").contains("Dr Jo Evans"));
    }

    @Test
    public void winterBirthShowsItsRecordedTimeOfBirth() {
        signIn();
        String familyId = call("POST", "/families.json", null, "{\"role\":\"Mother\",\"family\":{\"name\":\"Morgan\"}}")
                .getAsJsonObject().getAsJsonObject("family").get("_id").getAsString();
        String childId = call("POST", "/families/" + familyId + "/member/createChild.json", null,
                "{\"children\":[{\"first_name\":\"Noah\",\"gender\":\"Male\",\"birth_date\":\"2026-01-14\"}]}")
                .getAsJsonObject().getAsJsonArray("family_members").get(0).getAsJsonObject().get("_id").getAsString();
        NemsPlaceHolderActivity details = launch(NemsPlaceHolderActivity.class, new Intent(app(), NemsPlaceHolderActivity.class)
                .setAction("ACTION_NEMS_BIRTH_DETAILS_FRAGMENT").putExtra("EXTRA_MEMBER_ID", childId).putExtra("EXTRA_CHILD_NAME", "Noah"));
        View root = details.getWindow().getDecorView();
        idleUntil(() -> texts(root).contains("Leeds"));
        // The record's time of birth (UTC) on a January day, when London keeps Greenwich time, in the device's zone.
        String dob = backend().data("nems_records.json").getAsJsonObject().getAsJsonObject("birth_details").get("dob").getAsString();
        // substring(10) drops the first ten characters, a "yyyy-MM-dd" date, and keeps the time
        // and offset, which are joined to Noah's January birth date; for example a tail of
        // "T08:30:00Z" gives "08:30" when the device zone is UTC.
        String time = ZonedDateTime.parse("2026-01-14" + dob.substring(10)).withZoneSameInstant(ZoneId.systemDefault())
                .format(DateTimeFormatter.ofPattern("HH:mm"));
        assertTrue(texts(root), texts(root).contains("\nTime of birth\n" + time + "\n"));
    }

    /** Clicks the profile's row and returns the text of the records screen it opens, once it shows the expected text. */
    private static String open(UserProfileDetailsActivity profile, int row, String expected) {
        profile.findViewById(row).performClick();
        // The row tap only recorded an intent, so the records screen is launched from it before
        // its text is read.
        View root = next(profile, NemsPlaceHolderActivity.class).getWindow().getDecorView();
        idleUntil(() -> texts(root).contains(expected));
        return texts(root);
    }

    @Test
    public void approvalRequestSentClosesOnDone() {
        signIn();
        Intent intent = new Intent(app(), NemsPlaceHolderActivity.class).setAction("ACTION_NEMS_REQUEST_APPROVAL_FRAGMENT");
        NemsPlaceHolderActivity activity = launch(NemsPlaceHolderActivity.class, intent);
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.btn_done).performClick();
        // Done closes the approval screen at once, with no request awaited in between.
        assertTrue(activity.isFinishing());
    }
}
