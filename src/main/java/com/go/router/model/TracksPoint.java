/*
 * Holds one route point: latitude, longitude and a data string, each returned unchanged by its
 * getter.
 */
package com.go.router.model;

public class TracksPoint {
    private Double latitude;
    private Double longitude;
    private String data;

    public TracksPoint(Double lat, Double lng, String data)
    {
        this.latitude = lat;
        this.longitude = lng;
        this.data = data;

    }

    public Double getLat(){
        return this.latitude;
    }

    public Double getLng(){
        return this.longitude;
    }

    public String getData(){return this.data;}
}
