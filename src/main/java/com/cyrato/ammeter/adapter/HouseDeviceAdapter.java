/*
 * Keeps one selected device in a list where each Device is wrapped in a HouseDeviceSelectable
 * whose selected flag the rows read. selectedPosition is the index of the flagged item, or -1 when
 * there is none.
 */
package com.cyrato.ammeter.adapter;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.db2.entity.Device;
import com.cyrato.ammeter.modle2.HouseDeviceSelectable;

import java.util.ArrayList;
import java.util.List;

import rose.android.jlib.widget.adapterview.recyclerview.ApBase;

public class HouseDeviceAdapter extends ApBase<VhHouseDevice, HouseDeviceSelectable> {

    private int selectedPosition = -1;

    public HouseDeviceAdapter(Activity act, RecyclerView rv) {
        super(act, rv);
    }

    /**
     * The old row's flag is cleared and that row redrawn before the new one is set, so at most one
     * item is marked. position must be a valid index.
     */
    public void select(int position) {
        if (selectedPosition != -1) {
            getData().get(selectedPosition).selected = false;
            notifyItemChanged(selectedPosition);
        }

        getData().get(position).selected = true;
        notifyItemChanged(position);
        selectedPosition = position;
    }

    public Device selected() {
        return selectedPosition == -1 ? null : getData().get(selectedPosition).data;
    }

    @Override
    public VhHouseDevice getVh(Activity activity) {
        return new VhHouseDevice(this, R.layout.ir_house_device);
    }

    public void setDeviceList(List<Device> devList) {
        List<HouseDeviceSelectable> selectables = new ArrayList<>();
        for (Device dev : devList) {
            selectables.add(new HouseDeviceSelectable(dev));
        }

        // The selection is reset before setData so the old index never points into the new list.
        selectedPosition = -1;
        setData(selectables);
    }
}
