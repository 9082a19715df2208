/*
 * Stand-in for the Google Maps library (see GoogleMap): a marker icon, either a drawable
 * resource or the default marker in a hue (resourceId 0).
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
	/**
	 * The real class exposes neither field.
	 */
	public final int resourceId;
	public final float hue;

	BitmapDescriptor(int resourceId, float hue) {
		this.resourceId = resourceId;
		this.hue = hue;
	}
}
