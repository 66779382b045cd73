package com.cyrato.ammeter.modle2;

/**
 * The boxed Float fields may be null when a value is absent, unlike the float and int fields,
 * which read 0. Check for null before unboxing.
 */
public class ElecInfo {

    public float waterpower;//电表水累计用量
    public float watermoney;//电表水累计消耗金额
    public Float allpower;//电表总电量
    public Float usually;//电表平时电量
    public Float tip;//电表尖电量
    public Float peak;//电表峰电量
    public Float valley;//电表谷电量
    public Float Pricepeak;//电表逻辑分时单价.峰
    public Float Pricetip;//电表逻辑分时单价.尖
    public Float Price;//电表逻辑分时单价
    public Float Pricevalley;//电表逻辑分时单价.谷
    public Float lastPeak;//如果有正番电量,上次峰电量
    public Float lastValley;//如果有正番电量,上次谷电量
    public Float lastTip;//如果有正番电量,上次尖电量
    public Float lastpower;//如果有正番电量,上次剩余电量
    public Float initpower;//如果有正番电量,初始剩余电量
    public Float initPeak;//如果有正番电量,上次设置的峰电量
    public Float initValley;//如果有正番电量,上次设置的谷电量
    public Float initTip;//如果有正番电量,上次设置的尖电量
    public float lastapportion;//变压器损耗
    public float lastloss;//变压器公摊
    public float initapportion;//变压器损耗
    public float initloss;//变压器公摊
    public Float apportion;//变损
    public int ApportionMoney;//变损金额
    public Float Allmoney;//总金额
    public Float lastUsually;
    public Float initUsually;
}
