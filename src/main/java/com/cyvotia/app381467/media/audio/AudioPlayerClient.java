/*
 * Client side of the audio service: initialize starts and binds AudioService,
 * AudioServiceConnection fills serviceProxy once the binder arrives, and most methods here forward
 * to that proxy and report failures rather than throw them. Service events come back through
 * CallbackRelay to the PlaybackListener. Before the connection arrives, or after it is lost,
 * queries fall back to defaults: zero, false, or the audio URL given to initialize. initialize
 * must run first, since it sets the context and intent that bind, stop and unbind use.
 */
package com.cyvotia.app381467.media.audio;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.RemoteException;

import com.cyvotia.app381467.error.ErrorReporter;
import com.cyvotia.remote.AudioServiceBinder;
import com.cyvotia.remote.AudioServiceCallbackStub;

public final class AudioPlayerClient
{
  private Intent serviceIntent = null;
  /**
   * Package-visible so AudioServiceConnection can set and clear it; null means not connected.
   */
  AudioServiceBinder serviceProxy = null;
  private boolean bound = false;
  private Context context;
  private String fallbackUrl;
  PlaybackListener listener = null;
  /**
   * Written by CallbackRelay, which keeps only the largest fraction seen.
   */
  float bufferedProgress = 0;
  private String feedUrl;
  private String entryUrl;
  private String title;
  private String audioUrl;
  
  private boolean serviceStarted = false;

  /**
   * Package-visible so the connection can register it with the service once bound.
   */
  final AudioServiceCallbackStub relay = new CallbackRelay( this );
  
  private ServiceConnection serviceConnection = new AudioServiceConnection( this );

  

  public AudioPlayerClient()
  {
  }

  public final String getCurrentUrl()
  {
    if ( serviceProxy != null )
    {
      try
      {
        return serviceProxy.getCurrentUrl();
      }
      catch ( RemoteException x )
      {
        ErrorReporter.report( x );
      }
    }


    // Also reached when the remote call fails.
    return fallbackUrl;
  }

  public final void initialize( Context context, String feedUrl, String title, String entryUrl, String audioUrl, PlaybackListener listener )
  {
    this.context = context;
    this.listener = listener;
    this.audioUrl = audioUrl;
    this.feedUrl = feedUrl;
    this.title = title;
    this.fallbackUrl = audioUrl;
    this.entryUrl = entryUrl;

    serviceIntent = new Intent( context, AudioService.class);

    // Starting the service as well as binding keeps it alive after unbind, so playback can outlive
    // this client.
    context.startService( serviceIntent );

    this.context = context;

    boolean success = bind();

    if ( ! success )
    {
      if ( listener != null )
        listener.onError( "Failed to bind to audio service" );

    }
    else
    {
      // Only a successful bind lets release talk to the service.
      serviceStarted = true;
    }
  }

  public final float getBuffered()
  {
    try
    {
      if ( serviceProxy != null )
      {
        return serviceProxy.getBuffered();
      }
    }
    catch ( Exception x )
    {
      ErrorReporter.report( x );
    }

    return 0;
  }

  public final int getDuration()
  {
    try
    {
      if ( serviceProxy != null )
      {
        return serviceProxy.getDuration();
      }
    }
    catch ( Exception x )
    {
      ErrorReporter.report( x );
    }

    return 0;
  }

  public final boolean isPlaying()
  {
    try
    {
      if ( serviceProxy != null )
      {
        return serviceProxy.isPlaying();
      }
    }
    catch ( Exception x )
    {
      ErrorReporter.report( x );
    }

    return false;

  }

  public final void startTracking()
  {
    try
    {
      if ( serviceProxy != null )
      {
        serviceProxy.startTracking();
      }
    }
    catch ( Exception x )
    {
      ErrorReporter.report( x );
    }

  }

  public final void stopTracking()
  {
    try
    {
      if ( serviceProxy != null )
        serviceProxy.stopTracking();
    }
    catch ( Exception x )
    {
      ErrorReporter.report( x );
    }
  }

  public final void load()
  {
    try
    {
      serviceProxy.load();
    }
    catch ( Exception x )
    {
      ErrorReporter.report( x );
      if ( listener != null )
        listener.onError( x.getMessage() );
    }
  }

  public final void play()
  {
    try
    {
      serviceProxy.play();
    }
    catch ( Exception x )
    {
      ErrorReporter.report( x );
    }
  }

  public final void release()
  {
    if(serviceStarted)
    {
      try
      {
        serviceProxy.release();
      }
      catch ( Exception x )
      {
        ErrorReporter.report( x );
      }
      
      // Cleared so a repeated release does nothing.
      serviceStarted = false;
    }
  }

  public final void stop()
  {
    // While audio is playing, the service is left running and only this client detaches; otherwise
    // the player is released and the service stopped.
    if ( !isPlaying() )
    {
      release();

      context.stopService( serviceIntent );
    }

    unbind();
  }

  public final void disconnect()
  {
    unbind();
  }

  public final void pause()
  {
    try
    {
      serviceProxy.pause();
    }
    catch ( Exception x )
    {
      ErrorReporter.report( x );
    }
  }

  public final void seek( int milliSec )
  {
    try
    {
      serviceProxy.seek( milliSec );
    }
    catch ( Exception x )
    {
      ErrorReporter.report( x );
    }
  }

  final void sendInit()
  {
    try
    {
      serviceProxy.init( feedUrl, audioUrl, title, entryUrl );
    }
    catch ( Exception x )
    {
      ErrorReporter.report( x );
    }
  }

  public final boolean bind()
  {
    // BIND_AUTO_CREATE creates the service if it is not running; the result is false when binding
    // fails.
    bound = context.bindService( serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE );

    return bound;
  }

  public final void unbind()
  {
    if(bound)
    {
      if ( serviceProxy != null )
      {
        try
        {
          // The callback is cleared first so the service stops calling into this client.
          serviceProxy.unregisterCallback();
        }
        catch ( Exception x )
        {
          ErrorReporter.report( x );
        }
      }

      context.unbindService( serviceConnection );

      // Guarded by bound, so unbindService is called at most once per bind.
      bound = false;
    }
  }
}
