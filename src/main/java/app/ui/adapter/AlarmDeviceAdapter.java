/*
 * Lists AlarmDevice items in a RecyclerView by pairing the ApBase adapter base with VhAlarmDevice
 * holders, which are built here without a layout id.
 */
package app.ui.adapter;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrato.ammeter.adapter.VhAlarmDevice;
import com.cyrato.ammeter.modle2.AlarmDevice;

import rose.android.jlib.widget.adapterview.recyclerview.ApBase;

public class AlarmDeviceAdapter extends ApBase<VhAlarmDevice, AlarmDevice> {

    public AlarmDeviceAdapter(Activity act, RecyclerView rv) {
        super(act, rv);
    }

    /**
     * Each new holder is tied to this adapter; the act argument goes unused.
     */
    @Override
    public VhAlarmDevice getVh(Activity act) {
        return new VhAlarmDevice(this);
    }
}
