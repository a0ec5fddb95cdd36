/*
 * Connects to Play billing lazily: each request goes through executeServiceRequest. That method
 * runs the request at once when connected, or otherwise starts a connection and runs the request
 * once setup succeeds. Product lookups fill a map keyed by product id, which getProductDetails
 * reads, so details must be queried before a product can be bought. The manager is also the
 * client's purchase listener and cuts each update down to completed purchases before passing it
 * on. destroy ends the connection and drops the client.
 */
package com.velnoren.limited.InAppBilling;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.velnoren.limited.utils.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Wraps the Play billing client: connects on demand, keeps the product details it was given and
 * starts purchases. Only purchases Play reports as PURCHASED reach the listener.
 */
public class BillingManager implements PurchasesUpdatedListener {
    private static final String TAG = "BillingManager";

    /**
     * Listener for the billing client's setup, purchases and consumptions.
     */
    public interface BillingUpdatesListener {
        void onBillingClientSetupFinished();

        void onConsumeFinished(String token, BillingResult result);

        void onPurchasesUpdated(List<Purchase> purchases);
    }

    private final BillingUpdatesListener mListener;
    /**
     * Filled only by successful lookups and never cleared, so a product found once stays available
     * for the life of the manager.
     */
    private final Map<String, ProductDetails> mProductDetails = new HashMap<>();
    private BillingClient mBillingClient;
    /**
     * Set on successful setup and cleared on disconnect or destroy. While it is false, the next
     * request reconnects first.
     */
    private boolean mIsServiceConnected;

    public BillingManager(Context context, BillingUpdatesListener listener) {
        mListener = listener;
        // Pending purchases are enabled, and this instance receives every purchase update through
        // onPurchasesUpdated.
        mBillingClient = BillingClient.newBuilder(context).enablePendingPurchases().setListener(this).build();
    }

    /**
     * Runs the task once connected; if Play billing can't be reached, onError gets the result.
     */
    private void executeServiceRequest(final Runnable task, final ProductDetailsResponseListener onError) {
        if (mIsServiceConnected) {
            task.run();
            return;
        }
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                LogUtils.LOGD(TAG, "Setup finished. Response code: " + billingResult.getResponseCode());
                // Only OK counts as connected. Any other code leaves the flag false, so the next
                // request tries to connect again.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    mIsServiceConnected = true;
                    mListener.onBillingClientSetupFinished();
                    task.run();
                } else if (onError != null) {
                    // The failure arrives through the product-details callback with an empty list,
                    // so a lookup caller gets the billing result back. Purchases pass null here
                    // and get no report.
                    onError.onProductDetailsResponse(billingResult, Collections.<ProductDetails>emptyList());
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                mIsServiceConnected = false;
            }
        });
    }

    public void queryProductDetailsAsync(final String productType, List<String> productIds, final ProductDetailsResponseListener listener) {
        // Every id is queried with the same product type. For example, SUBSCRIPTIONS_PRODUCTS with
        // the subscription type gives two Product entries.
        final List<QueryProductDetailsParams.Product> products = new ArrayList<>();
        for (String productId : productIds) {
            products.add(QueryProductDetailsParams.Product.newBuilder().setProductId(productId).setProductType(productType).build());
        }
        executeServiceRequest(new Runnable() {
            @Override
            public void run() {
                mBillingClient.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(products).build(),
                        new ProductDetailsResponseListener() {
                            @Override
                            public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> list) {
                                // Details are cached only on OK, but the caller's listener
                                // receives the result and the list either way.
                                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                    for (ProductDetails details : list) {
                                        mProductDetails.put(details.getProductId(), details);
                                    }
                                }
                                listener.onProductDetailsResponse(billingResult, list);
                            }
                        });
            }
        }, listener);
    }

    public ProductDetails getProductDetails(String productId) {
        return mProductDetails.get(productId);
    }

    /**
     * Starts the Play purchase screen for the subscription's first offer. Returns false when the
     * product details are not known, so nothing can be bought.
     */
    public boolean initiatePurchaseFlow(final Activity activity, ProductDetails productDetails) {
        // A product without subscription offers, such as a one-time product, also returns false.
        if (productDetails == null || productDetails.getSubscriptionOfferDetails() == null
                || productDetails.getSubscriptionOfferDetails().isEmpty()) {
            return false;
        }
        final BillingFlowParams params = BillingFlowParams.newBuilder().setProductDetailsParamsList(Collections.singletonList(
                BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails)
                        .setOfferToken(productDetails.getSubscriptionOfferDetails().get(0).getOfferToken()).build())).build();
        executeServiceRequest(new Runnable() {
            @Override
            public void run() {
                mBillingClient.launchBillingFlow(activity, params);
            }
        }, null);
        // True means the launch was requested. If the connection then fails, no purchase screen
        // appears and nothing is reported.
        return true;
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        List<Purchase> purchased = new ArrayList<>();
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                // Pending purchases are left out, so a purchase still awaiting payment does not
                // reach the listener in this update.
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    purchased.add(purchase);
                }
            }
        } else {
            LogUtils.LOGD(TAG, "Purchase not completed. Response code: " + billingResult.getResponseCode());
        }
        // The listener is called on every update, with an empty list when the user cancels or the
        // purchase fails.
        mListener.onPurchasesUpdated(purchased);
    }

    public void destroy() {
        if (mBillingClient != null && mBillingClient.isReady()) {
            mBillingClient.endConnection();
        }
        mBillingClient = null;
        mIsServiceConnected = false;
    }
}
