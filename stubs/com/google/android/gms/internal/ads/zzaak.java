// Stand-in for Google Mobile Ads (zzaak): the request configuration as sent to the settings client.
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.RequestConfiguration;

public class zzaak {
    final int childDirected;
    final int underAgeOfConsent;

    public zzaak(RequestConfiguration configuration) {
        childDirected = configuration.zzadl;
        underAgeOfConsent = configuration.zzadm;
    }
}
