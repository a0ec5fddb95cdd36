/*
 * Checks the GP health-records screen against the stub backend. The first test opens it from home
 * through the member picker and switches category by tapping a card. The second holds the
 * categories request on Volley's network thread until the screen has been destroyed, so its answer
 * arrives with no screen to show it, and the test passes if the app keeps running.
 */
package com.velnoren.limited.gpservices;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.velnoren.limited.App;
import com.velnoren.limited.AppTest;
import com.velnoren.limited.Controllers.GPSoC.Common.GPMemberSelectActivity;
import com.velnoren.limited.Controllers.GPSoC.Common.GPPlaceHolderActivity;
import com.velnoren.limited.Controllers.GPSoC.HealthRecords.GPHealthRecordsController;
import com.velnoren.limited.Controllers.MainControllers.Home.HomeControllerActivity;
import com.velnoren.limited.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Health records, opened from home through the member picker: the categories of a linked member's record, the
 * first shown, another picked; the screen left before its categories arrive.
 */
public class HealthRecordsTest extends AppTest {

    @Test
    public void showCategoriesAndRecords() {
        signIn();
        String memberId = LinkedMember.link(EMAIL, c -> idleUntil(c));
        launch(HomeControllerActivity.class, new Intent(app(), HomeControllerActivity.class))
                .handleOpenToolSelection(memberId, "Health Records", "Health Records", "");
        LinkedMember.pickFirst(launch(GPMemberSelectActivity.class, waitForStart(GPMemberSelectActivity.class)), c -> idleUntil(c));
        GPPlaceHolderActivity records = launch(GPPlaceHolderActivity.class, waitForStart(GPPlaceHolderActivity.class));
        // The decor view covers every fragment, so texts finds the records wherever they are
        // shown.
        View root = records.getWindow().getDecorView();
        // The first category's records are shown without any tap.
        idleUntil(() -> texts(root).contains("Penicillin - rash"));
        assertTrue(texts(root).contains("Immunisations"));

        RecyclerView categories = records.findViewById(R.id.rcv_health_records);
        // Taps the second category; the click goes to the card view inside the row.
        categories.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.card_view_category).performClick();
        idleUntil(() -> texts(root).contains("MMR first dose"));
        // The first category's records are replaced, not added to.
        assertFalse(texts(root).contains("Penicillin - rash"));
    }

    @Test
    public void leaveBeforeTheCategoriesArrive() {
        AppCompatActivity host = signIn();
        String memberId = LinkedMember.link(EMAIL, c -> idleUntil(c));
        CountDownLatch left = new CountDownLatch(1);
        AtomicBoolean answered = new AtomicBoolean();
        // The categories answer comes once the user has left the screen.
        RequestQueue.RequestEventListener categories = (request, event) -> {
            if (request.getUrl().contains("/clinic/get_clinical_data.json")) {
                if (event == RequestQueue.RequestEvent.REQUEST_NETWORK_DISPATCH_STARTED) {
                    try {
                        // Bounded, so a run that never leaves the screen cannot block the shared
                        // queue indefinitely.
                        left.await(10, TimeUnit.SECONDS);
                    } catch (InterruptedException e) {
                        // Restores the interrupt flag that await cleared.
                        Thread.currentThread().interrupt();
                    }
                } else if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) {
                    answered.set(true);
                }
            }
        };
        App.getInstance().getRequestQueue().addRequestEventListener(categories);
        try {
            // Starts the records screen from host; the started intent is then built into a real
            // activity below.
            GPHealthRecordsController.getInstance().showHealthRecordsFragment(host, memberId, null, null, "EMIS");
            ActivityController<GPPlaceHolderActivity> records = Robolectric.buildActivity(GPPlaceHolderActivity.class,
                    shadowOf(host).getNextStartedActivity()).setup();
            records.get().onBackPressed();
            // Destroyed while the request is still held.
            records.pause().stop().destroy();
            left.countDown();
            // Only once the answer has finished can any late callback on the destroyed screen have
            // run.
            idleUntil(answered::get);
        } finally {
            // Releases the network thread even if a step above failed; a second countDown has no
            // effect.
            left.countDown();
            // The queue is shared, so the listener must not outlive this test.
            App.getInstance().getRequestQueue().removeRequestEventListener(categories);
        }
    }
}
