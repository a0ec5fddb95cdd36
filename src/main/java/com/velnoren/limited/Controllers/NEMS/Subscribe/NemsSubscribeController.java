/*
 * Decides, for one family member, whether the subscribe screen, an approval-sent screen or an
 * error screen is shown. Each screen is started as a NemsPlaceHolderActivity whose intent action
 * names the screen. startSubscribeNemsController holds the rules, which depend on whether the
 * member is the current user or a child, on the last sign-in method, on the internal-user flag and
 * on the member's relationship flags. sendApprovalRequestAPI posts a pending access request and,
 * on success, refreshes family data before showing the approval-sent screen. The single instance
 * keeps one optional link-completion callback that callers register and clear.
 */
package com.velnoren.limited.Controllers.NEMS.Subscribe;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.velnoren.limited.Controllers.NEMS.Common.NemsPlaceHolderActivity;
import com.velnoren.limited.Controllers.NEMS.Common.NemsUtils;
import com.velnoren.limited.Controllers.NEMS.NemsMainController;
import com.velnoren.limited.Controllers.NEMS.Proxy.NEMSUpdateProxyStatusController;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.Settings.UserInfoManager;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyMemberModel;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.Network.callback.IOnControllerCallback;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.DialogUtils;
import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.NetworkUtils;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.HttpURLConnection;

public class NemsSubscribeController implements IConstants {

    private static final String TAG = NemsSubscribeController.class.getSimpleName();

    private INemsLinkCallback mNemsLinkedCallback;

    public interface INemsLinkCallback {
        boolean onNemsLinkCompletion();
    }

    /**
     * Volatile, so the double-checked read in getInstance sees a fully built instance.
     */
    private static volatile NemsSubscribeController sInstance;

    /**
     * Throws when an instance already exists, so a second construction through reflection fails;
     * getInstance calls it only while sInstance is still null.
     */
    private NemsSubscribeController() {
        synchronized (NemsSubscribeController.class) {
            if (sInstance != null) {
                throw new RuntimeException("Use getInstance() method to get the single instance of this class.");
            }
        }
    }

    public static NemsSubscribeController getInstance() {
        if (sInstance == null) {
            synchronized (NemsSubscribeController.class) {
                if (sInstance == null) {
                    sInstance = new NemsSubscribeController();
                }
            }
        }
        return sInstance;
    }

    public void registerNemsLinkCallback(INemsLinkCallback callback) {
        mNemsLinkedCallback = callback;
    }

    public void unregisterNemsLinkCallback() {
        mNemsLinkedCallback = null;
    }

    /**
     * Clears the static reference so the next getInstance builds a new controller; a callback
     * registered on the old instance is not carried over.
     */
    public void reset() {
        sInstance = null;
    }

    /**
     * Returns what the registered callback returns, or false when none is registered.
     */
    public boolean notifyNemsLinkCompletion() {
        if (mNemsLinkedCallback != null) {
            return mNemsLinkedCallback.onNemsLinkCompletion();
        }
        return false;
    }

    public boolean isNemsLinkCallbackRegistered() {
        return mNemsLinkedCallback != null;
    }

