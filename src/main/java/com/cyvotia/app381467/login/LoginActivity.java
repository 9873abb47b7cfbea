/*
 * Login screen for a server URL supplied through the intent or restored state. The username and
 * password fields share one watcher that turns the submit button on or off. The button starts a
 * LoginTask through LoginClickListener. Dialog 0 is the progress spinner, and dialog 1 is the
 * error alert, whose text depends on errorCode.
 */
package com.cyvotia.app381467.login;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.cyvotia.app381467.R;
import com.cyvotia.app381467.SystemManager;
import com.cyvotia.app381467.activity.BaseActivity;

import java.security.InvalidParameterException;

public class LoginActivity extends BaseActivity {

	/**
	 * These fields are package-private so the watcher, click listener and callback classes in this
	 * package can reach them.
	 */
	EditText usernameField;
	EditText passwordField;
	Button submitButton;
	/**
	 * Set by LoginCallback just before dialog 1 is shown. The values are 1 for bad credentials, 2
	 * for a server error, 3 for an SSL failure and 4 for a network failure.
	 */
	int errorCode;
	String url;
	boolean allowUntrustedSsl;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// On a fresh start the URL must come from the intent extra, and on recreation it comes
		// from the bundle written in onSaveInstanceState.
		if (savedInstanceState == null) {
			Intent data = getIntent();
			if (data.hasExtra("com.cyvotia.app381467.UiExtra.URL")) {
				this.url = data.getStringExtra("com.cyvotia.app381467.UiExtra.URL");
			} else {
				throw new InvalidParameterException();
			}
		} else {
			this.url = savedInstanceState.getString("com.cyvotia.app381467.UiExtra.URL");
		}
		// Both paths reject a null or whitespace-only URL, since LoginTask would refuse it anyway.
		if (this.url == null || this.url.trim().length() == 0) {
			throw new InvalidParameterException();
		}

		// Read once here. LoginClickListener uses it to pick the HTTP client for each attempt.
		this.allowUntrustedSsl = SystemManager.getInstance().getConfigManager().getConfig().getAllowUntrustedSsl();

		setContentView(R.layout.login_activity);

		this.usernameField = (EditText)this.findViewById(R.id.login_activity_username_field);
		this.passwordField = (EditText)this.findViewById(R.id.login_activity_password_field);
		this.submitButton = (Button)this.findViewById(R.id.login_activity_submission_button);

		// One watcher on both fields, so editing either one re-checks both.
		UsernameWatcher watcher = new UsernameWatcher(this);
		this.usernameField.addTextChangedListener(watcher);
		this.passwordField.addTextChangedListener(watcher);

		this.submitButton.setOnClickListener(new LoginClickListener(this));
	}

	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved under the same key as the intent extra, so the restored branch of onCreate finds
		// it.
		outState.putString("com.cyvotia.app381467.UiExtra.URL", this.url);
	}

	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;

		switch (id) {
			case 0:
				ProgressDialog progressDialog = new ProgressDialog(this);
				progressDialog.setMessage(getString(R.string.login_activity_progress_dialog_notification));
				// It cannot be cancelled, so the user waits until LoginCallback removes it.
				progressDialog.setCancelable(false);
				progressDialog.setIndeterminate(true);
				dialog = progressDialog;
				break;
			case 1:
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setCancelable(false);
				String message;
				// For example, errorCode 3 gives the secure-connection message, while 0 or any
				// unknown value falls to the general message.
				switch (this.errorCode) {
					case 1:
						message = getString(R.string.login_activity_invalid_credentials_error_notification);
						break;
					case 2:
						message = getString(R.string.login_activity_server_error_notification);
						break;
					case 3:
						message = getString(R.string.login_activity_secure_connection_error_notification);
						break;
					case 4:
						message = getString(R.string.login_activity_network_error_notification);
						break;
					default:
						message = getString(R.string.login_activity_general_error_notification);
						break;
				}

				builder.setMessage(message).setNeutralButton(getString(R.string.outcome_dialog_single_button_caption), new DismissListener(this));

				dialog = builder.create();
				break;
			default:
				dialog = null;
				break;
		}

		return dialog;
	}
}
