package com.cyrato.ammeter.modle2;

/**
 * Amount stays a String, while Balance is a float.
 */
public class NationalBill {
    public String Bill_key;//国网电费认领
    public String Charge_mode;//国网电费认领
    public String Owner_name;//国网电费认领
    public String Amount;//国网电费认领
    public String Bill_date;//国网电费认领
    public String Addrzfb;//国网账单账号地址
    public float Balance;//国网账单的，冲正地址的余额
}
