/*
 * Accepts a house's meter number only when it is present, made only of digits and at least 10
 * characters long, so "0123456789" passes and "012345678" fails.
 */
package com.cyrato.ammeter.device;

import android.text.TextUtils;

import com.cyrato.ammeter.http.dto.HouseDTO;

/**
 * 住户验证器
 */
public class HouseValidator {
    public static boolean isValidAmmeterNo(HouseDTO dto) {
        return dto != null && dto.Ammeterno != null && TextUtils.isDigitsOnly(dto.Ammeterno) && dto.Ammeterno.length() >= 10;
    }
}
