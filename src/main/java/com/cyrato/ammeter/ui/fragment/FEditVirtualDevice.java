/*
 * Reuses the add-virtual-device fragment to edit an existing virtual device. The factory stores
 * the device and the uuids of its member ammeters. The overridden methods fill the form from that
 * device, lock the title, hide the house-code row and reselect the stored ammeters in the list.
 * They then send the change through the same add-virtual-device request, keyed by the device's
 * uuid. Create instances with newInstance, because loadDevicesFromDb and confirmCreate read device
 * without a null check.
 */
package com.cyrato.ammeter.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.api.ApiClient;
import com.cyrato.ammeter.db2.DATABASE;
import com.cyrato.ammeter.db2.entity.Device;
import ammeter.enums.DeviceType;
import app.request2.LocalDevicesBody;
import group.Selectable;

import app.util.ActivityNavigator;

import java.util.ArrayList;
import java.util.List;

import rose.android.jlib.widget.dialog.DialogPool;

public class FEditVirtualDevice extends FAddVirtualDevice {


    private Device device;
    private List<String> uuids;

    public static FEditVirtualDevice newInstance(Device device, List<String> uuids) {
        FEditVirtualDevice instance = new FEditVirtualDevice();
        instance.device = device;
        instance.uuids = uuids;
        return instance;
    }

    @Override
    protected void loadDevicesFromDb() {
        _et_virtualDeviceTitle.setText(device.getTitle());
        // terminalCid is read again in confirmCreate as the terminal id sent with the request.
        terminalCid = device.getCid();
        _tv_conChoose.setText(device.getCCode());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        _et_virtualDeviceTitle.setEnabled(false);
        _bt_confirm.setText(R.string.AM_saveChanges);
        _li_houseCode.setVisibility(View.GONE);
    }

    @Override
    protected void filterPhysicalDevices(List<Device> data) {

        // Keeps only ammeters whose virtual kind is physical or virtual-by-device; every other
        // device type or kind is dropped before the adapter gets the list.
        List<Device> list = new ArrayList<Device>();
        {
            for (Device _device : data) {
                if (_device.getDevType() == DeviceType.AMMETER.code) {
                    if (_device.getVirtual() == DeviceType.PHYSICAL_DEVICE.code
                            || _device.getVirtual() == DeviceType.VIRTUAL_BY_DEVICE.code) {
                        list.add(_device);
                    }
                }
            }
        }

        deviceAdapter.setData(list);

        // Selection is restored after setData has replaced the list. A null or empty uuid list
        // skips the database lookup, so nothing is reselected.
        if (this.uuids != null && !this.uuids.isEmpty()) {
            List<Device> ammeters = DATABASE.DeviceDA().findAllByUuids(this.uuids);
            deviceAdapter.restoreSelection(ammeters);
        }
    }

    @Override
    protected void confirmCreate(String title, List<Device> ammeters) {
        // Nothing is sent until the user confirms the dialog; cancelling leaves the form as it is.
        DialogPool.Confirm(activity, R.string.AM_virtualDeviceAlterSaveConfirm, (dialog, which) -> {
            LocalDevicesBody body = new LocalDevicesBody(
                    device.getUuid(),
                    terminalCid,
                    ammeters
            );

            // The host activity must implement Selectable, or this cast throws ClassCastException.
            API_REQUEST(
                    ApiClient.getInstance()
                            .addVirtualDevice(activity, body, ((Selectable) activity).isSelectable())
                            .filter(r -> {
                                // A nonzero Code shows the server Message as a toast and ends the
                                // chain, so the activity stays open. Code 0 sets RESULT_OK and
                                // finishes the activity.
                                boolean ok = r.Code == 0;
                                if (!ok) {
                                    DialogPool.Toast(activity, r.Message);
                                }
                                return ok;
                            })
                            .map(r -> {
                                activity.setResult(Activity.RESULT_OK);
                                ActivityNavigator.finishActivity(activity);
                                return true;
                            })
            );
        });
    }


}
