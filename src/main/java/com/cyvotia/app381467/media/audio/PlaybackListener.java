/*
 * Events a client of the audio service receives, with buffer and progress given as fractions from
 * zero to one.
 */
package com.cyvotia.app381467.media.audio;

public interface PlaybackListener
{
  public void onConnected();

  public void onEnded();

  public void onError( String message );

  public void onBuffer( float percent );


  public void onPaused();

  public void onPrepared();

  public void onStarted();

  public void onResumed();

  public void onProgress( float percent );
}
