/*
 * Handles a section pick by closing the current activity and reporting the chosen position to the
 * caller as the result code, with no exit animation.
 */
package com.cyvotia.app381467.phonegap;

import android.app.Activity;
import android.view.View;

import com.cyvotia.app381467.config.Module;
import com.cyvotia.app381467.section.SectionClickHandler;

public final class PhoneGapCloseListener extends SectionClickHandler {

	public PhoneGapCloseListener(Activity activity, View adView) {
		super(activity, adView);
	}
	
	@Override
	protected final void openSection(Module section, int position) {
		// The list position travels back as the result code for onActivityResult, for example
		// position 2 arrives as result code 2.
		activity.setResult(position);
		activity.finish();
        activity.overridePendingTransition(0,0);
	}
}
