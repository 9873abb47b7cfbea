package com.cyvotia.app381467.section;

import android.app.Activity;
import android.widget.ListView;

import com.cyvotia.app381467.R;

/**
 * Attaches a new section adapter and click handler to the section_list view of the given activity.
 */
public final class SectionListBinder {

	public static final void bind(Activity activity, SectionClickHandler handler) {
		ListView list = (ListView) activity.findViewById(R.id.section_list);
		// The adapter is held by the list alone, so it goes with the activity.
		SectionAdapter adapter = new SectionAdapter(activity);
		list.setAdapter(adapter);
		list.setOnItemClickListener(handler);
	}

}
