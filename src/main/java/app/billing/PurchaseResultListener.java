/*
 * Receives the product-details response for the query started in
 * BillingManager.onBillingSetupFinished and passes the result and list unchanged to
 * onPurchasesResult, which launches the purchase flow when both are usable.
 */
package app.billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;

public final class PurchaseResultListener implements SkuDetailsResponseListener {

    public final BillingManager manager;

    public PurchaseResultListener(BillingManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onSkuDetailsResponse(BillingResult billingResult, List list) {
        manager.onPurchasesResult(billingResult, list);
    }
}
