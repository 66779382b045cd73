/*
 * Drives a device-or-node replacement screen built on the shared switch form. The user enters or
 * receives an original code and types a target code, and confirm picks one of two server calls. If
 * the Device looked up for the original code is NB-IoT per MeterDeviceUtils, changeNodeTerminal
 * moves that device to the target code. Otherwise transferNode moves the node by its code. Each
 * path runs validate, confirm dialog, API call, success dialog, then RESULT_OK and finish.
 */
package com.cyrato.ammeter.bizz;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import api.AmmeterApi;

import app.ammeter.util.MeterDeviceUtils;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.db2.DATABASE;
import com.cyrato.ammeter.db2.entity.Device;
import com.cyrato.ammeter.db2.entity.Node;

import rose.android.jlib.widget.dialog.DialogPool;

public class ADeviceNodeSwitch extends ADeviceSwitchBase {
    @Override
    protected boolean validateInputs() {
        // The base check rejects an empty original or target code with a toast, and only after it
        // passes is a dialog chosen.
        if (!super.validateInputs()) {
            return false;
        }

        // The tag holds the Device found for the original code. onCreate sets it from the local
        // database, or the base lookup sets it. It is null when the lookup failed, and then the
        // node switch is used. A tag for a code other than the one typed is not used.
        Object tagObj = _tv_originalDeviceAddr.getTag();
        Device device = null;
        // The tag is matched against the trimmed typed code. For example, a lookup stored for "A1"
        // followed by editing the field to "A2" leaves device null here, so the node switch is
        // offered.
        if (tagObj instanceof Device && TextUtils.equals(((Device) tagObj).getPCode(),
                _et_originalCustcode.getText().toString().trim())) {
            device = (Device) tagObj;
        }

        String oc = _et_originalCustcode.getText().toString().trim();
        String oa = _et_targetCustcode.getText().toString().trim();

        if (device != null && MeterDeviceUtils.isNbIot(device)) {   // 如果是NB表,则进行设备更换, 不是则进行节点更换
            showDeviceSwitchConfirm(device, oa);
        } else {
            showNodeSwitchConfirm(oc, oa);
        }

        // Returns true as soon as a dialog is shown, and the switch itself runs only if the user
        // confirms. The base onClick drops this value.
        return true;
    }

    /**
     * Passes the device uuid and code as the "devid" and "pcode" extras that onCreate reads. The
     * caller gets RESULT_OK under request code 8208 once a switch succeeds.
     */
    public static void startForDevice(Activity activity, Device device) {
        Intent intent = new Intent(activity, ADeviceNodeSwitch.class);
        intent.putExtra("devid", device.getUuid());
        intent.putExtra("pcode", device.getPCode());
        activity.startActivityForResult(intent, 8208);
    }

    /**
     * The dialog names both codes, but the server call later receives the device uuid, not the
     * typed original code.
     */
    private void showDeviceSwitchConfirm(Device device, String targetCustcode) {
        String msg = getString(R.string.AM_NBTDeviceSwitchHint, device.getPCode(), targetCustcode);
        DialogPool.Confirm(this, msg, (dialogInterface, i) -> {
            confirmDeviceSwitch(device, targetCustcode, dialogInterface, i);
        });
    }

    private void showNodeSwitchConfirm(String originalCustcode, String targetCustcode) {
        String msg = getString(R.string.AM_nodeDeviceSwitchHint, originalCustcode, targetCustcode);
        DialogPool.Confirm(this, msg, (dialogInterface, i) -> {
            confirmNodeSwitch(originalCustcode, targetCustcode, dialogInterface, i);
        });
    }

    /**
     * The filter serves as a success hook: onDeviceSwitchSuccess runs for each result the call
     * emits, and subscribe starts the request.
     */
    private void confirmDeviceSwitch(Device device, String targetCustcode, DialogInterface dialogInterface, int i) {
        AmmeterApi.currentInstance().changeNodeTerminal(this, device.getUuid(), targetCustcode)
                .filter(newDevice -> onDeviceSwitchSuccess(device, targetCustcode, newDevice)).subscribe();
    }

    /**
     * Same pattern for a node transfer, sending both typed codes and the admin-account checkbox
     * state.
     */
    private void confirmNodeSwitch(String originalCustcode, String targetCustcode, DialogInterface dialogInterface, int i) {
        AmmeterApi.currentInstance().transferNode(this, originalCustcode, targetCustcode, isAdminAccount())
                .filter(node -> onNodeSwitchSuccess(originalCustcode, targetCustcode, node)).subscribe();
    }

    /**
     * The screen closes only from this dialog's callback, so the result stays visible until the
     * user dismisses it. Returning true lets the item pass the filter.
     */
    private boolean onDeviceSwitchSuccess(Device device, String targetCustcode, Device newDevice) throws Throwable {
        String msg = getString(R.string.AM_NBTDeviceSwitchSuccessHint, device.getPCode(), targetCustcode);
        DialogPool.Toast(this, msg, (dialogInterface, i) -> {
            finishAfterDeviceSwitch(dialogInterface, i);
        });
        return true;
    }

    /**
     * Node counterpart of the device success path; the returned Node is not read.
     */
    private boolean onNodeSwitchSuccess(String originalCustcode, String targetCustcode, Node node) throws Throwable {
        String msg = getString(R.string.AM_nodeDeviceSwitchSuccessHint, originalCustcode, targetCustcode);
        DialogPool.Toast(this, msg, (dialogInterface, i) -> {
            finishAfterNodeSwitch(dialogInterface, i);
        });
        return true;
    }

    /**
     * Setting RESULT_OK before finish() delivers the result to a caller that started this screen
     * for a result, as startForDevice does.
     */
    private void finishAfterDeviceSwitch(DialogInterface dialogInterface, int i) {
        setResult(Activity.RESULT_OK);
        finish();
    }

    private void finishAfterNodeSwitch(DialogInterface dialogInterface, int i) {
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The worker and reason rows of the shared layout are hidden because this switch never
        // reads them.
        _l_optWorker.setVisibility(View.GONE);
        _l_switchReason.setVisibility(View.GONE);

        // Relabels the shared layout's title, field titles, hints and button for this switch.
        topBar.title(R.string.AM_nodeDeviceSwitch);
        _tv_originalCustcodeTitle.setText(R.string.AM_nodeSerialNo);
        _et_originalCustcode.setHint(R.string.AM_nodeSerialNoInputHint);
        _tv_targetCustcodeTitle.setText(R.string.AM_targetConCustcode);
        _et_targetCustcode.setHint(R.string.AM_targetConCustcodeInputHint);

        _bt_confirm.setText(R.string.AM_confirm2NodeDeviceSwitch);

        String devId = getIntent().getStringExtra("devid");
        String pcode = getIntent().getStringExtra("pcode");
        // The field is prefilled only when the screen is launched with a code, as startForDevice
        // does; otherwise the user types or scans it.
        if (!TextUtils.isEmpty(pcode)) {
            _et_originalCustcode.setEnabled(false);
            _et_originalCustcode.setText(pcode);
            _et_originalCustcode.setEnabled(true);

            // The local database is tried first by uuid. A hit sets the address and tag without a
            // network call, and a miss falls back to the remote lookup, which sets the tag itself.
            Device device = DATABASE.DeviceDA().queryByUuid(devId);
            if (device != null) {
                _tv_originalDeviceAddr.setText(device.getAddr());
                _tv_originalDeviceAddr.setTag(device);
            } else {
                queryDeviceAddr(pcode, _tv_originalDeviceAddr);
            }
        }
    }

}
