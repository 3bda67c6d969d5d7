// Stand-in for Google Mobile Ads (LoadAdError): the error a failed ad load reports; message in zzack.
package com.google.android.gms.ads;

public class LoadAdError {
    public String zzack;
}
