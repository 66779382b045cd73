/*
 * Reuses the parent add-virtual-device screen to edit an existing virtual device. The factory sets
 * the device and a list of member uuids straight into fields. loadDevicesFromDb fills the form
 * from that device instead of the database, and filterPhysicalDevices limits the list to ammeters
 * and preselects the stored members. Confirming opens a confirmation dialog and then sends the
 * chosen devices to addOfficialDevice under the device's uuid. A nonzero Code shows a toast and
 * ends the chain; success finishes the activity with RESULT_OK.
 */
package com.cyrato.ammeter.ui.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.db2.DATABASE;
import com.cyrato.ammeter.db2.entity.Device;

import api.AmmeterApi;
import api.ApiResult;

import app.util.ActivityNavigator;

import ammeter.enums.DeviceType;

import java.util.ArrayList;
import java.util.List;

import group.Selectable;

import rose.android.jlib.widget.dialog.DialogPool;

import app.request2.LocalDevicesBody;

public class EditVirtualDeviceFragment extends FAddVirtualDevice {
    private Device device;
    private List<String> uuids;

    /**
     * The device is read without a null check in loadDevicesFromDb, saveChanges and the parent's
     * flow, so it must be non-null. The uuids may be null.
     */
    public static EditVirtualDeviceFragment newInstance(Device device, List<String> uuids) {
        EditVirtualDeviceFragment fragment = new EditVirtualDeviceFragment();
        fragment.device = device;
        fragment.uuids = uuids;
        return fragment;
    }

    /**
     * This is the filter predicate of the save chain. Code 0 counts as success. Any other code
     * toasts the server Message and returns false, so onSaveDone never runs for that result.
     */
    private boolean isSuccess(ApiResult apiResult) throws Throwable {
        boolean success = 0 == apiResult.Code;
        if (!success) {
            DialogPool.Toast(activity, apiResult.Message);
        }
        return success;
    }

    /**
     * Reports RESULT_OK to the activity that started the host, then finishes it. The returned true
     * only feeds the map stage.
     */
    private Boolean onSaveDone(ApiResult it) throws Throwable {
        activity.setResult(Activity.RESULT_OK);
        ActivityNavigator.finishActivity(activity);
        return true;
    }

    /**
     * dialog and which come from the confirm callback and are not read. The host activity must
     * implement Selectable, or the cast throws ClassCastException before any request is built.
     */
    private void saveChanges(List<Device> devices, DialogInterface dialog, int which) {
        LocalDevicesBody body = new LocalDevicesBody(device.getUuid(), terminalCid, devices);
        API_REQUEST(AmmeterApi.currentInstance().addOfficialDevice(activity, body, ((Selectable)activity).isSelectable())
                .filter(this::isSuccess)
                .map(this::onSaveDone)
        );
    }

	@Override
    protected void loadDevicesFromDb() {
        _et_virtualDeviceTitle.setText(device.getTitle());
        // terminalCid is inherited state that saveChanges reads later, so the save goes out with
        // the device's own cid.
        terminalCid = device.getCid();
        _tv_conChoose.setText(device.getCCode());
    }

    @Override
    protected void filterPhysicalDevices(List<Device> devices) {
        // Only ammeters that are physical or virtual-by-device can be members
        List<Device> meters = new ArrayList<>();
        for (Device d : devices) {
            // Example: an ammeter whose virtual flag equals PHYSICAL_DEVICE or VIRTUAL_BY_DEVICE
            // is kept. A water meter, or an ammeter with any other virtual value, is dropped.
            if (d.getDevType() == DeviceType.AMMETER.code && (d.getVirtual() == DeviceType.PHYSICAL_DEVICE.code || d.getVirtual() == DeviceType.VIRTUAL_BY_DEVICE.code)) {
                meters.add(d);
            }
        }

        deviceAdapter.setData(meters);
        // This runs after setData, so the restored selection applies to the filtered list. Null or
        // empty uuids skip the database lookup and leave nothing preselected.
        if(uuids != null && !uuids.isEmpty()) {
            List<Device> selectDevice = DATABASE.DeviceDA().findAllByUuids(uuids);
            deviceAdapter.restoreSelection(selectDevice);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle state) {
        super.onViewCreated(view, state);
        // The title stays fixed while editing; only membership changes are sent.
        _et_virtualDeviceTitle.setEnabled(false);
        _bt_confirm.setText(R.string.AM_saveChanges);
        _li_houseCode.setVisibility(View.GONE);
    }

    @Override
    protected void confirmCreate(String title, List<Device> devices) {
        // The title argument is not forwarded. Only the device list reaches saveChanges, and only
        // after the user confirms.
        DialogPool.Confirm(
                activity,
                R.string.AM_virtualDeviceAlterSaveConfirm,
                (dialog, which) -> saveChanges(devices, dialog, which)
        );
    }


}
