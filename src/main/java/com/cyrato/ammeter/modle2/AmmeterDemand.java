/*
 * Pairs a date with a monthly maximum demand value for a meter.
 */
package com.cyrato.ammeter.modle2;

public class AmmeterDemand {

    public String _id;
    public String Date;//从服务器获取时间
    public float Demand;//从服务器获取最接近当前时间的月最大需量
}
