/*
 * Plain holder for gateway expansion fields. It implements DeviceIntf.Expand so a device's Expand
 * field can carry it, and it has no behaviour of its own.
 */
package com.fenletix.lib3rdparty.scienercomp.model.cyrato;

import com.fenletix.lib3rdparty.scienercomp.model.DeviceIntf;

public class Expand4TTLGateway implements DeviceIntf.Expand {
    public int GatewayId;
    public String GatewayMac;
    public String ModelNum;
    public String HardwareRevision;
    public String FirmwareRevision;
    public int GatewayVersion;
    public int LockNum;
    public int IsOnline;
    public String NetworkName;
    public int Rssi;
    public long RssiUpdateDate;
}
