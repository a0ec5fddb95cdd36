/*
 * Sends intents through the app-wide LocalBroadcastManager, so they reach only receivers
 * registered in this process; callers use the shared INSTANCE.
 */
package com.velnoren.limited.utils;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.velnoren.limited.App;

public class LocalBroadcaster {

    public static final LocalBroadcaster INSTANCE = new LocalBroadcaster();

    public void sendLocalBroadcast(Intent intent) {
        LocalBroadcastManager.getInstance(App.getAppContext()).sendBroadcast(intent);
    }
}
