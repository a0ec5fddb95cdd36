/*
 * Lazily created singleton that decides which screen opens when the manage-appointments flow
 * starts. initializeController stores a preset member id and practice model.
 * startManageAppointmentController routes using that id and the clinic-eligible family list from
 * FamilyManager. startManageAppointmentActivity either opens ManageAppointmentsActivity for a
 * linked member or hands the member to GPLinkClinicController with the
 * SEND_TO_MANAGE_APPOINTMENTS_CONTROLLER code. The current activity is held only as a
 * WeakReference that each start call replaces, and cleanUp drops the singleton so the next
 * getInstance starts with empty state.
 */
package com.velnoren.limited.Controllers.GPSoC.BookAppointment;

import android.content.Intent;
import android.os.Bundle;

import com.velnoren.limited.Controllers.GPSoC.Common.GPConstants;
import com.velnoren.limited.Controllers.GPSoC.Common.GPManageClinicController;
import com.velnoren.limited.Controllers.GPSoC.Common.GPMemberSelectActivity;
import com.velnoren.limited.Controllers.GPSoC.LinkClinic.GPLinkClinicController;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseActivity;
import com.velnoren.limited.Controllers.MainControllers.SingIn.Controllers;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.Settings.UserInfoManager;
import com.velnoren.limited.Model.GpSoC.GPPracticeModel;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyMemberModel;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.StringUtils;

import java.lang.ref.WeakReference;
import java.util.List;

public class ManageAppointmentsController {
    private static final String TAG = "ManageAppointmentsController";
    private static ManageAppointmentsController sINSTANCE;
    /**
     * Weak because this static singleton outlives screens and would otherwise keep a finished
     * activity reachable; both start methods clear and replace it.
     */
    private WeakReference<BaseActivity> mActivityContext;

    /**
     * When non-empty this overrides the family-list routing in startManageAppointmentController;
     * only reset clears it.
     */
    private String mMemberId;

    /**
     * Set by initializeController and cleared by reset; no method here reads it.
     */
    private GPPracticeModel mGPPracticeModel;

    /**
     * Creates the instance on the first call, or on the first call after cleanUp has dropped it.
     */
    public static ManageAppointmentsController getInstance() {
        if (sINSTANCE == null) {
            synchronized (ManageAppointmentsController.class) {
                sINSTANCE = new ManageAppointmentsController();
            }
        }
        return sINSTANCE;
    }

    private ManageAppointmentsController() {
    }

    /**
     * Call this before startManageAppointmentController for a preset member to take effect; a null
     * or empty memberId leaves routing to the family list.
     */
    public void initializeController(String memberId, GPPracticeModel GPPracticeModel) {
        mMemberId = memberId;
        mGPPracticeModel = GPPracticeModel;
    }
    
    /**
     * Routes by state. With a preset member it goes straight to that member; with no
     * clinic-eligible members it goes home; with more than one it opens the member picker. Exactly
     * one member and no preset id opens that member's appointments.
     */
    public void startManageAppointmentController(BaseActivity activity) {
        if (mActivityContext != null) {
            mActivityContext.clear();
        }
        mActivityContext = new WeakReference<>(activity);
        BaseActivity activityContext = mActivityContext.get();
        // Fetched even when a preset id exists, though only the size checks below use it; for
        // example, three eligible members and no preset id open the picker.
        List<FamilyMemberModel> familyMemberModels = FamilyManager.INSTANCE.getAllFamilyMembersForGpClinic();

        if (StringUtils.isNotEmpty(mMemberId)) {
            startManageAppointmentActivity(activityContext, mMemberId);
        } else if (familyMemberModels.size() == 0) {
            Controllers.startHomeActivity(activityContext, IConstants.TAB_INDEX_MANAGE_FAMILY);
        } else if (StringUtils.isEmpty(mMemberId) && familyMemberModels.size() > 1) {
            Intent intent = new Intent(activityContext, GPMemberSelectActivity.class);
            intent.putExtra("EXTRA_TITLE", activityContext.getString(R.string.manage_appointments));
            // The destination code travels with the intent so the picker can pass it on to its
            // selection fragment.
            intent.putExtra("EXTRA_SEND_TO_CONTROLLER", GPManageClinicController.SEND_TO_MANAGE_APPOINTMENTS_CONTROLLER);
            activityContext.startActivity(intent);
            activityContext.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } else {
            // Only this branch calls reset, so after the preset-id branch mMemberId stays set and
            // a later start call routes to the same member again.
            startManageAppointmentActivity(activityContext, familyMemberModels.get(0).getId());
            reset();
        }
    }

    /**
     * Looks the member up among family members first, then through UserInfoManager, and memberID
     * must resolve in one of them because the result is used directly. Returns true when the
     * appointments screen was launched. Returns false when the member has no clinic details or a
     * link state other than CLINIC_LINK_STATE_LINKED (3); for example, state
     * CLINIC_LINK_STATE_SETUP (2) goes to handleClinicState.
     */
    public boolean startManageAppointmentActivity(BaseActivity activityContext, String memberID) {
        FamilyMemberModel familyMemberModel = FamilyManager.INSTANCE.getFamilyMemberById(memberID);
        if (familyMemberModel == null) {
            familyMemberModel = UserInfoManager.INSTANCE.getFamilyMemberModelFromUserMemberModel(memberID);
        }
        if (familyMemberModel.getClinicDetailsModel() != null && familyMemberModel.getClinicLinkState() == GPConstants.CLINIC_LINK_STATE_LINKED) {
            if (mActivityContext != null) {
                mActivityContext.clear();
            }
            // Stores the activity passed here, so a direct call from GPManageClinicController also
            // updates the weak reference.
            mActivityContext = new WeakReference<>(activityContext);
            BaseActivity baseActivity = mActivityContext.get();
            Bundle args = new Bundle();
            args.putString("EXTRA_MEMBER_ID", memberID);
            // The member id is the only argument the appointments screen receives.
            Controllers.startActivity(baseActivity, ManageAppointmentsActivity.class, args);
            return true;
        } else {
            GPLinkClinicController.getInstance().handleClinicState(familyMemberModel, activityContext, GPManageClinicController.SEND_TO_MANAGE_APPOINTMENTS_CONTROLLER);
            return false;
        }
    }

    /**
     * After this the next start call routes by the family list again.
     */
    public void reset() {
        mMemberId = null;
        mGPPracticeModel = null;
    }

    /**
     * The stored id, model and activity reference are discarded together with the instance.
     */
    public void cleanUp() {
        sINSTANCE = null;
    }
}
