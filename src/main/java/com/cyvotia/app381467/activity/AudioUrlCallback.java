/*
 * Handles the audio link in the web content by first showing the audio bar. Unless the player is
 * already playing the entry's own audio, it puts the bar into its loading state and starts a load.
 * When another source is playing, it is paused before the load.
 */
package com.cyvotia.app381467.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.cyvotia.app381467.R;
import com.cyvotia.app381467.navigation.UrlHandler;

final class AudioUrlCallback implements UrlHandler {

    private WebViewActivity activity;

    AudioUrlCallback(WebViewActivity activity) {

        this.activity = activity;
    }

    @Override
    public final void handle(String url) {

        this.activity.showReadyAudioBar();

        boolean audioPlaying = this.activity.audioPlayer.isPlaying();
        String source = this.activity.audioPlayer.getCurrentUrl();
        // The player holds another source than the entry's audio
        boolean reset = source == null || !this.activity.entry.getPlayableAudioUrl().equals(source);

        // Pauses the other source first so two streams never overlap.
        if (reset && audioPlaying) {
            this.activity.audioPlayer.pause();
        }

        // When the entry's audio is already playing, nothing is reloaded. In every other case the
        // spinner replaces both buttons until the player callbacks set them again.
        if (!audioPlaying || reset) {
            View audioBar = this.activity.findViewById(R.id.audio_player);

            ImageView play = (ImageView) audioBar.findViewById(R.id.audiobar_play);
            ImageView pause = (ImageView) audioBar.findViewById(R.id.audiobar_pause);
            ProgressBar spinner = (ProgressBar) audioBar.findViewById(R.id.audiobar_spinner);

            spinner.setVisibility(View.VISIBLE);
            play.setVisibility(View.GONE);
            pause.setVisibility(View.GONE);

            // Zeroes both the played and buffered marks so values from the earlier source are not
            // shown.
            this.activity.audioSeekBar.setProgress(0);
            this.activity.audioSeekBar.setSecondaryProgress(0);

            this.activity.audioPlayer.load();
        }
    }
}
