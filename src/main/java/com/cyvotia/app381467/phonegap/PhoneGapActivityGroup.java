/*
 * Hosts PhoneGapActivity inside an embedded activity manager and shows that child's window as this
 * group's content, passing along the extras this group was started with.
 */
package com.cyvotia.app381467.phonegap;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public class PhoneGapActivityGroup extends ActivityGroup {
	
    @Override
    protected void onCreate(final Bundle icicle) {
        super.onCreate(icicle);
        
        Intent wrapped = new Intent(this, PhoneGapActivity.class);
    	// Copies the caller's extras, such as "section", so that the child activity receives the
    	// same arguments.
    	wrapped.putExtras(getIntent().getExtras());	  
    
        // The id "PhoneGapActivity" names the embedded child, and FLAG_ACTIVITY_CLEAR_TOP lets the
        // manager reuse it instead of stacking a new copy.
        View view = getLocalActivityManager()
			        .startActivity("PhoneGapActivity", 
			                       wrapped
			                        		.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
			        		)
			        .getDecorView();
        
        setContentView(view);    
    }
}
