/*
 * Signs in, drains the started activities, fills the singleton deep link data source with a
 * notification payload, marks the flow as coming from a deep link with source 1, then launches the
 * home screen and waits for it to start an activity. The data source is filled before the launch,
 * so the home screen finds the destination already set. The started screen must be the
 * notification screen, compared by class name.
 */
package com.velnoren.limited.account;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.velnoren.limited.AppTest;
import com.velnoren.limited.Controllers.MainControllers.DeeplinkController.DeeplinkDataSource;
import com.velnoren.limited.Controllers.MainControllers.Home.HomeControllerActivity;

import org.junit.Test;
import org.robolectric.Shadows;

/** A notification's deep link opens the screen it names once the home screen is up. */
public class DeeplinkTest extends AppTest {

    @Test
    public void notificationDeepLinkOpensNamedTool() {
        signIn();
        // Robolectric keeps one app-wide queue of started activities, so draining it leaves only
        // what the home screen starts.
        while (shadowOf(app()).getNextStartedActivity() != null) {
            // the screens the sign-in opened are not part of this flow
        }
        DeeplinkDataSource.getInstance().parseNotificationDeeplinkParams(
                "{\"destination_type\":\"user\",\"destination_name\":\"notification screen\",\"notification_type\":\"familycalendar\"}");
        DeeplinkDataSource.getInstance().setIsFlowFromDeepLink(true);
        DeeplinkDataSource.getInstance().setDeeplinkSource(1);
        HomeControllerActivity home = launch(HomeControllerActivity.class, new Intent(app(), HomeControllerActivity.class));
        // Peeking waits without consuming the intent; getNextStartedActivity then removes it.
        idleUntil(() -> Shadows.shadowOf(home).peekNextStartedActivity() != null);
        Intent opened = Shadows.shadowOf(home).getNextStartedActivity();
        assertNotNull(opened);
        org.junit.Assert.assertEquals("com.velnoren.limited.Controllers.GeneralControllers.Notification.NotificationActivity",
                opened.getComponent().getClassName());
    }
}
