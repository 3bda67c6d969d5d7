// Stand-in for Play Billing: answers a SKU query that timed out.
package com.android.billingclient.api;

public final class c0 implements Runnable {
    private final SkuDetailsResponseListener listener;

    public c0(SkuDetailsResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onSkuDetailsResponse(r.m, null);
    }
}
