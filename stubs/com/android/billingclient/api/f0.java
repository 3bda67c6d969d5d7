// Stand-in for Play Billing: the purchases query, the account's purchases of that type.
package com.android.billingclient.api;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public final class f0 implements Callable<Purchase.PurchasesResult> {
    private final BillingClientImpl client;
    private final String type;

    public f0(BillingClientImpl client, String type) {
        this.client = client;
        this.type = type;
    }

    @Override
    public Purchase.PurchasesResult call() {
        List<Purchase> purchases = new ArrayList<>();
        Map<String, JSONObject> account = BillingClientImpl.purchases(client.e);
        synchronized (account) {
            // Every purchase here is an in-app product.
            if ("inapp".equals(type)) {
                for (JSONObject json : account.values()) purchases.add(new Purchase(json));
            }
        }
        return new Purchase.PurchasesResult(r.k, purchases);
    }
}
