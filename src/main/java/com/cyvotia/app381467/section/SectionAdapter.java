/*
 * Feeds the section list with one row per configured module. The list is copied once from the
 * config's module map, and each row shows the module name and, when set, an icon decoded from the
 * app assets. Row views are reused through a ViewHolder stored in the view's tag.
 */
package com.cyvotia.app381467.section;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvotia.app381467.R;
import com.cyvotia.app381467.SystemManager;
import com.cyvotia.app381467.error.ErrorReporter;
import com.cyvotia.app381467.config.Module;
import com.cyvotia.app381467.ui.ViewHolder;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public final class SectionAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	private List sections;

	private Activity activity;


	public SectionAdapter(Activity activity) {

		this.activity = activity;
		inflater = LayoutInflater.from(activity);

		// A snapshot taken at construction time, in the map's iteration order. SectionClickHandler
		// builds its own list the same way, so the same position maps to the same module.
		sections = new ArrayList(SystemManager.getInstance().getConfigManager().getConfig().getModules().values());
	}

	public final int getCount() {
		return sections.size();
	}

	public final Object getItem(int position) {
		return sections.get(position);
	}

	public final long getItemId(int position) {
		// The position is used as the id, since modules carry no separate id here.
		return position;
	}

	public final View getView(int position, View view, ViewGroup group) {
		ViewHolder holder;
		// A null view means nothing can be reused, so a row is inflated and its child views are
		// cached in a holder.
		if(view == null)
		{
			view = inflater.inflate(R.layout.section_entry, null);
			holder = new ViewHolder();
			holder.image = (ImageView) view.findViewById(R.id.sectionIcon);
			holder.title = (TextView) view.findViewById(R.id.sectionName);
			view.setTag(holder);
		} else
		{
			holder = (ViewHolder) view.getTag();
		}
		Module module = (Module) sections.get(position);
		holder.title.setText(module.getName());
		// Cleared first, so a recycled row never keeps the icon of the section it showed before.
		holder.image.setImageBitmap(null);
		if(module.getIcon()!=null){
			InputStream is = null;
			// Icons are looked up under the tabbar_images asset folder by the module's icon name.
			String iconPath="tabbar_images/"+module.getIcon();
			try{
				is = activity.getAssets().open(iconPath);
				// BitmapFactory returns null for data it cannot decode, which leaves the row
				// without an icon.
				Bitmap bitmap = BitmapFactory.decodeStream(is);
				holder.image.setImageBitmap(bitmap);	
			} catch (IOException e) {
				// A missing asset is reported and leaves the row without an icon instead of failing
				// the list.
				ErrorReporter.report(e);
			} finally{
				// The stream is closed whether decoding succeeded or not, and a failure to close
				// is only reported.
				try {
					if(is!=null){
						is.close();
					}
				} catch (IOException ex) {
					ErrorReporter.report(ex);
				}	
			}
		}
		view.setTag(holder);

		return view;
	}

}
