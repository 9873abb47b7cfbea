/*
 * Stand-in for the Socialize SDK, which no registry serves: the action bar is the given layout,
 * inflated, with no social services behind it.
 */
package com.socialize.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.socialize.ui.actionbar.ActionBarOptions;

public class SocializeUI {
    private static final SocializeUI INSTANCE = new SocializeUI();

    public static SocializeUI getInstance() {
        return INSTANCE;
    }

    public void setSocializeCredentials(String consumerKey, String consumerSecret) {
    }

    public void setFacebookAppId(String appId) {
    }

    public View showActionBar(Activity activity, int layoutResId, String entityKey, ActionBarOptions options, Object listener) {
        return LayoutInflater.from(activity).inflate(layoutResId, null);
    }
}
