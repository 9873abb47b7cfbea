/*
 * Opens app sections by a position code and keeps a navigation history. openItem records an item
 * and dispatches it. openNextItem pops the next history entry and dispatches it without recording
 * it, and advanceItem pops an entry without opening anything. Positions -101 and -100 open their
 * own activities, the feed and album view ids go to FeedManager, and any other position goes to
 * the view switcher.
 */
package com.cyvotia.app381467.manager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cyvotia.app381467.R;
import com.cyvotia.app381467.SystemManager;
import com.cyvotia.app381467.activity.BaseActivity;
import com.cyvotia.app381467.feed.FeedManager;
import com.cyvotia.app381467.history.HistoryEntry;
import com.cyvotia.app381467.history.NavigationHistory;
import com.cyvotia.app381467.messagepostage.MessagePostageActivity;
import com.cyvotia.app381467.phonegap.PhoneGapTabActivity;

public final class LinkHandler extends BaseModule {

    private NavigationHistory history;
    /**
     * The entry last pushed or popped; openItem calls for -101 and -100 leave it unchanged.
     */
    private HistoryEntry currentItem;

    @Override
    protected final boolean onLoad(Context context) {
        this.history = new NavigationHistory();
        return true;
    }

    public final boolean openNextItem(BaseActivity activity) {
        boolean opened = false;
        
        if (this.history != null) {
            // Popped entries are dispatched with addHistory false, so reopening them does not push
            // them back.
            HistoryEntry item = this.history.pop();
            if (item != null) {
            	this.currentItem = item;
                dispatchItem(activity, item.key, item.title, item.position, false);
                opened = true;
            }
        }
        return opened;
    }

    /**
     * Makes the next popped entry current without opening it; returns false when the history is
     * empty or onLoad has not run.
     */
    public final boolean advanceItem() {
        if (this.history != null) {
            HistoryEntry item = this.history.pop();
            if (item != null) {
                this.currentItem = item;
                return true;
            }
        }

        return false;
    }

    public final void openItem(BaseActivity activity, String key, String title, int position) {
        dispatchItem(activity, key, title, position, true);
    }

    private final void dispatchItem(BaseActivity activity, String key, String title, int position, boolean addHistory) {
        // -101 (message postage) and -100 (PhoneGap) open their own activities and are not recorded in history
        if (addHistory && position != -101 && position != -100) {
            // history is created in onLoad, so this push assumes the module has been
            // initialized.
            this.currentItem = this.history.push(key, title, position);
        }

        switch (position) {
        	case -101: {
                Intent intent = new Intent(activity, MessagePostageActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                intent.putExtra("com.cyvotia.app381467.UiExtra.URL", key);
                activity.startActivity(intent);
                break;
        	}
            
            case -100: {
                Intent intent = new Intent(activity, PhoneGapTabActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                Bundle bundle = new Bundle();
                bundle.putString("section", title);
                intent.putExtras(bundle);
                activity.startActivity(intent);
                break;
            }
  
            case R.id.feedview: {
                // addHistory is passed on, so FeedManager receives false for entries reopened from
                // the history.
                FeedManager.getInstance().loadFeed(activity, key, title, addHistory);
            	break;
            }
  
            case R.id.albumview: {
                FeedManager.loadAlbum(activity, key, title, addHistory);
            	break;
            }
  
            default: {
                // Any other position is taken as a view id and shown through the view switcher.
                SystemManager.getInstance().getViewSwitcherModule().showView(position);
            }
        }
    }

    public final HistoryEntry getCurrentItem() {
    	return this.currentItem;
    }
}
