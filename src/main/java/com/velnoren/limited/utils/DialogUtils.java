/*
 * Shows one blocking progress dialog at a time from a static slot; showing a new one first
 * dismisses the current one. The activity that showed it is held weakly, so the static reference
 * does not keep that activity alive. Dismissal checks that same stored activity, so it only works
 * while that activity is alive and not finishing.
 */
package com.velnoren.limited.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.velnoren.limited.App;
import com.velnoren.limited.R;

import java.lang.ref.WeakReference;

public class DialogUtils {
    /**
     * Holds either the custom AlertDialog or a ProgressDialog, which extends AlertDialog; it is
     * null after a dismissal.
     */
    private static AlertDialog mProgressDialog;

    private static WeakReference<Activity> sActivityContext;

    public static void showProgressDialog(Activity context, int resourceID) {
        showProgressDialog(context, App.getAppContext().getString(resourceID));
    }

    public static void showProgressDialog(Activity context, String message) {
        if (!isActivityRunning(context)) return;

        // Dismissing first keeps at most one dialog in mProgressDialog.
        dismissProgressDialog();
        sActivityContext = new WeakReference<Activity>(context);

        // When ApiUtils.hasLollipop() is true, the dialog shows the loading_progress layout on a
        // transparent, undimmed window; the message text is set only in the ProgressDialog branch.
        if (ApiUtils.hasLollipop()) {
            // Custom layout
            View dialogView = LayoutInflater.from(context).inflate(R.layout.loading_progress, null, false);
            mProgressDialog = new AlertDialog.Builder(context).create();
            mProgressDialog.setView(dialogView);

            Window window = mProgressDialog.getWindow();
            if (window != null){
                window.setBackgroundDrawableResource(android.R.color.transparent);
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
        } else {
            // Plain old ProgressDialog
            mProgressDialog = new ProgressDialog(context);
            mProgressDialog.setTitle(null);
            mProgressDialog.setMessage(message);
        }

        // Neither the back press nor an outside touch cancels it, so it stays until
        // dismissProgressDialog runs.
        mProgressDialog.setCancelable(false);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.show();
    }

    public static void dismissProgressDialog() {
        if (sActivityContext != null) {
            Activity context = sActivityContext.get();
            // Does nothing when the activity was collected or is finishing, or when no dialog is
            // showing.
            if (context != null && !context.isFinishing()) {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            }
        }
    }

    private static boolean isActivityRunning(Activity activity) {
        return activity != null && !activity.isFinishing()
                && !activity.isDestroyed();
    }
}
