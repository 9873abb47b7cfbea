/*
 * Robolectric tests of opening a home feed entry and following its links. They cover the entry
 * page and outside links, audio through AudioService with pause, seek and a notification, the
 * audio error dialog, the video player, and the map with address lookup. openEntry binds an
 * AudioService instance by hand, launches the app and taps a feed row. follow then drives the
 * entry's WebViewClient directly, as a link tap would.
 */
package com.cyvotia.app381467.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.VideoView;

import com.cyvotia.app381467.AppTestSupport;
import com.cyvotia.app381467.R;
import com.cyvotia.app381467.media.audio.AudioService;
import com.google.android.maps.MapView;
import com.google.android.maps.OverlayItem;
import com.google.android.maps.ItemizedOverlay;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class EntryMediaTest extends AppTestSupport {

    /**
     * Base URL of the local server; the expected feed, entry and media URLs are built on it.
     */
    static final String HOST = "http://127.0.0.1:8467/";

    /**
     * Holds the service from the latest openEntry, so tests can call its media listener methods
     * and read its player.
     */
    private AudioService service;

    /** Opens the entry of the given home feed row, as a tap on that row does. */
    private WebViewActivity openEntry(int row) {
        ServiceController<AudioService> controller = Robolectric.buildService(AudioService.class).create();
        service = controller.get();
        // Robolectric does not run real services on bindService, so this instance's onBind binder
        // is registered as the answer for AudioService.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AudioService.class),
            service.onBind(new Intent(app, AudioService.class)));
        MainActivity main = launchMain();
        ListView list = (ListView) main.findViewById(R.id.feedview);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        // The row index doubles as position and id; nextActivity fails unless the tap starts
        // WebViewActivity.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        return nextActivity(WebViewActivity.class);
    }

    private static String page(WebViewActivity entry) {
        // Entry pages are loaded as data with a base URL, so the last such call holds the rendered
        // HTML.
        return shadowOf((WebView) entry.findViewById(R.id.entry_webview)).getLastLoadDataWithBaseURL().data;
    }

    private static void follow(WebViewActivity entry, String url) {
        WebView view = (WebView) entry.findViewById(R.id.entry_webview);
        // Calls shouldOverrideUrlLoading directly, the same path a tapped link takes.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, url);
    }

    @Test
    public void rowTapShowsTheEntryWithItsLinks() throws Exception {
        WebViewActivity entry = openEntry(0);
        assertEquals(HOST + "news.rss", entry.getIntent().getStringExtra("url"));
        assertEquals(HOST + "news/festival", entry.getIntent().getStringExtra("entry_url"));
        String page = page(entry);
        assertTrue(page.contains("Harbour festival opens"));
        assertTrue(page.contains("Ann Editor"));
        // Row 0 offers only an audio link; rows 1 and 2 are used for the video and map links.
        assertTrue(page.contains("playaudio://"));
        assertFalse(page.contains("playvideo://"));
        assertFalse(page.contains("showmap://"));

        // A fake browser answering ACTION_VIEW for http lets an outside link resolve. Following
        // the entry's own web address must therefore start that view intent.
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, filter);
        follow(entry, HOST + "news/festival");
        Intent outside = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals(Uri.parse(HOST + "news/festival"), outside.getData());
    }

    @Test
    public void audioLinkPlaysPausesSeeksWithinTheBufferAndNotifies() {
        // Registers the audio URL as playable media, 100000 ms long and ready after a 10 ms
        // preparation delay. The error test registers none and expects playback to fail.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(HOST + "episode.wav")),
            new ShadowMediaPlayer.MediaInfo(100000, 10));
        WebViewActivity entry = openEntry(0);
        // One idle pass runs pending main-looper work before the link is followed.
        idleUntil(() -> true);
        follow(entry, "playaudio://entry");
        assertEquals(View.VISIBLE, entry.findViewById(R.id.audio_player).getVisibility());
        idleUntil(() -> entry.audioPlayer.isPlaying());
        idleUntil(() -> entry.findViewById(R.id.audiobar_pause).getVisibility() == View.VISIBLE);

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The playback notification's content intent must reopen the app through
        // FeedLaunchActivity.
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        Intent reopen = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(FeedLaunchActivity.class.getName(), reopen.getComponent().getClassName());

        // Reports 30% buffered, then drags the bar to 80, past the buffer. For the 100000 ms track
        // the player must land between 30000 and 35000 ms, so the seek stops near the buffered 30%
        // instead of reaching 80%.
        service.onBufferingUpdate(null, 30);
        SeekBar bar = entry.audioSeekBar;
        idleUntil(() -> bar.getSecondaryProgress() >= 30);
        bar.setProgress(80);
        SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
        // Start then stop tracking stands for one finished drag of the bar.
        listener.onStartTrackingTouch(bar);
        listener.onStopTrackingTouch(bar);
        idleUntil(() -> playerOf(service).getCurrentPosition() >= 30000);
        assertTrue(playerOf(service).getCurrentPosition() < 35000);

        // Pausing must stop the player and swap the pause button for play.
        entry.findViewById(R.id.audiobar_pause).performClick();
        idleUntil(() -> !entry.audioPlayer.isPlaying());
        idleUntil(() -> entry.findViewById(R.id.audiobar_play).getVisibility() == View.VISIBLE
            && entry.findViewById(R.id.audiobar_pause).getVisibility() == View.GONE);

        // The loop skips any other started activities until WebViewActivity appears, failing after
        // 15 s; its extras must name the same entry and feed.
        Robolectric.buildActivity(FeedLaunchActivity.class, reopen).setup();
        Intent shown = null;
        long end = System.currentTimeMillis() + 15000;
        while (shown == null || !shown.getComponent().getClassName().equals(WebViewActivity.class.getName())) {
            assertTrue(System.currentTimeMillis() < end);
            idleUntil(() -> true);
            shown = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(HOST + "news/festival", shown.getStringExtra("entry_url"));
        assertEquals(HOST + "news.rss", shown.getStringExtra("url"));
    }

    @Test
    public void audioThatCannotPlayShowsTheAudioError() {
        // No media info is registered here, so playback fails; the error dialog must show, with
        // the loading spinner hidden.
        WebViewActivity entry = openEntry(0);
        idleUntil(() -> true);
        follow(entry, "playaudio://entry");
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("The audio could not be played", shadowOf(dialog).getMessage().toString());
        assertEquals(View.GONE, entry.findViewById(R.id.audiobar_spinner).getVisibility());
    }

    @Test
    public void videoLinkOpensThePlayerWithPlayPauseAndBack() throws Exception {
        WebViewActivity entry = openEntry(1);
        assertTrue(page(entry).contains("playvideo://"));
        // The video link must start the player with the entry's council.mp4 URL.
        follow(entry, "playvideo://entry");
        Intent video = shadowOf(app).getNextStartedActivity();
        assertEquals(HOST + "council.mp4", video.getStringExtra("url"));

        ActivityController<VideoViewActivityNew> controller = Robolectric.buildActivity(VideoViewActivityNew.class, video).setup();
        VideoViewActivityNew player = controller.get();
        VideoView surface = (VideoView) player.findViewById(R.id.video_surface);
        // The shadow VideoView never prepares on its own, so onPrepared is fired by hand; the play
        // button then toggles between start and pause.
        shadowOf(surface).getOnPreparedListener().onPrepared(null);
        player.findViewById(R.id.btn_video_play).performClick();
        assertEquals(ShadowVideoView.START, shadowOf(surface).getCurrentVideoState());
        player.findViewById(R.id.btn_video_play).performClick();
        assertEquals(ShadowVideoView.PAUSE, shadowOf(surface).getCurrentVideoState());

        // Back finishes the player, and after destroy its progress thread must stop within the 2 s
        // join.
        player.findViewById(R.id.btn_video_back).performClick();
        assertTrue(player.isFinishing());
        controller.pause().stop().destroy();
        player.progressThread.join(2000);
        assertFalse(player.progressThread.isAlive());
    }

    /**
     * Reads AudioService's private player field by reflection to check the position after a seek.
     */
    private static android.media.MediaPlayer playerOf(AudioService service) {
        try {
            java.lang.reflect.Field field = AudioService.class.getDeclaredField("player");
            field.setAccessible(true);
            return (android.media.MediaPlayer) field.get(service);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A geocoder that names the point it is asked about. */
    @Implements(Geocoder.class)
    public static class PointGeocoder {
        /**
         * Returns one address whose line carries the asked coordinates and whose locality is
         * Hamburg, so the geo query can be predicted.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            Address address = new Address(Locale.US);
            address.setAddressLine(0, "Pier " + latitude + " " + longitude);
            address.setLocality("Hamburg");
            return Collections.singletonList(address);
        }
    }

    @Test
    @Config(shadows = PointGeocoder.class)
    public void mapLinkCentresTheMarkerAndFindsTheAddress() {
        WebViewActivity entry = openEntry(2);
        assertTrue(page(entry).contains("showmap://"));
        follow(entry, "showmap://entry");
        Intent map = shadowOf(app).getNextStartedActivity();
        MapViewActivity activity = Robolectric.buildActivity(MapViewActivity.class, map).setup().get();
        MapView view = (MapView) activity.findViewById(R.id.feed_map_view);
        // E6 values are degrees times a million: 53546100 is 53.5461 and 9966100 is 9.9661, the
        // numbers the geocoder then echoes.
        OverlayItem marker = ((ItemizedOverlay<OverlayItem>) view.getOverlays().get(0)).getItem(0);
        assertEquals(53546100, marker.getPoint().getLatitudeE6());
        assertEquals(9966100, marker.getPoint().getLongitudeE6());
        assertEquals("Lighthouse walk", marker.getTitle());
        // The map must be centred on the marker.
        assertEquals(marker.getPoint(), view.getMapCenter());

        shadowOf(activity).clickMenuItem(R.id.mnu_find_address);
        Intent geo = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, geo.getAction());
        // The query joins the address line and the locality with a space: "Pier 53.5461 9.9661"
        // followed by "Hamburg".
        assertEquals(Uri.parse("geo:0,0?q=Pier 53.5461 9.9661 Hamburg"), geo.getData());
    }
}
