/*
 * Robolectric tests of RepostActivity on posts prepared in save(). That method stores an 8x8 red
 * PNG and a short byte payload through the MediaStore content resolver. It then saves an
 * InstagramWapper for user "user", with a captioned picture post and an uncaptioned video post, to
 * InstagramDatabase, keeping the assigned ids for open(). The tests press the share and repost
 * buttons, wait for the chooser the activity starts from its own threads, and inspect the inner
 * intent's type, package and stream. Other tests check the credit badge's gravity, rounded corner
 * and colours, and the caption and hashtag copy dialogs together with the clipboard.
 */
package download.video.videodownloader.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import app.instagram.db.InstagramDatabase;
import com.daasuu.mp4compose.filter.GlWatermarkFilter;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import download.video.videodownloader.R;
import download.video.videodownloader.model.InstagramWapper;
import download.video.videodownloader.model.Post;
import download.video.videodownloader.model.User;
import host.Host;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** Job 11: the repost screen on a picture post and a video post saved through the app. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RepostActivityTest {
    /**
     * Hashtags are split on spaces only. The tokens are "Sunny", "#beach", "day\n#sun" and
     * "#sea\n#x", and those starting with # join into "#beach #sea\n#x", so #sun is dropped.
     */
    static final String CAPTION = "Sunny #beach day\n#sun #sea\n#x";
    /**
     * Payload that every shared video must match byte for byte, whether it is the original or a
     * cache copy.
     */
    static final byte[] VIDEO = "video bytes".getBytes();
    final Application app = RuntimeEnvironment.getApplication();
    String pic, videoUrl;
    /**
     * Post ids assigned on save; open() passes them as POST_ID.
     */
    int picId, videoId;

    @Before
    public void save() throws Exception {
        Host.install();
        Bitmap red = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        red.compress(Bitmap.CompressFormat.PNG, 100, png);
        // The content uri strings returned by store serve as the posts' local image path and video
        // url.
        pic = store(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "p.png", png.toByteArray());
        videoUrl = store(MediaStore.Video.Media.getContentUri("external"), "v.mp4", VIDEO);
        InstagramWapper w = new InstagramWapper();
        w.setUser(new User());
        w.getUser().setUsername("user");
        w.getPosts().add(post(pic, null, CAPTION));
        w.getPosts().add(post(pic, videoUrl, null)); // no caption, as a graphql post with no caption edge
        new InstagramDatabase(app).saveWrapper(w);
        // The ids are read only after saveWrapper, from the same Post objects.
        picId = w.getPosts().get(0).getPostId();
        videoId = w.getPosts().get(1).getPostId();
    }

    @Test
    public void sharesPictureSnapshotAndWatermarkedVideo() throws Exception {
        RepostActivity a = open(picId);
        ImageView photo = a.findViewById(R.id.main_photo);
        // Up to 100 idles of 250 ms give the picture time to load into main_photo before the
        // snapshot is taken.
        for (int i = 0; i < 100 && photo.getDrawable() == null; i++) idle();
        // Share sends a PNG through the app's provider authority with no target package. The image
        // is wrapPicture at its laid-out size: red in the middle from the post picture, and white
        // near the bottom-left where the default badge sits.
        Intent share = shared(a, R.id.shareTxt);
        assertEquals("image/*", share.getType());
        assertNull(share.getPackage());
        Uri png = stream(share);
        assertEquals("download.video.videodownloader.provider", png.getAuthority());
        Bitmap snap = BitmapFactory.decodeByteArray(bytes(png), 0, bytes(png).length);
        View frame = a.findViewById(R.id.wrapPicture);
        assertEquals(frame.getWidth(), snap.getWidth());
        assertEquals(frame.getHeight(), snap.getHeight());
        assertEquals(Color.RED, snap.getPixel(snap.getWidth() / 2, snap.getHeight() / 2));
        assertEquals(Color.WHITE, snap.getPixel(1, snap.getHeight() - 2));
        // Repost sends the same kind of PNG, but aimed at a fixed package.
        Intent repost = shared(a, R.id.repostTxt);
        assertEquals("com.instagram.android", repost.getPackage());
        assertTrue(stream(repost).getPath().endsWith(".png"));

        // After readableSize(), both video buttons write a numbered .mp4 under /external_cache/
        // holding exactly VIDEO; only repost sets the package.
        readableSize();
        RepostActivity v = open(videoId);
        for (int id : new int[]{R.id.shareTxt, R.id.repostTxt}) {
            Intent i = shared(v, id);
            assertEquals("video/*", i.getType());
            assertEquals(id == R.id.repostTxt ? "com.instagram.android" : null, i.getPackage());
            assertTrue(stream(i).getPath().matches("/external_cache/\\d+\\.mp4"));
            assertArrayEquals(VIDEO, bytes(stream(i)));
        }
    }

    @Test
    public void videoWithoutBadgeOrSizeOrComposerSharesTheOriginal() throws Exception {
        RepostActivity v = open(videoId);
        // Without readableSize(), both buttons share the original stream. With it, choosing none
        // still shares the original.
        for (int id : new int[]{R.id.shareTxt, R.id.repostTxt}) original(shared(v, id));
        readableSize();
        v.findViewById(R.id.none).performClick();
        for (int id : new int[]{R.id.shareTxt, R.id.repostTxt}) original(shared(v, id));
        v.findViewById(R.id.leftBottom).performClick();
        // Looks up the stored file's path in the _data column and deletes the file. With a badge
        // chosen, both shares then carry the original content uri.
        Cursor c = app.getContentResolver().query(Uri.parse(videoUrl), new String[]{"_data"}, null, null, null);
        c.moveToFirst();
        assertTrue(new File(c.getString(0)).delete());
        for (int id : new int[]{R.id.shareTxt, R.id.repostTxt}) {
            Intent i = shared(v, id);
            assertEquals(videoUrl, stream(i).toString());
            assertEquals(id == R.id.repostTxt ? "com.instagram.android" : null, i.getPackage());
        }
    }

    @Test
    public void videoStoredAsFileUriSharesOriginalWithoutBadgeAndWatermarkedWithOne() throws Exception {
        // This time the video url is a file: uri into the external cache.
        File old = new File(app.getExternalCacheDir(), "old.mp4");
        Files.write(old.toPath(), VIDEO);
        videoUrl = Uri.fromFile(old).toString();
        InstagramWapper w = new InstagramWapper();
        w.setUser(new User());
        w.getUser().setUsername("user");
        w.getPosts().add(post(pic, videoUrl, null));
        new InstagramDatabase(app).saveWrapper(w);
        RepostActivity v = open(w.getPosts().get(0).getPostId());
        FrameLayout frame = v.findViewById(R.id.wrapPicture);
        // The share buttons' worker-thread calls with no badge (4), under the policy that Android
        // sets for an app that targets N or later.
        try {
            // The policy is set before each of the two calls, and finally restores a lax VM policy
            // so it does not carry into later tests.
            ReflectionHelpers.callStaticMethod(StrictMode.class, "enableDeathOnFileUriExposure");
            v.shareCroppedVideo(4, v.post, v.creditLayout, frame);
            ReflectionHelpers.callStaticMethod(StrictMode.class, "enableDeathOnFileUriExposure");
            v.shareCroppedVideoToInstagram(4, v.post, v.creditLayout, frame);
        } finally {
            StrictMode.setVmPolicy(StrictMode.VmPolicy.LAX);
        }
        // Both recorded starts carry the original file uri as their stream. Repost's intent has
        // the package and share's has none.
        for (String pkg : new String[]{"com.instagram.android", null}) { // newest first
            Intent i = shadowOf(v).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
            assertEquals(videoUrl, stream(i).toString());
            assertEquals(pkg, i.getPackage());
        }
        // With readableSize() and a badge chosen, the buttons instead write a cache copy whose
        // bytes still equal VIDEO.
        readableSize();
        v.findViewById(R.id.leftBottom).performClick();
        for (int id : new int[]{R.id.shareTxt, R.id.repostTxt}) {
            Uri out = stream(shared(v, id));
            assertTrue(out.getPath().matches("/external_cache/\\d+\\.mp4"));
            assertArrayEquals(VIDEO, bytes(out));
        }
    }

    @Test
    public void badgeCornersAndThemes() {
        RepostActivity a = open(picId);
        View badge = a.findViewById(R.id.credit);
        TextView name = a.findViewById(R.id.name);
        assertEquals("user", name.getText().toString());
        // The default badge sits bottom-left, is white, and is rounded only at radius index 2.
        assertEquals(Gravity.BOTTOM | Gravity.LEFT, Gravity.getAbsoluteGravity(gravity(badge), View.LAYOUT_DIRECTION_LTR));
        assertBackground(badge, Color.WHITE, 2);
        // Each corner button moves the badge by gravity and rounds one radius: leftTop 4, rightTop
        // 6, rightBottom 0, leftBottom 2. cornerIndex maps to the matching watermark position.
        Object[][] corners = {
            {R.id.leftTop, Gravity.TOP | Gravity.LEFT, 4, GlWatermarkFilter.Position.LEFT_TOP},
            {R.id.rightTop, Gravity.TOP | Gravity.RIGHT, 6, GlWatermarkFilter.Position.RIGHT_TOP},
            {R.id.rightBottom, Gravity.BOTTOM | Gravity.RIGHT, 0, GlWatermarkFilter.Position.RIGHT_BOTTOM},
            {R.id.leftBottom, Gravity.BOTTOM | Gravity.LEFT, 2, GlWatermarkFilter.Position.LEFT_BOTTOM}};
        for (Object[] c : corners) {
            a.findViewById((int) c[0]).performClick();
            assertEquals(View.VISIBLE, badge.getVisibility());
            assertEquals(c[1], gravity(badge));
            assertBackground(badge, Color.WHITE, (int) c[2]);
            assertEquals(c[3], a.toCornerPosition(a.cornerIndex));
        }
        // none hides the badge. black_white makes the name white, and the badge black once a
        // corner is picked. white_black reverses both and switches the repost icon to its black
        // variant.
        a.findViewById(R.id.none).performClick();
        assertEquals(View.GONE, badge.getVisibility());
        a.findViewById(R.id.black_white).performClick();
        assertEquals(Color.WHITE, name.getCurrentTextColor());
        assertIcon(a, R.drawable.ic_refreshing);
        a.findViewById(R.id.leftTop).performClick();
        assertBackground(badge, Color.BLACK, 4);
        a.findViewById(R.id.white_black).performClick();
        assertEquals(Color.BLACK, name.getCurrentTextColor());
        assertBackground(badge, Color.WHITE, 4);
        assertIcon(a, R.drawable.ic_refreshing_black);
    }

    @Test
    public void copiesCaptionAndHashtagsSplitOnSpacesOnlyAndNoTagsWithoutCaption() {
        RepostActivity a = open(picId);
        // Each copy opens a dialog showing the text. Its positive button puts "#Repost @user", a
        // newline and then that text on the clipboard.
        a.findViewById(R.id.captionTxt).performClick();
        assertEquals(CAPTION, copy());
        assertTrue(clip().startsWith("#Repost @user") && clip().endsWith("\n" + CAPTION));
        a.findViewById(R.id.hashtag).performClick();
        assertEquals("#beach #sea\n#x", copy());
        assertTrue(clip().startsWith("#Repost @user") && clip().endsWith("\n#beach #sea\n#x"));
        // The video post has no caption, so the hashtag button only shows a toast.
        open(videoId).findViewById(R.id.hashtag).performClick();
        assertEquals("There is no tag to copy", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Inserts a row that has only a display name, writes data through the returned uri, and
     * returns that uri as a string.
     */
    String store(Uri collection, String name, byte[] data) throws Exception {
        ContentValues cv = new ContentValues();
        cv.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        Uri u = app.getContentResolver().insert(collection, cv);
        try (OutputStream o = app.getContentResolver().openOutputStream(u)) {
            o.write(data);
        }
        return u.toString();
    }

    static Post post(String image, String video, String caption) {
        Post p = new Post();
        p.setLocalPathImage(image);
        p.setVideoUrl(video);
        // Content is set only when a caption is given, so an uncaptioned post keeps its default.
        if (caption != null) p.setContent(caption);
        return p;
    }

    RepostActivity open(int id) {
        Intent i = new Intent(app, RepostActivity.class).putExtra("POST_ID", id);
        RepostActivity a = Robolectric.buildActivity(RepostActivity.class, i).setup().get();
        idle();
        return a;
    }

    /**
     * Registers the values 640 and 360 under keys 18 and 19 for the video's data source in the
     * shadow retriever. Tests call it before the badge cases that can produce a cache copy.
     */
    void readableSize() {
        DataSource source = DataSource.toDataSource(app, Uri.parse(videoUrl));
        ShadowMediaMetadataRetriever.addMetadata(source, 18, "640");
        ShadowMediaMetadataRetriever.addMetadata(source, 19, "360");
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
    }

    // Taps the button and returns the intent in the chooser the app starts (from its own threads).
    static Intent shared(RepostActivity a, int button) throws Exception {
        a.findViewById(button).performClick();
        // Polls up to 200 times, each a 10 ms real sleep plus 250 ms of looper time, until a start
        // is queued. The chooser's EXTRA_INTENT holds the actual share intent.
        for (int i = 0; i < 200 && shadowOf(a).peekNextStartedActivity() == null; i++) {
            Thread.sleep(10);
            idle();
        }
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
    }

    static Uri stream(Intent i) {
        return i.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class);
    }

    byte[] bytes(Uri u) throws Exception {
        try (InputStream in = app.getContentResolver().openInputStream(u)) {
            return in.readAllBytes();
        }
    }

    /**
     * Checks for the untouched original: video type, a path outside /external_cache/, and exactly
     * the bytes of VIDEO.
     */
    void original(Intent i) throws Exception {
        assertEquals("video/*", i.getType());
        assertFalse(stream(i).getPath().startsWith("/external_cache/"));
        assertArrayEquals(VIDEO, bytes(stream(i)));
    }

    static int gravity(View v) {
        return ((FrameLayout.LayoutParams) v.getLayoutParams()).gravity;
    }

    // Solid colour and the one rounded corner (index into the 8 radii: 0 top-left .. 6 bottom-left).
    static void assertBackground(View v, int color, int rounded) {
        GradientDrawable d = (GradientDrawable) v.getBackground();
        assertEquals(color, d.getColor().getDefaultColor());
        float[] r = d.getCornerRadii();
        // Checks radii 0, 2, 4 and 6, one per corner; only the one at index rounded may be
        // positive.
        for (int k = 0; k < 8; k += 2) assertEquals("corner " + k, k == rounded, r[k] > 0);
    }

    static void assertIcon(RepostActivity a, int res) {
        Bitmap shown = ((BitmapDrawable) ((ImageView) a.findViewById(R.id.repostImage)).getDrawable()).getBitmap();
        // Compares the shown repost icon with the res drawable pixel by pixel via sameAs.
        assertTrue(shown.sameAs(((BitmapDrawable) a.getDrawable(res)).getBitmap()));
    }

    /**
     * Reads the latest dialog's text, confirms it with the positive button, and idles before
     * returning so the clipboard can be read.
     */
    String copy() {
        MaterialDialog d = (MaterialDialog) ShadowDialog.getLatestDialog();
        String content = d.getContentView().getText().toString();
        d.getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        return content;
    }

    String clip() {
        return app.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString();
    }
}
