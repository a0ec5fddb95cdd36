/*
 * Runs the child and pregnancy hand-hold walks after sign-in against the stub backend. Test
 * methods run in name order, and the backend's state for the seed user carries over from one test
 * to the next. Each test first creates family data over REST with the session token from the first
 * sign-in. It then signs in again and walks each screen the app starts, building it from the
 * intent returned by waitForStart. The end of each test checks what the backend stored for the
 * user.
 */
package com.velnoren.limited.family;

import static com.velnoren.limited.family.FamilySetupTest.families;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.velnoren.limited.AppTest;
import com.velnoren.limited.Controllers.MainControllers.HandHold.HHAddPhotoActivity;
import com.velnoren.limited.Controllers.MainControllers.HandHold.HHChildTimelineActivity;
import com.velnoren.limited.Controllers.MainControllers.HandHold.HHChildTimelineSummaryActivity;
import com.velnoren.limited.Controllers.MainControllers.HandHold.HHImmunisationsActivity;
import com.velnoren.limited.Controllers.MainControllers.HandHold.HHImmunisationsSummaryActivity;
import com.velnoren.limited.Controllers.MainControllers.HandHold.HHMilestonesActivity;
import com.velnoren.limited.Controllers.MainControllers.HandHold.HHMilestonesSummaryActivity;
import com.velnoren.limited.Controllers.MainControllers.HandHold.HHPregnancyTimelineActivity;
import com.velnoren.limited.Controllers.MainControllers.HandHold.HHPregnancyTimelineSummaryActivity;
import com.velnoren.limited.Controllers.MainControllers.HandHold.HHPrenatalTestsSummaryActivity;
import com.velnoren.limited.Controllers.MainControllers.HandHold.HHPrentalTestsActivity;
import com.velnoren.limited.Controllers.MainControllers.Home.HomeControllerActivity;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.PreferenceUtils;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Hand-hold after sign-in for a new child: the user skips her jabs and photo, records her
 * milestones and her first timeline events, each with its summary, and lands at home; the next
 * sign-in asks nothing for her. After a pregnancy is added, the next sign-in walks its first
 * events and prenatal tests.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class HandHoldTest extends AppTest {

    @Test
    public void a_childHandHoldSkipsJabsAndRecordsMilestonesAndTimeline() {
        // The first sign-in only supplies the session token that the REST calls below send; the
        // hand-hold steps come from the second sign-in.
        signIn();
        // The family id is read from the family object in the response, because the next two calls
        // need it in their paths.
        String familyId = call("POST", "/families.json", PreferenceUtils.getToken(), "{\"role\":\"Mother\",\"family\":{\"name\":\"Ash\"}}")
                .getAsJsonObject().getAsJsonObject("family").get("_id").getAsString();
        // Declining the spouse and adding one child sets up the steps that the second sign-in
        // walks below.
        call("POST", "/families/" + familyId + "/dont_want_add_spouse.json", PreferenceUtils.getToken(), "{}");
        call("POST", "/families/" + familyId + "/member/createChild.json", PreferenceUtils.getToken(),
                "{\"children\":[{\"first_name\":\"Ivy\",\"birth_date\":\"2026-01-05\",\"gender\":\"Girl\"}]}");

        // Each screen is launched from the intent the app started for it, so the order of the
        // waitForStart calls is the order in which the app must open the steps.
        signIn();
        HHImmunisationsActivity jabs = launch(HHImmunisationsActivity.class, waitForStart(HHImmunisationsActivity.class));
        // Skipping through the menu goes straight to the next step with no summary screen, unlike
        // the save-and-proceed steps further down.
        shadowOf(jabs).clickMenuItem(R.id.action_skip);
        HHAddPhotoActivity photo = launch(HHAddPhotoActivity.class, waitForStart(HHAddPhotoActivity.class));
        assertTrue(texts(photo.getWindow().getDecorView()).contains("Let us add a profile photo for Ivy"));
        shadowOf(photo).clickMenuItem(R.id.action_skip);
        HHMilestonesActivity milestones = launch(HHMilestonesActivity.class, waitForStart(HHMilestonesActivity.class));
        assertTrue(texts(milestones.getWindow().getDecorView()).contains("Milestones for Ivy"));
        // Saving with proceed opens a summary, and next checks that summary's text and moves on.
        milestones.findViewById(R.id.btn_save_proceed).performClick();
        next(milestones, HHMilestonesSummaryActivity.class, "Great! Ivy now has a record of milestones");
        HHChildTimelineActivity timeline = launch(HHChildTimelineActivity.class, waitForStart(HHChildTimelineActivity.class));
        assertTrue(texts(timeline.getWindow().getDecorView()).contains("Came home from hospital"));
        timeline.findViewById(R.id.btn_save_proceed).performClick();
        next(timeline, HHChildTimelineSummaryActivity.class, "Great! Ivy now has her own Timeline");
        // The walk counts as finished only once the home screen is started.
        waitForStart(HomeControllerActivity.class);

        // The backend's map keeps insertion order, and with one child in the family its first
        // value is that child's saved event list.
        Map<String, List<String>> events = backend().findUser(EMAIL).data("family_handhold_timelines", LinkedHashMap::new);
        // The stored keys must match these three and keep this order.
        assertEquals(List.of("tl-home", "tl-smile", "tl-bath"), events.values().iterator().next());
        // Polls the families response until no hand-hold actions remain, which is why a later
        // sign-in asks nothing more for this child.
        idleUntil(() -> families(PreferenceUtils.getToken()).getAsJsonObject("handhold_controllers")
                .getAsJsonArray("handhold_actions").size() == 0);
    }

    @Test
    public void b_pregnancyHandHoldRecordsEventsAndPrenatalTests() {
        signIn();
        // Takes the first family, the one test a created, so this test depends on a having run
        // first.
        String familyId = families(PreferenceUtils.getToken()).getAsJsonArray("families").get(0).getAsJsonObject().get("_id").getAsString();
        // The pregnancy is tied to the signed-in member through the member id stored at sign-in.
        call("POST", "/pregnancy/createPregnancy.json", PreferenceUtils.getToken(), "{\"pregnancy\":{\"family_id\":\"" + familyId
                + "\",\"name\":\"Bean\",\"expected_birth_date\":\"2027-05-01\",\"preg_member_id\":\"" + PreferenceUtils.getMemberId() + "\"}}");

        // This sign-in opens the pregnancy timeline directly, because test a cleared the child's
        // pending actions.
        signIn();
        HHPregnancyTimelineActivity events = launch(HHPregnancyTimelineActivity.class, waitForStart(HHPregnancyTimelineActivity.class));
        assertTrue(texts(events.getWindow().getDecorView()).contains("First kicks"));
        events.findViewById(R.id.btn_save_proceed).performClick();
        next(events, HHPregnancyTimelineSummaryActivity.class, "Timeline for Bean");
        HHPrentalTestsActivity tests = launch(HHPrentalTestsActivity.class, waitForStart(HHPrentalTestsActivity.class));
        assertTrue(texts(tests.getWindow().getDecorView()).contains("Anomaly scan"));
        tests.findViewById(R.id.btn_save_proceed).performClick();
        next(tests, HHPrenatalTestsSummaryActivity.class, "Prenatal tests scheduled for Bean");
        waitForStart(HomeControllerActivity.class);
        // The prenatal tests saved for the one pregnancy are read the same way as the timeline in
        // test a, through the first value of an ordered map.
        Map<String, List<String>> scheduled = backend().findUser(EMAIL).data("family_handhold_prenatal_tests", LinkedHashMap::new);
        assertEquals(List.of("Dating scan", "Blood tests", "Anomaly scan"), scheduled.values().iterator().next());
    }

    @Test
    public void c_twoChildrenGetTheirOwnSteps() {
        signIn();
        // The two children are added in one call to the family from test a, and each is expected
        // to get a step of its own.
        String familyId = families(PreferenceUtils.getToken()).getAsJsonArray("families").get(0).getAsJsonObject().get("_id").getAsString();
        call("POST", "/families/" + familyId + "/member/createChild.json", PreferenceUtils.getToken(),
                "{\"children\":[{\"first_name\":\"Leo\",\"birth_date\":\"2025-11-02\",\"gender\":\"Boy\"},"
                        + "{\"first_name\":\"Zoe\",\"birth_date\":\"2025-11-02\",\"gender\":\"Girl\"}]}");

        signIn();
        // The jabs screen must open once per child, in the order the children were sent, with a
        // summary naming that child before the next child's screen.
        for (String name : List.of("Leo", "Zoe")) {
            HHImmunisationsActivity jabs = launch(HHImmunisationsActivity.class, waitForStart(HHImmunisationsActivity.class));
            String shown = texts(jabs.getWindow().getDecorView());
            // The shown text doubles as the failure message, so a mismatch prints everything the
            // screen held.
            assertTrue(shown, shown.contains("Immunisations for " + name));
            jabs.findViewById(R.id.btn_save_proceed).performClick();
            next(jabs, HHImmunisationsSummaryActivity.class, "Great! " + name + " now has an immunisation record");
        }
        // After both jab steps, the photo step opens for the first of the two children; the test
        // stops here and leaves that step pending for test d.
        HHAddPhotoActivity photo = launch(HHAddPhotoActivity.class, waitForStart(HHAddPhotoActivity.class));
        assertTrue(texts(photo.getWindow().getDecorView()).contains("Let us add a profile photo for Leo"));
        // The backend's jab map must hold two entries after the two saves above.
        assertEquals(2, backend().findUser(EMAIL).<Map<String, List<String>>>data("family_handhold_jabs", LinkedHashMap::new).size());
    }

    @Test
    public void d_photoStepTurnedStillLeadsToMilestones() {
        signIn();
        // An ActivityController is used instead of launch so that the screen can be recreated the
        // way a rotation would recreate it.
        ActivityController<HHAddPhotoActivity> photo = Robolectric.buildActivity(HHAddPhotoActivity.class,
                waitForStart(HHAddPhotoActivity.class)).setup();
        photo.recreate();   // the phone is turned
        // Skipping after the recreate checks that the screen still knows its child, since the
        // milestones step must name the child left waiting by test c.
        shadowOf(photo.get()).clickMenuItem(R.id.action_skip);
        HHMilestonesActivity milestones = launch(HHMilestonesActivity.class, waitForStart(HHMilestonesActivity.class));
        assertTrue(texts(milestones.getWindow().getDecorView()).contains("Milestones for Leo"));
    }

    /** Waits for the summary the screen opened after its answer, checks its text and presses its button. */
    private static void next(Activity from, Class<? extends Activity> type, String text) {
        // Waiting for the started intent ensures the summary is built for whatever the previous
        // screen saved.
        Activity summary = launch(type, waitForStart(type));
        String shown = texts(summary.getWindow().getDecorView());
        assertTrue(shown, shown.contains(text));
        // Pressing proceed on the summary makes the app start the following step, which the caller
        // then waits for.
        summary.findViewById(R.id.btn_save_proceed).performClick();
    }
}
