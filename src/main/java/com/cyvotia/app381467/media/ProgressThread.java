/*
 * Polls a MediaPlayer on a background daemon thread about every half second and reports the
 * playback position as a fraction of the duration read at construction. It calls the subclass's
 * onProgress only when the position changed. stopUpdates ends the loop and wakes any wait, and an
 * IllegalStateException from the player also ends it.
 */
package com.cyvotia.app381467.media;

import android.media.MediaPlayer;

import com.cyvotia.app381467.error.ErrorReporter;
import com.cyvotia.app381467.manager.StoreModule;

public abstract class ProgressThread extends Thread
{
  private int duration;
  /**
   * Set before the thread starts, so a stop that comes before run is kept.
   */
  private volatile boolean running = true;
  private long pollInterval = 500;
  /**
   * Starts at -1, so the first position read, which is never negative, is always reported.
   */
  private int lastPosition = -1;
  private boolean paused = false;
  private MediaPlayer player;

  public ProgressThread(MediaPlayer player)
  {
    this.player = player;
    this.duration = player.getDuration();
    setDaemon(true);
  }

  public void run()
  {
    while (running)
    {
      try
      {
        if (player.isPlaying())
        {
          int currentPosition = player.getCurrentPosition();
          if (lastPosition != currentPosition)
          {
            StoreModule.getStore().debug("MediaPlayer current position is " + currentPosition);

            // Example: position 15000 with duration 60000 reports 0.25.
            onProgress((float) currentPosition / (float) duration);
            lastPosition = currentPosition;
          }
        }
      }
      catch (IllegalStateException e)
      {
        // An IllegalStateException ends polling, while any other exception is reported and the
        // loop keeps going.
        ErrorReporter.report(e);
        running = false;
      }
      catch (Exception e)
      {
        ErrorReporter.report(e);
      }

      synchronized (this)
      {
        // Checking running under the same lock that stopUpdates holds means a stop cannot slip in
        // between this check and the wait, so the thread does not sleep past a stop.
        if(running)
        {
          try
          {
            if (paused)
            {
              wait();
            }
            else
            {
              wait(pollInterval);
            }
          }
          catch(InterruptedException e)
          {
            //nothing to do
          }
        }
      }
    }
  }

  public final synchronized void stopUpdates()
  {
    running = false;
    notifyAll();
  }

  public final boolean isRunning()
  {
    return running;
  }

  public abstract void onProgress(float percent);
}
