/*
 * Converts a HashMap with string keys and values of any type to a JSON object string and back.
 */
package com.cyrato.ammeter.db2.entity.greendaoconverter;

import com.fasterxml.jackson.core.type.TypeReference;

import java.util.HashMap;

import rose.android.jlib.kit.data.JACKSON;

public class StringObjectMapConverter {

    public Object convertToDatabaseValue(Object entityProperty) {
        return convertToDatabaseValue((HashMap) entityProperty);
    }

    public Object convertToEntityProperty(Object databaseValue) {
        return convertToEntityProperty((String) databaseValue);
    }

    public String convertToDatabaseValue(HashMap<String, Object> entityProperty) {
        return JACKSON.toString(entityProperty);
    }

    public HashMap<String, Object> convertToEntityProperty(String databaseValue) {
        // TypeReference passes HashMap<String, Object> to Jackson; each value comes back as
        // whatever Jackson picks for its JSON type, such as a string, number, list or map, not the
        // class first written.
        return JACKSON.parseObject(databaseValue, new TypeReference<HashMap<String, Object>>() {
        });
    }
}
