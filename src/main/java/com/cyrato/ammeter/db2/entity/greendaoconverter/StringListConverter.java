/*
 * Saves a list of strings as a JSON array string and reads it back with parseArray typed to
 * String; the Object overloads cast and delegate.
 */
package com.cyrato.ammeter.db2.entity.greendaoconverter;

import java.util.List;

import rose.android.jlib.kit.data.JACKSON;

public class StringListConverter  {

    public Object convertToDatabaseValue(Object entityProperty) {
        // The raw cast checks only that the value is a List, not what it holds.
        return convertToDatabaseValue((List) entityProperty);
    }

    public Object convertToEntityProperty(Object databaseValue) {
        return convertToEntityProperty((String) databaseValue);
    }

    public String convertToDatabaseValue(List<String> entityProperty) {
        return JACKSON.toString(entityProperty);
    }

    public List<String> convertToEntityProperty(String databaseValue) {
        return JACKSON.parseArray(databaseValue, String.class);
    }
}
