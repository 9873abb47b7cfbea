/*
 * Applies a finished MessageSubmitTask's outcome to the activity, reached through the click
 * listener that started the task.
 */
package com.cyvotia.app381467.messagepostage;

import android.view.View;

import com.cyvotia.app381467.Listener;

final class MessageSubmitListener implements Listener {
	
	private SubmitClickListener clickListener;
	
	MessageSubmitListener(SubmitClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public final void onFinish() {
		clickListener.activity.removeDialog(MessagePostageActivity.DIALOG_ID_UPLOAD_PROGRESS);
		clickListener.activity.showDialog(MessagePostageActivity.DIALOG_ID_SUCCESS);
		// Clearing the text fires SubmitButtonWatcher, which disables the submit button until new
		// text is typed; the attachment is dropped as well.
		clickListener.activity.messageEditor.setText("");
		clickListener.activity.attachmentFile = null;
		clickListener.activity.attachmentIndicator.setVisibility(View.GONE);
	}

	@Override
	public final void onFailure(int errorCode) {
		// Set before showDialog because onCreateDialog reads it; for example, 4 selects the
		// missing-picture notice.
		clickListener.activity.errorCode = errorCode;
		clickListener.activity.removeDialog(MessagePostageActivity.DIALOG_ID_UPLOAD_PROGRESS);
		clickListener.activity.showDialog(MessagePostageActivity.DIALOG_ID_FAILED);
	}

}
