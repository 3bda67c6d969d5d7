// Stand-in for Play Billing: the receiver of the Play Store's purchase updates.
package com.android.billingclient.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.json.JSONObject;

import java.util.Collections;
import java.util.Map;

public final class t extends BroadcastReceiver {
    public final PurchasesUpdatedListener a;
    public boolean b; // registered
    public final u c;

    t(u c, PurchasesUpdatedListener a) {
        this.c = c;
        this.a = a;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Map<String, JSONObject> purchases = BillingClientImpl.purchases(c.a);
        JSONObject json;
        synchronized (purchases) {
            json = purchases.get(intent.getStringExtra("purchaseToken"));
        }
        // Only a purchase the account holds is delivered.
        if (json != null) a.onPurchasesUpdated(r.k, Collections.singletonList(new Purchase(json)));
    }
}
