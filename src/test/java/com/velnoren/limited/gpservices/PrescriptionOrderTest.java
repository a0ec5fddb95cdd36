/*
 * Robolectric tests of the prescription order screen, driven by clicks against the backend that
 * AppTest provides, cover ordering, a failed order, leaving mid-request and rebinding rows.
 * openConfirmation builds the screen through an ActivityController and runs a caller's step before
 * the confirmation opens, so that tests can stop the shared Volley queue or drive the lifecycle.
 * Some tests stop and restart App's single RequestQueue or change the backend's records fixture in
 * place. Those changes are shared, so they are undone or narrowed to one listener.
 */
package com.velnoren.limited.gpservices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velnoren.limited.App;
import com.velnoren.limited.AppTest;
import com.velnoren.limited.Controllers.GPSoC.Prescriptions.PrescriptionsOrderControllerActivity;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Order a prescription: pick a repeat medicine, place the order, confirm it; the practice gets the request; leave
 * before the medicines arrive.
 */
public class PrescriptionOrderTest extends AppTest {

    @Test
    public void selectAndOrderMedicine() {
        signIn();
        String memberId = PreferenceUtils.getMemberId();
        // This test uses the signed-in user's own member and gives it a clinic record with full
        // access directly in the backend map, instead of linking a member.
        Map<String, JsonObject> clinics = backend().findUser(EMAIL).data("gp_clinics", ConcurrentHashMap::new);
        clinics.put(memberId, JsonParser.parseString("{\"clinic_link_state\": 3, \"clinic_details\": {"
                + "\"organization_uid\": \"org-b86001\", \"ods_code\": \"B86001\", \"title\": \"Riverside Medical Practice\","
                + "\"organization_type\": \"EMIS\", \"is_full_access\": true}}").getAsJsonObject());
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_MEMBER_ID", memberId);
        PrescriptionsOrderControllerActivity order = launch(PrescriptionsOrderControllerActivity.class,
                new Intent(app(), PrescriptionsOrderControllerActivity.class).putExtra("EXTRA_BUNDLE", bundle));
        View root = order.getWindow().getDecorView();
        idleUntil(() -> texts(root).contains("Salbutamol 100mcg inhaler"));

        RecyclerView medicines = order.findViewById(R.id.rcv_medicine_selection_list);
        // The first place-order click opens the confirmation with the GP message field, and the
        // second click sends the request.
        medicines.findViewHolderForAdapterPosition(0).itemView.performClick();
        order.findViewById(R.id.btn_prescriptions_place_order).performClick();
        idleFor(300);
        ((EditText) order.findViewById(R.id.et_message_for_gp)).setText("Running low");
        order.findViewById(R.id.btn_prescriptions_place_order).performClick();
        Map<String, List<JsonObject>> requests = backend().findUser(EMAIL).data("gp_prescription_requests", ConcurrentHashMap::new);
        idleUntil(() -> requests.containsKey(memberId) && !requests.get(memberId).isEmpty());
        // The course id that was selected comes back stored as MedicationCourseGuid of the first
        // requested course.
        assertEquals("course-salbutamol", requests.get(memberId).get(0).getAsJsonArray("requested_medication_courses")
                .get(0).getAsJsonObject().get("MedicationCourseGuid").getAsString());
    }

    /** The user confirms an order that the server turns down, and is told it failed. */
    @Test
    public void failedOrderTellsTheUser() {
        PrescriptionsOrderControllerActivity order = openConfirmation(() -> { }).get();
        View root = order.getWindow().getDecorView();
        // Ending the session on the backend makes the order call fail, so the app shows its
        // api_error text.
        backend().endSession(PreferenceUtils.getToken());
        order.findViewById(R.id.btn_prescriptions_place_order).performClick();
        String failed = app().getString(R.string.api_error);
        idleUntil(() -> texts(root).contains(failed));
        // The message field is still shown, so the user stays on the confirmation after the
        // failure.
        assertTrue(order.findViewById(R.id.et_message_for_gp).isShown());
    }

    /** The user confirms an order and goes back before a connection error answers it and the pharmacy look-up. */
    @Test
    public void confirmationLeftBeforeAConnectionErrorDoesNotCrash() throws IOException {
        // Stopping the queue before the confirmation leaves the pharmacy look-up and the order
        // request waiting, so the screen is closed before either answers.
        PrescriptionsOrderControllerActivity order = openConfirmation(() -> App.getInstance().getRequestQueue().stop()).get();
        order.findViewById(R.id.btn_prescriptions_place_order).performClick();
        order.onBackPressed();
        idleFor(300);
        // Both requests go to a port where nothing listens.
        failOnStart(2, "get_user_nominated_pharmacy", "request_prescription");
    }

