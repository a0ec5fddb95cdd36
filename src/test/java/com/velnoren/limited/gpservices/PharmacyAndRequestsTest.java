/*
 * Robolectric tests drive the prescription screens by clicking views and waiting with idleUntil or
 * fixed idleFor pauses, then check the backend's per-user maps ("gp_pharmacy_nominations",
 * "gp_prescription_requests", "gp_clinics"), keyed by member id. Results started for another
 * screen are not returned on their own, so one test hands the order's result back to the list
 * screen by hand. The tests share state: the PrescriptionsOrderManager singleton is reset where an
 * earlier flow may still hold a pharmacy, and one test removes its member's backend entries so
 * that they don't carry over.
 */
package com.velnoren.limited.gpservices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.velnoren.limited.AppTest;
import com.velnoren.limited.Controllers.GPSoC.Common.GPMemberSelectActivity;
import com.velnoren.limited.Controllers.GPSoC.Prescriptions.ManagePrescriptionsActivity;
import com.velnoren.limited.Controllers.GPSoC.Prescriptions.PrescriptionsOrderControllerActivity;
import com.velnoren.limited.Controllers.GPSoC.Prescriptions.PrescriptionsOrderManager;
import com.velnoren.limited.Controllers.MainControllers.Home.HomeControllerActivity;
import com.velnoren.limited.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Prescriptions, opened from home through the member picker: while ordering, nominate a pharmacy found by
 * postcode and then change it; the order's request is listed on the prescriptions screen and cancelled there.
 */
public class PharmacyAndRequestsTest extends AppTest {

    @Test
    public void nominatePharmacyOrderAndCancelRequest() {
        // With two linked members, home goes to the member picker rather than straight to
        // prescriptions. The nomination and request maps are fetched first so that the conditions
        // below can poll them as the app's calls fill them.
        signIn();
        String memberId = LinkedMember.link(EMAIL, c -> idleUntil(c));
        Map<String, JsonObject> nominations = backend().findUser(EMAIL).data("gp_pharmacy_nominations", ConcurrentHashMap::new);
        Map<String, List<JsonObject>> requests = backend().findUser(EMAIL).data("gp_prescription_requests", ConcurrentHashMap::new);
        LinkedMember.addChild(c -> idleUntil(c));
        launch(HomeControllerActivity.class, new Intent(app(), HomeControllerActivity.class))
                .handleOpenToolSelection(memberId, "Prescriptions", "Prescriptions", "");
        LinkedMember.pickFirst(launch(GPMemberSelectActivity.class, waitForStart(GPMemberSelectActivity.class)), c -> idleUntil(c));
        ManagePrescriptionsActivity manage = launch(ManagePrescriptionsActivity.class, waitForStart(ManagePrescriptionsActivity.class));
        // A newly linked member has no prescriptions, so the empty layout shows, and its reorder
        // button starts an order.
        idleUntil(() -> manage.findViewById(R.id.layout_no_prescriptions).isShown());

        manage.findViewById(R.id.btn_no_data_reorder).performClick();
        PrescriptionsOrderControllerActivity order = next(manage, PrescriptionsOrderControllerActivity.class);
        // The first medicine is selected, and place order then moves on to the step that has the
        // edit-GP action.
        tapRow(order, R.id.rcv_medicine_selection_list, 0);
        order.findViewById(R.id.btn_prescriptions_place_order).performClick();
        idleUntil(() -> order.findViewById(R.id.tv_action_edit_gp) != null);
        for (int row = 0; row < 2; row++) {
            order.findViewById(R.id.tv_action_edit_gp).performClick();
            idleUntil(() -> order.findViewById(R.id.et_gp_post_search) != null);
            EditText postcode = order.findViewById(R.id.et_gp_post_search);
            postcode.setText("LS1 4AP");
            postcode.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            tapRow(order, R.id.rcv_gp_practice_links, row);
            order.findViewById(R.id.btn_proceed).performClick();
            idleUntil(() -> order.findViewById(R.id.btn_confirm) != null);
            order.findViewById(R.id.btn_confirm).performClick();
            String nacsCode = row == 0 ? "FA101" : "FA102";
            // Each pass waits until the backend holds the nomination it just confirmed, so the
            // next pass starts from a stored nomination.
            idleUntil(() -> nominations.containsKey(memberId) && nominations.get(memberId).get("NacsCode").getAsString().equals(nacsCode));
        }
        // The confirmation step appears only after the second nomination and shows the nominated
        // pharmacy's name.
        idleUntil(() -> order.findViewById(R.id.et_message_for_gp) != null
                && texts(order.findViewById(R.id.fragment_container)).contains("Park Lane Chemist"));

        ((EditText) order.findViewById(R.id.et_message_for_gp)).setText("Running low");
        order.findViewById(R.id.btn_prescriptions_place_order).performClick();
        // The first click sends exactly one request, which the size check of 1 catches. The second
        // click, after a pause, closes the order screen.
        idleUntil(() -> requests.containsKey(memberId) && requests.get(memberId).size() == 1);
        idleFor(200);
        order.findViewById(R.id.btn_prescriptions_place_order).performClick();
        assertTrue(order.isFinishing());
        // Robolectric does not deliver activity results, so the order's result code and intent are
        // passed to the list screen together with the intent it started.
        shadowOf(manage).receiveResult(shadowOf(manage).getNextStartedActivityForResult().intent,
                shadowOf(order).getResultCode(), shadowOf(order).getResultIntent());
        idleUntil(() -> texts(manage.findViewById(R.id.rcv_prescriptions_list)).contains("Salbutamol 100mcg inhaler"));

        RecyclerView list = manage.findViewById(R.id.rcv_prescriptions_list);
        // Tapping the request's details opens another order screen, which is the one the cancel
        // button acts on.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_prescription_order_details).performClick();
        PrescriptionsOrderControllerActivity details = next(manage, PrescriptionsOrderControllerActivity.class);
        details.findViewById(R.id.btn_action_cancel).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(details::isFinishing);
        // Cancelling empties the member's request list, but the nomination stays on the second
        // pharmacy.
        assertTrue(requests.get(memberId).isEmpty());
        assertEquals("FA102", nominations.get(memberId).get("NacsCode").getAsString());
    }

