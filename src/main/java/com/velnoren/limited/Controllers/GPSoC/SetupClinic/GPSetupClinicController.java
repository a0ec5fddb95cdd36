/*
 * A lazily created singleton that launches GP setup screens. startSetupLinkController routes a
 * member by settings country and child status: a UK child goes straight to clinic authentication,
 * while a UK non-child opens GPPlaceHolderActivity with the setup-clinic action. Outside the UK,
 * or with a null member or activity, it does nothing. confirmLinkClinicSetup opens the same
 * placeholder activity with the confirm-link action, passing the member id and practice under the
 * keys the confirm fragment reads.
 */
package com.velnoren.limited.Controllers.GPSoC.SetupClinic;

import android.app.Activity;
import android.content.Intent;

import com.velnoren.limited.Controllers.GPSoC.Authenticate.GPAuthenticateClinicController;
import com.velnoren.limited.Controllers.GPSoC.Common.GPPlaceHolderActivity;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.Model.GpSoC.GPPracticeModel;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyMemberModel;
import com.velnoren.limited.utils.CountryHelper;
import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.LogUtils;

public class GPSetupClinicController implements IConstants {
    /**
     * Marked volatile so the double-checked read in getInstance sees only a fully constructed
     * instance.
     */
    private static volatile GPSetupClinicController sInstance;
    private final String TAG = GPSetupClinicController.class.getSimpleName();

    /**
     * Throws if an instance already exists, which blocks creating a second one through reflection
     * after getInstance has run.
     */
    private GPSetupClinicController() {
        // Prevent from the reflection api.
        synchronized (GPSetupClinicController.class) {
            if (sInstance != null) {
                throw new RuntimeException("Use getInstance() method to get the single instance of this class.");
            }
        }
    }

    /**
     * The first null check skips locking once the instance exists. The second check inside the
     * lock stops two racing threads from both constructing it.
     */
    public static GPSetupClinicController getInstance() {
        if (sInstance == null) { // if there is no instance available... create new one
            synchronized (GPSetupClinicController.class) {
                if (sInstance == null) sInstance = new GPSetupClinicController();
            }
        }
        return sInstance;
    }

    @Override
    public String toString() {
        return "GPSetupClinicController{" +
                "TAG='" + TAG + '\'' +
                '}';
    }

    public void startSetupLinkController(FamilyMemberModel mFamilyMemberModel, Activity activity) {
        LogUtils.LOGD(TAG, "startSetupLinkController");
        if(mFamilyMemberModel != null && activity != null) {
            boolean isCountryUK = CountryHelper.isSettingsCountryUK();
            boolean isChildMember = FamilyManager.isChild(mFamilyMemberModel);
            LogUtils.LOGD(TAG, "startSetupLinkController isCountryUK: " + isCountryUK + ", isChildMember: " + isChildMember);
            // Children skip practice setup and authenticate directly; adults first choose a
            // practice on the setup-clinic screen.
            if(isCountryUK && isChildMember ) {
                GPAuthenticateClinicController.getInstance().startAuthenticateClinicController(mFamilyMemberModel, activity, null);
            }else if(isCountryUK && !isChildMember){
                Intent intent = new Intent(activity, GPPlaceHolderActivity.class);
                // The action string is the only difference between this launch and the one in
                // confirmLinkClinicSetup, so it selects which screen the placeholder activity
                // shows.
                intent.setAction("ACTION_GP_SETUP_CLINIC_FRAGMENT");
                intent.putExtra("EXTRA_MEMBER_ID", mFamilyMemberModel.getId());
                activity.startActivity(intent);
            }
        }
    }

    public void confirmLinkClinicSetup(Activity activity, String memberId, GPPracticeModel mGpPracticeModel) {
        Intent intent = new Intent(activity, GPPlaceHolderActivity.class);
        intent.setAction("ACTION_GP_CONFIRM_LINK_CLINIC_SETUP");
        intent.putExtra("EXTRA_MEMBER_ID", memberId);
        // EXTRA_PARCELABLE2 carries the practice, matching the key
        // GPConfirmLinkClinicSetuptFragment reads. No NHS-login extras are added, so that fragment
        // takes its non-NHS path.
        intent.putExtra("EXTRA_PARCELABLE2", mGpPracticeModel);
        activity.startActivity(intent);
    }
}
