/*
 * Runs InstagramLoadTask against a local PostServer. load() writes a JSON fixture under a fresh
 * code, executes the task on that code's URL, and captures what deliverResult receives, with null
 * meaning failure. The tests check which response layout wins, that posts whose picture cannot be
 * fetched are dropped, and which links count as post links.
 */
package app.instagram.task;

import static app.billing.MediaDownloader.isInstagramPostUrl;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import download.video.videodownloader.model.InstagramWapper;
import host.Host;
import host.PostServer;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InstagramLoadTaskTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    PostServer server;
    String m;
    /**
     * Numbers the fixture codes so each load in a test reads its own file.
     */
    int n;

    @Before
    public void setUp() throws Exception {
        Host.install();
        // Only 2.png exists, so a fixture pointing at gone.png makes that download fail.
        try (FileOutputStream out = new FileOutputStream(tmp.newFile("2.png"))) {
            Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        server = new PostServer(tmp.getRoot()).start();
        m = "http://127.0.0.1:" + server.port() + "/m/";
    }

    @After
    public void tearDown() {
        server.stop();
    }

    InstagramWapper load(String json) throws Exception {
        String code = "C" + n++;
        Files.write(tmp.getRoot().toPath().resolve(code + ".json"), json.replace('\'', '"').getBytes());
        InstagramWapper[] out = new InstagramWapper[1];
        boolean[] done = {false};
        new InstagramLoadTask(RuntimeEnvironment.getApplication()) {
            @Override
            public void deliverResult(InstagramWapper w) {
                out[0] = w;
                done[0] = true;
            }
        }.execute(server.url(code));
        // Up to 400 rounds of 50 ms looper time and 25 ms real sleep, advancing the main looper
        // until deliverResult has run.
        for (int i = 0; i < 400 && !done[0]; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(25);
        }
        assertTrue(done[0]);
        return out[0];
    }

    /**
     * A complete carousel entry with a single candidate URL on the media path.
     */
    String pic(String file) {
        return "{'image_versions2':{'candidates':[{'url':'" + m + file + "'}]}}";
    }

    @Test
    public void linkCheckAcceptsPostTvAndReelOnly() {
        // Post, tv and reel links with a code are accepted, with or without www and a query
        // string.
        for (String ok : new String[]{"https://www.instagram.com/p/Ab_1/", "https://instagram.com/tv/Ab/", "https://www.instagram.com/reel/Ab/?igshid=x"}) {
            assertTrue(ok, isInstagramPostUrl(ok));
        }
        // Null, empty, profile, code-less, other-host and stories links are refused.
        for (String no : new String[]{null, "", "https://www.instagram.com/anna/", "https://www.instagram.com/p/", "https://example.com/p/Ab/", "https://www.instagram.com/stories/anna/1/"}) {
            assertFalse(no, isInstagramPostUrl(no));
        }
    }

    @Test
    public void itemsLayoutFirstThenGraphql() throws Exception {
        String items = "'items':[{'caption':{'text':'I'},'user':{'username':'i'},'image_versions2':{'candidates':[{'url':'" + m + "2.png'}]}}]";
        String graphql = "'graphql':{'shortcode_media':{'display_url':'" + m + "2.png','is_video':false,'edge_media_to_caption':{'edges':[]},'owner':{'username':'g'}}}";
        // With both layouts present, the items layout is used.
        assertEquals("i", load("{" + items + "," + graphql + "}").getUser().getUsername());
        // Without a caption, the items entry is not used, and the graphql layout supplies the user
        // and one post.
        InstagramWapper fallback = load("{" + items.replace("'caption':{'text':'I'},", "") + "," + graphql + "}");
        assertEquals("g", fallback.getUser().getUsername());
        assertEquals(1, fallback.getPosts().size());
        // An empty items list with no graphql part gives null.
        assertNull(load("{'items':[]}"));
    }

    @Test
    public void postsWhosePictureFailedAreDroppedAndNoneLeftIsFailure() throws Exception {
        String head = "{'items':[{'caption':{'text':'c'},'user':{'username':'u'},'carousel_media':[";
        // The post with the missing picture is dropped, and the other is kept with its remote URL.
        InstagramWapper w = load(head + pic("gone.png") + "," + pic("2.png") + "]}]}");
        assertEquals(1, w.getPosts().size());
        assertEquals(m + "2.png", w.getPosts().get(0).getRemotePathImage());
        // If no picture can be fetched, the result is null.
        assertNull(load(head + pic("gone.png") + "]}]}"));
    }
}
