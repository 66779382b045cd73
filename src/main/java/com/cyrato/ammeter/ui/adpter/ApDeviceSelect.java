/*
 * Device list whose selection state is kept by ApSelectBase; it only supplies the VhDeviceSelect
 * row holder.
 */
package com.cyrato.ammeter.ui.adpter;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrato.ammeter.db2.entity.Device;
import com.cyrato.ammeter.ui.viewholder.VhDeviceSelect;

import rose.android.jlib.widget.adapterview.recyclerview.ApSelectBase;

public class ApDeviceSelect extends ApSelectBase<VhDeviceSelect, Device> {

    public ApDeviceSelect(Activity act, RecyclerView rvc) {
        super(act, rvc);
    }

    @Override
    public VhDeviceSelect getVh(Activity act) {
        return new VhDeviceSelect(this);
    }
}
