/*
 * Routes a family member to a GP clinic screen, mostly by starting GPPlaceHolderActivity with an
 * action string and the member id in EXTRA_MEMBER_ID. selectFamily chooses between the member
 * picker and family management, depending on whether any member qualifies. handleClinicState
 * stores the target controller on GPManageClinicController, then branches on link state, settings
 * country and whether the member is a child. Callers reach it through the single instance that
 * getInstance creates lazily.
 */
package com.velnoren.limited.Controllers.GPSoC.LinkClinic;

import android.app.Activity;
import android.content.Intent;

import com.velnoren.limited.Controllers.GPSoC.Authenticate.GPAuthenticateClinicController;
import com.velnoren.limited.Controllers.GPSoC.Common.GPConstants;
import com.velnoren.limited.Controllers.GPSoC.Common.GPManageClinicController;
import com.velnoren.limited.Controllers.GPSoC.Common.GPPlaceHolderActivity;
import com.velnoren.limited.Controllers.MainControllers.Home.HomeControllerActivity;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyMemberModel;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.CountryHelper;
import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.PreferenceUtils;

public class GPLinkClinicController implements IConstants {

    private final String TAG   = "GPLinkClinicController";

    /**
     * volatile so that the double-checked read in getInstance sees a fully built instance.
     */
    private static volatile GPLinkClinicController sInstance;

    private GPLinkClinicController(){
        synchronized (GPLinkClinicController.class){
            // Once the instance exists, any further construction, such as through reflection,
            // throws.
            if(sInstance!=null){
                throw new RuntimeException("Use getInstance() method to get the single instance of " +
                        "this class.");
            }
        }
    }
    public static GPLinkClinicController getInstance(){
        if(sInstance==null){
            synchronized (GPLinkClinicController.class){
                if(sInstance==null){
                    sInstance=new GPLinkClinicController();
                }
            }
        }
        return sInstance;
    }

    public void selectFamily(Activity activity){
        LogUtils.LOGD(TAG, "selectFamily");
        // At least one member eligible for a GP clinic opens the member picker; with none, the
        // user is sent to manage the family instead.
        if(FamilyManager.INSTANCE.getAllFamilyMembersForGpClinic().size() > 0){
            Intent intent = new Intent(activity, GPPlaceHolderActivity.class);
            intent.setAction("ACTION_GP_SELECT_MEMBER_FRAGMENT");
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } else {
            // A home activity already in front handles the tool selection itself for the stored
            // member, and no new activity is started.
            if (activity instanceof HomeControllerActivity) {
                ((HomeControllerActivity) activity).handleOpenToolSelection(PreferenceUtils.getMemberId(),
                        "", "NavigateToManageFamily", "General");
            } else {
                Intent intent = new Intent(activity, HomeControllerActivity.class);
                // REORDER_TO_FRONT brings an existing home activity in this task forward rather
                // than stacking a new one, and the action tells it to open family management.
                intent.setAction("open_manage_family");
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                activity.startActivity(intent);
            }
        }
    }

    /**
     * Looks up the family member by id and handles its clinic state.
     */
    public void handleClinicState(String memberId, Activity activity, int targetController){
        // An unknown id does nothing at all, not even the target-controller update that the other
        // overload makes.
        FamilyMemberModel familyMemberModel = FamilyManager.INSTANCE.getFamilyMemberById(memberId);
        if(familyMemberModel != null) {
            handleClinicState(familyMemberModel, activity, targetController);
        }
    }

    /**
     * Opens the GP service details for a linked clinic; otherwise (UK only) starts clinic
     * authentication for a child, and shows an adult the pending screen.
     */
    public void handleClinicState(FamilyMemberModel familyMember, Activity activity, int targetController){
        // Set before the branch, so it changes even when no screen opens, as for an unlinked
        // member outside the UK.
        GPManageClinicController.getInstance().setTargetController(targetController);
        // CLINIC_LINK_STATE_LINKED is the linked clinic state
        if(familyMember.getClinicLinkState() == GPConstants.CLINIC_LINK_STATE_LINKED){
            showGpServiceDetailsFragment(activity, familyMember.getId());
        }else if(CountryHelper.isSettingsCountryUK() && FamilyManager.isChild(familyMember)) {
            GPAuthenticateClinicController.getInstance().startAuthenticateClinicController(familyMember, activity, null);
        }else if(CountryHelper.isSettingsCountryUK()) {
            // An adult not linked yet: the pending screen links the practice, or sets one up
            Intent intent = new Intent(activity, GPPlaceHolderActivity.class);
            intent.setAction(ACTION_GP_AUTH_CLINIC_LINK_PENDING_FRAGMENT);
            intent.putExtra("EXTRA_MEMBER_ID", familyMember.getId());
            activity.startActivity(intent);
        }
    }

    public void showGpServiceDetailsFragment(Activity activity, String memberId){
        Intent intent = new Intent(activity, GPPlaceHolderActivity.class);
        intent.setAction("ACTION_GP_SERVICE_DETAILS_FRAGMENT");
        // CLEAR_TOP with SINGLE_TOP reuses a placeholder activity already in the task, dropping
        // the screens above it and delivering this intent to it instead of stacking a second copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("EXTRA_MEMBER_ID", memberId);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    public String toString() {
        return "GPLinkClinicController{" +
                "TAG='" + TAG + '\'' +
                '}';
    }
}
