/*
 * Public-field record of one fee entry: ids, a date string, a float amount, a description, a type
 * code and extra data as a fastjson JSONObject.
 */
package com.cyrato.ammeter.modle2;

import com.alibaba.fastjson.JSONObject;

public class FeeCollectionDto {

    public String Uuid;
    public String Devid;
    public String Userid;
    public String Roomid;
    public String Date;
    public float Amount;
    public String Description;
    public JSONObject Extra;
    public int Type;
}
