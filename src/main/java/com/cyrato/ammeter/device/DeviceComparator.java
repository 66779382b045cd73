/*
 * Sorts devices so that a null device or one with type 0 comes first. Devices of the same type are
 * ordered by title, an ammeter sorts after a device of any other type, and two other differing
 * types are ordered by title.
 */
package com.cyrato.ammeter.device;

import com.cyrato.ammeter.db2.entity.Device;
import ammeter.enums.DeviceType;

import java.util.Comparator;

/**
 * 设备Comparator
 */
public class DeviceComparator implements Comparator<Device> {

    @Override
    public int compare(Device lhs, Device rhs) {
        // A null device or devType 0 sorts first. When both sides match this, they compare as
        // equal.
        if((lhs == null || lhs.getDevType() == 0) && (rhs == null || rhs.getDevType() == 0)) return 0;
        if(lhs == null || lhs.getDevType() == 0) return -1;
        if(rhs == null || rhs.getDevType() == 0) return 1;

        if(lhs.getDevType() == rhs.getDevType()) {
            return compareTitles(lhs.getTitle(), rhs.getTitle());
        }

        // Types differ here, so an ammeter against a non-ammeter returns 1 and lands later in the
        // list.
        if(DeviceType.AMMETER.code == lhs.getDevType()) return 1;
        else if(DeviceType.AMMETER.code == rhs.getDevType()) return -1;
        else return compareTitles(lhs.getTitle(), rhs.getTitle());
    }

    private int compareTitles(String title0, String title1) {
        // A null title sorts before any non-null one, and two null titles are equal.
        if(title0 == null) return title1 == null ? 0 : -1;
        if(title1 == null) return 1;

        return title0.compareTo(title1);
    }
}
