package com.velnoren.limited.InAppBilling;

/**
 * Product ids of the Play subscriptions, used when the server has not named any yet.
 */
public final class BillingConstants {
    public static final String SKU_MONTHLY = "velnoren_premium_monthly";
    public static final String SKU_YEARLY = "velnoren_premium_yearly";

    public static final String[] SUBSCRIPTIONS_PRODUCTS = {SKU_MONTHLY, SKU_YEARLY};

    private BillingConstants() {
    }
}
