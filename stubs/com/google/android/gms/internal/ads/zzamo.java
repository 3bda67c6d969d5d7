// Stand-in for Google Mobile Ads (zzamo): SDK-wide singleton set up with the application context.
package com.google.android.gms.internal.ads;

import android.content.Context;

public class zzamo {
    public static zzamo zzdkg;
    Context context;
    String appId;

    public void zzc(Context ctx, String appId) {
        context = ctx.getApplicationContext();
        this.appId = appId;
    }
}
