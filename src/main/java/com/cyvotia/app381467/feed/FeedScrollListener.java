/*
 * Disables the given FeedAdapter2 while the list is touched or flung, and enables it again when
 * scrolling stops. If the adapter then reports that it is paused, it is resumed and its rows are
 * refreshed.
 */
package com.cyvotia.app381467.feed;

import android.widget.AbsListView;

public final class FeedScrollListener implements AbsListView.OnScrollListener {
    private FeedAdapter2 pauseAdapter;

    public FeedScrollListener(FeedAdapter2 adapter) {
        pauseAdapter = adapter;
    }

    /**
     * Scroll positions are not needed; only changes of state matter.
     */
    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                pauseAdapter.setEnabled(true);
                // notifyDataSetChanged makes the list rebind its visible rows after a pause.
                if (pauseAdapter.isPaused()) {
                    pauseAdapter.resume();
                    pauseAdapter.notifyDataSetChanged();
                }
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                pauseAdapter.setEnabled(false);
                break;
            // Any unknown state is treated like touch scrolling.
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
            default:
                pauseAdapter.setEnabled(false);
                break;
        }
    }
}
