/*
 * Orders devices so that null devices and type 0 come first and ammeter-type devices come after
 * every other typed device. Ties within one type, or between two different non-ammeter types, fall
 * back to title order.
 */
package app.ammeter.util;

import com.cyrato.ammeter.db2.entity.Device;

import ammeter.enums.DeviceType;

import java.util.Comparator;

/**
 * Comparator that sorts devices by type priority and title.
 *
 */
public class DeviceTitleComparator implements Comparator<Device> {
    @Override
    public int compare(Device lhs, Device rhs) {
        if (lhs == null || lhs.getDevType() == 0) {
            return (rhs == null || rhs.getDevType() == 0) ? 0 : -1;
        } else if (rhs == null || rhs.getDevType() == 0) {
            return 1;
        } else if (lhs.getDevType() == rhs.getDevType()) {
            return compareTitles(lhs.getTitle(), rhs.getTitle());
        } else if (DeviceType.AMMETER.code == lhs.getDevType()) {
            return 1;
        } else if (DeviceType.AMMETER.code == rhs.getDevType()) {
            return -1;
        } else {
            return compareTitles(lhs.getTitle(), rhs.getTitle());
        }
    }

    /**
     * Null titles sort before any text; otherwise plain String.compareTo is used, so uppercase
     * letters sort before lowercase.
     */
    private int compareTitles(String title1, String title2) {
        if (title1 == null) {
            return title2 == null ? 0 : -1;
        } else if (title2 == null) {
            return 1;
        }
        return title1.compareTo(title2);
    }
}
