/*
 * Entry menu for the report screens. The layout's report rows are wired by the generated binding
 * to onClick, which starts the matching report activity, some through AppHelper.start and others
 * through ActivityNavigator.startActivitySimple. A static helper, openDeviceDetail, refreshes one
 * device from the server and then opens its detail screen; it shares no state with the menu.
 */
package com.cyrato.ammeter.ui.activity.report;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.bizz.AArrearsDeviceExport;
import com.cyrato.ammeter.bizz.AArrearsNotPowerOffExport;
import com.cyrato.ammeter.bizz.ADeviceDetailWrapper;
import com.cyrato.ammeter.db2.entity.Device;

import api.AmmeterApi;

import app.ui.TopBarActivity;

import app.util.ActivityNavigator;

import rose.android.jlib.kit.AppHelper;

public class ADataExportEntry extends TopBarActivity {
    /**
     * Refreshes the device through refreshDevice, then the filter step opens the detail screen
     * with the device title; the predicate always returns true, so the filter is there for that
     * side effect. The subscription returned by subscribe is not kept, hence the lint suppression.
     */
    @SuppressLint({"CheckResult"})
    public static void openDeviceDetail(Activity act, String deviceNo, String page) {
        AmmeterApi.currentInstance().refreshDevice(act, deviceNo, false)
                .filter(device -> showDeviceDetail(act, deviceNo, device)).subscribe();
    }

    @OnClick({R.id._tv_longTimeNoDataReport, R.id._tv_offlineDevice, R.id._tv_vacantDevice, R.id._tv_apportionNegativeDevice, R.id._tv_arrearsDevice, R.id._tv_poweroffDevice, R.id._tv_noNationalElecAlarmDevice, R.id._tv_arrearsNotPowerOffDevice, R.id._tv_lowElectricityLocks, R.id._tv_vacantRoom})
    public void onClick(View v) {
        // Dispatch on the clicked view's id; each case starts one export screen, and a click on an
        // id without a case falls through the switch and does nothing.
        switch (v.getId()) {
            case R.id._tv_apportionNegativeDevice:
                AppHelper.start(this, AApportionNegativeDeviceExport.class);
                break;
            case R.id._tv_arrearsDevice:
                ActivityNavigator.startActivitySimple(this, AArrearsDeviceExport.class);
                break;
            case R.id._tv_arrearsNotPowerOffDevice:
                AppHelper.start(this, AArrearsNotPowerOffExport.class);
                break;
            case R.id._tv_longTimeNoDataReport:
                AppHelper.start(this, ANoDataUpdateDeviceExport.class);
                break;
            case R.id._tv_lowElectricityLocks:
                AppHelper.start(this, ALowBatteryLockExport.class);
                break;
            case R.id._tv_offlineDevice:
                ActivityNavigator.startActivitySimple(this, AOfflineDeviceExport.class);
                break;
            case R.id._tv_poweroffDevice:
                AppHelper.start(this, APowerOffDeviceExport.class);
                break;
            case R.id._tv_vacantRoom:
                AppHelper.start(this, AVacantRoomExport.class);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain every id in the @OnClick list, because the generated binding
        // looks up each one as a required view.
        this.setContentView(R.layout.a_data_export_entry);
    }

    /**
     * Declared to throw Throwable so it fits RxJava's Predicate; returning true lets the device
     * pass the filter after the detail screen is started.
     */
    private static boolean showDeviceDetail(Activity act, String deviceNo, Device device) throws Throwable {
        ADeviceDetailWrapper.start(act, deviceNo, device.getTitle());
        return true;
    }
}
