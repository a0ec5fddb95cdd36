/*
 * Process-wide singleton that coordinates what happens after a member's GP clinic is set up.
 * setTargetController records which feature started the flow as a SEND_TO_* code.
 * handleTargetControllerOnClinicSetup later reads that code to open the feature's screen, falling
 * back to GP service details when the clinic lacks full access. updateUserInfo refreshes user info
 * through UserInfoService. updateFamilyModels registers on the default EventBus, asks
 * FamilyManager to refresh, and waits for MessageFamilyUpdatedEvent to unregister and call back.
 */
package com.velnoren.limited.Controllers.GPSoC.Common;

import android.app.Activity;

import com.velnoren.limited.Controllers.GPSoC.BookAppointment.ManageAppointmentsController;
import com.velnoren.limited.Controllers.GPSoC.HealthRecords.GPHealthRecordsController;
import com.velnoren.limited.Controllers.GPSoC.LinkClinic.GPLinkClinicController;
import com.velnoren.limited.Controllers.GPSoC.Messages.GPMessagesController;
import com.velnoren.limited.Controllers.GPSoC.PatientProxy.AddProxyPatientsManager;
import com.velnoren.limited.Controllers.GPSoC.Prescriptions.GPSoCPrescribingController;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseActivity;
import com.velnoren.limited.Controllers.MainControllers.SingIn.UserInfoService;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.MessageFamilyUpdatedEvent;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.Settings.UserInfoManager;
import com.velnoren.limited.Model.GeneralModels.UserInfo.UserInfoModel;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyMemberModel;
import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.PreferenceUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GPManageClinicController {
    private final String TAG = "GPManageClinicController";

    /**
     * Destination codes held in mTargetController and also sent as EXTRA_SEND_TO_CONTROLLER to
     * GPMemberSelectActivity. Any other value matches no case in
     * handleTargetControllerOnClinicSetup, so nothing opens.
     */
    public static final int SEND_TO_MANAGE_GP_CONTROLLER = 1;
    public static final int SEND_TO_MESSAGE_CONTROLLER = 2;
    public static final int SEND_TO_MANAGE_APPOINTMENTS_CONTROLLER = 3;
    public static final int SEND_TO_MANAGE_PRESCRIPTION_CONTROLLER = 4;
    public static final int SEND_TO_NHS_LOGIN_CONTROLLER = 5;
    public static final int SEND_TO_HEALTH_RECORDS_CONTROLLER = 6;

    public @interface SendToController {}

    /**
     * The int is a result code from the proxy-patients flow, and the return value says whether the
     * callback handled it.
     */
    public interface IProxyControllerCallback {
        boolean onExit(int controller);
    }

    /**
     * Only onMessageEvent calls this, and it always passes true.
     */
    public interface IFamilyUpdate {
        void onFamilyUpdate(boolean updateConfirmed);
    }
    /**
     * Holds the callback of the latest updateFamilyModels call. A second call before the event
     * replaces the first, so only the last caller is notified.
     */
    private IFamilyUpdate mFamilyUpdateCallback;

    /**
     * Never reset after use, so a later clinic setup reuses whatever target was last set.
     */
    private int mTargetController = SEND_TO_MANAGE_GP_CONTROLLER;

    /**
     * volatile so a thread reading sInstance outside the lock sees a fully constructed object.
     */
    private static volatile GPManageClinicController sInstance;
    private GPManageClinicController() {
        // Prevent from the reflection api.
        synchronized (GPManageClinicController.class) {
            if (sInstance != null) {
                throw new RuntimeException("Use getInstance() method to get the single instance of this class.");
            }
        }
    }

    /**
     * The outer check skips locking once the instance exists. The inner check stops two threads
     * that both saw null from creating two instances.
     */
    public static GPManageClinicController getInstance() {
        if (sInstance == null) { //if there is no instance available... create new one
            synchronized (GPManageClinicController.class) {
                if (sInstance == null) sInstance = new GPManageClinicController();
            }
        }
        return sInstance;
    }

    public interface IUserInfoUpdate {
        void onUserInfoUpdate(boolean success);
    }

    /**
     * The success and error callbacks of a new UserInfoService map to true and false for the
     * caller.
     */
    public void updateUserInfo(IUserInfoUpdate callback) {
        new UserInfoService(new UserInfoService.IUserInfoService() {
            @Override
            public void onUserInfoSuccess(UserInfoModel userInfoModel) {
                // Local user info is only updated on a non-null model with status SUCCESS_CODE. The
                // callback still reports true for any success response.
                if (userInfoModel != null && userInfoModel.getStatus() == IConstants.SUCCESS_CODE) {
                    UserInfoManager.INSTANCE.updateUserInfo(userInfoModel);
                }
                callback.onUserInfoUpdate(true);
            }

            @Override
            public void onUserInfoError() {
                callback.onUserInfoUpdate(false);
            }
        });
    }

    public void updateFamilyModels(IFamilyUpdate callback) {

        mFamilyUpdateCallback = callback;
        // EventBus rejects registering the same subscriber twice, hence the guard. Registering
        // before the refresh request means an event posted during the request is still delivered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        FamilyManager.INSTANCE.requestUpdateFamiliesData();

        // Both refresh flags are set as soon as the request is made, whatever its outcome.
        PreferenceUtils.saveShouldRefreshDashboard(true);
        PreferenceUtils.saveShouldRefreshEvents(true);
    }


    /**
     * One event completes one pending update: it unregisters, fires the stored callback and clears
     * it. Later events reach nothing until updateFamilyModels registers again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final MessageFamilyUpdatedEvent event) {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mFamilyUpdateCallback != null) mFamilyUpdateCallback.onFamilyUpdate(true);

        // set to null
        mFamilyUpdateCallback = null;
    }

    public int getTargetController() {
        return mTargetController;
    }

    public void setTargetController(int targetController) {
        this.mTargetController = targetController;
    }

    /**
     * isFullAccess is false when the member, its clinic details or the full-access flag is
     * missing. For example, a prescription target with partial access opens service details
     * instead of prescriptions. The appointments, NHS login and health records cases ignore
     * isFullAccess. Three cases cast the activity to BaseActivity.
     */
    public void handleTargetControllerOnClinicSetup(Activity activity, String memId, FamilyMemberModel familyMemberModel) {
        boolean isFullAccess = familyMemberModel != null && familyMemberModel.getClinicDetailsModel() != null
                && familyMemberModel.getClinicDetailsModel().isFullAccess();
        switch (mTargetController) {
            case SEND_TO_MANAGE_GP_CONTROLLER: {
                if (isFullAccess) {
                    // The proxy flow shows service details only when its exit callback reports RESULT_CANCELED;
                    // any other value is passed back as not handled.
                    AddProxyPatientsManager.getInstance().startController((BaseActivity) activity,
                            memId, i -> {
                                if(i == Activity.RESULT_CANCELED) {
                                    GPLinkClinicController.getInstance().showGpServiceDetailsFragment(activity, memId);
                                    return true;
                                } else return false;
                            });
                } else GPLinkClinicController.getInstance().showGpServiceDetailsFragment(activity, memId);
                break;
            }
            case SEND_TO_MESSAGE_CONTROLLER: {
                if (isFullAccess) {
                    GPMessagesController.getInstance().showGpMessageActivity(activity, memId);
                    // Only this case finishes the placeholder activity, and it does so after the
                    // message screen is launched.
                    if (activity instanceof GPPlaceHolderActivity) activity.finish();
                } else GPLinkClinicController.getInstance().showGpServiceDetailsFragment(activity, memId);
                break;
            }
            case SEND_TO_MANAGE_APPOINTMENTS_CONTROLLER: {
                // The appointments controller re-checks the link state itself and may send the
                // member back to GPLinkClinicController.
                ManageAppointmentsController.getInstance().startManageAppointmentActivity((BaseActivity) activity, memId);
                break;
            }
            case SEND_TO_MANAGE_PRESCRIPTION_CONTROLLER: {
                if (isFullAccess) {
                    GPSoCPrescribingController.getInstance().startPrescriptionsActivity((BaseActivity) activity, memId);
                } else GPLinkClinicController.getInstance().showGpServiceDetailsFragment(activity, memId);
                break;
            }
            case SEND_TO_NHS_LOGIN_CONTROLLER: {
                GPLinkClinicController.getInstance().showGpServiceDetailsFragment(activity, memId);
                break;
            }
            case SEND_TO_HEALTH_RECORDS_CONTROLLER: {
                // Stays null when the member or its clinic details are missing, and is passed on
                // as is.
                String organization = null;
                if (familyMemberModel != null && familyMemberModel.getClinicDetailsModel() != null)
                    organization = familyMemberModel.getClinicDetailsModel().getOrganizationType();

                GPHealthRecordsController.getInstance().showHealthRecordsFragment(activity, memId, null, null, organization);
                break;
            }
        }


    }


}
