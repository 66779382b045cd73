package com.cyrato.ammeter.bizz.metersop;

import android.widget.TextView;

import com.cyrato.ammeter.db2.entity.Device;

import rose.android.jlib.components.IRetrofitApi;

/**
 * What a meter detail section (LhAmmeterCon, LhTenant, LhWaterMeterCon ...) asks of the page that
 * holds it. The built detail pages (DeviceDetailFragment) and the older MeterPage both give it.
 */
public interface MeterSectionHost extends IRetrofitApi {

    String getUuid();

    void loadFromDatabase();

    void showPriceDialog(TextView textView);

    void refresh();

    void showDevice(Device device);

    /** Whether the appointment section is to load its records on its next bind; only ammeter pages keep this flag. */
    default boolean isAppointmentReady() {
        return false;
    }

    default void setAppointmentReady(boolean ready) {
    }
}
