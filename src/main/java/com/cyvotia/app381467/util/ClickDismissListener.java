package com.cyvotia.app381467.util;

import android.content.DialogInterface;

final class ClickDismissListener
    implements android.content.DialogInterface.OnClickListener
{

    ClickDismissListener()
    {
        marker = null;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
    }

    private Marker marker;
}
