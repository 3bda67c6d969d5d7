// Stand-in for Play Billing: the SKU query, one SkuDetails per requested SKU.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class z implements Callable<Void> {
    private final BillingClientImpl client;
    private final String type;
    private final List<s> skus;
    private final SkuDetailsResponseListener listener;

    public z(BillingClientImpl client, String type, List<s> skus, SkuDetailsResponseListener listener) {
        this.client = client;
        this.type = type;
        this.skus = skus;
        this.listener = listener;
    }

    @Override
    public Void call() {
        List<SkuDetails> details = new ArrayList<>();
        // Any SKU gets details here, unlike Play Billing, which lists only known products.
        for (s sku : skus) details.add(new SkuDetails(sku.a, type));
        client.b().post(() -> listener.onSkuDetailsResponse(r.k, details));
        return null;
    }
}
