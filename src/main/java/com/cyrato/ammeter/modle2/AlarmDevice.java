/*
 * Public mutable alarm record for a meter device, holding its identifiers, meter codes, power
 * figures, and payment and trusteeship settings. reflect() copies four of these fields into a new
 * AlarmPaymentInfo, so both types carry the same house id, address and meter numbers.
 */
package com.cyrato.ammeter.modle2;

public class AlarmDevice {

    public String Aid;
    public String Uuid;
    public String Addr;
    public String Lastuid;
    public String Lasttime;
    public String Adduid;
    public String Addtime;
    /**
     * Expand is typed Object, so callers must check its runtime type before they use it.
     */
    public Object Expand;
    public int MsgType;
    public int StateGridAlarmMode;
    public String Hid;
    public String Bid;
    public String Devid;
    public String Ammetersubcode;
    public String Ammetercode;
    public String Ammeterno;
    public String Ammeterinc;
    public String PayWorker;
    public String Districtcode;
    public String Citycode;
    public String Cityname;
    public float Allpower;
    public float Balancepower;
    public float Residualpower;
    public int Payway;
    public float Alarmpower;
    public int Trusteeship;
    public String Userid;
    public String Date;
    public int Alarmdate;//托管剩余天数告警
    public int Deallasttime;
    public String Uid;
    public String SubUid;//推送子设备标识
    public String Content;//预付向用户推送,如果SubUid为1,Content填写的是房间编号
    public String HTitle;
    public String Requesturi;
    public String Appid;
    public String Method;
    public String Nick;
    public String Remarks;
    public int Paymonth;
    public int Paydate;
    public int Status;
    public String Title;
    public String BeginDate;
    public String EndDate;
    public String PCode;
    public String Housecode;//托管宿舍的房间编号,仅托管才会下发
    public String Househost;//托管宿舍的房间户主,仅托管才会下发

    /**
     * Builds a new AlarmPaymentInfo holding only Hid, Addr, Ammeterinc and Ammeterno, and leaves
     * its Uuid null. Changing this object's fields afterwards does not change the result.
     */
    public AlarmPaymentInfo reflect() {
        AlarmPaymentInfo alarmPaymentInfo = new AlarmPaymentInfo();

        alarmPaymentInfo.setHid(Hid);
        alarmPaymentInfo.setAddr(Addr);
        alarmPaymentInfo.setAmmeterinc(Ammeterinc);
        alarmPaymentInfo.setAmmeterno(Ammeterno);

        return alarmPaymentInfo;
    }
}
