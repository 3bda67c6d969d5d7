/*
 * Shows saved user entries from the local database in a paged RecyclerView, opens a user's posts
 * on tap, and lets long-pressed entries be selected and deleted. onResume loads the first page off
 * the main thread. InfiniteScrollListener appends a null placeholder and posts loadMore, which
 * swaps it for the next page. The shared loading flag keeps only one page load running at a time.
 * Deleting removes each selected user's image files, media store entries and database rows.
 */
package app.history;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.internal.ads.zzabm;

import app.adapters.HistoryAdapter;
import app.download.ui.DownloadFragment;
import app.instagram.db.InstagramDatabase;

import download.video.videodownloader.MainActivity;
import download.video.videodownloader.R;
import download.video.videodownloader.UserPostActivity;
import download.video.videodownloader.model.Instagram;
import download.video.videodownloader.model.Post;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HistoryFragment extends Fragment implements HistoryAdapter.HistoryClickListener {

    /**
     * Backs the adapter directly; a trailing null marks a page load in progress.
     */
    public List<Instagram> items;
    public HistoryAdapter adapter;
    public InstagramDatabase database;
    public RecyclerView recyclerView;

    public ActionModeCallback actionModeCallback;
    public ActionMode actionMode;

    /**
     * Set to the latest fragment on each onCreateView; nothing shown here clears it.
     */
    public static HistoryFragment instance;

    /**
     * True while a page load runs, or after an empty page; InfiniteScrollListener starts no load
     * while it is set.
     */
    public boolean loading = false;

    /**
     * The first selection opens the action mode. The title counts selections, for example "1
     * selected item" or "3 selected items".
     */
    public final void toggleSelection(int position) {
        if (actionMode == null) {
            actionMode = ((AppCompatActivity) requireActivity()).startSupportActionMode(actionModeCallback);
        }
        if (adapter.selectedItems.get(position, false)) {
            adapter.selectedItems.delete(position);
            adapter.items.get(position).setSelected(false);
        } else {
            adapter.selectedItems.put(position, true);
            adapter.items.get(position).setSelected(true);
        }
        adapter.notifyItemRangeChanged(position, 1);

        int count = adapter.selectedItems.size();
        if (count == 0) {
            // Calling finish also runs onDestroyActionMode, which clears all selection flags.
            actionMode.finish();
            actionMode = null;
        } else {
            actionMode.setTitle(count + " selected " + (count > 1 ? "items" : "item"));
            actionMode.invalidate();
        }
    }

    public void loadMore() {
        // Announces the null placeholder that InfiniteScrollListener added at the last index.
        adapter.notifyItemInserted(items.size() - 1);

        new Handler().postDelayed(() -> {
            // Any exception is swallowed after whatever steps already ran, which leaves loading
            // true, so no further page loads start until LoadHistoryTask runs again.
            try {
                // Drop the loading placeholder
                items.remove(items.size() - 1);

                // After the removal, the placeholder's old position equals the new size: 21
                // entries become 20, and position 20 is reported removed.
                adapter.notifyItemRemoved(items.size());

                // The current count is the offset of the next page, so with 20 entries shown, the
                // next page starts at 20.
                List<Instagram> instagramList = database.getRecentUsers(items.size());
                items.addAll(instagramList);
                adapter.notifyDataSetChanged();

                // an empty page is the end of the history: no more loads until it is loaded anew
                loading = instagramList.isEmpty();
            } catch (Exception ignored) {

            }
        }, 10);
    }

    @Override
    public void onItemClick(int position) {
        // Outside selection mode, a tap opens UserPostActivity with USER_ID and USER_NAME; in
        // selection mode, a tap toggles the item instead.
        if (actionMode == null) {
            Intent i = new Intent(getContext(), UserPostActivity.class);
            i.putExtra("USER_ID", items.get(position).getUserId());
            i.putExtra("USER_NAME", items.get(position).getUsername());
            startActivity(i);
        } else {
            toggleSelection(position);
        }
    }

    @Override
    public void onItemLongClick(int position) {
        toggleSelection(position);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_history, container, false);

        recyclerView = v.findViewById(R.id.rvHistory);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        database = new InstagramDatabase(getContext());

        // A new list and adapter are made for each view, so the list stays empty until
        // LoadHistoryTask fills it.
        items = new ArrayList<>();
        adapter = new HistoryAdapter(items, getContext(), HistoryFragment.this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(adapter);

        if (!zzabm.x(getContext())) {
            zzabm.C(getContext(), (AdView) v.findViewById(R.id.adView1));
        }

        actionModeCallback = new ActionModeCallback();
        recyclerView.addOnScrollListener(new InfiniteScrollListener(HistoryFragment.this));

        instance = this;

        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the first page on every resume, replacing any pages added by scrolling.
        new LoadHistoryTask().execute();
    }

    public class LoadHistoryTask extends AsyncTask<Void, Void, List<Instagram>> {
        @Override
        public List<Instagram> doInBackground(Void... voids) {
            return database.getRecentUsers(0);
        }

        // The list is refilled here, on the main thread, where the RecyclerView reads it.
        @Override
        public void onPostExecute(List<Instagram> instagramList) {
            // An empty first page leaves the existing items in place, though loading is still
            // cleared.
            if (!instagramList.isEmpty()) {
                items.clear();
                items.addAll(instagramList);
            }
            adapter.notifyDataSetChanged();
            loading = false;
        }
    }

    public class ActionModeCallback implements ActionMode.Callback {

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            mode.getMenuInflater().inflate(R.menu.delete_mode, menu);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false tells the framework the menu was not changed.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem menuItem) {
            // Deletion reads the selection first; finish then runs onDestroyActionMode, which
            // clears the selection.
            if (menuItem.getItemId() == R.id.delete) {
                deleteSelectedItems();
                mode.finish();
                return true;
            }

            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Clears both the sparse selection and each item's own flag, so the two stay in step.
            adapter.selectedItems.clear();
            for (Instagram instagram : adapter.items) {
                instagram.setSelected(false);
            }
            adapter.notifyDataSetChanged();
            actionMode = null;
        }
    }

    /**
     * Needs the selection still populated, which is why onActionItemClicked calls it before
     * finish.
     */
    private void deleteSelectedItems() {
        List<Instagram> deleteItems = new ArrayList<>();
        List<Integer> selectedItemPositions = new ArrayList<>(adapter.selectedItems.size());
        for (int i = 0; i < adapter.selectedItems.size(); i++) {
            selectedItemPositions.add(adapter.selectedItems.keyAt(i));
        }

        boolean containsFeatured = false;

        // Positions are read from the last key down; the matching items are removed afterwards in
        // one removeAll by equality.
        for (int i = selectedItemPositions.size() - 1; i >= 0; i--) {
            deleteItems.add(items.get(selectedItemPositions.get(i)));

            // Position 0 is treated as featured, and deleting it makes DownloadFragment refresh
            // its ads.
            if (selectedItemPositions.get(i) == 0) {
                containsFeatured = true;
            }
        }

        items.removeAll(deleteItems);

        ContentResolver contentResolver = MainActivity.instance.getContentResolver();
        for (Instagram instagram : deleteItems) {
            int userId = instagram.getUserId();
            // Remove the user's downloaded images from storage and the media store
            for (Post post : database.getPostsByUserId(userId)) {
                try {
                    new File(post.getLocalPathImage().replace("file://", "")).delete();
                    contentResolver.delete(Uri.parse(post.getLocalPathImage()), null, null);
                } catch (Exception ignored) {

                }
            }
            // For each deleted user, rows with that user id are removed from both the user and
            // post tables, then the handle is closed.
            SQLiteDatabase db = database.getReadableDatabase();
            db.delete("user", "user_id = ? ", new String[]{"" + userId});
            db.delete("post", "user_id = ? ", new String[]{"" + userId});
            db.close();
        }

        adapter.notifyDataSetChanged();
        actionMode = null;

        if (containsFeatured) {
            DownloadFragment.instance.refreshAdsVisibility();
        }
    }
}
