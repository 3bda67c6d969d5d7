/*
 * Tracks the foreground activity through lifecycle callbacks and shows a loaded app-open ad only
 * when that activity is SplashScreen. handleAdLoaded needs appOpenAd set and currentActivity on
 * the splash; otherwise it does nothing and leaves the ad unshown. isShowingAd is static so the
 * splash can read it while deciding whether to move on. Dismissing the ad clears it and continues
 * to MainActivity if the splash is still alive.
 */
package download.video.videodownloader;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.internal.ads.zzabm;

import app.ads.AppOpenLoadCallback;

/**
 * Loads one app-open ad at start (unless purchased) and shows it over the splash screen. When it
 * is dismissed over the splash screen, MainActivity opens; SplashScreen leaves that to this class
 * while isShowingAd is true.
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks {
    public static final String AD_UNIT_ID = "ca-app-pub-3940256099942544/3419835294";
    /**
     * Static so SplashScreen can read it without an instance.
     */
    public static boolean isShowingAd = false;
    public AppOpenAd appOpenAd;
    /**
     * The last activity created, started or resumed; nulled on destroy only while it is still that
     * one.
     */
    public Activity currentActivity;

    public AppOpenManager(Application application) {
        application.registerActivityLifecycleCallbacks(this);
        // A purchased user triggers no load, so appOpenAd stays null and handleAdLoaded always
        // returns early.
        if (!zzabm.x(application)) {
            AppOpenAd.load(application, AD_UNIT_ID, new AdRequest.Builder().build(),
                    AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, new AppOpenLoadCallback(this));
        }
    }

    public void handleAdLoaded() {
        // Captured, so the callbacks act on the splash that showed the ad even if currentActivity
        // changes meanwhile.
        final Activity activity = currentActivity;
        if (isShowingAd || appOpenAd == null || !(activity instanceof SplashScreen)) {
            return;
        }
        appOpenAd.show(activity, new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                isShowingAd = true;
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                isShowingAd = false;
                // Cleared, so handleAdLoaded has nothing left to show again.
                appOpenAd = null;
                // the splash screen has not moved on by itself
                if (!activity.isFinishing()) {
                    activity.startActivity(new Intent(activity, MainActivity.class));
                    activity.finish();
                }
            }
        });
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // A newer activity may already have replaced it in onActivityCreated or onActivityStarted;
        // that one must stay.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
