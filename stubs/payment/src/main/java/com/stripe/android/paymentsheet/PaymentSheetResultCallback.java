// Stand-in for Stripe's com.stripe.android.paymentsheet.PaymentSheetResultCallback.
package com.stripe.android.paymentsheet;

/**
 * Receives the result of a presented payment sheet.
 */
public interface PaymentSheetResultCallback {
    void onPaymentSheetResult(PaymentSheetResult paymentSheetResult);
}
