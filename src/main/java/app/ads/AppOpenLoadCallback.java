/*
 * Receives the result of an app-open ad load for an AppOpenManager. On success it stores the ad in
 * the manager's appOpenAd before calling handleAdLoaded, so the handler sees the new ad. A failure
 * is only logged.
 */
package app.ads;

import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import download.video.videodownloader.AppOpenManager;

public class AppOpenLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {
    public final AppOpenManager appOpenManager;

    public AppOpenLoadCallback(AppOpenManager appOpenManager) {
        super();
        this.appOpenManager = appOpenManager;
    }

    @Override
    public void onAppOpenAdFailedToLoad(LoadAdError loadAdError) {
        Log.i("AppOpenManager", loadAdError.zzack);
    }

    @Override
    public void onAppOpenAdLoaded(AppOpenAd ad) {
        appOpenManager.appOpenAd = ad;
        appOpenManager.handleAdLoaded();
    }
}
