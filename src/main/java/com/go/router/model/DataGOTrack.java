/*
 * Holds one trip record as passed to its constructor: elapsed time, distance and speed as boxed
 * doubles, three integer ratings, the carorbus flag, a device id and linha, each read back through
 * a getter. The values match the columns insertData writes to the main table.
 */
package com.go.router.model;

public class DataGOTrack {
    /**
     * Boxed, so a null passed in is kept and returned by getHora; unboxing it would throw.
     */
    private Double hora;
    private Double distancia;
    private Double speed;
    private int notaViagem;
    private int notaTempo;
    private int notaBus;
    private int carorbus;
    private String data;
    private String android_id;
    private String linha;


    public DataGOTrack(Double hora, Double distancia, Double speed, int notaViagem, int notaTempo, int notaBus,
                       int carorbus, String android_id, String linha)
    {
        this.hora = hora;
        this.distancia = distancia;
        this.speed = speed;
        this.notaViagem  =  notaViagem;
        this.notaTempo  =  notaTempo;
        this.notaBus  =  notaBus;
        this.carorbus = carorbus;
        this.android_id = android_id;
        this.linha = linha;
    }

    public Double getHora(){
        return this.hora;
    }

    public Double getDist(){
        return this.distancia;
    }

    public Double getSpeed(){
        return this.speed;
    }

    public int getNotaViagem(){ return  this.notaViagem;}

    public int getNotaTempo(){ return  this.notaTempo;}

    public int getNotaBus(){ return  this.notaBus;}

    public int getCarOrBus(){ return  this.carorbus;}

    public String getAndroid_id(){ return  this.android_id;}

    public String getLinha(){ return  this.linha;}

}
