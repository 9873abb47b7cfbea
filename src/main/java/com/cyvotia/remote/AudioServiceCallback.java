/*
 * Declares the events the audio service reports to its registered client. These cover preparation,
 * buffering and progress as float fractions, seek completion, start, pause, resume, stop, end of
 * media, and errors with a message.
 */
package com.cyvotia.remote;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Playback events the audio service sends back to its client.
 */
public interface AudioServiceCallback extends IInterface
{
  public void onPrepared() throws RemoteException;

  public void onBuffer( float fraction ) throws RemoteException;

  public void onSeekComplete() throws RemoteException;

  public void onEnded() throws RemoteException;

  public void onError( String message ) throws RemoteException;

  public void onProgress( float fraction ) throws RemoteException;

  public void onStart() throws RemoteException;

  public void onPause() throws RemoteException;

  public void onResume() throws RemoteException;

  public void onStop() throws RemoteException;
}
