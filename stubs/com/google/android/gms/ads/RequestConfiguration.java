// Stand-in for Google Mobile Ads (RequestConfiguration): child-directed (zzadl) and under-age (zzadm) tags, -1 = unset.
package com.google.android.gms.ads;

public class RequestConfiguration {
    public final int zzadl;
    public final int zzadm;

    public RequestConfiguration(int childDirected, int underAgeOfConsent) {
        zzadl = childDirected;
        zzadm = underAgeOfConsent;
    }
}
