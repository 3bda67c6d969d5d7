// Stand-in for Google Mobile Ads (zzago, the UnifiedNativeAd implementation): a plain ad whose texts come from the ad unit id; no icon, no video.
package com.google.android.gms.internal.ads;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class zzago extends UnifiedNativeAd {
    private final String adUnitId;
    // The icon image; null when the ad has none.
    public zza zzdfb;
    private final VideoController videoController = new VideoController(false);
    private final zzzs mediaContent = new zzzs(0f);

    public zzago(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    @Override
    public String getHeadline() {
        return "Ad " + adUnitId;
    }

    @Override
    public String getBody() {
        return "Stand-in native ad for unit " + adUnitId;
    }

    @Override
    public String getAdvertiser() {
        return null;
    }

    @Override
    public String getCallToAction() {
        return "Open " + adUnitId.substring(adUnitId.lastIndexOf('/') + 1);
    }

    @Override
    public VideoController getVideoController() {
        return videoController;
    }

    @Override
    public MediaContent getMediaContent() {
        return mediaContent;
    }

    @Override
    public void destroy() {
        zzdfb = null;
    }

    public static class zza {
        public Drawable zzdey;
    }
}
