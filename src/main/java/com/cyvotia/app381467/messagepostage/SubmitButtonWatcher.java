/*
 * Keeps the submit button enabled only while the message has non-blank text, matching
 * MessageSubmitTask's rejection of blank text.
 */
package com.cyvotia.app381467.messagepostage;

import android.text.Editable;
import android.text.TextWatcher;

final class SubmitButtonWatcher implements TextWatcher {
	
	private MessagePostageActivity activity;
	
	SubmitButtonWatcher(MessagePostageActivity messagePostageActivity) {
		activity = messagePostageActivity;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		String messageBody = s.toString();
		// For example, "  " trims to length 0 and disables the button, while " hi " enables it.
		if ((messageBody != null) && (messageBody.trim().length() != 0)) {
			activity.submitButton.setEnabled(true);
		} else {
			activity.submitButton.setEnabled(false);
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}
	
	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {}

}
