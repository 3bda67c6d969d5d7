// Stand-in for Google Mobile Ads (zzamu): the mediation adapter creator; no adapters exist here.
package com.google.android.gms.internal.ads;

public class zzamu {
}
