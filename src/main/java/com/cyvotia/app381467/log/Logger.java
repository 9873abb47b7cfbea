/*
 * Abstract logging surface with debug, info, warn and error levels, where warn and error can also
 * take a Throwable; AndroidLogger implements it.
 */
package com.cyvotia.app381467.log;

public abstract class Logger
{
    public abstract boolean isDebugEnabled();
    public abstract void debug(String message);
    public abstract void warn(String message);
    public abstract void warnWithThrowable(String message, Throwable t);
    public abstract void info(String message);
    public abstract void error(String message);
    public abstract void errorWithThrowable(String message, Throwable t);
}
