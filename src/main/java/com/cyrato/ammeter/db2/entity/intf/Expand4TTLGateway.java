/*
 * Public-field expand data for a gateway, chosen by DeviceExpandDeserializer when the JSON text
 * holds a GatewayId-style key but no lockId-style key.
 */
package com.cyrato.ammeter.db2.entity.intf;

public class Expand4TTLGateway implements IDeviceExpand {

    public int GatewayId;
    public String GatewayMac;
    public String NetworkName;
    public int GatewayVersion;
    public String ModelNum;
    public String HardwareRevision;
    public String FirmwareRevision;
    public int LockNum;
    public int IsOnline;
    public int Rssi;
    public long RssiUpdateDate;

}
