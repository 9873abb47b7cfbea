/*
 * Turns feed load events into Android messages, each carrying a Bundle, posted to the activity's
 * handler. onProgress picks the message code from the result: values that pass the success mask
 * use successWhat and post a second text message naming the section or the feed title. Other
 * values log a warning and, with resetOnError, call advanceItem. cancel stops onMessage and
 * onProgress from posting, but onFailure still posts its failWhat message.
 */
package com.cyvotia.app381467.feed.callbacks;

import android.os.Bundle;
import android.os.Message;

import com.cyvotia.app381467.R;
import com.cyvotia.app381467.SystemManager;
import com.cyvotia.app381467.activity.BaseActivity;
import com.cyvotia.app381467.cache.CacheResults;
import com.cyvotia.app381467.callback.ResultCallback;
import com.cyvotia.app381467.error.ErrorReporter;
import com.cyvotia.app381467.feed.components.Feed;
import com.cyvotia.app381467.manager.StoreModule;
import com.cyvotia.app381467.util.Strings;

/**
 * Callback that reports feed load results to the activity's handler.
 */
public final class FeedLoadCallback implements ResultCallback {
	
  private String url;
  private String sectionName;
  private int viewId;
  private int sectionViewId;
  private BaseActivity activity;
  private int successWhat;
  private int failWhat;
  /**
   * Set by cancel and never cleared, so a cancelled callback stays silent in onMessage and
   * onProgress.
   */
  private boolean cancelled = false;
  private boolean resetOnError = false;
 
  public FeedLoadCallback(BaseActivity activity, String url, String name, int viewId, int successWhat, int failWhat, boolean resetOnError) {
    this.activity = activity;
    this.sectionName = name;
    this.url = url;
    this.viewId = viewId;
    // The section view id is fixed to R.id.slider whatever the caller passes.
    this.sectionViewId = R.id.slider;
    this.successWhat = successWhat;
    this.failWhat = failWhat;
    this.resetOnError = resetOnError;
  }
  
  public final void cancel() {
  	this.cancelled = true;
  }
  
  public final void onMessage(String msg) {
  	if (!cancelled) {
			Bundle bundle = new Bundle();
			bundle.putString("text", msg);
			Message message = new Message();
			message.setData(bundle);
			message.what = 10099;
			activity.getHandler().sendMessage(message);
  	}
  }

  /**
   * Does nothing; this callback posts only from onMessage, onFailure and onProgress.
   */
  public final void onSuccess(Object ref, Integer result) {
  }
  
  /**
   * Assumes result is non-null, since intValue() is called on it.
   */
  public final void onFailure(Exception e, Integer result) {
  
  	onMessage("Error");  	
  	
  	ErrorReporter.report(e);
  	
  	Message message = new Message();
  	message.what = failWhat;
		Bundle bundle = new Bundle();
		bundle.putString("text", CacheResults.getMessage(activity, result.intValue()));
		bundle.putInt("result", result.intValue());
		message.setData(bundle);
    activity.getHandler().sendMessage(message);
  }

  public final void onProgress(Object resultRef, Integer result) {
  	Feed feed = (Feed)resultRef;
  	
  	if (!cancelled) {
    	int what = 10006;
    	
    	// An exact match picks 10008, but 268439824 has the 0x10000000 bit set, so it fails the
    	// mask below and keeps that code.
    	if (result.intValue() == 268439824) {
    		what = 10008;
    	}
    	
      // Example: 16777217, the flag FeedLoader sets after parsing, ANDed with 0x11000000 gives
      // 16777216 and so selects successWhat.
      if ((result.intValue() & 0x11000000) == 16777216) {
    		what = successWhat;
    	} else {   		  		
    		StoreModule.getStore().warn("Feed load failed with error [" + CacheResults.getResultName(result.intValue()) + "]");

    		// Only a failed fresh open (resetOnError) undoes its history push.
    		if (resetOnError) {
    			SystemManager.getInstance().getLinkHandler().advanceItem();
    		}
    	}
    	
    	// The keys url, section, view, section_view and result are the ones FeedLoadedHandler,
    	// FeedErrorHandler and NoInternetHandler read.
    	Bundle bundle = new Bundle();
    	bundle.putString("url", url);
    	bundle.putString("section", sectionName);
    	bundle.putInt("view", viewId);
    	bundle.putInt("section_view", sectionViewId);
    	bundle.putInt("result", result.intValue());
    	Message message = new Message();
    	message.setData(bundle);
    	message.what = what;
    	activity.getHandler().sendMessage(message);
    	
    	//Inform the user the page finished loading; only sent when the feed loaded successfully.
    	if ((result.intValue() & 0x11000000) == 16777216) {
	    	Bundle bundle2 = new Bundle();
	    	// A non-empty section name is used; otherwise the feed's title is sent.
	    	bundle2.putString("text", !Strings.isEmpty(sectionName) ? sectionName : feed.getTitle());
	    	Message message2 = new Message();
        message2.setData(bundle2);
        message2.what = 10099;
        activity.getHandler().sendMessage(message2);
    	}
  	}
  }
}
