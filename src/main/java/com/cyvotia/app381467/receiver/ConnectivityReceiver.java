/*
 * Updates the shared network state whenever this receiver gets a broadcast: AIRPLANE_MODE when
 * airplane mode is on, which is also logged, and CONNECTED otherwise.
 */
package com.cyvotia.app381467.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyvotia.app381467.SystemManager;
import com.cyvotia.app381467.manager.NetworkState;
import com.cyvotia.app381467.manager.NetworkStateManager;
import com.cyvotia.app381467.manager.StoreModule;
import com.cyvotia.app381467.util.NetworkUtils;

public class ConnectivityReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		NetworkStateManager networkStateManager = SystemManager.getInstance().getNetworkStateManager();
		
		if (NetworkUtils.isAirplaneModeOn(context)) {			
			StoreModule.getStore().info("Airplane mode on");
			networkStateManager.setState(NetworkState.AIRPLANE_MODE);
		} else {
			// Outside airplane mode the state becomes CONNECTED on every broadcast; this code does
			// not check whether a link actually exists.
			networkStateManager.setState(NetworkState.CONNECTED);
		}
	}
}
