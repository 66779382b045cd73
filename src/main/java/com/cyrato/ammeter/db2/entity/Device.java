/*
 * Holds one device record as a mutable, Serializable bean. It is filled either by Jackson from
 * JSON or by the full-argument constructor, and DeviceDA reads, filters and rewrites it. Jackson
 * turns External, Param and Expand into interface types through custom deserializers, binds four
 * fields to other JSON keys and reads LastTime through ToStringDeserializer. The getters and
 * setters only read or assign their matching field, so callers share the same map, list and nested
 * objects the fields hold, with no copies or checks.
 */
package com.cyrato.ammeter.db2.entity;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.cyrato.ammeter.db2.entity.intf.IDeviceExpand;
import com.cyrato.ammeter.db2.entity.intf.IDeviceExternal;
import com.cyrato.ammeter.db2.entity.intf.IDeviceParam;
import com.cyrato.ammeter.db2.entity.intf.SimpleDeviceDto;
import com.cyrato.ammeter.db2.entity.jacksonconverter.DeviceExpandDeserializer;
import com.cyrato.ammeter.db2.entity.jacksonconverter.DeviceExternalDeserializer;
import com.cyrato.ammeter.db2.entity.jacksonconverter.DeviceParamDeserializer;
import com.cyrato.ammeter.db2.entity.jacksonconverter.ToStringDeserializer;
import com.cyrato.ammeter.modle2.LockPassInfo;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class Device implements Serializable {
    /**
     * Fixed so that Java serialization accepts stored instances across compatible class changes.
     * Changing it makes previously serialized Device objects unreadable.
     */
    private static final long serialVersionUID = -8424037577440794897L;

    public boolean Disable;
    /**
     * DeviceDA compares this with DeviceType.AMMETER.code to select ammeters.
     */
    public int DevType;
    public int DevNo;
    public int Type;
    public int Status;

    /**
     * Jackson cannot build an interface type on its own, so DeviceExternalDeserializer turns the
     * JSON value into an IDeviceExternal.
     */
    @JsonDeserialize(using = DeviceExternalDeserializer.class)
    public IDeviceExternal External;
    /**
     * Decoded the same way as External, here into an IDeviceParam by DeviceParamDeserializer.
     */
    @JsonDeserialize(using = DeviceParamDeserializer.class)
    public IDeviceParam Param;
    /**
     * Decoded into an IDeviceExpand by DeviceExpandDeserializer, in the same way as External and
     * Param.
     */
    @JsonDeserialize(using = DeviceExpandDeserializer.class)
    public IDeviceExpand Expand;

    /**
     * A free-form string map. DeviceDA.updateRechargeFeeChargeConf keeps the fee name under
     * "feename" and the whole-number percent under "feepercent". The map may be null until that
     * method creates it.
     */
    public HashMap<String, String> Local;

    public int ExpandValue;
    /**
     * Compared with DeviceType codes by DeviceDA. findAllReal accepts a null column,
     * PHYSICAL_DEVICE or VIRTUAL_DEVICE, and updateVirtualByDevId overwrites this value.
     */
    public int Virtual;
    public int Jid;
    public int SwitchLock;
    public boolean IsNode;
    public long Value;
    public float PricePeak;
    public float PriceValley;
    public float PriceTip;
    public float Price;
    public float Balance;
    public float TotalCost;

    /**
     * Cid, Hid and Pid are the keys DeviceDA uses to list and delete groups of devices.
     */
    public String Cid;
    public String Fid;
    public String Hid;
    public String CCode;
    public String SwitchLockUid;
    public String Pid;
    /**
     * DeviceDA looks up, rewrites and deletes single devices by this value, and its unique()
     * lookup throws if two devices share it.
     */
    public String Uuid;
    public String AddTime;
    /**
     * The sort key for every ordered DeviceDA list.
     */
    public String Title;
    public String LastUid;
    public String UserId;
    public String Addr;
    public String DistrictCode;
    public String HouseCode;
    public String Picture;
    /**
     * Matched by substring in DeviceDA.findAllByPCode.
     */
    public String PCode;
    public String Token;
    public String LockData;
    public String AddUid;
    public String ApportionText;

    @JsonDeserialize(using = ToStringDeserializer.class)
    public String LastTime;

    /**
     * Nested Device objects, one per letter. These three fields, the two flags below and
     * ApportionText have no accessors and are not set by the full-argument constructor, so only
     * Jackson or direct field writes fill them.
     */
    public Device Meter3phaseA;
    public Device Meter3phaseB;
    public Device Meter3phaseC;
    public boolean sNewMeter3Phase;
    public boolean sOldMeter3Phase;

    /**
     * Jackson reads and writes these four fields only under the lower-case keys in their
     * annotations, not under the field names.
     */
    @JsonProperty("Lockpassnum")
    public LockPassInfo LockPassInfo;
    @JsonProperty("replaceoldvalue")
    public float SwappedOldPower;
    @JsonProperty("replacecurrentvalue")
    public float SwappedCurrentPower;
    @JsonProperty("changelastpower")
    public float SwappedLastPower;

    /**
     * Left null unless JSON or a caller supplies it. It is stored by reference.
     */
    public List<SimpleDeviceDto> AssociatedMeter;

    public String getAddTime() {
        return AddTime;
    }

    public String getAddUid() {
        return AddUid;
    }

    public String getAddr() {
        return Addr;
    }

    public List<SimpleDeviceDto> getAssociatedMeter() {
        return AssociatedMeter;
    }

    public float getBalance() {
        return Balance;
    }

    public String getCCode() {
        return CCode;
    }

    public String getCid() {
        return Cid;
    }

    public int getDevNo() {
        return DevNo;
    }

    public int getDevType() {
        return DevType;
    }

    public boolean getDisable() {
        return Disable;
    }

    public String getDistrictCode() {
        return DistrictCode;
    }

    public IDeviceExpand getExpand() {
        return Expand;
    }

    public int getExpandValue() {
        return ExpandValue;
    }

    public IDeviceExternal getExternal() {
        return External;
    }

    public String getFid() {
        return Fid;
    }

    public String getHid() {
        return Hid;
    }

    public String getHouseCode() {
        return HouseCode;
    }

    public boolean getIsNode() {
        return IsNode;
    }

    public int getJid() {
        return Jid;
    }

    public String getLastTime() {
        return LastTime;
    }

    public String getLastUid() {
        return LastUid;
    }

    /**
     * Returns the stored map itself, not a copy. DeviceDA relies on this when it puts fee values
     * into the map before calling setLocal.
     */
    public HashMap<String, String> getLocal() {
        return Local;
    }

    public String getLockData() {
        return LockData;
    }

    public LockPassInfo getLockPassInfo() {
        return LockPassInfo;
    }

    public String getPCode() {
        return PCode;
    }

    public IDeviceParam getParam() {
        return Param;
    }

    public String getPicture() {
        return Picture;
    }

    public String getPid() {
        return Pid;
    }

    public float getPrice() {
        return Price;
    }

    public float getPricePeak() {
        return PricePeak;
    }

    public float getPriceTip() {
        return PriceTip;
    }

    public float getPriceValley() {
        return PriceValley;
    }

    public int getStatus() {
        return Status;
    }

    public float getSwappedCurrentPower() {
        return SwappedCurrentPower;
    }

    public float getSwappedLastPower() {
        return SwappedLastPower;
    }

    public float getSwappedOldPower() {
        return SwappedOldPower;
    }

    public int getSwitchLock() {
        return SwitchLock;
    }

    public String getSwitchLockUid() {
        return SwitchLockUid;
    }

    public String getTitle() {
        return Title;
    }

    public String getToken() {
        return Token;
    }

    public float getTotalCost() {
        return TotalCost;
    }

    public int getType() {
        return Type;
    }

    public String getUserId() {
        return UserId;
    }

    public String getUuid() {
        return Uuid;
    }

    public long getValue() {
        return Value;
    }

    public int getVirtual() {
        return Virtual;
    }

    public void setAddTime(String addTime) {
        AddTime = addTime;
    }

    public void setAddUid(String addUid) {
        AddUid = addUid;
    }

    public void setAddr(String addr) {
        Addr = addr;
    }

    public void setAssociatedMeter(List<SimpleDeviceDto> associatedMeter) {
        AssociatedMeter = associatedMeter;
    }

    public void setBalance(float balance) {
        Balance = balance;
    }

    public void setCCode(String CCode) {
        this.CCode = CCode;
    }

    public void setCid(String Cid) {
        this.Cid = Cid;
    }

    public void setDevNo(int devNo) {
        DevNo = devNo;
    }

    public void setDevType(int devType) {
        DevType = devType;
    }

    public void setDisable(boolean disable) {
        Disable = disable;
    }

    public void setDistrictCode(String districtCode) {
        DistrictCode = districtCode;
    }

    public void setExpand(IDeviceExpand expand) {
        Expand = expand;
    }

    public void setExpandValue(int expandValue) {
        ExpandValue = expandValue;
    }

    public void setExternal(IDeviceExternal external) {
        External = external;
    }

    public void setFid(String fid) {
        Fid = fid;
    }

    public void setHid(String hid) {
        Hid = hid;
    }

    public void setHouseCode(String houseCode) {
        HouseCode = houseCode;
    }

    public void setIsNode(boolean isNode) {
        IsNode = isNode;
    }

    public void setJid(int jid) {
        Jid = jid;
    }

    public void setLastTime(String LastTime) {
        this.LastTime = LastTime;
    }

    public void setLastUid(String lastUid) {
        LastUid = lastUid;
    }

    public void setLocal(HashMap<String, String> local) {
        Local = local;
    }

    public void setLockData(String lockData) {
        LockData = lockData;
    }

    public void setLockPassInfo(LockPassInfo lockPassInfo) {
        LockPassInfo = lockPassInfo;
    }

    public void setPCode(String PCode) {
        this.PCode = PCode;
    }

    public void setParam(IDeviceParam param) {
        Param = param;
    }

    public void setPicture(String picture) {
        Picture = picture;
    }

    public void setPid(String pid) {
        Pid = pid;
    }

    public void setPrice(float price) {
        Price = price;
    }

    public void setPricePeak(float pricePeak) {
        PricePeak = pricePeak;
    }

    public void setPriceTip(float priceTip) {
        PriceTip = priceTip;
    }

    public void setPriceValley(float priceValley) {
        PriceValley = priceValley;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public void setSwappedCurrentPower(float swappedCurrentPower) {
        SwappedCurrentPower = swappedCurrentPower;
    }

    public void setSwappedLastPower(float swappedLastPower) {
        SwappedLastPower = swappedLastPower;
    }

    public void setSwappedOldPower(float swappedOldPower) {
        SwappedOldPower = swappedOldPower;
    }

    public void setSwitchLock(int switchLock) {
        SwitchLock = switchLock;
    }

    public void setSwitchLockUid(String switchLockUid) {
        SwitchLockUid = switchLockUid;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public void setToken(String token) {
        Token = token;
    }

    public void setTotalCost(float totalCost) {
        TotalCost = totalCost;
    }

    public void setType(int type) {
        Type = type;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public void setUuid(String uuid) {
        Uuid = uuid;
    }

    public void setValue(long value) {
        Value = value;
    }

    /**
     * DeviceDA.updateVirtualByDevId calls this before it writes the row back.
     */
    public void setVirtual(int virtual) {
        Virtual = virtual;
    }

    /**
     * Used by Jackson and by code that sets fields one at a time. Every field starts at its Java
     * default: null references, zero numbers and false flags.
     */
    public Device() {
    }


    /**
     * The arguments come in a different order from the field declarations, starting with Uuid and
     * ending with LockData, so callers must follow this parameter list. Maps, lists and interface
     * objects are stored by reference.
     */
    public Device(String Uuid, String Pid, String Fid, String Cid, boolean IsNode, int Jid, int Type, int DevType, String Title, String Picture, long Value, int ExpandValue, int Status, boolean Disable, String AddUid, String LastUid, String AddTime, String LastTime, String Token, IDeviceExpand Expand, IDeviceParam Param, IDeviceExternal External, HashMap<String, String> Local, int DevNo, float Price, int Virtual, String Hid, String DistrictCode, String HouseCode, String Addr, String CCode, String PCode, String UserId, int SwitchLock, String SwitchLockUid, float PricePeak, float PriceValley, float PriceTip, float Balance, float TotalCost, com.cyrato.ammeter.modle2.LockPassInfo lockPassInfo, float SwappedLastPower, float SwappedOldPower, float SwappedCurrentPower, List<SimpleDeviceDto> AssociatedMeter, String LockData) {
        this.Uuid = Uuid;
        this.Pid = Pid;
        this.Fid = Fid;
        this.Cid = Cid;
        this.IsNode = IsNode;
        this.Jid = Jid;
        this.Type = Type;
        this.DevType = DevType;
        this.Title = Title;
        this.Picture = Picture;
        this.Value = Value;
        this.ExpandValue = ExpandValue;
        this.Status = Status;
        this.Disable = Disable;
        this.AddUid = AddUid;
        this.LastUid = LastUid;
        this.AddTime = AddTime;
        this.LastTime = LastTime;
        this.Token = Token;
        this.Expand = Expand;
        this.Param = Param;
        this.External = External;
        this.Local = Local;
        this.DevNo = DevNo;
        this.Price = Price;
        this.Virtual = Virtual;
        this.Hid = Hid;
        this.DistrictCode = DistrictCode;
        this.HouseCode = HouseCode;
        this.Addr = Addr;
        this.CCode = CCode;
        this.PCode = PCode;
        this.UserId = UserId;
        this.SwitchLock = SwitchLock;
        this.SwitchLockUid = SwitchLockUid;
        this.PricePeak = PricePeak;
        this.PriceValley = PriceValley;
        this.PriceTip = PriceTip;
        this.Balance = Balance;
        this.TotalCost = TotalCost;
        // The only parameter named differently from its field, with a lower-case first letter.
        this.LockPassInfo = lockPassInfo;
        this.SwappedLastPower = SwappedLastPower;
        this.SwappedOldPower = SwappedOldPower;
        this.SwappedCurrentPower = SwappedCurrentPower;
        this.AssociatedMeter = AssociatedMeter;
        this.LockData = LockData;
    }
}
