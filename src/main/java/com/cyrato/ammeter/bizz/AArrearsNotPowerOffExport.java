/*
 * Same list and export as AArrearsDeviceExport. The title set by the parent is replaced, and rows
 * come from queryArrearsDevicesAll instead.
 */
package com.cyrato.ammeter.bizz;

import android.os.Bundle;

import io.reactivex.rxjava3.core.Observable;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.modle2.ArrearsDevice;

import api.AmmeterApi;

import java.util.List;

public class AArrearsNotPowerOffExport
extends AArrearsDeviceExport {

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        topBar.title(R.string.AM_arrears_not_power_off_device);
    }

    @Override protected Observable<List<ArrearsDevice>> getApi(int pageIndex) {
        return AmmeterApi.currentInstance().queryArrearsDevicesAll();
    }

}
