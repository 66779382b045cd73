/*
 * Holds one recharge record: the power bought, its unit price and cost, a fee, how and through
 * which channel it was paid, its status and who it belongs to. Most fields are private with a
 * getter and setter. Fee, RechargeChannel and FeeName are public fields used directly. toString
 * prints the private fields in one line.
 */
package com.cyrato.ammeter.http.dto;

import java.io.Serializable;

public class RechargeRecordDTO implements Serializable {
    private String uuid;// 续电充值业务UUID
    private String aid;// 单位ID
    private String devid;// 设备ID
    /**
     * value, price and money are stored separately. Nothing here computes money from value times
     * price, so each holds whatever was set.
     */
    private float value;// 充值度数
    private float price;// 单价
    private float money;// 费用
    /**
     * Fee and the other public fields have no accessors and are left out of toString.
     */
    public float Fee;// 服务费
    /**
     * rechargeway and status are plain ints whose codes are neither defined nor checked in this
     * class.
     */
    private int rechargeway;// 充值方式
    private int status;// 缴费状态
    private String addtime;// 添加时间
    private String lasttime;// 最后修改时间
    /**
     * toString prints perpayid under the label _tv_rechargeId and cause under _tv_cause, not under
     * their own names.
     */
    private String perpayid;
    private String cause;

    private String name;
    private String phone;
    private String title;
    public int RechargeChannel;//充值通道
    public String FeeName;

    public String getAddtime() {
        return addtime;
    }

    public String getAid() {
        return aid;
    }

    public String getCause() {
        return cause;
    }

    public String getDevid() {
        return devid;
    }

    public String getLasttime() {
        return lasttime;
    }

    public float getMoney() {
        return money;
    }

    public String getName() {
        return name;
    }

    public String getPerpayid() {
        return perpayid;
    }

    public String getPhone() {
        return phone;
    }

    public float getPrice() {
        return price;
    }

    public int getRechargeway() {
        return rechargeway;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getUuid() {
        return uuid;
    }

    public float getValue() {
        return value;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public void setCause(String cause) {
        this.cause = cause;
    }

    public void setDevid(String devid) {
        this.devid = devid;
    }

    public void setLasttime(String lasttime) {
        this.lasttime = lasttime;
    }

    public void setMoney(float money) {
        this.money = money;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPerpayid(String perpayid) {
        this.perpayid = perpayid;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public void setRechargeway(int rechargeway) {
        this.rechargeway = rechargeway;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setValue(float value) {
        this.value = value;
    }

    /**
     * Builds one string with the private fields in declaration order. String values are wrapped in
     * single quotes, so a null prints as 'null'. Floats use Java's default text form, so 12.5f
     * prints as 12.5.
     */
    @Override
    public String toString() {
        return "RechargeRecordDTO{" +
                "uuid='" + uuid + '\'' +
                ", aid='" + aid + '\'' +
                ", devid='" + devid + '\'' +
                ", value=" + value +
                ", price=" + price +
                ", money=" + money +
                ", rechargeway=" + rechargeway +
                ", status=" + status +
                ", addtime='" + addtime + '\'' +
                ", lasttime='" + lasttime + '\'' +
                ", _tv_rechargeId='" + perpayid + '\'' +
                ", _tv_cause='" + cause + '\'' +
                ", name='" + name + '\'' +
                ", phone='" + phone + '\'' +
                ", title='" + title + '\'' +
                '}';
    }
}
