// Stand-in for Play Billing: answers a consumption that timed out.
package com.android.billingclient.api;

public final class b0 implements Runnable {
    private final ConsumeResponseListener listener;
    private final ConsumeParams params;

    public b0(ConsumeResponseListener listener, ConsumeParams params) {
        this.listener = listener;
        this.params = params;
    }

    @Override
    public void run() {
        listener.onConsumeResponse(r.m, params.a);
    }
}
