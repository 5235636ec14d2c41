/*
 * Holds one delivery list row as plain strings: a start and stop time, a gallon amount, a city and
 * a pending detail. A row is filled through one of three constructors and then read or replaced
 * through lower-case named accessors.
 */
package com.zennebex.intellitankdriver.Pojo;

public class Listofdelivery {
    private String starttime;
    private String stoptime;
    private String gallon;
    private String pendingdetail;
    private String city;

    /**
     * Leaves every field null until the setters are called.
     */
    public Listofdelivery() {}
    public Listofdelivery(String starttime, String stoptime,String gallon,String city) {
        this.starttime = starttime;
        this.stoptime = stoptime;
        this.gallon = gallon;
        this.city = city;
    }
    /**
     * The third argument fills pendingdetail, and city is never assigned here, so getcity returns
     * null for rows built this way.
     */
    public Listofdelivery(String starttime, String gallon,String pendingdetail) {
        this.starttime = starttime;
        this.stoptime = stoptime;
        this.gallon = gallon;
        this.pendingdetail = pendingdetail;
    }



    public String getstarttime() {
        return starttime;
    }

    public void setStarttime(String name) {
        this.starttime = name;
    }

    public String getstoptime() {
        return stoptime;
    }

    public void setstoptime(String email) {
        this.stoptime = email;
    }

    public String getgallon() {
        return gallon;
    }

    public void setgallon(String gallon) {
        this.gallon = gallon;
    }
    public String getcity() {
        return city;
    }

    public void setcity(String city) {
        this.city = city;
    }
    public String getpendingdetail() {
        return pendingdetail;
    }

    public void setpendingdetail(String pendingdetail) {
        this.pendingdetail = pendingdetail;
    }
}
