/*
 * Bean for a state-grid prepaid balance record, holding audit ids and times, payer and remarks,
 * house and meter identifiers, payment type, price, and the remaining balance with the time it
 * changed. Every field is private and reached only through its getter and setter pair.
 */
package com.cyrato.ammeter.modle2;

/*
国网-预付剩余电量
 */
public class NationalElecBalance {

    private String Uuid;
    private String Aid;
    private String Lastuid;
    private String Lasttime;
    private String Adduid;
    private String Addtime;
    private String PayWorker;//划帐员
    private String PayRemarks;//缴费备注
    /**
     * Expand is typed Object, so callers must check its runtime type before they use it.
     */
    private Object Expand;
    private String Hid;
    private String Addr;//地址
    private String Ammeterno;//电表编号
    private String Ammeterinc;//集中器编号
    /**
     * Paytype is a plain int, so values outside 1 to 4 are stored without any check.
     */
    private int Paytype;//缴费类型 1、按量购电 2、包月购电 3、清零购电 4、退购
    private int Price;//第几次购电-本次支付单价
    /**
     * Balance is a float, so repeated sums drift; for example, adding 0.1 ten times does not give
     * exactly 1.0.
     */
    private float Balance;//余额
    /**
     * ReadingTime is a String, so sorting by it is chronological only if its text format sorts
     * that way.
     */
    private String ReadingTime;//变更时间
    private String Userid;

    public String getAddr() {
        return Addr;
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

    public String getAmmeterinc() {
        return Ammeterinc;
    }

    public String getAmmeterno() {
        return Ammeterno;
    }

    public float getBalance() {
        return Balance;
    }

    public Object getExpand() {
        return Expand;
    }

    public String getHid() {
        return Hid;
    }

    public String getLasttime() {
        return Lasttime;
    }

    public String getLastuid() {
        return Lastuid;
    }

    public String getPayRemarks() {
        return PayRemarks;
    }

    public String getPayWorker() {
        return PayWorker;
    }

    public int getPaytype() {
        return Paytype;
    }

    public int getPrice() {
        return Price;
    }

    public String getReadingTime() {
        return ReadingTime;
    }

    /**
     * The getter is getUserId while the setter is setUserid. Bean tools that pair accessors by
     * name therefore see two separate properties: userId, which is read-only, and userid, which is
     * write-only.
     */
    public String getUserId() {
        return Userid;
    }

    public String getUuid() {
        return Uuid;
    }

    public void setAddr(String addr) {
        Addr = addr;
    }

    public void setAddtime(String addtime) {
        Addtime = addtime;
    }

    public void setAdduid(String adduid) {
        Adduid = adduid;
    }

    public void setAid(String aid) {
        Aid = aid;
    }

    public void setAmmeterinc(String ammeterinc) {
        Ammeterinc = ammeterinc;
    }

    public void setAmmeterno(String ammeterno) {
        Ammeterno = ammeterno;
    }

    public void setBalance(float balance) {
        Balance = balance;
    }

    public void setExpand(Object expand) {
        Expand = expand;
    }

    public void setHid(String hid) {
        Hid = hid;
    }

    public void setLasttime(String lasttime) {
        Lasttime = lasttime;
    }

    public void setLastuid(String lastuid) {
        Lastuid = lastuid;
    }

    public void setPayRemarks(String payRemarks) {
        PayRemarks = payRemarks;
    }

    public void setPayWorker(String payWorker) {
        PayWorker = payWorker;
    }

    public void setPaytype(int paytype) {
        Paytype = paytype;
    }

    public void setPrice(int price) {
        Price = price;
    }

    public void setReadingTime(String readingTime) {
        ReadingTime = readingTime;
    }

    public void setUserid(String userid) {
        Userid = userid;
    }

    public void setUuid(String uuid) {
        Uuid = uuid;
    }
}
