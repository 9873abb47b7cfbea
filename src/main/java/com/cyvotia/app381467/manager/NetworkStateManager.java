package com.cyvotia.app381467.manager;

import android.content.Context;

import com.cyvotia.app381467.util.NetworkUtils;

/**
 * Starts as CONNECTED; onLoad sets AIRPLANE_MODE only when airplane mode is on, and setState
 * can change it later.
 */
public final class NetworkStateManager
  extends BaseModule
{
  private NetworkState state = NetworkState.CONNECTED;
  
  @Override
  protected final boolean onLoad(Context context)
  {
    if (NetworkUtils.isAirplaneModeOn(context)) {
      this.state = NetworkState.AIRPLANE_MODE;
    } else {
      this.state = NetworkState.CONNECTED;
    }
    return true;
  }
  
  public final NetworkState getState()
  {
    return this.state;
  }
  
  public final void setState(NetworkState state)
  {
    this.state = state;
  }
}
