/*
 * Creates a pregnancy on the server for a family and an optional mother, and reports the outcome
 * through a listener. requestAddPregnancy builds a nested JSON body and posts it with the basic
 * auth header. Every parsed response is logged as an event and flags family data, dashboard and
 * events for refresh before the status is checked. On success the response is stored with the
 * add-child and user-info managers, and the expected member id is read from the first
 * pregnancy_detail entry. A NEMS subscription may be started for the mother first, in which case
 * the success callback waits for that flow's link callback; network errors map to one of two
 * string resources.
 */
package com.velnoren.limited.Controllers.MainControllers.AddPregnancy;

import android.app.Activity;

import com.android.volley.NoConnectionError;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.velnoren.limited.App;
import com.velnoren.limited.Controllers.MainControllers.AddChild.AddChildControllerManager;
import com.velnoren.limited.Controllers.NEMS.Common.NemsUtils;
import com.velnoren.limited.Controllers.NEMS.Subscribe.NemsSubscribeController;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.Settings.UserInfoManager;
import com.velnoren.limited.Model.MainControllers.AddChild.CreateChildResponseModel;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyMemberModel;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.EventLogger;
import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.PreferenceUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddPregnancyService {

    private static final String TAG = "CreatePregnancyRequest";

    /**
     * motherMemberID can be null (the skip path in ExpectedDueDate passes null); org.json's put
     * with a null value removes the key, so preg_member_id is then simply absent from the body.
     */
    public static void requestAddPregnancy(String familyId, String motherMemberID, String PregnancyName,
                                           String expectedDueDate,
                                           final OnAddPregnancyStatusListener addPregnancyStatusListener,
                                           Activity context) {

        final String requestUrl = ApiConfig.API_CREATE_PREGNANCY;

        LogUtils.LOGD(TAG, "RequestUrl : " + requestUrl);

        JSONObject jsonObject = new JSONObject();
        JSONObject pregnancyJSONObject = new JSONObject();
        // A JSONException is only logged; the request is still posted with whatever fields were
        // set before it.
        try {

            pregnancyJSONObject.put("name", PregnancyName);
            pregnancyJSONObject.put("family_id", familyId);
            pregnancyJSONObject.put("expected_birth_date", expectedDueDate);
            pregnancyJSONObject.put("preg_member_id", motherMemberID);

            jsonObject.put("pregnancy", pregnancyJSONObject);
            // The flag is sent as the string "true", not as a JSON boolean.
            jsonObject.put("activated_tools_controller", "true");
        } catch (JSONException je) {
            LogUtils.LOGE(TAG, "JSONException while creating JSON Request Object");
        }
        LogUtils.LOGD(TAG, "RequestObject : " + jsonObject);

        RestProcessor.INSTANCE.doPost(RestProcessor.BASIC_AUTH_HEADER, requestUrl, jsonObject, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                LogUtils.LOGD(TAG, "ApiResponse : " + response);

                // The event and the refresh flags below run for every parsed response, before the
                // status check, so a non-success status also logs an add-pregnancy event and
                // triggers refreshes.
                EventLogger.INSTANCE.logAddPregnancyEvent(motherMemberID, 1.0);

                FamilyManager.INSTANCE.requestUpdateFamiliesData();
                PreferenceUtils.saveShouldRefreshDashboard(true);
                PreferenceUtils.saveShouldRefreshEvents(true);


                // optInt yields 0 when status is missing or not numeric, so such a response is
                // handled by the failure branch unless SUCCESS_CODE is 0.
                int status = response.optInt("status");

                if (status == IConstants.SUCCESS_CODE) {
                    Gson g = new Gson();
                    // The pregnancy response is parsed into the add-child response model and kept
                    // in the shared AddChildControllerManager singleton for later screens.
                    CreateChildResponseModel createChildResponseModel = g.fromJson(response.toString(), CreateChildResponseModel.class);
                    AddChildControllerManager.getInstance().setCreateChildResponseModel(createChildResponseModel);

                    FamilyManager.INSTANCE.requestUpdateFamiliesData();
                    UserInfoManager.INSTANCE.setResponse(response.toString());

                    // When pregnancy_detail is absent or empty, neither listener method is called
                    // for this response.
                    JSONArray jsonArray = response.optJSONArray("pregnancy_detail");
                    if (jsonArray != null && jsonArray.length() > 0) {

                        String expected_member_id = null;
                        try {
                            // optString returns an empty string, not null, for a missing key, so
                            // expected_member_id stays null only when the first array element is
                            // not a JSON object and getJSONObject throws.
                            expected_member_id = jsonArray.getJSONObject(0).optString("expected_member_id");
                        } catch (JSONException je) {
                            je.printStackTrace();
                        }
                        if (addPregnancyStatusListener != null) {
                           if (expected_member_id != null) {
                               FamilyMemberModel familyMemberModel = FamilyManager.INSTANCE.getFamilyMemberForFamily(familyId, motherMemberID);
                                // NEMS is offered only when the mother is found in the cached
                                // family data, is not yet subscribed and NEMS is enabled; a null
                                // motherMemberID finds no member and goes straight to success.
                                if (familyMemberModel != null && !familyMemberModel.getNemsSubscriptionStatus() && NemsUtils.showNems()) {
                                    // A true return means the subscribe flow started, so success
                                    // is deferred to its link callback; false reports success
                                    // immediately.
                                    if (NemsSubscribeController.getInstance().startSubscribeNemsController(context, familyMemberModel, false)) {
                                        // Copied into an effectively final local so the lambda can
                                        // capture it.
                                        String finalExpected_member_id = expected_member_id;
                                        NemsSubscribeController.getInstance().registerNemsLinkCallback(() -> {
                                            addPregnancyStatusListener.onAddPregnancySuccess(response, finalExpected_member_id);
                                            // Unregistering after the first call stops a later
                                            // link event from reporting success a second time.
                                            NemsSubscribeController.getInstance().unregisterNemsLinkCallback(); //to ensure repeat handling not occour
                                            return true;
                                        });
                                    } else {
                                        addPregnancyStatusListener.onAddPregnancySuccess(response, expected_member_id);
                                    }
                                } else {
                                    addPregnancyStatusListener.onAddPregnancySuccess(response, expected_member_id);
                                }
                           } else {
                                addPregnancyStatusListener.onAddPregnancyFailed(response.optString("message"));
                           }
                        }

                    }


                } else {
                    // optString gives an empty message when the server sends none, and
                    // ExpectedDueDate shows no alert for an empty message.
                    if(addPregnancyStatusListener != null) {
                        addPregnancyStatusListener.onAddPregnancyFailed(response.optString("message"));
                    }
                    LogUtils.LOGE(TAG, "Failed to get proper Response");
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                LogUtils.LOGE(TAG, "VolleyError", volleyError);
                if (addPregnancyStatusListener != null) {
                    // Only NoConnectionError maps to the network error text; timeouts, server and
                    // parse errors all map to the generic API error.
                    if (volleyError instanceof NoConnectionError) {
                        addPregnancyStatusListener.onAddPregnancyFailed(App.getAppContext().getString(R.string.network_error));
                    } else {
                        addPregnancyStatusListener.onAddPregnancyFailed(App.getAppContext().getString(R.string.api_error));
                    }
                }
            }
        });
    }

    /**
     * Callback for the outcome; success passes the raw response and the expected member id from
     * pregnancy_detail.
     */
    public interface OnAddPregnancyStatusListener {

        void onAddPregnancySuccess(JSONObject jsonObject, String expectedMemberId);

        /**
         * Failed to add pregnancy
         */
        void onAddPregnancyFailed(String errorMessage);
    }
}
