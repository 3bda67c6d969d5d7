/*
 * Shows a RecyclerView list of Instagram history records, with one row per non-null item and a
 * loading row for each null entry. Each row shows the username, full name, avatar, last photo, a
 * selection mark and a downloaded-image count, and Picasso fetches the images. Taps and long taps
 * go to the listener, which is cast to HistoryFragment, so the listener passed in must be that
 * fragment. Selection is shown from two sources: each item's own selected flag drives the icon,
 * while selectedItems drives the row's activated state.
 */
package app.adapters;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import download.video.videodownloader.R;
import download.video.videodownloader.model.Instagram;

import app.history.HistoryFragment;

import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * This is the same list object the caller passed in; a null list is allowed and reports zero
     * rows.
     */
    public List<Instagram> items;
    public HistoryClickListener listener;
    /**
     * Maps adapter position to selected state; a position missing from it is bound as not
     * selected.
     */
    public SparseBooleanArray selectedItems;

    public HistoryAdapter(List<Instagram> items, Context context, HistoryClickListener listener) {
        this.items = items;
        this.listener = listener;
        this.selectedItems = new SparseBooleanArray();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so a row's id changes whenever rows shift.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        Instagram item = items.get(position);
        // Null entries act as placeholders: type 1 inflates the loading layout and type 0 inflates
        // the history row.
        return item == null ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // Loading rows fail this check and are left unbound.
        if (viewHolder instanceof HistoryViewHolder) {
            HistoryViewHolder holder = (HistoryViewHolder) viewHolder;
            Instagram item = items.get(position);

            holder.username.setText(item.getUsername());
            holder.fullName.setText(item.getFullname());

            Picasso.get().
                    load(item.getLastPhotoUrl()).
                    into(holder.lastPhoto, null);
            holder.lastPhoto.setTag(position);

            Picasso.get().load(item.getUserAvatar()).into(holder.avatar, null);
            holder.avatar.setTag(position);

            holder.selectedIcon.setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);
            // Only counts above 1 take the plural, so 3 gives "Downloaded 3 images" and 1 gives
            // "Downloaded 1 image".
            holder.photoCount.setText("Downloaded " + item.getNumOfPhoto() +
                    (item.getNumOfPhoto() > 1 ? " images" : " image"));
            holder.itemView.setActivated(selectedItems.get(position, false));

            // The position captured here is the one at bind time, and the fragment receives it as
            // an index into items.
            holder.historyItem.setOnClickListener(v -> ((HistoryFragment) listener).onItemClick(position));
            holder.historyItem.setOnLongClickListener(v -> {
                ((HistoryFragment) listener).onItemLongClick(position);
                v.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                return true;
            });
            // A non-recyclable holder keeps this view bound to its own position instead of being
            // reused for another row.
            viewHolder.setIsRecyclable(false);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == 0) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.history_item,
                    viewGroup, false);
            return new HistoryViewHolder(v);
        }

        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.loading
                , viewGroup, false);

        return new LoadingViewHolder(v);
    }

    public interface HistoryClickListener {
        void onItemClick(int position);

        void onItemLongClick(int position);
    }

    public class LoadingViewHolder extends RecyclerView.ViewHolder {

        public LoadingViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class HistoryViewHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener {

        public CircleImageView avatar;
        public ImageView lastPhoto, selectedIcon;
        public TextView fullName, username, photoCount;
        public LinearLayout historyItem;

        public HistoryViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.userAvatar);
            lastPhoto = itemView.findViewById(R.id.lastPhoto);
            fullName = itemView.findViewById(R.id.full_name);
            username = itemView.findViewById(R.id.username);
            photoCount = itemView.findViewById(R.id.numOfPhoto);
            historyItem = itemView.findViewById(R.id.history_item);
            selectedIcon = itemView.findViewById(R.id.selected);
            selectedIcon.setVisibility(View.GONE);
            // The whole row view also reacts to long press; it calls toggleSelection with the
            // holder's current adapter position, not the bound one.
            itemView.setOnLongClickListener(this);
        }

        @Override
        public boolean onLongClick(View view) {
            ((HistoryFragment) listener).toggleSelection(getAdapterPosition());
            view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
            return true;
        }
    }
}