    /** The user confirms an order and leaves the app before it is placed; back in the app, the order shows confirmed. */
    @Test
    public void orderPlacedWhileTheAppIsAwayShowsConfirmedOnReturn() {
        ActivityController<PrescriptionsOrderControllerActivity> controller = openConfirmation(() -> { });
        PrescriptionsOrderControllerActivity order = controller.get();
        RequestQueue network = App.getInstance().getRequestQueue();
        // With the queue stopped, the click only queues the order. The screen is then paused and
        // stopped, as if the app were left.
        network.stop();
        order.findViewById(R.id.btn_prescriptions_place_order).performClick();
        controller.pause().stop();
        boolean[] placed = new boolean[1];
        // A one-element array lets the lambda record the result. The |= keeps it true once the
        // order's request has finished, whatever requests finish after it.
        RequestQueue.RequestFinishedListener<Object> arrived = request -> placed[0] |= request.getUrl().contains("request_prescription");
        network.addRequestFinishedListener(arrived);
        network.start();
        idleUntil(() -> placed[0]);
        // The listener is removed because the queue belongs to the App instance and outlives this
        // test.
        network.removeRequestFinishedListener(arrived);

        controller.restart().start().resume().postResume();
        idleUntil(() -> order.findViewById(R.id.tv_prescription_order_confirmed) != null);
        // On return, the confirmed view shows with no fragment left on the back stack.
        assertEquals(0, order.getSupportFragmentManager().getBackStackEntryCount());
    }

    /**
     * Signs in, opens a linked member's order, picks the first medicine and goes on to the confirmation, where a message
     * for the GP is typed; the given step runs just before the confirmation opens.
     */
    private static ActivityController<PrescriptionsOrderControllerActivity> openConfirmation(Runnable beforeConfirmation) {
        signIn();
        String memberId = LinkedMember.link(EMAIL, c -> idleUntil(c));
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_MEMBER_ID", memberId);
        // Built through a controller, so callers get both the screen and control of its lifecycle.
        ActivityController<PrescriptionsOrderControllerActivity> controller = Robolectric.buildActivity(PrescriptionsOrderControllerActivity.class,
                new Intent(app(), PrescriptionsOrderControllerActivity.class).putExtra("EXTRA_BUNDLE", bundle)).setup();
        PrescriptionsOrderControllerActivity order = controller.get();
        RecyclerView medicines = order.findViewById(R.id.rcv_medicine_selection_list);
        idleUntil(() -> medicines.findViewHolderForAdapterPosition(0) != null);
        medicines.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The step runs after the medicine is picked and before place order, so a stopped queue
        // holds every call the confirmation makes.
        beforeConfirmation.run();
        order.findViewById(R.id.btn_prescriptions_place_order).performClick();
        idleFor(300);
        ((EditText) order.findViewById(R.id.et_message_for_gp)).setText("Running low");
        return controller;
    }

    /** Closed before its medicines arrive, the screen's list answer does not crash the app. */
    @Test
    public void selectionLeftBeforeItsCoursesDoesNotCrash() {
        signIn();
        String memberId = LinkedMember.link(EMAIL, c -> idleUntil(c));
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_MEMBER_ID", memberId);
        // The screen goes through its whole lifecycle up to destroy before the medicine list can
        // answer.
        Robolectric.buildActivity(PrescriptionsOrderControllerActivity.class,
                new Intent(app(), PrescriptionsOrderControllerActivity.class).putExtra("EXTRA_BUNDLE", bundle))
                .create().start().resume().pause().stop().destroy();
        // The 500 ms pause lets the list answer arrive after destroy. The test passes if nothing
        // throws.
        idleFor(500);
    }

    /** A row bound again to a course with no dosage shows no dose of the course it showed before. */
    @Test
    public void reboundRowShowsNoEarlierDose() {
        signIn();
        String memberId = LinkedMember.link(EMAIL, c -> idleUntil(c));
        // The second course in the backend's records fixture gets an empty dosage. It is the
        // shared fixture object, so the finally block puts the old value back for other tests.
        JsonObject cetirizine = backend().data("gpservices_records.json").getAsJsonObject().getAsJsonArray("courses").get(1).getAsJsonObject();
        String dosage = cetirizine.get("Dosage").getAsString();
        cetirizine.addProperty("Dosage", "");
        try {
            Bundle bundle = new Bundle();
            bundle.putString("EXTRA_MEMBER_ID", memberId);
            PrescriptionsOrderControllerActivity order = launch(PrescriptionsOrderControllerActivity.class,
                    new Intent(app(), PrescriptionsOrderControllerActivity.class).putExtra("EXTRA_BUNDLE", bundle));
            RecyclerView medicines = order.findViewById(R.id.rcv_medicine_selection_list);
            // Waiting for row 1 ensures that both rows are bound before row 0's holder is reused.
            idleUntil(() -> medicines.findViewHolderForAdapterPosition(1) != null);
            RecyclerView.ViewHolder row = medicines.findViewHolderForAdapterPosition(0);
            // Binding row 0's holder to position 1, which the test takes to be the course blanked
            // above, must clear the dose shown for the first course.
            medicines.getAdapter().bindViewHolder(row, 1);
            assertEquals("", ((TextView) row.itemView.findViewById(R.id.tv_medicine_dose)).getText().toString());
        } finally {
            cetirizine.addProperty("Dosage", dosage);
        }
    }
}
