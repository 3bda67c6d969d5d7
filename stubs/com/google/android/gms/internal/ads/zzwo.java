// Stand-in for Google Mobile Ads (zzwo): the SDK's client singletons; zzcja reads flags.
package com.google.android.gms.internal.ads;

public class zzwo {
    public static final zzwo zzciu = new zzwo();
    public final zzabh zzcja = new zzabh();
}
