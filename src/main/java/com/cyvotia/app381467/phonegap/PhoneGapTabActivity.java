/*
 * Builds a full-screen, untitled screen whose single tab hosts PhoneGapActivityGroup and forwards
 * this activity's extras to it. It sets the sliding drawer title from the "section" extra. When
 * ads are enabled it creates an ad view and lets AdViewCallback attach it once loaded. onDestroy
 * detaches and destroys that ad view. A section chosen in the drawer closes this screen through
 * PhoneGapCloseListener.
 */
package com.cyvotia.app381467.phonegap;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;

import com.cyvotia.app381467.R;
import com.cyvotia.app381467.SystemManager;
import com.cyvotia.app381467.ads.LoadListener;
import com.cyvotia.app381467.section.SectionListBinder;

public class PhoneGapTabActivity extends TabActivity {

	View adView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before setContentView, because Android rejects window feature requests once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.phonegap_view);
        // Zero disables the window's open and close animations.
        getWindow().setWindowAnimations(0);
        
        //load sliding drawer title if it was sent
        String title = getIntent().getExtras().getString("section");
        if (title != null) {
        	((TextView)findViewById(R.id.slider_text)).setText(title);
        }
       
        TabHost tabHost = getTabHost();
        
        // The extras are copied again so they reach PhoneGapActivityGroup, which then hands them
        // on to PhoneGapActivity.
        Intent wrapped = new Intent().setClass(this, PhoneGapActivityGroup.class);
    	wrapped.putExtras(getIntent().getExtras());	  
       
        TabSpec tabSpec = tabHost.newTabSpec("PhoneGapActivityGroup")
            .setIndicator("PhoneGapActivityGroup", getResources().getDrawable(R.drawable.icon))
            .setContent(wrapped);
        tabHost.addTab(tabSpec);

        // Index 0 is the only tab added.
        tabHost.setCurrentTab(0);
        
		LinearLayout adContainer	= (LinearLayout)findViewById(R.id.ad_marker);
        
		// When ads are disabled adView stays null, so the close listener receives null and
		// onDestroy skips cleanup.
		if (SystemManager.getInstance().getAdManager().getAdsEnabled()) {
			adView = SystemManager.getInstance().getAdManager().createAdView(this, adContainer);
		
			// The listener adds the view to adContainer and shows it only after the ad has loaded.
			LoadListener adListener = new AdViewCallback(this,adContainer);
			SystemManager.getInstance().getAdManager().showAd(adView, adListener);
		}
		
		SectionListBinder.bind(this, new PhoneGapCloseListener(this,adView));
    }
    
    @Override
    protected void onDestroy() {
    	 if (adView != null) {
    		 // The view has a parent only once onLoaded has attached it.
    		 ViewGroup adParent = (ViewGroup)adView.getParent();
    		 // If the ad never loaded, the view was never added to a parent and there is nothing
    		 // to remove.
    		 if (adParent != null) {
    			 adParent.removeView(adView);
    		 }
    	     // A WebView-based ad is destroyed explicitly to release its resources; the view is
    	     // detached first.
    	     if (adView instanceof WebView) {
    	         ((WebView)adView).destroy();
    	     }
    	     adView = null;
    	 }
    	 
    	super.onDestroy();    
    }

	@Override
	public void onBackPressed() {
		//just close without a transition animation
        finish();
        // Zero for both animations makes the exit instant, matching the close listener.
        overridePendingTransition(0,0);
        
	}  
}
