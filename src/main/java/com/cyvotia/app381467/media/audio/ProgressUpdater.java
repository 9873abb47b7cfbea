/*
 * Progress thread for the audio service that sends each position fraction to the registered
 * callback and routes delivery failures through the service's reportError.
 */
package com.cyvotia.app381467.media.audio;

import android.media.MediaPlayer;

import com.cyvotia.app381467.media.ProgressThread;

final class ProgressUpdater extends ProgressThread
{
  private PlayerServiceStub owner;
  
  ProgressUpdater( PlayerServiceStub stub, MediaPlayer mediaPlayer )
  {
    super( mediaPlayer );
    owner = stub;    
  }

  @Override
  public final void onProgress( float percent )
  {
    // Runs on the polling thread, not the main thread.
    if ( owner.service.callback != null )
    {
      try
      {
        owner.service.callback.onProgress( percent );
      }
      catch ( Exception x )
      {
        owner.service.reportError( x );
      }
    }
  }
}
