/*
 * Stand-in for the Google Maps library, which needs a renderer and Google Play services that
 * can't be had here. It draws nothing: it keeps what the app puts on the map so that a run can
 * read it back.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
	public final List<MarkerOptions> markers = new ArrayList<MarkerOptions>();
	public final List<Polyline> polylines = new ArrayList<Polyline>();
	public CameraUpdate camera;

	public interface CancelableCallback {
		void onFinish();
	}

	/**
	 * Returns void here; the real addMarker returns the new Marker.
	 */
	public void addMarker(MarkerOptions options) {
		markers.add(options);
	}

	public Polyline addPolyline(PolylineOptions options) {
		Polyline polyline = new Polyline(options);
		polylines.add(polyline);
		return polyline;
	}

	public void moveCamera(CameraUpdate update) {
		camera = update;
	}

	public void animateCamera(CameraUpdate update) {
		camera = update;
	}

	/**
	 * Calls onFinish at once here, ignoring durationMs.
	 */
	public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
		camera = update;
		if (callback != null) callback.onFinish();
	}

	public void clear() {
		markers.clear();
		polylines.clear();
	}
}
