/*
 * Saves one trip summary and its route points to the local database, then tries to upload
 * everything and clears the local tables when the upload works. The summary row is inserted first
 * so that its id, read back as the largest _id, can key the route points. A progress dialog covers
 * the work, and a toast reports success or failure.
 */
package com.go.router.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.widget.Toast;

import com.go.router.NetworkOperations.NetworkOperations;
import com.go.router.helper.DatabaseConector;
import com.go.router.model.DataGOTrack;

import java.util.ArrayList;
import java.util.List;

/**
 * Classe que herda da classe <strong>AsyncTask</strong> para armazenamento
 * dos dados no banco de dados, envio dos mesmos para o servidor utilizado e
 * remoção deles do banco de dados caso o envio ocorra com sucesso.
 * 
 */
public class SendData extends
		AsyncTask<DataGOTrack, Void, Boolean> {

	final ProgressDialog dialog;
	private NetworkOperations netOp;
	private DatabaseConector database;
	Context mcontext;
	String id = null;
	private Cursor cursor_id;
	public ArrayList<Double> latPoints;
	public ArrayList<Double> lngPoints;
	public List<String> routeSaveTime;

	/**
	 * Sets only the context, dialog and database; netOp and the point lists stay null.
	 */
	SendData(Context mcontext) {
		this.mcontext = mcontext;
		dialog = new ProgressDialog(this.mcontext);
		database = new DatabaseConector(mcontext);
	}
	
	public SendData(Context mcontext, NetworkOperations netOp,
			ArrayList<Double> latPoints,
			ArrayList<Double> lngPoints,
			List<String> routeSaveTime) {
		this.mcontext = mcontext;
		dialog = new ProgressDialog(this.mcontext);
		database = new DatabaseConector(mcontext);
		this.latPoints = latPoints;
		this.lngPoints = lngPoints;
		this.routeSaveTime = routeSaveTime;
		this.netOp = netOp;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		dialog.setMessage("Connecting...");
		dialog.show();
	}

	@Override
	protected Boolean doInBackground(DataGOTrack... params) {
		// Stays false when the insert fails, when the device is offline, or when sending fails.
		Boolean resp = false;

		if (this.saveData(
				params[0].getHora(),
				params[0].getDist(),
				params[0].getSpeed(),
				params[0].getNotaViagem(),
				params[0].getNotaTempo(),
				params[0].getNotaBus(),
				params[0].getCarOrBus(),
				params[0].getAndroid_id(),
        params[0].getLinha())) {
			database.open();
			// The largest _id is taken as the summary row that saveData just inserted, and the
			// route points are linked to it.
			cursor_id = database.getMaxID();
			cursor_id.moveToFirst();
			int id = cursor_id.getColumnIndex("_id");
			database.insertRoute(cursor_id.getInt(id), latPoints, lngPoints,
					routeSaveTime);
			cursor_id.close();
			database.close();
			// Because of the short-circuit, sendData is called only when online. The tables are
			// emptied only after a successful send, so unsent data remains stored.
			if (netOp.isOnline() && netOp.sendData(database)) {
				database.deleteRoute();
				database.deleteMain();
				resp = true;
			}
		}

		return resp;
	}

	@Override
	protected void onPostExecute(Boolean respuesta) {

		// The dialog is dismissed on both branches, so it never stays on screen.
		if (respuesta) {
			dialog.dismiss();
			Toast.makeText(mcontext, "Dados enviados com sucesso!",
					Toast.LENGTH_SHORT).show();

		} else {
			// TODO Ver mais possibilidades de fracasso
			Toast.makeText(mcontext, "Dados não foram enviados com sucesso!",
					Toast.LENGTH_SHORT).show();
			dialog.dismiss();
		}
	}

	private Boolean saveData(Double hora, Double dist, Double speed,
			int notaViagem, int notaTempo, int notaBus, int carorbus, String android_id, String linha) {
		long insort = database.insertData(hora, dist, speed, notaViagem,
				notaTempo, notaBus, carorbus, android_id, linha);
		// A result of -1 from insertData counts as a failed insert; any other row id counts as
		// success.
		if (insort != -1)
			return true;
		else
			return false;
	}
}
