/*
 * Gates premium features on family subscription state, keeps purchase updates in step with the
 * server, and loads Play billing product details. Access checks start in canVerifySubscription or
 * the Activity overload of requestVerifySubscription, which call the callback-only overload; that
 * overload either answers locally from cached family data or queries the verify endpoint. The
 * result then opens the target screen, a server-named screen or a purchase popup. The singleton
 * shares three pieces of state across calls: the lazily created BillingManager, the update retry
 * counter and the last inventory callback. getProductDetails returns data only after
 * requestUpdateInventory has created the manager and before cleanUp releases it.
 */
package com.velnoren.limited.Controllers.MainControllers.subscription;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.velnoren.limited.App;
import com.velnoren.limited.Controllers.IControllerResultCallback;
import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.Measurements.ZScoreClassificationActivity;
import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.MentalMath.MentalMathPreviewActivity;
import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.ToothChart.ToothChartPreviewActivity;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.InAppBilling.BillingConstants;
import com.velnoren.limited.InAppBilling.BillingManager;
import com.velnoren.limited.InAppBilling.BillingProvider;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyModel;
import com.velnoren.limited.Model.ToolsModels.subscription.SubscriptionScreenModel;
import com.velnoren.limited.Model.ToolsModels.subscription.SubscriptionToolsModel;
import com.velnoren.limited.Model.ToolsModels.subscription.SubscriptionsModel;
import com.velnoren.limited.Network.ApiEndPointUtils;
import com.velnoren.limited.Network.ResponseListener;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.DialogUtils;
import com.velnoren.limited.utils.EventLogger;
import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.NetworkUtils;
import com.velnoren.limited.utils.PreferenceUtils;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;

import java.net.HttpURLConnection;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Used through INSTANCE; the private constructor blocks other instances. Failures carry the codes
 * set here: 5002 when no network is available, 5001 when the response is null, 5000 when Volley
 * reports an error.
 */
public class SubscriptionManager implements IConstants, BillingProvider {
    public static final String TAG = "SubscriptionManager";

    /**
     * requestUpdateSubscription sends at most this many PUTs per run. The counter starts at 0 and
     * each failure adds 1 and resends, so sends happen at counts 0 to 4. On the fifth failure the
     * count reaches 5, the next call resets it and reports -1 instead of sending.
     */
    private static final int REQ_UPDATE_SUBSCRIPTION_MAX_COUNT = 5;

    public static final SubscriptionManager INSTANCE = new SubscriptionManager();

    // Created on the first inventory request, released in cleanUp()
    private BillingManager mBillingManager;
    /**
     * Shared across every requestUpdateSubscription run. It is reset only on a successful update
     * or when the limit is hit, so a run cut short by a missing network keeps its count for the
     * next run.
     */
    private int mReqUpdateSubscriptionCount;
    /**
     * Overwritten by each requestUpdateInventory call. The product-details listener reads this
     * field when the response arrives, so it reports to whichever callback was stored last, not
     * necessarily the one passed with that query.
     */
    private IControllerResultCallback mInventoryUpdateCallback;

    private SubscriptionManager() {
    }

    /**
     * Picks the verification path from the number of families. With more than one, the callback
     * gets -1, the family chooser opens and the method returns false. With exactly one, that
     * family's id is verified and true is returned. The true only means the check was handed on,
     * since its outcome, including a no-network failure, arrives later through the callback. With
     * none, the need-family screen opens and false is returned.
     */
    public boolean canVerifySubscription(Activity acti, final IControllerResultCallback callback) {
        // Check number of families
        if (FamilyManager.INSTANCE.getFamilyList().size() > 1) {
            if (callback != null) {
                callback.onFailure(-1, null);
            }
            EventLogger.INSTANCE.logSubscriptionScreens(null, 0.0, "View", "Subscription Family List");
            acti.startActivity(new Intent(acti, FamiliesToSubscribeScreen.class));
            acti.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            return false;
        } else if (FamilyManager.INSTANCE.getFamilyList().size() == 1) {
            FamilyModel firstFamily = FamilyManager.INSTANCE.getFamilyList().get(0);
            Map<String, String> verifySubsMap = new HashMap<>();
            // Map keys are the literal query fragments such as "&family_id=", and every reader of
            // paramsMap looks values up by that exact text.
            verifySubsMap.put("&family_id=", firstFamily.getId());
            requestVerifySubscription(verifySubsMap, callback);
            return true;
        } else {
            if (callback != null) {
                callback.onFailure(-1, null);
            }
            EventLogger.INSTANCE.logSubscriptionScreens(null, 0.0, "View", "Subscription Need Family");
            acti.startActivity(new Intent(acti, SubscriptionNeedFamilyScreen.class));
            acti.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            return false;
        }
    }