    /**
     * Returns true only when the subscribe screen is opened. The sign-in check passes when the
     * last method equals "nhs" ignoring case, or when the user is internal. A current user who
     * passes goes straight to subscribe. A child also needs the legitimate-relationship flag;
     * otherwise, when the proxy flow is not skipped and no approval is pending, the child gets the
     * subscribe screen so a request can be sent. A pending approval shows the approval-sent screen
     * but still returns false. A null member, or one that is neither the current user nor a child,
     * returns false with no screen.
     */
    public boolean startSubscribeNemsController(Activity activity, FamilyMemberModel member,
                                                boolean showSubscribeNEMSError) {

        if (member != null) {
            if (member.isCurrentUser()) {

                if ("nhs".equalsIgnoreCase(
                        UserInfoManager.INSTANCE.getLastUsedSigningMethod())
                        || UserInfoManager.INSTANCE.isUserInternal()) {
                    // User signed in via NHS sign in or is an internal user

                    openNemsSubscribeScreen(activity, member.getId(), member);
                    return true;
                } else {
                    // Show Error that User should sign in via NHS Sign in

                    if (activity != null && showSubscribeNEMSError) {
                        String errorTitle = activity.getString(R.string.login_method_incorrect);
                        String errorMessage = activity.getString(R.string.switch_to_nhs_login);

                        showSubscribeNEMSError(activity, member.getId(), member.getFullName(), errorTitle, errorMessage);
                    } else {
                        // Only this branch falls back to notifyNemsLinkCompletion when no error
                        // screen is shown; the child error branches below show nothing in that
                        // case.
                        notifyNemsLinkCompletion();
                    }
                }
            } else if (member.isChild()) {
                if ("nhs".equalsIgnoreCase(
                        UserInfoManager.INSTANCE.getLastUsedSigningMethod())
                        || UserInfoManager.INSTANCE.isUserInternal()) {
                    // Current user should login via NHS sign in

                    if (member.isNemsLegitimateRelationShip()) {
                        // Parent is the Legit Adult for the Child
                        // Show NEMS Subscribe screen

                        openNemsSubscribeScreen(activity, member.getId(), member);
                        return true;
                    } else {
                        // Parent is not the Legit Adult

                        if (!NemsUtils.skipNEMSGPProxyFlow()) {

                            if (!member.isNemsLegitimateRelationShipPending()) {

                                // NEMS Legitimate relationship is not yet sent for Approval
                                // Show Subscribe Option to Send Approval Request

                                openNemsSubscribeScreen(activity, member.getId(), member);
                                return true;
                            } else {
                                // approval request is already pending
                                if (showSubscribeNEMSError) {
                                    // The approval-sent screen is shown only when the caller asked
                                    // for error screens.
                                    nemsProxyAccessRequestSuccess(activity);
                                }
                            }
                        } else {
                            // show subscribe NEMS Error Screen
                            if (activity != null && showSubscribeNEMSError) {
                                String errorMessage = activity.getString(R.string.nems_subscribe_legitmate_error, member.getFirstName());
                                String errorTitle = activity.getString(R.string.access_denied);

                                showSubscribeNEMSError(activity, member.getId(), member.getFullName(), errorTitle, errorMessage);
                            }
                        }
                    }
                } else {
                    // show subscribe NEMS Error Screen
                    if (activity != null && showSubscribeNEMSError) {
                        String errorTitle = activity.getString(R.string.login_method_incorrect);
                        String errorMessage = activity.getString(R.string.switch_to_nhs_login);

                        showSubscribeNEMSError(activity, member.getId(), member.getFullName(), errorTitle, errorMessage);
                    }
                }
            }
        }

        return false;
    }

