// Stand-in for Google Mobile Ads (zzzs, the MediaContent implementation): media of a native ad with its aspect ratio (0 = none).
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.MediaContent;

public class zzzs implements MediaContent {
    private final float aspectRatio;

    public zzzs(float aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public float getAspectRatio() {
        return aspectRatio;
    }
}
