/*
 * Lists ArrearsDevice items in a RecyclerView, with ApBase holding the data and each row a
 * VhArrearsDevice inflated from the ir_arrears_device layout passed in here.
 */
package com.cyrato.ammeter.adapter;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.modle2.ArrearsDevice;

import rose.android.jlib.widget.adapterview.recyclerview.ApBase;

public class ArrearsDeviceAdapter extends ApBase<VhArrearsDevice, ArrearsDevice> {
    public ArrearsDeviceAdapter(Activity act, RecyclerView rv) {
        super(act, rv);
    }

    @Override
    public VhArrearsDevice getVh(Activity activity) {
        return new VhArrearsDevice(this, R.layout.ir_arrears_device);
    }
}
