/*
 * Binder implementation that carries out the client's commands inside AudioService by working on
 * that service's fields. The expected order is: init to record URLs and the title, load to build a
 * fresh MediaPlayer and prepare it asynchronously, then play once onPrepared has arrived. play
 * also posts a notification and starts the ProgressUpdater. When a player call throws, seek, play,
 * getDuration and isPlaying rebuild the player with load. release tears down the player, the
 * notification and the progress thread together.
 */
package com.cyvotia.app381467.media.audio;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;

import com.cyvotia.app381467.R;
import com.cyvotia.app381467.activity.FeedLaunchActivity;
import com.cyvotia.app381467.activity.MainActivity;
import com.cyvotia.app381467.manager.StoreModule;
import com.cyvotia.app381467.util.Strings;
import com.cyvotia.remote.AudioServiceBinderStub;
import com.cyvotia.remote.AudioServiceCallback;

final class PlayerServiceStub extends AudioServiceBinderStub
{
  final AudioService service;

  PlayerServiceStub(AudioService parent)
  {
    service = parent;
  }


  @Override
  public final void init( String feedUrl, String audioUrl, String title, String entryUrl )
  {
    try
    {
  	  StoreModule.getStore().info("MediaPlayerService init for " + entryUrl);

      // Example: while A is set, init with B stores A as previousUrl, so getCurrentUrl keeps
      // returning A until play records B.
      if(!Strings.isEmpty( service.audioUrl ))
        service.previousUrl = service.audioUrl;

  
      service.audioUrl = audioUrl;
      service.feedUrl = feedUrl;
      service.entryUrl = entryUrl;
      service.title = title;
    }
    catch ( Exception x )
    {
      service.reportError( x );
    }
  }


  @Override
  public final String getCurrentUrl()
  {
    // previousUrl wins whenever it is set; audioUrl is returned only before any URL has been
    // recorded there.
    return Strings.isEmpty( service.previousUrl ) ? service.audioUrl : service.previousUrl;
  }

  @Override
  public final void seek( int milliSec )
  {
    try
    {
      if ( service.player != null )
      {
        service.player.seekTo( milliSec );
      }
    }
    catch ( Exception x )
    {
      // reload player
      load();

      // The player is rebuilt before the error is reported, so a failed seek leaves a freshly
      // preparing player.
      service.reportError( x );
    }
  }

  @Override
  public final int getDuration()
  {
    if ( service.player != null )
    {
      try
      {
        return service.player.getDuration();
      }
      catch ( IllegalStateException x )
      {
        // reload player
        load();
      }
    }

    // Also returned after a failed call once the reload has begun, since the fresh player is not
    // yet prepared.
    return 0;
  }

  @Override
  public final float getBuffered()
  {
    return service.bufferedProgress;
  }

  @Override
  public final boolean isPlaying()
  {
    try
    {
      return service.player != null ? service.player.isPlaying() : false;
    }
    catch ( IllegalStateException x )
    {
      // reload player
      load();
    }

    return false;
  }


  @Override
  public final void load()
  {
    try
    {
      if ( service.player != null )
      {
        // Releasing first stops the progress thread, cancels the notification and sends onStop for
        // the old player.
        release();
      }

      // Reset because the buffering callback only forwards increases, so the new stream must start
      // again from zero.
      service.bufferedProgress = 0;

      service.player = new MediaPlayer();

      service.player.setOnPreparedListener( service );
      service.player.setOnBufferingUpdateListener( service );
      service.player.setOnSeekCompleteListener( service );
      service.player.setOnCompletionListener( service );
      service.player.setDataSource( service, Uri.parse( service.audioUrl ) );
      // Returns at once; readiness arrives later through AudioService.onPrepared and then the
      // client's onPrepared.
      service.player.prepareAsync();
    }
    catch ( Exception x )
    {
      service.reportError( x );
    }
  }


  @Override
  public final void startTracking()
  {
    startProgressUpdater();
  }

  @Override
  public final void stopTracking()
  {
    if ( service.progressThread != null )
    {
      service.progressThread.stopUpdates();
      service.progressThread = null;
    }
  }

