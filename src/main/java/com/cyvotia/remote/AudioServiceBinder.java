/*
 * Declares the binder interface a client uses to drive audio playback. init hands over the feed,
 * audio, title and entry URLs, the transport calls control the player, and the getters report its
 * state. registerCallback supplies the AudioServiceCallback that receives events, and every call
 * declares RemoteException, as binder calls do.
 */
package com.cyvotia.remote;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * The audio service's controls, as the player client calls them.
 */
public interface AudioServiceBinder extends IInterface
{
  public void init( String feedUrl, String audioUrl, String title, String entryUrl ) throws RemoteException;

  public String getCurrentUrl() throws RemoteException;

  public void seek( int milliSec ) throws RemoteException;

  public int getDuration() throws RemoteException;

  public float getBuffered() throws RemoteException;

  public boolean isPlaying() throws RemoteException;

  public void load() throws RemoteException;

  public void startTracking() throws RemoteException;

  public void stopTracking() throws RemoteException;

  public void play() throws RemoteException;

  public void pause() throws RemoteException;

  public void resume() throws RemoteException;

  public void release() throws RemoteException;

  public void registerCallback( AudioServiceCallback callback ) throws RemoteException;

  public void unregisterCallback() throws RemoteException;
}
