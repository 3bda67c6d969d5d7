// Stand-in for Play Billing: holds the purchase-update receiver and its context.
package com.android.billingclient.api;

import android.content.Context;

public final class u {
    public final Context a;
    public final t b;

    u(Context a, PurchasesUpdatedListener listener) {
        this.a = a;
        this.b = new t(this, listener);
    }
}
