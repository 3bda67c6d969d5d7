// Stand-in for Google Mobile Ads (zzayd): the SDK's handler on the main thread.
package com.google.android.gms.internal.ads;

import android.os.Handler;
import android.os.Looper;

public class zzayd {
    public static final Handler zzaae = new Handler(Looper.getMainLooper());
}
