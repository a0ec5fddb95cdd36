// Stand-in for Stripe's com.stripe.android.paymentsheet.PaymentSheetResult.
package com.stripe.android.paymentsheet;

/**
 * How a payment sheet ended: completed, canceled or failed.
 */
public abstract class PaymentSheetResult {
    private PaymentSheetResult() {
    }

    /**
     * Made with new here; Stripe's SDK has a Kotlin object, Completed.INSTANCE.
     */
    public static final class Completed extends PaymentSheetResult {
    }

    public static final class Canceled extends PaymentSheetResult {
    }

    public static final class Failed extends PaymentSheetResult {
        private final Throwable mError;

        public Failed(Throwable error) {
            mError = error;
        }

        public Throwable getError() {
            return mError;
        }

        @Override
        public String toString() {
            return "Failed(" + mError.getMessage() + ")";
        }
    }
}
