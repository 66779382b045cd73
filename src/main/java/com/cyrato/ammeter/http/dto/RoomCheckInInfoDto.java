/*
 * Carries the check-in and settlement figures for one device and user. These are start and end
 * readings in five bands, usage subtotals, band prices, a shared-cost factor and amount, recharge
 * totals by channel, settlement totals by channel, a balance and audit fields. Each value is set
 * and read as is. The class does no arithmetic, so it neither derives nor checks totals,
 * subtotals, or differences between start and end readings. Most fields are private with a getter
 * and setter, while CheckoutType and CheckoutTip are public fields with no accessors.
 */
package com.cyrato.ammeter.http.dto;

import com.alibaba.fastjson.JSONObject;

public class RoomCheckInInfoDto {
    private String Uuid;
    private String Devid;
    private String Userid;
    /**
     * Type is a plain int, and its allowed codes are not defined or checked here.
     */
    private int Type;
    private String Aid;
    /**
     * Each Init/Last pair holds the start and end of one band. Nothing here requires the end value
     * to be at least the start value.
     */
    private float Initpower;// 续电起始尖值
    private float Lastpower;// 续电结束尖值
    private float Inittip;// 续电起始峰值
    private float Lasttip;// 续电结束峰值
    private float Initpeak;// 续电起始平值
    private float Lastpeak;// 续电结束平值
    private float Initvalley;// 续电起始谷值
    private float Lastvalley;// 续电结束谷值
    private float Initusually;// 续电起始常规值
    private float Lastusually;// 续电结束常规值
    /**
     * These five subtotals are stored alongside the readings, not computed from them. After
     * changing a reading, the matching subtotal has to be set separately for the two to agree.
     */
    private float Surpluspower;// 小计尖用量
    private float Tip;// 小计峰用量
    private float Peak;// 小计平用量
    private float Valley;// 小计谷用量
    private float Usually;// 小计常规用量
    /**
     * Public is kept apart from the five subtotals, and Allpower is stored on its own, not summed
     * from these fields here.
     */
    private float Public;// 公摊用量
    private float Allpower;// 总用量
    /**
     * Totalcost is stored as given and is not calculated from the usages and prices below.
     */
    private float Totalcost;// 账单金额
    private float Pricepeak;// 平值单价(元/度)
    private float Pricevalley;// 谷值单价(元/度)
    private float Pricetip;// 峰值单价(元/度)
    /**
     * Apportion and ApportionMoney are independent fields, and the amount is not computed from the
     * factor.
     */
    private float Apportion;// 分摊系数
    private float ApportionMoney;// 分摊费用
    private String Apportiontime;// 最近一次分摊时间
    /**
     * Rechargepower counts power while the channel fields below count money. The class links
     * neither of them to Price.
     */
    private float Rechargepower;//续电充值电量
    private float Price;//单价
    /**
     * Recharge money is split by channel into four fields with no stored sum, so a caller needing
     * the total must add them.
     */
    private float Rechargewechat;//续电微信充值
    private float Rechargealipay;//续电支付宝充值
    private float Rechargeminsheng;//续电民生充值
    private float Rechargeline;//续电线下充值
    private float Balance;//余额
    /**
     * Settlement amounts are likewise split by channel, with Settleunpaid for the part still open.
     * No code ties any of them to Balance.
     */
    private float Settlewechat;//微信结算
    private float Settlealipay;//支付宝结算
    private float Settleline;//线下结算
    private float Settleunpaid;//待结算
    /**
     * The two RechargeShort fields are set and read independently of the recharge and settlement
     * totals.
     */
    private float RechargeShortLeave;//续电补收绩效
    private float RechargeShortMoney;//续电补收金额
    /**
     * Public, with no getter or setter, and read and written directly. Its codes are not defined
     * in this class.
     */
    public int CheckoutType;
    public String CheckoutTip;

    /**
     * Config is an untyped Object, so callers must check its runtime type before casting.
     */
    private Object Config;
    private String Adduid;
    private String Addtime;
    private String Lastuid;
    private String Lasttime;
    private JSONObject Expand;

    public String getAddtime() {
        return Addtime;
    }

    public String getAdduid() {
        return Adduid;
    }

    public String getAid() {
        return Aid;
    }

    public float getAllpower() {
        return Allpower;
    }

    public float getApportion() {
        return Apportion;
    }

    public float getApportionMoney() {
        return ApportionMoney;
    }

    public String getApportiontime() {
        return Apportiontime;
    }

    public float getBalance() {
        return Balance;
    }

    public Object getConfig() {
        return Config;
    }

    public String getDevid() {
        return Devid;
    }

    /**
     * Returns the stored JSONObject itself, so changes made through it alter this record.
     */
    public JSONObject getExpand() {
        return Expand;
    }

    public float getInitpeak() {
        return Initpeak;
    }

    public float getInitpower() {
        return Initpower;
    }

    public float getInittip() {
        return Inittip;
    }

    public float getInitusually() {
        return Initusually;
    }

    public float getInitvalley() {
        return Initvalley;
    }

    public float getLastpeak() {
        return Lastpeak;
    }

    public float getLastpower() {
        return Lastpower;
    }

    public String getLasttime() {
        return Lasttime;
    }

