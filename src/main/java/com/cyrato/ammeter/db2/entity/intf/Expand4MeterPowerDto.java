package com.cyrato.ammeter.db2.entity.intf;

import com.cyrato.ammeter.http.dto.LastTime;

import java.io.Serializable;

import com.alibaba.fastjson.JSON;

/**
 * Plain holder of one device's reported readings; toString serializes it through fastjson JSON.
 */
public class Expand4MeterPowerDto implements IDeviceExpand, Serializable {

    public float AllPower;      //总电量(kwh)
    public float PowerA;        //A相电量(kwh)
    public float PowerB;        //B相电量(kwh)
    public float PowerC;        //C相电量(kwh)

    public float ApparentPower; //视在功率(kw/h)
    public float ActivePower;   //有功功率(KW)
    public float ActivePowerA;  //A有功功率(KW)
    public float ActivePowerB;  //B有功功率(KW)
    public float ActivePowerC;  //C有功功率(KW)

    public float ReactivePower;     //无功功率(KR)
    public float ReactivePowerA;    //A无功功率(KR)
    public float ReactivePowerB;    //B无功功率(KR)
    public float ReactivePowerC;    //C无功功率(KR)

    public float PowerFactor;       //功率因数
    public float PowerFactorA;      //A功率因数
    public float PowerFactorB;      //B功率因数
    public float PowerFactorC;      //C功率因数

    public float Current;       //电流(A)
    public float CurrentA;      //A相电流(A)
    public float CurrentB;      //B相电流(A)
    public float CurrentC;      //C相电流(A)

    public float Voltage;       //电压(V)
    public float VoltageA;      //A相电压(V)
    public float VoltageB;      //B相电压(V)
    public float VoltageC;      //C相电压(V)

    public float InspectingPower;   //检定功率(KW)
    public float InspectingPowerA;  //A检定功率(KW)
    public float InspectingPowerB;  //B检定功率(KW)
    public float InspectingPowerC;  //C检定功率(KW)

    public byte Status;     // 状态

    public int BackFlow;    // 反向流动

    public int temp;                    // 温度
    public float power;                  // 功率
    public float water_temp;             // 进水温度
    public float return_water_temp;      // 返水温度
    public float instantaneous_flow;     // 瞬时流量
    public float total_flow;             // 累计流量
    public float total_cool;             // 累计冷量
    public float total_heat;             // 累计热量
    public float difference_temperatures;// 温差
    public String temp_time;             // 最后交易时间
    public float PowerDay;      //今日用电量(kwh)
    public float PowerMonth;    //本月用电量(kwh)
    public float MoneyDay;      //今日消费(元)
    public float MoneyMonth;    //本月消费(元)
    public String ApportionTime;       //剩余金额分摊时间
    public float ApportionDay;      //剩余金额日分摊(元)
    public float ApportionMonth;    //剩余金额月分摊(元)
    public float AmmeterDemand;     //电表需量
    public String AmmeterDemandDate;//电表需量发生时间
    
    public float Valley;        //谷电量
    public float Peak;          //峰电量
    public float Usually;       //常电量
    public float Tip;           //尖电量
    public float Surplus;	    //剩余金额

    public LastTime LastTime;   //回报时间

    public float Frequency;     // 频率

    /**
     * Tests each sum, not each phase, so readings like A=5, B=-5, C=0 add up to 0 and give false.
     * All-zero phases also give false.
     */
    public boolean isNew3PhaseMeter() {
        return VoltageA + VoltageB + VoltageC > 0
                || CurrentA + CurrentB + CurrentC > 0
                || PowerA + PowerB + PowerC > 0;
    }

    // 判断水表是否倒流
    public boolean isWaterMeterBackFlow() {
        // True if BackFlow is exactly 1, or if the decimal text of AllPower contains this digit
        // run. The second test depends on how String.valueOf formats a float, so changing
        // AllPower's type or rounding changes the result.
        return BackFlow == 1 ||
                String.valueOf(AllPower).contains("294967.29");
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