  @Override
  public final void play()
  {
    try
    {
      if ( service.player != null )
      {
        service.player.start();

        service.cancelNotification();

        CharSequence text = service.getText( R.string.audio_service_started );

        Notification notification = new Notification( android.R.drawable.ic_media_play, text, System.currentTimeMillis() );

        Intent notificationIntent = null;

        // With an entry URL, the notification opens FeedLaunchActivity with the feed and entry
        // URLs as extras; otherwise it opens MainActivity.
        if ( !Strings.isEmpty( service.entryUrl ) )
        {
          notificationIntent = new Intent( service, FeedLaunchActivity.class );
          final Bundle extras = new Bundle();
      
          extras.putString( "url", service.feedUrl );
          extras.putString( "entry_url", service.entryUrl );
          
		  StoreModule.getStore().info("Audio Service setting notification for entry ["+extras.toString()+"]");

          notificationIntent.putExtras( extras );
        }
        else
          notificationIntent = new Intent( service, MainActivity.class );



        PendingIntent contentIntent = PendingIntent.getActivity( service, 0, notificationIntent,
            0x10010000 );

        notification.setLatestEventInfo( service, service.title, service.getText( R.string.audio_service_hint ), contentIntent );

        service.notificationManager.notify( service.notificationId, notification );

        if ( service.callback != null )
          service.callback.onStart();

        // Records the URL now playing, which getCurrentUrl then reports.
        service.previousUrl = service.audioUrl;

        // Does nothing when an updater is already running.
        startProgressUpdater();
      }
    }
    catch ( Exception x )
    {
      service.reportError( x );
      // After reporting, the player is prepared again from audioUrl.
      load();
    }

  }

  @Override
  public final void pause()
  {
    try
    {
      if ( service.player != null )
      {
        service.player.pause();

        // The progress thread keeps running while paused but reports nothing, since it only reads
        // positions while the player is playing.
        service.cancelNotification();

        if ( service.callback != null )
          service.callback.onPause();
      }
    }
    catch ( Exception x )
    {
      service.reportError( x );
    }
  }

  /**
   * Takes the same steps as play, but it neither records previousUrl nor starts a progress
   * updater, and exceptions reach the caller instead of being reported.
   */
  @Override
  public final void resume() throws RemoteException
  {
    if ( service.player != null )
    {
      service.player.start();

      service.cancelNotification();

      CharSequence text = service.getText( R.string.audio_service_started );

      Notification notification = new Notification( android.R.drawable.ic_media_play, text, System.currentTimeMillis() );

      Intent notificationIntent = null;

      if ( !Strings.isEmpty( service.entryUrl ) )
      {
        notificationIntent = new Intent( service, FeedLaunchActivity.class );
        final Bundle extras = new Bundle();

        extras.putString( "url", service.feedUrl );
        extras.putString( "entry_url", service.entryUrl );
        
		StoreModule.getStore().info("Audio Service setting notification for entry ["+extras.toString()+"]");

        notificationIntent.putExtras( extras );
      }
      else
        notificationIntent = new Intent( service, MainActivity.class );


      PendingIntent contentIntent = PendingIntent.getActivity( service, 0, notificationIntent,
          0x10010000 );

      notification.setLatestEventInfo( service, service.title, service.getText( R.string.audio_service_hint ), contentIntent );

      service.notificationManager.notify( service.notificationId, notification );

      if ( service.callback != null )
        service.callback.onResume();
    }
  }

  @Override
  public final void release()
  {
    try
    {
      if ( service.player != null )
      {
        service.player.release();

        service.cancelNotification();

        if ( service.callback != null )
          service.callback.onStop();

        if ( service.progressThread != null )
        {
          service.progressThread.stopUpdates();
          service.progressThread = null;
        }
      }

      // Reset even when there is no player, so getBuffered reads zero afterwards.
      service.bufferedProgress = 0;
    }
    catch ( Exception x )
    {
      service.reportError( x );
    }
  }

  @Override
  public final void registerCallback( AudioServiceCallback cb )
  {
    // A single slot: registering replaces any earlier callback, and unregisterCallback clears it
    // whoever registered it.
    service.callback = cb;
  }

  @Override
  public final void unregisterCallback()
  {
    service.callback = null;
  }


  private final void startProgressUpdater()
  {
    // Repeated play or startTracking calls start no second updater while the first is still
    // running.
    if ( ( service.progressThread == null || !service.progressThread.isRunning() ) && service.player != null )
    {
      service.progressThread = new ProgressUpdater( this, service.player );
      service.progressThread.start();
    }
  }
}
