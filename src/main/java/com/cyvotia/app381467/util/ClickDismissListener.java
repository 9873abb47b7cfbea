/*
 * A dialog button listener that dismisses the dialog it was clicked in; ErrorDialogs uses it for
 * its OK button.
 */
package com.cyvotia.app381467.util;

import android.content.DialogInterface;

final class ClickDismissListener
    implements DialogInterface.OnClickListener
{

    ClickDismissListener()
    {
        marker = null;
    }

    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }

    private Marker marker;
}
