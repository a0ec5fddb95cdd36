/*
 * Holds one shared copy of the latest subscriptions model and a flat list of the store product ids
 * found in it. updateSubscriptionPlansData replaces the model, rebuilds the id list, and only then
 * asks SubscriptionManager to refresh its inventory. getSubscriptionProductIds returns the live
 * list, so later rebuilds and cleanUp change what callers already hold.
 */
package com.velnoren.limited.Controllers.MainControllers.subscription;

import com.velnoren.limited.Model.ToolsModels.subscription.SubscriptionPlanModel;
import com.velnoren.limited.Model.ToolsModels.subscription.SubscriptionPlansModel;
import com.velnoren.limited.Model.ToolsModels.subscription.SubscriptionsModel;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class SubscriptionPlanData {
    private static final String TAG = "SubscriptionPlanData";

    /**
     * The private constructor leaves this as the only instance created by the class.
     */
    public static SubscriptionPlanData INSTANCE = new SubscriptionPlanData();

    private SubscriptionsModel mSubscriptionModel;
    private List<String> mSubscriptionProductIds = new ArrayList<>();

    private SubscriptionPlanData() {
    }

    public void updateSubscriptionPlansData(SubscriptionsModel subscriptionModel) {
        mSubscriptionModel = subscriptionModel;
        // The id list already matches the new model when the inventory request below is made.
        updateSubscriptionProductIds();
        //Update inventory
        SubscriptionManager.INSTANCE.requestUpdateInventory(null, null);
    }

    public SubscriptionsModel getSubscriptionPlanModel() {
        return mSubscriptionModel;
    }

    private void updateSubscriptionProductIds() {
        // A null model or null plans skips the clear, so the previous ids stay in the list.
        if (mSubscriptionModel != null && mSubscriptionModel.getSubscriptionPlans() != null) {
            mSubscriptionProductIds.clear();
            SubscriptionPlansModel plansModel = mSubscriptionModel.getSubscriptionPlans();
            // Subscribed plan ids come first, then other plan ids. Empty ids are skipped and
            // duplicates kept, so subscribed [A] with other [B, "", A] gives [A, B, A].
            if (plansModel.getSubscribedPlan() != null && plansModel.getSubscribedPlan().size() > 0) {
                for (SubscriptionPlanModel singlePlan : plansModel.getSubscribedPlan()) {
                    if (StringUtils.isNotEmpty(singlePlan.getProductId()))
                        mSubscriptionProductIds.add(singlePlan.getProductId());
                }
            }
            if (plansModel.getOtherPlans() != null && plansModel.getOtherPlans().size() > 0) {
                for (SubscriptionPlanModel singlePlan : plansModel.getOtherPlans()) {
                    if (StringUtils.isNotEmpty(singlePlan.getProductId()))
                        mSubscriptionProductIds.add(singlePlan.getProductId());
                }
            }
        }
    }

    public List<String> getSubscriptionProductIds() {
        return mSubscriptionProductIds;
    }

    @Override
    public String toString() {
        String subscriptionProductIds = "";
        for (String productId : mSubscriptionProductIds) {
            // Each id gets a "#" prefix, so ["a", "b"] gives "#a#b" and an empty list gives "".
            subscriptionProductIds += "#"  + productId;
        }
        LogUtils.LOGD(TAG, "subscriptionProductIds" + subscriptionProductIds);
        return subscriptionProductIds;
    }

    public void cleanUp() {
        mSubscriptionModel = null;
        // Clears the same list object in place, so any reference a caller got from the getter also
        // becomes empty.
        mSubscriptionProductIds.clear();
    }
}
