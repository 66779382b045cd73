/*
 * Lists scanned Bluetooth devices in a RecyclerView, keeping one row per device and showing
 * whether each is in setting mode. addData merges repeat scan results into the existing row
 * instead of appending, and only updates the setting-mode flag. resetSettingMode clears that flag
 * from outside the adapter. A row's setting button appears only in setting mode and passes its
 * device through onSettingClick to the LockListFragment given to setListener, so setListener must
 * be called before any button can be pressed.
 */
package app.device.ui;

import android.app.Activity;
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
import app.format.StringIds;

public class DeviceAdapter2 extends ApBase<DeviceAdapter2.DeviceViewHolder, ExtendedBluetoothDevice> {

    /**
     * Receives the device chosen by a row's setting button and stays null until setListener is
     * called.
     */
    private LockListFragment listener;

    public DeviceAdapter2(Activity mAct, RecyclerView rv) {
        super(mAct, rv);
    }

    @Override
    public DeviceViewHolder getVh(Activity mAct) {
        return new DeviceViewHolder(this);
    }

    /**
     * Deduplicates by equals, so a device already listed is not added again. If its setting-mode
     * flag differs from the new scan, the stored object takes the new flag and that row is
     * refreshed. For example, a listed device with setting mode false that is scanned again with
     * true is updated in place, and notifyItemChanged fires for its index.
     */
    @Override
    public void addData(ExtendedBluetoothDevice data) {
        boolean contains = false;
        boolean changed = false;
        int updateIndex = -1;
        // The loop does not stop at the first match. If several stored entries equal the new
        // device, each one is updated, but updateIndex ends at the last changed one, and that is
        // the only row notified.
        for (int i = 0, size = getItemCount(); i < size; ++i) {
            ExtendedBluetoothDevice device = getData(i);
            if (device.equals(data)) {
                if (device.isSettingMode() != data.isSettingMode()) {
                    device.setSettingMode(data.isSettingMode());
                    updateIndex = i;
                    changed = true;
                }
                contains = true;
            }
        }
        // A device that was not found goes to the base adapter to be appended. A found device with
        // no flag change causes no refresh.
        if (!contains) {
            super.addData(data);
        } else if (changed) {
            notifyItemChanged(updateIndex);
        }
    }

    /**
     * Turns setting mode off for the first stored entry equal to the given device and refreshes
     * that row. Nothing happens if no entry matches.
     */
    void resetSettingMode(ExtendedBluetoothDevice data) {

        for (int i = 0, size = getItemCount(); i < size; ++i) {
            ExtendedBluetoothDevice device = getData(i);
            if (data.equals(device)) {
                device.setSettingMode(false);
                notifyItemChanged(i);
                break;
            }

        }
    }

    public class DeviceViewHolder extends VhBase<ExtendedBluetoothDevice> {

        private final TextView nameText;
        private final TextView addressText;
        private final ImageButton settingButton;

        /**
         * Inflates the row layout and wires the setting button. The click uses the holder's data
         * field at click time rather than a value captured here.
         */
        public <Ap extends ApBase> DeviceViewHolder(Ap _ap) {
            super(_ap, Layout.item_ble_device);
            nameText = itemView.findViewById(ResourceIds.device_name);
            addressText = itemView.findViewById(ResourceIds.device_address);
            settingButton = itemView.findViewById(ResourceIds.setting_button);

            settingButton.setOnClickListener(v -> onSettingButtonClick(v));
        }

        @Override
        public void bind(ExtendedBluetoothDevice data, int dataPosition) {
            super.bind(data, dataPosition);
            // Setting mode decides three things together: whether the button is visible or gone,
            // highlight or plain text colour, and whether the name gets a suffix. For example, a
            // device named Lock1 outside setting mode shows as Lock1 followed by the
            // not-setting-mode string in parentheses.
            settingButton.setVisibility(data.isSettingMode() ? View.VISIBLE : View.GONE);
            int textColor = mAct.getResources().getColor(data.isSettingMode() ? ColorIds.system_color : ColorIds.main_black_3);
            nameText.setTextColor(textColor);
            addressText.setTextColor(textColor);

            String name = data.isSettingMode() ? data.getName() : String.format("%1$s (%2$s)", data.getName(), mAct.getString(StringIds.not_setting_mode));

            nameText.setText(name);
            addressText.setText(data.getAddress());
        }

        private void onSettingButtonClick(View view) {
            ((DeviceAdapter2) mAdapter).onSettingClick(data);
        }
    }

    void onSettingClick(ExtendedBluetoothDevice data) {
        listener.onDeviceSelected(data);
    }

    public DeviceAdapter2 setListener(LockListFragment listener) {
        this.listener = listener;
        return this;
    }
}
