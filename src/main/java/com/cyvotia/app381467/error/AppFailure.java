/*
 * Final subtype of AppException, optionally wrapping a cause.
 */
package com.cyvotia.app381467.error;

public final class AppFailure extends AppException {

	public AppFailure() {
	}

	public AppFailure(Throwable throwable) {
		super(throwable);
	}

}
