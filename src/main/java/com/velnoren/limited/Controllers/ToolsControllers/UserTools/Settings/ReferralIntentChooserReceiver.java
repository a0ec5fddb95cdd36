/*
 * Receives the callback Android sends after the user picks a target in a share chooser, and
 * reports a completed referral share to the server. onReceive reads the chosen component, and only
 * a non-null choice triggers the GET to the referral log endpoint.
 */
package com.velnoren.limited.Controllers.ToolsControllers.UserTools.Settings;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.NetworkUtils;

public class ReferralIntentChooserReceiver extends BroadcastReceiver {
    private final String TAG = "ReferralIntentChooserReceiver";

    public ReferralIntentChooserReceiver() {
    }

    // Log Share Success
    @Override
    public void onReceive(Context context, Intent intent) {

        // The system sets EXTRA_CHOSEN_COMPONENT only when the chooser was started with a callback
        // IntentSender; without one the value is null and nothing is logged.
        ComponentName pickedShareComponent = (ComponentName)intent.getParcelableExtra(Intent.EXTRA_CHOSEN_COMPONENT);
        LogUtils.LOGD(TAG, "onReceive: " + pickedShareComponent);

        if (pickedShareComponent != null){
            logReferralEvent();
        }
    }

    private void logReferralEvent(){
        // Offline, the event is dropped silently; unlike the activities, this receiver shows no
        // alert.
        if (!NetworkUtils.isNetworkAvailable()) {
            return;
        }
        String mRequestUrl = ApiConfig.ENDPOINT_REFERRAL_LOG_EVENT;
        LogUtils.LOGD(TAG, "RequestUrl: " + mRequestUrl);
        // This call sends the basic auth header, and errors are logged rather than ignored.
        RestProcessor.INSTANCE.doGet(RestProcessor.BASIC_AUTH_HEADER, mRequestUrl,
                response -> LogUtils.LOGD(TAG, "Response: " +response),
                error -> LogUtils.LOGE(TAG, "VolleyError", error));
    }
}
