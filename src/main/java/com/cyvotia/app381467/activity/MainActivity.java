/*
 * Main screen holding the feed list, the album grid, the section drawer and an optional ad.
 * onCreate loads the system and session modules and applies the configured title bar. It wires
 * drawer and refresh-button listeners that share one hit rectangle, shows the loading indicator
 * and opens either the current history entry or the configured home module through the link
 * handler. Each lifecycle callback forwards to SystemManager and then to the session module before
 * calling super, and reports any exception instead of throwing it. Messages with code 10099 update
 * the status text; every other message goes to the message module.
 */
package com.cyvotia.app381467.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.cyvotia.app381467.R;
import com.cyvotia.app381467.SystemManager;
import com.cyvotia.app381467.config.AppConfig;
import com.cyvotia.app381467.config.Module;
import com.cyvotia.app381467.error.ErrorReporter;
import com.cyvotia.app381467.feed.FeedManager;
import com.cyvotia.app381467.feed.listener.ItemClickListener;
import com.cyvotia.app381467.feed.callbacks.FeedLoadCallback;
import com.cyvotia.app381467.album.listener.AlbumClickListener;
import com.cyvotia.app381467.history.HistoryEntry;
import com.cyvotia.app381467.manager.LinkHandler;
import com.cyvotia.app381467.manager.ViewSwitcherModule;
import com.cyvotia.app381467.section.SectionClickHandler;
import com.cyvotia.app381467.section.SectionListBinder;
import com.cyvotia.app381467.ui.CustomImageView;
import com.cyvotia.app381467.util.ErrorDialogs;
import com.cyvotia.app381467.util.NetworkUtils;
import com.cyvotia.app381467.util.Strings;

public class MainActivity extends BaseActivity {

	private TextView statusText;
	View adView;

	/**
	 * Stores the view's on-screen bounds, grown by 4 pixels on each side, in rect.
	 */
	static void updateHitRect(CustomImageView view, Rect rect) {
		view.getGlobalVisibleRect(rect);
		rect.inset(-4, -4);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		try {
			setContentView(R.layout.main);

			SystemManager.getInstance().load(this);
			SystemManager.getInstance().getSessionModule().load(this);

			AppConfig config = SystemManager.getInstance().getConfigManager().getConfig();
			
			config.getHeader().applyTitleBar(this, config.getDisplayName());
			LinearLayout adContainer = (LinearLayout) findViewById(R.id.ad_marker);

			final View statusContainer = findViewById(R.id.slider_text);
			final CustomImageView refreshButton = (CustomImageView) findViewById(R.id.slider_refresh);
			final SlidingDrawer drawer = (SlidingDrawer) findViewById(R.id.slider);
			
			// hit rect of the refresh button, shared by the listeners below
			final Rect hitRect = new Rect();
			
			ImageLayoutListener imageListener = new ImageLayoutListener(this, refreshButton, hitRect);
			refreshButton.setLayoutListener(imageListener);
			
			drawer.setOnTouchListener(new SliderTouchListener(this, hitRect));
			drawer.setOnDrawerOpenListener(new DrawerOpenListener(this, refreshButton, hitRect));
			drawer.setOnDrawerCloseListener(new DrawerCloseListener(this, refreshButton, hitRect));

			statusText = (TextView) statusContainer;

			// show an ad
			if (SystemManager.getInstance().getAdManager().getAdsEnabled()) {
				adView = SystemManager.getInstance().getAdManager().createAdView(this, adContainer);
				ContentAttachCallback adListener = new ContentAttachCallback(this, adContainer);
				SystemManager.getInstance().getAdManager().showAd(adView, adListener);
			}

			// set listeners for clicks
			GridView albumView = (GridView) findViewById(R.id.albumview);
			albumView.setOnItemClickListener(new AlbumClickListener(this));
			ListView feedView = (ListView) findViewById(R.id.feedview);
			feedView.setOnItemClickListener(new ItemClickListener(this));

			// The section click handler receives adView, which is null here when ads are disabled.
			SectionListBinder.bind(this, new SectionClickHandler(this, adView));

			// show loading indicator
			showLoadingIndicator();
			
			// A current history entry takes precedence over the home module, so the screen reopens
			// where the link handler last was; the entry's position goes in the same argument slot
			// as the home module's view id.
			if(SystemManager.getInstance().getLinkHandler().getCurrentItem() != null) {
				LinkHandler linkHandler = SystemManager.getInstance().getLinkHandler();
				HistoryEntry entry = SystemManager.getInstance().getLinkHandler().getCurrentItem();
				linkHandler.openItem(this, entry.key, entry.title, entry.position);
			}
			else {
				Module homeModule = SystemManager.getInstance().getConfigManager().getConfig().getHomeModule();
				// The home module's type string is mapped to a view id by ViewSwitcherModule.
				int homeViewType = ViewSwitcherModule.viewIdFor(homeModule.getType());
				SystemManager.getInstance().getLinkHandler().openItem(this, homeModule.getUrl(), homeModule.getName(), homeViewType);
			}
		}
		catch (Exception e) {
			ErrorReporter.report(e);
		}
	}

