/*
 * Plain holder for one time window: from and to strings plus a filling time. It also holds two
 * formatted strings and a Date, all set and read through plain accessors with no conversion
 * between them.
 */
package com.zennebex.intellitankdriver.Pojo.showTIme;

import java.util.Date;

public class Time {
    /**
     * These fields are package-private, so classes in this package can read them without the
     * getters.
     */
    String fromtime,totime,fillingtime;


    public String getFillingtime() {
        return fillingtime;
    }
    public void setFillingtime(String fillingtime) {
        this.fillingtime = fillingtime;
    }

    /**
     * Sets only the from and to strings. Filling time, Apiformat and instance stay null until
     * their setters are called.
     */
    public Time(String fromtime, String totime) {
        this.fromtime = fromtime;
        this.totime = totime;
        this.localFormat = localFormat;
    }

    public Time() {
    }

    private String Apiformat;

    public String getApiformat() {
        return Apiformat;
    }

    public void setApiformat(String apiformat) {
        Apiformat = apiformat;
    }

    public Date getInstance() {
        return instance;
    }

    public void setInstance(Date instance) {
        this.instance = instance;
    }

    public String getLocalFormat() {
        return localFormat;
    }

    public void setLocalFormat(String localFormat) {
        this.localFormat = localFormat;
    }

    private Date instance;
    private String localFormat;



    }
