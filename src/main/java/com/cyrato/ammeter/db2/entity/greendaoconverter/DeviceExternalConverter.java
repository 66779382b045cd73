/*
 * Converts an IDeviceExternal value to a JSON string and back, choosing the concrete class on read
 * by substring tests for lock key names; the Object overloads cast and delegate to the typed ones.
 */
package com.cyrato.ammeter.db2.entity.greendaoconverter;

import com.cyrato.ammeter.db2.entity.intf.External4Ammeter;
import com.cyrato.ammeter.db2.entity.intf.External4TTLock;
import com.cyrato.ammeter.db2.entity.intf.External4YDNBLock;
import com.cyrato.ammeter.db2.entity.intf.IDeviceExternal;

import rose.android.jlib.kit.data.JACKSON;

/**
 * IDeviceExternal 字符串转换类
 */
public class DeviceExternalConverter {

    private boolean isTTLock(String json) {
        return json.contains("lockId") ||
                json.contains("LockId") ||
                json.contains("Lockid") ||
                json.contains("lockid");
    }

    private boolean isYDLock(String json) {
        return json.contains("lockCode") ||
                json.contains("LockCode") ||
                json.contains("Lockcode") ||
                json.contains("lockcode");
    }

    /**
     * A value that is not an IDeviceExternal throws ClassCastException here.
     */
    public Object convertToDatabaseValue(Object entityProperty) {
        return convertToDatabaseValue((IDeviceExternal) entityProperty);
    }

    public Object convertToEntityProperty(Object databaseValue) {
        return convertToEntityProperty((String) databaseValue);
    }

    public String convertToDatabaseValue(IDeviceExternal entityProperty) {
        return JACKSON.toString(entityProperty);
    }

    public IDeviceExternal convertToEntityProperty(String databaseValue) {

        // The lockCode test runs first, so text carrying both lockCode and lockId parses as
        // External4YDNBLock, and text with neither becomes External4Ammeter. A null string fails
        // inside contains with NullPointerException.
        if (isYDLock(databaseValue)) {
            return JACKSON.parseObject(databaseValue, External4YDNBLock.class);
        } else if (isTTLock(databaseValue)) {
            return JACKSON.parseObject(databaseValue, External4TTLock.class);
        } else {
            return JACKSON.parseObject(databaseValue, External4Ammeter.class);
        }
    }
}
