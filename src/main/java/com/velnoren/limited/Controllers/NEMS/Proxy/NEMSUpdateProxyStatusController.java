/*
 * Singleton that holds the member and child member whose proxy access is being updated, opens
 * NEMSUpdateProxyStatusActivity and caches the adult family members response.
 * startUpdateNEMSProxyController takes the ids from the launch bundle, stores the caller's
 * callback and starts the activity. The stored callback is later reached through
 * notifyControllerFinished and notifyControllerSkipped. doFetchNEMSProxyAdultMembersData loads the
 * adult members of a member's family into a cached response, which the two list getters then read.
 * All state lives in fields of the one shared instance, so every caller sees the same ids,
 * callback and response.
 */
package com.velnoren.limited.Controllers.NEMS.Proxy;

import android.app.Activity;
import android.os.Bundle;

import com.android.volley.NoConnectionError;
import com.android.volley.VolleyError;
import com.velnoren.limited.Controllers.GPSoC.TwoFactorCheck.IOnJsonRequestResultListener;
import com.velnoren.limited.Controllers.MainControllers.SingIn.Controllers;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.Model.NEMS.Proxy.AdultFamilyMemberModel;
import com.velnoren.limited.Model.NEMS.Proxy.ProxyAdultFamilyMembersResponseModel;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyMemberModel;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyModel;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.ResponseListener;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.Network.callback.IOnControllerCallback;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.NetworkUtils;
import com.velnoren.limited.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class NEMSUpdateProxyStatusController implements IConstants {

    public static final String TAG = NEMSUpdateProxyStatusController.class.getSimpleName();

    private IOnControllerCallback mControllerCallback;
    private String mMemberId;
    private String mChildMemberId;
    private FamilyMemberModel mChildMemberModel;
    /**
     * Last response stored by doFetchNEMSProxyAdultMembersData. It is null until a fetch succeeds
     * and is cleared again by setChildMemberId; while it is null, both list getters return new
     * empty lists.
     */
    private ProxyAdultFamilyMembersResponseModel mProxyAdultFamilyMembersResponseModel;

    /**
     * Resolves the child model through FamilyManager right away and drops the cached response, so
     * the list getters return empty lists until the next fetch.
     */
    public void setChildMemberId(String pChildMemberId) {
        this.mChildMemberId = pChildMemberId;
        this.mChildMemberModel = FamilyManager.INSTANCE.getFamilyMemberById(mChildMemberId);
        mProxyAdultFamilyMembersResponseModel = null;
    }

    public FamilyMemberModel getChildMemberModel() {
        return mChildMemberModel;
    }

    public String getChildMemberId() {
        return this.mChildMemberId;
    }

    public void setMemberId(String pMemberId) {
        this.mMemberId = pMemberId;
    }

    public String getMemberId() {
        return this.mMemberId;
    }

    private static NEMSUpdateProxyStatusController instance = null;

    private NEMSUpdateProxyStatusController() { }

    public static NEMSUpdateProxyStatusController getInstance() {
        if (NEMSUpdateProxyStatusController.instance == null) {
            synchronized (NEMSUpdateProxyStatusController.class) {
                if (NEMSUpdateProxyStatusController.instance == null) {
                    NEMSUpdateProxyStatusController.instance = new NEMSUpdateProxyStatusController();
                }
            }
        }
        return NEMSUpdateProxyStatusController.instance;
    }

    /**
     * A key missing from a non-null bundle sets that id to null. Unlike setChildMemberId, this
     * does not refresh the child model or clear the cached response. The callback is stored before
     * the activity starts.
     */
    public void startUpdateNEMSProxyController(Activity currentActivity, Bundle args, IOnControllerCallback callback) {
        if (args != null) {
            mMemberId = args.getString("EXTRA_MEMBER_ID");
            mChildMemberId = args.getString("EXTRA_CHILD_MEMBER_ID");
        }
        addControllerCallback(callback);
        Controllers.startActivity(currentActivity, NEMSUpdateProxyStatusActivity.class, args);
    }

    public void addControllerCallback(IOnControllerCallback pControllerCallback) {
        mControllerCallback = pControllerCallback;
    }

    /**
     * True maps to onControllerFinish and false to onControllerSkipped; with no callback stored,
     * nothing happens.
     */
    public void notifyControllerFinished(boolean isFinished) {
        if (mControllerCallback != null) {
            if (isFinished) {
                mControllerCallback.onControllerFinish();
            } else {
                mControllerCallback.onControllerSkipped();
            }
        }
    }

    public void notifyControllerSkipped() {
        if (mControllerCallback != null) {
            mControllerCallback.onControllerSkipped();
        }
    }

    /**
     * Drops only the static reference. The next getInstance call builds a controller with empty
     * fields, while code still holding the old instance keeps its state.
     */
    public void reset() {
        instance = null;
    }

    /**
     * With no network it shows an alert and returns without calling the listener. When
     * FamilyManager returns no family for the member, no request is sent and the listener is never
     * called either. The URL is the endpoint followed directly by the member id and a family_id
     * parameter; for example, member 12 in family 7 gives the endpoint + "12&family_id=7".
     */
    public void doFetchNEMSProxyAdultMembersData(Activity context, String memberId,
                                                 IOnJsonRequestResultListener jsonRequestResultListener) {
        if (!NetworkUtils.isNetworkAvailable()) {
            Utils.makeAlert(context, context.getString(R.string.network_error));
            return;
        }

        FamilyModel familyModel = FamilyManager.INSTANCE.getFamilyModelByMemberId(memberId);

        if (familyModel != null) {
            String requestUrl = ApiConfig.ENDPOINT_NEMS_PROXY_GET_ADULT_FAMILY_MEMBERS + memberId
                    + "&family_id=" + familyModel.getId();

            LogUtils.LOGD(TAG, "RequestUrl : " + requestUrl);

            RestProcessor.INSTANCE.doGet(requestUrl, new ResponseListener<ProxyAdultFamilyMembersResponseModel>() {
                        @Override
                        public void onRestResponse(ProxyAdultFamilyMembersResponseModel responseModel) {
                            // The parsed response is kept on the controller and the listener
                            // receives null, so callers read the result through the getters after
                            // onSuccess.
                            mProxyAdultFamilyMembersResponseModel = responseModel;

                            if (jsonRequestResultListener != null) {
                                jsonRequestResultListener.onSuccess(null);
                            }
                        }

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Only a missing connection gets a user alert here; every error is
                            // still passed on to the listener.
                            if (error instanceof NoConnectionError) {
                                Utils.makeAlert(context, context.getString(R.string.network_error));
                            }

                            if (jsonRequestResultListener != null) {
                                jsonRequestResultListener.onError(error);
                            }
                        }

                    },
                    ProxyAdultFamilyMembersResponseModel.class);
        }
    }

    public ProxyAdultFamilyMembersResponseModel getProxyAdultFamilyMembersResponseModel() {
        return mProxyAdultFamilyMembersResponseModel;
    }

    public List<AdultFamilyMemberModel> getFamilyMembersListWithProxyAccess() {
        return mProxyAdultFamilyMembersResponseModel!=null
                ? mProxyAdultFamilyMembersResponseModel.getFamilyMembersListWithProxyAccess() : new ArrayList<>();
    }

    public List<AdultFamilyMemberModel> getFamilyMembersListWithoutProxyAccess() {
        return mProxyAdultFamilyMembersResponseModel!=null
                ? mProxyAdultFamilyMembersResponseModel.getFamilyMembersListWithoutProxyAccess() : new ArrayList<>();
    }

}
