/*
 * Posts a message as a multipart HTTP request off the UI thread and reports the outcome to a
 * Listener. The constructor validates the URL and text, and doInBackground builds and sends the
 * request. Back on the UI thread, onPostExecute calls onFinish, or onFailure with the reason code
 * left in failureReason. setHttpClient may swap the client before execute, and the client is shut
 * down after the send.
 */
package com.cyvotia.app381467.messagepostage;

import android.os.AsyncTask;

import com.cyvotia.app381467.Listener;
import com.cyvotia.app381467.SystemManager;
import com.cyvotia.app381467.config.AppConfig;
import com.cyvotia.app381467.manager.StoreModule;
import com.cyvotia.app381467.util.NetworkUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidParameterException;

import javax.net.ssl.SSLException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;

public final class MessageSubmitTask extends AsyncTask<Void, Void, Boolean> {
	
	/**
	 * Starts as a DefaultHttpClient; replaced through setHttpClient before execute when another
	 * client is needed.
	 */
	private HttpClient httpClient;
	private final String endpointUrl;
	private final String messageText;
	private final File photoFile;
	private final Listener listener;
	/**
	 * Written by sendMessage on the worker thread and read in onPostExecute only when the result
	 * is false.
	 */
	private int failureReason;
	
	public MessageSubmitTask(String endpointUrl, String messageText, File photoFile, Listener listener) {
		httpClient = new DefaultHttpClient();
		// Blank means empty after trim, so a URL or text of only spaces is rejected as well as
		// null.
		if ((endpointUrl == null) || (endpointUrl.trim().length() == 0)) {
			throw new InvalidParameterException();
		}
		if ((messageText == null) || (messageText.trim().length() == 0)) {
			throw new InvalidParameterException();
		}
		this.endpointUrl = endpointUrl;
		this.messageText = messageText;
		this.photoFile = photoFile;
		// The photo file and listener may be null: with no photo, no photo part is sent, and with
		// no listener, no one is told of the outcome.
		this.listener = listener;
	}
	
	@Override
	protected final Boolean doInBackground(Void... params) {
		return sendMessage();
	}
	
	@Override
	protected final void onPostExecute(Boolean result) {
		if (listener != null) {
			if (result) {
				listener.onFinish();
			} else {
				listener.onFailure(failureReason);
			}
		}
	}
	
	// Failure reasons: 1 server status, 2 SSL, 3 network, 4 missing attachment file.
	private Boolean sendMessage() {
		boolean success = true;
		try {
			AppConfig appConfig = SystemManager.getInstance().getConfigManager().getConfig();
			
			// The device id, application name and numeric application key come from the app config
			// and are sent with every message.
			String deviceId = appConfig.getDeviceId();
			String appName = appConfig.getDisplayName();
			String appPk = Integer.toString(appConfig.getPk());
			
			HttpPost post = new HttpPost(endpointUrl);
			MultipartEntity multipartEntity = new MultipartEntity();
			multipartEntity.addPart("device_id", new StringBody(deviceId));
			multipartEntity.addPart("application_id", new StringBody(appPk));
			multipartEntity.addPart("application_name", new StringBody(appName));
			multipartEntity.addPart("message", new StringBody(messageText));
			
			// A missing file surfaces only when the body is written during execute, as a
			// FileNotFoundException mapped to reason 4.
			if (photoFile != null) {
				multipartEntity.addPart("photo", new FileBody(photoFile));
			}
			
			post.setEntity(multipartEntity);
			StoreModule.getStore().info(String.format(
					"started submitting a message through HTTP POST (URL=%s)", endpointUrl));
			
			HttpResponse response = httpClient.execute(post);
			int statusCode = response.getStatusLine().getStatusCode();
			if (NetworkUtils.isSuccessStatusCode(statusCode)) {
				StoreModule.getStore().info(String.format(
					"a message was successfully delivered (StatusCode=%s)", statusCode));
			} else {
				failureReason = 1;
				StoreModule.getStore().info(String.format(
						"message delivery failed because of a non-success HTTP status code received from the server (StatusCode=%s)", statusCode));
				success = false;
			}
		} catch (UnsupportedEncodingException uee) {
			// StringBody declares this checked exception; it is rethrown unchecked instead of
			// becoming a failure reason.
			throw new RuntimeException(uee);
		} catch (ClientProtocolException cpe) {
			// Caught before the general IOException, of which it is a subclass, and counted as a
			// network failure.
			failureReason = 3;
			StoreModule.getStore().info(String.format(
					"a ClientProtocolException occurred while sending a message: %s", cpe.getMessage()));
			success = false;
		} catch (IOException ioe) {
			/** SSLException extends the IOException, therefore it's also handled. */
			if (ioe instanceof SSLException) {
				// SSL is checked first; for example, an SSLException from the handshake gives
				// reason 2 and the secure-connection notice.
				failureReason = 2;
				StoreModule.getStore().info(String.format(
						"an SSLException occurred while sending a message: %s", ioe.getMessage()));
				success = false;
			} else if (ioe instanceof FileNotFoundException) {
				failureReason = 4;
				StoreModule.getStore().info(String.format(
						"a FileNotFoundException occurred while reading an attachment picture from the device during message submission: %s", ioe.getMessage()));
				success = false;
			} else { 
				failureReason = 3;
				StoreModule.getStore().info(String.format(
						"an IOException occurred while sending a message: %s", ioe.getMessage()));
				success = false;
			}
		} finally {
			// Releases the connection, which the unread response would otherwise keep open.
			httpClient.getConnectionManager().shutdown();
		}
		return success;
	}
	
	/**
	 * Must be called before execute, so that the new client sends the request and is the one shut
	 * down afterwards.
	 */
	public final void setHttpClient(HttpClient httpClient) {
		this.httpClient = httpClient;
	}
}
