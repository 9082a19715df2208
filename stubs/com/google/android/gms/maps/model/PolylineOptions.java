/*
 * Stand-in for the Google Maps library (see GoogleMap): how a polyline looks.
 */
package com.google.android.gms.maps.model;

public final class PolylineOptions {
	int color;

	/**
	 * Width ignored, unlike the real class.
	 */
	public PolylineOptions width(float width) {
		return this;
	}

	public PolylineOptions color(int color) {
		this.color = color;
		return this;
	}

	public PolylineOptions visible(boolean visible) {
		return this;
	}
}
