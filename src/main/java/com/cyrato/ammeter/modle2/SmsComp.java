package com.cyrato.ammeter.modle2;

/**
 * The account's SMS notification pack: messages bought and used.
 */
public class SmsComp {

    public String Userid;

    public int MsgBuy;

    public int MsgUse;

    public int getRemainCnt() {
        return MsgBuy - MsgUse;
    }
}
