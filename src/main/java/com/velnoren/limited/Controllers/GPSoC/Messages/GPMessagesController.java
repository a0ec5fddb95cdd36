/*
 * Keeps one process-wide controller for GP clinic messaging that sends the user to member
 * selection or family management, opens the message screen for a member, and caches the recipient
 * list. The cached list is shared: fetchRecipientList and the recipient fragment write it, and the
 * fragment reads it back to restore checked recipients. The accessors and the fetch callback all
 * lock on the same instance.
 */
package com.velnoren.limited.Controllers.GPSoC.Messages;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.android.volley.VolleyError;
import com.velnoren.limited.Controllers.GPSoC.Common.GPManageClinicController;
import com.velnoren.limited.Controllers.GPSoC.Common.GPMemberSelectActivity;
import com.velnoren.limited.Controllers.GPSoC.LinkClinic.GPLinkClinicController;
import com.velnoren.limited.Controllers.MainControllers.Home.HomeControllerActivity;
import com.velnoren.limited.Controllers.MainControllers.SingIn.Controllers;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.Model.GpSoC.Messages.Recipient;
import com.velnoren.limited.Model.GpSoC.Messages.RecipientModel;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.ResponseListener;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.NetworkUtils;
import com.velnoren.limited.utils.PreferenceUtils;

import java.util.List;

public class GPMessagesController {

    private final String TAG = GPMessagesController.class.getSimpleName();
    /**
     * Declared volatile so the double-checked read in getInstance sees a fully built instance from
     * any thread.
     */
    private static volatile GPMessagesController sInstance;
    private List<Recipient> mRecipientList;

    private GPMessagesController() {
        synchronized (GPLinkClinicController.class) {
            if (sInstance != null) {
                throw new RuntimeException("Use getInstance() method to get the single instance of this class.");
            }
        }
    }

    public static GPMessagesController getInstance() {
        // The unlocked check skips locking once the instance exists; the second check inside the
        // lock stops two racing threads from both constructing one.
        if (sInstance == null) {
            synchronized (GPMessagesController.class) {
                if (sInstance == null) {
                    sInstance = new GPMessagesController();
                }
            }
        }
        return sInstance;
    }

    public void selectMember(Activity activity) {
        LogUtils.LOGD(TAG, "selectFamily");
        // With no family members eligible for a GP clinic there is nobody to pick, so the user is
        // sent to family management instead of the picker.
        if (FamilyManager.INSTANCE.getAllFamilyMembersForGpClinic().size() > 0) {
            Intent intent = new Intent(activity, GPMemberSelectActivity.class);
            // The value SEND_TO_MESSAGE_CONTROLLER is read by GPMemberSelectActivity to decide which controller receives
            // the chosen member.
            intent.putExtra("EXTRA_SEND_TO_CONTROLLER", GPManageClinicController.SEND_TO_MESSAGE_CONTROLLER);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } else {
            // Inside the home activity the manage-family tool is opened directly for the current
            // member. Elsewhere the home activity is started with an action and REORDER_TO_FRONT,
            // which brings an existing instance in the task forward rather than stacking a new
            // one.
            if (activity instanceof HomeControllerActivity) {
                ((HomeControllerActivity) activity).handleOpenToolSelection(PreferenceUtils.getMemberId(), "", "NavigateToManageFamily", "General");
            } else {
                Intent intent = new Intent(activity, HomeControllerActivity.class);
                intent.setAction("open_manage_family");
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                activity.startActivity(intent);
            }
        }
    }

    public void showGpMessageActivity(Activity activity, String memberId) {
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_MEMBER_ID", memberId);
        Controllers.startActivity(activity, GPMessagesActivity.class, bundle);
    }

    public synchronized List<Recipient> getRecipientList() {
        return mRecipientList;
    }

    public synchronized void setRecipientList(List<Recipient> recipientList) {
        this.mRecipientList = recipientList;
    }

    public void reset() {
        mRecipientList = null;
    }

    /**
     * Returns without a request when offline, leaving the cache as it was. The URL is the
     * recipient-list endpoint with the member id appended directly.
     */
    public void fetchRecipientList(String memberId) {
        if (!NetworkUtils.isNetworkAvailable())
            return;
        String requestUrl = ApiConfig.ENDPOINT_GP_CLINIC_RECIPIENT_LIST + memberId;
        LogUtils.LOGD(TAG, "RequestUrl : " + requestUrl);
        RestProcessor.INSTANCE.doGet(requestUrl, new ResponseListener<RecipientModel>() {
            @Override
            public void onRestResponse(RecipientModel recipientModel) {
                // Locks the instance so this update cannot interleave with the synchronized getter
                // and setter.
                synchronized (GPMessagesController.this) {
                    if (recipientModel != null && recipientModel.getRecipients() != null) {
                        setRecipientList(recipientModel.getRecipients());
                    } else {
                        // A null model or null list empties the cached list in place rather than
                        // replacing it. Any holder of that same list object, such as a fragment
                        // that wrapped it, sees it empty too.
                        if (mRecipientList != null) {
                            mRecipientList.clear();
                        }
                    }
                }
            }

            // Errors leave the cached list untouched.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }, RecipientModel.class);
    }

}
