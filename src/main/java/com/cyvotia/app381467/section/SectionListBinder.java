package com.cyvotia.app381467.section;

import android.app.Activity;
import android.widget.ListView;

import com.cyvotia.app381467.R;

/**
 * Attaches a new section adapter and click handler to the section_list view of the given activity.
 */
public final class SectionListBinder {

	private static SectionAdapter adapter;

	public static final void bind(Activity activity, SectionClickHandler handler) {
		ListView list = (ListView) activity.findViewById(R.id.section_list);
		// Each bind replaces the static adapter, so only the most recently bound list is
		// referenced here.
		adapter = new SectionAdapter(activity);
		list.setAdapter(adapter);
		list.setOnItemClickListener(handler);
	}

}
