/*
 * Firmware check result for one device: revision strings, an optional nested Info block, and
 * needUpgrade, which holds one of the three constants.
 */
package com.fenletix.lib3rdparty.scienercomp.model;

public class FirmwareDto {

    public final static int NO = 0;
    public final static int YES = 1;
    public final static int UNKNOWN = 2;

    public DeviceIntf device;

    public String modelNum;

    public String hardwareRevision;

    public String firmwareRevision;

    public int needUpgrade; // NO YES UNKNOWN

    public static class Info {

        public String modelNum;

        public String hardwareRevision;

        public String firmwareRevision;
    }

    public Info firmwareInfo;
}
