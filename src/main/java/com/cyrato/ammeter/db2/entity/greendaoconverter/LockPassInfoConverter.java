/*
 * Stores a LockPassInfo as a JSON string through the shared JACKSON helper and rebuilds it from
 * that string; the Object overloads cast and hand off to the typed pair.
 */
package com.cyrato.ammeter.db2.entity.greendaoconverter;

import com.cyrato.ammeter.modle2.LockPassInfo;

import rose.android.jlib.kit.data.JACKSON;

public class LockPassInfoConverter {

    /**
     * A wrong argument type throws ClassCastException at the cast.
     */
    public Object convertToDatabaseValue(Object entityProperty) {
        return convertToDatabaseValue((LockPassInfo) entityProperty);
    }

    public Object convertToEntityProperty(Object databaseValue) {
        return convertToEntityProperty((String) databaseValue);
    }

    public String convertToDatabaseValue(LockPassInfo entityProperty) {
        return JACKSON.toString(entityProperty);
    }

    public LockPassInfo convertToEntityProperty(String databaseValue) {
        return JACKSON.parseObject(databaseValue, LockPassInfo.class);
    }
}
