/*
 * Gives the success and failure dialogs their one closing button, since the back key can't cancel
 * those dialogs.
 */
package com.cyvotia.app381467.messagepostage;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
	
	private MessagePostageActivity activity;
	
	DismissClickListener(MessagePostageActivity messagePostageActivity) {
		activity = messagePostageActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
	
}