    /**
     * Returns true only when feature_type is not "tools" (case-insensitive) and the family found
     * for member_id has a subscription model marked subscribed. A missing feature_type still goes
     * to the lookup, because "tools".equalsIgnoreCase(null) is false. For example, feature_type
     * "Tools" always gives false, which forces a server check.
     */
    private boolean hasEnoughSubscriptionForFamily(Map<String, String> paramsMap) {
        boolean isEnoughSubscription = false;
        //Skip tools
        if (!"tools".equalsIgnoreCase(paramsMap.get("&feature_type="))) {
            // Get the selected family params
            FamilyModel familyModelByMemberId = FamilyManager.INSTANCE.getFamilyModelByMemberId(paramsMap.get("&member_id="));
            if (familyModelByMemberId != null && familyModelByMemberId.getFamilySubscriptionModel() != null) {
                isEnoughSubscription = familyModelByMemberId.getFamilySubscriptionModel().getIsSubscribed();
            }
        }
        return isEnoughSubscription;
    }

    /**
     * Resolves a subscription check for the given params. Without a network it fails with 5002 and
     * sends nothing. When cached family data already shows a subscription, onSuccess(2000, null)
     * is called with no request. Otherwise it GETs the verify endpoint and, on status 200, stores
     * the parsed plans before reporting success.
     */
    public void requestVerifySubscription(Map<String, String> paramsMap, final IControllerResultCallback callback) {
        if (!NetworkUtils.isNetworkAvailable()) {
            if (callback != null) {
                callback.onFailure(5002, null);
            }
            // No network
            return;
        }

        if (!hasEnoughSubscriptionForFamily(paramsMap)) {
            // Parameters are appended in a fixed order whatever the map order: family, member,
            // tool, source, feature type, then platform. For example, a map of member_id 12 and
            // feature_type child gives the base URL followed by
            // "&member_id=12&feature_type=child&platform=android".
            StringBuilder bldUrl = new StringBuilder(ApiEndPointUtils.API_VERIFY_SUBSCRIPTION);
            if (paramsMap.containsKey("&family_id=")) {
                bldUrl.append("&family_id=").append(paramsMap.get("&family_id="));
            }
            if (paramsMap.containsKey("&member_id=")) {
                bldUrl.append("&member_id=").append(paramsMap.get("&member_id="));
            }
            if (paramsMap.containsKey("&tool_id=")) {
                bldUrl.append("&tool_id=").append(paramsMap.get("&tool_id="));
            }
            if (paramsMap.containsKey("&source=")) {
                bldUrl.append("&source=").append(paramsMap.get("&source="));
            }
            if (paramsMap.containsKey("&feature_type=")) {
                bldUrl.append("&feature_type=").append(paramsMap.get("&feature_type="));
            }
            bldUrl.append("&platform=android");

            String requestUrl = bldUrl.toString();
            LogUtils.LOGD(TAG, "RequestUrl : " + requestUrl);

            // Make webservice call
            RestProcessor.INSTANCE.doGet(requestUrl,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {

                            LogUtils.LOGD(TAG, "ApiResponse : " + response);
                            if (response != null) {
                                // Success is judged by the "status" field in the JSON body, not by
                                // the HTTP code. A body with any other status goes to onFailure
                                // with that status and its "message" text.
                                if (response.optInt("status") == HttpURLConnection.HTTP_OK) {

                                    // The plan data is updated before the callback runs, so the
                                    // callback and later requestUpdateInventory calls see the new
                                    // product ids.
                                    SubscriptionsModel subscriptionsModel = new Gson().fromJson(String.valueOf(response), SubscriptionsModel.class);
                                    SubscriptionPlanData.INSTANCE.updateSubscriptionPlansData(subscriptionsModel);

                                    if (callback != null) {
                                        callback.onSuccess(response.optInt("status"), response);
                                    }

                                } else {
                                    if (callback != null) {
                                        callback.onFailure(response.optInt("status"), response.optString("message"));
                                    }
                                }

                            } else {
                                if (callback != null) {
                                    callback.onFailure(5001, null);
                                }
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            LogUtils.LOGE(TAG, "VolleyError:", error);
                            if (callback != null) {
                                callback.onFailure(5000, null);
                            }
                        }
                    });
        } else {
            // 2000: the family already has enough subscription, no server check needed
            if (callback != null) {
                callback.onSuccess(2000, null);
            }
        }
    }

