/*
 * On load, restores queued sessions, queues a newly started session and starts a daemon
 * SessionSender thread to send them. The sender reads sessionStore and transport straight from
 * this module, so both are set before it starts; onStop shuts the thread down.
 */
package com.cyvotia.app381467.manager;

import android.content.Context;

import com.cyvotia.app381467.session.Session;
import com.cyvotia.app381467.session.SessionQueue;
import com.cyvotia.app381467.session.Sendable;
import com.cyvotia.app381467.session.upload.SessionUploader;

import java.io.IOException;

public final class SessionModule
	extends BaseModule {
	SessionQueue sessionStore = null;
	Sendable transport = null;
	private SessionSender sender = null;

	public SessionModule()
	{
	}

	@Override
	protected final boolean onLoad( Context context )
		throws IOException {
		this.sessionStore = new SessionQueue();
		this.sessionStore.loadStoredSessions( context );
		SessionUploader sessionUploader = new SessionUploader();
		sessionUploader.buildUrl();
		this.transport = sessionUploader;
		// A reload shuts down the previous sender so only one thread drains the queue.
		if ( this.sender != null )
		{
			sender.shutdown();
		}
		this.sender = new SessionSender( this, context );
		this.sender.setDaemon( true );
		this.sender.start();
		Session currentSession = new Session();
		currentSession.start();
		currentSession.initialize( context );
		this.sessionStore.enqueue( currentSession );
		// Wakes the sender in case it is already waiting on an empty queue.
		this.sender.wake();
		return true;
	}

	@Override
	protected final void onStop( Context context )
	{
		if ( this.sender != null )
		{
			this.sender.shutdown();
			this.sender = null;
		}
	}
}
