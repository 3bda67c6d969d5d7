// Stand-in for Play Billing: consumes a purchase in the background.
package com.android.billingclient.api;

import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.Callable;

public final class x implements Callable<Void> {
    private final BillingClientImpl client;
    private final ConsumeParams params;
    private final ConsumeResponseListener listener;

    public x(BillingClientImpl client, ConsumeParams params, ConsumeResponseListener listener) {
        this.client = client;
        this.params = params;
        this.listener = listener;
    }

    @Override
    public Void call() {
        BillingResult result;
        Map<String, JSONObject> purchases = BillingClientImpl.purchases(client.e);
        synchronized (purchases) {
            // Consuming only deletes the stored purchase, while Play Billing calls the Play Store
            // service.
            result = purchases.remove(params.a) != null ? r.k : r.h;
        }
        client.b().post(() -> listener.onConsumeResponse(result, params.a));
        return null;
    }
}