    public float getLasttip() {
        return Lasttip;
    }

    public String getLastuid() {
        return Lastuid;
    }

    public float getLastusually() {
        return Lastusually;
    }

    public float getLastvalley() {
        return Lastvalley;
    }

    public float getPeak() {
        return Peak;
    }

    public float getPrice() {
        return Price;
    }

    public float getPricepeak() {
        return Pricepeak;
    }

    public float getPricetip() {
        return Pricetip;
    }

    public float getPricevalley() {
        return Pricevalley;
    }

    public float getPublic() {
        return Public;
    }

    public float getRechargeShortLeave() {
        return RechargeShortLeave;
    }

    public float getRechargeShortMoney() {
        return RechargeShortMoney;
    }

    public float getRechargealipay() {
        return Rechargealipay;
    }

    public float getRechargeline() {
        return Rechargeline;
    }

    public float getRechargeminsheng() {
        return Rechargeminsheng;
    }

    public float getRechargepower() {
        return Rechargepower;
    }

    public float getRechargewechat() {
        return Rechargewechat;
    }

    public float getSettlealipay() {
        return Settlealipay;
    }

    public float getSettleline() {
        return Settleline;
    }

    public float getSettleunpaid() {
        return Settleunpaid;
    }

    public float getSettlewechat() {
        return Settlewechat;
    }

    public float getSurpluspower() {
        return Surpluspower;
    }

    public float getTip() {
        return Tip;
    }

    public float getTotalcost() {
        return Totalcost;
    }

    public int getType() {
        return Type;
    }

    /**
     * The getter is named getUserId while the setter is setUserid. Both read and write the Userid
     * field.
     */
    public String getUserId() {
        return Userid;
    }

    public float getUsually() {
        return Usually;
    }

    public String getUuid() {
        return Uuid;
    }

    public float getValley() {
        return Valley;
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

    public void setAllpower(float value) {
        this.Allpower = value;
    }

    public void setApportion(float value) {
        this.Apportion = value;
    }

    public void setApportionMoney(float value) {
        this.ApportionMoney = value;
    }

    public void setApportiontime(String value) {
        this.Apportiontime = value;
    }

    public void setBalance(float value) {
        this.Balance = value;
    }

    public void setConfig(Object value) {
        this.Config = value;
    }

    public void setDevid(String value) {
        this.Devid = value;
    }

    /**
     * Stores the given object itself, so later changes by the caller show here too. null is
     * accepted.
     */
    public void setExpand(JSONObject value) {
        this.Expand = value;
    }

    public void setInitpeak(float value) {
        this.Initpeak = value;
    }

    public void setInitpower(float value) {
        this.Initpower = value;
    }

    public void setInittip(float value) {
        this.Inittip = value;
    }

    public void setInitusually(float value) {
        this.Initusually = value;
    }

    public void setInitvalley(float value) {
        this.Initvalley = value;
    }

    public void setLastpeak(float value) {
        this.Lastpeak = value;
    }

    public void setLastpower(float value) {
        this.Lastpower = value;
    }

    public void setLasttime(String value) {
        this.Lasttime = value;
    }

    public void setLasttip(float value) {
        this.Lasttip = value;
    }

    public void setLastuid(String value) {
        this.Lastuid = value;
    }

    public void setLastusually(float value) {
        this.Lastusually = value;
    }

    public void setLastvalley(float value) {
        this.Lastvalley = value;
    }

    public void setPeak(float value) {
        this.Peak = value;
    }

    public void setPrice(float value) {
        this.Price = value;
    }

    public void setPricepeak(float value) {
        this.Pricepeak = value;
    }

    public void setPricetip(float value) {
        this.Pricetip = value;
    }

    public void setPricevalley(float value) {
        this.Pricevalley = value;
    }

    public void setPublic(float value) {
        this.Public = value;
    }

    public void setRechargeShortLeave(float value) {
        this.RechargeShortLeave = value;
    }

    public void setRechargeShortMoney(float value) {
        this.RechargeShortMoney = value;
    }

    public void setRechargealipay(float value) {
        this.Rechargealipay = value;
    }

    public void setRechargeline(float value) {
        this.Rechargeline = value;
    }

    public void setRechargeminsheng(float value) {
        this.Rechargeminsheng = value;
    }

    public void setRechargepower(float value) {
        this.Rechargepower = value;
    }

    public void setRechargewechat(float value) {
        this.Rechargewechat = value;
    }

    public void setSettlealipay(float value) {
        this.Settlealipay = value;
    }

    public void setSettleline(float value) {
        this.Settleline = value;
    }

    public void setSettleunpaid(float value) {
        this.Settleunpaid = value;
    }

    public void setSettlewechat(float value) {
        this.Settlewechat = value;
    }

    public void setSurpluspower(float value) {
        this.Surpluspower = value;
    }

    public void setTip(float value) {
        this.Tip = value;
    }

    public void setTotalcost(float value) {
        this.Totalcost = value;
    }

    public void setType(int value) {
        this.Type = value;
    }

    public void setUserid(String value) {
        this.Userid = value;
    }

    public void setUsually(float value) {
        this.Usually = value;
    }

    public void setUuid(String value) {
        this.Uuid = value;
    }

    public void setValley(float value) {
        this.Valley = value;
    }

}
