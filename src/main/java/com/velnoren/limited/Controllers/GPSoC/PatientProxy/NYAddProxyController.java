/*
 * Singleton that starts the add-proxy-patient flow and, once that flow calls back, runs the
 * basic-setup check and then opens the hand-hold screen. getInstance creates the single instance
 * lazily with double-checked locking. The lock is the GPSetupClinicController class object, so it
 * is shared with any code that synchronizes on that class. The private constructor refuses to
 * build a second instance. homeActivityIntent is a private helper that resets the basic-setup
 * position and restarts the home screen as a fresh task.
 */
package com.velnoren.limited.Controllers.GPSoC.PatientProxy;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import com.velnoren.limited.Controllers.GPSoC.SetupClinic.GPSetupClinicController;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseActivity;
import com.velnoren.limited.Controllers.MainControllers.BasicSetup.BasicSetupController;
import com.velnoren.limited.Controllers.MainControllers.HandHold.HandHoldController;
import com.velnoren.limited.Controllers.MainControllers.Home.HomeControllerActivity;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.Settings.UserInfoManager;
import com.velnoren.limited.Model.GeneralModels.BasicSetup.BasicSetupModel;
import com.velnoren.limited.R;

public class NYAddProxyController {

    private final String TAG = NYAddProxyController.class.getSimpleName();

    /**
     * Volatile so that a thread reading sInstance outside the lock sees either null or a fully
     * constructed object.
     */
    private static volatile NYAddProxyController sInstance;

    private NYAddProxyController() {

        // A second construction, for example through reflection, throws once an instance already
        // exists.
        synchronized (GPSetupClinicController.class) {
            if (sInstance != null) {
                throw new RuntimeException("Use getInstance() method to get the single instance of this class.");
            }
        }
    }

    public static NYAddProxyController getInstance() {
        // The first check skips the lock after creation. The second check inside the lock stops
        // two racing threads from both creating an instance.
        if (sInstance == null) {
            synchronized (GPSetupClinicController.class) {
                if (sInstance == null) {
                    sInstance = new NYAddProxyController();
                }
            }
        }
        return sInstance;
    }

    private void homeActivityIntent(final Activity activity) {
        // Resets the shared static basic-setup position to 0 before leaving for the home screen.
        BasicSetupController.BASIC_SETUP_POSITION = 0;
        Intent i = new Intent(activity, HomeControllerActivity.class);
        // NEW_TASK combined with CLEAR_TASK removes the existing task's activities, so home
        // becomes the root and back cannot return to this flow.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(i);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    public void startAddProxyController(final Activity activity) {

        // The listener passed here always returns false, and the empty string is passed through
        // unchanged to startController.
        AddProxyPatientsManager.getInstance().startController((BaseActivity) activity, "", i -> {

            // A Handler created with no arguments posts to the calling thread's looper, so the
            // basic-setup check runs after this listener has returned.
            new Handler().post(() -> BasicSetupController.getInstance().checkBasicSetupController(activity,
                    BasicSetupModel.getInstance().getResponse(), () -> {

                        // The hand-hold position is reset to 0 and the screen launched only when
                        // the basic-setup check invokes this callback.
                        HandHoldController.getInstance().controllerPosition = 0;
                        HandHoldController.getInstance().setIntentHandHold(activity, UserInfoManager.INSTANCE.getResponse());
                    }));

            return false;
        });
    }
}