    /** Runs before nominatePharmacyOrderAndCancelRequest adds a child: with one member, home opens their prescriptions. */
    @Test
    public void singleMemberGoesStraightToPrescriptions() {
        signIn();
        String memberId = LinkedMember.link(EMAIL, c -> idleUntil(c));
        launch(HomeControllerActivity.class, new Intent(app(), HomeControllerActivity.class))
                .handleOpenToolSelection(memberId, "Prescriptions", "Prescriptions", "");
        // The member id has to reach the prescriptions screen inside the EXTRA_BUNDLE bundle, the
        // same way the other tests pass it in.
        assertEquals(memberId, waitForStart(ManagePrescriptionsActivity.class).getBundleExtra("EXTRA_BUNDLE").getString("EXTRA_MEMBER_ID"));
    }

    /** A request's details show the member's nominated pharmacy, and still do once the screen is turned. */
    @Test
    public void requestDetailsKeepTheNominatedPharmacyWhenTurned() {
        signIn();
        String memberId = LinkedMember.link(EMAIL, c -> idleUntil(c));
        // The nomination and the request are set up through the API, with no UI steps, so that the
        // test starts at the list.
        call("PUT", "/clinic/pharmacy/update_pharmacy_nomination.json?member_id=" + memberId, null,
                "{\"request_data\": {\"NacsCode\": \"FA101\", \"Postcode\": \"LS1 6BZ\"}}");
        call("POST", "/clinic/prescribing/request_prescription.json?member_id=" + memberId, null,
                "{\"medication_course_ids\": [{\"id\": \"course-salbutamol\", \"type\": \"Repeat\"}], \"request_comment\": \"Running low\"}");
        PrescriptionsOrderManager.getInstance().reset();   // a flow that another test left open
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_MEMBER_ID", memberId);
        // The list is opened directly for the member, with the id in EXTRA_BUNDLE.
        ManagePrescriptionsActivity manage = launch(ManagePrescriptionsActivity.class,
                new Intent(app(), ManagePrescriptionsActivity.class).putExtra("EXTRA_BUNDLE", bundle));
        RecyclerView list = manage.findViewById(R.id.rcv_prescriptions_list);
        idleUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_prescription_order_details).performClick();
        // The details screen is built from the intent the list started, through a controller, so
        // that it can be recreated later.
        ActivityController<PrescriptionsOrderControllerActivity> details =
                Robolectric.buildActivity(PrescriptionsOrderControllerActivity.class, shadowOf(manage).getNextStartedActivity()).setup();
        idleUntil(() -> texts(details.get().findViewById(R.id.fragment_container)).contains("Kirkgate Pharmacy"));
        // The other test starts from a member with no request and no nomination.
        backend().findUser(EMAIL).<Map<String, List<JsonObject>>>data("gp_prescription_requests", ConcurrentHashMap::new).remove(memberId);
        backend().findUser(EMAIL).<Map<String, JsonObject>>data("gp_pharmacy_nominations", ConcurrentHashMap::new).remove(memberId);

