/*
 * Checks the history tab, the per-account post grid and the full-screen viewer against rows that
 * save() writes straight into InstagramDatabase. Each save inserts an empty MediaStore row as its
 * picture. Each test saves accounts, opens an activity through Robolectric and pumps the main
 * looper with idle() or until(). It then checks views, started intents, toasts, dialogs, the
 * database, and whether media rows were deleted. The images list records the picture URI of every
 * save, so index i refers to the i-th save.
 */
package app.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.VideoView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import app.instagram.db.InstagramDatabase;
import com.google.android.material.tabs.TabLayout;
import download.video.videodownloader.MainActivity;
import download.video.videodownloader.R;
import download.video.videodownloader.UserPostActivity;
import download.video.videodownloader.model.InstagramWapper;
import download.video.videodownloader.model.Post;
import download.video.videodownloader.model.User;
import download.video.videodownloader.ui.FullScreenActivity;
import host.Host;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
    final android.app.Application app = RuntimeEnvironment.getApplication();
    final InstagramDatabase db = new InstagramDatabase(app);
    /**
     * Picture URIs in save order; imageGone(i) and the assertions index it by save number,
     * counting from 0.
     */
    final List<Uri> images = new ArrayList<>();

    @Before
    public void host() {
        Host.install();
    }

    /**
     * Inserts an empty row into the given MediaStore collection through the content resolver and
     * returns its URI, which imageGone later queries.
     */
    Uri media(Uri collection) {
        return app.getContentResolver().insert(collection, new ContentValues());
    }

    /**
     * Each call saves one account update with one post. After the add, images.size() is the save's
     * 1-based number, used in the post URL and caption, so the first save gets path p/1 and
     * caption "caption 1".
     */
    void save(String name, String video) throws Exception {
        Post p = new Post();
        images.add(media(MediaStore.Images.Media.EXTERNAL_CONTENT_URI));
        p.setLocalPathImage(images.get(images.size() - 1).toString());
        p.setVideoUrl(video);
        p.setPostUrl("https://www.instagram.com/p/" + images.size() + "/");
        p.setContent("caption " + images.size());
        InstagramWapper w = new InstagramWapper();
        w.setUser(new User());
        w.getUser().setUsername(name);
        w.getPosts().add(p);
        db.saveWrapper(w);
        // A 3 ms pause means saves made in a row never share a clock millisecond.
        Thread.sleep(3);
    }

    /**
     * Advances the main looper's virtual clock, running every message due within that time.
     */
    static void idle(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Up to 100 rounds of 50 ms looper time and 10 ms real sleep, then fails if the condition
     * still does not hold.
     */
    static void until(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            idle(50);
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Sends a down event, then runs 1000 ms of looper time, well past the usual long-press
     * timeout, then an up event at the same point, 5 pixels inside the view's top-left corner.
     * Events go to the root, whose coordinates getLocationInWindow gives, so dispatch reaches the
     * view as a real touch would.
     */
    static void longPress(View v) {
        long t = SystemClock.uptimeMillis();
        int[] xy = new int[2];
        v.getLocationInWindow(xy);
        View root = v.getRootView();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, xy[0] + 5, xy[1] + 5, 0));
        idle(1000);
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, xy[0] + 5, xy[1] + 5, 0));
        idle(100);
    }

    /**
     * findViewsWithText matches any view containing the text, ignoring case, so each hit is
     * checked for an exact match; otherwise "1 selected item" would also match "11 selected
     * items".
     */
    static boolean shows(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) if (((TextView) v).getText().toString().equals(text)) return true;
        return false;
    }

    /**
     * An empty cursor means the row behind the i-th saved picture has been deleted.
     */
    boolean imageGone(int i) {
        try (android.database.Cursor c = app.getContentResolver().query(images.get(i), null, null, null, null)) {
            return c.getCount() == 0;
        }
    }

    @Test
    public void historyPagesOpensSelectsAndDeletesAccounts() throws Exception {
        // Twelve accounts, with u11 saved last.
        for (int i = 0; i < 12; i++) save("u" + i, null);
        ActivityController<MainActivity> ctl = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = ctl.get();
        ((TabLayout) main.findViewById(R.id.headerTab)).getTabAt(1).select();
        RecyclerView list = main.findViewById(R.id.rvHistory);
        RecyclerView.Adapter<?> adapter = list.getAdapter();
        // The first page holds ten accounts, newest first.
        until(() -> adapter.getItemCount() == 10 && list.getChildCount() > 0);
        TextView first = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.username);
        assertEquals("u11", first.getText().toString());

        // Scrolling to the end adds a row of view type 1 after the ten accounts while the next
        // page loads; that row is then replaced by the last two accounts, all of type 0.
        list.scrollBy(0, 100000);
        assertEquals(11, adapter.getItemCount());
        assertEquals(1, adapter.getItemViewType(10));
        until(() -> adapter.getItemCount() == 12 && adapter.getItemViewType(11) == 0);
        list.scrollBy(0, -100000);
        until(() -> list.findViewHolderForAdapterPosition(0) != null);

        // A tap opens the account's post grid with its name and database id.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(UserPostActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("u11", open.getStringExtra("USER_NAME"));
        int u11 = open.getIntExtra("USER_ID", -1);
        assertEquals(db.findUserByName("u11").getUserId(), u11);

        // Long presses select rows, and the title counts them with singular or plural wording.
        list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        idle(100);
        assertTrue(shows(main.getWindow().getDecorView(), "1 selected item"));
        list.findViewHolderForAdapterPosition(1).itemView.performLongClick();
        idle(100);
        assertTrue(shows(main.getWindow().getDecorView(), "2 selected items"));
        ArrayList<View> delete = new ArrayList<>();
        // The delete action is found by its content description.
        main.getWindow().getDecorView().findViewsWithText(delete, "Delete", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        delete.get(0).performClick();
        until(() -> list.findViewHolderForAdapterPosition(0) != null);
        // Deleting u11 and u10 leaves ten of the twelve accounts with u9 first; their accounts,
        // posts and saved pictures go, while u9's picture stays.
        assertEquals(10, adapter.getItemCount());
        TextView top = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.username);
        assertEquals("u9", top.getText().toString());
        assertFalse(shows(main.getWindow().getDecorView(), "2 selected items"));
        assertNull(db.findUserByName("u11"));
        assertNull(db.findUserByName("u10"));
        assertTrue(db.getPostsByUserId(u11).isEmpty());
        assertTrue(imageGone(11) && imageGone(10) && !imageGone(9));

        save("u12", null);
        CountDownLatch hold = new CountDownLatch(1), loaded = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(() -> { try { hold.await(); } catch (InterruptedException e) { } }); // the reload waits behind it
        // Resuming the activity reloads the history list, which now includes u12.
        ctl.pause().resume();
        AsyncTask.SERIAL_EXECUTOR.execute(loaded::countDown); // runs once the reload's background work is done
        hold.countDown();
        assertTrue(loaded.await(10, TimeUnit.SECONDS));
        assertEquals("u9", HistoryFragment.instance.items.get(0).getUsername()); // the list the RecyclerView reads changes on the main thread only
        // Once the looper runs, the reloaded list puts u12 first.
        until(() -> "u12".equals(HistoryFragment.instance.items.get(0).getUsername()));
    }

    @Test
    public void postsGridOpensViewerSelectsAndDeletes() throws Exception {
        // Two posts for ann: a picture, then a picture with a video.
        save("ann", null);
        Uri video = media(MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        save("ann", video.toString());
        Intent in = new Intent(app, UserPostActivity.class).putExtra("USER_NAME", "ann");
        UserPostActivity grid = Robolectric.buildActivity(UserPostActivity.class, in).setup().get();
        GridView cells = grid.findViewById(R.id.lstImageOfUser);
        // The grid lists posts newest first, so cell 0 is the video post and shows the video
        // badge.
        until(() -> cells.getChildCount() == 2);
        assertEquals(View.VISIBLE, cells.getChildAt(0).findViewById(R.id.video).getVisibility());
        assertEquals(View.GONE, cells.getChildAt(1).findViewById(R.id.video).getVisibility());

        // Cell 1 opens the viewer at position 1 for the same user.
        cells.getChildAt(1).performClick();
        Intent open = shadowOf(grid).getNextStartedActivity();
        assertEquals(FullScreenActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(1, open.getIntExtra("POSITION", -1));
        assertEquals("ann", open.getStringExtra("USER_NAME"));

        View delete = grid.findViewById(R.id.delete);
        // A long press selects the cell and reveals the delete button; the account's last photo is
        // still the newest post's picture.
        longPress(cells.getChildAt(0));
        assertEquals(View.VISIBLE, delete.getVisibility());
        assertEquals(View.VISIBLE, cells.getChildAt(0).findViewById(R.id.selected).getVisibility());
        assertEquals(images.get(1).toString(), db.findUserByName("ann").getLastPhotoUrl());
        delete.performClick();
        // Deleting the video post leaves the picture post. The last photo moves back to the first
        // save's picture, and only the deleted post's picture row goes.
        until(() -> cells.getChildCount() == 1);
        assertEquals(View.GONE, cells.getChildAt(0).findViewById(R.id.video).getVisibility());
        assertEquals(1, db.getPostsByUserId(db.findUserByName("ann").getUserId()).size());
        assertEquals(images.get(0).toString(), db.findUserByName("ann").getLastPhotoUrl());
        assertTrue(imageGone(1) && !imageGone(0));
    }

    @Test
    public void viewerPagesSharesRepostsOpensAndPlays() throws Exception {
        save("ann", null);
        Uri video = media(MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        save("ann", video.toString());
        // Posts are listed newest first, so position 1 is the older picture post and the index
        // reads 2/2.
        Intent in = new Intent(app, FullScreenActivity.class).putExtra("POSITION", 1).putExtra("USER_NAME", "ann");
        FullScreenActivity viewer = Robolectric.buildActivity(FullScreenActivity.class, in).setup().get();
        TextView index = viewer.findViewById(R.id.indexPerPage);
        assertEquals("2/2", index.getText().toString());

        viewer.findViewById(R.id.share).performClick();
        Intent share = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", share.getType());
        assertEquals(images.get(0), share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertNull(share.getPackage());
        assertEquals("#Repost @ann\n...\ncaption 1", app.getSystemService(android.content.ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());

        ViewPager pager = viewer.findViewById(R.id.lstInstagramPost);
        pager.setCurrentItem(0);
        assertEquals("1/2", index.getText().toString());
        viewer.findViewById(R.id.repost).performClick();
        Intent repost = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/*", repost.getType());
        assertEquals(video, repost.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("com.instagram.android", repost.getPackage());

        // With activity checking on, starting an intent that nothing resolves fails, and the
        // viewer reports this with a toast.
        shadowOf(app).checkActivities(true);
        viewer.findViewById(R.id.openPost).performClick();
        assertEquals("You don't have Instagram app", ShadowToast.getTextOfLatestToast());
        // Registering an activity in that package with a VIEW https filter lets the post link open
        // there, carrying the post URL of save 2.
        ComponentName ig = new ComponentName("com.instagram.android", "com.instagram.MainActivity");
        IntentFilter view = new IntentFilter(Intent.ACTION_VIEW);
        view.addDataScheme("https");
        view.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(ig);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(ig, view);
        viewer.findViewById(R.id.openPost).performClick();
        Intent post = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Uri.parse("https://www.instagram.com/p/2/"), post.getData());
        assertEquals("com.instagram.android", post.getPackage());

        // The pager keeps both pages as children; only the video page shows a play icon.
        ViewGroup page = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).findViewById(R.id.play_icon).getVisibility() == View.VISIBLE) page = (ViewGroup) pager.getChildAt(i);
        }
        // Tapping it shows the player and starts the video from its saved URI.
        page.findViewById(R.id.play_icon).performClick();
        VideoView player = page.findViewById(R.id.player);
        assertEquals(View.VISIBLE, player.getVisibility());
        assertTrue(player.isPlaying());
        assertEquals(video.toString(), shadowOf(player).getVideoURIString());

        // With every post deleted and no POSITION given, repost has nothing to send and shows a
        // toast.
        db.deletePosts(db.getPostsByUserId(db.findUserByName("ann").getUserId()));
        Intent none = new Intent(app, FullScreenActivity.class).putExtra("USER_NAME", "ann");
        Robolectric.buildActivity(FullScreenActivity.class, none).setup().get().findViewById(R.id.repost).performClick();
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());

        // An unknown user name makes the viewer show a dialog instead.
        Intent gone = new Intent(app, FullScreenActivity.class).putExtra("USER_NAME", "nobody");
        Robolectric.buildActivity(FullScreenActivity.class, gone).setup();
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "User does not exist anymore"));
    }
}
