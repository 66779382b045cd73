/*
 * Serializable holder for the house id, address, meter number and concentrator number of an alarm
 * payment, as filled by AlarmDevice.reflect().
 */
package com.cyrato.ammeter.modle2;

import java.io.Serializable;

public class AlarmPaymentInfo implements Serializable {

    /**
     * Uuid has no getter or setter here, so only reflection or deserialization can read or set it.
     */
    private String Uuid;
    private String Hid;
    private String Addr;//地址
    private String Ammeterno;//电表编号
    private String Ammeterinc;//集中器编号

    public String getAddr() {
        return Addr;
    }

    public String getAmmeterinc() {
        return Ammeterinc;
    }

    public String getAmmeterno() {
        return Ammeterno;
    }

    public String getHid() {
        return Hid;
    }

    public void setAddr(String addr) {
        Addr = addr;
    }

    public void setAmmeterinc(String ammeterinc) {
        Ammeterinc = ammeterinc;
    }

    public void setAmmeterno(String ammeterno) {
        Ammeterno = ammeterno;
    }

    public void setHid(String hid) {
        Hid = hid;
    }
}
