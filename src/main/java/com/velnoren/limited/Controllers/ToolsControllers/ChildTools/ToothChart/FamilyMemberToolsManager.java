/*
 * Activates and deactivates a tool for a family member through the REST API and reports each
 * outcome to an optional IControllerResultCallback. The overload that takes an Activity checks the
 * network first. It may then verify a subscription through SubscriptionManager before handing the
 * same parameter map to the map-only overload. Both requests build their URL from the "&tool_id="
 * and "&member_id=" map entries. When any response body arrives, they flag the dashboard for
 * refresh and ask FamilyManager to reload family data, then turn the body's "status" field into
 * success or failure. The private constructor leaves INSTANCE as the only shared instance.
 */
package com.velnoren.limited.Controllers.ToolsControllers.ChildTools.ToothChart;

import android.app.Activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velnoren.limited.Controllers.IControllerResultCallback;
import com.velnoren.limited.Controllers.MainControllers.subscription.SubscriptionManager;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.NetworkUtils;
import com.velnoren.limited.utils.PreferenceUtils;

import java.net.HttpURLConnection;
import java.util.Map;

import org.json.JSONObject;

public class FamilyMemberToolsManager implements IConstants {

    public static final FamilyMemberToolsManager INSTANCE = new FamilyMemberToolsManager();
    private String TAG = "FamilyMemberToolsManager";

    private String mToolIdForActivation = null;

    private FamilyMemberToolsManager(){

    }

    /**
     * When isToolSubscribed is true, activation runs only after requestVerifySubscription calls
     * onSuccess, and a verification failure is passed on with its own code and message. The
     * callback may be null, and every report to it is guarded.
     */
    public void doRequestActivateTool(Activity activity, boolean isToolSubscribed, final Map<String, String> paramsMap, final IControllerResultCallback callback){
        // Checking here means no verification request goes out while offline; the code
        // ERROR_CODE_NO_NETWORK_ERROR is reported with a null message.
        if(!NetworkUtils.isNetworkAvailable()){
            if(callback!=null) {
                callback.onFailure(ERROR_CODE_NO_NETWORK_ERROR, null);
            }
            return ;
        }
        if(isToolSubscribed) {
            // Subscription has to be verified before the tool can be activated
            SubscriptionManager.INSTANCE.requestVerifySubscription(activity, paramsMap, new IControllerResultCallback() {
                @Override
                public void onSuccess(int statusCode, JSONObject responseData) {
                    LogUtils.LOGD(TAG, "ApiResponse :" + responseData);
                    // The two-argument overload checks the network again, because the device may
                    // have gone offline while verification was in flight.
                    doRequestActivateTool(paramsMap, callback);
                }

                @Override
                public void onFailure(int errorCode, String errorMessage) {
                    LogUtils.LOGE(TAG, "Failure : " + errorCode + " - " + errorMessage);
                    if (callback != null) {
                        callback.onFailure(errorCode, errorMessage);
                    }
                }
            }, null);
        }else{
            doRequestActivateTool(paramsMap,callback);
        }
    }


    /**
     * The map keys keep their leading "&" and trailing "=". A missing key gives null, which string
     * concatenation writes into the URL as the text "null". For example, tool "12" and member "7"
     * give the base URL + "/nutrients/12/…?member_id=7".
     */
    public void doRequestActivateTool(final Map<String, String> paramsMap, final IControllerResultCallback callback){

        if(!NetworkUtils.isNetworkAvailable()){
            if(callback!=null) {
                callback.onFailure(ERROR_CODE_NO_NETWORK_ERROR, null);
            }
            return ;
        }

        final String toolId=paramsMap.get("&tool_id=");
        String childId=paramsMap.get("&member_id=");

        final String url = ApiConfig.getApiBaseUrl() + "/nutrients/" + toolId+"/acitvate.json?member_id="+childId;

        LogUtils.LOGD("FamilyMemberToolsManager", "RequestUrl : " + url);

        RestProcessor.INSTANCE.doGet(url, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject responseData) {
                LogUtils.LOGD(TAG, "ApiResponse : " + responseData);
                // These two steps run before the status is read, so they happen even for non-200
                // statuses and for a null body.
                PreferenceUtils.saveShouldRefreshDashboard(true);
                FamilyManager.INSTANCE.requestUpdateFamiliesData();
                if (responseData != null) {

                    // optInt gives 0 when "status" is absent, so such a body takes the failure
                    // branch with code 0. Success always reports HTTP_OK, whatever else the body
                    // holds.
                    int status = responseData.optInt("status");

                    if (status == SUCCESS_CODE) {
                        if(callback!=null){
                            callback.onSuccess(HttpURLConnection.HTTP_OK, responseData);
                        }
                    } else {
                        String message = responseData.optString("message");
                        if(callback!=null){
                            callback.onFailure(status, message);
                        }
                    }
                } else {
                    LogUtils.LOGE(TAG, "responseData is null.");
                }
            }
        }, new Response.ErrorListener() {
            // Every Volley error collapses to code ERROR_CODE_API_ERROR with a null message, so
            // callers cannot tell network errors from HTTP errors.
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtils.LOGE(TAG, "VolleyError", error);
                if(callback!=null){
                    callback.onFailure(ERROR_CODE_API_ERROR, null);
                }

            }
        });
    }


    /**
     * Builds its URL the same way as activation but sends a DELETE with
     * RestProcessor.BASIC_AUTH_HEADER to "deactivate.json". Response and error handling are
     * identical to activation, including the dashboard refresh and the family reload.
     */
    public void doRequestDeactivateTool(Map<String, String> paramsMap, final IControllerResultCallback callback){

        if(!NetworkUtils.isNetworkAvailable()){
            if(callback!=null) {
                callback.onFailure(ERROR_CODE_NO_NETWORK_ERROR, null);
            }
            return ;
        }

        final String toolId=paramsMap.get("&tool_id=");
        final String childId=paramsMap.get("&member_id=");

        String url = ApiConfig.getApiBaseUrl() + "/nutrients/" + toolId+"/deactivate.json?member_id="+childId;

        String uri_string = url;
        LogUtils.LOGD(TAG, "RequestUrl : " + uri_string);

        RestProcessor.INSTANCE.doDelete(RestProcessor.BASIC_AUTH_HEADER, uri_string, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject responseData) {

                LogUtils.LOGD(TAG, "ApiResponse : " + responseData);
                PreferenceUtils.saveShouldRefreshDashboard(true);
                FamilyManager.INSTANCE.requestUpdateFamiliesData();
                if (responseData != null) {
                    int status = responseData.optInt("status");
                    if (status == SUCCESS_CODE) {
                        if(callback!=null){
                            callback.onSuccess(HttpURLConnection.HTTP_OK, responseData);
                        }
                    } else {
                        String message = responseData.optString("message");
                        if(callback!=null){
                            callback.onFailure(status, message);
                        }
                    }
                } else {
                    LogUtils.LOGE(TAG, "responseData is null.");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtils.LOGE(TAG, "VolleyError", error);
                if(callback!=null){
                    callback.onFailure(ERROR_CODE_API_ERROR, null);
                }
            }
        });
    }

}
