/*
 * Shows a device list in which at most one row is marked selected, wrapping each Device in a
 * HouseDeviceSelectable. selectedPosition records which wrapper has selected set: setDevices
 * resets it, and selectPosition moves the flag and refreshes both the old row and the new one.
 * getSelectedDevice reads the same index to return the chosen Device, or null.
 */
package app.ui.adapter;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.adapter.VhHouseDevice;
import com.cyrato.ammeter.db2.entity.Device;
import com.cyrato.ammeter.modle2.HouseDeviceSelectable;

import java.util.ArrayList;
import java.util.List;

import rose.android.jlib.widget.adapterview.recyclerview.ApBase;

public class HouseDeviceAdapter extends ApBase<VhHouseDevice, HouseDeviceSelectable> {

    /**
     * -1 means nothing is selected; any other value is an index into getData().
     */
    private int selectedPosition = -1;


    public HouseDeviceAdapter(Activity act, RecyclerView rv) {
        super(act, rv);
    }


    public void setDevices(List<Device> devices) {
        List<HouseDeviceSelectable> ts = new ArrayList<>();
        for (Device device : devices) {
            HouseDeviceSelectable selectable = new HouseDeviceSelectable(device);
            ts.add(selectable);
        }
        // Reset before setData, because an index from the old list would point at an unrelated row
        // in the new one.
        selectedPosition = -1;
        setData(ts);
    }


    /**
     * 选中指定位置的设备
     * @param position 位置
     */
    public void selectPosition(int position) {
        // The old flag is cleared first, so choosing the same position again clears it and sets it
        // back, leaving that row selected.
        if (selectedPosition != -1) {
            getData().get(selectedPosition).selected = false;
            notifyItemChanged(selectedPosition);
        }
        getData().get(position).selected = true;
        notifyItemChanged(position);
        selectedPosition = position;
    }

    @Override
    public VhHouseDevice getVh(Activity act) {
        return new VhHouseDevice(this, R.layout.ir_house_device);
    }


    /**
     * 拿出当前选中的电表，否则返回空。
     *
     * @return 当前选中的电表。
     */
    public Device getSelectedDevice() {
        // Returns the wrapped Device, not the HouseDeviceSelectable.
        return (selectedPosition == -1) ? null : (getData().get(selectedPosition)).data;
    }

}
