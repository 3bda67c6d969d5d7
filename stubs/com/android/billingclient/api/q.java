// Stand-in for Play Billing: the connection to the Play Store billing service.
package com.android.billingclient.api;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.google.android.gms.internal.play_billing.zza;

public final class q implements ServiceConnection {
    private final BillingClientImpl client;
    private final BillingClientStateListener listener;

    public q(BillingClientImpl client, BillingClientStateListener listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        zza.zzj("BillingClient", "Billing service connected.");
        client.a = 2;
        client.l = true;
        client.b().post(() -> listener.onBillingSetupFinished(r.k));
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        zza.zzk("BillingClient", "Billing service disconnected.");
        // Unlike Play Billing, the setup listener is not told of the disconnection.
        client.a = 0;
    }
}
