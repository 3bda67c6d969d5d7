// Stand-in for Google Mobile Ads (zzxy): the settings client; starts on the main thread and keeps volume / mute.
package com.google.android.gms.internal.ads;

import android.content.Context;

import com.google.android.gms.dynamic.ObjectWrapper;

import java.util.ArrayList;
import java.util.List;

public class zzxy {
    final Context context;
    private final List<Runnable> adapterListeners = new ArrayList<>();
    private zzamu adapterCreator;
    private zzaak requestConfiguration;
    private boolean initialized;
    public float appVolume = 1f;
    public boolean appMuted;

    zzxy(Context context) {
        this.context = context;
    }

    public void zza(zzzj.zza listener) {
        adapterListeners.add(listener);
    }

    public void zza(zzamu creator) {
        adapterCreator = creator;
    }

    public void initialize() {
        initialized = true;
    }

    // Starts the (no-network) SDK: then the adapter listeners and the wrapped callback run on the main thread.
    public void zza(String appId, ObjectWrapper<Runnable> callback) {
        zzayd.zzaae.post(() -> {
            for (Runnable l : adapterListeners) l.run();
            ObjectWrapper.unwrap(callback).run();
        });
    }

    public void zza(zzaak configuration) {
        requestConfiguration = configuration;
    }

    public void setAppVolume(float volume) {
        appVolume = volume;
    }

    public void setAppMuted(boolean muted) {
        appMuted = muted;
    }
}
