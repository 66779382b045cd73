/*
 * Public record of one cost entry for a device and room, with amount, type, total power, price and
 * audit fields.
 */
package com.cyrato.ammeter.modle2;

public class CostDto {

    public String Uuid;
    public String Aid;
    public String Lastuid;
    public String Lasttime;
    public String Adduid;
    public String Addtime;
    public Object Expand;
    public String Devid;
    public String Date;
    public String Title;
    public float Money;
    public String Userid;
    public String Roomid;
    public int Type;
    public int Allpower;
    public int Price;
}
