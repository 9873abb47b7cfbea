/*
 * Sends the username and password as a URL-encoded form POST to the login URL on a background
 * thread. A success status with a JSON body whose "authenticated" value is true counts as logged
 * in. Every other outcome records an error code. Back on the UI thread, onPostExecute calls the
 * listener's onFinish or onFailure with that code. The client's connection manager is shut down
 * after each attempt, so each task serves a single login.
 */
package com.cyvotia.app381467.login;

import android.os.AsyncTask;

import com.cyvotia.app381467.Listener;
import com.cyvotia.app381467.manager.StoreModule;
import com.cyvotia.app381467.util.JsonUtils;
import com.cyvotia.app381467.util.NetworkUtils;

import java.io.IOException;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public final class LoginTask extends AsyncTask {

    /**
     * Stays 0 on success. Otherwise it is 1 for rejected credentials, 2 for a bad status or
     * unreadable body, 3 for an SSL failure and 4 for other network or protocol errors.
     */
    private int errorCode;
    /**
     * Used unless setHttpClient replaces it before execute.
     */
    private HttpClient httpClient = new DefaultHttpClient();
    private final String url;
    private final String username;
    private final String password;
    private final Listener callback;

    protected final Object doInBackground(Object[] params) {
        return performLogin();
    }

    /**
     * Runs on the UI thread. With a null callback the result is simply dropped.
     */
    protected final void onPostExecute(Object result) {
        // Never null, because performLogin starts from false and always returns a value.
        Boolean loggedIn = (Boolean)result;
        if (this.callback != null) {
            if (loggedIn) {
                this.callback.onFinish();
            } else {
                this.callback.onFailure(this.errorCode);
            }
        }
    }

    public LoginTask(String url, String username, String password, Listener callback) {
        // Whitespace-only values count as blank, the same rule UsernameWatcher uses.
        if ((url == null) || (url.trim().length() == 0) || (username == null) || (username.trim().length() == 0) || (password == null) || (password.trim().length() == 0)) {
            throw new InvalidParameterException();
        }

        this.url = url;
        this.username = username;
        this.password = password;
        this.callback = callback;
    }

    private Boolean performLogin() {
        Boolean loggedIn = false;

        try {
            List params = new ArrayList(2);
            params.add(new BasicNameValuePair("username", this.username));
            params.add(new BasicNameValuePair("password", this.password));

            HttpPost post = new HttpPost(this.url);
            // Sends username and password as an application/x-www-form-urlencoded body.
            post.setEntity(new UrlEncodedFormEntity(params));
            StoreModule.getStore().debug(String.format("started submitting login credentials through HTTP POST (URL=%s)", this.url));

            HttpResponse response = this.httpClient.execute(post);
            int statusCode = response.getStatusLine().getStatusCode();
            if (NetworkUtils.isSuccessStatusCode(statusCode)) {
                StoreModule.getStore().debug(String.format("login credentials were successfully delivered (StatusCode=%s)", statusCode));
                try {
                    // For example, a success status with a body whose "authenticated" value is
                    // false sets code 1, and LoginCallback then clears the password field.
                    if (JsonUtils.readJson(response.getEntity().getContent()).getBoolean("authenticated")) {
                        loggedIn = true;
                        StoreModule.getStore().debug("login succeeded");
                    } else {
                        this.errorCode = 1;
                        StoreModule.getStore().debug("login failed due to invalid credentials");
                    }
                } catch (IOException e) {
                    this.errorCode = 2;
                    StoreModule.getStore().debug("login failed because the server response content could not be represented as a stream of data");
              } catch (Exception e) {
                    // Covers any other failure while parsing or reading the "authenticated" value.
                    this.errorCode = 2;
                    StoreModule.getStore().debug("login failed because the server response is not in the correct JSON format");
                }
            } else {
                // The credentials reached the server but the status was not a success, so this is
                // reported as a server error, not a network one.
                this.errorCode = 2;
                StoreModule.getStore().debug(String.format("login failed because of a non-success HTTP status code received from the server (StatusCode=%s)", statusCode));
            }
        } catch (ClientProtocolException e) {
            // ClientProtocolException is a subclass of IOException, so this clause must come
            // before the IOException one to be reached.
            this.errorCode = 4;
            StoreModule.getStore().debug(String.format("a ClientProtocolException occurred while sending login credentials: %s", e.getMessage()));
        } catch (IOException e) {
            // SSLException is also an IOException, so it is separated here to give the
            // secure-connection message.
            if (e instanceof SSLException) {
                this.errorCode = 3;
                StoreModule.getStore().debug(String.format("an SSLException occurred while sending login credentials: %s", e.getMessage()));
            } else {
                this.errorCode = 4;
                StoreModule.getStore().debug(String.format("an IOException occurred while sending login credentials: %s", e.getMessage()));
            }
        } finally {
            // Releases the connection, which an unread response would otherwise keep open.
            this.httpClient.getConnectionManager().shutdown();
        }

        return loggedIn;
    }

    /**
     * Has an effect only if called before execute.
     */
    public final void setHttpClient(HttpClient httpClient) {
        this.httpClient = httpClient;
    }
}
