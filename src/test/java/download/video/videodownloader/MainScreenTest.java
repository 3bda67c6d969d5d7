/*
 * Robolectric tests that drive the splash and main screens end to end and check the permission,
 * install and rating prompts, ad slots, and the remove-ads purchase flow. setUp prepares the host
 * and opens the app's "VIDEO_DOWNLOADER" preferences. open() rebuilds MainActivity after tearing
 * down the controller kept in last. idle and await advance the main looper's fake clock so posted
 * and background work can finish. The tests read dialogs, menu items, recorded activity starts,
 * toasts, logs and stored preference flags. addApp registers fake installed apps so intents can
 * resolve. Calling open() repeatedly within one test is how the every-third-open rating rule is
 * exercised.
 */
package download.video.videodownloader;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import com.android.billingclient.api.BillingClientImpl;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.internal.ads.zzzj;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import app.download.ui.DownloadFragment;
import host.Host;
import host.PlayStore;
import host.PostServer;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Package name that the install dialog's store link and the options menu item are expected to
     * target.
     */
    static final String IG = "com.instagram.android";
    Application app;
    SharedPreferences prefs;
    /**
     * Controller of the most recent MainActivity from open(). It is kept so the next open() can
     * shut it down first, and a test that tears it down by hand sets it back to null.
     */
    ActivityController<MainActivity> last;

    @Before
    public void setUp() {
        Host.install();
        app = RuntimeEnvironment.getApplication();
        // The preferences the app writes its flags to (add_image_to_gallery, is_rated,
        // num_of_repost, is_purchased). The assertions read them back.
        prefs = app.getSharedPreferences("VIDEO_DOWNLOADER", Context.MODE_PRIVATE);
    }

    /**
     * Moves the main looper's clock forward by ms and runs every task that falls due, so delayed
     * posts fire without real waiting.
     */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Polls up to 200 times, each time a 25 ms real sleep for worker threads plus 250 ms of looper
     * time. That gives a condition about 5 s of real time and 50 s of simulated time. The final
     * assertTrue fails the test if the condition never became true.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            idle(250);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Opens the app's main screen, the previous one closed first. */
    MainActivity open() {
        // With checks off, a start for an intent that nothing resolves is recorded instead of
        // throwing. Tests that need resolution switch checks back on.
        shadowOf(app).checkActivities(false);
        // Only one MainActivity lives at a time. The old one goes through pause, stop and destroy
        // before the next one is created.
        if (last != null) last.pause().stop().destroy();
        last = Robolectric.buildActivity(MainActivity.class).setup();
        // 600 ms of looper time lets work posted during create run, such as dialogs and ad loads,
        // before the caller inspects the screen.
        idle(600);
        return last.get();
    }

    /**
     * Returns the first showing dialog that contains viewId, or null. This tells dialogs apart by
     * one of their buttons, such as rate_later or oki.
     */
    static Dialog shown(int viewId) {
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d.isShowing() && d.findViewById(viewId) != null) return d;
        return null;
    }

    static boolean removeAdsShown(Activity main) {
        // True when the toolbar's removeads menu item is visible.
        return ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(R.id.removeads).isVisible();
    }

    /** An app on the device that takes VIEW intents of scheme (or the launcher entry of pkg when scheme is null). */
    void addApp(String pkg, String scheme) {
        // Registers pkg as installed with a single activity, pkg.Main. For example,
        // addApp("com.android.browser", "http") makes http links resolve once
        // checkActivities(true) is on.
        ComponentName c = new ComponentName(pkg, pkg + ".Main");
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(app.getPackageManager()).installPackage(info);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(c);
        IntentFilter f = new IntentFilter(scheme == null ? Intent.ACTION_MAIN : Intent.ACTION_VIEW);
        f.addCategory(scheme == null ? Intent.CATEGORY_LAUNCHER : Intent.CATEGORY_DEFAULT);
        if (scheme != null) f.addDataScheme(scheme);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(c, f);
    }

    @Test
    public void startShowsAppOpenAdThenMain() {
        Activity splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        idle(100);
        // Checks the zzzj instance once the splash is up: zzze is set, zzckh is empty, and zzckj
        // reports app volume 0 and muted.
        zzzj ads = zzzj.zzrr();
        assertTrue(ads.zzze && ads.zzckh.isEmpty());
        assertTrue(ads.zzckj.appVolume == 0f && ads.zzckj.appMuted);
        // Unpurchased, the splash starts MainActivity and finishes at once. After 3.5 s more, no
        // further start is recorded.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        idle(3500);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void mainScreen() {
        // A handler for market: links, so the install dialog's store link resolves once checks are
        // on.
        addApp("com.android.vending", "market");
        MainActivity main = open();
        TabLayout tabs = main.findViewById(R.id.headerTab);
        assertEquals("DOWNLOAD", tabs.getTabAt(0).getText());
        assertEquals("HISTORY", tabs.getTabAt(1).getText());
        NavigationView nav = main.findViewById(R.id.nav_view);
        // Tapping the drawer switch flips add_image_to_gallery from its default true to false. It
        // also asks for permissions with request code 2309.
        nav.getMenu().findItem(R.id.nav_switch).getActionView().findViewById(R.id.switcher).performClick();
        assertFalse(prefs.getBoolean("add_image_to_gallery", true));
        IntentForResult ask = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(2309, ask.requestCode);
        int denied = PackageManager.PERMISSION_DENIED;
        // Both permissions come back denied, and the app asks again with the same code.
        shadowOf(main).receiveResult(ask.intent, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[] {"a", "b"})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[] {denied, denied}));
        assertEquals(2309, shadowOf(main).getNextStartedActivityForResult().requestCode);
        // From here, a start that resolves nowhere throws, so the store link below must match the
        // market filter.
        shadowOf(app).checkActivities(true);
        // After the denials the latest dialog is the install prompt. Its positive button opens the
        // IG store page by a market: link.
        MaterialDialog install = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Instagram Install!", install.getTitleView().getText().toString());
        install.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("market://details?id=" + IG, shadowOf(main).getNextStartedActivity().getDataString());
        // The first open shows no rating dialog. Two more opens bring it up on the third, and it
        // cannot be cancelled. Its rate_later button stores is_rated.
        assertNull(shown(R.id.rate_later));
        open();
        open();
        Dialog rate = shown(R.id.rate_later);
        assertFalse(shadowOf(rate).isCancelable());
        rate.findViewById(R.id.rate_later).performClick();
        assertTrue(prefs.getBoolean("is_rated", false));
    }

    @Test
    public void ratingEveryThirdOpenAndWebFallbacks() {
        // Only http resolves in this test, so store links use the web address on play.google.com.
        addApp("com.android.browser", "http");
        // Across six opens only the third shows the rating dialog. Once its store button has been
        // used, the sixth open shows none.
        for (int i = 1; i <= 6; i++) {
            MainActivity main = open();
            shadowOf(app).checkActivities(true);
            Dialog rate = shown(R.id.rate_later);
            assertEquals(i == 3, rate != null);
            if (rate == null) continue;
            // The store button opens the app's own store page and closes the rating dialog. The
            // dialog that is then latest sends its positive button to the IG store page, also over
            // http.
            rate.findViewById(R.id.gotostore).performClick();
            assertEquals("http://play.google.com/store/apps/details?id=" + app.getPackageName(), shadowOf(main).getNextStartedActivity().getDataString());
            assertFalse(rate.isShowing());
            ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
            assertEquals("http://play.google.com/store/apps/details?id=" + IG, shadowOf(main).getNextStartedActivity().getDataString());
        }
    }

    @Test
    public void optionsMenuOpensInstagram() {
        MainActivity main = open();
        // Remove ads is offered while nothing is purchased.
        assertTrue(removeAdsShown(main));
        // With the IG package absent the menu item only shows a toast. Once the package has a
        // launcher entry, the same item starts it.
        shadowOf(main).clickMenuItem(R.id.instagram);
        assertEquals("Instagram Install Required!", ShadowToast.getTextOfLatestToast());
        addApp(IG, null);
        shadowOf(main).clickMenuItem(R.id.instagram);
        assertEquals(IG, shadowOf(main).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void adsWhileNotPurchased() throws Exception {
        MainActivity main = open();
        // DownloadFragment.instance is the download tab's fragment; pagerAdapter.fragments index 1
        // is the second tab.
        View v = DownloadFragment.instance.getView();
        // Before any download, each slot holds exactly one ad. Banners read "Ad". Native slots
        // read "Ad " plus the string for their place. adsContainer stays hidden.
        assertAd(v.findViewById(R.id.adView1), "Ad");
        assertAd(main.pagerAdapter.fragments.get(1).getView().findViewById(R.id.adView1), "Ad");
        assertEquals(View.VISIBLE, v.findViewById(R.id.adsContainer1).getVisibility());
        assertAd(v.findViewById(R.id.fl_adplaceholder1), "Ad " + main.getString(R.string.native_ads_on_instruction));
        assertAd(v.findViewById(R.id.fl_adplaceholder3), "Ad " + main.getString(R.string.native_ads_after_repost));
        assertEquals(View.GONE, v.findViewById(R.id.adsContainer).getVisibility());

        // Writes a 4x4 PNG and a JSON post named C1 that points at it, then serves both from a
        // local PostServer. The download therefore goes over real HTTP on a worker thread, which
        // is why await is needed.
        File dir = Files.createTempDirectory("posts").toFile();
        Bitmap bmp = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        try (FileOutputStream os = new FileOutputStream(new File(dir, "a.png"))) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        PostServer server = new PostServer(dir).start();
        String base = "http://127.0.0.1:" + server.port() + "/";
        // The JSON is a non-video shortcode_media with no caption edges and owner u1; both its
        // picture and its profile picture are a.png.
        Files.write(new File(dir, "C1.json").toPath(), ("{\"graphql\":{\"shortcode_media\":{\"display_url\":\"" + base
                + "a.png\",\"is_video\":false,\"edge_media_to_caption\":{\"edges\":[]},\"owner\":{\"username\":\"u1\","
                + "\"full_name\":\"U\",\"profile_pic_url\":\"" + base + "a.png\"}}}}").getBytes());
        ((TextView) v.findViewById(R.id.url)).setText(server.url("C1"));
        v.findViewById(R.id.download).performClick();
        // Once the result card shows, the card ad is visible. Sharing raises num_of_repost from 0
        // to 1.
        await(() -> v.findViewById(R.id.cardView).getVisibility() == View.VISIBLE);
        server.stop();
        assertEquals(View.VISIBLE, v.findViewById(R.id.cardAds).getVisibility());
        v.findViewById(R.id.shareBtn).performClick();
        assertEquals(1, prefs.getInt("num_of_repost", 0));

        // After that repost, a fresh open shows adsContainer, hides the instruction, and opens a
        // loading dialog with the download native ad. The dialog later closes by itself.
        open();
        View v2 = DownloadFragment.instance.getView();
        assertEquals(View.VISIBLE, v2.findViewById(R.id.adsContainer).getVisibility());
        assertEquals(View.GONE, v2.findViewById(R.id.instruction).getVisibility());
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertAd(v2.findViewById(R.id.fl_adplaceholder), "Ad " + main.getString(R.string.native_ads_download));
        await(() -> !loading.isShowing());
    }

    static final String SKU = "video.downloader.remove.ads";

    /**
     * True if any log entry under tag has exactly msg.
     */
    static boolean logged(String tag, String msg) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) if (item.msg.equals(msg)) return true;
        return false;
    }

    @Test
    public void removeAdsWithoutPlayStoreEndsUnavailable() {
        MainActivity main = open();
        // With no billing service, the click ends with the BillingClient "unavailable" log line
        // and is_purchased stays false.
        shadowOf(main).clickMenuItem(R.id.removeads);
        idle(100);
        assertTrue(logged("BillingClient", "Billing service unavailable on device."));
        assertFalse(prefs.getBoolean("is_purchased", false));
    }

    @Test
    public void removeAdsBuysAndHidesAds() throws Exception {
        // With PlayStore.install(app) the flow reaches purchasing. The first attempt ends in the
        // "user canceled" update logged under tag hihi.
        PlayStore.install(app);
        MainActivity main = open();
        shadowOf(main).clickMenuItem(R.id.removeads);
        await(() -> logged("hihi", "onPurchasesUpdated() user canceled"));
        assertFalse(prefs.getBoolean("is_purchased", false));
        // Adding a test purchase for SKU completes the flow: the dialog with oki appears and
        // is_purchased is set.
        BillingClientImpl.addTestPurchase(app, SKU);
        await(() -> shown(R.id.oki) != null);
        assertTrue(prefs.getBoolean("is_purchased", false));

        while (shadowOf(main).getNextStartedActivity() != null);
        last.pause().stop().destroy();
        last = null;
        app.onCreate(); // the app's next start
        Activity splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // Once purchased, the splash starts nothing at once and opens MainActivity only after 3.5
        // s, unlike the immediate start in startShowsAppOpenAdThenMain.
        assertNull(shadowOf(splash).getNextStartedActivity());
        idle(3500);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // The purchased main screen hides the menu item and every ad container and card, and
        // leaves the native slot and the second tab's banner slot empty.
        main = open();
        assertFalse(removeAdsShown(main));
        View v = DownloadFragment.instance.getView();
        for (int id : new int[] {R.id.adView1, R.id.adsContainer, R.id.adsContainer1, R.id.cardAds})
            assertEquals(View.GONE, v.findViewById(id).getVisibility());
        assertEquals(0, ((ViewGroup) v.findViewById(R.id.fl_adplaceholder3)).getChildCount());
        assertEquals(0, ((ViewGroup) main.pagerAdapter.fragments.get(1).getView().findViewById(R.id.adView1)).getChildCount());
    }

    @Test
    public void ownedPurchaseCountsOnlyOnceAcknowledged() throws Exception {
        PlayStore.install(app);
        // A purchase that exists before the click is consumed as an old, unacknowledged one. No
        // success dialog shows and is_purchased stays false.
        BillingClientImpl.addTestPurchase(app, SKU);
        MainActivity main = open();
        shadowOf(main).clickMenuItem(R.id.removeads);
        await(() -> logged("hihi", "Consumed the old purchase that hasn't already been acknowledged"));
        assertNull(shown(R.id.oki));
        assertFalse(prefs.getBoolean("is_purchased", false));
        // A second test purchase succeeds. Pressing oki closes that dialog, and clicking removeads
        // again shows it again.
        BillingClientImpl.addTestPurchase(app, SKU);
        await(() -> shown(R.id.oki) != null);
        shown(R.id.oki).findViewById(R.id.oki).performClick();
        assertNull(shown(R.id.oki));
        shadowOf(main).clickMenuItem(R.id.removeads);
        await(() -> shown(R.id.oki) != null);
    }

    /**
     * Requires exactly one child in slot. It compares the headline: the child's ad_headline view
     * when there is one, otherwise the child itself read as a TextView.
     */
    static void assertAd(View slot, String headline) {
        ViewGroup box = (ViewGroup) slot;
        assertEquals(1, box.getChildCount());
        TextView text = box.getChildAt(0).findViewById(R.id.ad_headline);
        assertEquals(headline, (text != null ? text : (TextView) box.getChildAt(0)).getText().toString());
    }
}
