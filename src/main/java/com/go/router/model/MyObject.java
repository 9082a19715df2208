/*
 * Holds a trip record together with its list of TracksPoint entries. The numeric values are stored
 * as primitives and come back boxed from getTime, getDist and getVel. The list starts empty and
 * grows only through setList.
 */
package com.go.router.model;

import java.util.ArrayList;
import java.util.List;

public class MyObject {
    private double time;
    private double distancia;
    private double velocidade;
    private int notaViagem;
    private int notaTempo;
    private int notaBus;
    private int carorbus;
    private String android_id;
    private String linha;

    private List<TracksPoint> listTracksPoint;

    public MyObject(double time,double dist, double vel, int notaViagem, int notaTempo, int notaBus,
                    int carorbus, String android_id, String linha)
    {
        this.time = time;
        this.distancia = dist;
        this.velocidade = vel;
        this.notaViagem  =  notaViagem;
        this.notaTempo = notaTempo;
        this.notaBus  =  notaBus;
        this.carorbus = carorbus;
        this.android_id = android_id;
        this.linha = linha;
        this.listTracksPoint = new ArrayList<TracksPoint>();
    }

    public Double getTime(){
        return this.time;
    }

    public Double getDist(){
        return this.distancia;
    }

    public Double getVel(){
        return this.velocidade;
    }

    public String getAndroid_id(){ return  this.android_id;}

    public String getLinha(){ return  this.linha;}

    public int getNotaViagem(){ return  this.notaViagem;}

    public int getNotaTempo(){ return  this.notaTempo;}

    public int getNotaBus(){ return  this.notaBus;}

    public int getCarOrBus(){ return  this.carorbus;}

    /**
     * Appends rather than replaces, so repeated calls accumulate points; the raw List is not
     * type-checked, and a non-TracksPoint element fails only when read back as one.
     */
    public void setList(List track_point)
    {
        listTracksPoint.addAll(track_point);
    }

    /**
     * Returns the live list, so changes made by the caller change this object.
     */
    public List<TracksPoint> getList(){
        return this.listTracksPoint;
    }

}
