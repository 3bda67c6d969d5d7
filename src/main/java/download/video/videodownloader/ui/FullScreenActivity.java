/*
 * Shows one user's saved posts in a full-screen swipeable pager that opens at a given position,
 * with share, repost and open-post actions for the current page. onCreate reads USER_NAME and
 * POSITION from the launching intent, loads the user and their posts from InstagramDatabase, and
 * sets up a VideoPagerAdapter whose players are collected in videoViews. The page-change listener
 * sets the shared position field and actionListener reads it, so actions target the page last
 * selected or the starting page. If the user lookup fails, a dialog is shown and nothing else is
 * set up.
 */
package download.video.videodownloader.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.app.AppCompatActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.internal.ads.zzabm;

import app.adapters.VideoPagerAdapter;
import app.instagram.db.InstagramDatabase;

import download.video.videodownloader.R;
import download.video.videodownloader.model.Post;
import download.video.videodownloader.model.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class FullScreenActivity extends AppCompatActivity {
    /**
     * Index of the page the actions work on; each action clamps it to the last post before use.
     */
    public int position;
    public ViewPager viewPager;
    public MediaController mediaController;
    public VideoPagerAdapter adapter;
    public TextView indexText;
    public List<Post> posts;
    public User user;
    /**
     * Sized to posts.size() in onCreate, matching the slot count VideoPagerAdapter needs.
     */
    public VideoView[] videoViews;

    public View.OnClickListener actionListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.share:
                    zzabm.t(getApplicationContext());
                    // Clamping example: with 4 posts and position 6, position becomes 3; an empty
                    // list gives -1 and takes the else branch.
                    if (position >= posts.size())
                        position = posts.size() - 1;
                    if (position >= 0) {
                        // The caption is built as "#Repost @username", a line of dots and the post
                        // content, and is passed to zzabm.b before the toast reports it copied.
                        zzabm.b(getApplicationContext(), "#Repost @" + user.getUsername() + "\n" + "...\n" + posts.get(position).getContent());
                        Toast.makeText(getApplicationContext(), "Copied caption to clipboard"
                                , Toast.LENGTH_SHORT).show();
                        // When zzabm.u returns true for the video URL, the local image path is
                        // shared as an image; otherwise the video URL is shared as a video.
                        if (zzabm.u(posts.get(position).getVideoUrl()))
                            shareMedia(FullScreenActivity.this, posts.get(position).getLocalPathImage(), true, false);
                        else
                            shareMedia(FullScreenActivity.this, posts.get(position).getVideoUrl(), false, false);
                    } else {
                        Toast.makeText(getApplicationContext(), "Something went wrong", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.repost:
                    zzabm.t(getApplicationContext());
                    if (position >= posts.size())
                        position = posts.size() - 1;
                    // An empty list leaves -1, which falls to the error toast as in share.
                    if (position < 0) {
                        Toast.makeText(getApplicationContext(), "Something went wrong", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    Post post = posts.get(position);
                    zzabm.b(getApplicationContext(), "#Repost @" + user.getUsername() + "\n" + "...\n" + post.getContent());
                    Toast.makeText(getApplicationContext(), "Copied caption to clipboard"
                            , Toast.LENGTH_SHORT).show();
                    // Same media choice as share, but isRepost limits the send intent to the
                    // com.instagram.android package.
                    if (zzabm.u(post.getVideoUrl()))
                        shareMedia(FullScreenActivity.this, post.getLocalPathImage(), true, true);
                    else
                        shareMedia(FullScreenActivity.this, post.getVideoUrl(), false, true);
                    break;
                case R.id.openPost:
                    // An empty list makes position -1 here, so the get call throws and the catch
                    // below shows the toast; the same toast covers a failure to start the intent.
                    if (position >= posts.size())
                        position = posts.size() - 1;
                    try {
                        Uri uri = Uri.parse(posts.get(position).getPostUrl());
                        Intent openPostIntent = new Intent(Intent.ACTION_VIEW, uri);
                        openPostIntent.setPackage("com.instagram.android");
                        startActivity(openPostIntent);
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "You don't have Instagram app",
                                Toast.LENGTH_LONG).show();
                    }
            }

        }
    };

    /**
     * Builds an ACTION_SEND intent that carries url as EXTRA_STREAM with an image or video MIME
     * wildcard, and shows it through a chooser titled Share; with isRepost the intent is pinned to
     * the com.instagram.android package.
     */
    public static void shareMedia(FullScreenActivity activity, String url, boolean isImage, boolean isRepost) {
        final Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        if (isImage)
            intent.setType("image/*");
        else
            intent.setType("video/*");
        if (isRepost)
            intent.setPackage("com.instagram.android");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(url));
        activity.startActivity(Intent.createChooser(intent, "Share"));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this call and the fullscreen
        // flag come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.full_screen);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);

        AdView adView1 = (AdView) findViewById(R.id.adView1);
        zzabm.C(getApplicationContext(), adView1);

        String userName = getIntent().getStringExtra("USER_NAME");
        InstagramDatabase database = new InstagramDatabase(getApplicationContext());

        user = database.findUserByName(userName);

        // Returning here leaves posts and the pager unset and attaches no action listeners.
        if (user == null) {
            MaterialDialog.Builder missingUserDialog = new MaterialDialog.Builder(this);
            missingUserDialog.title("Oop!!!");
            missingUserDialog.content("User does not exist anymore");
            missingUserDialog.show();
            return;
        }

        findViewById(R.id.backBtn).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.username)).setText(user.getUsername());
        ((TextView) findViewById(R.id.full_name)).setText(user.getFullname());
        Glide.with(getApplicationContext()).
                load(user.getUserAvatar()).
                into(((ImageView) findViewById(R.id.avatar)));

        findViewById(R.id.repost).setOnClickListener(actionListener);
        findViewById(R.id.share).setOnClickListener(actionListener);
        findViewById(R.id.openPost).setOnClickListener(actionListener);

        indexText = findViewById(R.id.indexPerPage);
        viewPager = findViewById(R.id.lstInstagramPost);

        // Defaults to the first page when the caller gives no POSITION.
        position = getIntent().getIntExtra("POSITION", 0);
        posts = database.getPostsByUserId(user.getUserId());
        // One slot per post, because VideoPagerAdapter stores each page's player at its position.
        videoViews = new VideoView[posts.size()];

        this.mediaController = new MediaController(this);
        this.mediaController.setBackgroundColor(Color.WHITE);
        adapter = new VideoPagerAdapter(getApplicationContext(), mediaController, posts, videoViews);
        this.viewPager.setAdapter(adapter);

        this.viewPager.setCurrentItem(position, true);
        // The label is one-based: starting at position 2 of 5 posts shows 3/5.
        indexText.setText(position + 1 + "/" + Objects.requireNonNull(viewPager.getAdapter()).getCount());
        ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onPageSelected(int page) {
                indexText.setText(page + 1 + "/" + Objects.requireNonNull(viewPager.getAdapter()).getCount());
                // Keeping position in step with the visible page makes the action buttons act on
                // that page.
                position = page;
                mediaController.hide();
                // Pauses the first visible player that is still playing, such as a video left
                // running on the page just swiped away; the loop stops after that first match.
                for (VideoView item : videoViews) {
                    if (item != null && item.getVisibility() == View.VISIBLE && item.isPlaying()) {
                        item.pause();
                        break;
                    }
                }

            }

            @Override
            public void onPageScrolled(int page, float pageOffset, int pageOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        // Register the page change listener on the pager's listener list
        this.viewPager.addOnPageChangeListener(pageChangeListener);
    }
}
