/*
 * Fills a list of a user's Post items, showing each post's local image, a video badge and a
 * selection mark. Views are reused through PostViewHolder objects stored in each view's tag. A tap
 * either toggles selection or opens FullScreenActivity at that post, depending on whether the
 * activity's delete control is visible. A long tap always toggles selection. Both paths cast the
 * listener to UserPostActivity.
 */
package app.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.google.android.gms.internal.ads.zzabm;

import download.video.videodownloader.R;
import download.video.videodownloader.UserPostActivity;
import download.video.videodownloader.model.Post;
import download.video.videodownloader.ui.FullScreenActivity;

import app.instagram.db.InstagramDatabase;

import java.util.List;
import java.util.Objects;

public class PostAdapter extends ArrayAdapter<Post> {

    public PostClickListener listener;
    public InstagramDatabase repository;
    public int imageSize;

    public PostAdapter(InstagramDatabase repository, List<Post> objects, Context context,
                       PostClickListener listener, int imageSize) {
        super(context, R.layout.user_post, objects);
        this.listener = listener;
        this.imageSize = imageSize;
        this.repository = repository;
    }

    /**
     * The activity's delete control works as a selection-mode flag: while it is visible a tap
     * toggles the post; otherwise the tap opens FullScreenActivity, which reads POSITION as its
     * starting page and USER_NAME to look up the user.
     */
    public void onPostClick(int position, View v) {
        UserPostActivity instance = ((UserPostActivity) listener);
        if (instance.delete.getVisibility() == View.VISIBLE) {
            instance.toggleSelection(position);
        } else {
            instance.delete.setVisibility(View.GONE);
            Intent fullscreen = new Intent(instance.getApplicationContext(), FullScreenActivity.class);
            fullscreen.putExtra("POSITION", position);
            fullscreen.putExtra("USER_NAME", instance.user.getUsername());
            instance.startActivity(fullscreen);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Post post = getItem(position);
        View view = null;
        PostViewHolder holder;
        // A new view is inflated and its children are cached in the tag; a recycled convertView
        // returns that cached holder instead.
        if (convertView == null) {
            holder = new PostViewHolder();
            view = LayoutInflater.from(getContext()).inflate(R.layout.user_post_item, parent, false);
            holder.photo = view.findViewById(R.id.photo);
            holder.videoIcon = view.findViewById(R.id.video);
            holder.imageHolder = view.findViewById(R.id.imageHolder);
            holder.selectedIcon = view.findViewById(R.id.selected);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (PostViewHolder) view.getTag();
        }
        // Listeners are bound on every call so recycled views use the current position
        holder.imageHolder.setOnClickListener(v -> onPostClick(position, v));
        holder.imageHolder.setOnLongClickListener(v -> {
            ((UserPostActivity) listener).toggleSelection(position);
            return true;
        });
        // requireNonNull makes a null item fail at once with a NullPointerException.
        RequestCreator request = Picasso.get().load(Objects.requireNonNull(post).
                getLocalPathImage());
        request.resize(imageSize, 0);
        request.centerCrop(Gravity.CENTER);
        request.into(holder.photo, new Callback.EmptyCallback() {
        });
        // The video badge follows zzabm.w on the post's video URL, and the selection mark follows
        // the post's own selected flag.
        holder.videoIcon.setVisibility
                (zzabm.w(post.getVideoUrl()) ? View.VISIBLE : View.GONE);
        holder.selectedIcon.setVisibility
                (post.isSelected() ? View.VISIBLE : View.GONE);
        holder.photo.setTag(position);

        return view;
    }

    public static class PostViewHolder {

        public ImageView photo, videoIcon, selectedIcon;
        public LinearLayout imageHolder;
    }

    /**
     * Both click paths cast the listener to UserPostActivity, so that activity must be the
     * implementer passed in.
     */
    public interface PostClickListener {
        void toggleSelection(int index);
    }
}