    /**
     * The member id and the parcelable model travel as extras with the subscribe action. The slide
     * transition is set right after startActivity so that it applies to this launch.
     */
    private static void openNemsSubscribeScreen(Activity activity, String memberId,
                                                FamilyMemberModel memberModel) {
        Intent intent = new Intent(activity, NemsPlaceHolderActivity.class);
        intent.setAction("ACTION_NEMS_SUBSCRIBE_FRAGMENT");
        intent.putExtra("EXTRA_MEMBER_ID", memberId);
        intent.putExtra("EXTRA_PARCELABLE", memberModel);
        activity.startActivity(intent);

        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    public static void nemsProxyAccessRequestSuccess(Activity activity) {
        showApprovalRequestSentScreen(activity);
    }

    /**
     * Only the child id goes into the bundle, so startUpdateNEMSProxyController sets the stored
     * member id to null. A null child model leaves the child id null as well. The callback passed
     * in does nothing on finish.
     */
    public static void startNemsProxyController(Activity activity, FamilyMemberModel childMemberModel) {

        Bundle bundle = new Bundle();
        if (childMemberModel != null) {
            bundle.putString("EXTRA_CHILD_MEMBER_ID", childMemberModel.getId());
        }

        NEMSUpdateProxyStatusController.getInstance()
                .startUpdateNEMSProxyController(activity, bundle,
                        new IOnControllerCallback() {
                            @Override
                            public void onControllerFinish() {

                            }
                        });
    }

    /**
     * The body is {"member_id": id, "status": "pending"}. Success is judged by the "status" field
     * inside the JSON reply being 200, not by the HTTP status of the call. Every reply path
     * dismisses the progress dialog; on success, this happens only after updateFamilyModels calls
     * back.
     */
    public static void sendApprovalRequestAPI(Activity activity, String childMemberId) {

        if (!NetworkUtils.isNetworkAvailable()) {
            Utils.makeAlert(activity, activity.getString(R.string.network_error));
            return;
        }
        String urlString = ApiConfig.ENDPOINT_NEMS_SUBSCRIPTION_REQUEST_ACCESS;

        try {
            JSONObject jsonBody = new JSONObject();
            jsonBody.put("member_id", childMemberId);
            jsonBody.put("status", "pending");

            // The dialog is shown only after the body is built, so the JSONException path has no
            // dialog to dismiss.
            DialogUtils.showProgressDialog(activity, R.string.please_wait);

            RestProcessor.INSTANCE.doPost(urlString, jsonBody, response -> {
                if (response != null) {
                    int statusCode = response.optInt("status");

                    if (statusCode == HttpURLConnection.HTTP_OK) {
                        // The approval screen opens whatever isSuccess reports, because the
                        // request itself has already succeeded.
                        NemsMainController.getInstance().updateFamilyModels(isSuccess -> {
                            DialogUtils.dismissProgressDialog();
                            showApprovalRequestSentScreen(activity);
                        });
                    } else {
                        DialogUtils.dismissProgressDialog();
                        // The server's message is preferred; an empty or missing one falls back to
                        // the generic API error text.
                        String message = response.optString("message");
                        if (StringUtils.isEmpty(message)) {
                            message = activity.getString(R.string.api_error);
                        }

                        Utils.makeAlert(activity, message);
                    }

                } else {
                    DialogUtils.dismissProgressDialog();
                    Utils.makeAlert(activity, activity.getString(R.string.api_error));
                }
            }, error -> {
                LogUtils.LOGE(TAG, "VolleyError", error);

                DialogUtils.dismissProgressDialog();
                Utils.makeAlert(activity, activity.getString(R.string.api_error));
            });

        } catch (JSONException e) {

            LogUtils.LOGE(TAG, "Exception while creating JSON object", e);
        }
    }

    private static void showApprovalRequestSentScreen(Activity activity) {
        Intent intent = new Intent(activity, NemsPlaceHolderActivity.class);
        intent.setAction("ACTION_NEMS_REQUEST_APPROVAL_FRAGMENT");
        // With CLEAR_TOP and SINGLE_TOP, an existing NemsPlaceHolderActivity in the task is
        // brought forward, the activities above it are closed, and it receives the intent through
        // onNewIntent instead of a new copy being stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * The extra keys match those NemsErrorFragment reads in onCreate: EXTRA_MEMBER_ID,
     * EXTRA_MEMBER_NAME, EXTRA_TITLE and "message".
     */
    public static void showSubscribeNEMSError(Activity activity, String memberId, String memberName,
                                              String errorTitle, String errorMessage) {
        Intent intent = new Intent(activity, NemsPlaceHolderActivity.class);
        intent.setAction("ACTION_NEMS_ERROR_FRAGMENT");
        intent.putExtra("EXTRA_MEMBER_ID", memberId);
        intent.putExtra("EXTRA_MEMBER_NAME", memberName);
        intent.putExtra("EXTRA_TITLE", errorTitle);
        intent.putExtra("message", errorMessage);
        activity.startActivity(intent);

        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Starts the placeholder activity with the enter-number action, passing only the member id as
     * an extra.
     */
    public static void showEnterNhsNumberScreen(Activity activity, String memberId) {
        Intent intent = new Intent(activity, NemsPlaceHolderActivity.class);
        intent.setAction("ACTION_NEMS_ENTER_NHS_NUMBER_FRAGMENT");
        intent.putExtra("EXTRA_MEMBER_ID", memberId);
        activity.startActivity(intent);

        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}
