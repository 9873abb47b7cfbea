/*
 * Lifecycle contract for app components. It covers start, prepare, a load that can fail with I/O,
 * reflection or JSON errors, save, pause and resume, plus a running check.
 */
package com.cyvotia.app381467.manager;

import android.content.Context;

import java.io.IOException;

import org.json.JSONException;

public interface ComponentLifecycle {
    public void start(Context context);

    public boolean isRunning();

    public void prepare(Context context);

    public void load(Context context) throws IOException, ClassNotFoundException, IllegalAccessException, InstantiationException, JSONException;

    public void save(Context context) throws IOException;

    public void pause(Context context);

    public void resume(Context context);
}
