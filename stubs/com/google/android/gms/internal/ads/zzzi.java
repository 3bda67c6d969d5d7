// Stand-in for Google Mobile Ads (zzzi): the initialization callback; tells every queued listener the status.
package com.google.android.gms.internal.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;
import java.util.List;

public class zzzi implements Runnable {
    private final zzzj manager;

    public zzzi(zzzj manager, Context context) {
        this.manager = manager;
    }

    @Override
    public void run() {
        List<OnInitializationCompleteListener> listeners;
        InitializationStatus status;
        synchronized (manager.lock) {
            listeners = new ArrayList<>(manager.zzckh);
            manager.zzckh.clear();
            status = manager.getInitializationStatus();
        }
        for (OnInitializationCompleteListener l : listeners) l.onInitializationComplete(status);
    }
}
