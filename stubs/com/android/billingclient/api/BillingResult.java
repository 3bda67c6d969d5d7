// Stand-in for Play Billing: a result with its response code.
package com.android.billingclient.api;

public final class BillingResult {
    public final int a;

    public BillingResult(int a) {
        this.a = a;
    }
}
