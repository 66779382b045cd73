/*
 * Shows a popup listing the operations offered for one device. The list is a RecyclerView of
 * DeviceFunctionItem entries, and taps on it are passed to a ControlListener. create() hosts the
 * dialog and stores the listener. The adapter only exists once onViewCreated runs, which wires the
 * listener into it and builds the list from the stored device. refreshControls can be called
 * before the view exists: it records the device and returns, and the list is built later. The
 * entries offered depend on the device type, on whether the current user owns the device, and on
 * several DeviceUtils checks.
 */
package com.cyrato.ammeter.bizz.metersop;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.adapter.ApMeterControl;
import com.cyrato.ammeter.bizz.navigation.AreaSelector;
import com.cyrato.ammeter.db2.entity.Device;
import com.cyrato.ammeter.db2.entity.intf.Param4MeterDto;
import com.cyrato.ammeter.device.DeviceUtils;
import com.cyrato.ammeter.enums.DeviceFunctionItem;
import ammeter.enums.DeviceType;
import com.cyrato.ammeter.enums.NodeMediaType;

import java.util.ArrayList;

import rose.android.jlib.widget.dialog.DlgBase;

public class ControlPopup extends DlgBase {

    /**
     * Stays null until onViewCreated, so refreshControls only records the device until then.
     */
    private ApMeterControl controlView;

    /**
     * The last device given to refreshControls, kept so the list can be rebuilt when the view is
     * created or when the popup is shown.
     */
    private Device device;

    /**
     * Handed to the adapter only in onViewCreated, so it must be set before the view is created,
     * as create() does.
     */
    private ControlListener listener;

    public interface ControlListener {
        void onControlClick(DeviceFunctionItem type);
    }

    /**
     * Padding is cleared and the activity hosted before returning; the listener is stored for
     * onViewCreated to pass on.
     */
    public static ControlPopup create(Activity activity, ControlListener listener) {
        ControlPopup popup = new ControlPopup();
        popup.mPadding = 0;
        popup.selfHost(activity);
        popup.listener = listener;
        return popup;
    }

    @Override
    protected int sGetLayout() {
        return R.layout.pop_ammter_control;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // -- init
        RecyclerView rv_ammeterControl = view.findViewById(R.id._rv_ammeterControl);
        controlView = new ApMeterControl(mAct, rv_ammeterControl);
        controlView.setDialog(this);
        // With no listener, the adapter is given no callback here.
        if (null != listener) {
            controlView.setCallback(listener);
        }
        // -- list
        refreshControls(device);
    }

    public ControlPopup show() {
        // The list is rebuilt only when both the adapter and a device exist; before the view
        // exists, onViewCreated builds it instead.
        if (null != controlView && null != device) refreshControls(device);
        super.selfShow();
        return this;
    }

    public void refreshControls(Device data) {
        // The device is stored before the adapter check so a later onViewCreated uses it; a null
        // device empties the list.
        this.device = data;
        if (null == controlView) return;
        if (null == device) {
            controlView.clear();
            return;
        }

        ArrayList<DeviceFunctionItem> controls = new ArrayList<>();
        // Ownership gates binding, operation logs, house switching, power on/off, demand records
        // and recharge fee settings in both branches.
        boolean isAdmin = AreaSelector.isOwnedByCurrentUser(data);
        // Items appear in add order. For example, an owned ammeter that is not YUEJIA, stay,
        // virtual, QC or RS485 gets 13 items, from ModeSwitch to FeeCollectDetail; for a non-owner
        // the same meter gets 7 items.
        if (this.device.DevType == DeviceType.AMMETER.code) {
            // Assumes an ammeter's param is a Param4MeterDto; the media code decides whether mode
            // switching is offered.
            NodeMediaType media = NodeMediaType.fromCode(((Param4MeterDto) data.getParam()).media);
            if (media != NodeMediaType.YUEJIA_AMMETER) controls.add(DeviceFunctionItem.ModeSwitch);
            if (isAdmin) controls.add(DeviceFunctionItem.BindSwitch);
            controls.add(DeviceFunctionItem.AmmeterOperate);
            controls.add(DeviceFunctionItem.CheckInRecord);
            controls.add(DeviceFunctionItem.AppointmentRecord);
            if (isAdmin) controls.add(DeviceFunctionItem.OperateLogRecord);
            if (isAdmin) {
                if (DeviceUtils.isStay2(data)) controls.add(DeviceFunctionItem.HouseSwitch);
            }
            if (DeviceUtils.isVirtualDevice(data)) controls.add(DeviceFunctionItem.ModifyVirtualAmmeter);
            if (DeviceUtils.isQcMeter(data)) controls.add(DeviceFunctionItem.QiChengSet);
            controls.add(DeviceFunctionItem.CostList);
            if (isAdmin) {
                controls.add(DeviceFunctionItem.TurnOn);
                controls.add(DeviceFunctionItem.TurnOff);
                controls.add(DeviceFunctionItem.AmmeterDemandRecord);
                controls.add(DeviceFunctionItem.RechargeFeeConf);
            }
            controls.add(DeviceFunctionItem.FeeConfig);
            controls.add(DeviceFunctionItem.FeeCollectDetail);
        } else if (this.device.DevType == DeviceType.WATERMETER.code) {
            if (isAdmin) controls.add(DeviceFunctionItem.BindSwitch);
            if (!DeviceUtils.isRs485WaterMeter(data))
                controls.add(DeviceFunctionItem.WaterMeterTypeSwitch);
            controls.add(DeviceFunctionItem.CheckInRecord);
            controls.add(DeviceFunctionItem.AppointmentRecord);
            if (isAdmin) controls.add(DeviceFunctionItem.OperateLogRecord);
            if (isAdmin) {
                if (DeviceUtils.isStay2(data)) controls.add(DeviceFunctionItem.HouseSwitch);
            }
            controls.add(DeviceFunctionItem.CostList);
            if (isAdmin) controls.add(DeviceFunctionItem.ASSOCIATED_METER);
        }

        // Applies to any device type; a type matching neither branch ends up with only this item,
        // or with an empty list.
        if (DeviceUtils.isRs485Meter(data)) controls.add(DeviceFunctionItem.WIFI_CONF);
        controlView.setFunctionItems(controls);
    }
}
