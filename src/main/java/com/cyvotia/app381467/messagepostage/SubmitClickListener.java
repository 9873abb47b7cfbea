/*
 * Starts a post when submit is clicked: shows the progress dialog, then runs a MessageSubmitTask
 * with the current text and attachment, reporting to a MessageSubmitListener.
 */
package com.cyvotia.app381467.messagepostage;

import android.view.View;

import com.cyvotia.app381467.Listener;
import com.cyvotia.app381467.util.NetworkUtils;

final class SubmitClickListener implements View.OnClickListener {
	
	final MessagePostageActivity activity;
	
	SubmitClickListener(MessagePostageActivity messagePostageActivity) {	
		activity = messagePostageActivity;
	}
	
	@Override
	public final void onClick(View v) {
		Listener submissionListener = new MessageSubmitListener(this);
		activity.showDialog(MessagePostageActivity.DIALOG_ID_UPLOAD_PROGRESS);
		String messageText = activity.messageEditor.getText().toString();
		MessageSubmitTask task = new MessageSubmitTask(activity.url, messageText, activity.attachmentFile, submissionListener);
		// When the config allows untrusted SSL, the default client is swapped for NetworkUtils'
		// client before execute.
		if (activity.allowUntrustedSsl) {
			task.setHttpClient(NetworkUtils.createHttpClient());
		}
		task.execute();
	}
	
}
