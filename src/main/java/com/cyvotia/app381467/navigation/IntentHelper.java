/*
 * Builds a VIEW intent for a URL and starts it only when an installed activity can handle it, so
 * launch returns false instead of failing when nothing matches.
 */
package com.cyvotia.app381467.navigation;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class IntentHelper {

    public static boolean launch(Context context, String url){

        Intent intent = resolve(context, url);

		if (intent != null){
			context.startActivity(intent);
			return true;
		}

        return false;
	}

    public static Intent resolve(Context context, String url){
        Uri uri = Uri.parse(url);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(uri);

        // A null result tells launch not to start anything.
        if (intent.resolveActivity(context.getPackageManager()) == null){
            return null;
        }

        return intent;
    }

}
