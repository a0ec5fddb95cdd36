package com.velnoren.limited.home;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.velnoren.limited.AppTest;
import com.velnoren.limited.Controllers.MainControllers.Home.HealthCareServicesPopupActivity;
import com.velnoren.limited.Controllers.MainControllers.Home.HomeControllerActivity;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.Pointers.PointersParentFragment;
import com.velnoren.limited.R;

import org.junit.Test;

/**
 * Home dashboard: after sign-in the home tab loads the signed-in member's dashboard and shows its
 * widgets; the priorities card opens the pointers it counts and "more" on the guidance widget
 * opens the guidance tab; the healthcare services card opens the GP services, of which only managing the clinic
 * works before a clinic is linked.
 */
public class HomeDashboardTest extends AppTest {
    @Test
    public void dashboardShowsTheMembersWidgets() {
        signIn();
        HomeControllerActivity home = launch(HomeControllerActivity.class, new Intent(app(), HomeControllerActivity.class));
        idleUntil(() -> home.findViewById(R.id.rl_dashboard_guidance_widget).getVisibility() == View.VISIBLE);
        String shown = texts(home.findViewById(R.id.ll_dashboard_widgets_parent_layout));
        assertTrue(shown, shown.contains("2 new pointers"));
        assertTrue(shown, shown.contains("Have a healthy diet in pregnancy"));
        assertTrue(shown, shown.contains("Early pregnancy"));
        assertTrue(shown, shown.contains("Find NHS services near you"));

        View card = ((RecyclerView) home.findViewById(R.id.rl_dashboard_priorities)
                .findViewById(R.id.rcv_widget_items)).getChildAt(0);
        card.performClick();
        idleUntil(() -> home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof PointersParentFragment);
    }

    @Test
    public void guidanceMoreOpensTheGuidanceTab() {
        signIn();
        HomeControllerActivity home = launch(HomeControllerActivity.class, new Intent(app(), HomeControllerActivity.class));
        idleUntil(() -> home.findViewById(R.id.rl_dashboard_guidance_widget).getVisibility() == View.VISIBLE);
        RecyclerView guidance = home.findViewById(R.id.rl_dashboard_guidance_widget).findViewById(R.id.rcv_widget_items);
        guidance.scrollToPosition(guidance.getAdapter().getItemCount() - 1);
        idleFor(200);
        guidance.getChildAt(guidance.getChildCount() - 1).performClick();
        idleUntil(() -> ((ViewPager) home.findViewById(R.id.viewpager)).getCurrentItem() == 2);
        idleUntil(() -> texts(home.findViewById(R.id.rootview_guidance_nhs)).contains("NHS vaccinations and when to have them"));
    }

    @Test
    public void healthCareServicesOpenOnlyTheActiveServices() {
        signIn();
        HomeControllerActivity home = launch(HomeControllerActivity.class, new Intent(app(), HomeControllerActivity.class));
        View services = home.findViewById(R.id.rl_dashboard_health_care_services_widget);
        idleUntil(() -> services.getVisibility() == View.VISIBLE);
        services.performClick();
        HealthCareServicesPopupActivity popup = next(home, HealthCareServicesPopupActivity.class);
        RecyclerView grid = popup.findViewById(R.id.rcv_healthcare_services_list);
        idleUntil(() -> grid.getChildCount() == 5);
        assertTrue(texts(grid), texts(grid).contains("Prescriptions"));
        while (shadowOf(app()).getNextStartedActivity() != null) {
            // only what the cards start counts
        }
        grid.getChildAt(2).findViewById(R.id.card_dashboard_health_care_widget_card).performClick();
        assertNull(shadowOf(popup).getNextStartedActivity());
        grid.getChildAt(0).findViewById(R.id.card_dashboard_health_care_widget_card).performClick();
        assertNotNull(shadowOf(popup).getNextStartedActivity());
    }
}
