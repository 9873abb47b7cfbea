/*
 * Opens the image-source dialog when the attachment button is clicked; the activity builds that
 * dialog in onCreateDialog the first time it is shown.
 */
package com.cyvotia.app381467.messagepostage;

import android.view.View;

final class AttachmentClickListener implements View.OnClickListener {
	
	private MessagePostageActivity activity;

	AttachmentClickListener(MessagePostageActivity messagePostageActivity) {
		activity = messagePostageActivity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.showDialog(MessagePostageActivity.DIALOG_ID_CHOOSE_IMAGE);
	}
	
}
