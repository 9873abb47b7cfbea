/*
 * Android service that owns the MediaPlayer and receives its prepared, buffering, seek and
 * completion events, forwarding each to the single AudioServiceCallback registered through the
 * binder. PlayerServiceStub, returned from onBind, drives playback by reading and writing this
 * class's package-visible fields. Errors from either side go through reportError, which both
 * reports them and passes the message to the callback.
 */
package com.cyvotia.app381467.media.audio;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.os.RemoteException;

import com.cyvotia.app381467.R;
import com.cyvotia.app381467.error.ErrorReporter;
import com.cyvotia.app381467.manager.StoreModule;
import com.cyvotia.app381467.media.ProgressThread;
import com.cyvotia.remote.AudioServiceBinderStub;
import com.cyvotia.remote.AudioServiceCallback;

public class AudioService extends Service implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener
{
  MediaPlayer player;
  AudioServiceCallback callback;
  NotificationManager notificationManager;
  ProgressThread progressThread;
  String audioUrl;
  String previousUrl;
  String feedUrl;
  String entryUrl;
  String title;
  /**
   * A string resource id reused as the notification id, so each notify replaces the previous
   * notice and cancel removes it.
   */
  int notificationId = R.string.audio_service_started;
  /**
   * Kept in percent, 0 to 100, as the player gives it, and only updated while a callback is
   * registered.
   */
  float bufferedProgress = 0;
  
  private final AudioServiceBinderStub binder = new PlayerServiceStub(this);
  
  @Override
  public int onStartCommand(Intent intent, int flags, int startId)
  {
	  StoreModule.getStore().info("MediaPlayerService onStartCommand");
    // START_STICKY asks the system to recreate the service if it is killed.
    return START_STICKY;
  }

  @Override
  public void onCreate()
  {
    notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
  }

  @Override
  public void onDestroy()
  {
	  StoreModule.getStore().info("MediaPlayerService onDestroy");
    if (player != null)
    {
      try
      {
        player.release();
      }
      catch (Exception x)
      {
        reportError(x);
      }
    }

    cancelNotification();
  }

  @Override
  public IBinder onBind(Intent intent)
  {
    return binder;
  }

  public void onPrepared(MediaPlayer mediaPlayer)
  {
    if (callback != null)
    {
      try
      {
        callback.onPrepared();
      }
      catch (RemoteException e)
      {
        reportError(e);
      }
    }
  }

  public void onBufferingUpdate(MediaPlayer mp, final int percent)
  {
    if (callback != null)
    {
      // buffered progress only grows
      if (bufferedProgress < percent)
      {
        bufferedProgress = percent;
        try
        {
          // Example: 40 is sent as 0.4, and a later 35 is dropped because it is not above 40.
          callback.onBuffer(percent / 100f);
        }
        catch (RemoteException e)
        {
          reportError(e);
        }
      }
    }
  }

  public void onSeekComplete(MediaPlayer mediaPlayer)
  {
    if (callback != null)
    {
      try
      {
        callback.onSeekComplete();
      }
      catch (RemoteException e)
      {
        reportError(e);
      }
    }
  }

  public void onCompletion(MediaPlayer mediaPlayer)
  {
    if (callback != null)
    {
      try
      {
        callback.onEnded();
      }
      catch (RemoteException e)
      {
        reportError(e);
      }
    }

  }

  final void reportError(Exception x)
  {
    ErrorReporter.report(x);

    if (callback != null)
    {
      try
      {
        callback.onError(x.getMessage());
      }
      catch (RemoteException e)
      {
        // A failure to deliver the error is only reported, not sent back through this method, so
        // it cannot loop.
        ErrorReporter.report(e);
      }
    }
  }

  final void cancelNotification()
  {
    notificationManager.cancel(notificationId);
  }


}
