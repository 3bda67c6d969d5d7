// Stand-in for Google Mobile Ads (zzabh): the SDK's flags; zzcvf = initialization functionality available.
package com.google.android.gms.internal.ads;

import android.content.Context;

public class zzabh {
    public static final zzaaw<Boolean> zzcvf = new zzaaw<>("gad:init:enabled", true);
    static Context context;

    public static void initialize(Context ctx) {
        context = ctx.getApplicationContext();
    }

    // Value of a flag: no server sends overrides here, so its default.
    public <T> T zzd(zzaaw<T> flag) {
        return flag.defaultValue;
    }
}
