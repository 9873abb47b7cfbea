/*
 * Handles a press of the login button. It shows the progress dialog, reads the current username
 * and password, and starts a background LoginTask whose LoginCallback reacts to the outcome.
 */
package com.cyvotia.app381467.login;

import android.view.View;

import com.cyvotia.app381467.Listener;
import com.cyvotia.app381467.util.NetworkUtils;

final class LoginClickListener implements View.OnClickListener {

	final LoginActivity activity;

	LoginClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Listener callback = new LoginCallback(this);
		// The progress dialog goes up before the task starts, and LoginCallback.onFailure removes
		// it.
		this.activity.showDialog(0);

		String username = this.activity.usernameField.getText().toString();
		String password = this.activity.passwordField.getText().toString();
		// The task constructor rejects blank values, which UsernameWatcher prevents by keeping the
		// button disabled until both fields are filled.
		LoginTask task = new LoginTask(this.activity.url, username, password, callback);

		if (this.activity.allowUntrustedSsl) {
			// Must run before execute, because the background thread uses whichever client is set
			// at that time.
			task.setHttpClient(NetworkUtils.createHttpClient());
		}

		task.execute(new Void[0]);
	}
}
