/*
 * Runs the add-adult flow for one family as a process-wide singleton. Inputs arrive through
 * setters. setSelectedRole, setEmailAddress and startFromChildProfileController each call
 * startController. That method opens the role screen while no role is set, opens the email screen
 * while no email is set, and otherwise posts a create-elder request. The Volley response or error
 * is passed to the registered AddAdultControllerCallback listeners, and finishController then
 * wipes the inputs and listeners. mLock guards the instance pointer and listener registration,
 * while mControllerState is static and so outlives any one instance.
 */
package com.velnoren.limited.Controllers.MainControllers.AddAdult;

import android.app.Activity;
import android.content.Intent;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.EventLogger;
import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.NetworkUtils;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;

import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <pre>
 * Singleton Clazz for Add Adult Process.
 * Call @initialize ....> Will create a new instance, replacing any existing one.
 * Call @getInstance ....> Will return the current instance
 * Call @finishController ....> Will reset the controller data and listeners.
 *
 * All the other method descriptions as self expressive.
 * </pre>
 */
public class AddAdultController implements IConstants {

    /**
     * Process-wide state shared by every instance: CONTROLLER_STATUS_NOT_READY idle, CONTROLLER_STATUS_READY waiting for input, CONTROLLER_STATUS_RUNNING request
     * started, CONTROLLER_STATUS_SUCCESS success, CONTROLLER_STATUS_SKIPPED skipped, CONTROLLER_STATUS_FAILED failed. It keeps its value across initialize calls
     * until the constructor or finishController sets it.
     */
    private static int                          mControllerState            = CONTROLLER_STATUS_NOT_READY;
    /**
     * Replaced by each initialize call; finishController leaves it set, so getInstance keeps
     * returning the last instance.
     */
    private static AddAdultController           mInstance                   = null;

    private static final Object                 mLock                       =   new Object();
    private static final String                 TAG                         =   "AddAdultController";

    /**
     * Used to launch the flow's screens and show alerts. It is null after finishController, so
     * startController needs a freshly initialized instance.
     */
    private Activity                            mActivityContext;
    private String                              mFamilyId;
    private String                              mSelectedRole;
    private String                              mEmailAddress;
    /**
     * A copy-on-write list, so listeners can be added or removed from other code while a notify
     * loop walks it by index.
     */
    private CopyOnWriteArrayList<AddAdultControllerCallback>  mControllerCallbackList    =   new CopyOnWriteArrayList<>();
    /**
     * Starts true for a new instance but becomes false after finishController, and is passed to
     * the email screen as EXTRA_CAN_SKIP.
     */
    private boolean                             canSkip                     =   true;
    private boolean                             isFromEditPregnancyFlow;
    private boolean                             isFromChildProfile                      ;

    private AddAdultController(Activity mActivityContext, String mFamilyId) {

        this.mActivityContext           =       mActivityContext;
        this.mFamilyId                  =       mFamilyId;

        // Creating an instance moves the shared static state to CONTROLLER_STATUS_READY, whatever
        // the previous instance left there.
        mControllerState                =       CONTROLLER_STATUS_READY;
    }

    public static AddAdultController initialize(Activity mActivityContext, String mFamilyId){

        synchronized (mLock) {

            // An existing instance is logged and discarded; the new one starts with an empty
            // listener list, so earlier registrations are not carried over.
            if(mInstance != null) {

                LogUtils.LOGE(TAG, "AddAdultController.initialize() should only be called once.");
                mInstance   =   null;
                mInstance   =   new AddAdultController(mActivityContext,  mFamilyId);
            } else {

                mInstance   =   new AddAdultController(mActivityContext,  mFamilyId);
            }
            return mInstance;
        }
    }

    public static AddAdultController getInstance(){

        synchronized (mLock) {

            // Before the first initialize this logs and returns null, so callers must initialize
            // first.
            if(mInstance == null) {

                LogUtils.LOGE(TAG, "AddAdultController.getInstance can't be called before initialize(...)");
            }
            return mInstance;
        }
    }

    public void addListener(AddAdultControllerCallback mCallback, boolean shouldNotify){

        // addIfAbsent stops the same callback from being registered twice, so it is notified once
        // per event.
        mControllerCallbackList.addIfAbsent(mCallback);

        synchronized (mLock) {

            // With shouldNotify the new callback at once receives the current shared state; other
            // listeners are not notified.
            if (shouldNotify)
                notifyState(mCallback, mControllerState);
        }
    }

    public void addListener(AddAdultControllerCallback mCallback){

        addListener(mCallback, false);
    }

    private void notifyState(AddAdultControllerCallback mCallback, int mControllerState){

        mCallback.onStatusChanged(mControllerState);
    }

