/*
 * Device-screen section that lists apportion details. It is visible only when the device is in
 * host or isolate apportion, and in that case it fills its adapter from the apportion list of the
 * device's External4Ammeter.
 */
package com.cyrato.ammeter.bizz.water;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrato.ammeter.db2.entity.Device;
import com.cyrato.ammeter.db2.entity.intf.External4Ammeter;
import com.cyrato.ammeter.devices.DeviceBilling;
import com.cyrato.ammeter.ui.adpter.ApDeviceApportionDetail;

import rose.android.jlib.kit.view.LhBase;

public class LhApportion extends LhBase<Device> {

    private ApDeviceApportionDetail apportionAdapter;
    RecyclerView _rv_apportionDevice;

    public LhApportion(DeviceHost host, int irId) {
        super(host, irId);
        // The adapter is created once, from the recycler view field as it stands when super
        // returns, and every bind reuses it.
        apportionAdapter = new ApDeviceApportionDetail(mAct, _rv_apportionDevice);
    }

    @Override public void bind(Device data) {
        super.bind(data);
        boolean checkIn = DeviceBilling.isCheckedIn(mData);
        boolean apportion = DeviceBilling.isIsolateApportion(mData);
        boolean host = DeviceBilling.isHostApportion(mData);
        mLayout.setVisibility(apportion||host ? View.VISIBLE : View.GONE);
        if (apportion||host) {
            External4Ammeter external = (External4Ammeter) mData.getExternal();
            // When there is no external data, the adapter gets null instead of keeping the
            // previous list.
            apportionAdapter.setData(external==null ? null : external.getApportion());
        }
    }
}
