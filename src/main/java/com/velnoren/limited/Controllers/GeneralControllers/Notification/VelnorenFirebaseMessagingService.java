/*
 * Turns Firebase Cloud Messaging callbacks into local system notifications. On a new token, the
 * service saves it and hands it to the event logger and to server registration. On a message, it
 * takes title, body and deep-link parameters from the data payload, or from the notification
 * payload when there is no data. sendNotification picks the activity to open from the login state
 * and whether a deep link is present. It wraps that activity in a PendingIntent whose request code
 * is also the notification id. createNotificationChannel makes sure the shared channel exists
 * before the notification is posted.
 */
package com.velnoren.limited.Controllers.GeneralControllers.Notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.velnoren.limited.App;
import com.velnoren.limited.Controllers.MainControllers.Home.HomeControllerActivity;
import com.velnoren.limited.Controllers.MainControllers.LaunchManage.LaunchManageController;
import com.velnoren.limited.Controllers.MainControllers.SingIn.SplashActivity;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.EventLogger;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.PreferenceUtils;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;

import java.util.HashMap;
import java.util.Map;

public class VelnorenFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = "VelnorenFCMService";

    /**
     * Called when a new FCM token is issued. Stores the token and registers it
     * with the event logger and the server.
     */
    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        LogUtils.LOGD(TAG, "Refreshed token: " + token);
        PreferenceUtils.saveFirebaseInstanceToken(token);
        EventLogger.INSTANCE.setPushNotificationsRegistrationId(null, token);
        Utils.sendRegistrationToServer();
    }

    /**
     * Message Received.
     *
     * @param remoteMessage the remote message
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        LogUtils.LOGD(TAG, "From: " + remoteMessage.getFrom());
        // Fallbacks when the payload lacks a field: the title becomes the app name, the body an
        // empty string, and the deep link stays null.
        String title = getString(R.string.app_name);
        String message = "";
        String deepLinkParams = null;

        // Any non-empty data payload wins outright, so the notification block is ignored even when
        // the data has no title or body and the defaults remain.
        if (remoteMessage.getData() != null && remoteMessage.getData().size() > 0) {
            Log.i(TAG, "Message data payload: " + remoteMessage.getData());
            if (StringUtils.isNotEmpty(remoteMessage.getData().get("title"))) {
                title = remoteMessage.getData().get("title");
            }
            // Only null is rejected here, so an empty "deeplink_params" string is kept.
            // sendNotification then takes the deep-link routing branch (null check) but attaches
            // no EXTRA_DEEP_LINK (isNotEmpty check).
            if (remoteMessage.getData().get("deeplink_params") != null) {
                deepLinkParams = remoteMessage.getData().get("deeplink_params");
            }

            if (StringUtils.isNotEmpty(remoteMessage.getData().get("body"))) {
                message = remoteMessage.getData().get("body");
            }

        } else if (remoteMessage.getNotification() != null) {
            LogUtils.LOGD(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
            if (StringUtils.isNotEmpty(remoteMessage.getNotification().getTitle())) {
                title = remoteMessage.getNotification().getTitle();
            }
            if (StringUtils.isNotEmpty(remoteMessage.getNotification().getBody())) {
                message = remoteMessage.getNotification().getBody();
            }
        }
        sendNotification(title, message, deepLinkParams);
    }

    /**
     * Send notification.
     *
     * @param messageBody the message body
     */
    private void sendNotification(String title, String messageBody, String deeplinkparams) {
        // Routing: logged in goes to HomeControllerActivity. Logged out with a deep link goes to
        // LaunchManageController, and logged out without one goes to SplashActivity.
        // NEW_TASK|CLEAR_TASK is set in every case except logged in without a deep link.
        Intent intent = new Intent(this, SplashActivity.class);
        if (App.isLoggedIn()) {
            intent = new Intent(this, HomeControllerActivity.class);
            if (null != deeplinkparams) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }
        } else {
            if (null != deeplinkparams) {
                intent = new Intent(this, LaunchManageController.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }

        }
        // Set on every notification tap, so the target activity can tell this launch apart from a
        // normal start.
        intent.putExtra("EXTRA_FROM_NOTIFICATION", true);
        if (StringUtils.isNotEmpty(deeplinkparams)) {
            intent.putExtra("EXTRA_DEEP_LINK", deeplinkparams);
        }
        LogUtils.LOGD(TAG, "Notification Deeplinkparams : " + deeplinkparams);
        // The millisecond clock is cast to int, keeping the low 32 bits, so the value can be
        // negative. It serves as both request code and notification id. Each notification
        // therefore gets its own PendingIntent and does not replace an earlier notification's
        // extras or entry. Two messages in the same millisecond would share both.
        int requestID = (int) System.currentTimeMillis();
        LogUtils.LOGD(TAG, "NotificationID : " + requestID);
        PendingIntent pendingIntent;
        // From Android 12 (S), a PendingIntent must declare mutability, so FLAG_IMMUTABLE is added
        // only there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getActivity(this, requestID, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(this, requestID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        // The title becomes the channel description, so each message rewrites the description of
        // the single shared channel. Below Android O this is null, since channels do not exist
        // there.
        String channelId = createNotificationChannel(title);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId)
                .setSmallIcon(getNotificationIcon())
                .setContentText(messageBody)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setColor(Color.parseColor("#ffac252a"))
                .setContentIntent(pendingIntent);
        notificationBuilder.setTicker(title);
        notificationBuilder.setContentTitle(title);
        // BigTextStyle lets the expanded notification show the whole body instead of one truncated
        // line, with the app name as summary.
        notificationBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(messageBody).setBigContentTitle(title).setSummaryText(getString(R.string.app_name)));
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.notify(requestID /* ID of notification */, notificationBuilder.build());
        }
    }

    @SuppressWarnings({"unchecked", "Convert2Diamond"})
    private Map<String, Object> convertRemoteMessageToMap(RemoteMessage remoteMessage) {
        Map<String, Object> objectMap = new HashMap<String, Object>();
        if (remoteMessage != null) {
            for (Map.Entry<String, String> entry : remoteMessage.getData().entrySet()) {
                if (!"deeplink_params".equalsIgnoreCase(entry.getKey())) {
                    objectMap.put(entry.getKey(), entry.getValue());
                }
            }
        }
        return objectMap;
    }

    /**
     * The channel id is fixed, so every notification posts to one channel. Re-creating an existing
     * channel updates only its name and description, while the importance set here applies only
     * when the channel is first created.
     */
    private String createNotificationChannel(String description) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            String channelId = "velnoren_push_notification";
            CharSequence channelName = getString(R.string.app_name);
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, importance);
            notificationChannel.setDescription(description);
            notificationChannel.enableVibration(true);
            // VISIBILITY_PRIVATE keeps the message content hidden on a secure lock screen.
            notificationChannel.setLockscreenVisibility(NotificationCompat.VISIBILITY_PRIVATE);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(notificationChannel);
            return channelId;
        }
        return null;
    }


    private int getNotificationIcon() {
        return R.drawable.ic_velnoren_notification;
    }
}
