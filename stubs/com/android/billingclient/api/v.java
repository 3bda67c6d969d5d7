// Stand-in for Play Billing: answers an acknowledgement that timed out.
package com.android.billingclient.api;

public final class v implements Runnable {
    private final AcknowledgePurchaseResponseListener listener;

    public v(AcknowledgePurchaseResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onAcknowledgePurchaseResponse(r.m);
    }
}
