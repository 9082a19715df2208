/*
 * Start screen that routes the user by transport mode: the car choice opens MainActivity directly,
 * while the bus choice first opens ListLinhas so a line can be picked.
 */
package com.go.router.controller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.go.router.NetworkOperations.NetworkOperations;
import com.go.router.R;
import com.go.router.task.Conectar;

public class BeginActivity extends Activity{
	private Button carButton;
    private Button busButton;
    private NetworkOperations netOp = NetworkOperations.getNetworkOperations(this);
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.begin_activity);
        carButton = (Button) findViewById(R.id.carButton);
        busButton = (Button) findViewById(R.id.busButton);
        
    }
	
	public void sendCar(View v) {
		// MainActivity treats id 1 as car mode, with a 5000 ms sampling delay and the blue marker.
		createNewActivity(1);
	}
	
	public void sendBus(View v) {
		Intent i = new Intent(this, ListLinhas.class);
		
		startActivity(i);
	}
	
	Intent j ;
	/**
	 * These keys must equal the ones MainActivity reads its extras with, "id" and "linha".
	 */
	public final static String ID = "id";
	public final static String LINHA = "linha";
	public void createNewActivity(int id) {
		// Instancia conexao assincrona com o servidor
		new Conectar( this);
		// CreateNewActivity
	 
		j = new Intent(this, MainActivity.class);
		j.putExtra(ID, id);

		j.putExtra(LINHA, "carro");	
		
		startActivity(j);
	}

	



}
