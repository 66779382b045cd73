/*
 * Turns an IDeviceExpand value into a JSON string and back, picking the concrete class on read by
 * searching the raw text for key names. The Object overloads only cast and pass on to the typed
 * ones.
 */
package com.cyrato.ammeter.db2.entity.greendaoconverter;

import com.cyrato.ammeter.db2.entity.intf.Expand4MeterPowerDto;
import com.cyrato.ammeter.db2.entity.intf.Expand4TTLGateway;
import com.cyrato.ammeter.db2.entity.intf.Expand4TTLock;
import com.cyrato.ammeter.db2.entity.intf.IDeviceExpand;

import rose.android.jlib.kit.data.JACKSON;

public class DeviceExpandConverter {

    private boolean isTTLGateway(String json) {
        return json.contains("GatewayId") ||
                json.contains("gatewayId") ||
                json.contains("gatewayid") ||
                json.contains("Gatewayid");
    }

    /**
     * Accepts only the four spellings listed; for example LOCKID in capitals does not match.
     */
    private boolean isTTLock(String json) {
        return json.contains("lockId") ||
                json.contains("LockId") ||
                json.contains("Lockid") ||
                json.contains("lockid");
    }

    public Object convertToDatabaseValue(Object entityProperty) {
        return convertToDatabaseValue((IDeviceExpand) entityProperty);
    }

    public Object convertToEntityProperty(Object databaseValue) {
        return convertToEntityProperty((String) databaseValue);
    }

    public String convertToDatabaseValue(IDeviceExpand entityProperty) {
        return JACKSON.toString(entityProperty);
    }

    public IDeviceExpand convertToEntityProperty(String databaseValue) {

        // Lock keys are tested before gateway keys, so text with both lockId and gatewayId becomes
        // an Expand4TTLock, and text with neither falls back to Expand4MeterPowerDto. The test is
        // a plain substring search over the whole text, so a matching word inside a value also
        // counts, and a null argument makes contains throw NullPointerException.
        if (isTTLock(databaseValue)) {
            return JACKSON.parseObject(databaseValue, Expand4TTLock.class);
        } else if (isTTLGateway(databaseValue)) {
            return JACKSON.parseObject(databaseValue, Expand4TTLGateway.class);
        } else {
            return JACKSON.parseObject(databaseValue, Expand4MeterPowerDto.class);
        }
    }

}
