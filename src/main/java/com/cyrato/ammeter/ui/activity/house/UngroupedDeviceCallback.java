/*
 * Turns a successful response's expand payload into devices, keeps only those with no house, and
 * shows them in the activity's device adapter. One Rx chain does the parsing, filtering and
 * collecting, and the stored activity reference is the only state it reaches.
 */
package com.cyrato.ammeter.ui.activity.house;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;

import com.cyrato.ammeter.db2.entity.Device;
import com.cyrato.ammeter.device.DeviceRepository;
import app.api2.LoadingCallback;
import com.cyrato.ammeter.http.response.PlainResponseC;

import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Predicate;

import java.util.ArrayList;
import java.util.List;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Supplier;

class UngroupedDeviceCallback extends LoadingCallback<PlainResponseC> {
    /**
     * Activity whose adapter receives the collected devices.
     */
    final AMoveUngroupDevice2House house;

    UngroupedDeviceCallback(AMoveUngroupDevice2House activity, Activity ctx) {
        super(ctx);
        house = activity;
    }

    @SuppressLint("CheckResult")
    @Override
    public void onSuccess(PlainResponseC response) {
        super.onSuccess(response);

        // The single placeholder item only starts the chain, and its value is never read.
        Observable.just("__").flatMap((Function<String, ObservableSource<List<Device>>>) s -> {
            Object o = response.getExpand();
            // A missing payload becomes an empty list, so the adapter still receives a list, just
            // an empty one.
            if (o == null) return Observable.<List<Device>>just(new ArrayList<>());
            return DeviceRepository.getInstance().importFromJson(o.toString());
        }).flatMapIterable(UngroupedDeviceCallback::processDeviceList)
        // keep only devices without a house: hid empty or made of zeros only
        .filter((Predicate<Device>) device -> TextUtils.isEmpty(device.getHid()) || TextUtils.isEmpty(device.getHid().replace("0", "").trim()))
        .collect((Supplier<ArrayList<Device>>) ArrayList::new, List::add).subscribe(devices -> {

            // Runs once, after collect has gathered every device that passed the filter.
            house.deviceAdapter.setData(devices);
        });

    }

    /**
     * The step between the fetched list and the filter: hands the list on as the devices to filter.
     */
    static Iterable<Device> processDeviceList(List<Device> list) {
        return list;
    }
}
