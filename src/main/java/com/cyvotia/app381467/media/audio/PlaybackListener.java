package com.cyvotia.app381467.media.audio;

/**
 * Client-side playback events delivered from the audio service.
 */
public interface PlaybackListener
{
  public void onStart();

  public void onEnded();

  public void onError( String message );

  public void onProgress( float percent );


  public void onSeekStart();

  public void onStop();

  public void onPause();

  public void onReady();

  public void onBuffer( float percent );
}
