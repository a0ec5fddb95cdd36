/*
 * Drives the tooth chart preview through the app's own path. A ten-month-old boy is signed in, and
 * home's drawer opens his manage-tools list. The Tooth Chart row's preview action then starts the
 * preview activity. The test checks the member and tool ids the preview receives in its
 * EXTRA_BUNDLE, the sample rows it lists, and that its show-all-tools link starts the subscription
 * tools list.
 */
package com.velnoren.limited.growth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.velnoren.limited.Controllers.MainControllers.Home.HomeControllerActivity;
import com.velnoren.limited.Controllers.MainControllers.subscription.SubscriptionToolsListScreen;
import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.ToothChart.ToothChartPreviewActivity;
import com.velnoren.limited.R;

import org.junit.Test;

import java.time.LocalDate;

/** The tooth chart preview, opened from the manage-tools list of a child who hasn't the tool turned on. */
public class ToothChartPreviewTest extends GrowthHome {

    @Test
    public void previewShowsSampleChartAndOffersAllTools() {
        // The birth date ten months back gives the boy an age at which the tooth chart applies;
        // the returned id is checked later against what the preview receives.
        String childId = MeasurementsTest.signInWithBoy(LocalDate.now().minusMonths(10));
        HomeControllerActivity home = launch(HomeControllerActivity.class, new Intent(app(), HomeControllerActivity.class));
        drawerRow(home, childId, "Manage tools").findViewById(R.id.menu_link_manage_tools_layout).performClick();
        // The manage-tools list is added after the tap, so the test waits until its view exists
        // before searching its rows.
        idleUntil(() -> home.findViewById(R.id.itemlist) != null);
        View previewAction = row(home.findViewById(R.id.itemlist), "Tooth Chart").findViewById(R.id.tv_previewTool);
        assertEquals(View.VISIBLE, previewAction.getVisibility());
        previewAction.performClick();
        // The click only records the start; launch builds the preview activity from that recorded
        // intent so its screen can be inspected.
        ToothChartPreviewActivity preview = launch(ToothChartPreviewActivity.class, waitForStart(ToothChartPreviewActivity.class));
        Bundle bundle = preview.getIntent().getBundleExtra("EXTRA_BUNDLE");
        assertEquals(childId, bundle.getString("EXTRA_MEMBER_ID"));
        assertEquals("tool-tooth-chart", bundle.getString("EXTRA_TOOL_ID"));

        // Gives the sample chart time to be bound before its rows' text is read.
        idleFor(300);
        RecyclerView list = preview.findViewById(R.id.lv_tooth_chart);
        assertTrue(texts(list), texts(list).contains("Kid has grown 3 teeth"));
        // A RecyclerView binds only the rows it lays out, so the list is scrolled before looking
        // for a tooth named in a later row.
        list.scrollToPosition(1);
        idleFor(100);
        assertTrue(texts(list), texts(list).contains("Upper left canine"));
        preview.findViewById(R.id.tv_show_all_tools).performClick();
        // The tap is checked through the intent the preview started, without launching the
        // subscription screen.
        assertEquals(SubscriptionToolsListScreen.class.getName(), shadowOf(preview).getNextStartedActivity().getComponent().getClassName());
    }
}
