package com.cyvotia.app381467.util;

import com.cyvotia.app381467.SystemManager;

public final class Dimens
{

    public Dimens()
    {
    }

    public static int dpToPx(int i)
    {
        if(i != 0)
            i = (int)((float)i * SystemManager.getInstance().getDisplayManager().getMetrics().density);
        return i;
    }
}
