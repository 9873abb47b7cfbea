/*
 * Polls a VideoView on a background daemon thread about every half second. It passes the position,
 * as a fraction of the duration read at construction, to onProgress, and the buffer percentage to
 * onBuffer, each only when it changed. pause holds polling at the next wait until resumeUpdates
 * wakes it, and stopUpdates ends the loop.
 */
package com.cyvotia.app381467.media.video;

import android.widget.VideoView;

public abstract class VideoProgressThread extends Thread
{
  private int duration;
  /**
   * Set before the thread starts, so a stop that comes before run is kept.
   */
  private volatile boolean running = true;
  private long pollInterval = 500;
  /**
   * Both last values start at -1, so the first reading of each is always reported.
   */
  private int lastPosition = -1;
  private int lastBuffer = -1;
  private boolean paused = false;

  private VideoView videoView;

  public VideoProgressThread(VideoView videoView)
  {
    this.videoView = videoView;
    this.duration = videoView.getDuration();
    setDaemon(true);
  }

  public void run()
  {
    while (running)
    {

      if (videoView.isPlaying())
      {
        int currentPosition = videoView.getCurrentPosition();
        if (lastPosition != currentPosition)
        {
          onProgress((float) currentPosition / (float) duration);
          lastPosition = currentPosition;
        }
      }

      int buffer = videoView.getBufferPercentage();
      if (lastBuffer != buffer)
      {
        // Passed as the raw 0 to 100 value, not a fraction, and read whether or not the video is
        // playing.
        onBuffer(buffer);
        lastBuffer = buffer;
      }

      synchronized (this)
      {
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

  public final void pause()
  {
    // Set without the lock or a notify, so a wait already under way finishes before polling halts.
    paused = true;
  }

  public synchronized final void resumeUpdates()
  {
    paused = false;
    notifyAll();
  }

  public final synchronized void stopUpdates()
  {
    running = false;
    notifyAll();
  }

  public abstract void onProgress(float percent);
  public abstract void onBuffer(float percent);
}
