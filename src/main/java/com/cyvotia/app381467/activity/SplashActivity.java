/*
 * Loads the app's modules in a fixed order, then either shows the splash screen or moves straight
 * on. With a splash URL configured, it loads the feed for the current history key or the home
 * module url and starts a daemon wait thread with the feed's ready callback and the
 * "splash.max.ms" limit. A message with code 10001 waits out the rest of "splash.min.ms" and then
 * opens the next screen. That is the login screen when login is configured and the main screen
 * otherwise. Any exception during startup is reported, and the next screen opens at once.
 */
package com.cyvotia.app381467.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.cyvotia.app381467.R;
import com.cyvotia.app381467.SystemManager;
import com.cyvotia.app381467.error.ErrorReporter;
import com.cyvotia.app381467.history.HistoryEntry;
import com.cyvotia.app381467.login.LoginActivity;
import com.cyvotia.app381467.manager.StoreModule;
import com.cyvotia.app381467.util.Strings;

public class SplashActivity extends BaseActivity {

	/**
	 * Set when the splash screen is shown; handleMessage measures the minimum wait from this time.
	 */
	long startTimeMillis;
	boolean minDelayElapsed = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		minDelayElapsed = false;

		try {
			SystemManager.getInstance().getStoreModule().load(this);
			// The config manager must be loaded here because its config and settings are read
			// further down.
			SystemManager.getInstance().getConfigManager().load(this);
			SystemManager.getInstance().getLinkHandler().load(this);
			SystemManager.getInstance().getDatabaseModule().load(this);
			SystemManager.getInstance().getImageBufferHolder().load(this);
			SystemManager.getInstance().getImageManager().load(this);
			SystemManager.getInstance().getSessionModule().load(this);
			SystemManager.getInstance().getFeedModule().load(this);

			StoreModule.getStore().info("Splash Activity Starting");
			getWindow().setWindowAnimations(0);

			// A null or empty splash URL skips the splash screen and its waits entirely.
			if(!Strings.isNullOrEmpty(SystemManager.getInstance().getConfigManager().getConfig().getSplashUrl())) {
				setContentView(R.layout.splash_screen);
				startTimeMillis = System.currentTimeMillis();
				int maxWaitMs = SystemManager.getInstance().getConfigManager().getSettings().getInt("splash.max.ms", 5000);

				HistoryEntry histItem = SystemManager.getInstance().getLinkHandler().getCurrentItem();
				// The same choice MainActivity makes when it opens: the current history key, or
				// the home module url when there is no history entry.
				String key = histItem != null ? histItem.key
						: SystemManager.getInstance().getConfigManager().getConfig().getHomeModule().getUrl();

				SplashReadyCallback readyCallback = new SplashReadyCallback(SplashActivity.this);
				SystemManager.getInstance().getFeedModule().getFeedLoader().loadFeed(key, readyCallback);

				// The wait thread is a daemon so it cannot keep the process alive; it gets
				// readyCallback and maxWaitMs, default 5000 ms.
				SplashWaitThread waitThread = new SplashWaitThread(this, maxWaitMs, readyCallback);

				waitThread.setDaemon(true);
				waitThread.start();

			} else {
				openNextScreen();
			}
		} catch (Exception e) {
			ErrorReporter.report(e);
			openNextScreen();
		}
	} 

	/**
	 * Opens the next screen based on configuration.
	 */
	final void openNextScreen() {
		StoreModule.getStore().info("Splash screen going to main...");

		if(SystemManager.getInstance().getConfigManager().getConfig().getLogin()) {
			String loginUrl = SystemManager.getInstance().getConfigManager().getConfig().getLoginUrl();
			Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
			intent.putExtra("com.cyvotia.app381467.UiExtra.URL", loginUrl);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(intent);
			finish();
			// finish followed by overridePendingTransition(0, 0) makes the switch show no closing
			// animation.
			overridePendingTransition(0, 0);
		} else {
			Intent intent = new Intent(SplashActivity.this, MainActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(intent);
			finish();
			overridePendingTransition(0, 0);
		}
	}

	@Override
	protected final void handleMessage(Message msg) {
		if (msg.what == 10001) {
			try {

				minDelayElapsed = true;

				int minWaitMs = SystemManager.getInstance().getConfigManager().getSettings()
						.getInt("splash.min.ms", 3 * 1000);

				long now = System.currentTimeMillis();
				long durationMs = now - startTimeMillis;
				// Example: with the default 3000 ms minimum and the message arriving 1200 ms after
				// startTimeMillis, it sleeps 1800 ms; arriving at 3500 ms, it does not sleep.
				if (durationMs < minWaitMs) {
					try {
						Thread.sleep(minWaitMs - durationMs);
					} catch (InterruptedException e) {
						// ignore, it's not critical
					}
				}

			} catch (Exception e) {
				ErrorReporter.report(e);
			} finally {
				// This runs in finally, so the next screen opens even if reading the setting or
				// sleeping throws.
				openNextScreen();
			}
		}
	}
}
