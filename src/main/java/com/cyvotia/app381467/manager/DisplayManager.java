/*
 * Captures the default display's metrics and the context's resources on load, so other code can
 * reach them without a Context; ImageCacheRef uses them to build drawables. Both stay null until
 * onLoad runs.
 */
package com.cyvotia.app381467.manager;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public final class DisplayManager extends BaseModule {

    private DisplayMetrics metrics;
    private Resources resources;

    @Override
    protected final boolean onLoad(Context context) {
        metrics = new DisplayMetrics();
        ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(this.metrics);
        resources = context.getResources();
        return true;
    }

    public final DisplayMetrics getMetrics() {
        return metrics;
    }

    public final Resources getResources() {
        return this.resources;
    }
}
