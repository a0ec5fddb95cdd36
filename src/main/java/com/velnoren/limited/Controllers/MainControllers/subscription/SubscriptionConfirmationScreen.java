/*
 * Reads the plan, family id and subscriber id from the starting intent, shows the plan name and a
 * price taken from Play's product details, and creates a BillingManager whose inner listener
 * receives purchase updates. A subscribe tap starts Play's purchase flow; the listener's update
 * then leads to a server request recording that purchase, and on success the summary screen
 * replaces this one. The billing manager is created in onCreate and destroyed in onDestroy, so its
 * life matches the activity's.
 */
package com.velnoren.limited.Controllers.MainControllers.subscription;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseActivity;
import com.velnoren.limited.Controllers.IControllerResultCallback;
import com.velnoren.limited.InAppBilling.BillingManager;
import com.velnoren.limited.Model.ToolsModels.subscription.SubscriptionPlanModel;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.DialogUtils;
import com.velnoren.limited.utils.EventLogger;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.TextViewPlus;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Shows the chosen plan and buys it through Play billing. The family's subscription is updated on
 * the server only for a purchase Play reports as paid; then the summary screen opens.
 */
public class SubscriptionConfirmationScreen extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "SubscriptionConfirmation";

    private SubscriptionPlanModel mSubscriptionPlan;
    private String mFamilyId;
    private String mSubscriberId;
    private BillingManager mBillingManager;
    private Button mBtnSubscribe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The plan is read without a null check, so callers must pass EXTRA_PARCELABLE; its
        // product id drives the price lookup, the purchase and the server request.
        mSubscriptionPlan = getIntent().getParcelableExtra("EXTRA_PARCELABLE");
        mFamilyId = getIntent().getStringExtra("EXTRA_FAMILY_ID");
        mSubscriberId = getIntent().getStringExtra("EXTRA_SUBSCRIBER_ID");

        ((TextViewPlus) findViewById(R.id.tv_subscription_plan_name)).setText(mSubscriptionPlan.getPlanName());
        // Product details are looked up by the plan's product id; if they are missing or list no
        // offer, the price view keeps its layout text. Otherwise the first pricing phase of the
        // first offer gives the shown price, so an offer with one monthly phase shows that one
        // formatted price.
        ProductDetails productDetails = SubscriptionManager.INSTANCE.getProductDetails(mSubscriptionPlan.getProductId());
        if (productDetails != null && productDetails.getSubscriptionOfferDetails() != null && !productDetails.getSubscriptionOfferDetails().isEmpty()) {
            ((TextViewPlus) findViewById(R.id.tv_plan_price)).setText(productDetails.getSubscriptionOfferDetails().get(0)
                    .getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice());
        }
        mBtnSubscribe = findViewById(R.id.btn_subscribe);
        mBtnSubscribe.setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        // PurchaseListener is an inner class, so purchase updates can reach this screen's plan and
        // ids; the manager must exist before any subscribe tap reaches onClick.
        mBillingManager = new BillingManager(this, new PurchaseListener());
        EventLogger.INSTANCE.logSubscriptionScreens(null, 0.0, "View", "Subscription Purchase");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_cancel) {
            onBackPressed();
        } else if (v == mBtnSubscribe) {
            // The details are looked up again at tap time rather than kept from onCreate, so
            // details that reach SubscriptionManager after the screen opened are still used.
            ProductDetails productDetails = SubscriptionManager.INSTANCE.getProductDetails(mSubscriptionPlan.getProductId());
            // Without Play's product details nothing can be bought, so the plan stays unpaid.
            if (!mBillingManager.initiatePurchaseFlow(this, productDetails)) {
                Utils.makeAlert(this, R.string.subscription_not_available);
            }
        }
    }

    /**
     * Sends the paid purchase to the server and opens the summary once it is recorded.
     */
    private void updateSubscription(Purchase purchase) {
        // The request pairs the purchase's order id and token with the family and subscriber ids;
        // if building it throws, the error is logged, nothing is sent and no progress dialog
        // appears.
        JSONObject requestObject = new JSONObject();
        try {
            requestObject.put("family_id", mFamilyId);
            requestObject.put("subscribed_by", mSubscriberId);
            requestObject.put("product_id", mSubscriptionPlan.getProductId());
            requestObject.put("order_id", purchase.getOrderId());
            requestObject.put("purchase_token", purchase.getPurchaseToken());
            requestObject.put("platform", "android");
        } catch (JSONException e) {
            LogUtils.LOGE(TAG, "JSONException", e);
            return;
        }
        // Both callbacks below dismiss this dialog, whichever way the request ends.
        DialogUtils.showProgressDialog(this, R.string.please_wait);
        SubscriptionManager.INSTANCE.requestUpdateSubscription(requestObject, new IControllerResultCallback() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                DialogUtils.dismissProgressDialog();
                // The plan goes to the summary under the same EXTRA_PARCELABLE key this screen
                // reads, and finish() takes this screen off the stack so back from the summary
                // doesn't land on it.
                Intent intent = new Intent(SubscriptionConfirmationScreen.this, SubscriptionSummaryScreen.class);
                intent.putExtra("EXTRA_PARCELABLE", mSubscriptionPlan);
                startActivity(intent);
                finish();
            }

            @Override
            public void onFailure(int statusCode, String message) {
                DialogUtils.dismissProgressDialog();
            }
        });
    }

    /**
     * Only purchase updates matter here; the setup and consume callbacks are left empty.
     */
    private class PurchaseListener implements BillingManager.BillingUpdatesListener {
        @Override
        public void onBillingClientSetupFinished() {
        }

        @Override
        public void onConsumeFinished(String token, BillingResult result) {
        }

        @Override
        public void onPurchasesUpdated(List<Purchase> purchases) {
            // Only the first purchase whose products include this plan's product id is sent to the
            // server; purchases for other products are ignored, and an empty list sends nothing.
            for (Purchase purchase : purchases) {
                if (purchase.getProducts().contains(mSubscriptionPlan.getProductId())) {
                    updateSubscription(purchase);
                    return;
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        mBillingManager.destroy();
        super.onDestroy();
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.subscription_confirmation_screen;
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }
}