    private void notifyState(int mControllerState){

        // Walks from the last index to the first, so the most recently added listener hears first.
        for (int index = mControllerCallbackList.size() - 1; index > -1; index --) {
            mControllerCallbackList.get(index).onStatusChanged(mControllerState);
        }
    }

    public void removeListener(AddAdultControllerCallback mCallback){

        synchronized (mLock) {
            if(mControllerCallbackList.contains(mCallback))
                mControllerCallbackList.remove(mCallback);
        }
    }

    public void setIsFromEditPregnancyFlow(boolean isFromEditPregnancyFlow) {
        this.isFromEditPregnancyFlow = isFromEditPregnancyFlow;
    }

    public void setSelectedRole(String mSelectedRole) {

        this.mSelectedRole  =   mSelectedRole;
        startController();
    }

    public void setEmailAddress(String mEmailAddress) {

        this.mEmailAddress  =   mEmailAddress;
        startController();
    }

    public void startFromChildProfileController(String mSelectedRole, String mEmailAddress) {

        this.mSelectedRole  =   mSelectedRole;
        this.mEmailAddress  =   mEmailAddress;
        startController();
    }

    public void setCanSkip(boolean canSkip) {

        this.canSkip    =   canSkip;
    }

    public void startController() {

        // A missing role takes priority. For example, with no role and no email set, only the role
        // screen opens. The state returns to CONTROLLER_STATUS_READY because the flow is waiting
        // for input.
        if(StringUtils.isEmpty(mSelectedRole)) {

            mControllerState    =   CONTROLLER_STATUS_READY;

            Intent intent = new Intent(mActivityContext, AdultRoleActivity.class);
            intent.putExtra("EXTRA_FROM_EDIT_PREGNANCY_FLOW", isFromEditPregnancyFlow);
            mActivityContext.startActivity(intent);
            mActivityContext.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            return;
        }

        // With a role but no email, the email screen opens and receives the role, the pregnancy
        // flag and canSkip as extras.
        if(StringUtils.isEmpty(mEmailAddress)) {

            mControllerState    =   CONTROLLER_STATUS_READY;

            Intent intent = new Intent(mActivityContext, AddAdultActivity.class);
            intent.putExtra("EXTRA_FROM_EDIT_PREGNANCY_FLOW", isFromEditPregnancyFlow);
            intent.putExtra("ROLE", mSelectedRole);
            intent.putExtra("EXTRA_CAN_SKIP", canSkip);
            mActivityContext.startActivity(intent);

            mActivityContext.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

            return;
        }

        // Both inputs are present, so the request is posted. The state is set to running before
        // the request so listeners that ask can see it.
        mControllerState    =   CONTROLLER_STATUS_RUNNING;

        requestAddElderToFamily(mEmailAddress, mFamilyId, mSelectedRole);
    }

    private boolean canStartRequestToAddFamily() {

        // The family id and role must be non-empty and the email must pass isEmailValid. Otherwise
        // requestAddElderToFamily drops back to READY without notifying any listener.
        if (StringUtils.isEmpty(mFamilyId) || StringUtils.isEmpty(mSelectedRole)
                || !StringUtils.isEmailValid(mEmailAddress)) {

            return false;
        }

        return true;
    }

