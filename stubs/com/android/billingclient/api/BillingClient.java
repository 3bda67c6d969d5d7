// Stand-in for Play Billing: the client, built through newBuilder(context).
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

public abstract class BillingClient {

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public abstract BillingResult launchBillingFlow(Activity activity, BillingFlowParams params);

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Building without a listener or without enablePendingPurchases succeeds in this stub,
         * while Play Billing's builder throws.
         */
        public BillingClient build() {
            return new BillingClientImpl(context, listener);
        }
    }
}
