/*
 * Starts the next history page when the last item becomes completely visible. It sets the
 * fragment's loading flag, appends a null placeholder, and posts loadMore to run after the scroll
 * callback.
 */
package app.history;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class InfiniteScrollListener extends RecyclerView.OnScrollListener {

    public final HistoryFragment historyFragment;

    public InfiniteScrollListener(HistoryFragment historyFragment) {
        this.historyFragment = historyFragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        LinearLayoutManager layoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();
        if (!historyFragment.loading && layoutManager != null) {
            // Last completely visible child, searched from the end
            int lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
            // With 20 items, a load starts once index 19 is completely visible. With no items both
            // sides are -1, so an empty list also starts a load.
            if (lastVisibleItemPosition == historyFragment.items.size() - 1) {
                historyFragment.loading = true;
                historyFragment.items.add(null);

                // Posting runs loadMore after this callback returns, outside the scroll pass
                // during which RecyclerView warns against adapter changes.
                historyFragment.recyclerView.post(() -> historyFragment.loadMore());
            }
        }
    }
}
