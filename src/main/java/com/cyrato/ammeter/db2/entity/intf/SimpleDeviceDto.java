/*
 * Serializable carrier of a device's identifying strings and numeric type, held as public fields.
 */
package com.cyrato.ammeter.db2.entity.intf;

import java.io.Serializable;

public class SimpleDeviceDto implements Serializable {

    public String DevId;
    public String Cid;
    public String PCode;
    public int DevType;
    public String Pid;
}
