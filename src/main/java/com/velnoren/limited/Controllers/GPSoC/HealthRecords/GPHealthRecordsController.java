/*
 * Routes a user into the GP health records flow from any Android activity, through one shared
 * controller instance. The selectMember method checks whether any family members are available for
 * the GP clinic. If there are, it opens a member picker. If not, it sends the user to family
 * management, either inside an existing home screen or by starting one. The
 * showHealthRecordsFragment method packs a member id, a message, an organisation type and a list
 * of report actions into an intent and opens the placeholder activity.
 */
package com.velnoren.limited.Controllers.GPSoC.HealthRecords;

import android.app.Activity;
import android.content.Intent;

import com.velnoren.limited.Controllers.GPSoC.Common.GPManageClinicController;
import com.velnoren.limited.Controllers.GPSoC.Common.GPMemberSelectActivity;
import com.velnoren.limited.Controllers.GPSoC.Common.GPPlaceHolderActivity;
import com.velnoren.limited.Controllers.MainControllers.Home.HomeControllerActivity;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.Model.GpSoC.GPDetails.HealthReportActionList;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.PreferenceUtils;

import java.util.ArrayList;

public class GPHealthRecordsController implements IConstants {

    private final String TAG = "GPHealthRecordsController";

    //Private instance variable to implement singleton
    private static volatile GPHealthRecordsController sInstance;

    /**
     * Private constructor to avoid instantiation using {@code new} operator
     */
    private GPHealthRecordsController() {
        // Takes the same class lock as getInstance, so a second construction while the instance
        // exists fails with an exception.
        synchronized (GPHealthRecordsController.class) {
            if (sInstance != null) {
                throw new RuntimeException("Use getInstance() method to get the single instance of this class.");
            }
        }
    }

    /**
     * Method to get an instance of this class
     *
     * @return {@link GPHealthRecordsController}
     */
    public static GPHealthRecordsController getInstance() {
        //Double lock for synchronized access
        if (sInstance == null) {


            // The second null check inside the lock stops two threads that both passed the outer
            // check from each building an instance; volatile makes the finished object visible to
            // them.
            synchronized (GPHealthRecordsController.class) {
                //If instance is null, initialize
                if (sInstance == null) {
                    sInstance = new GPHealthRecordsController();
                }
            }

        }
        return sInstance;
    }


    public void selectMember(Activity activity) {

        LogUtils.LOGD(TAG, "selectMember");
        // With no eligible members there is nothing to pick, so the user is routed to add one.
        if (FamilyManager.INSTANCE.getAllFamilyMembersForGpClinic().size() > 0) {
            Intent intent = new Intent(activity, GPMemberSelectActivity.class);
            // Value SEND_TO_HEALTH_RECORDS_CONTROLLER tells GPMemberSelectActivity which controller to return the chosen member
            // to; it must match what that activity expects.
            intent.putExtra("EXTRA_SEND_TO_CONTROLLER", GPManageClinicController.SEND_TO_HEALTH_RECORDS_CONTROLLER);
            activity.startActivity(intent);
            // Called right after startActivity so the slide animation applies to this launch.
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } else {
            // When already on the home screen, its own handler is reused instead of starting
            // another home activity.
            if (activity instanceof HomeControllerActivity) {
                HomeControllerActivity homeControllerActivity = (HomeControllerActivity) activity;
                homeControllerActivity.handleOpenToolSelection(PreferenceUtils.getMemberId(), "", "NavigateToManageFamily", "General");
            } else {
                Intent intent = new Intent(activity, HomeControllerActivity.class);
                intent.setAction("open_manage_family");
                // Brings an existing home activity forward rather than stacking a new copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                activity.startActivity(intent);
            }
        }
    }

    public void showHealthRecordsFragment(Activity activity, String memberId, ArrayList<HealthReportActionList> healthReportActionList, String message
            , String organisationType) {
        Intent intent = new Intent(activity, GPPlaceHolderActivity.class);
        intent.setAction("ACTION_GP_HEALTH_RECORDS_FRAGMENT");
        intent.putExtra("EXTRA_MEMBER_ID", memberId);
        intent.putExtra("message", message);
        intent.putExtra("EXTRA_CLINIC_ORGANISATION_TYPE", organisationType);
        // Each element must be Parcelable to travel in the intent.
        intent.putParcelableArrayListExtra("EXTRA_PARCELABLE", healthReportActionList);
        activity.startActivity(intent);
    }


    @Override
    public String toString() {
        return "GPHealthRecordsController{" +
                "TAG='" + TAG + '\'' +
                '}';
    }
}
