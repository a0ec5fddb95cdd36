package com.velnoren.limited.growth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.velnoren.limited.AppTest;
import com.velnoren.limited.Controllers.MainControllers.subscription.SubscriptionToolsListScreen;
import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.ToothChart.ToothChartPreviewActivity;
import com.velnoren.limited.R;

import org.junit.Test;

/** The tooth chart preview, opened as the manage-tools list opens it for a child without the tool. */
public class ToothChartPreviewTest extends AppTest {

    @Test
    public void previewShowsSampleChartAndOffersAllTools() {
        signIn();
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_MEMBER_ID", "child-1");
        bundle.putString("EXTRA_TOOL_ID", "tooth_chart");
        bundle.putBoolean("EXTRA_IS_SUBSCRIBED", false);
        ToothChartPreviewActivity preview = launch(ToothChartPreviewActivity.class,
                new Intent(app(), ToothChartPreviewActivity.class).putExtra("EXTRA_BUNDLE", bundle));
        idleFor(300);
        RecyclerView list = preview.findViewById(R.id.lv_tooth_chart);
        assertTrue(texts(list), texts(list).contains("Kid has grown 3 teeth"));
        list.scrollToPosition(1);
        idleFor(100);
        assertTrue(texts(list), texts(list).contains("Upper left canine"));
        preview.findViewById(R.id.tv_show_all_tools).performClick();
        assertEquals(SubscriptionToolsListScreen.class.getName(), shadowOf(preview).getNextStartedActivity().getComponent().getClassName());
    }
}
