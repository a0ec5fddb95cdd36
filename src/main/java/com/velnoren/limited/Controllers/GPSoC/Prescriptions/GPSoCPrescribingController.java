/*
 * Opens the prescriptions screen for a GP clinic member and picks the route from shared state.
 * initializeController stores a member id, and when that id is non-empty
 * startPrescribingController opens ManagePrescriptionsActivity for it directly. Otherwise the
 * clinic's family member list decides whether to go home, open GPMemberSelectActivity or handle
 * the single member. One shared instance carries the id between calls, reset clears it and cleanUp
 * drops the instance.
 */
package com.velnoren.limited.Controllers.GPSoC.Prescriptions;

import android.content.Intent;
import android.os.Bundle;

import com.velnoren.limited.Controllers.GPSoC.Common.GPManageClinicController;
import com.velnoren.limited.Controllers.GPSoC.Common.GPMemberSelectActivity;
import com.velnoren.limited.Controllers.GPSoC.LinkClinic.GPLinkClinicController;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseActivity;
import com.velnoren.limited.Controllers.MainControllers.SingIn.Controllers;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.Model.GpSoC.GPPracticeModel;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyMemberModel;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.StringUtils;

import java.lang.ref.WeakReference;
import java.util.List;

public class GPSoCPrescribingController {
    private static final String TAG = GPSoCPrescribingController.class.getSimpleName();

    /**
     * Created on the first getInstance call and set back to null by cleanUp, after which the next
     * call builds a fresh instance with no member id.
     */
    private static GPSoCPrescribingController sINSTANCE;
    /**
     * Replaced on each start call after the old reference is cleared, so the controller does not
     * itself keep the calling activity from being collected.
     */
    private WeakReference<BaseActivity> mActivityContext;
    /**
     * Set by initializeController and cleared by reset. Only the single-member branch calls reset,
     * so an id used on the direct path stays set for later calls until reset or cleanUp runs.
     */
    private String mMemberId;
    private GPPracticeModel mGPPracticeModel;

    private GPSoCPrescribingController() {
    }

    /**
     * Get Singleton instance of GPSoCPrescribingController
     *
     * @return {@link GPSoCPrescribingController}
     */
    public static GPSoCPrescribingController getInstance() {

        if (null == sINSTANCE) {
            synchronized (GPSoCPrescribingController.class) {
                sINSTANCE = new GPSoCPrescribingController();
            }
        }
        return sINSTANCE;
    }

    /**
     * Call before startPrescribingController to skip member choice. A null or empty memberId
     * leaves the choice to the clinic's family list.
     */
    public void initializeController(String memberId, GPPracticeModel gpPracticeModel) {
        mMemberId = memberId;
        mGPPracticeModel = gpPracticeModel;
    }

    public void startPrescribingController(BaseActivity activity) {
        if (mActivityContext != null){
            mActivityContext.clear();
        }
        mActivityContext = new WeakReference<>(activity);
        // Read straight from a reference just built from the parameter, so it is the passed
        // activity here.
        BaseActivity activityRef = mActivityContext.get();
        // Fetched before the branch but used only when no member id was stored.
        List<FamilyMemberModel> familyMemberList = FamilyManager.INSTANCE.getAllFamilyMembersForGpClinic();
        if (StringUtils.isNotEmpty(mMemberId)) {
            startPrescriptionsActivity(activityRef,mMemberId);
        } else {
            // No family members for the GP clinic sends the user home. Exactly one member is routed
            // as the picker routes a tap on it.
            if (familyMemberList.size() == 0){
                Controllers.startHomeActivity(activityRef, IConstants.TAB_INDEX_MANAGE_FAMILY);
            } else if (StringUtils.isEmpty(mMemberId) && familyMemberList.size() > 1) {
                // start on Child Member select Screen
                Intent intent = new Intent(activityRef, GPMemberSelectActivity.class);
                intent.putExtra("EXTRA_TITLE", activityRef.getString(R.string.view_prescriptions));
                // SEND_TO_MANAGE_PRESCRIPTION_CONTROLLER is passed to GPMemberSelectActivity under "EXTRA_SEND_TO_CONTROLLER", which
                // decides where the picker returns the chosen member.
                intent.putExtra("EXTRA_SEND_TO_CONTROLLER", GPManageClinicController.SEND_TO_MANAGE_PRESCRIPTION_CONTROLLER);
                activityRef.startActivity(intent);
                activityRef.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            } else {
                // The list holds exactly one member here, since the empty and larger cases are
                // taken above.
                FamilyMemberModel member = familyMemberList.get(0);
                // A member with no clinic details, or without full access, goes to the
                // clinic-linking state handling. That call carries the same
                // SEND_TO_MANAGE_PRESCRIPTION_CONTROLLER value the picker receives.
                if (member.getClinicDetailsModel() != null && member.getClinicDetailsModel().isFullAccess()) {
                    startPrescriptionsActivity(activityRef, member.getId());
                } else {
                    GPLinkClinicController.getInstance().handleClinicState(member, activityRef, GPManageClinicController.SEND_TO_MANAGE_PRESCRIPTION_CONTROLLER);
                }
                reset();
            }
        }
    }

    /**
     * Also callable without startPrescribingController. The id is stored under "EXTRA_MEMBER_ID",
     * the key ManagePrescriptionsActivity.onCreate reads from its "EXTRA_BUNDLE" extra.
     */
    public void startPrescriptionsActivity(BaseActivity activity, String memberId){
        if (mActivityContext != null){
            mActivityContext.clear();
        }
        mActivityContext = new WeakReference<>(activity);
        BaseActivity activityRef = mActivityContext.get();
        Bundle extras = new Bundle();
        extras.putString("EXTRA_MEMBER_ID",memberId);
        Controllers.startActivity(activityRef, ManagePrescriptionsActivity.class,extras);
    }

    public void reset() {
        mMemberId = null;
        mGPPracticeModel = null;
    }

    /**
     * Clears only the static reference, so the next getInstance call returns a new controller with
     * empty fields.
     */
    public void cleanUp() {
        sINSTANCE = null;
    }
}
