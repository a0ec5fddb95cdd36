// Stand-in for Stripe's com.stripe.android.PaymentConfiguration (Stripe SDK can't be had here).
package com.stripe.android;

import android.content.Context;

/**
 * Keeps the publishable key the app was given; no payment service is reached.
 */
public final class PaymentConfiguration {
    private static String sPublishableKey;

    private PaymentConfiguration() {
    }

    public static void init(Context context, String publishableKey) {
        sPublishableKey = publishableKey;
    }
}
