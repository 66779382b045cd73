/*
 * Maps a device's numeric online state to a constant and its label resource; the lookup recognises
 * only ONLINE, so the power constants are never returned from a code.
 */
package app.lock.model;

import static app.format.StringIds.*;

public enum DeviceOnlineState {
    
    /**
     * ONLINE and PowerOff both carry code 0, and OFFLINE and PowerOn both carry 1.
     */
    ONLINE(0, AM_online),
    OFFLINE(1, AM_offline),
    PowerOn(1, AM_deviceStatePowerOn),
    PowerOff(0, AM_deviceStatePowerOff);

    public int code;
    public int labelRes;

    DeviceOnlineState(int code, int labelRes) {
        this.code = code;
        this.labelRes = labelRes;
    }
    
    public static DeviceOnlineState fromCode(int code) {
        // Only 0 gives ONLINE; any other value gives OFFLINE, for example 1 and 7.
        return code == ONLINE.code ? ONLINE : OFFLINE;
    }
}
