/*
 * Lists gateway devices found by a Bluetooth scan, merging repeat results with the same address
 * into one row. A row whose device is in setting mode has an enabled add button and title-coloured
 * text. Other rows are greyed and carry a not-allowed note. The add button hands the device to the
 * FAddDeviceTTLockGateway given at construction, and clearSettingMode lets that fragment turn a
 * row back to not addable.
 */
package com.cyrato.ammeter.ttlock.bizz;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrato.ammeter.R;
import com.ttlock.bl.sdk.api.ExtendedBluetoothDevice;

import rose.android.jlib.widget.adapterview.VhBase;
import rose.android.jlib.widget.adapterview.recyclerview.ApBase;

public class ApTTLGateway4Add extends ApBase<ApTTLGateway4Add.VhDeviceTTLGateway, ExtendedBluetoothDevice> {

    private FAddDeviceTTLockGateway      addFragment;


    public ApTTLGateway4Add(Activity act, RecyclerView recyclerView, FAddDeviceTTLockGateway addFragment) {
        super(act, recyclerView);
        this.addFragment = addFragment;
    }


    void chooseDevice(ExtendedBluetoothDevice device) {
        addFragment.initGateway(device);
    }

    //只在[settingMode]状态时才弹出添加[TTLock]选项
    void clearSettingMode(ExtendedBluetoothDevice device) {
        // Rows match by address using TextUtils.equals, which also treats two null addresses as
        // equal. Only the first match is cleared and redrawn; if nothing matches, nothing changes.
        for (int index = 0; index < getItemCount(); index++) {
            ExtendedBluetoothDevice data = getData(index);
            if (TextUtils.equals(device.getAddress(), data.getAddress())) {
                data.setSettingMode(false);
                notifyItemChanged(index);
                break;
            }
        }
    }//clearSettingMode

    @Override
    public void addData(ExtendedBluetoothDevice device) {
        boolean insert = true;
        int index = 0;
        // index is declared outside the loop so that, after a match and break, it still points at
        // the row to redraw. Example: a new result for the address in row 2 updates that row's
        // setting mode and signal strength in place, and only row 2 is redrawn.
        for (; index < getItemCount(); index++) {
            ExtendedBluetoothDevice data = getData(index);
            if (TextUtils.equals(data.getAddress(), device.getAddress())) {
                insert = false;
                data.setSettingMode(device.isSettingMode());
                data.setRssi(device.getRssi());
                break;
            }//if
        }//for

        if (insert)
            super.addData(device);
        else
            notifyItemChanged(index);
    }//addData


    public class VhDeviceTTLGateway extends VhBase<ExtendedBluetoothDevice> {

        TextView _tv_lockName;

        TextView _tv_lockMac;

        ImageButton _ib_addTTLock;

        public <Ap extends ApBase> VhDeviceTTLGateway(Ap ap) {
            super(ap, R.layout.ir_device_ttlock_4add);
        }


        public void _ib_addTTLock() {
            chooseDevice(data);
        }

        @Override
        public void bind(ExtendedBluetoothDevice device, int pos) {
            super.bind(device, pos);
            // A disabled button takes no clicks, so rows that are not in setting mode cannot reach
            // chooseDevice.
            _ib_addTTLock.setEnabled(device.isSettingMode());

            int color = mAct.getResources().getColor(device.isSettingMode() ? R.color.txt_title : R.color.txt_content);
            _tv_lockName.setTextColor(color);
            _tv_lockMac.setTextColor(color);

            String name = device.isSettingMode() ? device.getName() :
                    String.format("%1$s (%2$s)", device.getName(), mAct.getString(R.string.AM_ttlAddDisallowed));
            _tv_lockName.setText(name);
            // The signal strength follows the address after three tabs.
            _tv_lockMac.setText(String.format("%s\t\t\trssi:%d", device.getAddress(), device.getRssi()));
        }
    }//vh


    @Override
    public VhDeviceTTLGateway getVh(Activity act) {
        return new VhDeviceTTLGateway(this);
    }
}
