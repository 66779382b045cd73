/*
 * Selectable device list that takes its selection logic from ApSelectBase and binds each Device
 * through a VhDeviceSelect holder created for this adapter.
 */
package adapter;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrato.ammeter.db2.entity.Device;
import com.cyrato.ammeter.ui.viewholder.VhDeviceSelect;

import rose.android.jlib.widget.adapterview.recyclerview.ApSelectBase;

/**
 * 设备选择适配器
 */
public class DeviceSelectAdapter extends ApSelectBase<VhDeviceSelect, Device> {

    public DeviceSelectAdapter(Activity act, RecyclerView recy) {
        super(act, recy);
    }

    @Override
    public VhDeviceSelect getVh(Activity act) {
        return new VhDeviceSelect(this);
    }
}
