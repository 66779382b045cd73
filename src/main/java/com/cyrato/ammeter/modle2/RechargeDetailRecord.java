package com.cyrato.ammeter.modle2;

/**
 * One recharge of a device (a withdrawal's or a room's). Rechargeway indexes the AM_rechargeWay array; Addtime is a server
 * date string.
 */
public class RechargeDetailRecord {

    public String Uuid;

    public String Devid;

    public String Title;

    public String Perpayid;

    public String Name;

    public String Phone;

    public String Cause;

    public double Money;

    public int Rechargeway;

    public String Addtime;
}
