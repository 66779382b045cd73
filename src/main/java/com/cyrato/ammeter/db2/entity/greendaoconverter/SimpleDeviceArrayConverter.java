/*
 * Converts a list of SimpleDeviceDto to one JSON array string and back, using parseArray with the
 * element class so each array entry becomes a SimpleDeviceDto.
 */
package com.cyrato.ammeter.db2.entity.greendaoconverter;

import com.cyrato.ammeter.db2.entity.intf.SimpleDeviceDto;

import java.util.List;

import rose.android.jlib.kit.data.JACKSON;

public class SimpleDeviceArrayConverter {

    public SimpleDeviceArrayConverter() {
    }

    public Object convertToDatabaseValue(Object entityProperty) {
        // The raw List cast does not check element types, so a list holding other objects reaches
        // the serializer unchanged.
        return convertToDatabaseValue((List) entityProperty);
    }

    public Object convertToEntityProperty(Object databaseValue) {
        return convertToEntityProperty((String) databaseValue);
    }

    public String convertToDatabaseValue(List<SimpleDeviceDto> entityProperty) {
        return JACKSON.toString(entityProperty);

    }

    public List<SimpleDeviceDto> convertToEntityProperty(String databaseValue) {
        return JACKSON.parseArray(databaseValue, SimpleDeviceDto.class);
    }
}
