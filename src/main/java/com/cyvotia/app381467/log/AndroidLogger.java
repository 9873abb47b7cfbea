/*
 * Sends log messages to Android's log under the tag "MobileKit", checking each call against a
 * numeric level.
 */
package com.cyvotia.app381467.log;

import android.util.Log;

public final class AndroidLogger extends Logger
{
    // 1 = debug, 2 = info, 3 = warn, 4 = error
    private int level = 1;

    @Override
    public final boolean isDebugEnabled()
    {
        return level <= 1;
    }

    @Override
    public final void debug(String message)
    {
        if (level <= 1) Log.d("MobileKit", message);
    }

    @Override
    public final void error(String message)
    {
        if (level <= 4) Log.e("MobileKit", message);
    }
    
    @Override
    public final void errorWithThrowable(String message, Throwable t)
    {
        if (level <= 4) Log.e("MobileKit", message, t);
    }
    
    @Override
    public final void info(String message)
    {
        if (level <= 2) Log.i("MobileKit", message);
    }

    @Override
    public final void warn(String message)
    {
        if (level <= 3) Log.w("MobileKit", message);
    }
    
    @Override
    public final void warnWithThrowable(String message, Throwable t)
    {
        if (level <= 3) Log.w("MobileKit", message, t);
    }
    
    /**
     * level is assigned only here and at its declaration, both times to 1, so every method in this
     * class logs and isDebugEnabled is always true.
     */
    public final void resetLevel()
    {
        level = 1;
    }
}
