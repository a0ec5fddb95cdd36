package com.velnoren.limited.utils;

import android.content.Intent;

import com.velnoren.limited.App;
import com.velnoren.limited.Controllers.GPSoC.Authenticate.ReAuthScreenActivity;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.Settings.UserInfoManager;
import com.velnoren.limited.Model.GeneralModels.UserInfo.UserInfoModel;

import java.util.Timer;
import java.util.TimerTask;

/*
 *  This class is singleton instance which monitor the app idle time if user do not interact with the app
 *  When the idle timeout elapses and re-authentication is required, the user confirms the password again
 */
public class AppIdleTimeoutTimer {

    private static AppIdleTimeoutTimer sInstance = null;

    private Timer idleTimer;

    private boolean isIdleTimerRunning = false;
    private boolean isIdleTimerExpired = false;

    private AppIdleTimeoutTimer() {

    }

    public static AppIdleTimeoutTimer getInstance() {
        synchronized(AppIdleTimeoutTimer.class) {
            if (sInstance == null) {
                sInstance = new AppIdleTimeoutTimer();
            }
        }
        // The lock only guards creation; every caller gets the same instance once it exists.
        return sInstance;
    }

    //This method will be invoked when timer expires
    public void handleOnIdleTimerExpired() {

        // Re-authentication also requires a logged-in user and a re-authentication requirement
        // still in force when the timer fires, so a change made after scheduling is honoured.
        if (isIdleTimerExpired && App.isLoggedIn()) {

            if (UserInfoManager.INSTANCE.getUserInfo() != null
                    && UserInfoManager.INSTANCE.getUserInfo().getUser() != null
                    && UserInfoManager.INSTANCE.getUserInfo().getUser().isReAuthenticationRequired()
                    && !PreferenceUtils.isReAuthScreenShown()) {
                // The re-authentication screen asks for the password again over the app; NEW_TASK is
                // needed because the app context is not an activity.
                Intent intent = new Intent(App.getAppContext(), ReAuthScreenActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                App.getAppContext().startActivity(intent);
            }
        }
    }

    public void resetIdleTimer() {
        // Stopping first cancels the old Timer thread so only one pending task can ever fire.
        stopIdleTimer();
        startIdleTimer();
    }

    //Start a new idle timer; the task is only scheduled when a timeout applies
    public void startIdleTimer() {
        long idleTimeout = getIdleTimeout();
        // A Timer is created even when no task is scheduled, so a later stop still has something
        // to cancel.
        idleTimer = new Timer();
        if (idleTimeout > 0) {
            idleTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // The flag is set before the handler runs because the handler does nothing
                    // unless it is true.
                    isIdleTimerExpired = true;
                    handleOnIdleTimerExpired();
                }
            }, idleTimeout );
            isIdleTimerRunning = true;
            isIdleTimerExpired = false;
        }
    }

    public void stopIdleTimer() {
        if (idleTimer != null) {
            idleTimer.cancel();
            idleTimer.purge();
            isIdleTimerRunning = false;
            isIdleTimerExpired = false;
        }
    }

    public boolean isIdleTimerRunning() {
        return isIdleTimerRunning;
    }

    private long getIdleTimeout() {

        // Zero means no timeout applies, and startIdleTimer then schedules nothing.
        long idleTimeout = 0;
        UserInfoModel userInfo = UserInfoManager.INSTANCE.getUserInfo();
        if (userInfo != null && UserInfoManager.INSTANCE.getUserInfo().getUser() != null &&
                UserInfoManager.INSTANCE.getUserInfo().getUser().isReAuthenticationRequired()) {
            // The timeout is in seconds and converted to milliseconds, e.g. 300 becomes 300000 ms
            // (5 minutes).
            idleTimeout = UserInfoManager.INSTANCE.getUserInfo().getUser().getReAuthTimeoutTime() * 1000L;
            // fall back to 15 minutes
            if (idleTimeout <= 0)
                idleTimeout = IConstants.DEFAULT_APP_INTERACTION_TIMEOUT_IN_MILLI;
        }

        return idleTimeout;
    }

    public boolean isIdleTimerExpired() {
        return isIdleTimerExpired;
    }

}
