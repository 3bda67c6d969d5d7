// Stand-in for Play Billing: one SKU of a query.
package com.android.billingclient.api;

public final class s {
    public final String a;

    public s(String a) {
        this.a = a;
    }
}
