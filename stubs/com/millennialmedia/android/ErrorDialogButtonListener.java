/*
 * Stand-in for the Millennial Media ad SDK, which no registry serves: plain and inert, with only
 * the members that the app's own files of this package call.
 */
package com.millennialmedia.android;

import android.app.AlertDialog;
import android.content.DialogInterface;
final class ErrorDialogButtonListener implements DialogInterface.OnClickListener {
    private final AlertDialog dialog;

    ErrorDialogButtonListener(ErrorDialogRunnable owner, AlertDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(DialogInterface dialogInterface, int which) {
        dialog.dismiss();
    }
}
