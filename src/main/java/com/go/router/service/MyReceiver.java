/*
 * Forwards the Location carried under the key location to MainActivity.updateLocation, then asks
 * the activity to check the GPS on every broadcast, with or without a location.
 */
package com.go.router.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;

import com.go.router.controller.MainActivity;

public class MyReceiver extends BroadcastReceiver {
    private MainActivity m = null;

    public MyReceiver(Context c) {
        // The context passed in must be a MainActivity, or the cast throws.
        m = (MainActivity) c;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Location l = intent.getParcelableExtra("location");
        if (l != null) {
            // Update location on main activity
            m.updateLocation(l);
        }
        m.checkGPS();
    }
}
