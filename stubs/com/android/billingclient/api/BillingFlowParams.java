// Stand-in for Play Billing: what launchBillingFlow offers.
package com.android.billingclient.api;

public final class BillingFlowParams {
    public SkuDetails a;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private final BillingFlowParams params = new BillingFlowParams();

        public Builder setSkuDetails(SkuDetails skuDetails) {
            params.a = skuDetails;
            return this;
        }

        /**
         * Unlike Play Billing, building without SkuDetails does not throw.
         */
        public BillingFlowParams build() {
            return params;
        }
    }
}
