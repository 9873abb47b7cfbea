package com.millennialmedia.android;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Overlay Web View Client class to make sure all interstitial overlay URL requests get handled properly.
 * 
 */
final class OverlayWebViewClient extends BridgeWebViewClient {
    
    private static final int MAX_REDIRECTS = 20;

    private AdOverlay overlay;
    
    /**
     * Constructor for the client 
     * @param adOverlay
     *      The view this client is tied to
     */
    OverlayWebViewClient(AdOverlay adOverlay) {
        overlay = adOverlay;
    }
    
    /**
     * Overrides the url loading to handle some URLs in other ways
     * such as passing it off to the internal video player or
     * another application.
     * 
     */
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean override;
        // When the bridge client has already consumed the URL, its result is returned and none of
        // the handling below runs.
        if (override = super.shouldOverrideUrlLoading(view, url)) {
            return override;
        }
        
        String mimeType = null;
        if (url != null) {
            // Follow redirects manually to find the final URL and its content type.
            try {
                // Redirects are followed by hand: each pass rebuilds the URL from the latest
                // Location header, resolved against the address that sent it. The loop ends on a
                // non-3xx response, an exception or after MAX_REDIRECTS hops, so afterwards url
                // holds the last address reached.
                int hops = 0;
                for (URL currentUrl = new URL(url); hops < MAX_REDIRECTS;
                        currentUrl = new URL(url), hops++) {
                    // Facebook hosts are checked before any connection is opened. Returning false
                    // lets the WebView load them itself.
                    if (currentUrl.getHost().endsWith("facebook.com")) {
                        // Handle a Facebook specific case.
                        return false;
                    }
                    
                    // This is a static switch, so it applies to every HttpURLConnection in the
                    // process, not just this one.
                    HttpURLConnection.setFollowRedirects(false);                
                    HttpURLConnection connection = (HttpURLConnection)currentUrl.openConnection();
                    connection.setRequestMethod("GET");
                    // Sends the overlay WebView's user agent so the server answers as it would
                    // answer the WebView.
                    connection.setRequestProperty("User-Agent", overlay.webView.getSettings().getUserAgentString());
                    connection.connect();
                    String location = connection.getHeaderField("Location");
                    // Only the content type of the final response survives the loop. It is used
                    // later to route http video.
                    mimeType = connection.getHeaderField("Content-Type");

                    int responseCode = connection.getResponseCode();
                    SdkLogger.log("Response Code:" + connection.getResponseCode() + " Response Message:" + connection.getResponseMessage());

                    SdkLogger.log("urlString: " + location);
                    connection.disconnect();

                    // Only 3xx codes continue. For example, 302 follows Location, while 200 or 404
                    // stops here.
                    if (!(responseCode >= 300 && responseCode < 400)) {
                        break;
                    }
                    url = location == null ? null : new URL(currentUrl, location).toString();
                }                                
            } catch (MalformedURLException mue) {
                // Ignore here and attempt to handle it up the stack.
            } catch (IOException e) {
                e.printStackTrace();
                // Ignore here and attempt to handle it up the stack.
            }

            Activity activity = (Activity) overlay.getContext();
            if (activity == null) {
                SdkLogger.log("Activity is null. Returning from click");
                return false;
            }

            if (url == null)
            {
                return false;
            }

            Uri uri = Uri.parse(url);
            SdkLogger.log("DestinationURI: " + uri.toString());
            // An empty string keeps the equalsIgnoreCase checks below from throwing when no
            // Content-Type was received.
            if (mimeType == null) {
                mimeType = "";
            }

            // Avoid a null pointer exceptions
            if ((uri == null) || (uri.getScheme() == null)) {
                // Returning true consumes the load, so nothing is navigated to.
                return true;
            }
            // Custom scheme for playing a cached video ad; the host is the ad name.
            else if (uri.getScheme().equalsIgnoreCase("mmvideo")) {
                // The host part is the ad name. It is used both as the database key and as the
                // cache directory name.
                String adName = uri.getHost();
                // Check to see if we have an ad name.
                if (adName != null) {
                    // Get a connection to the database
                    VideoCacheDatabase cacheDatabase = null;
                    VideoAd cachedAd;
                    try { 
                        cacheDatabase = new VideoCacheDatabase(activity); 
                        cachedAd = cacheDatabase.getVideoAd(adName);
                        // The database is closed on success here, and in the catch block on
                        // failure.
                        cacheDatabase.close();
                    }
                    catch (SQLiteException e) 
                    { 
                        // Just return true since we are just trying to play the cached video
                        if (cacheDatabase != null) { cacheDatabase.close(); }
                        return true;
                    }
                        
                    // Only play videos that are cached and not expired.
                    if (cachedAd == null || !cachedAd.isOnDisk(activity) || cachedAd.isExpired()) {
                        // Returning true without launching anything means a missing, off-disk or
                        // expired video simply does nothing.
                        return true; 
                    }
                    
                    // Video has been cached, launch the video player with the ad name.
                    Intent intent = new Intent().setClass(activity, VideoPlayer.class);
                    // The two flags are distinct bits, so adding them equals OR-ing them.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP + Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("cached", true);
                    // The data URI set below is a full path on mounted external storage (ad name
                    // abc gives .../.mmsyscache/abc/video.dat). Otherwise it is the bare ad name.
                    intent.putExtra("adName", adName);
                    // Check to see if we downloaded it to external storage.
                    if (cachedAd.useExternalCache && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        // Path to the external storage.
                        intent.setData(Uri.parse(Environment.getExternalStorageDirectory().getAbsolutePath() + 
                                "/.mmsyscache/" + adName + "/video.dat"));
                    }
                    else {
                        // Internal storage: only the ad name is passed.
                        intent.setData(Uri.parse(adName));
                    }
                    activity.startActivity(intent);
                }
            } else if (uri.getScheme().equalsIgnoreCase("market")) {
                // If it's a market URL, launch that directly
                SdkLogger.log("Android Market URL, launch the Market Application");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                activity.startActivity(intent);	
            } else if (uri.getScheme().equalsIgnoreCase("rtsp") ||
                      (uri.getScheme().equalsIgnoreCase("http") && 
                              (mimeType.equalsIgnoreCase("video/mp4") || mimeType.equalsIgnoreCase("video/3gpp")))) {
                SdkLogger.log("Ignore MalFormedUrlException for RTSP");
                SdkLogger.log("Video, launch the video player for video at: " + uri);
                Intent intent = new Intent(activity, VideoPlayer.class);
                intent.setData(uri);
                activity.startActivityForResult(intent, 0);
            } else if (uri.getScheme().equalsIgnoreCase("tel")) {
                SdkLogger.log("Telephone Number, launch the phone");
                Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                activity.startActivity(intent); 
            } else if (uri.getScheme().equalsIgnoreCase("sms")) {
                SdkLogger.log("Text message.");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                activity.startActivity(intent);
            } else if (uri.getScheme().equalsIgnoreCase("geo")) {
                SdkLogger.log("Google Maps");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                activity.startActivity(intent);
            } else if (uri.getScheme().equalsIgnoreCase("http") && uri.getLastPathSegment() != null) {
                // Extract the file extension
                String uriStr = uri.getLastPathSegment();
                // This is a fallback on the file extension when the content type did not mark the
                // link as video. The check is case-sensitive.
                if (uriStr.endsWith(".mp4") || uriStr.endsWith(".3gp")) {
                    SdkLogger.log("Video, launch the video player for video at: " + uri);
                    Intent intent = new Intent(activity, VideoPlayer.class);
                    intent.setData(uri);
                    activity.startActivityForResult(intent, 0); 
                } else {
                    // Everything else stays in this overlay's WebView, and the bottom bar is then
                    // shown.
                    view.loadUrl(uri.toString());
                    // Make sure the bottom bar is showing when we allow it to be enabled
                    showBottomBar();
                }
            } else {
                // If not sure then just handle it in the activity overlay and make sure the bottom bar is showing
                SdkLogger.log("Uncertain about content. Stay in the overlay");
                view.loadUrl(uri.toString());
                // Make sure the bottom bar is showing when we allow it to be enabled
                showBottomBar();
            }
        }

        // Every path that reaches here reports the URL as handled, so the WebView never loads it
        // on its own.
        return true;
    }
    
    /**
     * Displays and enables the bottom bar
     */
    private void showBottomBar() {
        SdkLogger.debug("Showing and enabling bottom bar");
        
        // Does nothing without a bottom bar. Visibility and enabling come before the overlay is
        // updated and refreshed.
        if (overlay.bottomBar != null) {
            overlay.bottomBar.setVisibility(View.VISIBLE);
            overlay.setBottomBarEnabled(true);
            overlay.updateOverlay();
            overlay.refreshOverlay();
        }
    }
    
}
