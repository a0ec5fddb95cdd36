/*
 * Drives the add-proxy-patients flow as a process-wide singleton. startController fetches the
 * member's GP proxy patients and keeps those not yet linked. It also gathers the family's children
 * with no clinic link, then opens AddProxyPatientsControllerActivity on the screen that fits. The
 * screens read the lists, step through the children with incrementAndLinkNextChildIfNeeded and
 * build add-child requests from the proxies they select. onFlowFinished reports the outcome once
 * to the listener given to startController; a link marked with setShouldRefreshDataSet turns that
 * result into RESULT_OK. After a link, updateUserInfoAndFamilyList reloads the data and posts a
 * sticky event.
 */
package com.velnoren.limited.Controllers.GPSoC.PatientProxy;

import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velnoren.limited.Controllers.GPSoC.Common.GPConstants;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseActivity;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.Settings.UserInfoManager;
import com.velnoren.limited.Model.GpSoC.PatientProxy.ProxyUserModel;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyMemberModel;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyModel;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.DialogUtils;
import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the state of the add-proxy-patients flow: the GP proxy patients not yet linked, the family's
 * unlinked children walked one by one, and the listener told how the flow ended.
 */
public class AddProxyPatientsManager {

    private static final String TAG = AddProxyPatientsManager.class.getSimpleName();

    /**
     * Built once when the class loads, so every fetch uses the base URL in effect at that time;
     * the member id is appended on each request.
     */
    private static final String ENDPOINT_GET_PROXY_USERS = ApiConfig.getApiBaseUrl() + "/clinic/get_proxy_users.json?member_id=";

    /**
     * Told the result code (Activity.RESULT_OK once something was linked) when the flow ends;
     * returns true when it handled the result.
     */
    public interface OnProxyFlowFinishedListener {
        boolean onFinished(int resultCode);
    }

    private static AddProxyPatientsManager sInstance;

    private String mMemberId;
    private List<ProxyUserModel> mProxyUserModels = new ArrayList<>();
    private List<FamilyMemberModel> mUnconnectedChildList = new ArrayList<>();
    /**
     * Position in mUnconnectedChildList of the child being linked. It may run past the end, and
     * getCurrentUnconnectedChildModel then gives null.
     */
    private int mIndexForCurrentChildIteration;
    /**
     * Set by the screens after a link; onFlowFinished reads it and clears it.
     */
    private boolean mShouldRefreshDataSet;
    private OnProxyFlowFinishedListener mListener;

    /**
     * Kept from setShowAddChildPregnancyButtonInNoProxyList until its next call; startController
     * copies them into the no-proxy intent.
     */
    private boolean mShowAddChildPregnancyButton, mBasicSetup;
    private String mFamilyName, mFamilyId;

    private AddProxyPatientsManager() {
    }

    /**
     * Synchronized lazy creation, so concurrent first calls share one instance.
     */
    public static synchronized AddProxyPatientsManager getInstance() {
        if (sInstance == null) {
            sInstance = new AddProxyPatientsManager();
        }
        return sInstance;
    }

    /**
     * Makes the no-proxy screen offer adding a child or pregnancy to the given family.
     */
    public void setShowAddChildPregnancyButtonInNoProxyList(boolean show, String familyName, String familyId, boolean basicSetup) {
        mShowAddChildPregnancyButton = show;
        mFamilyName = familyName;
        mFamilyId = familyId;
        mBasicSetup = basicSetup;
    }

    public void startController(BaseActivity activity, String memberId) {
        startController(activity, memberId, null);
    }

