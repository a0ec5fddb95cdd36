/*
 * Checks that home starts the walkthrough only on the first home launch after sign-in, and that
 * the walkthrough steps through its three tip layouts in a fixed order. The counting helper drains
 * Robolectric's queue of started activities, so each call counts only the starts since the
 * previous call. The paging part launches the walkthrough directly, with calendar sync turned on
 * beforehand, so that skipping the last tip can be seen to turn it off.
 */
package com.velnoren.limited.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.velnoren.limited.AppTest;
import com.velnoren.limited.Controllers.MainControllers.Home.HomeControllerActivity;
import com.velnoren.limited.Controllers.MainControllers.Home.WalkThroughScreensActivity;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.PreferenceUtils;

import org.junit.Test;

/**
 * Walkthrough: the first home screen after sign-in starts the tips once; they page from home to the
 * left menu to calendar sync, and skipping the last one leaves calendar sync off and closes them.
 */
public class WalkThroughTest extends AppTest {

    /** How many of the activities started so far are the walkthrough. */
    private static int walkThroughsStarted() {
        int count = 0;
        Intent started;
        // Draining the queue means a second call returns 0 unless something new was started;
        // getComponent() is assumed non-null for every queued intent.
        while ((started = shadowOf(app()).getNextStartedActivity()) != null) {
            count += WalkThroughScreensActivity.class.getName().equals(started.getComponent().getClassName()) ? 1 : 0;
        }
        return count;
    }

    private static View shownTip(WalkThroughScreensActivity tips) {
        // The ids are checked in paging order, and the first visible one is returned, or null if
        // none is visible.
        for (int id : new int[]{R.id.layout_tool_tip_home, R.id.layout_tool_tip_left_menu, R.id.layout_tool_tip_manage_calendar}) {
            if (tips.findViewById(id).getVisibility() == View.VISIBLE) {
                return tips.findViewById(id);
            }
        }
        return null;
    }

    @Test
    public void tipsPageThroughOnceAfterSignIn() {
        signIn();
        // Discards starts made during sign-in so the next count covers only the first home launch.
        walkThroughsStarted();
        launch(HomeControllerActivity.class, new Intent(app(), HomeControllerActivity.class));
        assertEquals(1, walkThroughsStarted());
        launch(HomeControllerActivity.class, new Intent(app(), HomeControllerActivity.class));
        // A second home launch in the same sign-in must not start the walkthrough again.
        assertEquals(0, walkThroughsStarted());

        // Turned on first so the check at the end shows that skipping the calendar tip switched it
        // off.
        PreferenceUtils.setCalendarSyncEnabled(true);
        WalkThroughScreensActivity tips = launch(WalkThroughScreensActivity.class, new Intent(app(), WalkThroughScreensActivity.class));
        assertEquals(R.id.layout_tool_tip_home, shownTip(tips).getId());
        shownTip(tips).findViewById(R.id.btn_got_it).performClick();
        assertEquals(R.id.layout_tool_tip_left_menu, shownTip(tips).getId());
        // Skip on the left-menu tip advances to the calendar tip instead of closing, as the next
        // two assertions show.
        shownTip(tips).findViewById(R.id.skip).performClick();
        assertEquals(R.id.layout_tool_tip_manage_calendar, shownTip(tips).getId());
        assertFalse(tips.isFinishing());
        shownTip(tips).findViewById(R.id.skip).performClick();
        assertTrue(tips.isFinishing());
        assertFalse(PreferenceUtils.isCalendarSyncEnabled());
    }
}
