package download.video.videodownloader;

import android.content.Context;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.internal.ads.zzabm;

/**
 * The site's login page in a WebView. Once a page finishes with a session cookie for the site,
 * the cookie string is kept for the loads (zzabm.r) and the screen closes.
 */
public class LoginScreen extends AppCompatActivity {
    public static final String SITE = "https://www.instagram.com/";
    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                String cookies = CookieManager.getInstance().getCookie(SITE);
                if (cookies != null && cookies.contains("sessionid=")) {
                    getSharedPreferences("VIDEO_DOWNLOADER", Context.MODE_PRIVATE).edit()
                            .putString(zzabm.COOKIES, cookies).apply();
                    finish();
                }
            }
        });
        setContentView(webView);
        webView.loadUrl(SITE + "accounts/login/");
    }
}
