// Stand-in for Google Mobile Ads (zzzj, MobileAdsSettingManager): initialization state, queued listeners and the settings client.
package com.google.android.gms.internal.ads;

import android.content.Context;

import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;
import java.util.List;

public class zzzj {
    private static zzzj instance;

    public final Object lock = new Object();
    // initialization in progress / done
    public boolean zzckk;
    public boolean zzze;
    public final List<OnInitializationCompleteListener> zzckh = new ArrayList<>();
    public zzxy zzckj;
    public RequestConfiguration zzckm = new RequestConfiguration(-1, -1);
    public InitializationStatus zzckn;

    public static synchronized zzzj zzrr() {
        if (instance == null) instance = new zzzj();
        return instance;
    }

    public InitializationStatus getInitializationStatus() {
        synchronized (lock) {
            return zzckn != null ? zzckn : new zzzk(this);
        }
    }

    // Creates the settings client once.
    public void zzg(Context context) {
        if (zzckj == null) zzckj = new zzxy(context.getApplicationContext());
    }

    public String getVersionString() {
        return "19.5.0";
    }

    // Adapter-status listener: when the client has started, marks initialization done.
    public class zza implements Runnable {
        public zza(Object unused) {
        }

        @Override
        public void run() {
            synchronized (lock) {
                zzckk = false;
                zzze = true;
                zzckn = new zzzk(zzzj.this);
            }
        }
    }
}
