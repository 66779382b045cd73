/*
 * Lists locks found by a Bluetooth scan for the add-lock screen, keeping one row per device as
 * decided by the device's equals. A row in setting mode shows the add button and title-coloured
 * text. Otherwise the button is hidden and the name carries a not-allowed note. The add button
 * forwards the device to the FAddDeviceTTLock set through setAddFragment, which must be called
 * before any click.
 */
package com.cyrato.ammeter.ttlock.bizz;

import android.app.Activity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrato.ammeter.R;
import com.ttlock.bl.sdk.api.ExtendedBluetoothDevice;

import rose.android.jlib.widget.adapterview.VhBase;
import rose.android.jlib.widget.adapterview.recyclerview.ApBase;

public class ApTTLock4Add extends ApBase<ApTTLock4Add.VhDeviceTTLock4Add, ExtendedBluetoothDevice> {

    private FAddDeviceTTLock             addFragment;

    public ApTTLock4Add(Activity act, RecyclerView recyclerView) {
        super(act, recyclerView);
    }


    public ApTTLock4Add setAddFragment(FAddDeviceTTLock addFragment) {
        this.addFragment = addFragment;
        return this;
    }


    void chooseDevice(ExtendedBluetoothDevice device) {
        addFragment.addDevice(device);
    }

    //只在[settingMode]状态时才弹出添加[TTLock]选项
    void clearSettingMode(ExtendedBluetoothDevice device) {
        // Matching uses the device's equals. Only the first equal row is cleared and redrawn; if
        // nothing matches, nothing changes.
        for (int index = 0; index < getItemCount(); index++) {
            ExtendedBluetoothDevice data = getData(index);
            if (device.equals(data)) {
                data.setSettingMode(false);
                notifyItemChanged(index);
                break;
            }
        }
    }//clearSettingMode

    @Override
    public void addData(ExtendedBluetoothDevice device) {
        boolean update = false;
        boolean insert = true;
        int updateIndex = -1;
        // The loop does not break, so if several rows are equal, each takes the new setting mode
        // and updateIndex ends at the last one changed, which is the only row redrawn. A repeat
        // result with an unchanged setting mode triggers no redraw, and unlike the gateway list,
        // the signal strength is not copied.
        for (int index = 0; index < getItemCount(); index++) {
            ExtendedBluetoothDevice data = getData(index);
            if (data.equals(device)) {
                insert = false;

                if (data.isSettingMode() != device.isSettingMode()) {
                    update = true;
                    data.setSettingMode(device.isSettingMode());
                    updateIndex = index;
                }
            }//if
        }//for

        if (insert)
            super.addData(device);
        else if (update)
            notifyItemChanged(updateIndex);
    }//addData


    public class VhDeviceTTLock4Add extends VhBase<ExtendedBluetoothDevice> {

        TextView _tv_lockName;

        TextView _tv_lockMac;

        ImageButton _ib_addTTLock;

        public <Ap extends ApBase> VhDeviceTTLock4Add(Ap ap) {
            super(ap, R.layout.ir_device_ttlock_4add);
        }

        /**
         * getVh passes this adapter, so the cast to ApTTLock4Add holds for every holder it
         * creates.
         */
        public void _ib_addTTLock() {
            ((ApTTLock4Add) mAdapter).chooseDevice(data);
        }

        @Override
        public void bind(ExtendedBluetoothDevice device, int pos) {
            super.bind(device, pos);
            // GONE also removes the button's space, so rows that are not in setting mode cannot
            // reach chooseDevice.
            _ib_addTTLock.setVisibility(device.isSettingMode() ? View.VISIBLE : View.GONE);

            int color = mAct.getResources().getColor(device.isSettingMode() ? R.color.txt_title : R.color.txt_content);
            _tv_lockName.setTextColor(color);
            _tv_lockMac.setTextColor(color);

            String name = device.isSettingMode() ? device.getName() :
                    String.format("%1$s (%2$s)", device.getName(), mAct.getString(R.string.AM_ttlAddDisallowed));
            _tv_lockName.setText(name);
            _tv_lockMac.setText(device.getAddress());
        }//bind
    }//vh


    @Override
    public VhDeviceTTLock4Add getVh(Activity act) {
        return new VhDeviceTTLock4Add(this);
    }

}//Ad
