/*
 * Drives two signed-in account flows against the stub backend: opening the notification list and
 * tapping its first entry, and signing out. Both tests begin with signIn() and then read state
 * back through backend() and PreferenceUtils. The list test empties the queue of started
 * activities first, so the later getNextStartedActivity call sees only the screen the tap opens.
 * firstItem skips rows that are not notifications by checking their view type.
 */
package com.velnoren.limited.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.velnoren.limited.AppTest;
import com.velnoren.limited.Controllers.GeneralControllers.Notification.NotificationActivity;
import com.velnoren.limited.Controllers.MainControllers.Home.HomeControllerActivity;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.PreferenceUtils;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;

import org.junit.Test;

/** The notification list of a signed-in user, and signing out. */
public class NotificationTest extends AppTest {

    @Test
    public void listsTheUsersNotifications() {
        signIn();
        // The loop body is empty on purpose: each call removes one queued started intent, and the
        // loop ends when the queue is empty.
        while (shadowOf(app()).getNextStartedActivity() != null) {
            // the screens the sign-in opened are not part of this flow
        }
        NotificationActivity activity = launch(NotificationActivity.class, null);
        RecyclerView list = activity.findViewById(R.id.rcv_notifications);
        // Requiring more than two items means the list's content has arrived from the backend
        // before any scrolling.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 2);
        list.scrollToPosition(firstItem(list));
        idleUntil(() -> texts(list).contains("Welcome to Velnoren!"));
        // The first notification row is expected to be the welcome entry checked above, and
        // tapping it opens home with the family type.
        list.findViewHolderForAdapterPosition(firstItem(list)).itemView.performClick();
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeControllerActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("family", home.getStringExtra("EXTRA_NOTIFICATION_TYPE"));
    }

    /** The adapter position of the first notification (a blank header may come first). */
    private static int firstItem(RecyclerView list) {
        // Returns the first position whose view type is 0; for example, with a header at 0 and
        // notifications at 1 to 3, it returns 1.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (list.getAdapter().getItemViewType(i) == 0) {
                return i;
            }
        }
        throw new AssertionError("no notification in the list");
    }

    @Test
    public void signOutClearsTheSession() {
        signIn();
        String token = PreferenceUtils.getToken();
        Utils.logOutUser();
        // A non-empty signed_out list on the user shows that the sign-out request reached the
        // backend.
        idleUntil(() -> !backend().findUser(EMAIL).data("account.signed_out", java.util.ArrayList::new).isEmpty());
        assertTrue(StringUtils.isEmpty(PreferenceUtils.getToken()));
        // The token captured before sign-out must be the one the backend recorded, not merely some
        // token.
        assertTrue(backend().findUser(EMAIL).data("account.signed_out", java.util.ArrayList::new).contains(token));
        assertNull("the session ended with the sign-out", backend().userForToken(token));
    }
}
