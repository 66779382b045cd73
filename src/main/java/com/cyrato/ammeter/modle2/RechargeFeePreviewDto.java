package com.cyrato.ammeter.modle2;

/**
 * Service fee that a recharge of the given amount would be charged, before it is made.
 */
public class RechargeFeePreviewDto {

    /**
     * In cents.
     */
    public int Fee;

    public String FeeName;
}
