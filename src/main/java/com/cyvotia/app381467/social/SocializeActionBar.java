/*
 * Wraps a layout in a Socialize action bar bound to a URL when social features and credentials are
 * configured. Otherwise, or if any step throws, it inflates the plain layout without an action
 * bar.
 */
package com.cyvotia.app381467.social;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.cyvotia.app381467.SystemManager;
import com.cyvotia.app381467.config.AppConfig;
import com.cyvotia.app381467.util.Strings;
import com.socialize.ui.SocializeUI;
import com.socialize.ui.actionbar.ActionBarOptions;

public final class SocializeActionBar {
	public static View createActionBar( Activity activity, int layoutResId, String currentUrl )
	{
		try
		{
			AppConfig config = SystemManager.getInstance().getConfigManager().getConfig();
			if ( config.isSocialEnabled() )
			{
				if ( currentUrl.startsWith( "http://" ) == false && currentUrl.startsWith( "https://" ) == false )
				{
					currentUrl = "http://" + currentUrl;
				}
				String consumerKey = config.getConsumerKey();
				String consumerSecret = config.getConsumerSecret();
				String thirdPartyKey = config.getThirdPartyKey();
				// Key and secret must both be non-empty; the third-party key is optional and set
				// only when present.
				if ( Strings.isEmpty( consumerKey ) == false && Strings.isEmpty( consumerSecret ) == false )
				{
					SocializeUI.getInstance().setSocializeCredentials( consumerKey, consumerSecret );
					if ( Strings.isEmpty( thirdPartyKey ) == false )
					{
						SocializeUI.getInstance().setFacebookAppId( thirdPartyKey );
					}
					ActionBarOptions options = new ActionBarOptions();
					options.setAddScrollView( false );

					return SocializeUI.getInstance().showActionBar( activity, layoutResId, currentUrl, options, null );
				}
			}
		} catch ( Exception xe )
		{
			xe.printStackTrace();
		}
		// Fallback view, inflated with no parent.
		LayoutInflater inflater = (LayoutInflater) activity.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
		return inflater.inflate( layoutResId, null );
	}
}
