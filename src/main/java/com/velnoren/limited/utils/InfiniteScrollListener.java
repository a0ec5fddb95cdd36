package com.velnoren.limited.utils;

import android.widget.AbsListView;

public abstract class InfiniteScrollListener implements AbsListView.OnScrollListener {
    /*
     * Sets where the loadMore should be initiated: once no more than bufferItemCount items
     * remain below the visible ones, more elements are loaded if they are available.
     * */
    private int bufferItemCount;

    // Keeps track of the current page
    private int currentPage = 0;

    // Default value that tells how many items currently are in the ListView
    private int itemCount = 0;

    // Use this to ensure that onScroll does not called multiple times thus creating data overlapping
    private boolean isLoading = true;

    /**
     * A buffer of 0 waits until the last item is visible before loading more.
     */
    public InfiniteScrollListener(int bufferItemCount) {
        this.bufferItemCount = bufferItemCount;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * isLoading starts true, so the list's first growth from 0 counts as page 1 and the first
     * loadMore asks for page 2.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        // Check if totalItemCount becomes less than saved valued
        if (totalItemCount < itemCount) {
            // Replace saved value with current totalItemCount
            this.itemCount = totalItemCount;
            // Check if totalItemCount is 0 and set isLoading to true so that it can call loadMore
            if (totalItemCount == 0) {
                this.isLoading = true;
            }
        }

        // Get called when isLoading is true and totalItemCount is greater than
        // previous totalItemCount which is saved
        if (this.isLoading && (totalItemCount > itemCount)) {
            // Replace isLoading value with false to call loadMore
            // next time within remaining execution part of onScroll
            this.isLoading = false;
            // Replace saved itemCount with current totalItemCount to be
            // able to compare next time.
            this.itemCount = totalItemCount;
            // Increase currentPage count by 1
            currentPage++;
        }

        // Example: with 20 items, 5 visible and a buffer of 3, loading starts once
        // firstVisibleItem reaches 12 (20 - 5 <= 12 + 3).
        if (!this.isLoading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + bufferItemCount)) {
            // isLoading stays true until totalItemCount grows, so no second request fires while
            // this one is pending.
            loadMore(currentPage + 1, totalItemCount);
            isLoading = true;
        }
    }

    /*
     * Do real loading here
     */
    public abstract void loadMore(int page, int totalItemCount);
}
