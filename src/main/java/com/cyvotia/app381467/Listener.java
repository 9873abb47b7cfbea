package com.cyvotia.app381467;

public interface Listener
{

    public abstract void onStep(int i);

    public abstract void onFinish();
}
