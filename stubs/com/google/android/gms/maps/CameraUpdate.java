/*
 * Stand-in for the Google Maps library (see GoogleMap): a camera move, kept as the position it
 * asks for.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {
	/**
	 * Hidden in the real CameraUpdate.
	 */
	public final CameraPosition position;

	CameraUpdate(CameraPosition position) {
		this.position = position;
	}
}
