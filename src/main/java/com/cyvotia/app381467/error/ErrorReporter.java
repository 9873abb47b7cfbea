/*
 * Static helpers that route throwables to analytics and the app log. report sends a throwable to
 * the analytics module when one exists and logs it at error level, or prints the stack trace when
 * no log store is available.
 */
package com.cyvotia.app381467.error;

import com.cyvotia.app381467.SystemManager;
import com.cyvotia.app381467.log.Logger;
import com.cyvotia.app381467.manager.StoreModule;

public final class ErrorReporter {

	public static final void report(Throwable throwable) {
		// Analytics is optional, so reporting still works without it.
		if(SystemManager.getInstance().getAnalyticsModule()!=null){
			SystemManager.getInstance().getAnalyticsModule().logError(throwable);
		}
		Logger store = StoreModule.getStore();
		if(store!=null)
			store.errorWithThrowable(throwable.getMessage(), throwable);
		else throwable.printStackTrace();
	}

	public static final void logError(String message, Throwable throwable){
		// Despite its name, this logs at warn level, with the throwable attached.
		StoreModule.getStore().warnWithThrowable(message, throwable);
	}
	public static final void logWarning(String message, Throwable throwable) {
		// Only the throwable's message is logged here, not its stack trace.
		StoreModule.getStore().warn(message + ":" + throwable.getMessage());
	}
}
