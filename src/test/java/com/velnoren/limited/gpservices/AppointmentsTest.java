/*
 * Exercises the GP appointments screens in Robolectric against the stub backend's per-member
 * appointment lists. Each test first links the signed-in member through LinkedMember. The main
 * test adds a child so that home routes through the member picker, books an appointment by tapping
 * the first doctor, purpose and slot, then cancels the first listed one, checking the backend list
 * after each change. Other tests enter the screens directly with an EXTRA_BUNDLE holding the
 * member id, check how a start time is shown, and close booking before its answer to show no crash
 * follows; tapFirstRow is the shared wait-then-tap step for the lists.
 */
package com.velnoren.limited.gpservices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.velnoren.limited.AppTest;
import com.velnoren.limited.Controllers.GPSoC.BookAppointment.BookAppointmentControllerActivity;
import com.velnoren.limited.Controllers.GPSoC.BookAppointment.BookAppointmentRequestManager;
import com.velnoren.limited.Controllers.GPSoC.BookAppointment.ManageAppointmentsActivity;
import com.velnoren.limited.Controllers.GPSoC.Common.GPMemberSelectActivity;
import com.velnoren.limited.Controllers.MainControllers.Home.HomeControllerActivity;
import com.velnoren.limited.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Appointments, opened from home through the member picker: book one (doctor, purpose, slot, confirm) from the
 * list; open one and cancel it; close booking before its answer.
 */
public class AppointmentsTest extends AppTest {

    @Test
    public void bookAndCancelAppointments() {
        signIn();
        String memberId = LinkedMember.link(EMAIL, c -> idleUntil(c));
        // Live backend store of each member's appointments; the counts checked below are read from
        // it.
        Map<String, List<JsonObject>> booked = backend().findUser(EMAIL).data("gp_appointments", ConcurrentHashMap::new);
        // A second member makes home open the picker instead of going straight to the
        // appointments.
        LinkedMember.addChild(c -> idleUntil(c));
        launch(HomeControllerActivity.class, new Intent(app(), HomeControllerActivity.class))
                .handleOpenToolSelection(memberId, "Appointments", "Appointments", "");
        LinkedMember.pickFirst(launch(GPMemberSelectActivity.class, waitForStart(GPMemberSelectActivity.class)), c -> idleUntil(c));
        ManageAppointmentsActivity manage = launch(ManageAppointmentsActivity.class, waitForStart(ManageAppointmentsActivity.class));
        // The list has loaded the member's existing appointments before booking starts.
        idleUntil(() -> texts(manage.findViewById(R.id.rcv_appointments_list)).contains("Dr Tom Ellis"));

        manage.findViewById(R.id.btn_book_appointment).performClick();
        BookAppointmentControllerActivity book = next(manage, BookAppointmentControllerActivity.class);
        tapFirstRow(book, R.id.rcv_doctor_selection_list);
        // The purpose list is filled only after a doctor is picked, so the wait covers the view,
        // its adapter and at least one item.
        idleUntil(() -> book.findViewById(R.id.rcv_purpose_selection_list) != null
                && ((RecyclerView) book.findViewById(R.id.rcv_purpose_selection_list)).getAdapter() != null
                && ((RecyclerView) book.findViewById(R.id.rcv_purpose_selection_list)).getAdapter().getItemCount() > 0);
        View purposes = (View) book.findViewById(R.id.rcv_purpose_selection_list).getParent();
        // With items present, the empty-state label must stay hidden.
        assertFalse(purposes.findViewById(R.id.tv_no_content).isShown());
        tapFirstRow(book, R.id.rcv_purpose_selection_list);
        tapFirstRow(book, R.id.rcv_select_time_slot);
        book.findViewById(R.id.btn_done_book_appointment).performClick();
        // Lets the summary replace the slot picker before its text is read.
        idleFor(200);
        // The summary names the doctor picked from the first row.
        assertTrue(texts(book.findViewById(R.id.fragment_container)).contains("Dr Priya Shah"));
        book.findViewById(R.id.btn_confirm_book_appointment).performClick();
        // The member starts with two appointments, so three means the booking reached the backend
        // and was appended, which is why index 2 is read next.
        idleUntil(() -> booked.get(memberId).size() == 3);
        JsonObject appointment = booked.get(memberId).get(2);
        // The expected id joins the first doctor's key, tomorrow's date and 0900, so the first
        // slot offered is tomorrow at 09:00.
        assertEquals("doc-shah-" + LocalDate.now().plusDays(1) + "-0900", appointment.get("appointment_id").getAsString());
        assertEquals("Review", appointment.get("purpose").getAsString());
        // After confirming, the same screen shows the booked appointment with a cancel action.
        idleUntil(() -> book.findViewById(R.id.btn_action_cancel_appointment) != null);

        book.onBackPressed();
        assertTrue(book.isFinishing());
        // Robolectric does not route activity results by itself, so the booking screen's result is
        // handed to the list screen by hand, as a finished startActivityForResult would deliver
        // it.
        shadowOf(manage).receiveResult(shadowOf(manage).getNextStartedActivityForResult().intent,
                shadowOf(book).getResultCode(), shadowOf(book).getResultIntent());
        RecyclerView list = manage.findViewById(R.id.rcv_appointments_list);
        // Waits for the reloaded list's five rows and a laid-out first row before tapping.
        idleUntil(() -> list.getAdapter().getItemCount() == 5 && list.findViewHolderForAdapterPosition(0) != null);
        // Read before cancelling, to check afterwards that exactly this appointment went; this
        // relies on the list's first row being the backend's first stored entry.
        String first = booked.get(memberId).get(0).get("appointment_id").getAsString();
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        BookAppointmentControllerActivity details = next(manage, BookAppointmentControllerActivity.class);
        details.findViewById(R.id.btn_action_cancel_appointment).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(details::isFinishing);
        // The details screen closes with RESULT_OK once the backend has cancelled.
        assertEquals(Activity.RESULT_OK, shadowOf(details).getResultCode());
        // Back to the two appointments from before the booking, and none of them is the cancelled
        // one.
        assertEquals(2, booked.get(memberId).size());
        assertTrue(booked.get(memberId).stream().noneMatch(a -> a.get("appointment_id").getAsString().equals(first)));
    }

