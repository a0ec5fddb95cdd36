/*
 * Starts the week-information screen directly with the extras the dashboard strip passes, and
 * reads its texts from the window's decor view. The tests move to the next week, tap next once
 * while offline, and open a week past the last one.
 */
package com.velnoren.limited.pregnancy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;

import com.velnoren.limited.Controllers.ToolsControllers.PregnancyTools.PregnancyWeekInfoScreenActivity;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.R;
import com.velnoren.limited.common.Families;

import org.junit.Test;

/**
 * Week information of a pregnancy, opened as the dashboard's week strip opens it; next moves a week on, also after
 * a next tapped offline, and a week past the last (43) opens the last, where next stops.
 */
public class PregnancyWeekInfoTest extends Families {

    /**
     * Signs in and launches the screen with its extras in a Bundle nested under EXTRA_BUNDLE.
     * EXTRA_PREGNANCY_WEEK stays 20 while EXTRA_WEEK_ID picks the week shown.
     */
    private static PregnancyWeekInfoScreenActivity open(int week) {
        String member = signInWithPregnancy();
        Bundle bundle = new Bundle();
        bundle.putInt("EXTRA_WEEK_ID", week);
        bundle.putInt("EXTRA_PREGNANCY_WEEK", 20);
        bundle.putString("EXTRA_MEMBER_ID", member);
        bundle.putString("EXTRA_PREGNANCY_ID", FamilyManager.INSTANCE.getPregnancyId(member));
        return launch(PregnancyWeekInfoScreenActivity.class,
                new Intent(app(), PregnancyWeekInfoScreenActivity.class).putExtra("EXTRA_BUNDLE", bundle));
    }

    @Test
    public void showsWeekThenNextWeek() {
        PregnancyWeekInfoScreenActivity info = open(27);
        View root = info.getWindow().getDecorView();
        // The week's title is awaited first, and then the body text of the same week is checked.
        idleUntil(() -> texts(root).contains("Your baby at 27 weeks"));
        assertTrue(texts(root).contains("Your baby is growing fast and starting to move about."));
        info.findViewById(R.id.iv_action_next).performClick();
        idleUntil(() -> texts(root).contains("Your baby at 28 weeks"));
        assertTrue(texts(root).contains("You may feel breathless or find it harder to sleep."));
    }

    @Test
    public void nextTappedOfflineLeavesTheWeekWhereItWas() {
        PregnancyWeekInfoScreenActivity info = open(27);
        View root = info.getWindow().getDecorView();
        idleUntil(() -> texts(root).contains("Your baby at 27 weeks"));
        ConnectivityManager connectivity = app().getSystemService(ConnectivityManager.class);
        // The current network info is saved so it can be put back after the offline tap.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // This tap comes with no network. After the network returns, one more tap lands on 28, not
        // 29, so the offline tap did not move the week.
        info.findViewById(R.id.iv_action_next).performClick();
        shadowOf(connectivity).setActiveNetworkInfo(online);
        info.findViewById(R.id.iv_action_next).performClick();
        idleUntil(() -> !texts(root).contains("Your baby at 27 weeks"));
        assertTrue(texts(root).contains("Your baby at 28 weeks"));
    }

    @Test
    public void weekPastTheLastOpensTheLastWhereNextStops() {
        // Week 45 is past the last, so the screen shows 43 with next hidden. Stepping back to 42
        // makes next visible again.
        PregnancyWeekInfoScreenActivity info = open(45);
        View root = info.getWindow().getDecorView();
        View next = info.findViewById(R.id.iv_action_next);
        idleUntil(() -> texts(root).contains("Your baby at 43 weeks"));
        assertEquals(View.INVISIBLE, next.getVisibility());
        info.findViewById(R.id.iv_action_previous).performClick();
        idleUntil(() -> texts(root).contains("Your baby at 42 weeks"));
        assertEquals(View.VISIBLE, next.getVisibility());
    }
}
