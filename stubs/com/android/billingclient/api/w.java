// Stand-in for Play Billing: acknowledges a purchase in the background.
package com.android.billingclient.api;

import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.Callable;

public final class w implements Callable<Void> {
    private final BillingClientImpl client;
    private final AcknowledgePurchaseParams params;
    private final AcknowledgePurchaseResponseListener listener;

    public w(BillingClientImpl client, AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        this.client = client;
        this.params = params;
        this.listener = listener;
    }

    @Override
    public Void call() throws Exception {
        // Only the stored purchase JSON is marked acknowledged, while Play Billing asks the Play
        // Store service.
        BillingResult result = r.h;
        Map<String, JSONObject> purchases = BillingClientImpl.purchases(client.e);
        synchronized (purchases) {
            JSONObject json = purchases.get(params.a);
            if (json != null) {
                json.put("acknowledged", true);
                result = r.k;
            }
        }
        BillingResult answer = result;
        client.b().post(() -> listener.onAcknowledgePurchaseResponse(answer));
        return null;
    }
}
