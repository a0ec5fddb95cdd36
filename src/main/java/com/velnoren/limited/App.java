package com.velnoren.limited;

import android.app.Application;
import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.utils.LogUtils;

import com.facebook.FacebookSdk;

import io.branch.referral.Branch;

/**
 * Application class. Holds the application context used by the static helpers, the shared Volley
 * queue and the in-memory signed-in state of this process.
 */
public class App extends Application {

    private static final String TAG = "App";

    private static App sInstance;
    private static Context sAppContext;

    /**
     * Lives only as long as the process; a fresh start is logged out until a login succeeds.
     */
    private static volatile boolean sIsLoggedIn = false;

    private RequestQueue mRequestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        // Set before anything else runs, since PreferenceUtils and EventLogger read it.
        sAppContext = getApplicationContext();

        // Facebook sign-in and sharing read their app id from the manifest.
        FacebookSdk.sdkInitialize(this);
        // Branch reads its key from the manifest; SplashActivity and logout use the instance.
        Branch.getAutoInstance(this);
    }

    public static App getInstance() {
        return sInstance;
    }

    public static Context getAppContext() {
        return sAppContext;
    }

    /**
     * Created on first use, on the application context so it outlives every activity.
     */
    public synchronized RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            // Spaces in a URL's query are sent as %20, as the device's HTTP stack does; a plain JVM sends them raw.
            mRequestQueue = Volley.newRequestQueue(getApplicationContext(), new HurlStack(url -> url.replace(" ", "%20")));
        }
        return mRequestQueue;
    }

    public void cancelPendingRequests(Object tag) {
        if (mRequestQueue != null) {
            mRequestQueue.cancelAll(tag);
        }
    }

    public static boolean isLoggedIn() {
        return sIsLoggedIn;
    }

    public static void setLoggedIn() {
        sIsLoggedIn = true;
    }

    public static void setLoggedOut() {
        sIsLoggedIn = false;
    }

    /**
     * Tells the server to end the session. The token header is taken when the request is built, so
     * this must run before the stored user data is deleted.
     */
    public static void logOutAPI() {
        String requestURL = ApiConfig.getApiBaseUrl() + "/users/user_sign_out.json?";

        LogUtils.LOGD(TAG, "RequestUrl : " + requestURL);

        RestProcessor.INSTANCE.doGet(requestURL,
                response -> LogUtils.LOGD(TAG, "ApiResponse : " + response),
                error -> LogUtils.LOGE(TAG, "VolleyError", error));
    }
}