    /**
     * Opens a screen chosen by the server-provided screen name, matched case-insensitively, and
     * does nothing if the activity is finishing. "Z score" reuses the caller's intent, or creates
     * one when it is null. Both preview screens ignore argTargetIntent and build their own intent
     * around a bundle. Any other name is only logged.
     */
    private void handleSubscriptionScreenLaunchIfNeeded(Activity argContext, SubscriptionScreenModel subscriptionScreenModel,  Intent argTargetIntent, Map<String, String> paramsMap) {
        if (!argContext.isFinishing()) {
            if ("Z score".equalsIgnoreCase(subscriptionScreenModel.getScreenName())) {
                if (argTargetIntent == null) {
                    argTargetIntent = new Intent(argContext, ZScoreClassificationActivity.class);
                }
                argTargetIntent.putExtra("EXTRA_FAMILY_ID", paramsMap.get("&family_id="));
                argTargetIntent.putExtra("EXTRA_MEMBER_ID", paramsMap.get("&member_id="));
                argTargetIntent.putExtra("EXTRA_TOOL_ID", paramsMap.get("&tool_id="));
                argTargetIntent.putExtra("EXTRA_FEATURE_TYPE", paramsMap.get("&feature_type="));
                // Puts false here, while the success paths of requestVerifySubscription put true
                // under the same key.
                argTargetIntent.putExtra("EXTRA_IS_SUBSCRIBED", false);
                argTargetIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                argContext.startActivity(argTargetIntent);
                argContext.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

            } else if ("Tooth Chart".equalsIgnoreCase(subscriptionScreenModel.getScreenName())) {
                Bundle bundle = new Bundle();
                bundle.putString("EXTRA_MEMBER_ID", paramsMap.get("&member_id="));
                bundle.putString("EXTRA_MEMBER_TYPE", "child");
                bundle.putString("EXTRA_FEATURE_TYPE", paramsMap.get("&feature_type="));
                bundle.putBoolean("EXTRA_FLAG_CHILD_PREGNANCY", true);
                bundle.putString("EXTRA_TOOL_ID", paramsMap.get("&tool_id="));
                // Read with the plain key "EXTRA_TOOL_IDENTIFIER", not the "&...=" form, so
                // callers must store it under that exact name; when it is absent the bundle holds
                // null.
                bundle.putString("EXTRA_TOOL_IDENTIFIER", paramsMap.get("EXTRA_TOOL_IDENTIFIER"));
                bundle.putBoolean("EXTRA_IS_SUBSCRIBED", false);
                final Intent intent = new Intent(argContext, ToothChartPreviewActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                intent.putExtra("EXTRA_BUNDLE", bundle);
                argContext.startActivity(intent);

            } else if ("Mental Maths".equalsIgnoreCase(subscriptionScreenModel.getScreenName())) {
                Bundle bundle = new Bundle();
                bundle.putString("EXTRA_MEMBER_ID", paramsMap.get("&member_id="));
                bundle.putString("EXTRA_MEMBER_TYPE", "child");
                bundle.putString("EXTRA_FEATURE_TYPE", paramsMap.get("&feature_type="));
                bundle.putBoolean("EXTRA_FLAG_CHILD_PREGNANCY", true);
                bundle.putString("EXTRA_TOOL_ID", paramsMap.get("&tool_id="));
                bundle.putString("EXTRA_TOOL_IDENTIFIER", paramsMap.get("EXTRA_TOOL_IDENTIFIER"));
                bundle.putBoolean("EXTRA_IS_SUBSCRIBED", false);
                final Intent intent = new Intent(argContext, MentalMathPreviewActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                intent.putExtra("EXTRA_BUNDLE", bundle);
                argContext.startActivity(intent);

            } else {
                LogUtils.LOGE(TAG, "No matching target intent found.");
            }
        }
    }

    /**
     * Same flow with no caller callback; only screen launches and alerts follow.
     */
    public void requestVerifySubscription(final Activity argContext, final Map<String, String> paramsMap, final Intent argTargetIntent) {
        requestVerifySubscription(argContext, paramsMap, null, argTargetIntent);
    }

    /**
     * Wraps the callback-only check with a progress dialog and navigation. Every branch of both
     * inner callbacks dismisses the dialog first. On success the target intent is started with
     * EXTRA_IS_SUBSCRIBED set to true. When the subscription is insufficient the caller is sent to
     * an upsell screen, and on failure an alert is shown.
     */
    public void requestVerifySubscription(final Activity argContext, final Map<String, String> paramsMap, final IControllerResultCallback callback, final Intent argTargetIntent) {
        DialogUtils.showProgressDialog(argContext, R.string.please_wait);
        SubscriptionManager.INSTANCE.requestVerifySubscription(paramsMap,
                new IControllerResultCallback() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        DialogUtils.dismissProgressDialog();

                        // 2000 comes only from the local shortcut, where response is null, so
                        // nothing is parsed on this branch.
                        if (statusCode == 2000) {
                            LogUtils.LOGE(TAG, "Has enough subscription for family to proceed");
                            if (callback != null) {
                                callback.onSuccess(2000, null);
                            }
                            if (!argContext.isFinishing() && argTargetIntent != null) {
                                argTargetIntent.putExtra("EXTRA_IS_SUBSCRIBED", true);
                                argContext.startActivity(argTargetIntent);
                                argContext.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                            }

                        } else {
                            // Reached only with the status-200 body from the verify call, which is
                            // parsed again here to read the sufficiency flag and the screen info.
                            SubscriptionsModel subscriptionsModel = new Gson().fromJson(String.valueOf(response), SubscriptionsModel.class);
                            if (subscriptionsModel != null) {
                                if (subscriptionsModel.isSufficientSubscription()) {
                                    if (callback != null) {
                                        callback.onSuccess(HttpURLConnection.HTTP_OK, response);
                                    }
                                    LogUtils.LOGD(TAG, "Has sufficient subscription to proceed.");
                                    // Has sufficient subscription to proceed
                                    if (!argContext.isFinishing() && argTargetIntent != null) {
                                        argTargetIntent.putExtra("EXTRA_IS_SUBSCRIBED", true);
                                        argContext.startActivity(argTargetIntent);
                                        argContext.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                                    }
                                } else {
                                    LogUtils.LOGE(TAG, "Not enough subscription to proceed");
                                    // Not enough subscription to proceed, redirect to respective screen
                                    if (callback != null) {
                                        // The caller hears 5003 before any redirect, so it can
                                        // stop waiting while the upsell screen opens.
                                        callback.onFailure(5003, null);
                                    }

                                    if (subscriptionsModel.getSubscriptionScreenModel() != null && StringUtils.isNotEmpty(subscriptionsModel.getSubscriptionScreenModel().getScreenName())) {
                                        handleSubscriptionScreenLaunchIfNeeded(argContext, subscriptionsModel.getSubscriptionScreenModel(), argTargetIntent, paramsMap);
                                    } else {
                                        // Default behaviour when subscription screen info is null
                                        LogUtils.LOGD(TAG, "SubscriptionScreenModel is null. So proceed ");

                                        // isUpgrade is true only when the user already has a
                                        // premium subscription and
                                        // FamilyManager.isFamilySubscribed returns false for the
                                        // family to subscribe.
                                        boolean isNewFamily = FamilyManager.isFamilySubscribed(subscriptionsModel.getFamilyToSubscribe());
                                        boolean isUpgrade = (Utils.userHasPremiumSubscription() && !isNewFamily);

                                        Utils.startSubscriptionPopup(argContext, subscriptionsModel, isUpgrade, null);
                                    }
                                }

                            } else {
                                LogUtils.LOGD(TAG, "subscriptionsModel is null.");
                                // Request failed
                                if (callback != null) {
                                    callback.onFailure(5000, null);
                                }
                            }
                        }
                    }

                    // Whatever inner code arrives, the caller always receives 5000 with a null
                    // message. The inner code only chooses the alert: 5002 shows the network
                    // error, 5001 and 5000 show the API error, and any server status shows the
                    // server's message, which optString returns as an empty string when the body
                    // has none.
                    @Override
                    public void onFailure(int statusCode, String message) {
                        // Hide the progress dialog
                        DialogUtils.dismissProgressDialog();

                        // Request failed
                        if (callback != null) {
                            callback.onFailure(5000, null);
                        }
                        // Check for error status and show messages from server
                        if (statusCode == 5002) {
                            Utils.makeAlert(argContext, R.string.network_error);
                        } else if (statusCode == 5001 || statusCode == 5000) {
                            Utils.makeAlert(argContext, R.string.api_error);
                        } else {
                            Utils.makeAlert(argContext, message);
                        }
                    }
                });
    }

