/*
 * Exposes a lock's data string, numeric id, name and MAC address through getters.
 */
package com.fenletix.lib3rdparty.scienercomp.model;

public interface DeviceBLEOpEntry {

    String getLockData();

    long getLockId();

    String getLockName();

    String getLockMac();
}
