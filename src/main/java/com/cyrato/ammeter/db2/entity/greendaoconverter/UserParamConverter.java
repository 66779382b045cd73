/*
 * Writes a UserParam, the type of User's Param field, as a JSON string and reads it back as a
 * UserParam; the Object overloads cast and delegate to the typed pair.
 */
package com.cyrato.ammeter.db2.entity.greendaoconverter;

import com.cyrato.ammeter.db2.entity.intf.UserParam;

import rose.android.jlib.kit.data.JACKSON;

/**
 * UserParam 字符串转换类
 */
public class UserParamConverter {

    public Object convertToDatabaseValue(Object entityProperty) {
        // A value of another type throws ClassCastException at this cast.
        return convertToDatabaseValue((UserParam) entityProperty);
    }

    public Object convertToEntityProperty(Object databaseValue) {
        return convertToEntityProperty((String) databaseValue);
    }

    public String convertToDatabaseValue(UserParam entityProperty) {
        return JACKSON.toString(entityProperty);
    }

    public UserParam convertToEntityProperty(String databaseValue) {
        return JACKSON.parseObject(databaseValue, UserParam.class);
    }
}
