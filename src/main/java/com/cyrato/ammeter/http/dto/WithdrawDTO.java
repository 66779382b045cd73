/*
 * Holds one withdrawal request: the requesting user, bank account details, amount, pay method,
 * status, a check value, related order ids and audit fields. Every member only stores or returns a
 * value. No format, sign or range is checked.
 */
package com.cyrato.ammeter.http.dto;

import java.io.Serializable;
import java.util.List;

public class WithdrawDTO implements Serializable {
    private String Uuid;
    private String Aid;// 单位ID
    private String Userid;// 提现用户ID
    private String Accountbank;// 银行账号
    private String Accountid;// 身份证号
    private String Accountname;// 真实姓名
    /**
     * Money is a double, and any value, including zero or a negative one, is stored unchanged.
     */
    private double Money;// 提现金额
    /**
     * Paytype and Status are plain ints whose codes are neither defined nor checked in this class.
     */
    private int Paytype;// 提现方式
    private int Status;// 状态
    private String Checkvalue;// 提现密码
    /**
     * Untyped Object, so callers must check its runtime type before casting.
     */
    private Object Expand;
    private String Adduid;
    private String Addtime;
    private String Lastuid;
    private String Lasttime;
    /**
     * getOrders and setOrders pass this list itself, so a caller's changes show in the record. A
     * null list stays null, as there is no empty-list fallback here.
     */
    private List<String> Orders;

    public String getAccountbank() {
        return Accountbank;
    }

    public String getAccountid() {
        return Accountid;
    }

    public String getAccountname() {
        return Accountname;
    }

    public String getAddtime() {
        return Addtime;
    }

    public String getAdduid() {
        return Adduid;
    }

    public String getAid() {
        return Aid;
    }

    public String getCheckvalue() {
        return Checkvalue;
    }

    public Object getExpand() {
        return Expand;
    }

    public String getLasttime() {
        return Lasttime;
    }

    public String getLastuid() {
        return Lastuid;
    }

    public double getMoney() {
        return Money;
    }

    public List<String> getOrders() {
        return Orders;
    }

    public int getPaytype() {
        return Paytype;
    }

    public int getStatus() {
        return Status;
    }

    /**
     * The getter is named getUserId while the setter is setUserid. Both use the Userid field.
     */
    public String getUserId() {
        return Userid;
    }

    public String getUuid() {
        return Uuid;
    }

    public void setAccountbank(String value) {
        this.Accountbank = value;
    }

    public void setAccountid(String value) {
        this.Accountid = value;
    }

    public void setAccountname(String value) {
        this.Accountname = value;
    }

    public void setAddtime(String value) {
        this.Addtime = value;
    }

    public void setAdduid(String value) {
        this.Adduid = value;
    }

    public void setAid(String value) {
        this.Aid = value;
    }

    public void setCheckvalue(String value) {
        this.Checkvalue = value;
    }

    public void setExpand(Object value) {
        this.Expand = value;
    }

    public void setLasttime(String value) {
        this.Lasttime = value;
    }

    public void setLastuid(String value) {
        this.Lastuid = value;
    }

    public void setMoney(double value) {
        this.Money = value;
    }

    public void setOrders(List<String> value) {
        this.Orders = value;
    }

    public void setPaytype(int value) {
        this.Paytype = value;
    }

    public void setStatus(int value) {
        this.Status = value;
    }

    public void setUserid(String value) {
        this.Userid = value;
    }

    public void setUuid(String value) {
        this.Uuid = value;
    }
}
