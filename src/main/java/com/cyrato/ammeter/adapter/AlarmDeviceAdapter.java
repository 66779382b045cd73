/*
 * Lists AlarmDevice items in a RecyclerView, with ApBase holding the data and VhAlarmDevice
 * building and filling each row.
 */
package com.cyrato.ammeter.adapter;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrato.ammeter.modle2.AlarmDevice;

import rose.android.jlib.widget.adapterview.recyclerview.ApBase;

public class AlarmDeviceAdapter extends ApBase<VhAlarmDevice, AlarmDevice> {
    public AlarmDeviceAdapter(Activity act, RecyclerView rv) {
        super(act, rv);
    }

    @Override
    public VhAlarmDevice getVh(Activity activity) {
        // Each call makes a new holder tied to this adapter, and the holder picks its own layout.
        return new VhAlarmDevice(this);
    }
}