    /**
     * PUTs a subscription update, retrying itself on each failure up to the limit. Each failed
     * attempt calls onFailure before the resend, so one run can report several failures and then a
     * final -1.
     */
    public void requestUpdateSubscription(final JSONObject requestObject, final IControllerResultCallback callback) {
        // Check for network
        if (!NetworkUtils.isNetworkAvailable()) {
            if (callback != null) {
                callback.onFailure(5002, null);
            }
            return;
        }

        // Reached after the last allowed retry. The counter is cleared so the next caller starts
        // fresh, and the pending flags stay set.
        if (mReqUpdateSubscriptionCount == REQ_UPDATE_SUBSCRIPTION_MAX_COUNT) {
            mReqUpdateSubscriptionCount = 0;
            if (callback != null) {
                callback.onFailure(-1, "");
            }
            return;
        }

        // Get the API url
        String requestUrl = ApiEndPointUtils.API_CREATE_UPDATE_SUBSCRIPTION;
        LogUtils.LOGD(TAG, "RequestUrl : " + requestUrl);
        LogUtils.LOGD(TAG, "RequestObject : " + requestObject);

        // The request is saved as pending before it is sent. Only a status-200 response clears it,
        // so the pending state outlasts failures, the retry limit and a lost network.
        PreferenceUtils.setReqSubscriptionPending(true);
        PreferenceUtils.setReqSubscriptionObject(String.valueOf(requestObject));

        // Make webservice call
        RestProcessor.INSTANCE.doPut(requestUrl, requestObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        LogUtils.LOGD(TAG, "ApiResponse : " + response);
                        if (response != null) {
                            if (response.optInt("status") == HttpURLConnection.HTTP_OK) {
                                PreferenceUtils.setReqSubscriptionPending(false);
                                PreferenceUtils.setReqSubscriptionObject("");
                                // Success ends the run, so the counter returns to 0 for the next
                                // update.
                                mReqUpdateSubscriptionCount = 0;

                                // Set the result
                                if (callback != null) {
                                    callback.onSuccess(response.optInt("status"), response);
                                }

                                // After a successful update, family data is reloaded and the
                                // events and dashboard are flagged to refresh.
                                FamilyManager.INSTANCE.requestUpdateFamiliesData();
                                //Refresh the events and the dashboard
                                PreferenceUtils.saveShouldRefreshEvents(true);
                                PreferenceUtils.saveShouldRefreshDashboard(true);

                            } else {
                                if (callback != null) {
                                    callback.onFailure(response.optInt("status"), response.optString("message"));
                                }
                                // The same request object is resent. The retry goes through the
                                // network check again, so losing the network mid-run returns 5002
                                // and stops retrying without resetting the count.
                                mReqUpdateSubscriptionCount++;
                                requestUpdateSubscription(requestObject, callback);
                            }

                        } else {
                            if (callback != null) {
                                callback.onFailure(5001, null);
                            }

                            mReqUpdateSubscriptionCount++;
                            requestUpdateSubscription(requestObject, callback);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        LogUtils.LOGE(TAG, "VolleyError:", error);

                        if (callback != null) {
                            callback.onFailure(5000, null);
                        }

                        mReqUpdateSubscriptionCount++;
                        requestUpdateSubscription(requestObject, callback);
                    }
                });
    }

    /**
     * Fetches the subscription tool list with the basic auth header. RestProcessor parses the body
     * into SubscriptionToolsModel, and its status field decides success. A non-200 status passes
     * the model's errors, as text, to onFailure.
     */
    public void requestAllSubscriptionTools(String argSubsType, final ISubscriptionToolsCallback callback) {
        // Check for network
        if (!NetworkUtils.isNetworkAvailable()) {
            if (callback != null) {
                callback.onFailure(5002, null);
            }
            return;
        }

        // Get the API url
        String requestUrl = ApiEndPointUtils.API_SUBSCRIPTION_TOOLS_LIST;
        LogUtils.LOGD(TAG, "RequestUrl : " + requestUrl);

        // Make webservice call
        RestProcessor.INSTANCE.doGet(RestProcessor.BASIC_AUTH_HEADER, requestUrl,
                new ResponseListener<SubscriptionToolsModel>() {
                    @Override
                    public void onRestResponse(SubscriptionToolsModel response) {

                        LogUtils.LOGD(TAG, "ApiResponse : " + response);
                        if (response != null) {
                            if (response.getStatus() == HttpURLConnection.HTTP_OK) {
                                // Set the result
                                if (callback != null) {
                                    callback.onSuccess(response);
                                }

                            } else {
                                if (callback != null) {
                                    callback.onFailure(response.getStatus(), response.getErrors().toString());
                                }
                            }

                        } else {
                            if (callback != null) {
                                callback.onFailure(5001, null);
                            }
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        LogUtils.LOGE(TAG, "VolleyError:", error);
                        if (callback != null) {
                            callback.onFailure(5000, null);
                        }
                    }
                }, SubscriptionToolsModel.class);
    }

    public void requestUpdateInventory(Activity argContext, IControllerResultCallback callback) {
        // These ids come from plan data stored by a successful verify call. If none has been
        // stored yet, the built-in subscription product list is used instead.
        List<String> inAppSubscriptionIds = SubscriptionPlanData.INSTANCE.getSubscriptionProductIds();
        if (inAppSubscriptionIds.isEmpty()) {
            LogUtils.LOGE(TAG, "inAppSubscriptionIds is empty");
            inAppSubscriptionIds = Arrays.asList(BillingConstants.SUBSCRIPTIONS_PRODUCTS);
        }
        requestUpdateInventory(argContext, null, inAppSubscriptionIds, callback);
    }

    /**
     * Queries Play billing for details of the given subscription ids. The stored callback hears
     * only failures: 5002 with no network, and 5001 with a message when the query fails or returns
     * an empty list. Success is announced through a sticky ProductListUpdated event.
     */
    public void requestUpdateInventory(Activity argContext, List<String> inAppProductIds, List<String> inAppSubscriptionIds, IControllerResultCallback callback) {
        // Check for network
        if (!NetworkUtils.isNetworkAvailable()) {
            LogUtils.LOGD(TAG, "No network available.");
            if (callback != null) {
                callback.onFailure(5002, null);
            }
            return;
        }

        mInventoryUpdateCallback = callback;

        // Create the billing manager once
        if (mBillingManager == null) {
            // Built with the application context, so the manager can outlive the calling activity;
            // it lasts until cleanUp.
            mBillingManager = new BillingManager(App.getAppContext(), new BillingUpdateListener());
        }

        // Update subscription product details
        mBillingManager.queryProductDetailsAsync(BillingClient.ProductType.SUBS, inAppSubscriptionIds, new ProductDetailsResponseListener() {
            @Override
            public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList) {
                int responseCode = billingResult.getResponseCode();
                if (responseCode != BillingClient.BillingResponseCode.OK) {
                    Log.w(TAG, "Unsuccessful query for type: " + BillingClient.ProductType.SUBS + ". Error code: " + responseCode);
                    LogUtils.LOGE(TAG, "Problem setting up in-app billing: " + responseCode);
                    if (mInventoryUpdateCallback != null) {
                        mInventoryUpdateCallback.onFailure(5001, "Problem setting up in-app billing");
                    }
                } else if (productDetailsList.size() > 0) {
                    // Post sticky event to keep the list
                    EventBus.getDefault().postSticky(new ProductListUpdated("Product list updated."));
                } else {
                    if (mInventoryUpdateCallback != null) {
                        mInventoryUpdateCallback.onFailure(5001, "Error querying inventory.");
                    }
                }
            }
        });
    }

    /**
     * Returns null until requestUpdateInventory has created the manager, and again after cleanUp
     * has released it.
     */
    public ProductDetails getProductDetails(String productId){
        if(mBillingManager!=null){
            return mBillingManager.getProductDetails(productId);
        }
        return null;
    }

    /**
     * Destroys the manager and drops the reference, so the next requestUpdateInventory builds a
     * new one and getProductDetails returns null until then.
     */
    public void cleanUp() {
        if (mBillingManager != null) {
            mBillingManager.destroy();
            mBillingManager = null;
        }
    }

    /**
     * Receives BillingManager events. Setup completion does nothing, and consumption and purchase
     * updates are only logged, so no field of this class changes here.
     */
    private class BillingUpdateListener implements BillingManager.BillingUpdatesListener {

        @Override
        public void onBillingClientSetupFinished() {

        }


        @Override
        public void onConsumeFinished(String token, BillingResult result) {
            LogUtils.LOGD(TAG, "Consumption finished. Purchase token: " + token + ", result: " + result);

            // Only the response code is checked, and both outcomes end with the same log and no
            // further action.
            if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                LogUtils.LOGD(TAG, "Consumption successful. Provisioning.");
            }
            LogUtils.LOGD(TAG, "End consumption flow.");
        }

        @Override
        public void onPurchasesUpdated(List<Purchase> purchases) {
            for (Purchase purchase : purchases) {
                LogUtils.LOGD(TAG, "onPurchasesUpdated : " + purchase);
            }
        }
    }

    /**
     * Part of BillingProvider; returns null when no inventory request has run yet or after
     * cleanUp.
     */
    @Override
    public BillingManager getBillingManager() {
        return mBillingManager;
    }

    @Override
    public boolean isMonthlySubscribed() {
        return false;
    }

    @Override
    public boolean isYearlySubscribed() {
        return false;
    }


}
