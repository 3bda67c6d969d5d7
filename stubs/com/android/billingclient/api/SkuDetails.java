// Stand-in for Play Billing: one product offered for sale.
package com.android.billingclient.api;

public final class SkuDetails {
    public final String a; // sku
    public final String b; // type

    public SkuDetails(String a, String b) {
        this.a = a;
        this.b = b;
    }
}
