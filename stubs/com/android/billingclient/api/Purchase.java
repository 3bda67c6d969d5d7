// Stand-in for Play Billing: a purchase as its JSON, and the purchases query result.
package com.android.billingclient.api;

import org.json.JSONObject;

import java.util.List;

public final class Purchase {
    public final JSONObject c;

    public Purchase(JSONObject c) {
        this.c = c;
    }

    public String a() {
        return c.optString("purchaseToken");
    }

    public static final class PurchasesResult {
        public final List<Purchase> a;
        public final BillingResult b;

        public PurchasesResult(BillingResult b, List<Purchase> a) {
            this.a = a;
            this.b = b;
        }
    }
}
