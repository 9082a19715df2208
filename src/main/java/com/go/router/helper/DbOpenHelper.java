/*
 * Defines and seeds the app's SQLite schema. SQLiteOpenHelper calls onCreate only when the
 * database file is new, and runs it inside a transaction, so the four tables and their seed rows
 * appear together. A file that already exists keeps whatever rows it has.
 */
package com.go.router.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Cria as tabelas da base de dados usadas por DatabaseConector: main (as viagens), route (os
 * pontos de cada viagem, ligados pelo id), e as linhas de ônibus com seus pontos, que o app
 * traz prontas.
 */
public class DbOpenHelper extends SQLiteOpenHelper {

	// Linhas de ônibus e pontos que acompanham o app
	private static final String[] LINHAS = {"101 - Centro", "202 - Rodoviária", "303 - Universidade"};
	/**
	 * Pairs of latitude then longitude in degrees, the order the INSERT below binds them. pontos
	 * has no column tying a point to a line, so every line shares these four points.
	 */
	private static final double[][] PONTOS = {
			{-23.5505, -46.6333}, {-23.5489, -46.6388}, {-23.5470, -46.6425}, {-23.5452, -46.6461}};

	public DbOpenHelper(Context context, String name, CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE main (_id INTEGER PRIMARY KEY AUTOINCREMENT, time REAL, distancia REAL, "
				+ "velocidade REAL, notaViagem INTEGER, notaTempo INTEGER, notaBus INTEGER, carorbus INTEGER, "
				+ "id_android TEXT, linha TEXT)");
		// No key here, so repeated points are all kept. time is TEXT, unlike the REAL time column
		// of main.
		db.execSQL("CREATE TABLE route (id INTEGER, latitude REAL, longitude REAL, time TEXT)");
		db.execSQL("CREATE TABLE linhas (_id INTEGER PRIMARY KEY, info TEXT)");
		db.execSQL("CREATE TABLE pontos (_id INTEGER PRIMARY KEY, latitude REAL, longitude REAL)");

		// Rows go in array order, so on a new file the INTEGER PRIMARY KEY gives "101 - Centro"
		// _id 1 through "303 - Universidade" _id 3, and the four points get _id 1 to 4.
		for (String linha : LINHAS)
			db.execSQL("INSERT INTO linhas (info) VALUES (?)", new Object[] {linha});
		for (double[] ponto : PONTOS)
			db.execSQL("INSERT INTO pontos (latitude, longitude) VALUES (?, ?)", new Object[] {ponto[0], ponto[1]});
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
