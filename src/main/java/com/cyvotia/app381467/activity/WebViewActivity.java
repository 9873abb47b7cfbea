/*
 * Entry screen. onCreate looks the entry up in the feed loader, wires the audio bar to an audio
 * client, and renders the entry as generated HTML in a WebView whose client routes the page's
 * links to four handlers. It also places an ad when ads are enabled. Messages on the base
 * activity's handler move the audio seek bar. onDestroy stops the audio client and releases the ad
 * view. The fields are package-visible so listener classes in this package can reach them, as
 * PlayVideoCallback does with entry.
 */
package com.cyvotia.app381467.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import com.cyvotia.app381467.R;
import com.cyvotia.app381467.SystemManager;
import com.cyvotia.app381467.feed.components.Entity;
import com.cyvotia.app381467.media.audio.AudioPlayerClient;
import com.cyvotia.app381467.navigation.UrlRouterClient;
import com.cyvotia.app381467.util.DateFormats;
import com.cyvotia.app381467.util.Strings;

/**
 * Shows one feed entry, found by the extras "url" (its feed) and "entry_url", with a link for
 * each thing it has: its audio, its video and its map point.
 */
public class WebViewActivity extends BaseActivity {

	/**
	 * Created only when the entry was found; otherwise it stays null, which onDestroy checks for.
	 */
	AudioPlayerClient audioPlayer;
	SeekBar audioSeekBar;
	/**
	 * Only showReadyAudioBar and hideAudioBar in this class change it, each together with the
	 * bar's visibility.
	 */
	boolean audioBarVisible = false;
	/**
	 * True while the user drags the audio seek bar.
	 */
	boolean seeking = false;
	/**
	 * Null when no entry matches the extras; then no audio client or page is set up.
	 */
	Entity entry;
	/**
	 * Set only when ads are enabled; onDestroy detaches and releases it.
	 */
	View adView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.entry_view);

		String feedUrl = getIntent().getStringExtra("url");
		String entryUrl = getIntent().getStringExtra("entry_url");
		entry = SystemManager.getInstance().getFeedModule().getFeedLoader().findEntry(feedUrl, entryUrl);

		ImageView play = (ImageView) findViewById(R.id.audiobar_play);
		ImageView pause = (ImageView) findViewById(R.id.audiobar_pause);
		ProgressBar spinner = (ProgressBar) findViewById(R.id.audiobar_spinner);
		audioSeekBar = (SeekBar) findViewById(R.id.audiobar_seekbar);
		// The bar's listeners are attached whether or not an entry exists.
		play.setOnClickListener(new PlayClickListener(this));
		pause.setOnClickListener(new StopClickListener(this));
		findViewById(R.id.audiobar_close).setOnClickListener(new ToggleAudioClickListener(this));
		audioSeekBar.setOnSeekBarChangeListener(new AudioSeekBarListener(this));

		if (entry != null) {
			audioPlayer = new AudioPlayerClient();
			// The client gets the feed url, the title, the entry url and the audio url, plus a
			// listener that is given the spinner and both buttons.
			audioPlayer.initialize(this, feedUrl, entry.getTitle(), entryUrl, entry.getPlayableAudioUrl(),
					new AudioPlaybackListener(this, spinner, play, pause));

			WebView webView = (WebView) findViewById(R.id.entry_webview);
			// Four handlers are passed. The video one opens the player on the entry's video, and
			// the last sends any other link to an app that views it.
			webView.setWebViewClient(new UrlRouterClient(new AudioUrlCallback(this), new PlayVideoCallback(this),
					new OpenMapCallback(this, this, entry), new OpenLinkCallback(this)));
			// The base URL is null and the HTML is inline; the page holds only encoded text and
			// the links built in entryPage.
			webView.loadDataWithBaseURL(null, entryPage(entry), "text/html", "utf-8", null);
		}

		LinearLayout adContainer = (LinearLayout) findViewById(R.id.ad_marker);
		if (SystemManager.getInstance().getAdManager().getAdsEnabled()) {
			adView = SystemManager.getInstance().getAdManager().createAdView(this, adContainer);
			SystemManager.getInstance().getAdManager().showAd(adView, new WebViewAttachCallback(this, adContainer));
		}
	}

	/**
	 * Builds the page. Title, author, summary and link pass through htmlEncode, so feed text
	 * cannot add markup; for example, "A & B" becomes "A &amp; B". String.valueOf turns a null
	 * title or summary into the text "null".
	 */
	private static String entryPage(Entity entry) {
		StringBuilder page = new StringBuilder("<html><body><h2>");
		page.append(TextUtils.htmlEncode(String.valueOf(entry.getTitle()))).append("</h2><p>");
		if (!Strings.isEmpty(entry.getAuthorName())) {
			page.append(TextUtils.htmlEncode(entry.getAuthorName())).append(' ');
		}
		if (entry.getPubdate() != null) {
			page.append(DateFormats.shortDateFormat.format(entry.getPubdate()));
		}
		page.append("</p><p>").append(TextUtils.htmlEncode(String.valueOf(entry.getSummary()))).append("</p>");
		// Each media link appears only when its url is non-empty; the map link checks latitude
		// alone.
		if (!Strings.isNullOrEmpty(entry.getPlayableAudioUrl())) {
			page.append("<p><a href=\"playaudio://entry\">Play audio</a></p>");
		}
		if (!Strings.isNullOrEmpty(entry.getPlayableVideoUrl())) {
			page.append("<p><a href=\"playvideo://entry\">Play video</a></p>");
		}
		if (!Strings.isNullOrEmpty(entry.getGeoPointLat())) {
			page.append("<p><a href=\"showmap://entry\">Show map</a></p>");
		}
		page.append("<p><a href=\"").append(TextUtils.htmlEncode(entry.getUrl())).append("\">Open</a></p></body></html>");
		return page.toString();
	}

	/**
	 * Values are in the seek bar's own units; nothing is rescaled here.
	 */
	@Override
	protected void handleMessage(Message msg) {
		// 10001 is the playback position, 10002 the buffered amount.
		if (msg.what == 10001) {
			audioSeekBar.setProgress(msg.getData().getInt("progress"));
		} else if (msg.what == 10002) {
			// The buffered amount is shown as the bar's secondary progress.
			audioSeekBar.setSecondaryProgress(msg.getData().getInt("progress"));
		}
	}

	/**
	 * Visibility and flag change together, so audioBarVisible stays in step with the bar.
	 */
	final void showReadyAudioBar() {
		findViewById(R.id.audio_player).setVisibility(View.VISIBLE);
		audioBarVisible = true;
	}

	final void hideAudioBar() {
		findViewById(R.id.audio_player).setVisibility(View.GONE);
		audioBarVisible = false;
	}

	@Override
	protected void onDestroy() {
		// Playback that is running goes on in the service.
		if (audioPlayer != null) {
			// Called only when a client exists, that is, when the entry was found.
			audioPlayer.stop();
		}
		if (adView != null) {
			// The ad view is removed from its parent first, then destroyed if it is a WebView. The
			// field is then cleared so a second pass does nothing.
			if (adView.getParent() != null) {
				((ViewGroup) adView.getParent()).removeView(adView);
			}
			if (adView instanceof WebView) {
				((WebView) adView).destroy();
			}
			adView = null;
		}
		super.onDestroy();
	}
}
