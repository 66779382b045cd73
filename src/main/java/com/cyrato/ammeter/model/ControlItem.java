package com.cyrato.ammeter.model;

/**
 * One entry of the control grid (ApAmmeterControl): its icon and its title, both resource ids.
 */
public class ControlItem {

    public int icon;
    public int title;
}
