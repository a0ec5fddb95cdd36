/*
 * Contract for a subscription-tools request: a SubscriptionToolsModel on success, or an error code
 * and message on failure.
 */
package com.velnoren.limited.Controllers.MainControllers.subscription;

import com.velnoren.limited.Model.ToolsModels.subscription.SubscriptionToolsModel;

public interface ISubscriptionToolsCallback {

    void onSuccess(SubscriptionToolsModel subscriptionToolsModel);

    void onFailure(int errorCode, String errorMessage);
}