        // The backend no longer has the nomination, so the name can survive recreation only
        // through the screen's own kept state.
        details.recreate();
        idleFor(200);
        String shown = texts(details.get().findViewById(R.id.fragment_container));
        // The shown text is the failure message, so a failure prints what the screen showed.
        assertTrue(shown, shown.contains("Kirkgate Pharmacy"));
        details.get().onBackPressed();
    }

    /** A new postcode search after a pharmacy was picked clears the pick, and with it the way on. */
    @Test
    public void searchingAgainClearsThePickedPharmacy() {
        signIn();
        String memberId = LinkedMember.link(EMAIL, c -> idleUntil(c));
        // The helper leaves the order on the pharmacy search with the first result picked, which
        // shows the proceed button.
        PrescriptionsOrderControllerActivity order = pickFirstPharmacyNearLS1(memberId);
        EditText postcode = order.findViewById(R.id.et_gp_post_search);
        assertTrue(order.findViewById(R.id.btn_proceed).isShown());

        postcode.setText("LS1 2QE");
        postcode.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Searching a new postcode has to hide proceed again, because the pick is cleared.
        idleUntil(() -> !order.findViewById(R.id.btn_proceed).isShown());
    }

    /** A nomination the practice turns down is not kept, and the confirmation stays on screen. */
    @Test
    public void refusedNominationIsNotKept() {
        signIn();
        String memberId = LinkedMember.link(EMAIL, c -> idleUntil(c));
        PrescriptionsOrderManager.getInstance().reset();   // a flow that another test left open
        PrescriptionsOrderControllerActivity order = pickFirstPharmacyNearLS1(memberId);
        // Proceed leads to the confirmation. The clinic is switched to limited access only after
        // that, so that just the nomination call is refused.
        order.findViewById(R.id.btn_proceed).performClick();
        idleFor(200);
        backend().findUser(EMAIL).<Map<String, JsonObject>>data("gp_clinics", ConcurrentHashMap::new).get(memberId)
                .getAsJsonObject("clinic_details").addProperty("is_full_access", false);
        order.findViewById(R.id.btn_confirm).performClick();
        idleUntil(() -> texts(order.getWindow().getDecorView()).contains("You don't have access to this GP service."));
        // The refused nomination leaves the order manager with no pharmacy, and the confirm button
        // stays so the user can try again.
        assertTrue(PrescriptionsOrderManager.getInstance().getPharmacyModel() == null);
        assertTrue(order.findViewById(R.id.btn_confirm).isShown());
    }

    /** From the member's order, a change of pharmacy: the first one found for LS1 4AP, ticked. */
    private static PrescriptionsOrderControllerActivity pickFirstPharmacyNearLS1(String memberId) {
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_MEMBER_ID", memberId);
        // The order screen is started directly for the member. The pauses below let each click's
        // screen appear before the next step.
        PrescriptionsOrderControllerActivity order = launch(PrescriptionsOrderControllerActivity.class,
                new Intent(app(), PrescriptionsOrderControllerActivity.class).putExtra("EXTRA_BUNDLE", bundle));
        tapRow(order, R.id.rcv_medicine_selection_list, 0);
        order.findViewById(R.id.btn_prescriptions_place_order).performClick();
        idleFor(200);
        // The edit-GP action opens the postcode search that the text field belongs to.
        order.findViewById(R.id.tv_action_edit_gp).performClick();
        idleFor(200);
        EditText postcode = order.findViewById(R.id.et_gp_post_search);
        postcode.setText("LS1 4AP");
        postcode.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        tapRow(order, R.id.rcv_gp_practice_links, 0);
        return order;
    }

    /**
     * Waits until the list exists and the row is bound before clicking it, then pauses 200 ms so
     * that the click's effects can settle.
     */
    private static void tapRow(android.app.Activity activity, int listId, int row) {
        idleUntil(() -> activity.findViewById(listId) != null
                && ((RecyclerView) activity.findViewById(listId)).findViewHolderForAdapterPosition(row) != null);
        ((RecyclerView) activity.findViewById(listId)).findViewHolderForAdapterPosition(row).itemView.performClick();
        idleFor(200);
    }
}