    @Test
    public void appointmentAtHalfPastTwelveShowsPm() {
        signIn();
        String memberId = LinkedMember.link(EMAIL, c -> idleUntil(c));
        // Listing first makes the backend hold this member's appointments, so the entry edited
        // below exists.
        call("GET", "/clinic/book_appointment/list_user_appointment.json?member_id=" + memberId, null, null);
        JsonObject appointment = backend().findUser(EMAIL).<Map<String, List<JsonObject>>>data("gp_appointments", ConcurrentHashMap::new)
                .get(memberId).get(0);
        // half past twelve here, as the backend sends it (UTC)
        appointment.addProperty("start_time", LocalDate.now().plusDays(3).atTime(12, 30).atZone(ZoneId.systemDefault())
                .withZoneSameInstant(ZoneOffset.UTC).format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'")));
        Bundle picked = new Bundle();
        picked.putString("EXTRA_MEMBER_ID", memberId);
        // Opened directly with the bundle the picker would hand over, skipping home.
        ManageAppointmentsActivity manage = launch(ManageAppointmentsActivity.class,
                new Intent(app(), ManageAppointmentsActivity.class).putExtra("EXTRA_BUNDLE", picked));
        tapFirstRow(manage, R.id.rcv_appointments_list);
        BookAppointmentControllerActivity details = next(manage, BookAppointmentControllerActivity.class);
        // The noon hour must read PM; for example at UTC+1 the backend sends 11:30Z and the screen
        // converts it back to 12:30 PM.
        assertEquals("12:30 PM", ((TextView) details.findViewById(R.id.tv_time)).getText().toString());
        details.onBackPressed();
    }

    /** Runs before bookAndCancelAppointments adds a child: with one member, home opens that member's appointments. */
    @Test
    public void singleMemberGoesStraightToAppointments() {
        signIn();
        String memberId = LinkedMember.link(EMAIL, c -> idleUntil(c));
        launch(HomeControllerActivity.class, new Intent(app(), HomeControllerActivity.class))
                .handleOpenToolSelection(memberId, "Appointments", "Appointments", "");
        // The member id arrives in the started intent's bundle with no picker screen in between.
        assertEquals(memberId, waitForStart(ManageAppointmentsActivity.class).getBundleExtra("EXTRA_BUNDLE").getString("EXTRA_MEMBER_ID"));
    }

    /** Booking closed right after Confirm: the booking's answer opens nothing and the app runs on. */
    @Test
    public void bookingLeftBeforeItsAnswerDoesNotCrash() {
        signIn();
        String memberId = LinkedMember.link(EMAIL, c -> idleUntil(c));
        Map<String, List<JsonObject>> booked = backend().findUser(EMAIL).data("gp_appointments", ConcurrentHashMap::new);
        Bundle picked = new Bundle();
        picked.putString("EXTRA_MEMBER_ID", memberId);
        // Kept as a controller so the screen can be destroyed on demand right after confirming.
        ActivityController<BookAppointmentControllerActivity> book = Robolectric.buildActivity(BookAppointmentControllerActivity.class,
                new Intent(app(), BookAppointmentControllerActivity.class).putExtra("EXTRA_BUNDLE", picked)).setup();
        tapFirstRow(book.get(), R.id.rcv_doctor_selection_list);
        tapFirstRow(book.get(), R.id.rcv_purpose_selection_list);
        tapFirstRow(book.get(), R.id.rcv_select_time_slot);
        book.get().findViewById(R.id.btn_done_book_appointment).performClick();
        idleFor(200);
        book.get().findViewById(R.id.btn_confirm_book_appointment).performClick();
        // Destroyed before the booking's answer arrives, so that answer is handled with no live
        // screen.
        book.pause().stop().destroy();
        // The booking still reaches the backend; the wait ends when a stored entry carries
        // booking_uid, as the new booking does.
        idleUntil(() -> booked.containsKey(memberId) && booked.get(memberId).stream().anyMatch(a -> a.has("booking_uid")));
        // Gives the answer time to be delivered to the destroyed screen; a crash there would fail
        // the test.
        idleFor(300);
        // the next booking starts afresh, on the practice's own appointments
        booked.remove(memberId);
        // The request manager is a singleton, so its booking state would otherwise carry into
        // later tests.
        BookAppointmentRequestManager.getInstance().reset();
    }

    /** Waits for the list's first row and taps it. */
    private static void tapFirstRow(Activity activity, int listId) {
        // Rows are bound asynchronously; a null holder means the first row is not laid out yet.
        idleUntil(() -> activity.findViewById(listId) != null
                && ((RecyclerView) activity.findViewById(listId)).findViewHolderForAdapterPosition(0) != null);
        ((RecyclerView) activity.findViewById(listId)).findViewHolderForAdapterPosition(0).itemView.performClick();
        // Gives the screen time to react to the tap before the caller's next step.
        idleFor(200);
    }
}
