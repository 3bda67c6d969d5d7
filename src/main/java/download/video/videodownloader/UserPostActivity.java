/*
 * Shows one user's saved posts in a grid; the user is looked up by the "USER_NAME" extra in
 * InstagramDatabase. Taps arrive through PostAdapter.PostClickListener and toggle selection, and
 * the delete button stays visible while any post is selected. Delete removes the selected posts
 * from the list, the database, the file system and the content resolver. The list and adapter are
 * rebuilt on every onPostResume, so posts is always loaded before any tap or delete.
 */
package download.video.videodownloader;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;

import download.video.videodownloader.model.Post;
import download.video.videodownloader.model.User;

import app.adapters.PostAdapter;
import app.instagram.db.InstagramDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UserPostActivity extends AppCompatActivity implements PostAdapter.PostClickListener {
    public User user;
    public InstagramDatabase dataManager;
    public List<Post> posts;
    public GridView gridView;
    public int columnWidth;

    public PostAdapter adapter;
    public ImageView avatar;
    public TextView username, full_name;
    public ImageButton delete;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.user_post_layout);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);

        gridView = findViewById(R.id.lstImageOfUser);
        avatar = findViewById(R.id.avatar);
        username = findViewById(R.id.username);
        full_name = findViewById(R.id.full_name);

        delete = findViewById(R.id.delete);
        // Hidden until toggleSelection marks a post as selected.
        delete.setVisibility(View.GONE);

        String userName = getIntent().getStringExtra("USER_NAME");
        dataManager = new InstagramDatabase(getApplicationContext());
        user = dataManager.findUserByName(userName);
        delete.setOnClickListener(v -> {
            // Selected posts are collected first and removed afterwards; removing inside the
            // for-each loop would throw ConcurrentModificationException.
            ArrayList<Post> selectedPosts = new ArrayList<>();
            for (Post p : posts) {
                if (p.isSelected()) {
                    selectedPosts.add(p);
                }
            }
            posts.removeAll(selectedPosts);
            adapter.notifyDataSetChanged();
            delete.setVisibility(View.GONE);
            dataManager.deletePosts(selectedPosts);
            ContentResolver resolver = getContentResolver();
            for (Post post : selectedPosts) {
                new File(post.getLocalPathImage().replace("file://", "")).delete();
                resolver.delete(Uri.parse(post.getLocalPathImage()), null, null);
            }
        });

        Picasso.get().load(user.getUserAvatar()).into(avatar, null);
        username.setText(user.getUsername());
        full_name.setText(user.getFullname());
        findViewById(R.id.backBtn).setOnClickListener(v -> finish());
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Full screen width; the adapter gets a quarter of it, so 1080 pixels gives cells 270
        // wide.
        columnWidth = displayMetrics.widthPixels;
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
        // onPostResume runs after every resume, so posts deleted or saved elsewhere show up on
        // return.
        posts = dataManager.getPostsByUserId(user.getUserId());
        adapter = new PostAdapter(dataManager, posts, this.getApplicationContext(), this, columnWidth / 4);
        gridView.setAdapter(adapter);
    }

    @Override
    public void toggleSelection(int index) {
        // The index is clamped to 0 through size minus 1; with 5 posts, index 7 becomes 4. An
        // empty list clamps to 0, and get(0) then throws IndexOutOfBoundsException.
        if (index >= posts.size()) {
            index = posts.size() - 1;
        }
        if (index < 0) {
            index = 0;
        }
        Post post = posts.get(index);

        // A post that is about to become selected shows the button; after the toggle, the scan
        // hides it again if no post is left selected.
        if (!post.isSelected()) {
            delete.setVisibility(View.VISIBLE);
        }
        post.setSelected(!post.isSelected());

        boolean hasSelected = false;
        for (Post p : posts) {
            if (p.isSelected()) {
                hasSelected = true;
                break;
            }
        }
        if (!hasSelected) {
            delete.setVisibility(View.GONE);
        }
        adapter.notifyDataSetChanged();
    }
}
