// Stand-in for Google Mobile Ads (zzzk): the initialization status of the settings manager (no adapters).
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.initialization.InitializationStatus;

public class zzzk implements InitializationStatus {
    private final zzzj manager;

    public zzzk(zzzj manager) {
        this.manager = manager;
    }

    @Override
    public String toString() {
        return "InitializationStatus{version=" + manager.getVersionString() + "}";
    }
}
