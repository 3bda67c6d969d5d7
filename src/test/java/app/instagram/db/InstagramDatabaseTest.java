/*
 * Checks InstagramDatabase directly. save() stores one account update with one post per picture,
 * and names() renders a user list as each name followed by its photo count. The tests cover paging
 * of recent accounts, post counts, last-photo tracking and deletion.
 */
package app.instagram.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import download.video.videodownloader.model.Instagram;
import download.video.videodownloader.model.InstagramWapper;
import download.video.videodownloader.model.Post;
import download.video.videodownloader.model.User;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InstagramDatabaseTest {
    final InstagramDatabase db = new InstagramDatabase(RuntimeEnvironment.getApplication());

    void save(String name, String... images) throws Exception {
        InstagramWapper w = new InstagramWapper();
        w.setUser(new User());
        w.getUser().setUsername(name);
        for (String image : images) {
            Post p = new Post();
            p.setLocalPathImage(image);
            w.getPosts().add(p);
        }
        db.saveWrapper(w);
        Thread.sleep(3);
    }

    /**
     * Each entry is the username followed directly by the photo count, so "u112" means u11 with 2
     * photos.
     */
    String names(List<?> users) {
        StringBuilder s = new StringBuilder();
        for (Object u : users) s.append(((Instagram) u).getUsername()).append(((Instagram) u).getNumOfPhoto()).append(' ');
        return s.toString().trim();
    }

    @Test
    public void savesAccountsAndPagesThemByTenNewestFirst() throws Exception {
        for (int i = 0; i < 12; i++) save("u" + i, "a" + i, "b" + i);
        // Each page is ten accounts long from the given offset, newest account first.
        assertEquals("u112 u102 u92 u82 u72 u62 u52 u42 u32 u22", names(db.getRecentUsers(0)));
        assertEquals("u12 u02", names(db.getRecentUsers(10)));
        assertTrue(db.getRecentUsers(20).isEmpty());
        // Saving an existing account again moves it to the front, adds its posts and sets its last
        // photo.
        save("u0", "c0");
        assertEquals("u03", names(db.getRecentUsers(0).subList(0, 1)));
        assertEquals("c0", db.findUserByName("u0").getLastPhotoUrl());
        assertEquals(3, db.getPostsByUserId(db.findUserByName("u0").getUserId()).size());
    }

    @Test
    public void deletePostsMovesLastPhotoAndEmptyAccountsLeaveHistory() throws Exception {
        save("ann", "a1");
        save("ann", "a2");
        save("ann", "a3");
        save("bob", "b1");
        int ann = db.findUserByName("ann").getUserId();
        // Posts come back newest first, so index 2 is a1 and the last photo stays a3; deleting a3
        // next moves it back to a2.
        db.deletePosts(db.getPostsByUserId(ann).subList(2, 3));
        assertEquals("a3", db.findUserByName("ann").getLastPhotoUrl());
        db.deletePosts(db.getPostsByUserId(ann).subList(0, 1));
        assertEquals("a2", db.findUserByName("ann").getLastPhotoUrl());
        assertEquals("bob1 ann1", names(db.getRecentUsers(0)));
        // With every post gone the account keeps its last photo but leaves the recent list.
        db.deletePosts(db.getPostsByUserId(ann));
        assertEquals("a2", db.findUserByName("ann").getLastPhotoUrl());
        assertEquals("bob1", names(db.getRecentUsers(0)));
    }
}
