/*
 * Header section of a water-meter screen. bind shows the name, the host concentrator, the
 * host-node row for node devices, a usage label and the unit price. The click handlers open the
 * concentrator or node info, the meter-usage screen, or input dialogs for renaming the meter and
 * changing its price. After a successful rename or price change, the section asks the DeviceHost
 * to refresh.
 */
package com.cyrato.ammeter.bizz.water;

import android.text.InputType;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.bizz.helper.DeviceHelper;
import com.cyrato.ammeter.db2.entity.Device;
import com.cyrato.ammeter.devices.DeviceBilling;
import com.cyrato.ammeter.net.TTLockApi;
import com.cyrato.ammeter.ui.activity.device.AMeterUsage;
import com.cyrato.ammeter.ui.activity.terminal.AConInfo;
import com.cyrato.ammeter.ui.activity.terminal.ANodeInfo;

import e.e.a.b.e.c_2;

import f.a.r.h_2;

import rose.android.jlib.kit.view.LhBase;
import rose.android.jlib.widget.dialog.DInput;

public class LhWaterMeterCon extends LhBase<Device> {
    private DeviceHost parent;

    View _l_hostNode;
    View _l_hostCon;
    View _l_meterUsage;

    TextView _tv_deviceName;
    TextView _tv_hostNode;
    TextView _tv_hostCon;
    TextView _tv_meterUsage;
    View _l_reportTime;
    TextView _tv_reportTime;
    View _l_unitPrice;
	TextView _tv_unitPrice;
	ImageView _iv_deviceName;

    public LhWaterMeterCon(DeviceHost host, int irId) {
        super(host, irId);
        this.parent = host;
    }

    public void _tv_hostConGlimpse() {
        AConInfo.start(mAct, mData.getCid(), mData.getUuid());
    }

    public void _tv_hostNodeGlimpse() {
        ANodeInfo.start(mAct, mData);
    }

    public void _tv_meterUsageSwitch() {
        // Opens the usage screen only when DeviceHelper allows this meter's usage to be changed;
        // otherwise it only shows a hint toast.
        if (DeviceHelper.canAlterMeterUsage(mData)) AMeterUsage.start(mAct, mData.getUuid(), 107);
        else c_2.a().a(R.string.AM_noPermissionAlterMeterUsageHint);
    }

    public void _iv_deviceName() {
        DInput.builder().text(mData.getTitle()).anchor(_tv_deviceName).fraMgr(((AppCompatActivity)mAct).getSupportFragmentManager()).fillAfterInput(false).callback((input, dialog) -> {
            // The rename is sent through the host's API_REQUEST. On success the label updates at
            // once, the host refreshes and the dialog closes.
            parent.API_REQUEST(TTLockApi.getInstance().renameDevice(mAct, mData.getUuid(), input).b((h_2<Device>) body -> {
                _tv_deviceName.setText(input);
                parent.refresh();
                dialog.dismiss();
                return true;
            }));
        }).bt(mAct.getString(R.string.AM_modify_nickname)).build().show();
    }

    public void _tv_unitPriceAlter() {
        // autoDismiss(false) keeps the dialog open until the price call succeeds. Empty or
        // non-numeric input sends nothing and leaves the dialog open.
        DInput.builder().text(String.valueOf(mData.getPrice())).anchor(_tv_unitPrice).type(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL).fraMgr(((AppCompatActivity)mAct).getSupportFragmentManager()).title(mAct.getString(R.string.AM_modify_unit_price)).fillAfterInput(false).autoDismiss(false).callback((input, dialog) -> {
            float price;
            try {
                price = Float.parseFloat(input);
            } catch (NumberFormatException e) {
                return;
            }
            TTLockApi.getInstance().alterPrice(mAct, mData.getUuid(), price).b(body -> {
                dialog.dismiss();
                parent.refresh();
            });
        }).build().show();
    }

    @Override public void bind(Device data) {
        super.bind(data);

        _tv_deviceName.setText(mData.getTitle());
        // The concentrator and node labels show the code when there is one and fall back to the
        // raw id otherwise.
        _tv_hostCon.setText(mData.getCCode()!=null ? mData.getCCode() : mData.getCid());
        // The node text is set for every device, but its row is visible only when the device is a
        // node.
        _l_hostNode.setVisibility(mData.getIsNode() ? View.VISIBLE : View.GONE);
        _tv_hostNode.setText(mData.getPCode()!=null ? mData.getPCode() : mData.getPid());

        DeviceBilling.isCheckedIn(mData);
        DeviceBilling.isIsolateApportion(mData);
        DeviceBilling.isHostApportion(mData);
        // The usage label is always the isolate apportion text, whatever the billing checks above
        // return.
        _tv_meterUsage.setText(R.string.AM_usage_isolateApportion);
        _tv_unitPrice.setText(String.valueOf(mData.getPrice()));
    }
}
