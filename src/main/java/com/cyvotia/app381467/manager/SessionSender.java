package com.cyvotia.app381467.manager;

import android.content.Context;

import com.cyvotia.app381467.error.ErrorReporter;
import com.cyvotia.app381467.session.Session;

import java.io.File;

/**
 * Background thread uploading queued sessions and deleting each file once it is sent.
 */
final class SessionSender
	extends Thread {
	private SessionModule owner = null;
	/**
	 * Set before the thread starts, so a shutdown that comes before run is kept.
	 */
	private volatile boolean running = true;
	private Context context = null;

	public SessionSender( SessionModule owner, Context context )
	{
		super( "Session Sender" );
		this.owner = owner;
		this.context = context;
	}

	public final void run()
	{
		while ( running )
		{
			while ( !this.owner.sessionStore.isEmpty() && running )
			{
				Session session = this.owner.sessionStore.dequeue();
				// Without a transport the dequeued session is dropped and its file kept.
				if ( this.owner.transport != null )
				{
					try
					{
						StoreModule.getStore().info( "Recording session " + session.getStartTimeMS() );
						if ( this.owner.transport.send() )
						{
							StoreModule.getStore().info( "Destroying session " + session.getStartTimeMS() );
							File sessionFile = session.getFile( this.context );
							if ( sessionFile.exists() )
							{
								// Files are removed only after a successful send, so failed
								// sessions stay on disk.
								sessionFile.delete();
							}
						}
					} catch ( Exception e )
					{
						ErrorReporter.logWarning( "Failed to record session", e );
					}
				} else // no transport to record it to so just drop it
				{
					StoreModule.getStore().error( "No transport for session recording" );
				}
			}
			// Checking running and the queue under the lock prevents missing a shutdown or a wake
			// that arrived after the loop test.
			synchronized ( this )
			{
				if ( running && this.owner.sessionStore.isEmpty() )
				{
					try
					{
						this.wait();
					} catch ( InterruptedException ignored )
					{}
				}
			}
		}
	}

	/**
	 * Wakes the sender so it sees running false and exits.
	 */
	public final synchronized void shutdown()
	{
		this.running = false;
		this.notifyAll();
	}

	public final synchronized void wake()
	{
		this.notifyAll();
	}
}
