package com.cyrato.ammeter.modle2;

/*
国网-剩余电量 (GET house/itsbalance/{hid})
 */
public class NationalElecRemain {

    /**
     * Remaining energy, its reading time, the grid's note and the daily use, shown as text in the
     * header of ANationalElecBalance (R.string.AM_nationalElecRemainDesc).
     */
    public String balancePower;
    public String btime;
    public String message;
    public String daypower;

}