    /**
     * Fetches the member's proxy patients and opens the fitting screen; with nothing left to link
     * the listener is told RESULT_CANCELED straight away.
     */
    public void startController(final BaseActivity activity, String memberId, OnProxyFlowFinishedListener listener) {
        // Each start resets the child position and the refresh flag, and replaces the listener of
        // any earlier flow that never finished.
        mMemberId = memberId;
        mListener = listener;
        mIndexForCurrentChildIteration = 0;
        mShouldRefreshDataSet = false;
        // Copied before the asynchronous fetch, so the intent carries the values as they were at
        // this call even if the setter runs again before the response arrives.
        final boolean showAddChild = mShowAddChildPregnancyButton;
        final String familyName = mFamilyName, familyId = mFamilyId;
        final boolean basicSetup = mBasicSetup;

        DialogUtils.showProgressDialog(activity, R.string.loading);
        fetchProxyUsers(total -> {
            DialogUtils.dismissProgressDialog();
            // A failed fetch shows an alert and leaves the listener set; the flow is not reported
            // as finished.
            if (total < 0) {
                Utils.makeAlert(activity, activity.getString(R.string.api_error));
                return;
            }
            collectUnconnectedChildren();
            Intent intent = new Intent(activity, AddProxyPatientsControllerActivity.class);
            intent.putExtra("EXTRA_MEMBER_ID", getRequestMemberId());
            // total counts every proxy patient, linked or not, so zero means the GP returned none
            // at all.
            if (total == 0) {
                intent.setAction(AddProxyPatientsControllerActivity.ACTION_NO_PROXY);
                intent.putExtra("EXTRA_SHOW_ADD_CHILD_PREGNANCY", showAddChild);
                intent.putExtra("EXTRA_FAMILY_ID", familyId);
                intent.putExtra("EXTRA_FAMILY_NAME", familyName);
                intent.putExtra("EXTRA_BASIC_SETUP", basicSetup);
            } else if (hasUnconnectedProxyUser() && !mUnconnectedChildList.isEmpty()) {
                intent.setAction(AddProxyPatientsControllerActivity.ACTION_CHILD_PROXY_LIST);
                intent.putExtra("EXTRA_MEMBER_ID", getCurrentUnconnectedChildModel().getId());
            } else if (hasUnconnectedChildProxyUser()) {
                intent.setAction(AddProxyPatientsControllerActivity.ACTION_PROXY_LIST);
            } else {
                // Example: three proxies, all linked, give a total of 3 and an empty unlinked
                // list. Both tests above fail, and the listener hears RESULT_CANCELED without any
                // screen opening.
                onFlowFinished(android.app.Activity.RESULT_CANCELED);
                return;
            }
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        });
    }

    private interface OnProxyUsersFetched {
        void onFetched(int total);
    }

    /**
     * Reloads the proxy patients; keeps the ones not linked yet and reports how many there were in
     * all (-1 on failure).
     */
    private void fetchProxyUsers(final OnProxyUsersFetched callback) {
        // getRequestMemberId may return an empty string, which leaves member_id empty in the
        // query.
        RestProcessor.INSTANCE.doGet(ENDPOINT_GET_PROXY_USERS + getRequestMemberId(), response -> {
            JSONArray array = response.optJSONArray("proxy_users");
            // optInt gives 0 for a missing status. Any status other than SUCCESS_CODE, or a
            // missing proxy_users array, counts as failure and keeps the previous list.
            if (response.optInt("status") != IConstants.SUCCESS_CODE || array == null) {
                callback.onFetched(-1);
                return;
            }
            List<ProxyUserModel> all = new Gson().fromJson(array.toString(), new TypeToken<List<ProxyUserModel>>() {
            }.getType());
            // A new list is built rather than cleared, so a list a screen got earlier from
            // getProxyUserModels keeps its old contents.
            mProxyUserModels = new ArrayList<>();
            for (ProxyUserModel model : all) {
                if (!model.isProxyLinked()) {
                    mProxyUserModels.add(model);
                }
            }
            // Reports the count before filtering, so startController can tell "no proxies" apart
            // from "all already linked".
            callback.onFetched(all.size());
        }, error -> {
            LogUtils.LOGE(TAG, "VolleyError", error);
            callback.onFetched(-1);
        });
    }

    /**
     * The member the proxies belong to: the given one, else the account's own member.
     */
    private String getRequestMemberId() {
        // An empty or missing stored id falls back to the parent member; with no parent either,
        // the empty string is used.
        if (StringUtils.isNotEmpty(mMemberId)) {
            return mMemberId;
        }
        FamilyMemberModel parent = FamilyManager.INSTANCE.getParentFamilyMemberModel();
        return parent != null ? parent.getId() : "";
    }

    private void collectUnconnectedChildren() {
        // Rebuilt on each start; when no family is found for the member, the list stays empty.
        mUnconnectedChildList = new ArrayList<>();
        FamilyModel familyModel = FamilyManager.INSTANCE.getFamilyModelByMemberId(getRequestMemberId());
        if (familyModel == null) {
            return;
        }
        for (FamilyMemberModel child : FamilyManager.INSTANCE.getAllChildMembers(familyModel.getId())) {
            // Any state other than CLINIC_LINK_STATE_LINKED counts as unlinked.
            if (child.getClinicLinkState() != GPConstants.CLINIC_LINK_STATE_LINKED) {
                mUnconnectedChildList.add(child);
            }
        }
    }

    public FamilyMemberModel getCurrentUnconnectedChildModel() {
        // The bounds check returns null past the end instead of throwing.
        return mIndexForCurrentChildIteration < mUnconnectedChildList.size()
                ? mUnconnectedChildList.get(mIndexForCurrentChildIteration) : null;
    }

