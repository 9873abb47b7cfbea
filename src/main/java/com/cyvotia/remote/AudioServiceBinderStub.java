package com.cyvotia.remote;

import android.os.Binder;
import android.os.IBinder;

/**
 * Binder base of the audio service; the service runs in the app's own process, so the client
 * gets this object itself back from the binder.
 */
public abstract class AudioServiceBinderStub extends Binder implements AudioServiceBinder
{
  private static final String DESCRIPTOR = "com.cyvotia.remote.AudioServiceBinder";

  public AudioServiceBinderStub()
  {
    // Registers this object under DESCRIPTOR so queryLocalInterface hands it back.
    attachInterface( this, DESCRIPTOR );
  }

  public static AudioServiceBinder asInterface( IBinder binder )
  {
    // queryLocalInterface returns null for a binder from another process, since no proxy is built;
    // a null binder also gives null.
    return binder != null ? (AudioServiceBinder) binder.queryLocalInterface( DESCRIPTOR ) : null;
  }

  @Override
  public IBinder asBinder()
  {
    return this;
  }
}
