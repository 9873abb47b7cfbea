/*
 * Converts dp to pixels by multiplying by the display density and truncating, so 3 dp at density
 * 1.5 gives 4. Zero is returned without reading the display metrics.
 */
package com.cyvotia.app381467.util;

import com.cyvotia.app381467.SystemManager;

public final class Dimens
{

    public Dimens()
    {
    }

    public static int dpToPx(int dp)
    {
        if(dp != 0)
            dp = (int)(dp * SystemManager.getInstance().getDisplayManager().getMetrics().density);
        return dp;
    }
}
