/*
 * Device list drawn with VhVirtualAmmeter rows; the adapter only supplies that holder.
 */
package com.cyrato.ammeter.ui.adpter;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrato.ammeter.db2.entity.Device;
import com.cyrato.ammeter.ui.viewholder.VhVirtualAmmeter;

import rose.android.jlib.widget.adapterview.recyclerview.ApBase;

public class ApVirtualAmmeter extends ApBase<VhVirtualAmmeter, Device> {

    public ApVirtualAmmeter(Activity act, RecyclerView rvc) {
        super(act, rvc);
    }

    @Override
    public VhVirtualAmmeter getVh(Activity act) {
        return new VhVirtualAmmeter(this);
    }

}
