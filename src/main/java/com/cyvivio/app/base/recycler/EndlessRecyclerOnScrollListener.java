/*
 * Triggers loading more at the end of a linear list. onScrolled records whether the latest scroll
 * step moved towards the end. When scrolling stops, onScrollStateChanged checks that flag and
 * whether the adapter's last item is visible, and only then calls onLoadMore.
 */
package com.cyvivio.app.base.recycler;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Calls {@link #onLoadMore(View)} with the last visible item when the list stops scrolling at its
 * last item after a scroll towards the end.
 */
public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    private boolean isScrollingToEnd = false;

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Only a LinearLayoutManager, or a subclass such as GridLayoutManager, can report the last
        // visible position, so other managers never trigger a load.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && isScrollingToEnd && manager instanceof LinearLayoutManager) {
            int last = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
            // Example: with 20 items, last visible position 19 equals 20 - 1, so onLoadMore fires.
            if (last == manager.getItemCount() - 1) {
                onLoadMore(manager.findViewByPosition(last));
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Overwritten on every scroll step, so the final delta before idle decides. A last step
        // back towards the start clears the flag.
        isScrollingToEnd = dy > 0 || dx > 0;
    }

    protected abstract void onLoadMore(View lastView);
}
