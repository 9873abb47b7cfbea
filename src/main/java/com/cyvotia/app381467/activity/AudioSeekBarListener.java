/*
 * Turns a finished seek bar drag into a seek on the activity's audio player. It also sets and
 * clears the activity's seeking flag, which AudioPlaybackListener reads to skip position updates
 * during a drag. Both actions happen only while the audio bar is visible.
 */
package com.cyvotia.app381467.activity;

import android.widget.SeekBar;

import com.cyvotia.app381467.manager.StoreModule;

final class AudioSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    private WebViewActivity activity;

    AudioSeekBarListener(WebViewActivity activity) {

        this.activity = activity;
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {

        if (this.activity.audioBarVisible) {
            StoreModule.getStore().info("Seek bar is at " + seekBar.getProgress());

            // The buffered amount is compared on a 0 to 100 scale. With progress 600 of 1000 and
            // 40 buffered, 60 exceeds 40, so percent is cut to 0.4.
            float percent = ((float) seekBar.getProgress() / seekBar.getMax());
            // Do not seek past what has been buffered
            if ((int) (percent * 100) > this.activity.audioPlayer.getBuffered()) {
                percent = this.activity.audioPlayer.getBuffered() / 100.0F;
            }

            int seek = (int) (percent * this.activity.audioPlayer.getDuration());

            StoreModule.getStore().info("MediaPlayer seeking to " + seek);

            this.activity.audioPlayer.seek(seek);

            // Clears the flag set on touch start so position updates resume.
            this.activity.seeking = false;
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {

        if (this.activity.audioBarVisible) {
            this.activity.seeking = true;
        }
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }
}
