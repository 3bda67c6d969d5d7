package app.billing;

import c.b.a.a.AcknowledgePurchaseResponseListener;
import c.b.a.a.BillingResult;

public final class AcknowledgeListener implements AcknowledgePurchaseResponseListener {

    public final BillingManager manager;

    public AcknowledgeListener(BillingManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        manager.onAcknowledged(billingResult);
    }
}
