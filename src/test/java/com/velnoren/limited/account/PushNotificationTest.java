/*
 * Feeds a data-only push message straight into the messaging service's onMessageReceived and
 * inspects what reaches the shadow NotificationManager. The test checks that one notification is
 * posted with the message's title, and that its content intent targets SplashActivity with the
 * flag marking an open from a notification.
 */
package com.velnoren.limited.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;
import com.velnoren.limited.App;
import com.velnoren.limited.AppTest;
import com.velnoren.limited.Controllers.GeneralControllers.Notification.VelnorenFirebaseMessagingService;
import com.velnoren.limited.Controllers.MainControllers.SingIn.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** A push message becomes a notification that opens the app's start. */
public class PushNotificationTest extends AppTest {

    @Test
    public void pushMessageIsShownAndOpensSplash() {
        // The test starts logged out, and in that state the tap is expected to lead to the splash
        // screen.
        App.setLoggedOut();
        VelnorenFirebaseMessagingService service = Robolectric.buildService(VelnorenFirebaseMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage.Builder("velnoren@fcm")
                .addData("title", "Check-up due").addData("body", "Sam's check-up is next week.").build());
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification is expected for a single message.
        assertEquals(1, shadowOf(manager).size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Check-up due", notification.extras.getString(Notification.EXTRA_TITLE));
        // getSavedIntent reads back the intent wrapped in the PendingIntent, so the tap's target
        // can be checked without sending it.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getBooleanExtra("EXTRA_FROM_NOTIFICATION", false));
    }
}
