/*
 * Button listener for the login error dialog that closes the dialog.
 */
package com.cyvotia.app381467.login;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnClickListener {

	private LoginActivity activity;

	DismissListener(LoginActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