    /**
     * Moves to the next unlinked child; true when there is one and proxies are left to match it.
     */
    public boolean incrementAndLinkNextChildIfNeeded() {
        // Advances even when it returns false. Example with two unlinked children and at least one
        // unlinked proxy: index 0 becomes 1 and the call returns true; the next call makes it 2
        // and returns false, and the current child is then null.
        mIndexForCurrentChildIteration++;
        return mIndexForCurrentChildIteration < mUnconnectedChildList.size() && hasUnconnectedProxyUser();
    }

    public List<FamilyMemberModel> getUnconnectedChildList() {
        return mUnconnectedChildList;
    }

    public int getIndexForCurrentChildIteration() {
        return mIndexForCurrentChildIteration;
    }

    public List<ProxyUserModel> getProxyUserModels() {
        return mProxyUserModels;
    }

    public boolean hasUnconnectedProxyUser() {
        // Holds only the unlinked proxies from the last successful fetch.
        return !mProxyUserModels.isEmpty();
    }

    private boolean hasUnconnectedChildProxyUser() {
        for (ProxyUserModel model : mProxyUserModels) {
            // True on the first unlinked proxy whose age value is under MAX_PROXY_LINKING_AGE;
            // false for an empty list.
            if (model.getAgeValue() < IConstants.MAX_PROXY_LINKING_AGE) {
                return true;
            }
        }
        return false;
    }

    public String getMemberId() {
        return mMemberId;
    }

    public void setShouldRefreshDataSet(boolean shouldRefreshDataSet) {
        mShouldRefreshDataSet = shouldRefreshDataSet;
    }

    /**
     * Reloads user info, families and proxy patients after a link, then posts the sticky
     * MessageFamilyAndUserInfoUpdatedEvent.
     */
    public void updateUserInfoAndFamilyList() {
        // Chains three requests: user info, then families, then proxies. If either of the first
        // two fails, postUpdated posts the event anyway. The last post ignores whether the proxy
        // fetch failed, so subscribers get the event in every case.
        RestProcessor.INSTANCE.doGet(ApiConfig.ENDPOINT_USER_INFO, userInfo -> {
            UserInfoManager.INSTANCE.updateUserInfoOnBackgroundThread(userInfo.toString());
            RestProcessor.INSTANCE.doGet(ApiConfig.getApiBaseUrl() + "/families.json?", families -> {
                FamilyManager.INSTANCE.updateFamiliesOnBackgroundThread(families.toString());
                fetchProxyUsers(total -> EventBus.getDefault().postSticky(new MessageFamilyAndUserInfoUpdatedEvent()));
            }, error -> postUpdated(error));
        }, error -> postUpdated(error));
    }

    private void postUpdated(Exception error) {
        LogUtils.LOGE(TAG, "VolleyError", error);
        // Sticky, so a subscriber that registers after the post still receives the latest event.
        EventBus.getDefault().postSticky(new MessageFamilyAndUserInfoUpdatedEvent());
    }

    /**
     * The selected proxy patients as the add-child request: {"proxy_users": [...]}; null when none
     * is selected.
     */
    public JSONObject getProxyUsersAsJsonRequestObjectForAddChildSetup(List<String> patientUids) {
        JSONArray array = new JSONArray();
        try {
            // Looks only at the unlinked proxies, matching each by patient uid; a uid with no
            // match is skipped.
            for (ProxyUserModel model : mProxyUserModels) {
                if (patientUids.contains(model.getPatientUid())) {
                    // Gson serialises the model, and the result is parsed back so it can sit
                    // inside the org.json array.
                    array.put(new JSONObject(new Gson().toJson(model)));
                }
            }
            // An empty selection gives null rather than an empty proxy_users array.
            return array.length() == 0 ? null : new JSONObject().put("proxy_users", array);
        } catch (JSONException e) {
            LogUtils.LOGE(TAG, "JSONException", e);
            return null;
        }
    }

    /**
     * Ends the flow: tells the listener once (RESULT_OK if a proxy was linked) and forgets it.
     */
    public boolean onFlowFinished(int resultCode) {
        // The listener is taken and cleared before the call, so it hears at most one result even
        // if this method runs again.
        OnProxyFlowFinishedListener listener = mListener;
        mListener = null;
        // A link made during the flow wins: for example, RESULT_CANCELED from a back press becomes
        // RESULT_OK, and the flag is cleared for the next flow.
        if (mShouldRefreshDataSet) {
            mShouldRefreshDataSet = false;
            resultCode = android.app.Activity.RESULT_OK;
        }
        // false when no listener was set or the listener did not handle the result.
        return listener != null && listener.onFinished(resultCode);
    }
}
