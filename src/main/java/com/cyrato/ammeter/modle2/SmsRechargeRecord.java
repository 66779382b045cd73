/*
 * Public-field record of one recharge: identifiers; way, channel and status codes; integer money,
 * price and count fields, including counts before and after; and date strings.
 */
package com.cyrato.ammeter.modle2;

public class SmsRechargeRecord {

    public String Uuid;

    public String Perpayid;

    public String Appid;


    public String Merchartid;

    public int Rechargeway;

    public int Status;

    public String DatePay;

    public int Money;

    public int MoneyDiscount;

    public int RechargeChannel;

    public int MsgType;

    public int Num;

    public int Price;

    public int MoneyAll;

    public String DateCreate;

    public int NumUseBefore;

    public int NumBuyBefore;

    public int NumBuyAfter;

    public String Openid;

    public String Userid;

    public String Remark;

}
