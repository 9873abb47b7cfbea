/*
 * Receives service events over the binder and forwards them to the client's PlaybackListener when
 * one is set; seek-complete and stop events are dropped.
 */
package com.cyvotia.app381467.media.audio;

import com.cyvotia.remote.AudioServiceCallbackStub;

final class CallbackRelay extends AudioServiceCallbackStub
{
  private AudioPlayerClient owner;

  CallbackRelay(AudioPlayerClient client){owner = client;}

  @Override
  public final void onStart() {if (owner.listener != null) owner.listener.onStarted();}

  @Override
  public final void onSeekComplete() {}

  @Override
  public final void onResume() {if (owner.listener != null) owner.listener.onResumed();}

  @Override
  public final void onStop() {}

  /**
   * Carries the fraction of the duration computed by the progress thread.
   */
  @Override
  public final void onProgress( float percent ) { if (owner.listener != null) owner.listener.onProgress( percent ); }

  @Override
  public final void onPrepared() {if (owner.listener != null) owner.listener.onPrepared();}

  @Override
  public final void onPause() {if (owner.listener != null) owner.listener.onPaused();}

  @Override
  public final void onError( String message )
  {
    if (owner.listener != null) owner.listener.onError( message );
  }

  @Override
  public final void onEnded() {if (owner.listener != null) owner.listener.onEnded();}

  @Override
  public final void onBuffer( float percent )
  {
    // Only a larger value is stored, so the client's buffered figure never falls, but every value
    // is still forwarded to the listener.
    if (percent > owner.bufferedProgress)
      owner.bufferedProgress = percent;

    if (owner.listener != null) owner.listener.onBuffer( percent );

  }
}
