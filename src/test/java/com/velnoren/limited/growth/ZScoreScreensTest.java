/*
 * Runs the z-score screen and its preview as fragments placed by host into a bare
 * AppCompatActivity. The first two tests check what each shows for the boy's data or for the
 * sample. The rest exercise failure paths on the real Volley queue: a proxy pointed at a closed
 * port, a stopped queue restarted after the screen is destroyed, and a session ended on the
 * backend. Tests that change the process-wide proxy or the queue's listeners undo this in finally
 * blocks, so later tests in the run see the normal network.
 */
package com.velnoren.limited.growth;

import static com.velnoren.limited.growth.MeasurementsTest.chartData;
import static com.velnoren.limited.growth.MeasurementsTest.childPoints;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.ViewAnimator;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.android.volley.RequestQueue;
import com.velnoren.limited.App;
import com.velnoren.limited.AppTest;
import com.velnoren.limited.Controllers.MainControllers.SingIn.Controllers;
import com.velnoren.limited.Controllers.MainControllers.subscription.SubscriptionToolsListScreen;
import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.Measurements.AddMeasurementActivity;
import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.Measurements.ZScoreFragment;
import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.Measurements.ZScorePreviewFragment;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.time.LocalDate;

/**
 * The z-score screen and its preview as fragments. Nothing in the app opens them, so each is put into a plain
 * activity with the arguments it reads, as Controllers.startFragment puts its sibling ZScoreInfoFragment.
 */
public class ZScoreScreensTest extends AppTest {

