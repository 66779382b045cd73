/*
 * Converts an IDeviceParam to a JSON string and back; reading always builds a Param4MeterDto, so
 * any other implementation written out comes back as that class.
 */
package com.cyrato.ammeter.db2.entity.greendaoconverter;

import com.cyrato.ammeter.db2.entity.intf.IDeviceParam;
import com.cyrato.ammeter.db2.entity.intf.Param4MeterDto;

import rose.android.jlib.kit.data.JACKSON;

/**
 * IDeviceParam 字符串转换类
 */
public class DeviceParamConverter {

    public Object convertToDatabaseValue(Object entityProperty) {
        return convertToDatabaseValue((IDeviceParam) entityProperty);
    }

    /**
     * Casts first, so a non-String value throws ClassCastException before parsing.
     */
    public Object convertToEntityProperty(Object databaseValue) {
        return convertToEntityProperty((String) databaseValue);
    }

    public String convertToDatabaseValue(IDeviceParam entityProperty) {
        return JACKSON.toString(entityProperty);
    }

    public IDeviceParam convertToEntityProperty(String databaseValue) {
        return JACKSON.parseObject(databaseValue, Param4MeterDto.class);
    }
}
