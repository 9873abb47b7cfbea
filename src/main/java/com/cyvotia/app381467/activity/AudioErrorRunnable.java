/*
 * Runs on the UI thread after a playback error. It hides the spinner held by the shared listener,
 * then shows an error dialog with the audio error message from resources.
 */
package com.cyvotia.app381467.activity;

import android.view.View;

import com.cyvotia.app381467.R;
import com.cyvotia.app381467.util.ErrorDialogs;

final class AudioErrorRunnable implements Runnable {

    private AudioPlaybackListener views;

    AudioErrorRunnable(AudioPlaybackListener views) {

        this.views = views;
    }

    @Override
    public final void run() {

        this.views.progressBar.setVisibility(View.GONE);

        ErrorDialogs.showError(
            this.views.activity,
            this.views.activity.getText(R.string.audio_error_message)
        );
    }
}
