/*
 * Two network states, connected or airplane mode.
 */
package com.cyvotia.app381467.manager;

public enum NetworkState {
	CONNECTED,
	AIRPLANE_MODE;
}
