/*
 * RxJava function that hands each emitted device list to
 * UngroupedDeviceCallback.processDeviceList, then passes that same list downstream.
 */
package com.cyrato.ammeter.ui.activity.house;

import io.reactivex.rxjava3.functions.Function;

import java.util.List;

public final class UngroupDeviceListMapper implements Function
{
    /**
     * Stateless, so one shared instance serves all streams.
     */
    public static final UngroupDeviceListMapper INSTANCE = new UngroupDeviceListMapper();

    private UngroupDeviceListMapper() {}

    @Override
    public final Object apply(Object input) throws Exception
    {
        // Input that is not a List fails this cast with ClassCastException.
        UngroupedDeviceCallback.processDeviceList((List) input);
        return input;
    }
}
