// Stand-in for Play Billing: the token to acknowledge.
package com.android.billingclient.api;

public final class AcknowledgePurchaseParams {
    public String a;
}
