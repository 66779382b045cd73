package com.cyrato.ammeter.ui.activity.house;

import f.a.u.f_2;

import java.util.List;

/**
 * Runs processDeviceList on the list and returns the same list object, so it acts only through
 * that side effect.
 */
public final class UngroupDeviceListMapper implements f_2
{
    public static final UngroupDeviceListMapper INSTANCE = new UngroupDeviceListMapper();

    private UngroupDeviceListMapper() {}

    @Override
    public final Object apply(Object input) throws Exception
    {
        AMoveUngroupDevice2House.UngroupedDeviceCallback.processDeviceList((List) input);
        return input;
    }
}
