/*
 * Lists Bluetooth devices found while adding a gateway, showing name, address and RSSI. addData
 * merges repeated scan results by address: it copies setting mode and RSSI onto the stored entry
 * and redraws it, so repeated calls keep one row per address. Rows in setting mode show an add
 * button that sends the device to submitWifiConfig on the AddGatewayFragment. resetSettingMode
 * clears that mode for one address.
 */
package com.fenletix.lib3rdparty.scienercomp.bizz;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ttlock.bl.sdk.api.ExtendedBluetoothDevice;

import app.format.ColorIds;
import app.format.LayoutIds;
import app.format.ResourceIds;
import app.format.StringIds;

import rose.android.jlib.widget.adapterview.VhBase;
import rose.android.jlib.widget.adapterview.recyclerview.ApBase;

public class ScanDeviceAdapter extends ApBase<ScanDeviceAdapter.ScanDeviceViewHolder, ExtendedBluetoothDevice>
{
    /**
     * Given in the constructor and read only by onAddClick.
     */
    private AddGatewayFragment listener;


    public class ScanDeviceViewHolder extends VhBase<ExtendedBluetoothDevice>
    {
        private final TextView nameView = itemView.findViewById(ResourceIds._tv_lockName);
        private final TextView macView = itemView.findViewById(ResourceIds._tv_lockMac);
        private final ImageButton addButton = itemView.findViewById(ResourceIds._ib_addTTLock);


        public <Ap extends ApBase> ScanDeviceViewHolder(Ap apBase)
        {
            super(apBase, LayoutIds.ir_device_ttlock_4add);
            // Calls the outer adapter's onAddClick directly, reading data at click time.
            addButton.setOnClickListener(v -> onAddClick(data));
        }


        @Override
        public void bind(ExtendedBluetoothDevice device, int position)
        {
            super.bind(device, position);
            int color = mAct.getResources().getColor(device.isSettingMode() ? ColorIds.txt_title : ColorIds.txt_content);
            nameView.setTextColor(color);
            macView.setTextColor(color);
            // Outside setting mode the name gets the disallowed label in parentheses, and the add
            // button is hidden below.
            String name = device.isSettingMode() ? device.getName() :
                    String.format("%1$s (%2$s)", device.getName(), mAct.getString(StringIds.SC_ttlAddDisallowed));
            nameView.setText(name);
            // An RSSI of -60 yields "address" followed by three tabs and "rssi:-60".
            macView.setText(String.format("%s\t\t\trssi:%d",device.getAddress(),device.getRssi()));
            addButton.setVisibility(device.isSettingMode() ? (View.VISIBLE) : View.GONE);
        }
    }


    public ScanDeviceAdapter(Activity activity, RecyclerView recyclerView, AddGatewayFragment listener)
    {
        super(activity, recyclerView);
        this.listener = listener;
    }


    /**
     * Add the ignore duplicates function
     *
     * @param device data
     */
    @Override
    public void addData(ExtendedBluetoothDevice device)
    {
        // Entries are matched by address string, not by equals, and the scan stops at the first
        // match. A match is always redrawn even when nothing changed, which keeps the RSSI text
        // current.
        int index = -1;
        for (int i = 0; i < getItemCount(); i++)
        {
            ExtendedBluetoothDevice bluetoothDevice = getData(i);
            if (TextUtils.equals(bluetoothDevice.getAddress(), device.getAddress()))
            {
                index = i;
                bluetoothDevice.setSettingMode(device.isSettingMode());
                bluetoothDevice.setRssi(device.getRssi());
                break;
            }
        }
        if (index == -1) super.addData(device);
        else notifyItemChanged(index);
    }

    void onAddClick(ExtendedBluetoothDevice device)
    {
        listener.submitWifiConfig(device);
    }


    /**
     * Matches by address, clears only the first match and redraws that row. An unknown address
     * changes nothing.
     */
    void resetSettingMode(ExtendedBluetoothDevice device)
    {
        for (int i = 0; i < getItemCount(); i++)
        {
            ExtendedBluetoothDevice bluetoothDevice = getData(i);
            if (TextUtils.equals(device.getAddress(), bluetoothDevice.getAddress()))
            {
                bluetoothDevice.setSettingMode(false);
                notifyItemChanged(i);
                break;
            }
        }
    }


    @Override
    public ScanDeviceViewHolder getVh(Activity activity)
    {
        return new ScanDeviceViewHolder(this);
    }
}
