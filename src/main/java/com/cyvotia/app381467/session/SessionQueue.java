package com.cyvotia.app381467.session;

import android.content.Context;

import com.cyvotia.app381467.error.ErrorReporter;

import java.io.File;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class SessionQueue {

	/** thread-safe queue of sessions to send to the server */
	private Queue sessions;
	
	public SessionQueue() {
		sessions = new ConcurrentLinkedQueue();
	}
	
	/**
	 * Adds a {@link Session} to the queue.
	 */
	public final synchronized void enqueue(Session session) {		
		// The synchronized methods here are not needed by the queue itself, which is already
		// concurrent; isEmpty reads it without the lock.
		sessions.add(session);
	}

	/**
	 * Removes a {@link Session} from the queue.
	 */
	public final synchronized Session dequeue() {
		return (Session)sessions.poll();
	}

	public final synchronized void loadStoredSessions(Context context) {	
		// listFiles returns null when the directory cannot be read, hence the check.
		File[] files = context.getFilesDir().listFiles(new SessionFileFilter());
		
		if (files != null) {
			for (File f : files) {
				try {
					Session s = new Session(f.getName());
					s.readFromStream(context);
					// A file that cannot be read is reported and skipped, so the other sessions
					// still load.
					sessions.add(s);
				}
				catch(Exception e) {
					ErrorReporter.report(e);
				}
			}
		}
	}
	
	public final boolean isEmpty() {
		return sessions.isEmpty();
	}
	
}
