/*
 * Shows a modal error alert with a fixed title, an icon and an OK button that dismisses it.
 */
package com.cyvotia.app381467.util;

import android.app.AlertDialog;
import android.content.Context;

import com.cyvotia.app381467.R;
import com.cyvotia.app381467.error.ErrorReporter;

public final class ErrorDialogs
{

    public ErrorDialogs()
    {
    }

    /**
     * setCancelable(false) means only OK closes the dialog; any exception while building or
     * showing it is passed to ErrorReporter instead of being thrown.
     */
    public static final void showError(Context context, CharSequence message)
    {
        try
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(message).setTitle("Error").setIcon(R.drawable.error).setCancelable(false).setPositiveButton("OK", new ClickDismissListener());
            builder.create().show();
        }
        catch(Exception exception)
        {
            ErrorReporter.report(exception);
        }
    }
}
