/*
 * Static helpers for the rest of the app: preference reads and writes, clipboard, dp conversion, a
 * storage permission request, ad loads gated on the purchase flag, a jsoup connection, cookie
 * parsing, and starting or stopping NotificationService. zzc, zzd and zzev only log under the tag
 * "Ads". The class keeps no state of its own beyond what it writes to preferences.
 */
package com.google.android.gms.internal.ads;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import org.jsoup.Connection;
import org.jsoup.Jsoup;

import java.util.HashMap;

import download.video.videodownloader.NotificationService;
import download.video.videodownloader.R;

/**
 * The app's own helpers (preferences, clipboard, permissions, ads, bubble) and the ads SDK's log
 * calls. All preferences live in "VIDEO_DOWNLOADER".
 */
public class zzabm {
    /**
     * The preference key LoginScreen writes and r parses.
     */
    public static final String COOKIES = "cookies";

    /**
     * The same file LoginScreen writes directly, so keys here and there must match.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("VIDEO_DOWNLOADER", Context.MODE_PRIVATE);
    }

    public static void zzc(String msg, Throwable t) {
        Log.w("Ads", msg, t);
    }

    public static void zzd(String msg, Throwable t) {
        Log.e("Ads", msg, t);
    }

    public static void zzev(String msg) {
        Log.w("Ads", msg);
    }

    // null or empty
    public static boolean u(String s) {
        return s == null || s.isEmpty();
    }

    public static boolean w(String s) {
        return !u(s);
    }

    // the credit put after "@user" in a repost caption
    public static String w(Context context) {
        // The leading space lets it follow a username with no joiner.
        return " via " + context.getString(R.string.app_name);
    }

    public static void b(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // "caption" is only the clip's label; the text is what pastes.
        clipboard.setPrimaryClip(ClipData.newPlainText("caption", text));
    }

    // dp to px
    public static int n(Context context, int dp) {
        // Example: density 2.75 and 10 dp give 27.5, rounded to 28.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int p(Context context) {
        // 0 until something stores the count.
        return prefs(context).getInt("app_open_times", 0);
    }

    public static void L(Context context, boolean rated) {
        prefs(context).edit().putBoolean("is_rated", rated).apply();
    }

    // the purchase check: only MainActivity.showPurchaseSuccess writes is_purchased
    public static boolean x(Context context) {
        return prefs(context).getBoolean("is_purchased", false);
    }

    public static void t(Context context) {
        SharedPreferences pref = prefs(context);
        // Read then write: an unset count starts at 0, so the first call stores 1.
        pref.edit().putInt("num_of_repost", pref.getInt("num_of_repost", 0) + 1).apply();
    }

    public static void g(Activity activity) {
        // Both permissions are requested together as soon as either is missing; the result comes
        // back with request code 2309.
        String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, permissions, 2309);
                return;
            }
        }
    }

    public static void C(Context context, AdView adView) {
        // A purchased user never loads a banner.
        if (!x(context)) {
            adView.loadAd(new AdRequest.Builder().build());
        }
    }

    public static void E(Context context, AdLoader.Builder builder, AdListener listener) {
        if (x(context)) {
            return;
        }
        // The listener is optional; without one, the loader's own defaults stand.
        if (listener != null) {
            builder.withAdListener(listener);
        }
        builder.build().loadAd(new AdRequest.Builder().build());
    }

    public static Connection h(String url) {
        // Returns the connection unexecuted, so callers can add cookies or headers before
        // fetching.
        return Jsoup.connect(url);
    }

    // the cookies LoginScreen saved ("name=value; name2=value2") as a map
    public static HashMap<String, String> r(Context context) {
        HashMap<String, String> cookies = new HashMap<>();
        // An absent or empty string yields one empty part that eq > 0 drops, as does a part with
        // no name or no '='; "a=1; b=2=3" gives a→1 and b→2=3, and a repeated name keeps its last
        // value.
        for (String part : prefs(context).getString(COOKIES, "").split(";")) {
            int eq = part.indexOf('=');
            if (eq > 0) {
                cookies.put(part.substring(0, eq).trim(), part.substring(eq + 1).trim());
            }
        }
        return cookies;
    }

    public static void M(Context context) {
        // Starting an already running service only delivers another start to it.
        context.startService(new Intent(context, NotificationService.class));
    }

    public static void N(Context context) {
        context.stopService(new Intent(context, NotificationService.class));
    }
}
