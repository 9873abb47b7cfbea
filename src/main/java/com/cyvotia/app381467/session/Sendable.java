/*
 * An item that can send itself and reports whether sending succeeded.
 */
package com.cyvotia.app381467.session;

public interface Sendable {
	public boolean send();
}
