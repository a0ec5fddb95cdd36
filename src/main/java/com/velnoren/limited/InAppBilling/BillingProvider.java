package com.velnoren.limited.InAppBilling;

/**
 * Gives screens access to the billing manager and the subscription state it knows of.
 */
public interface BillingProvider {
    BillingManager getBillingManager();

    boolean isMonthlySubscribed();

    boolean isYearlySubscribed();
}
