/*
 * Full-screen landscape video player for the "url" extra. onCreate sets up an audio player client,
 * a cancelable loading dialog and listeners for errors, preparation, completion, touches, the play
 * and back buttons and the seek bar. It then gives the video view the URI. The controls and
 * navigation bar fade out and in: showControls and hideControls track their state in
 * controlsVisible, and a daemon Timer runs a single pending ProgressTimerTask after hideDelayMs.
 * onDestroy tears down the timer, progress thread, playback and audio connection.
 */
package com.cyvotia.app381467.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.VideoView;

import com.cyvotia.app381467.R;
import com.cyvotia.app381467.SystemManager;
import com.cyvotia.app381467.media.audio.AudioPlayerClient;
import com.cyvotia.app381467.media.video.VideoProgressThread;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Timer;

public class VideoViewActivityNew extends BaseActivity {

	VideoView videoView;
	VideoProgressThread progressThread;
	AudioPlayerClient audioPlayer;
	
	private ProgressTimerTask hideTask;
	
	/** Sent when the activity is created */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Hardware volume keys adjust the music stream while this activity is in front.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		setContentView(R.layout.videoview);
		
		audioPlayer = new AudioPlayerClient();
		audioPlayer.initialize(this, null, null, null, null, new VideoPlaybackListener(this));

		// The "video.buffer.percent" setting replaces the field's initial value of 0.
		bufferPercent = SystemManager.getInstance().getConfigManager().getSettings().getFloat("video.buffer.percent");
		
		// Force landscape orientation
		setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

		// Make the activity full-screen, not showing the notification bar
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// translucent window format
		getWindow().setFormat(PixelFormat.TRANSLUCENT);

		SeekBar seekBar = (SeekBar) findViewById(R.id.video_progress);
		playButton = (ImageButton) findViewById(R.id.btn_video_play);
		Button backButton = (Button) findViewById(R.id.btn_video_back);

		Intent i = getIntent();
		String videoURI = i.getExtras().getString("url");

		Uri uri = Uri.parse(videoURI);
		ProgressDialog progressDialog;

		// The dialog is indeterminate and cancelable, and the same dialog is passed to the cancel,
		// error and prepared listeners.
		progressDialog = ProgressDialog.show(this, "", "Loading...", true, true);
		progressDialog.setOnCancelListener(new FinishOnCancelListener(this));

		videoView = (VideoView) findViewById(R.id.video_surface);
		videoView.setKeepScreenOn(true);
		videoView.setOnErrorListener(new VideoErrorListener(this, progressDialog));
		playButton.setOnClickListener(new PlayPauseClickListener(this));
		backButton.setOnClickListener(new BackClickListener(this));

		videoView.setOnPreparedListener(new VideoPreparedListener(this, seekBar, progressDialog));
		videoView.setOnCompletionListener(new PlaybackCompletionListener(this));
		videoView.setOnTouchListener(new ScreenTouchListener(this));

		// The URI is set last, after every video listener is in place.
		videoView.setVideoURI(uri);
		
		seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
	}

	@Override
	protected void onDestroy() {
		// Stops the hide timer, the progress thread, playback and the audio connection, each only if
		// created, so a partly built activity can still be destroyed.
		hideTimer.cancel();
		if (progressThread != null) {
			progressThread.stopUpdates();
		}
		if (videoView != null) {
			videoView.stopPlayback();
		}
		if(audioPlayer != null) {
			audioPlayer.disconnect();
		}
		// prepared is cleared so markPrepared can mark a fresh start.
		prepared = false;
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		
		if(videoView != null) {
			videoView.pause();
			// The icon switches to play so the button matches the paused video.
			playButton.setImageResource(R.drawable.play_icon);
		}
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		// On the first resume controlsVisible is already true, so showControls does nothing and
		// only the hide countdown starts.
		showControls();
		scheduleHide();
		super.onResume();
	}
	
	/** HANDLE SHOWING/HIDING SCREEN LAYOUT **/
	
	final NumberFormat percentFormat = new DecimalFormat("#0");
	/**
	 * True while the controls and navigation are shown; it starts true because the layout shows
	 * them.
	 */
	boolean controlsVisible = true;
	/**
	 * Timer(true) runs its tasks on a daemon thread; once cancelled in onDestroy, it accepts no
	 * further tasks.
	 */
	private final Timer hideTimer = new Timer(true);
	private final int hideDelayMs = 5000;

	boolean prepared = false;
	float bufferPercent = 0;
	ImageButton playButton = null;
	
	
	/**
	 * Called on the progress thread as playback is about to start, so it starts only once.
	 */
	final void markPrepared() {
		prepared = true;
	}

	final void cancelHideTask() {
		if (hideTask != null) {
			hideTask.cancel();
		}
	}

	final void scheduleHide() {
		// Cancelling the previous task first keeps one pending hide at a time, so each call
		// restarts the 5000 ms countdown.
		cancelHideTask();
		hideTask = new ProgressTimerTask(this);
		hideTimer.schedule(hideTask, hideDelayMs);
	}

	final void hideControls() {
		// The flag guard turns repeated calls into no-ops until showControls runs.
		if (controlsVisible) {
			View controls = findViewById(R.id.video_controls);
			View navigation = findViewById(R.id.video_navigation);

			fadeOutView(controls);
			fadeOutView(navigation);
			controlsVisible = false;
		}
	}

	final void showControls() {
		// The flag guard turns repeated calls into no-ops until hideControls runs.
		if (!controlsVisible) {
			View controls = findViewById(R.id.video_controls);
			View navigation = findViewById(R.id.video_navigation);

			fadeInView(controls);
			fadeInView(navigation);
			controlsVisible = true;
		}	
	}
	
	private final void fadeInView(View v) {
		// Moves the view to the front of its parent so it draws over its siblings, such as the
		// video surface.
		v.getParent().bringChildToFront(v);
		Animation fadeIn = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
		fadeIn.reset();
		fadeIn.setAnimationListener(new VisibleOnStartListener(this, v));
		// setFillAfter keeps the end state once the animation finishes, so a faded-in view stays
		// opaque.
		fadeIn.setFillAfter(true);
		v.startAnimation(fadeIn);
	}
	
	final void fadeOutView(View v) {
		// A new Animation is loaded for each fade, so each listener is tied to its own view.
		Animation fadeOut = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
		fadeOut.reset();
		fadeOut.setAnimationListener(new FadeOutListener(this, v));
		// Fill-after keeps a faded-out view transparent after the animation ends.
		fadeOut.setFillAfter(true);
		v.startAnimation(fadeOut);
	}
	
}
