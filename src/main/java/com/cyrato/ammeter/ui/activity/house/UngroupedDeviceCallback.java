package com.cyrato.ammeter.ui.activity.house;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;

import com.cyrato.ammeter.db2.entity.Device;
import com.cyrato.ammeter.device.DeviceRepository;
import com.cyrato.ammeter.net.LoadingCallback;
import com.cyrato.ammeter.http.response.PlainResponseC;

import f.a.k_2;
import f.a.u.f_2;
import f.a.u.h_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Filters search results down to devices that have no house and shows them in the activity's list.
 */
class UngroupedDeviceCallback extends LoadingCallback<PlainResponseC> {
    final AMoveUngroupDevice2House house;

    UngroupedDeviceCallback(AMoveUngroupDevice2House activity, Activity ctx) {
        super(ctx);
        house = activity;
    }

    @SuppressLint("CheckResult")
    @Override
    public void onSuccess(PlainResponseC response) {
        super.onSuccess(response);

        // Filter example: hid "000" becomes "" after removing zeros and is kept. Hid "0100" leaves
        // "1" and is dropped.
        f.a.h_2.b("__").a((f_2<String, k_2<List<Device>>>) s -> {
            Object o = response.getExpand();
            // A response with no expand payload yields an empty list, so the view shows no
            // results.
            if (o == null) return f.a.h_2.<List<Device>>b(new ArrayList<>());
            return DeviceRepository.getInstance().importFromJson(o.toString());
        }).b((f_2<List<Device>, Iterable<Device>>) list -> list)
        // keep only devices without a house: hid empty or made of zeros only
        .a((h_2<Device>) device -> TextUtils.isEmpty(device.getHid()) || TextUtils.isEmpty(device.getHid().replace("0", "").trim()))
        .a((Callable<ArrayList<Device>>) ArrayList::new, List::add).a(devices -> {

            house.deviceAdapter.setData(devices);
        });

    }
}
