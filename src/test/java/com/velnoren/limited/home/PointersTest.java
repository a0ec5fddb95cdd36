package com.velnoren.limited.home;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ViewAnimator;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.RequestQueue;
import com.velnoren.limited.App;
import com.velnoren.limited.AppTest;
import com.velnoren.limited.Controllers.MainControllers.Home.HomeControllerActivity;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.Pointers.PointersParentFragment;
import com.velnoren.limited.R;

import org.junit.Test;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Pointers: the dashboard's priorities card opens the member's pointers; shortlisting one marks it
 * on the backend and lists it under the shortlisted tab; a first page lost to a connection error leaves the list
 * showing.
 */
public class PointersTest extends AppTest {

    /** The row of the list that shows text, or null. */
    private static View rowShowing(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void shortlistedPointerMovesToTheShortlistedTab() {
        signIn();
        HomeControllerActivity home = launch(HomeControllerActivity.class, new Intent(app(), HomeControllerActivity.class));
        idleUntil(() -> home.findViewById(R.id.rl_dashboard_priorities).getVisibility() == View.VISIBLE);
        ((RecyclerView) home.findViewById(R.id.rl_dashboard_priorities).findViewById(R.id.rcv_widget_items)).getChildAt(0).performClick();
        idleUntil(() -> home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof PointersParentFragment);
        View pointers = home.findViewById(R.id.container);
        ViewPager pages = pointers.findViewById(R.id.viewpager);
        RecyclerView all = pages.getChildAt(0).findViewById(R.id.lv_reference_all);
        idleUntil(() -> rowShowing(all, "Tummy time every day") != null);

        rowShowing(all, "Tummy time every day").findViewById(R.id.btn_shortlist).performClick();
        Map<String, String> states = backend().findUser(EMAIL).data("home_pointers", HashMap::new);
        idleUntil(() -> "shortlisted".equals(states.get("pointer-tummy-time")));

        pages.setCurrentItem(1);
        RecyclerView shortlisted = pages.getChildAt(1).findViewById(R.id.lv_reference_all);
        idleUntil(() -> rowShowing(shortlisted, "Tummy time every day") != null);
        assertEquals(1, states.size());
    }

    /** The user opens the pointers while the connection fails: the loading view gives way to the list. */
    @Test
    public void firstPageLostToAConnectionErrorStopsLoading() throws IOException {
        signIn();
        HomeControllerActivity home = launch(HomeControllerActivity.class, new Intent(app(), HomeControllerActivity.class));
        idleUntil(() -> home.findViewById(R.id.rl_dashboard_priorities).getVisibility() == View.VISIBLE);
        RequestQueue network = App.getInstance().getRequestQueue();
        network.stop();
        ((RecyclerView) home.findViewById(R.id.rl_dashboard_priorities).findViewById(R.id.rcv_widget_items)).getChildAt(0).performClick();
        idleUntil(() -> home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof PointersParentFragment);
        ViewPager pages = home.findViewById(R.id.container).findViewById(R.id.viewpager);
        ViewAnimator all = pages.getChildAt(0).findViewById(R.id.view_animator);
        // The first page's request goes to a port where nothing listens.
        failOnStart(1, "shortlisted=false");
        assertEquals(0, all.getDisplayedChild());
    }
}
