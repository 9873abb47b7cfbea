/*
 * Full-screen map centred on one point with a marker. onCreate parses the "lat" and "long" extras,
 * converts them to microdegrees for a GeoPoint, animates the map there and adds a marker overlay
 * whose item uses the "caption" extra as both title and snippet. The parsed coordinates are kept
 * in fields so the find-address menu item can reverse-geocode them and open the first address
 * found in a geo: view intent.
 */
package com.cyvotia.app381467.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import com.cyvotia.app381467.R;
import com.cyvotia.app381467.error.ErrorReporter;
import com.cyvotia.app381467.overlay.MarkerOverlay;
import com.cyvotia.app381467.util.AddressUtils;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.android.maps.OverlayItem;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class MapViewActivity extends MapActivity {

	/**
	 * Degrees as parsed from the intent, kept for reverse geocoding in onOptionsItemSelected.
	 */
	private double longitude;
	private double latitude;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setContentView(R.layout.feed_map_view);

		MapView mapView = (MapView) findViewById(R.id.feed_map_view);
		mapView.setBuiltInZoomControls(true);

		String longitudeText = getIntent().getExtras().getString("long");
		String latitudeText = getIntent().getExtras().getString("lat");
		String caption = getIntent().getExtras().getString("caption");
		
		// parseDouble throws on a null or non-numeric extra, so both coordinate extras must be
		// present and numeric.
		this.longitude = Double.parseDouble(longitudeText);
		this.latitude = Double.parseDouble(latitudeText);

		// GeoPoint takes integer microdegrees; for example latitude 12.5 becomes 12500000, and
		// intValue drops any fraction below one microdegree.
		Double longitudeE6 = this.longitude * 1000000;
		Double latitudeE6 = this.latitude * 1000000;
		GeoPoint point = new GeoPoint(latitudeE6.intValue(), longitudeE6.intValue());
		List<Overlay> mapOverlays = mapView.getOverlays();
		Drawable drawable = this.getResources().getDrawable(R.drawable.maps_icon);
		MarkerOverlay markerOverlay = new MarkerOverlay(drawable);
		
		OverlayItem overlayItem = new OverlayItem(point, caption, caption);
		MapController mapController = mapView.getController();
		mapController.animateTo(point);
		// The span is in microdegrees, so 10000 by 10000 asks for about 0.01 degree of latitude
		// and of longitude.
		mapController.zoomToSpan(10000, 10000);

		markerOverlay.addItem(overlayItem);
		mapOverlays.add(markerOverlay);
	}

	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		getMenuInflater().inflate(R.menu.map_context_menu, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = false;
		
		switch(item.getItemId()) {
		case R.id.mnu_find_address:
			// At most one result is requested and only the first is used. With no result nothing
			// is started, yet the item still counts as handled, as it does when the geocoder
			// throws IOException.
			Geocoder geo = new Geocoder(this, Locale.getDefault());
			try {
				List<Address> addresses = geo.getFromLocation(this.latitude, this.longitude, 1);
				if(addresses.size()>0) {
					// The formatted address goes into the q parameter of a geo URI with 0,0
					// coordinates, so the viewing app searches for the address text.
					Uri uri = Uri.parse("geo:0,0?q=" + AddressUtils.formatAddress(addresses.get(0)));
		    		Intent it = new Intent(Intent.ACTION_VIEW, uri);
		    		startActivity(it);
				}
			} catch (IOException e) {
				ErrorReporter.report(e);
			}
			handled = true;
		}
		
		return handled;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	
    	// A result for request code 9000 closes this activity; other results are ignored.
    	if(requestCode == 9000) {
    		finish();
    	}
    }
}
