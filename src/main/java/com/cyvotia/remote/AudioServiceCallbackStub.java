package com.cyvotia.remote;

import android.os.Binder;
import android.os.IBinder;

/**
 * Binder base of the client's callback, handed to the audio service in the same process.
 */
public abstract class AudioServiceCallbackStub extends Binder implements AudioServiceCallback
{
  /**
   * Unlike AudioServiceBinderStub this attaches no interface, so queryLocalInterface on it returns
   * null.
   */
  @Override
  public IBinder asBinder()
  {
    return this;
  }
}
