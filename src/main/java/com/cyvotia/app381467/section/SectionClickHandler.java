/*
 * Handles taps on the section list. It closes the sliding drawer, reloads the ad if one is given,
 * then opens the module at the tapped position. openSection tells the system manager a section was
 * selected and asks the link handler to open the module's URL in the view type mapped from the
 * module's type.
 */
package com.cyvotia.app381467.section;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SlidingDrawer;

import com.cyvotia.app381467.R;
import com.cyvotia.app381467.SystemManager;
import com.cyvotia.app381467.activity.BaseActivity;
import com.cyvotia.app381467.manager.ViewSwitcherModule;
import com.cyvotia.app381467.config.Module;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the tapped section after closing the sliding drawer that shows it, and reloads the ad when
 * there is one.
 */
public class SectionClickHandler implements AdapterView.OnItemClickListener {
	
	protected Activity activity;

	/**
	 * Built from the config's module values just as SectionAdapter builds its list, so list
	 * positions index into it directly.
	 */
	private List sectionItems;
	
	private View adView;

	public SectionClickHandler(Activity activity,View adView) {
		this.activity = activity;
		sectionItems = new ArrayList(SystemManager.getInstance().getConfigManager().getConfig().getModules().values());
		this.adView=adView;
	}
	
	/**
	 * Closes the sliding drawer when an item is clicked.
	 */
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		SlidingDrawer drawer  = ((SlidingDrawer)(activity.findViewById(R.id.slider)));
		// A layout without the drawer still opens the section.
		if(drawer!=null)
			drawer.close();
		// A null adView skips the ad refresh.
		if(adView!=null)
			SystemManager.getInstance().getAdManager().showAd(adView, null);
		openSection((Module)sectionItems.get(position), position);
	}

	/**
	 * Protected so subclasses can change how a section opens. The activity must be a BaseActivity
	 * because of the cast below.
	 */
	protected void openSection(Module module, int position) {
		// Notified before the link handler opens the item.
		SystemManager.getInstance().onSectionSelected();
		int viewId = ViewSwitcherModule.viewIdFor(module.getType());
		SystemManager.getInstance().getLinkHandler().openItem((BaseActivity)activity, module.getUrl(), module.getName(), viewId);
	}
}
