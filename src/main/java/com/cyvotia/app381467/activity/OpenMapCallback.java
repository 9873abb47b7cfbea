/*
 * Opens MapViewActivity for a map link. It passes the entity's latitude, longitude and title as
 * extras under the keys "lat", "long" and "caption".
 */
package com.cyvotia.app381467.activity;

import android.content.Context;
import android.content.Intent;

import com.cyvotia.app381467.feed.components.Entity;
import com.cyvotia.app381467.navigation.UrlHandler;

final class OpenMapCallback implements UrlHandler {

    private WebViewActivity activity;
    private Entity entity;
    private Context context;

    public OpenMapCallback(WebViewActivity activity, Context context, Entity entity) {

        this.activity = activity;
        this.entity = entity;
        this.context = context;
    }

    @Override
    public final void handle(String url) {

        // The intent is built with the given context but started from the activity.
        Intent intent = new Intent(context, MapViewActivity.class);

        intent.putExtra("lat", this.entity.getGeoPointLat());
        intent.putExtra("long", this.entity.getGeoPointLong());
        intent.putExtra("caption", this.entity.getTitle());

        this.activity.startActivity(intent);
    }
}
