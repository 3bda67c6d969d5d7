// Stand-in for Google Mobile Ads (zzzl): posts the manager's status to one listener (fallback path).
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class zzzl implements Runnable {
    private final zzzj manager;
    private final OnInitializationCompleteListener listener;

    public zzzl(zzzj manager, OnInitializationCompleteListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onInitializationComplete(manager.zzckn);
    }
}
