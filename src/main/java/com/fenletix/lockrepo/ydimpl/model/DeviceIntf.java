/*
 * Read interface over a device record. Expand and External are empty marker types for
 * vendor-specific payloads, and electricQuantity both reads and optionally writes the battery
 * value.
 */
package com.fenletix.lockrepo.ydimpl.model;

public interface DeviceIntf {
    String getLockId();

    String getCCode();

    String getPCode();

    String getUuid();

    String getAid();

    String getUserId();

    String getTitle();

    int getStatus();

    interface Expand {

    }

    Expand getExpand();

    interface External {

    }

    External getExternal();

    //电量
    int electricQuantity(int... val);

    long getValue();

    String getLastTime();
}
