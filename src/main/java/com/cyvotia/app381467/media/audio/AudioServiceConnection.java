/*
 * Links a client to the service binder. On connect it stores the proxy, registers the client's
 * relay, sends the stored init data and tells the listener; on disconnect it clears the proxy.
 */
package com.cyvotia.app381467.media.audio;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.cyvotia.app381467.error.ErrorReporter;
import com.cyvotia.remote.AudioServiceBinderStub;

final class AudioServiceConnection implements ServiceConnection
{
  private AudioPlayerClient owner;

  AudioServiceConnection(AudioPlayerClient client)
  {
    owner = client;
  }

  public final void onServiceConnected( ComponentName className, IBinder service )
  {
    try
    {
      owner.serviceProxy = AudioServiceBinderStub.asInterface( service );
      // Registering before init lets an error raised during init reach the client.
      owner.serviceProxy.registerCallback( owner.relay );

      owner.sendInit();

      if ( owner.listener != null )
        owner.listener.onConnected();
    }
    catch ( Exception x )
    {
      ErrorReporter.report( x );
    }
  }

  public final void onServiceDisconnected( ComponentName className )
  {
    owner.serviceProxy = null;
  }
}
