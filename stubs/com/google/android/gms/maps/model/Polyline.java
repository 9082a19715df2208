/*
 * Stand-in for the Google Maps library (see GoogleMap): a line on the map, with a copy of the
 * points it is given.
 */
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
	private final int color;
	private List<LatLng> points = new ArrayList<LatLng>();

	public Polyline(PolylineOptions options) {
		color = options.color;
	}

	public void setPoints(List<LatLng> points) {
		this.points = new ArrayList<LatLng>(points);
	}

	public List<LatLng> getPoints() {
		return points;
	}

	public int getColor() {
		return color;
	}
}
