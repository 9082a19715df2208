/*
 * Loads the stored route points from the database on a background thread and then marks each one
 * on the given map. doInBackground reads every row's latitude and longitude into the pontos list
 * and returns it. onPostExecute receives that list on the UI thread and adds one green marker per
 * point. Errors in either step are logged, and whatever was gathered is still returned or drawn.
 */
package com.go.router.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.util.Log;

import com.go.router.helper.DatabaseConector;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;

/**
 * Classe que herda de da classe AsyncTask para captura dos pontos por onde a
 * rota do usuário passou e deve colocá-los no mapa.
 */
public class RecuperarPontos extends AsyncTask<Void, Void, ArrayList<LatLng>> {
	final ProgressDialog dialog;
	private ArrayList<LatLng> pontos;
	private final Context context;
	private GoogleMap gmap;

	public RecuperarPontos(Context context, GoogleMap gmap) {
		this.gmap = gmap;
		this.context = context;
		pontos = new ArrayList<LatLng>();
		dialog = new ProgressDialog(this.context);
	}

	/**
	 * Método AssyncTask executado antes da thread em segundo plano rodar.
	 */
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected ArrayList<LatLng> doInBackground(Void... arg0) {
		Log.v("pharol", "ta passando");
		// If opening or reading fails, the exception is logged and the points read so far are
		// returned.
		DatabaseConector db = new DatabaseConector(context);
		try {
			db.open();
			Cursor c = db.getPontos();
			c.moveToFirst();
			if (c.isLast()) {
				Log.v("pharol", "coisa errada");
			} else {
				Log.v("pharol", Integer.toString(c.getCount()));
			}

			// An empty cursor is already past its end after moveToFirst, so no points are added.
			while (!c.isAfterLast()) {
				Log.v("pharol",
						c.getString(c.getColumnIndexOrThrow("latitude")));
				LatLng l = new LatLng(
						c.getDouble(c.getColumnIndexOrThrow("latitude")),
						c.getDouble(c.getColumnIndexOrThrow("longitude")));
				pontos.add(l);
				c.moveToNext();
			}
			c.close();
		} catch (Exception e) {
			Log.v("pharol", e.toString());
		}
		// This runs after the try block whether or not reading failed.
		db.close();

		return pontos;
	}

	@Override
	protected void onPostExecute(ArrayList<LatLng> p) {
		// The library's green, shared by every marker placed below.
		BitmapDescriptor defaultMarker = BitmapDescriptorFactory
				.defaultMarker(BitmapDescriptorFactory.HUE_GREEN);
		// Marker titles are the point's position in the list: 0 for the first, 1 for the next, and
		// so on.
		int numero = 0;
		try {
			for (LatLng ponto : p) {
				gmap.addMarker(new MarkerOptions()
						.position(ponto)
						.icon(defaultMarker)
						.title(Integer.toString(numero++)));
			}
		} catch (Exception e) {
			Log.v("pharol", e.toString());
		}

		Log.v("pharol", "paxou");
	}
}
