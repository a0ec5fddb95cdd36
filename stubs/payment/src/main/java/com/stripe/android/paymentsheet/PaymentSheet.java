// Stand-in for Stripe's com.stripe.android.paymentsheet.PaymentSheet: no payment can be taken,
// so every presented sheet answers Failed (not paid).
package com.stripe.android.paymentsheet;

import android.os.Handler;
import android.os.Looper;

import androidx.activity.ComponentActivity;

/**
 * Payment sheet that never takes a payment: the result is always Failed, delivered on the main
 * thread as the real sheet would after closing.
 */
public class PaymentSheet {
    private final PaymentSheetResultCallback mCallback;

    public PaymentSheet(ComponentActivity activity, PaymentSheetResultCallback callback) {
        mCallback = callback;
    }

    public void presentWithPaymentIntent(String paymentIntentClientSecret, Configuration configuration) {
        new Handler(Looper.getMainLooper()).post(() -> mCallback.onPaymentSheetResult(
                new PaymentSheetResult.Failed(new IllegalStateException("Payments are not available"))));
    }

    public static class Configuration {
        private final String mMerchantDisplayName;
        private final CustomerConfiguration mCustomer;
        private GooglePayConfiguration mGooglePay;

        public Configuration(String merchantDisplayName, CustomerConfiguration customer) {
            mMerchantDisplayName = merchantDisplayName;
            mCustomer = customer;
        }

        public void setGooglePay(GooglePayConfiguration googlePay) {
            mGooglePay = googlePay;
        }
    }

    public static class CustomerConfiguration {
        private final String mId;
        private final String mEphemeralKeySecret;

        public CustomerConfiguration(String id, String ephemeralKeySecret) {
            mId = id;
            mEphemeralKeySecret = ephemeralKeySecret;
        }
    }

    public static class GooglePayConfiguration {
        public enum Environment { Production, Test }

        private final Environment mEnvironment;
        private final String mCountryCode;

        public GooglePayConfiguration(Environment environment, String countryCode) {
            mEnvironment = environment;
            mCountryCode = countryCode;
        }
    }
}
