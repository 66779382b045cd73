/*
 * Lists Bluetooth lock devices from a scan so the user can add one that is in setting mode. Scan
 * results enter through addData, which updates the setting-mode flag of an equal entry instead of
 * adding a second row. bind draws rows not in setting mode in the content color, hides their add
 * button and appends a disallowed label. The add button routes the bound device through onAddClick
 * to startAddLock on the AddTtlockFragment given to setListener. resetSettingMode clears the flag
 * on one device and redraws its row.
 */
package com.fenletix.lib3rdparty.scienercomp.bizz;

import android.app.Activity;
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

public class LockDeviceAdapter extends ApBase<LockDeviceAdapter.LockDeviceViewHolder, ExtendedBluetoothDevice>
{

    /**
     * Stays null until setListener runs, and onAddClick dereferences it, so setListener must be
     * called before any add click.
     */
    private AddTtlockFragment listener;


    public class LockDeviceViewHolder extends VhBase<ExtendedBluetoothDevice>
    {
        private final TextView nameView = itemView.findViewById(ResourceIds._tv_lockName);
        private final TextView macView = itemView.findViewById(ResourceIds._tv_lockMac);
        private final ImageButton addButton = itemView.findViewById(ResourceIds._ib_addTTLock);


        public <Ap extends ApBase> LockDeviceViewHolder(Ap apBase)
        {
            super(apBase, LayoutIds.ir_device_ttlock_4add);
            // The cast is needed because mAdapter has the base adapter type. data is read at click
            // time.
            addButton.setOnClickListener(v -> ((LockDeviceAdapter)mAdapter).onAddClick(data));
        }


        @Override
        public void bind(ExtendedBluetoothDevice device, int position)
        {
            super.bind(device, position);
            // All three cues follow isSettingMode. In setting mode the button is visible, the text
            // uses the title color and the name is plain. Otherwise the button is gone, the text
            // uses the content color and the name becomes "name (disallowed text)".
            addButton.setVisibility(device.isSettingMode() ? (View.VISIBLE) : View.GONE);
            int color = mAct.getResources().getColor(device.isSettingMode() ? ColorIds.txt_title : ColorIds.txt_content);
            nameView.setTextColor(color);
            macView.setTextColor(color);
            String name = device.isSettingMode() ? device.getName() :
                    String.format("%1$s (%2$s)", device.getName(), mAct.getString(StringIds.SC_ttlAddDisallowed));
            nameView.setText(name);
            macView.setText(device.getAddress());
        }
    }


    public LockDeviceAdapter(Activity activity, RecyclerView recyclerView)
    {
        super(activity, recyclerView);
    }


    /**
     * Returns this so the call can be chained after the constructor.
     */
    public LockDeviceAdapter setListener(AddTtlockFragment listener)
    {
        this.listener = listener;
        return this;
    }

    void onAddClick(ExtendedBluetoothDevice device)
    {
        listener.startAddLock(device);
    }


    /**
     * Matches by equals, clears the flag on the first matching entry only and redraws just that
     * row. A device not in the list changes nothing.
     */
    void resetSettingMode(ExtendedBluetoothDevice device)
    {
        for (int i = 0; i < getItemCount(); i++)
        {
            ExtendedBluetoothDevice btDevice = getData(i);
            if (device.equals(btDevice))
            {
                btDevice.setSettingMode(false);
                notifyItemChanged(i);
                break;
            }
        }
    }


    /**
     * Add the ignore duplicates function
     *
     * @param btDevice data
     */
    @Override
    public void addData(ExtendedBluetoothDevice btDevice)
    {
        // The loop does not break, so every equal entry is checked and updateIndex ends at the
        // last one whose flag differed. Example: a stored copy has setting mode false and a new
        // equal scan result has true. The stored copy takes true, update is set and only that row
        // is redrawn. An equal device with the same flag leaves the list untouched.
        boolean hasDevice = false;
        boolean update = false;
        int updateIndex = -1;
        for (int i = 0; i < getItemCount(); i++)
        {
            ExtendedBluetoothDevice existDevice = getData(i);
            if (existDevice.equals(btDevice))
            {
                if(existDevice.isSettingMode() != btDevice.isSettingMode()){
                    existDevice.setSettingMode(btDevice.isSettingMode());
                    updateIndex = i;
                    update = true;
                    hasDevice = true;
                }else hasDevice = true;
            }
        }
        if (!hasDevice){
            // When no equal entry exists, the device is appended through the base addData.
            super.addData(btDevice);
        }else if(update){
            notifyItemChanged(updateIndex);
        }
    }


    @Override
    public LockDeviceViewHolder getVh(Activity activity)
    {
        return new LockDeviceViewHolder(this);
    }


}
