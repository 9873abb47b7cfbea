/*
 * Cancel listener for the player's loading dialog: cancelling it finishes the player activity, so
 * the user is not left on a screen with no playing video.
 */
package com.cyvotia.app381467.activity;

import android.content.DialogInterface;

/**
 * Cancelling the loading dialog closes the player.
 */
final class FinishOnCancelListener implements DialogInterface.OnCancelListener {
    private VideoViewActivityNew activity;

    FinishOnCancelListener(VideoViewActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        this.activity.finish();
    }
}
