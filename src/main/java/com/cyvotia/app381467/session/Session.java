/*
 * A persistable usage session with start and end times, stored under a key that SessionFileFilter
 * later matches. toMap writes the times into a map as strings for storage, and restore reads them
 * back, defaulting to -1.
 */
package com.cyvotia.app381467.session;

import android.content.Context;

import com.cyvotia.app381467.cache.store.InternalStoragePersistable;

import java.io.IOException;

import java.util.HashMap;
import java.util.Map;

public class Session extends InternalStoragePersistable {

	/** timestamp in millis when the session started */
	private long startTimeMS = -1;

	/**
	 * Stays -1 unless restore reads a stored value; no method here sets it.
	 */
	private long endTimeMS = -1;
	
	private final Map properties = new HashMap();
	
	public Session() {
		// The "session_" prefix is what SessionFileFilter looks for when it lists stored sessions.
		super("session_" + System.currentTimeMillis());
		
	}

	public Session(String key) {
		super(key);
	}

	@Override
	public final Map toMap() {
		// The same properties map is updated and returned on each call, so the latest times
		// overwrite the earlier ones.
		properties.put("startTimeMS", String.valueOf(startTimeMS));
		properties.put("endTimeMS", String.valueOf(endTimeMS));
		return properties;
	}

	@Override
	public final void restore(Map m) {
		// A missing key gives -1, while a non-numeric string makes Long.parseLong throw
		// NumberFormatException.
		startTimeMS = m.get("startTimeMS") == null ? -1 : Long.parseLong((String)m.get("startTimeMS"));
		endTimeMS = m.get("endTimeMS") == null ? -1 : Long.parseLong((String)m.get("endTimeMS"));
	}

	public final long getStartTimeMS() {
		return startTimeMS;
	}
	
	/**
	 * Stores the session in its file, which the sender deletes once the session is sent.
	 */
	public final void initialize(Context context) throws IOException {
		writeToStream(context);
	}

	public final void start() {
		this.startTimeMS = System.currentTimeMillis();
	}
}
