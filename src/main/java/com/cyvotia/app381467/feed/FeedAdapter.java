/*
 * Builds and fills the list rows for feed entries on top of FeedAdapter2. createView inflates the
 * feed_entry layout, initHolder stores the row's child views in a ViewHolder and sets their
 * starting text colours, and bindEntry fills those cached views from one Entity and the current
 * AppConfig. findImageView points at the row's entryIcon view.
 */
package com.cyvotia.app381467.feed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvotia.app381467.R;
import com.cyvotia.app381467.SystemManager;
import com.cyvotia.app381467.config.AppConfig;
import com.cyvotia.app381467.feed.components.Entity;
import com.cyvotia.app381467.image.callback.ImageCallback;
import com.cyvotia.app381467.ui.ViewHolder;
import com.cyvotia.app381467.util.DateFormats;
import com.cyvotia.app381467.util.Strings;

public final class FeedAdapter extends FeedAdapter2 {
    public FeedAdapter(Context context, ImageCallback imgFac) {
        super(context, imgFac);
    }

    @Override
    public final View createView(LayoutInflater inflater) {
        // Passing null as the parent means the layout_* attributes on the row's root element are
        // not turned into layout params here.
        return inflater.inflate(R.layout.feed_entry, null);
    }

    @Override
    public final void initHolder(View v, ViewHolder holder) {
        holder.row = (ViewGroup) v.findViewById(R.id.list_row);
        holder.title = (TextView) v.findViewById(R.id.entryTitle);
        holder.description = (TextView) v.findViewById(R.id.entryDescription);
        holder.author = (TextView) v.findViewById(R.id.authorName);
        holder.date = (TextView) v.findViewById(R.id.pubDate);
        holder.audioIcon = (ImageView) v.findViewById(R.id.entryAudioIcon);
        holder.geoIcon = (ImageView) v.findViewById(R.id.entryGeoIcon);
        holder.movieIcon = (ImageView) v.findViewById(R.id.entryMovieIcon);
        // Row colours come from the header section of the live AppConfig; bindEntry sets them
        // again on every bind, so a config change also reaches recycled rows.
        holder.description.setTextColor(SystemManager.getInstance().getConfigManager().getConfig().getHeader().getRowDescColor());
        holder.title.setTextColor(SystemManager.getInstance().getConfigManager().getConfig().getHeader().getRowTitleColor());
        // The date colour is a fixed resource, and bindEntry never resets it.
        holder.date.setTextColor(v.getResources().getColor(R.color.lightgray));
    }

    @Override
    public final void bindEntry(ViewHolder holder, Entity feedItem) {

        String audioUrl = feedItem.getPlayableAudioUrl();
        String videoUrl = feedItem.getPlayableVideoUrl();
        String geoPointLat = feedItem.getGeoPointLat();

        // Config is read once per bind and shared by every colour lookup below.
        AppConfig config = SystemManager.getInstance().getConfigManager().getConfig();

        // Each holder field is null-checked because findViewById returns null when the layout
        // lacks that id. An icon is VISIBLE only for a non-null, non-empty url; otherwise it is
        // GONE and takes no space.
        if (holder.movieIcon != null) {
            if (!Strings.isNullOrEmpty(videoUrl))
                holder.movieIcon.setVisibility(View.VISIBLE);
            else
                holder.movieIcon.setVisibility(View.GONE);
        }
        if (holder.audioIcon != null) {
            if (!Strings.isNullOrEmpty(audioUrl))
                holder.audioIcon.setVisibility(View.VISIBLE);
            else
                holder.audioIcon.setVisibility(View.GONE);
        }

        // Only the latitude decides the geo icon.
        if (holder.geoIcon != null) {
            if (!Strings.isNullOrEmpty(geoPointLat))
                holder.geoIcon.setVisibility(View.VISIBLE);
            else
                holder.geoIcon.setVisibility(View.GONE);
        }

        if (holder.title != null) {
            holder.title.setText(feedItem.getTitle());
            holder.title.setTextColor(config.getHeader().getRowTitleColor());
        }

        if (holder.description != null) {
            holder.description.setText(feedItem.getSummary());
            holder.description.setTextColor(config.getHeader().getRowDescColor());
        }

        // The author line reuses the title colour, and an empty or null name hides the view.
        if (holder.author != null) {
            String authorName = feedItem.getAuthorName();
            if (!Strings.isNullOrEmpty(authorName)) {
                holder.author.setVisibility(View.VISIBLE);
                holder.author.setTextColor(config.getHeader().getRowTitleColor());
                holder.author.setText(authorName);
            } else
                holder.author.setVisibility(View.GONE);
        }

        // A null pubdate hides the view; otherwise the date is formatted with the shared
        // shortDateFormat.
        if (holder.date != null) {
            if (feedItem.getPubdate() != null) {
                holder.date.setVisibility(View.VISIBLE);
                holder.date.setText(DateFormats.shortDateFormat.format(feedItem.getPubdate()));
            } else
                holder.date.setVisibility(View.GONE);
        }
    }

    @Override
    public final ImageView findImageView(View v) {
        // Looked up on each call instead of being cached in the ViewHolder.
        return (ImageView) v.findViewById(R.id.entryIcon);
    }
}
