/*
 * Detail screen for a collector device. bindDevice fills in the name, the usage state and the host
 * concentrator, and shows the host-node row only for node devices. unbindDevice asks for
 * confirmation before it calls the unbind API, and onClick handles the rename icon and the two
 * glimpse links. A successful unbind or rename sets RESULT_OK on the hosting activity; a
 * successful unbind also finishes that activity.
 */
package com.cyrato.ammeter.bizz.collector;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.api.holder.TermBindUnbindStub;
import com.cyrato.ammeter.bizz.DeviceDetailFragment;
import com.cyrato.ammeter.db2.entity.Device;
import com.cyrato.ammeter.devices.DeviceBilling;
import com.cyrato.ammeter.http.dto.ConcentratorDTO;
import com.cyrato.ammeter.net.ApiResponse;
import com.cyrato.ammeter.net.TTLockApi;
import com.cyrato.ammeter.ui.activity.terminal.AConInfo;
import com.cyrato.ammeter.ui.activity.terminal.ANodeInfo;

import f.a.r.h_2;

import rose.android.jlib.widget.dialog.DInput;
import rose.android.jlib.widget.dialog.DialogPool;

public class FCollectorDetail extends DeviceDetailFragment {
    TextView _tv_deviceName;
    TextView _tv_houseState;
    LinearLayout _l_hostCon;
    TextView _tv_hostCon;
    LinearLayout _l_hostNode;
    TextView _tv_hostNode;

    public static FCollectorDetail newInstance(String uuid) {
        FCollectorDetail fragment = new FCollectorDetail();
        fragment.uuid = uuid;
        return fragment;
    }

    @Override public int sGetLayout() {
        return R.layout.l_device_collector_detail;
    }

    @Override public void bindDevice(Device entity) {
        super.bindDevice(entity);
        boolean checkIn = DeviceBilling.isCheckedIn(entity);
        boolean apportion = DeviceBilling.isIsolateApportion(entity);
        boolean host = DeviceBilling.isHostApportion(entity);
        // The label is picked by priority: host apportion, then isolate apportion, then checked
        // in, and vacancy otherwise. For example, a device that is both checked in and
        // isolate-apportioned shows the isolate apportion label.
        _tv_houseState.setText(host ? R.string.AM_usage_hostApportion : apportion ? R.string.AM_usage_isolateApportion : checkIn ? R.string.AM_status_checkIn : R.string.AM_status_vacancy);
        // Shows the concentrator code when there is one and falls back to the raw cid otherwise;
        // the node row below does the same with pcode and pid.
        _tv_hostCon.setText(entity.getCCode() != null ? entity.getCCode() : entity.getCid());
        if (entity.getIsNode()) {
            _l_hostNode.setVisibility(View.VISIBLE);
            _tv_hostNode.setText(entity.getPCode() != null ? entity.getPCode() : entity.getPid());
        } else {
            _l_hostNode.setVisibility(View.GONE);
        }
        _tv_deviceName.setText(entity.getTitle());
    }

    public void unbindDevice() {
        // The confirmation text is the unbind label followed by the device name in brackets, and
        // the request is sent only after the user accepts.
        DialogPool.Confirm(activity, String.format("%s [%s] ?", getString(R.string.AM_unbind), name), (dialog, which) -> {
            // The unbind goes through the device's parent node code. A Code of 0 sets RESULT_OK
            // and closes the screen; any other code shows the server's Message as a toast and
            // leaves the screen open.
            API_REQUEST(TTLockApi.getInstance().unbindTerminal(activity, TermBindUnbindStub.unbind(device.getPCode(), false)).b((h_2<ApiResponse<ConcentratorDTO>>) body -> {
                if (body.Code == 0) {
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                }
                else Toast.makeText(activity, body.Message, Toast.LENGTH_SHORT).show();
                return body.Code == 0;
            }));
        });
    }

    public void onClick(View v) { switch (v.getId()) {
        case R.id._iv_deviceName:
            // The input dialog starts with the current title and does not write the text back to
            // its anchor. The label and the cached Device title change only after the rename call
            // succeeds, and the dialog is dismissed at that point.
            DInput.builder().text(device.getTitle()).anchor(_tv_deviceName).fraMgr(activity.getSupportFragmentManager()).fillAfterInput(false).callback((input, dialog) -> {
                API_REQUEST(TTLockApi.getInstance().renameDevice(activity, device.getUuid(), input).b((h_2<Device>) body -> {
                    _tv_deviceName.setText(input);
                    device.setTitle(input);
                    dialog.dismiss();
                    // getActivity() is checked for null because the response can arrive after the
                    // fragment has been detached.
                    if (getActivity() != null) getActivity().setResult(Activity.RESULT_OK);
                    return true;
                }));
            }).bt(activity.getString(R.string.AM_modify_nickname)).build().show();
            break;
        case R.id._tv_hostConGlimpse: AConInfo.start(activity, device.getCid(), device.getUuid()); break;
        case R.id._tv_hostNodeGlimpse: ANodeInfo.start(activity, device); break;
    }}
}
