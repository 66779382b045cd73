/*
 * Gives the three electricity categories the fixed codes 0, 1 and 2.
 */
package com.cyrato.ammeter.enums;

public enum ElectricityCategory {

    NationalElec(0, 0), ElecCard(1, 0), HousingEstateMgr(2, 0),
    ;

    public int code;

    ElectricityCategory(int code, int labelRes) {
        this.code = code;
    }
}
