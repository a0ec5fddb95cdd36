/*
 * Wraps platform calls that only exist from newer API levels: reading colors, checking and
 * requesting runtime permissions, creating notification channels and setting view foregrounds.
 * Each wrapper forwards straight to the matching framework method. Its @RequiresApi annotation
 * passes the version check to the caller, who must guard each call with Build.VERSION.SDK_INT.
 */
package com.velnoren.limited.utils;

import android.app.NotificationChannel;
import android.graphics.drawable.Drawable;
import android.os.Build;

import androidx.annotation.RequiresApi;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.velnoren.limited.Controllers.MainControllers.AddChild.ChildToolsActivatedActivity;
import com.velnoren.limited.Controllers.RedbookScan.RedbookScanControllerActivity;
import com.velnoren.limited.Controllers.ToolsControllers.ActivatedTools.ActivatedToolsSummaryActivity;
import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.Measurements.FullScreenGraphActivity;
import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.Milestones.MilestonesFullGraphActivity;
import com.velnoren.limited.Controllers.ToolsControllers.PregnancyTools.PregnancyHealthCard.FullScreenPregGraphActivity;

/**
 * Wrappers for platform calls that need a newer API level.
 */
public final class ApiCompatHelper {

    /**
     * Context.getColor exists from API 23 and resolves the color against the activity's theme; the
     * other getColor overloads differ only in the activity type they accept.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public static int getColor(FragmentActivity fragmentActivity, int resId){
        return fragmentActivity.getColor(resId);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public static int getColor(ChildToolsActivatedActivity childToolsActivatedActivity, int resId){
        return childToolsActivatedActivity.getColor(resId);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public static int getColor(ActivatedToolsSummaryActivity activatedToolsSummaryActivity, int resId){
        return activatedToolsSummaryActivity.getColor(resId);
    }

    /**
     * Returns PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED for the permission; the three
     * overloads differ only in the activity type they accept.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public static int checkSelfPermission(FullScreenGraphActivity fullScreenGraphActivity, String permission){
        return fullScreenGraphActivity.checkSelfPermission(permission);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public static int checkSelfPermission(MilestonesFullGraphActivity milestonesFullGraphActivity, String permission){
        return milestonesFullGraphActivity.checkSelfPermission(permission);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public static int checkSelfPermission(FullScreenPregGraphActivity fullScreenPregGraphActivity, String permission){
        return fullScreenPregGraphActivity.checkSelfPermission(permission);
    }

    /**
     * Builds the channel object only; it has no effect until passed to
     * NotificationManager.createNotificationChannel, and channels exist from API 26.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static NotificationChannel createNotificationChannel(String channelId, CharSequence channelName, int importance){
        return new NotificationChannel(channelId, channelName, importance);
    }

    /**
     * View.setForeground is public for every view from API 23; the drawable is drawn over the
     * layout's content.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public static void setForeground(ConstraintLayout constraintLayout, Drawable drawable){
        constraintLayout.setForeground(drawable);
    }

    /**
     * The user's answer arrives later in the activity's onRequestPermissionsResult, carrying the
     * same requestCode.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public static void requestPermissions(RedbookScanControllerActivity currentActivity, String[] permissions, int requestCode){
        currentActivity.requestPermissions(permissions, requestCode);
    }

    /**
     * True when the user has denied the permission before without blocking further prompts, so an
     * explanation can be shown before asking again.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public static boolean shouldShowRequestPermissionRationale(RedbookScanControllerActivity currentActivity, String permission){
        return currentActivity.shouldShowRequestPermissionRationale(permission);
    }

}
