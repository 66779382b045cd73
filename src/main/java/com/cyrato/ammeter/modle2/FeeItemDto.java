package com.cyrato.ammeter.modle2;

import java.io.Serializable;

/**
 * Serializable single fee rule holding type, description, enable flag, cycle settings and
 * collected amount.
 */
public class FeeItemDto implements Serializable {

    public String Uuid;
    public int Type;
    public String Description;
    public boolean Enable;
    public int Cycle;
    public String CyclePeriod;
    public float CollectAmount;
}
