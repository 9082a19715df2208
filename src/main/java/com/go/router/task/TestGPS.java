/*
 * Polls the location manager in the background, every 200 ms for at most 25 checks, until the GPS
 * provider is on. It returns whether GPS was on in time; onPostExecute ignores the result.
 */
package com.go.router.task;

import android.content.Context;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.util.Log;

public class TestGPS extends AsyncTask<LocationManager, Void, Boolean> {
	private Context mcontext;

	public TestGPS(Context mcontext) {
		this.mcontext = mcontext;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected Boolean doInBackground(LocationManager... params) {
		Boolean resp = false;
		int i = 0;
		// Aguarda até 25 x 200 ms que o GPS seja ligado
		while (!params[0].isProviderEnabled(LocationManager.GPS_PROVIDER)
				&& i < 25) {
			try {
				Thread.sleep(200);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			i++;
			Log.v("pharol", "aaaaa");
		}
		// i stays below 25 only when the loop ended because GPS turned on. For example, if GPS
		// turns on after 3 waits, i is 3 and the result is true.
		if (i < 25) {
			Log.v("pharol", "ligou");
			resp = true;
		}
		return resp;
	}

	@Override
	protected void onPostExecute(Boolean g) {

	}

}
