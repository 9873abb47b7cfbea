/*
 * A callback interface that reports either a failure, carrying an integer error code, or a finish.
 */
package com.cyvotia.app381467;

public interface Listener
{

    public void onFailure(int errorCode);

    public void onFinish();
}
