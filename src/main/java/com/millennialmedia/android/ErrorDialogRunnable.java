/*
 * Runnable that builds and shows an "Error" alert with the stored message and a neutral OK button
 * handled by ErrorDialogButtonListener.
 */
package com.millennialmedia.android;

import android.app.AlertDialog;
import android.content.Context;
import android.view.WindowManager;

final class ErrorDialogRunnable implements Runnable {
    
    ErrorDialogRunnable(SdkConfig config, Context tempContext, String tempMessage) {
        owner = config;
        context = tempContext;
        message = tempMessage;
    }
    
    private SdkConfig owner;
    private String message;
    private Context context;
    
    public final void run() {
        try {
            AlertDialog myAlertDialog = new AlertDialog.Builder(context).create();
            myAlertDialog.setTitle("Error");
            myAlertDialog.setMessage(message);
            myAlertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new ErrorDialogButtonListener(this, myAlertDialog));
            myAlertDialog.show();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }
}
