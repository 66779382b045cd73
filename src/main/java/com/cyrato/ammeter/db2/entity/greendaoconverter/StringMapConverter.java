/*
 * Converts a HashMap with string keys and string values to a JSON object string and back.
 */
package com.cyrato.ammeter.db2.entity.greendaoconverter;

import com.fasterxml.jackson.core.type.TypeReference;

import java.util.HashMap;

import rose.android.jlib.kit.data.JACKSON;

public class StringMapConverter {

    public Object convertToDatabaseValue(Object entityProperty) {
        return convertToDatabaseValue((HashMap) entityProperty);
    }

    public Object convertToEntityProperty(Object databaseValue) {
        return convertToEntityProperty((String) databaseValue);
    }

    public String convertToDatabaseValue(HashMap<String, String> entityProperty) {
        return JACKSON.toString(entityProperty);
    }

    public HashMap<String, String> convertToEntityProperty(String databaseValue) {
        // The anonymous TypeReference subclass keeps the generic HashMap<String, String> type at
        // run time, which a plain class literal would lose, so Jackson knows the key and value
        // types.
        return JACKSON.parseObject(databaseValue, new TypeReference<HashMap<String, String>>() {
        });
    }
}
