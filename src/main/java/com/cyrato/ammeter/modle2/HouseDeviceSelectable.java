package com.cyrato.ammeter.modle2;

import com.cyrato.ammeter.db2.entity.Device;

/**
 * Wraps a Device with a selected flag for selection lists; the flag starts as false.
 */
public class HouseDeviceSelectable {
    public Device data;
    public boolean selected;

    public HouseDeviceSelectable(Device data) {
        this.data = data;
    }
}
