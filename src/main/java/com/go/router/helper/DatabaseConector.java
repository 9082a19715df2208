/*
 * Reads and writes the local SQLite database named GoTrack through a DbOpenHelper: the main table
 * of trip records, the pontos and linhas tables, and route points keyed by an id. The query
 * methods and insertRoute use the database field as it stands, so open() must run before them.
 * deleteMain, deleteRoute and insertData open and close the connection themselves, which leaves it
 * closed for any later call until open() runs again. Cursors returned here belong to the caller to
 * close.
 */
package com.go.router.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import java.util.List;

public class DatabaseConector {
    /**
     * Null until open() runs; close() closes the object but leaves the reference in place rather
     * than clearing it.
     */
    private SQLiteDatabase database; // para a base de dados
    private DbOpenHelper dbOpenHelper;

    public DatabaseConector(Context context)
    {
        dbOpenHelper = new DbOpenHelper(context, "GoTrack", null, 1);
    }


    public void open() throws SQLException
    {
        database = dbOpenHelper.getWritableDatabase();
    }

    //retorna todos os dados da base de dados
    public Cursor getAllDate() {
        return database.query("main", new String[] {"_id", "time", "distancia",
                "velocidade", "notaViagem", "notaTempo" ,"notaBus", "carorbus","id_android", "linha"},
                null, null, null, null, null);

    } // Fim do metodo getAllDate

    //retorna todos os pontos da base de dados
    public Cursor getPontos() {

        String[] columns = {"_id","latitude","longitude"};
        return database.query("pontos", columns, null, null, null, null, null, null);

    }

    /**
     * A failing query, such as one on a missing linhas table, is logged and gives null, so callers
     * must check for null.
     */
    public Cursor getLinhas() {
        Cursor c = null;
        try {
            String[] coluns = {"_id", "info"};
            c = database.query("linhas", coluns, null, null, null, null, null);
        } catch (SQLiteException e) {
            Log.v("pharol", e.toString());
        }
        return c;
    }

    public void close() {
        if (database != null)
            database.close();
    }

    //retorna o maior ID
    public Cursor getMaxID(){
        // The aggregate always yields one row; on an empty main table its _id value is NULL.
        return database.rawQuery("SELECT MAX(_id) AS _id FROM main",null);
    }

    public Cursor readRoute(int id){
        // Returns every column of the route rows that insertRoute wrote with this id.
        return database.rawQuery("SELECT *FROM route WHERE id = '"+ id +"'",null);
    }

    public void deleteMain(){
        open();
        // A null where clause deletes every row of the table.
        database.delete("main",null,null);
        close();
    }


    public void deleteRoute(){
        open();
        database.delete("route",null,null);
        close();
    }

    //inseri os dados do usuario
    public long insertData(Double time, Double distancia, Double velocidade, int notaViagem,
                           int notaTempo, int notaBus, int carorbus, String android_id, String linha) {
        long rtr;
        ContentValues newData = new ContentValues();
        newData.put("time", time);
        newData.put("distancia", distancia);
        newData.put("velocidade", velocidade);
        newData.put("notaViagem", notaViagem);
        newData.put("notaTempo", notaTempo);
        newData.put("notaBus", notaBus);
        newData.put("carorbus", carorbus);
        newData.put("id_android", android_id);
        newData.put("linha",linha);
        open(); // abre a base de dados
        // Gives the new row id, or -1 if the insert failed.
        rtr = database.insert("main", null, newData);

        close(); // fecha a conexão
        return rtr;
    } // Fim do método insertData

    public void insertRoute(int id, List<Double> listlat, List<Double> listlng, List<String> listTime) {
        ContentValues newData = new ContentValues();

        // listlat sets the count, so listlng and listTime need at least as many entries. The one
        // ContentValues is reused, each put replacing the previous row's value. Inserts go on the
        // already opened database; this method does not open it.
        for( int i = 0;i<listlat.size();i++){
            newData.put("latitude", listlat.get(i));
            newData.put("longitude",listlng.get(i));
            newData.put("id",id);
            newData.put("time",listTime.get(i).toString());
            database.insert("route", null, newData);
        }
    }
}
