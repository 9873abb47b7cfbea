package com.cyvotia.app381467;

public interface Listener
{

    public abstract void onFailure(int errorCode);

    public abstract void onFinish();
}
