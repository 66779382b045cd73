/*
 * Writes a UserLocal, the type of User's Local field, as a JSON string and reads it back as a
 * UserLocal; the Object overloads cast and delegate.
 */
package com.cyrato.ammeter.db2.entity.greendaoconverter;

import com.cyrato.ammeter.db2.entity.intf.UserLocal;

import rose.android.jlib.kit.data.JACKSON;

/**
 * UserLocal 字符串转换类
 */
public class UserLocalConverter {

    public Object convertToDatabaseValue(Object entityProperty) {
        return convertToDatabaseValue((UserLocal) entityProperty);
    }

    /**
     * A non-String argument throws ClassCastException before parsing.
     */
    public Object convertToEntityProperty(Object databaseValue) {
        return convertToEntityProperty((String) databaseValue);
    }

    public String convertToDatabaseValue(UserLocal entityProperty) {
        return JACKSON.toString(entityProperty);
    }

    public UserLocal convertToEntityProperty(String databaseValue) {
        return JACKSON.parseObject(databaseValue, UserLocal.class);
    }

}
