/*
 * Feeds video progress from a VideoProgressThread into the seek bar held by the prepared listener.
 * It also uses buffer updates to decide when playback starts. The seek bar is set directly, while
 * the start and buffering-message work is posted to the UI thread.
 */
package com.cyvotia.app381467.activity;

import android.widget.VideoView;

import com.cyvotia.app381467.manager.StoreModule;
import com.cyvotia.app381467.media.video.VideoProgressThread;

final class VideoBufferListener extends VideoProgressThread {

    final VideoPreparedListener holder;

    VideoBufferListener(VideoPreparedListener holder, VideoView videoView) {

        super(videoView);
        this.holder = holder;
    }

    @Override
    public final void onProgress(float percent) {

        int progress = (int) (this.holder.seekBar.getMax() * percent);
        this.holder.seekBar.setProgress(progress);
    }

    @Override
    public final void onBuffer(float percent) {

        StoreModule.getStore().info("Video buffer at " + percent);

        // Fires once, when not yet prepared and either the activity's bufferPercent is zero or
        // less or more than 10 is buffered. markPrepared runs first, so later updates skip this
        // branch.
        if (!this.holder.activity.prepared
            && (this.holder.activity.bufferPercent <= 0 || percent > 10)) {

            this.holder.activity.markPrepared();
            this.holder.activity.runOnUiThread(new PlaybackStartRunnable(this));
        } else {
            // Shows progress toward the 10 mark, so a buffer of 4 displays as 40.
            float displayPercent = percent / 10 * 100;
            this.holder.activity.runOnUiThread(new BufferingMessageRunnable(this, displayPercent));
        }

        // Here percent is on a 0 to 100 scale, unlike onProgress, which multiplies it directly.
        int progress = (int) (this.holder.seekBar.getMax() * (percent/100));
        this.holder.seekBar.setSecondaryProgress(progress);
    }
}
