/*
 * Mutable bean for one device in arrears, holding its id, title, address, contact name and phone,
 * codes, and remaining balance. The payment mode decides which balance field is filled: price and
 * excess for prepaid by energy, surplus for prepaid by money. The sign of that field separates
 * debt from credit.
 */
package com.cyrato.ammeter.modle2;

public class ArrearsDevice {

    private String devid;
    private String title;
    private String addr;
    private String name;
    private String phone;
    private String ccode;
    private String pcode;
    private String staydate;//按时间段筛选才会有
    /**
     * A field that is not sent keeps Java's default of 0. That reads the same as a real zero
     * balance, so a zero alone does not show which payment mode applies.
     */
    private float price;//仅按电量预付才会下发
    private int excess;//仅按电量预付才会下发，为负数代表欠费电量，为正代表剩余电量
    /**
     * surplus is a double while price is a float, so mixing them in arithmetic widens price to
     * double.
     */
    private double surplus;//仅按金额预费才会下发，为负数代表欠费金额，为正代表剩余金额

    public String getAddr() {
        return addr;
    }

    public String getCcode() {
        return ccode;
    }

    public String getDevid() {
        return devid;
    }

    public int getExcess() {
        return excess;
    }

    public String getName() {
        return name;
    }

    public String getPcode() {
        return pcode;
    }

    public String getPhone() {
        return phone;
    }

    public float getPrice() {
        return price;
    }

    public String getStaydate() {
        return staydate;
    }

    public double getSurplus() {
        return surplus;
    }

    public String getTitle() {
        return title;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public void setCcode(String ccode) {
        this.ccode = ccode;
    }

    public void setDevid(String devid) {
        this.devid = devid;
    }

    public void setExcess(int excess) {
        this.excess = excess;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPcode(String pcode) {
        this.pcode = pcode;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public void setStaydate(String staydate) {
        this.staydate = staydate;
    }

    public void setSurplus(double surplus) {
        this.surplus = surplus;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
