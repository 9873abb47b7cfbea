package com.cyvotia.app381467.overlay;

import android.graphics.drawable.Drawable;

import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.OverlayItem;

import java.util.ArrayList;

/**
 * <p>
 * Framework for drawing a picture overlay on a mapview.
 * </p>
 */
public final class MarkerOverlay extends ItemizedOverlay {

	/**
	 * Backing list for the overlay; the position handed to createItem indexes straight into it, so
	 * items keep the order they were added in.
	 */
	private final ArrayList<OverlayItem> items = new ArrayList<OverlayItem>();

	public MarkerOverlay(Drawable marker) {
		// boundCenterBottom anchors the marker so its bottom centre sits on the item's map point.
		super(boundCenterBottom(marker));
	}

	public final void addItem(OverlayItem item) {
		items.add(item);

		// a call the populate method must be made by the subclass each time one
		// of the items is changed.
		populate();
	}

	protected final OverlayItem createItem(int i) {
		return items.get(i);
	}

	public final int size() {
		return items.size();
	}
}
