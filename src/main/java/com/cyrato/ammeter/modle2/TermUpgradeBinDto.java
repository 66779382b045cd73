package com.cyrato.ammeter.modle2;

/**
 * A firmware version a terminal can be upgraded to. Ver is compared with the terminal's version as
 * a decimal string.
 */
public class TermUpgradeBinDto {

    public long Ver;
}
