// Stand-in for Google Mobile Ads (AdError): code and message of a failed ad operation.
package com.google.android.gms.ads;

public class AdError {
    public final int zzacj;
    public final String zzack;

    public AdError(int code, String message) {
        zzacj = code;
        zzack = message;
    }

    public String getMessage() {
        return zzack;
    }
}
