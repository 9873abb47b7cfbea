package com.cyvotia.app381467.session.upload;

import com.cyvotia.app381467.SystemManager;
import com.cyvotia.app381467.manager.StoreModule;
import com.cyvotia.app381467.config.AppConfig;
import com.cyvotia.app381467.session.Sendable;
import com.cyvotia.app381467.util.Md5Utils;
import com.cyvotia.app381467.util.Strings;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import java.io.IOException;

/**
 * Reports one session to a server with an HTTP GET. buildUrl must run before send. buildUrl either
 * disables uploading or builds a URL from the config's host, device id, app number, build id and
 * an uppercase MD5 key. send then returns true for HTTP 200 or when uploading is disabled, and
 * false for any other status or an IOException so that the session can be queued.
 */
public final class SessionUploader implements Sendable {

	private boolean enabled;
	
	private String url;
		
	public SessionUploader() {
		
		// Stays true until buildUrl finds the feature off or the host missing.
		enabled = true;
	}
	
	/**
	 * Build the url to call to upload the session.
	 */
	public final void buildUrl() {
		AppConfig config = SystemManager.getInstance().getConfigManager().getConfig();
				
		// Either the "session.enabled" setting being false or an empty host turns off uploading
		// for the rest of this object's life.
		if (!SystemManager.getInstance().getConfigManager().getSettings().getBoolean("session.enabled") || Strings.isNullOrEmpty(config.getHost())) {
			enabled = false;
			return;
		}
		
		String udid = config.getDeviceId();
		int app = config.getPk();
		String buildId = config.getBuildId();
		
		// The key is the uppercase hex MD5 of a fixed prefix followed by the device id and app
		// number, so it changes with both values.
		String key = Md5Utils.md5("SESSION_SALT_PLACEHOLDER" + udid + app).toUpperCase();
		// The path comes from settings and falls back to the default root when "session.url.root"
		// is unset.
		String root = SystemManager.getInstance().getConfigManager().getSettings().getString("session.url.root", "/analytics/log_application_download");
		
		url = config.getHost() + root + "?udid=" + udid + "&app=" + app + "&build=" + buildId + "&k=" + key;
		
	}

	/**
	 * @return false if it failed.
	 */
	@Override
	public final boolean send() {
		
		if (!enabled) {
			// Reporting success when disabled means the caller does not queue the session.
			return true;
		}
		
		DefaultHttpClient client = null;
		
		try {
			client = new DefaultHttpClient();
			
			// the key parameter is masked so it doesn't end up in the log
			StoreModule.getStore().info("Calling session api [" + (url == null ? null : url.replaceAll("&k=[^&]*", "&k=***")) + "]");
							
			HttpGet request = new HttpGet(url);		
			
			HttpResponse response = client.execute(request);
			Integer status = response.getStatusLine().getStatusCode();
			
			// Only exactly 200 counts as success; other 2xx codes and redirects return false.
			if (status.intValue() == 200) {
				return true;
			}
			else {
				StoreModule.getStore().warn("Session api responded with [" + status + "].  Session will be queued");
				return false;
			}
		}
		catch(IOException e) {
			// A failed call asks for the session to be queued, as a failed status does.
			StoreModule.getStore().warn("Session api call failed [" + e.getMessage() + "].  Session will be queued");
			return false;
		}
		finally {
			// Shutting down the connection manager releases the client's connections on every
			// path, including the early returns.
			client.getConnectionManager().shutdown();
		}		
	}

}
