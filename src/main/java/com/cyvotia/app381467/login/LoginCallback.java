package com.cyvotia.app381467.login;

import android.content.Intent;

import com.cyvotia.app381467.Listener;
import com.cyvotia.app381467.activity.MainActivity;

/**
 * Carries the LoginTask outcome back to the activity that owns the click listener.
 */
final class LoginCallback implements Listener {
	private LoginClickListener clickListener;

	LoginCallback(LoginClickListener clickListener) {
		this.clickListener = clickListener;
	}

	/**
	 * Replaces the login screen with MainActivity without any transition animation, so back does
	 * not return to login.
	 */
	public final void onFinish() {
		Intent intent = new Intent(clickListener.activity, MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		clickListener.activity.startActivity(intent);
		clickListener.activity.finish();
		clickListener.activity.overridePendingTransition(0, 0);
	}

	public final void onFailure(int outcomeCode) {
		// Only wrong credentials clear the password; other errors keep input for a retry.
		if (outcomeCode == 1) {
			this.clickListener.activity.passwordField.setText("");
		}

		this.clickListener.activity.errorCode = outcomeCode;

		// The progress dialog and any earlier error dialog are removed, and errorCode is set first
		// because the error dialog reads it when built.
		this.clickListener.activity.removeDialog(0);
		this.clickListener.activity.removeDialog(1);
		this.clickListener.activity.showDialog(1);
	}
}
