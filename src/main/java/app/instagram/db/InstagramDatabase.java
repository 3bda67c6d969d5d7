/*
 * Stores downloaded posts and their owners in a local SQLite database with two tables, user and
 * post, linked by user_id. saveWrapper is the write path: it finds or inserts the owner by user
 * name, records the last post's local image as that owner's last_photo_url, then inserts every
 * post under the owner's id. Reads return users ordered by last_download_time with their post
 * counts, or one user's posts newest first. deletePosts removes posts and, when the owner's
 * last_photo_url pointed at one of them, repoints it at the newest remaining post. Many methods
 * close the database handle before returning, so nested calls reopen it.
 */
package app.instagram.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import download.video.videodownloader.model.Instagram;
import download.video.videodownloader.model.InstagramWapper;
import download.video.videodownloader.model.Post;
import download.video.videodownloader.model.User;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class InstagramDatabase extends SQLiteOpenHelper {
    /**
     * Version 1 makes onCreate run on first open; raising it later routes through onUpgrade, which
     * discards every stored row.
     */
    public InstagramDatabase(Context context) {
        super(
                context,
                "videodownloader.db",
                null,
                1
        );
    }

    /**
     * Reads the first row whose user_name matches exactly, mapping columns by position in the
     * order onCreate declares them (user_id, user_name, user_avatar, full_name, last_photo_url,
     * last_download_time). If two rows share a name, only the first is used.
     */
    public User findUserByName(String userName) {
        SQLiteDatabase sqLiteDatabase = getReadableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(
                "select * from user where user_name = ? ",
                new String[]{userName}
        );
        // A null result is how saveWrapper learns that the user is not stored yet and must be
        // inserted.
        if (cursor == null || cursor.getCount() == 0) {
            if (cursor != null) cursor.close();
            return null;
        }
        cursor.moveToFirst();
        User user = new User();
        user.setUserId(cursor.getInt(0));
        user.setUsername(cursor.getString(1));
        user.setUserAvatar(cursor.getString(2));
        user.setFullname(cursor.getString(3));
        user.setLastPhotoUrl(cursor.getString(4));
        // The column is TEXT, so the long that saveWrapper puts and the string that updateUser
        // puts both come back as text here.
        user.setLastDownloadTime(cursor.getString(5));
        cursor.close();
        sqLiteDatabase.close();
        return user;
    }

    /**
     * Resolves the id to a name and then delegates to findUserByName, so the returned user comes
     * from a second query. An unknown id gives null.
     */
    public User getUserById(int userId) {
        SQLiteDatabase sqLiteDatabase = getReadableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery("select user_name from user where user_id = ? ", new String[]{userId + ""});
        String userName = cursor.moveToFirst() ? cursor.getString(0) : null;
        cursor.close();
        return userName == null ? null : findUserByName(userName);
    }

    /**
     * Pages through users who own at least one post, ten per page, with start as the row offset:
     * start 0 gives rows 1 to 10, and start 10 gives rows 11 to 20. The inner join drops users
     * with no posts, and count(p.user_id) becomes each item's numOfPhoto. Any exception returns
     * whatever was collected so far, possibly an empty list.
     */
    public synchronized List getRecentUsers(int start) {
        List instagramUsers = new ArrayList();
        try {
            SQLiteDatabase sqLiteDatabase = getReadableDatabase();
            // last_download_time is TEXT, so the descending order compares the stored millisecond
            // values as strings.
            Cursor cursor = sqLiteDatabase.rawQuery(
                    "select u.user_id, u.user_name, u.user_avatar, u.full_name, u.last_photo_url, count(p.user_id) " +
                            "from user u, post p where u.user_id = p.user_id group by p.user_id " +
                            "order by u.last_download_time desc limit 10 offset ?",
                    new String[]{start + ""}
            );
            if (cursor == null || cursor.getCount() == 0) {
                if (cursor != null) cursor.close();
                return instagramUsers;
            }
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Instagram instagramUser = new Instagram();
                instagramUser.setUserId(cursor.getInt(0));
                instagramUser.setUsername(cursor.getString(1));
                instagramUser.setUserAvatar(cursor.getString(2));
                instagramUser.setFullname(cursor.getString(3));
                instagramUser.setLastPhotoUrl(cursor.getString(4));
                instagramUser.setNumOfPhoto(cursor.getInt(5));
                instagramUsers.add(instagramUser);
                cursor.moveToNext();
            }
            cursor.close();
            sqLiteDatabase.close();
        } catch (Exception e) {

        }
        return instagramUsers;
    }

    /**
     * Returns the user's posts with the newest save time first, mapping columns by onCreate's
     * order. An id with no posts gives an empty list, and deletePosts relies on index 0 being the
     * newest.
     */
    public List<Post> getPostsByUserId(int userId) {
        List<Post> posts = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = getReadableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(
                "select * from post where user_id = ? order by time desc",
                new String[]{userId + ""}
        );
        if (cursor == null || cursor.getCount() == 0) {
            if (cursor != null) cursor.close();
            return posts;
        }
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Post post = new Post();
            post.setPostId(cursor.getInt(0));
            post.setLocalPathImage(cursor.getString(1));
            post.setPostUrl(cursor.getString(2));
            post.setUserId(cursor.getInt(3));
            post.setVideoUrl(cursor.getString(4));
            post.setContent(cursor.getString(5));
            // Column 6 is the text time written by saveWrapper, which getLong turns back into the
            // saved millisecond count.
            post.setCreateTime(cursor.getLong(6));
            posts.add(post);
            cursor.moveToNext();
        }
        cursor.close();
        sqLiteDatabase.close();
        return posts;
    }

    /**
     * The wrapper's user name is the key: a matching row is reused, otherwise a row is inserted.
     * In both cases the last element of the post list supplies last_photo_url. The post list must
     * not be empty, since get(size - 1) on an empty list throws.
     */
    public void saveWrapper(InstagramWapper wapper) {
        User user = findUserByName(wapper.getUser().getUsername());
        if (user == null) {
            User tempUser = wapper.getUser();
            Post post = wapper.getPosts().get(wapper.getPosts().size() - 1);
            SQLiteDatabase sqLiteDatabase = getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put("user_name", tempUser.getUsername());
            cv.put("user_avatar", tempUser.getUserAvatar());
            cv.put("full_name", tempUser.getFullname());
            cv.put("last_photo_url", post.getLocalPathImage());
            cv.put("last_download_time", new Date().getTime());
            sqLiteDatabase.insert("user", null, cv);
            sqLiteDatabase.close();
            // Reading the row back supplies the AUTOINCREMENT user_id that the post rows below
            // need.
            user = findUserByName(wapper.getUser().getUsername());
        } else {
            // An existing user also gets a fresh last_download_time, which moves that user to the
            // front of getRecentUsers.
            updateUser(user.getUserId(), wapper.getPosts().get(wapper.getPosts().size() - 1).getLocalPathImage(), true);
        }
        for (Post post : wapper.getPosts()) {
            SQLiteDatabase sqLiteDatabase = getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put("local_path_image", post.getLocalPathImage());
            cv.put("post_url", post.getPostUrl());
            // Each post gets the current save time as text; getPostsByUserId sorts on this value.
            cv.put("time", System.currentTimeMillis() + "");
            cv.put("user_id", user.getUserId());
            cv.put("video_url", post.getVideoUrl());
            cv.put("content", post.getContent());
            // insert returns the new row id, or -1 on failure. The id is written back into the
            // caller's Post objects, which deletePosts later uses to address these rows.
            post.setPostId((int) sqLiteDatabase.insert("post", null, cv));
            sqLiteDatabase.close();
        }
    }

    /**
     * Always sets last_photo_url. last_download_time changes only when updateDownloadTime is true,
     * so deletePosts can repoint the thumbnail without moving the user in the recent list.
     */
    public void updateUser(int userId, String lastPhotoUrl, boolean updateDownloadTime) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        ContentValues cv = new ContentValues();
        if (updateDownloadTime) {
            cv.put("last_download_time", new Date().getTime() + "");
        }
        cv.put("last_photo_url", lastPhotoUrl);
        sqLiteDatabase.update("user", cv, "user_id = ? ", new String[]{Integer.toString(userId)});
        sqLiteDatabase.close();
    }


    /**
     * Deletes each post by its id, then reads the owner of the first post. If that owner's
     * last_photo_url equals any deleted local image path, it is set to the newest surviving post's
     * image, and left unchanged when no posts remain. An empty list reaches posts.get(0) and
     * throws there.
     */
    public void deletePosts(List<Post> posts) {
        List<Integer> postIds = new ArrayList<>();
        for (Post post : posts) {
            postIds.add(post.getPostId());
        }
        SQLiteDatabase sqLiteDatabase = getReadableDatabase();
        for (Integer id : postIds) {
            sqLiteDatabase.delete(
                    "post",
                    "post_id = ?",
                    new String[]{String.valueOf(id)}
            );
        }
        // Every post in the list is treated as belonging to this first post's owner.
        int userId = posts.get(0).getUserId();
        // look up the owner of the deleted posts by id
        SQLiteDatabase userDatabase = getReadableDatabase();
        Cursor cursor = userDatabase.rawQuery(
                "select * from user where user_id = ? ",
                new String[]{userId + ""}
        );
        User user = null;
        if (cursor != null && cursor.getCount() != 0) {
            cursor.moveToFirst();
            user = new User();
            user.setUserId(cursor.getInt(0));
            user.setUsername(cursor.getString(1));
            user.setUserAvatar(cursor.getString(2));
            user.setFullname(cursor.getString(3));
            user.setLastPhotoUrl(cursor.getString(4));
            user.setLastDownloadTime(cursor.getString(5));
            userDatabase.close();
        }
        if (cursor != null) cursor.close();
        boolean isLastPhotoInPosts = false;
        if (user != null) {
            for (Post post : posts) {
                if (user.getLastPhotoUrl().equals(post.getLocalPathImage())) {
                    isLastPhotoInPosts = true;
                    break;
                }
            }
            if (isLastPhotoInPosts) {
                // Reading again after the deletes makes index 0 the newest survivor. For example,
                // deleting the newest of three posts repoints the thumbnail to the second one, and
                // the download time stays unchanged.
                List<Post> listImages = getPostsByUserId(userId);
                if (!listImages.isEmpty()) {
                    updateUser(
                            userId,
                            listImages.get(0).getLocalPathImage(),
                            false);
                }
            }
        }
        sqLiteDatabase.close();
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // The column order here sets the positional indexes that every cursor read in this class
        // uses, so adding or reordering a column shifts them all.
        sqLiteDatabase.execSQL("create table IF NOT EXISTS user " +
                "( user_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "                     user_name TEXT," +
                "                    user_avatar TEXT," +
                "                     full_name TEXT," +
                "                     last_photo_url TEXT," +
                "                     last_download_time TEXT)");
        sqLiteDatabase.execSQL("create table IF NOT EXISTS post " +
                "( post_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "                    local_path_image TEXT," +
                "                    post_url TEXT," +
                "                    user_id INTEGER," +
                "                    video_url TEXT," +
                "                    content TEXT," +
                "                    time TEXT )");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Both tables and all their rows are dropped before being recreated empty.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS user ");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS post ");
        onCreate(sqLiteDatabase);
    }

}