    /**
     * Creates a fresh resumed AppCompatActivity, gives the fragment the member id, tool id and
     * identifier as arguments, and adds it through Controllers.startFragment. After 100 ms of
     * idling it returns the fragment's view. The arguments must be set before startFragment,
     * because the fragment reads them once it is attached.
     */
    private static View host(String memberId, Fragment fragment) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Bundle args = new Bundle();
        args.putString("EXTRA_MEMBER_ID", memberId);
        args.putString("EXTRA_TOOL_ID", "zscore");
        args.putString("EXTRA_TOOL_IDENTIFIER", "Z score");
        fragment.setArguments(args);
        Controllers.startFragment(activity, fragment, false);
        idleFor(100);
        return fragment.getView();
    }

    @Test
    public void zScoresOfTheChildsRecordsWithChartAndPointers() throws Exception {
        String childId = MeasurementsTest.signInWithBoy(LocalDate.now().minusMonths(8));
        // Posts weight 6 and height 70 for today, so the screen has one value flagged below range
        // and one within it.
        call("POST", "/health/add_parameter.json", PreferenceUtils.getToken(), "{\"member_id\":\"" + childId
                + "\",\"date\":\"" + LocalDate.now() + "\",\"weight\":\"6\",\"height\":\"70\"}");
        View page = host(childId, ZScoreFragment.init(null));
        ViewGroup pointers = page.findViewById(R.id.ll_pointers_parent_layout);
        // Two pointers are expected for the two measurements; their count is the signal that the
        // details have arrived.
        idleUntil(() -> pointers.getChildCount() == 2);
        // The label must show a negative value with two decimals, for example "Current z-score:
        // -3.12".
        assertTrue(((TextView) page.findViewById(R.id.txtlbl_zscore)).getText().toString().matches("Current z-score: -\\d\\.\\d\\d"));
        assertEquals("The weight is below the normal range.\nTalk to your health visitor about the weight.",
                texts(page.findViewById(R.id.rl_z_score_analysis_weight)));
        assertEquals("The height is within the normal range.", texts(page.findViewById(R.id.rl_z_score_analysis_height)));
        assertTrue(texts(pointers).contains("Your child's weight is below the normal range for their age"));
        // The child's first chart point is today's weight of 6. Its x of 8 matches the eight
        // months between the birth date and the measurement.
        assertEquals(6f, childPoints(page.findViewById(R.id.chart)).get(0).getY(), 0);
        assertEquals(8f, childPoints(page.findViewById(R.id.chart)).get(0).getX(), 0);

        ((RadioButton) page.findViewById(R.id.rb_height)).setChecked(true);
        // Checking Height redraws the chart, so the same first point now carries the height of 70.
        assertEquals(70f, childPoints(page.findViewById(R.id.chart)).get(0).getY(), 0);
        page.findViewById(R.id.fabbutton).performClick();
        // The add button must start AddMeasurementActivity for the same child.
        assertEquals(childId, waitForStart(AddMeasurementActivity.class).getStringExtra("EXTRA_MEMBER_ID"));
    }

    @Test
    public void previewShowsTheSampleLockedAndOffersAllTools() throws Exception {
        String childId = MeasurementsTest.signInWithBoy(LocalDate.now().minusMonths(8));
        // The preview shows the sample data in place of the boy's records, as the following sample
        // texts confirm.
        View page = host(childId, ZScorePreviewFragment.init(null));
        assertEquals("Mike's z-score classification", texts(page.findViewById(R.id.tv_child_z_score_classification)));
        assertEquals("Mike is of normal weight.", texts(page.findViewById(R.id.rl_z_score_analysis_weight)));
        // The sample holds three pointers and seven chart data sets.
        assertEquals(3, ((ViewGroup) page.findViewById(R.id.ll_pointers_parent_layout)).getChildCount());
        assertEquals(7, chartData(page.findViewById(R.id.chart)).getDataSets().size());
        // Switching measurements is locked in the preview, and the sample indicator is shown over
        // the graph.
        assertFalse(page.findViewById(R.id.rb_weight).isEnabled());
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_graph_sample_indicator).getVisibility());

        page.findViewById(R.id.ll_zscore_subscription).findViewById(R.id.tv_show_all_tools).performClick();
        // The show-all-tools link must pass a family id to the subscription list.
        assertTrue(waitForStart(SubscriptionToolsListScreen.class).hasExtra("EXTRA_FAMILY_ID"));
    }

    /** The user opens the z-scores while the connection fails, and the screen leaves its loading view. */
    @Test
    public void zScoresWhoseConnectionFailsStopLoading() throws IOException {
        String childId = MeasurementsTest.signInWithBoy(LocalDate.now().minusMonths(8));
        int port;
        // Binding port 0 gets a free loopback port. Closing the socket at once leaves that port
        // with no listener, so every connection to it is refused.
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = closed.getLocalPort();
        }
        // A one-element array lets the listener lambda set a flag the test can read.
        boolean[] failed = new boolean[1];
        // Set once any finished request's URL contains get_zscore_detail; the |= keeps it true
        // however many requests finish afterwards.
        RequestQueue.RequestFinishedListener<Object> arrived = request -> failed[0] |= request.getUrl().contains("get_zscore_detail");
        RequestQueue network = App.getInstance().getRequestQueue();
        ProxySelector direct = ProxySelector.getDefault();
        // Routes all connections through a proxy at the closed port, so the z-score request fails
        // to connect instead of reaching the stub.
        ProxySelector.setDefault(ProxySelector.of(new InetSocketAddress(InetAddress.getLoopbackAddress(), port)));
        try {
            network.addRequestFinishedListener(arrived);
            View page = host(childId, ZScoreFragment.init(null));
            // Volley reports a failed request as finished too, so the flag also fires on the
            // connection error.
            idleUntil(() -> failed[0]);
            assertEquals(0, ((ViewAnimator) page.findViewById(R.id.view_animator)).getDisplayedChild());
        } finally {
            // The default proxy and the listener are process-wide state, so both are restored
            // whatever the assertions did.
            ProxySelector.setDefault(direct);
            network.removeRequestFinishedListener(arrived);
        }
    }

    /** The user leaves the z-scores before they arrive, and the app goes on without a crash. */
    @Test
    public void zScoresLeftBeforeTheyArriveDoNotCrash() {
        String childId = MeasurementsTest.signInWithBoy(LocalDate.now().minusMonths(8));
        boolean[] arrived = new boolean[1];
        RequestQueue.RequestFinishedListener<Object> finished = request -> arrived[0] |= request.getUrl().contains("get_zscore_detail");
        RequestQueue network = App.getInstance().getRequestQueue();
        // With the queue stopped, the z-score request stays queued while the screen is built and
        // destroyed.
        network.stop();
        ActivityController<AppCompatActivity> screen = Robolectric.buildActivity(AppCompatActivity.class).setup();
        Bundle args = new Bundle();
        args.putString("EXTRA_MEMBER_ID", childId);
        // Only the member id is given; the fragment is created with these arguments through init.
        Controllers.startFragment(screen.get(), ZScoreFragment.init(args), false);
        shadowOf(Looper.getMainLooper()).idle();
        // The activity is destroyed before any response can reach the fragment.
        screen.pause().stop().destroy();
        // The listener is added only now, so the flag reflects the late request that outlives the
        // screen.
        network.addRequestFinishedListener(finished);
        try {
            network.start();
            // The test passes once that request completes without anything throwing into the
            // destroyed screen.
            idleUntil(() -> arrived[0]);
        } finally {
            network.removeRequestFinishedListener(finished);
        }
    }

    /** The user taps Height on z-scores that the server refused, and the screen stays open. */
    @Test
    public void zScoresThatFailedToLoadSwitchToHeight() {
        String childId = MeasurementsTest.signInWithBoy(LocalDate.now().minusMonths(8));
        // Ending the session makes the backend refuse the token the app still holds, so the
        // z-score request fails.
        backend().endSession(PreferenceUtils.getToken());
        View page = host(childId, ZScoreFragment.init(null));
        ViewAnimator loading = page.findViewById(R.id.view_animator);
        // The animator's return to child 0 is the sign the refused load has been handled.
        idleUntil(() -> loading.getDisplayedChild() == 0);
        ((RadioButton) page.findViewById(R.id.rb_height)).setChecked(true);
        // Even with no data, checking Height must still switch the measurement title to the height
        // string.
        assertEquals(app().getString(R.string.height), ((TextView) page.findViewById(R.id.txtlbl_measurement_title)).getText().toString());
    }
}
