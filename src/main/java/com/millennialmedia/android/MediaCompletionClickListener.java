/*
 * Dialog button handler that invokes the video view's completion listener with its media player,
 * so pressing the button ends things as finished playback would.
 */
package com.millennialmedia.android;

import android.content.DialogInterface;

final class MediaCompletionClickListener implements DialogInterface.OnClickListener {
    
    MediaCompletionClickListener(VideoErrorListener listener) {
    owner = listener;
    }
    
    private VideoErrorListener owner;
    
    public final void onClick(DialogInterface dialog, int which) {
    // Skipped when no completion listener is registered.
    if (owner.videoView.mOnCompletionListener != null) owner.videoView.mOnCompletionListener.onCompletion(owner.videoView.mMediaPlayer);
    }
}
