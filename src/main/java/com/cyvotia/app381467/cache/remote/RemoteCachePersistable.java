/*
 * A cache item keyed and named on disk by its URL, whose data comes from subclass hooks checkLocal
 * and loadFromProvider. load checks the local copy first and goes to the network only for the
 * local statuses tested there. When not connected, loadFromNetwork returns 268439824 without
 * calling the provider. toMap and restore carry result, url and the last network load time as
 * strings, while the attempt count lives only in memory.
 */
package com.cyvotia.app381467.cache.remote;

import android.content.Context;

import com.cyvotia.app381467.SystemManager;
import com.cyvotia.app381467.cache.loader.Loadable;
import com.cyvotia.app381467.cache.store.AndroidCachePersistable;
import com.cyvotia.app381467.callback.ResultCallback;
import com.cyvotia.app381467.manager.NetworkState;
import com.cyvotia.app381467.manager.StoreModule;
import com.cyvotia.app381467.transfer.Request;
import com.cyvotia.app381467.util.Md5Hasher;

import java.util.HashMap;
import java.util.Map;

public abstract class RemoteCachePersistable extends AndroidCachePersistable implements Loadable, Request {

    protected String url;
    private int result = 17895697;
    private int attempts = 0;
    /**
     * Stays -1 until a network load succeeds, and is persisted through toMap.
     */
    private long lastLoadedTime = -1L;

    @Override
    public  final Comparable getKey() {
        return url;
    }

    @Override
    public final String getUrl() {
        return url;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    @Override
    public final int getResult() {
        return result;
    }

    @Override
    public final void setResult(final int result) {
        this.result = result;
    }

    @Override
    public final String getFileName() {
        return Md5Hasher.md5Hex(url);
    }

    @Override
    public final void restore(Map map) {
        // All three keys must be present, since parsing a missing result or time throws
        // NumberFormatException.
        result = Integer.parseInt((String)map.get("result"));
        lastLoadedTime = Long.parseLong((String)map.get("lastTimeLoadedFromProvider"));
        this.url = (String)map.get("url");
    }

    @Override
    public final Map toMap() {

        Map returnValue = new HashMap();

        returnValue.put("result", String.valueOf(result));
        returnValue.put("url", url);
        returnValue.put("lastTimeLoadedFromProvider", String.valueOf(lastLoadedTime));

        return returnValue;

    }

    @Override
    public final int load(Context context, ResultCallback listener) {

        // Get the status of the local file
        int status = checkLocal(context);

        // Check the status of whatever happened to find the local copy
        if ((status & 0x11000000) == 268435456) {

            // Taken when, of the bits 0x11000000, only 0x10000000 is set in the local status, as
            // for 0x10000001. The time moves only if the network status keeps 0x01000000 alone of
            // those bits.
            status = loadFromNetwork(context, listener);
            if ((status & 0x11000000) == 16777216) {
                lastLoadedTime = System.currentTimeMillis();
            }

        } else if (status == 256) {

            StoreModule.getStore().info(url + " has expired, force load from provider...");

            // Only a finished load replaces the local status
            int remoteStatus = loadFromNetwork(context, listener);
            // A failed or offline refresh leaves the status at 256.
            if ((remoteStatus & 0x11000000) == 16777216) {
                lastLoadedTime = System.currentTimeMillis();
                status = remoteStatus;
            }

        }

        return status;

    }

    private int loadFromNetwork(Context context, ResultCallback listener) {

        int status;

        // If connected, load from the provider
        if (SystemManager.getInstance().getNetworkStateManager().getState().equals(NetworkState.CONNECTED)) {
            status = loadFromProvider(context, listener);
        } else {
            status = 268439824;
        }

        return status;

    }

    /**
     * Returns true without reading the file, so exists() is always true for these items.
     */
    @Override
    public final boolean readFromStream(Context context) {
        return true;
    }

    @Override
    public final int getAttempts() {
        return attempts;
    }

    @Override
    public final void incrementAttempts() {
        attempts++;
    }

    protected abstract int loadFromProvider(Context context, ResultCallback listener);

    protected abstract int checkLocal(Context context);
}
