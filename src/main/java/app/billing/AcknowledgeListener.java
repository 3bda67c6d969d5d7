/*
 * Forwards the billing library's acknowledge-purchase response to the owning BillingManager's
 * onAcknowledged, which reports success to the activity only when the result code is 0.
 */
package app.billing;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;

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
