/*
 * Lists the electric, water and gas bill types; each code is the constant's own name as a string.
 */
package com.cyrato.ammeter.enums;

import com.cyrato.ammeter.R;

public enum NationalBillType {

    ELECTRIC("ELECTRIC", R.string.AM_nationalBillType_electric),
    WATER("WATER", R.string.AM_nationalBillType_water),
    GAS("GAS", R.string.AM_nationalBillType_gas),
    ;
    public String code;

    NationalBillType(String code, int labelRes) {
        this.code = code;
    }
}
