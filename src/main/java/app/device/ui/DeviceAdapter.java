/*
 * Shows the Bluetooth lock devices reported by a scan in a RecyclerView, with each address listed
 * once. addData merges a repeat report for a known address into the existing entry, refreshing its
 * setting-mode flag and signal strength and redrawing only that row. removeDevice drops the entry
 * with a matching address. A tap on a row's action button goes through the adapter to the owning
 * fragment's connectDevice.
 */
package app.device.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ttlock.bl.sdk.api.ExtendedBluetoothDevice;

import rose.android.jlib.widget.adapterview.VhBase;
import rose.android.jlib.widget.adapterview.recyclerview.ApBase;

import app.format.ColorIds;
import app.format.Layout;
import app.format.ResourceIds;

public class DeviceAdapter extends ApBase<DeviceAdapter.DeviceViewHolder, ExtendedBluetoothDevice>
{
    public class DeviceViewHolder extends VhBase<ExtendedBluetoothDevice> {
        private final TextView nameView;
        private final TextView addressView;
        private final ImageButton settingsButton;

        public <Ap extends ApBase> DeviceViewHolder(Ap ap) {
            super(ap, Layout.itemDevice);

            nameView = itemView.findViewById(ResourceIds.deviceName);
            addressView = itemView.findViewById(ResourceIds.deviceAddress);
            settingsButton = itemView.findViewById(ResourceIds.deviceAction);
            settingsButton.setOnClickListener((v) -> onSettingsClick(v));
        }

        @Override
        public void bind(ExtendedBluetoothDevice device, int position) {
            super.bind(device, position);
            // The colour is read from resources on every bind and applied to both text lines.
            int color = mAct.getResources().getColor(ColorIds.deviceText);
            nameView.setTextColor(color);
            addressView.setTextColor(color);
            String name = device.getName();
            nameView.setText(name);
            // The second line joins the address and signal strength with three tabs, e.g. the
            // address followed by rssi:-60.
            addressView.setText(String.format("%s\t\t\trssi:%d", device.getAddress(), device.getRssi()));
            settingsButton.setVisibility(View.VISIBLE);
        }

        private void onSettingsClick(View v) {
            // Reports the holder's current data, so the click names whichever device the row shows
            // now.
            notifyDeviceClicked(data);
        }
    }

    private GatewayAddFragment listener;

    public DeviceAdapter(Activity ctx, RecyclerView v, GatewayAddFragment listener)
    {
        super(ctx, v);
        this.listener = listener;
    }

    @Override
    public void addData(ExtendedBluetoothDevice data) {
        // w is the index of the entry with the same address, or -1 when none matches. Example: a
        // new report for an address already at index 2 updates that entry's rssi and setting mode
        // in place and refreshes row 2 only; an unseen address is appended.
        int w = -1;
        for (int i = 0; i < getItemCount(); i++) {
            ExtendedBluetoothDevice dd = getData(i);
            if (TextUtils.equals(dd.getAddress(), data.getAddress())) {
                dd.setSettingMode(data.isSettingMode());
                dd.setRssi(data.getRssi());
                w = i;

                break;
            }
        }

        if (w == -1) {
            super.addData(data);
        } else {
            notifyItemChanged(w);
        }
    }

    void removeDevice(ExtendedBluetoothDevice data) {
        // Removes only the first entry whose address matches; if none matches, the list is
        // unchanged.
        for (int i = 0; i < getItemCount(); i++) {
            ExtendedBluetoothDevice dd = getData(i);
            if (TextUtils.equals(data.getAddress(), dd.getAddress())) {
                remove(i);
                break;
            }
        }
    }

    void notifyDeviceClicked(ExtendedBluetoothDevice device) {
        listener.connectDevice(device);
    }

    @Override
    public DeviceViewHolder getVh(Activity ctx)
    {
        return new DeviceViewHolder(this);
    }
}
