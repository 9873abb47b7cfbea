package com.millennialmedia.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import java.io.File;

final class DownloadAdTask extends AsyncTask {
	
	/**
	 * The download lock for this ad type is taken at construction, before the task runs;
	 * onPostExecute releases it, even when the ad view is gone by then, so only a task that is
	 * never executed keeps the type locked.
	 */
	DownloadAdTask(AdCache adSet) {
		owner = adSet;
		MMAdView adViewRef = owner.adViewRef.get();
		if(adViewRef == null) {
		    Log.e("MillennialMediaSDK", "The reference to the ad view was broken.");
		} else {
		    lockedConfig = SdkConfig.sharedConfig(adViewRef.getContext());
		    lockedAdType = adViewRef.adType;
		    lockedConfig.lockAdTypeDownload(lockedAdType);
		}				
	}
	
	private AdCache owner;
	private SdkConfig lockedConfig;
	private String lockedAdType;
	
	protected final void onPreExecute() {
	    MMAdView adViewRef = owner.adViewRef.get();
	    if(adViewRef == null) {
            Log.e("MillennialMediaSDK", "The reference to the ad view was broken.");
        } else {
            SdkLog.debug("DownloadAdTask onPreExecute");
            // Get the shared preference settings from the devices storage
            SharedPreferences.Editor editor = adViewRef.getContext().getSharedPreferences("MillennialMediaSettings", Context.MODE_PRIVATE).edit();
    
            // Immediately store pendingDownload as TRUE a download is starting
            editor.putBoolean("pendingDownload", true);
            editor.commit();
            SdkLog.debug("Setting pendingDownload to TRUE");
        }        
	}
	
	protected final Object doInBackground(Object[] params) {
		// Only the first ad record is downloaded; any further entries are ignored.
		VideoAd[] myAdRecords = (VideoAd[])params;
		MMAdView adViewRef = owner.adViewRef.get();
		String lastAdName = null;
		if(adViewRef == null) {
		    Log.e("MillennialMediaSDK", "The reference to the ad view was broken.");
		} else {
		    if (myAdRecords != null && myAdRecords.length != 0) {
                File directory = AdCache.getCacheDirectory(myAdRecords[0], adViewRef.getContext());
                SdkLog.debug("Downloading content to " + directory);
    
                // The video must download first; if it fails no images are attempted and the
                // download stays pending.
                if (AdCache.downloadFile(myAdRecords[0].contentUrl, "video.dat", directory)) {
                    for(int count = 0; count < myAdRecords[0].images.size(); ++count) {
                        VideoImage myImageRecord = (VideoImage)myAdRecords[0].images.get(count);
                        // Try to download the asset
                        if (!AdCache.downloadFile(myImageRecord.url, myImageRecord.getFileName(), directory)) {
                            // if any of the downloads return false
                            // Get the shared preference settings from the devices storage
                            SharedPreferences.Editor editor = adViewRef.getContext().getSharedPreferences("MillennialMediaSettings", Context.MODE_PRIVATE).edit();
    
                            // Immediately store pendingDownload as TRUE a download failed incomplete
                            editor.putBoolean("pendingDownload", true);
                            editor.commit();
                            return myAdRecords[0].name;
                        }
                    }              
                    // Get the shared preference settings from the devices storage
                    SharedPreferences.Editor editor = adViewRef.getContext().getSharedPreferences("MillennialMediaSettings", Context.MODE_PRIVATE).edit();
    
                    // Immediately store pendingDownload as FALSE a download completed
                    editor.putBoolean("pendingDownload", false);
                    editor.commit();
                    return myAdRecords[0].name;
                }
                // Get the shared preference settings from the devices storage
                SharedPreferences.Editor editor = adViewRef.getContext().getSharedPreferences("MillennialMediaSettings", Context.MODE_PRIVATE).edit();
    
                // Immediately store pendingDownload as TRUE a download failed incomplete
                editor.putBoolean("pendingDownload", true);
                editor.commit();
                lastAdName = myAdRecords[0].name;
		    }
		}		
		// Null when the view is gone or there were no records; onPostExecute then clears
		// lastDownloadedAdName and counts a failed attempt.
		return lastAdName;
	}
	
	protected final void onPostExecute(Object result) {
	    String lastAdName = (String)result;
	    // Release the download lock for this ad type
	    if (lockedConfig != null) {
	        lockedConfig.unlockAdTypeDownload(lockedAdType);
	    }
	    MMAdView adViewRef = owner.adViewRef.get();
	    if(adViewRef == null) {
	        Log.e("MillennialMediaSDK", "The reference to the ad view was broken.");
	        return;
	    }
        SharedPreferences settingsFile = adViewRef.getContext().getSharedPreferences("MillennialMediaSettings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settingsFile.edit();
        // A download only counts as successful if pendingDownload was explicitly cleared
        boolean successfulDownload = false;

        if (lastAdName != null) {
            editor.putString("lastDownloadedAdName", lastAdName);
            SdkLog.debug("Download complete. LastDownloadedAdName: " + lastAdName);
            // The default of true means a missing flag counts as a failure.
            if (!settingsFile.getBoolean("pendingDownload", true)) {
                // A download completed successfully
                successfulDownload = true;
            }
        } else {
            editor.putString("lastDownloadedAdName", null);
        }
        AdDatabase myAdLog = new AdDatabase(adViewRef.getContext());
        // Looked up with lastAdName even when it is null; both branches below dereference the
        // result.
        VideoAd allTheAds = myAdLog.getVideoAd(lastAdName);
        myAdLog.close();
        
        if (successfulDownload) {
            editor.putInt("downloadAttempts", 0);
            SdkLog.info("Ad download completed successfully: TRUE");
            editor.putBoolean("lastAdViewed", false);
            SdkLog.debug("Last ad viewed: FALSE");
            AdCache.markAdCached(adViewRef.getContext(), allTheAds.adId);
            // Send Callback Events here
            EventLogger.logEvents(allTheAds.cacheCompleteEvents);
        } else {
            // Failures accumulate in downloadAttempts until a successful download resets it to
            // zero.
            int tempDownloadAttempts = settingsFile.getInt("downloadAttempts", 0);
            tempDownloadAttempts++;
            editor.putInt("downloadAttempts", tempDownloadAttempts);
            SdkLog.info("Ad download completed successfully: FALSE");
            EventLogger.logEvents(allTheAds.cacheFailedEvents);
        }
        // All edits above go out in one commit, before completion is reported.
        editor.commit();
        AdCache.downloadCompleted(adViewRef, successfulDownload);                
	}
}
