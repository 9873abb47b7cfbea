/*
 * Loading-screen activity that loads the system and session modules and then loads the feed named
 * by the "url" extra. It passes FeedLaunchCallback an intent for WebViewActivity that carries
 * every incoming extra. If any step throws, the error is reported and an audio player client is
 * bound, released and unbound, and any failure there is reported too.
 */
package com.cyvotia.app381467.activity;

import android.content.Intent;
import android.os.Bundle;

import com.cyvotia.app381467.R;
import com.cyvotia.app381467.SystemManager;
import com.cyvotia.app381467.error.ErrorReporter;
import com.cyvotia.app381467.media.audio.AudioPlayerClient;

public class FeedLaunchActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		try {
			setContentView(R.layout.loading_screen);
			getWindow().setWindowAnimations(0);
			
			SystemManager.getInstance().load(this);
			SystemManager.getInstance().getSessionModule().load(this);
			
			Intent intent = new Intent(FeedLaunchActivity.this, WebViewActivity.class);
			// All incoming extras are copied before entry_url may be added below.
			intent.putExtras(getIntent().getExtras());
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			
			// when no entry_url was given, use the id in its place
			String id = getIntent().getExtras().getString("id");
			String entryUrl = getIntent().getExtras().getString("entry_url");
			if(entryUrl == null && id!=null)
				intent.putExtra("entry_url", id);
			
			String url = getIntent().getExtras().getString("url");
			SystemManager.getInstance().getFeedModule().getFeedLoader().loadFeed(url, new FeedLaunchCallback(this, intent));
		} catch (Exception e) {
			ErrorReporter.report(e);
			try {
				AudioPlayerClient audioClient = new AudioPlayerClient();
				audioClient.bind();
				audioClient.release();
				audioClient.unbind();
			} catch (Exception e2) {
				ErrorReporter.report(e2);
			}
		}
	} 
}
