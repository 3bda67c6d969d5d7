/*
 * Drives the download screen end to end under Robolectric against a local PostServer, which serves
 * the JSON post fixtures and media files kept in a temporary folder. setUp writes three fixtures
 * and the pictures and video they point to. Each test then starts MainActivity through start(),
 * types or passes a link, and waits with until() for the load to finish. Results are checked in
 * the screen's views, the rows saved in InstagramDatabase, the bytes behind saved content URIs,
 * started intents, toasts, dialogs and notifications. The pictures are squares of side 2, 3 and 4,
 * so a decoded width shows which one was saved.
 */
package app.download.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import app.instagram.db.InstagramDatabase;
import com.google.android.material.tabs.TabLayout;
import download.video.videodownloader.LoginScreen;
import download.video.videodownloader.MainActivity;
import download.video.videodownloader.NotificationService;
import download.video.videodownloader.R;
import download.video.videodownloader.ui.FullScreenActivity;
import host.Host;
import host.PostServer;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

/**
 * Native graphics mode gives Bitmap real pixels, which png() needs to encode real PNG bytes and
 * width() needs to decode them back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DownloadTest {
    /**
     * Holds the files the server reads; JUnit empties and removes it after each test.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Served as v.mp4 and compared byte for byte with the file the app saves for a video post.
     */
    static final byte[] MP4 = {0, 0, 0, 12, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm'};
    PostServer server;
    Context app = RuntimeEnvironment.getApplication();
    /**
     * Set by start(); ctl drives the activity's lifecycle in the tests that pause, stop or resend
     * an intent.
     */
    ActivityController<MainActivity> ctl;
    MainActivity main;

    @Before
    public void setUp() throws Exception {
        Host.install();
        File dir = tmp.getRoot();
        // Files 2.png, 3.png and 4.png hold squares of side 2, 3 and 4 pixels.
        for (int i = 2; i <= 4; i++) Files.write(new File(dir, i + ".png").toPath(), png(i));
        Files.write(new File(dir, "v.mp4").toPath(), MP4);
        server = new PostServer(dir).start();
        // Media URLs in the fixtures point back at the same server under the m path.
        String m = "http://127.0.0.1:" + server.port() + "/m/";
        // Opens an image_versions2 object and its url string; each use appends a file name and the
        // closing brackets.
        String pic = "{'image_versions2':{'candidates':[{'url':'" + m;
        // CAR is an items post with a three-entry carousel; only the third entry, with picture 4,
        // also carries a video.
        write(dir, "CAR", "{'items':[{'caption':{'text':'Sea #sun'},'user':{'username':'anna','full_name':'Anna Lee'},"
                + "'carousel_media':[" + pic + "2.png'}]}}," + pic + "3.png'}]}}," + pic + "4.png'}]},'video_versions':[{'url':'" + m + "v.mp4'}]}]}]}");
        // ONE uses the graphql shortcode_media layout for a single picture.
        write(dir, "ONE", "{'graphql':{'shortcode_media':{'display_url':'" + m + "3.png','is_video':false,"
                + "'edge_media_to_caption':{'edges':[{'node':{'text':'Solo'}}]},'owner':{'username':'ben','full_name':'Ben Roe'}}}}");
        // substring(1) drops the opening brace, so image_versions2 becomes a key of the item
        // itself, next to video_versions, rather than a separate object.
        write(dir, "VID", "{'items':[{'caption':{'text':'Clip'},'user':{'username':'cid'}," + pic.substring(1) + "2.png'}]},'video_versions':[{'url':'" + m + "v.mp4'}]}]}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Single quotes in the fixtures become double quotes so the text is valid JSON. The file is
     * named after the code, and loading server.url(code) when no such file exists, as with GONE in
     * the login test, fails.
     */
    static void write(File dir, String code, String json) throws Exception {
        Files.write(new File(dir, code + ".json").toPath(), json.replace('\'', '"').getBytes());
    }

    static byte[] png(int size) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /**
     * setup() takes the activity through create, start and resume. The wait then holds until the
     * static DownloadFragment.instance is attached to this activity, so views found through it
     * belong to this screen.
     */
    void start(Intent intent) {
        ctl = Robolectric.buildActivity(MainActivity.class, intent).setup();
        main = ctl.get();
        until(() -> DownloadFragment.instance != null && DownloadFragment.instance.getActivity() == main);
    }

    /**
     * Each of at most 400 rounds advances the main looper clock by 250 ms and sleeps 25 ms of real
     * time so background threads can run. After about 10 s of real time it gives up without
     * failing, so callers check the condition themselves afterwards.
     */
    static void until(BooleanSupplier done) {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            try { Thread.sleep(25); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
    }

    View view(int id) {
        return DownloadFragment.instance.getView().findViewById(id);
    }

    String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /**
     * Clicking download and then waiting for the button to be enabled again is how these tests
     * wait out a load; loaded() returns at once if the button is still enabled when it first
     * checks.
     */
    void tap(String link) {
        ((TextView) view(R.id.url)).setText(link);
        view(R.id.download).performClick();
        loaded();
    }

    void loaded() {
        until(() -> view(R.id.download).isEnabled());
    }

    /**
     * Opens the content URI the app stored and decodes it; a width of 2 to 4 tells which fixture
     * picture it holds.
     */
    int width(String uri) throws Exception {
        try (InputStream in = app.getContentResolver().openInputStream(Uri.parse(uri))) {
            return BitmapFactory.decodeStream(in).getWidth();
        }
    }

    /**
     * Drawables loaded from the same resource share one ConstantState, so an identity check tells
     * which icon the mark shows.
     */
    boolean marked(int drawable) {
        return ((ImageView) view(R.id.mark)).getDrawable().getConstantState() == main.getResources().getDrawable(drawable).getConstantState();
    }

    /**
     * Depth-first search of the view tree for a TextView whose whole text equals s.
     */
    static boolean shows(View v, String s) {
        if (v instanceof TextView && s.equals(((TextView) v).getText().toString())) return true;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (shows(((ViewGroup) v).getChildAt(i), s)) return true;
        return false;
    }

    @Test
    public void carouselTypedSavedShownAndListed() throws Exception {
        start(null);
        // VID is a single post with a video, so the mark shows the record icon.
        tap(server.url("VID"));
        assertEquals(View.VISIBLE, view(R.id.mark).getVisibility());
        assertTrue(marked(R.drawable.record));
        // After the CAR load the url field is cleared, and the carousel gets the several icon.
        tap(server.url("CAR"));
        assertEquals("", text(R.id.url));
        assertEquals("anna", text(R.id.username));
        assertEquals("Anna Lee", text(R.id.fullname));
        assertEquals("Sea #sun", text(R.id.caption));
        assertEquals(View.VISIBLE, view(R.id.mark).getVisibility());
        assertTrue(marked(R.drawable.several));
        // Ordering by post_id gives the order of saving; one carousel yields three posts.
        int user = new InstagramDatabase(app).findUserByName("anna").getUserId();
        Cursor c = new InstagramDatabase(app).getReadableDatabase().rawQuery(
                "select local_path_image, video_url from post where user_id = ? order by post_id", new String[]{"" + user});
        assertEquals(3, c.getCount());
        for (int w = 4; c.moveToNext(); w--) { // saved in reverse of the received order: the video post first
            assertEquals(w, width(c.getString(0)));
            assertEquals(w == 4, c.getString(1) != null && !c.getString(1).isEmpty());
        }
        // The first row is the video post; its video_url is a content URI whose bytes must match
        // the served file.
        c.moveToFirst();
        try (InputStream in = app.getContentResolver().openInputStream(Uri.parse(c.getString(1)))) {
            assertArrayEquals(MP4, in.readAllBytes());
        }
        ((TabLayout) main.findViewById(R.id.headerTab)).getTabAt(1).select();
        until(() -> shows(main.getWindow().getDecorView(), "Downloaded 3 images"));
        // until() does not fail on timeout, so the condition is asserted again.
        assertTrue(shows(main.getWindow().getDecorView(), "Downloaded 3 images"));
        assertTrue(shows(main.getWindow().getDecorView(), "Anna Lee"));
    }

    @Test
    public void graphqlSinglePictureThroughFallback() {
        start(null);
        tap(server.url("ONE"));
        assertEquals("ben", text(R.id.username));
        assertEquals("Solo", text(R.id.caption));
        // A single picture shows no mark, and exactly one post is saved for its owner.
        assertEquals(View.GONE, view(R.id.mark).getVisibility());
        assertEquals(1, new InstagramDatabase(app).getPostsByUserId(new InstagramDatabase(app).findUserByName("ben").getUserId()).size());
    }

    @Test
    public void nonPostLinkRefusedWithoutRequest() {
        start(null);
        // A link on the test server that is not a post path is refused before any request: the
        // toast shows url_require and the server records nothing.
        tap("http://127.0.0.1:" + server.port() + "/instagram.com/explore/");
        assertEquals(app.getString(R.string.url_require), ShadowToast.getTextOfLatestToast());
        assertTrue(server.cookies.isEmpty());
    }

    @Test
    public void failedLoadOffersLoginWhoseCookiesTheNextLoadSends() {
        start(null);
        // GONE has no fixture file, so the load fails with a toast and a dialog that offers login.
        tap(server.url("GONE"));
        assertEquals("Something went wrong!", ShadowToast.getTextOfLatestToast());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.gotostore).performClick();
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginScreen.class.getName(), login.getComponent().getClassName());
        LoginScreen screen = Robolectric.buildActivity(LoginScreen.class, login).setup().get();
        WebViewClient client = shadowOf(screen.webView).getWebViewClient();
        // Finishing on the login page keeps the screen open; finishing on the site root after a
        // sessionid cookie is set closes it.
        client.onPageFinished(screen.webView, LoginScreen.SITE + "accounts/login/");
        assertFalse(screen.isFinishing());
        CookieManager.getInstance().setCookie(LoginScreen.SITE, "sessionid=s1");
        client.onPageFinished(screen.webView, LoginScreen.SITE);
        assertTrue(screen.isFinishing());
        // The next load must carry the cookie that the login step left in CookieManager.
        tap(server.url("ONE"));
        assertTrue(server.cookies.contains("sessionid=s1"));
    }

    @Test
    public void resultCardCopyShareRepostViewAndHowTo() throws Exception {
        start(null);
        tap(server.url("CAR"));
        // The copy button puts the repost text, built from the username and caption, on the
        // clipboard.
        view(R.id.copyBtn).performClick();
        ClipboardManager clip = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("#Repost @anna\n...\nSea #sun", clip.getText().toString());
        view(R.id.shareBtn).performClick();
        // Share and repost start a chooser, so the real intent sits in its EXTRA_INTENT.
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // Width 2 means the stream is the first carousel picture; with no package set, the user
        // picks the target app.
        assertEquals(2, width(share.getParcelableExtra(Intent.EXTRA_STREAM).toString()));
        assertNull(share.getPackage());
        view(R.id.repost).performClick();
        Intent repost = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // Repost names a fixed package and sends the same stream as share.
        assertEquals("com.instagram.android", repost.getPackage());
        assertEquals(share.getParcelableExtra(Intent.EXTRA_STREAM), repost.getParcelableExtra(Intent.EXTRA_STREAM));
        // Tapping the pictures opens the full-screen viewer for this user.
        view(R.id.images).performClick();
        Intent full = shadowOf(main).getNextStartedActivity();
        assertEquals(FullScreenActivity.class.getName(), full.getComponent().getClassName());
        assertEquals("anna", full.getStringExtra("USER_NAME"));
        // How-to swaps the result card for the instructions.
        view(R.id.howTO).performClick();
        assertEquals(View.VISIBLE, view(R.id.instruction).getVisibility());
        assertEquals(View.GONE, view(R.id.cardView).getVisibility());
    }

    @Test
    public void sharedLinkLoadsOnceSaved() {
        // A plain-text ACTION_SEND carries the link in EXTRA_TEXT, which starts a load without any
        // tap.
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, server.url("ONE"));
        start(send);
        loaded();
        assertEquals("ben", text(R.id.username));
        // The size of server.cookies serves as the count of requests made so far.
        int requests = server.cookies.size();
        // Delivering the same intent again on resume must not load it a second time, so the count
        // stays the same.
        ctl.pause().newIntent(send).resume();
        loaded();
        assertEquals(requests, server.cookies.size());
    }

    @Test
    public void copiedLinkLoadsOnceAfterTheViewIsRebuilt() throws Exception {
        start(null);
        // the pager detaches and attaches a tab's fragment, which rebuilds its view
        main.getSupportFragmentManager().beginTransaction().detach(DownloadFragment.instance).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(DownloadFragment.instance).commitNow();
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("link", server.url("ONE")));
        CountDownLatch queued = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(queued::countDown); // runs after every load the copy started
        assertTrue(queued.await(60, TimeUnit.SECONDS));
        loaded();
        assertEquals("ben", text(R.id.username));
        // One saved post shows the copied link was loaded once, not once per view.
        assertEquals(1, new InstagramDatabase(app).getPostsByUserId(new InstagramDatabase(app).findUserByName("ben").getUserId()).size());
    }

    @Test
    public void hiddenWindowNotificationOrBubble() {
        start(null);
        ((TextView) view(R.id.url)).setText(server.url("CAR"));
        view(R.id.download).performClick();
        // The load finishes while the activity is paused and stopped, with its window hidden.
        ctl.pause().stop();
        main.getWindow().getDecorView().setVisibility(View.INVISIBLE); // as Android hides a stopped activity's window
        loaded();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // With the window hidden and no overlay permission, the result goes to a notification and
        // no service is started.
        assertEquals("Downloaded 3 images", shadowOf(nm).getAllNotifications().get(0).extras.getString("android.title"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        // Robolectric now reports that overlay permission is granted.
        ShadowSettings.setCanDrawOverlays(true);
        ((TextView) view(R.id.url)).setText(server.url("ONE"));
        view(R.id.download).performClick();
        loaded();
        // With overlay permission, the second result starts NotificationService rather than adding
        // a notification.
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        assertEquals(NotificationService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
    }
}
