/*
 * Base checked exception for the app's own errors, optionally wrapping a cause.
 */
package com.cyvotia.app381467.error;

public class AppException extends Exception {

	public AppException() {
	}

	public AppException(Throwable throwable) {
		super(throwable);
	}

}
