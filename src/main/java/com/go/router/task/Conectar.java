/*
 * Keeps no state: its constructor only calls NetworkOperations.getNetworkOperations with the given
 * context and drops what that returns.
 */
package com.go.router.task;

import android.content.Context;

import com.go.router.NetworkOperations.NetworkOperations;

/**
 * Prepara a conexao com o servidor: deixa o cliente HTTP de NetworkOperations pronto, com o
 * contexto de quem abre a viagem.
 */
public class Conectar {

	public Conectar(Context context) {
		NetworkOperations.getNetworkOperations(context);
	}
}