	@Override
	protected final void handleMessage(Message msg) {
		if (msg.what == 10099) {
			String text = msg.getData().getString("text");
			// Null or empty text leaves the current status line unchanged.
			if (!Strings.isEmpty(text)) {
				statusText.setText(text);
			}
		} else {
			SystemManager.getInstance().getMessageModule().dispatch(this, msg);
		}
	}

	@Override
	protected void onDestroy() {
		try {
			// Session state is saved before the system manager's own save, and a failure in either
			// is only reported so the ad cleanup below still runs.
			SystemManager.getInstance().getSessionModule().save(this);
			SystemManager.getInstance().save(this);
		}
		catch (Exception e) {
			ErrorReporter.report(e);
		}
		
		// The ad view is detached from its parent, if it was ever attached, and destroyed if it is
		// a WebView, before the reference is dropped.
		if (adView != null) {
			ViewGroup adParent = (ViewGroup) adView.getParent();
			if (adParent != null) {
				adParent.removeView(adView);
			}
			if (adView instanceof WebView) {
				((WebView) adView).destroy();
			}
			adView = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		try {
			SystemManager.getInstance().pause(this);
			SystemManager.getInstance().getSessionModule().pause(this);
		}
		catch (Exception e) {
			ErrorReporter.report(e);
		}
		// super.onPause runs after the modules pause, even when they throw.
		super.onPause();
	}

	@Override
	protected void onResume() {
		try {
			SystemManager.getInstance().resume(this);
			SystemManager.getInstance().getSessionModule().resume(this);
		}
		catch (Exception e) {
			ErrorReporter.report(e);
		}
		super.onResume();
	}

	@Override
	protected void onStart() {
		try {
			SystemManager.getInstance().start(this);
			SystemManager.getInstance().getSessionModule().start(this);
		}
		catch (Exception e) {
			ErrorReporter.report(e);
		}
		super.onStart();
	}

	@Override
	protected void onStop() {
		try {
			// onStop calls prepare on both modules, the counterpart of the start calls in onStart.
			SystemManager.getInstance().prepare(this);
			SystemManager.getInstance().getSessionModule().prepare(this);
		}
		catch (Exception e) {
			ErrorReporter.report(e);
		}
		super.onStop();
	}

	@Override
	public void onBackPressed() {
		// close menu if open
		final SlidingDrawer d = (SlidingDrawer) findViewById(R.id.slider);
		// Closing the drawer does not consume the back press; the link handler is still asked
		// below in the same call.
		if (d != null && d.isOpened()) {
			d.animateClose();
		}

		// Default back handling runs only when the link handler returns false, meaning it opened
		// no item.
		if( !SystemManager.getInstance().getLinkHandler().openNextItem(this)) {
			super.onBackPressed();
		}

			
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);

		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.context_menu, menu);

		return true;

	}

	@Override
	public void overridePendingTransition(int enterAnim, int exitAnim) {
		// Both arguments are ignored, so every transition requested through this activity runs
		// without animation.
		super.overridePendingTransition(0, 0);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		case R.id.mnu_sections:
			final SlidingDrawer d = (SlidingDrawer) findViewById(R.id.slider);
			if (d != null) {
				d.animateOpen();
			}
			return true;

		case R.id.mnu_refresh:
			refreshFeed();
			return true;

		default:
			return false;
		}
	}

	/**
	 * Reloads the feed on screen, or shows an error dialog when there is no network. The url and
	 * name come from the current history entry, or from the home module when there is none, and
	 * the url is looked up in the config's modules map to get its type. An "album" type loads into
	 * the album grid with codes 10003 and 10007; any other type loads into the feed list with
	 * 10001 and 10007.
	 */
	final void refreshFeed() {
		if (NetworkUtils.isNetworkAvailable(this)) {
			showLoadingIndicator();

			String url;
			String name;
			
			HistoryEntry currentHistory = SystemManager.getInstance().getLinkHandler().getCurrentItem();
			if(currentHistory != null) {
				url = currentHistory.key;
				name = currentHistory.title;
			}
			else {
				Module moduleToRefresh = SystemManager.getInstance().getConfigManager().getConfig().getHomeModule();
				url = moduleToRefresh.getUrl();
				name = moduleToRefresh.getName();
			}
			
			String type = ((Module) SystemManager.getInstance().getConfigManager().getConfig().getModules().get(url)).getType();
			
			FeedLoadCallback callback;
			if (type.equals("album")) {
				callback = new FeedLoadCallback(this, url, name, R.id.albumview,
						10003, 10007, false);
			} else {
				callback = new FeedLoadCallback(this, url, name, R.id.feedview,
						10001, 10007, false);
			}

			FeedManager mgr = FeedManager.getInstance();
			mgr.refreshFeed(this, url, callback);

			if (adView != null) {
				// The ad is shown again with no listener, unlike the first showAd call in
				// onCreate.
				SystemManager.getInstance().getAdManager().showAd(adView, null);
			}
		}
		else {
			ErrorDialogs.showError(this, "No Internet Connection");
		}
	}

	/**
	 * Swaps the refresh button for the progress indicator in the drawer handle by hiding one and
	 * showing the other.
	 */
	private final void showLoadingIndicator() {
		View refreshImage = findViewById(R.id.slider_refresh);

		View indicator = findViewById(R.id.slider_progress);
		indicator.setVisibility(View.VISIBLE);
		refreshImage.setVisibility(View.GONE);
	}

}
