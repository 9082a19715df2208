/*
 * Lists bus lines read from the local database and, when one is tapped, opens MainActivity in bus
 * mode with that line's name as an extra.
 */
package com.go.router.controller;

import android.app.ListActivity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.go.router.adapter.LinhasAdapter;
import com.go.router.helper.DatabaseConector;
import com.go.router.task.Conectar;

public class ListLinhas extends ListActivity {
	private final static String ID = "id";
	public final static String LINHA = "linha";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DatabaseConector db =new DatabaseConector(getBaseContext());
		db.open();
		Cursor c = db.getLinhas();
		LinhasAdapter adapter = new LinhasAdapter(getBaseContext(), c, false);
		setListAdapter(adapter);
		db.close();
	}
	/**
	 * Passing null to changeCursor detaches the cursor set in onCreate from the adapter.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		((LinhasAdapter) getListAdapter()).changeCursor(null);
	}
	@Override
	  protected void onListItemClick(ListView l, View v, int position, long id)
	  {
	    super.onListItemClick(l, v, position, id);
	    try{
	    	SQLiteCursor o = (SQLiteCursor) getListView().getItemAtPosition(position);
	    	// The clicked row comes back as the cursor positioned on it; column index 1 holds the
	    	// text used as the line name.
	    	String item = o.getString(1);
	    	Toast.makeText(this, item + " selected", Toast.LENGTH_LONG).show();
	    	// Instancia conexao assincrona com o servidor
			new Conectar( this);
			// CreateNewActivity
		 
			Intent j = new Intent(this, MainActivity.class);
			// Any id other than 1 puts MainActivity in bus mode, which starts RecuperarPontos and
			// samples every 10000 ms.
			j.putExtra(ID, 0);
			j.putExtra(LINHA, item);	
			
			startActivity(j);
	    	
	    }
	    catch(Exception e){
	    	// A failure here, such as the cast, is only logged and no activity starts.
	    	Log.v("pharol", e.toString());
	    }
	    
	  }
		

}
