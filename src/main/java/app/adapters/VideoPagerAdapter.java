/*
 * Builds full-screen pager pages for a user's posts; each page shows the post's image and, for
 * posts with a video, a play button that swaps the image for an inline VideoView. Each page's
 * player is stored in the videoViews array at its position, so the hosting activity can find and
 * pause a playing video when the page changes. One MediaController is shared by all pages and is
 * pointed at whichever player was started last.
 */
package app.adapters;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.viewpager.widget.PagerAdapter;

import com.squareup.picasso.Picasso;

import com.google.android.gms.internal.ads.zzabm;

import download.video.videodownloader.R;
import download.video.videodownloader.model.Post;

import java.util.List;

/**
 * Pages are the inflated views themselves. This is why isViewFromObject compares by identity and
 * destroyItem removes the object as a view.
 */
public class VideoPagerAdapter extends PagerAdapter {
    public Context context;
    public List<Post> posts;
    /**
     * Written in instantiateItem, so a slot stays null until its page has been created.
     */
    public VideoView[] videoViews;
    public MediaController mediaController;

    /**
     * videoViews must hold at least posts.size() slots, or instantiateItem throws on a later
     * position.
     */
    public VideoPagerAdapter(Context context, MediaController mediaController, List<Post> posts, VideoView[] videoViews) {
        this.context = context;
        this.posts = posts;
        this.videoViews = videoViews;
        this.mediaController = mediaController;
    }

    @Override
    public int getCount() {
        return posts.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Post post = posts.get(position);
        ViewGroup view = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.full_screen_item, container, false);
        ImageView photo = view.findViewById(R.id.main_photo);
        VideoView player = view.findViewById(R.id.player);
        player.setVisibility(View.GONE);
        videoViews[position] = player;
        ImageButton playIcon = view.findViewById(R.id.play_icon);
        playIcon.setVisibility(View.GONE);
        Picasso.get().
                load(zzabm.w(post.getRemotePathImage()) ? post.getRemotePathImage() : post.getLocalPathImage()).
                into(photo, null);
        if (zzabm.w(post.getVideoUrl()))
            playIcon.setVisibility(View.VISIBLE);
        playIcon.setOnClickListener((btn) -> {
            photo.setVisibility(View.GONE);
            playIcon.setVisibility(View.GONE);
            player.setVisibility(View.VISIBLE);

            player.setVideoURI(Uri.parse(post.getVideoUrl()));
            player.setMediaController(mediaController);
            // Moves the shared controller from any page played earlier to this player.
            mediaController.setMediaPlayer(player);
            player.requestFocus();
            player.start();

            // When playback ends, the page returns to its image and play button, so the video can
            // be started again.
            player.setOnCompletionListener((mp) -> {
                playIcon.setVisibility(View.VISIBLE);
                photo.setVisibility(View.VISIBLE);
                player.setVisibility(View.GONE);
            });
        });

        // The pager expects instantiateItem to add the page itself, and destroyItem undoes this
        // with removeView.
        container.addView(view);

        return view;
    }
}