    private void requestAddElderToFamily(String emailAddress, String familyId, String selectedRole) {

        if (!canStartRequestToAddFamily()) {
            mControllerState    =   CONTROLLER_STATUS_READY;
            return;
        }

        // Without a network an alert is shown through mActivityContext and the state returns to
        // READY; listeners get no callback.
        if (!NetworkUtils.isNetworkAvailable()) {
            Utils.makeAlert(mActivityContext, mActivityContext.getString(R.string.network_error));
            mControllerState            =   CONTROLLER_STATUS_READY;
            return;
        }

        // The URL uses the mFamilyId field while the body uses the familyId argument;
        // startController passes the same value for both.
        String requestUrl = ApiConfig.getApiBaseUrl() + "/families/" + mFamilyId + "/member/create_elder.json?";
        LogUtils.LOGD(TAG, "RequestUrl : " + requestUrl);

        try {
            JSONObject mRequestObj              =   new JSONObject();
            JSONObject mParentMemberObj         =   new JSONObject();
            JSONObject mFamilyMemberObj         =   new JSONObject();

            mParentMemberObj.put("email", emailAddress);

            // Spaces are removed from the role, so a role of "Grand Parent" is sent as
            // "GrandParent". The body nests email and family_members under ParentMember and
            // repeats family_id at the top level.
            mFamilyMemberObj.put("role", selectedRole.replace(" ", ""));
            mFamilyMemberObj.put("family_id", familyId);
            mParentMemberObj.put("family_members", mFamilyMemberObj);

            mRequestObj.put("ParentMember", mParentMemberObj);
            mRequestObj.put("family_id", familyId);
            LogUtils.LOGD(TAG, "RequestObject : " + mRequestObj);

            RestProcessor.INSTANCE.doPost(RestProcessor.BASIC_AUTH_HEADER, requestUrl, mRequestObj, new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject mResponse) {
                    LogUtils.LOGD(TAG, "ApiResponse: " + mResponse);

                    EventLogger.INSTANCE.logAddAdultEvent(null, 1.0);

                    // Read before finishController runs, because finishController resets
                    // isFromChildProfile to false.
                    if(!isFromChildProfile()) {
                        FamilyManager.INSTANCE.requestUpdateFamiliesData();
                    }

                    if(mResponse != null){

                        // Success requires status SUCCESS_CODE and an elder_member object with an _id;
                        // anything else reports ERROR_CODE_INVALID_RESPONSE with the server's message, or with null when
                        // there is no response body or no message.
                        if(mResponse.optInt("status") == SUCCESS_CODE){

                            JSONObject elderMember = mResponse.optJSONObject("elder_member");
                            if(elderMember != null && elderMember.has("_id")){

                                // onSuccess receives the whole response; its elder_member object
                                // holds the new member.
                                notifySuccess(mResponse);

                                mControllerState = CONTROLLER_STATUS_SUCCESS;
                            } else {
                                String message = mResponse.optString("message", null);
                                notifyFailure(ERROR_CODE_INVALID_RESPONSE, message);
                                mControllerState = CONTROLLER_STATUS_FAILED;
                            }
                        } else {
                            String message = mResponse.optString("message", null);
                            notifyFailure(ERROR_CODE_INVALID_RESPONSE, message);
                            mControllerState = CONTROLLER_STATUS_FAILED;
                        }
                    } else {
                        notifyFailure(ERROR_CODE_INVALID_RESPONSE, null);
                        mControllerState = CONTROLLER_STATUS_FAILED;
                    }
                    // Runs after every response outcome, so the SUCCESS or FAILED state set above
                    // is immediately replaced by CONTROLLER_STATUS_NOT_READY, and all listeners
                    // are dropped.
                    finishController();
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError mError) {
                    LogUtils.LOGE(TAG, "VolleyError:", mError);

                    // A transport error reports ERROR_CODE_API_ERROR with a null message, then the controller is
                    // reset, which also clears every listener.
                    notifyFailure(ERROR_CODE_API_ERROR, null);
                    mControllerState = CONTROLLER_STATUS_FAILED;
                    finishController();
                }
            });
        } catch (JSONException mE) {
            LogUtils.LOGE(TAG, "JSONException while parsing response", mE);

            // A JSONException while building the body sets FAILED only: no listener is notified
            // and the controller is not reset.
            mControllerState = CONTROLLER_STATUS_FAILED;
        }
    }

    /**
     * Like notifySuccess, this reports to listeners from the last registered to the first.
     */
    private void notifyFailure(int errorCode, String errorMessage) {

        for (int index = mControllerCallbackList.size() - 1; index > -1; index --) {
            mControllerCallbackList.get(index).onFailure(errorCode, errorMessage);
        }
    }

    private void notifySuccess(JSONObject elderMember) {

        for (int index = mControllerCallbackList.size() - 1; index > -1; index --) {
            mControllerCallbackList.get(index).onSuccess(elderMember);
        }
    }

    /**
     * Resets the inputs and all listeners and releases mActivityContext, but leaves the singleton
     * itself in place.
     */
    public void finishController(){

        mActivityContext = null;
        mFamilyId = null;
        mSelectedRole = null;
        mEmailAddress = null;
        // The reset sets canSkip to false, not back to the constructor's true, so a reused
        // instance needs setCanSkip before it offers Skip again.
        canSkip = false;
        isFromEditPregnancyFlow = false;

        mControllerState    =   CONTROLLER_STATUS_NOT_READY;
        // Every listener, including any active screen's, is removed here; a screen that resumes
        // later registers again in onResume.
        mControllerCallbackList.clear();

        isFromChildProfile = false;
    }

    public void onSkipped() {

        // Listeners see CONTROLLER_STATUS_SKIPPED before the reset clears them; in the reverse
        // order nobody would hear it.
        notifyState(CONTROLLER_STATUS_SKIPPED);
        finishController();
    }

    private int getControllerState() {

        return mControllerState;
    }

    public boolean isFromChildProfile() {
        return isFromChildProfile;
    }

    public void setFromChildProfile(boolean fromChildProfile) {
        isFromChildProfile = fromChildProfile;
    }

    /**
     * Success and failure callbacks come only from the request's response and error handlers, on
     * the thread that runs those handlers. onStatusChanged comes from onSkipped or from
     * addListener with shouldNotify.
     */
    public interface AddAdultControllerCallback{

        void onSuccess(JSONObject elderMember);
        void onFailure(int errorCode, String errorMessage);
        void onStatusChanged(int state);
    }

}
