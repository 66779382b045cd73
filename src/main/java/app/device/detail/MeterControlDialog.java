/*
 * Builds and shows a menu of control items for a single meter device, picking the items from its
 * type, ownership and capability checks. The caller creates it through newInstance, which hosts it
 * and stores the listener. bindDevice can be called at any time because it always keeps the
 * device, but it fills the list only once onViewCreated has built the adapter. onViewCreated then
 * binds whatever device was stored earlier, and showControls rebinds before showing, so the menu
 * reflects the device's current state.
 */
package app.device.detail;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.adapter.ApMeterControl;
import com.cyrato.ammeter.db2.entity.Device;
import com.cyrato.ammeter.db2.entity.intf.Param4MeterDto;

import app.address.PermissionFilter;

import app.ammeter.util.MeterDeviceUtils;

import ammeter.enums.DeviceMenuItem;
import ammeter.enums.DeviceType;
import ammeter.enums.NodeMedia;

import java.util.ArrayList;

import rose.android.jlib.widget.dialog.DlgBase;

public class MeterControlDialog extends DlgBase {

    /**
     * Adapter for the menu list. It stays null until onViewCreated runs, and bindDevice checks for
     * that null to tell whether the view exists yet.
     */
    private ApMeterControl controlList;
    private OnControlItemListener listener;
    private Device device;

    public static MeterControlDialog newInstance(Activity act, OnControlItemListener listener) {
        MeterControlDialog dlg = new MeterControlDialog();
        dlg.mPadding = 0;
        dlg.selfHost(act);
        // The listener is only stored here and is handed to the adapter in onViewCreated, so it
        // must be set before the view is created.
        dlg.listener = listener;
        return dlg;
    }

    public interface OnControlItemListener {

        void onItemSelected(DeviceMenuItem item);
    }

    /**
     * The device is stored before the null checks, so a call made before the view exists is not
     * lost and is applied later. A null device empties the list instead of building one.
     */
    public void bindDevice(Device dev) {
        this.device = dev;
        if (controlList == null) {
            return;
        }
        if (dev == null) {
            controlList.clear();
            return;
        }
        ArrayList<DeviceMenuItem> list = new ArrayList<>();
        // Ownership by the current user gates the owner-only items below, such as the bind,
        // switch, operate-log and turn on/off entries.
        boolean isBound = PermissionFilter.isOwnedByCurrentUser(dev);
        // Items appear in the order they are added. For example, an owned ammeter whose media is
        // not YUEJIA_AMMETER starts with ModeSwitch, BindSwitch, AmmeterOperate, CheckInRecord,
        // AppointmentRecord, OperateLogRecord.
        if (this.device.DevType == DeviceType.AMMETER.code) {
            // Ammeter devices must carry a Param4MeterDto as their param. Any other type throws
            // ClassCastException, and a null param throws NullPointerException when media is read.
            NodeMedia nm = NodeMedia.fromCode(((Param4MeterDto) dev.getParam()).media);
            if (nm != NodeMedia.YUEJIA_AMMETER) {
                list.add(DeviceMenuItem.ModeSwitch);
            }
            if (isBound) {
                list.add(DeviceMenuItem.BindSwitch);
            }
            list.add(DeviceMenuItem.AmmeterOperate);
            list.add(DeviceMenuItem.CheckInRecord);
            list.add(DeviceMenuItem.AppointmentRecord);
            if (isBound) {
                list.add(DeviceMenuItem.OperateLogRecord);
            }
            if (isBound && MeterDeviceUtils.isStay2(dev)) {
                list.add(DeviceMenuItem.HouseSwitch);
            }
            if (MeterDeviceUtils.isVirtualDevice(dev)) {
                list.add(DeviceMenuItem.ModifyVirtualAmmeter);
            }

            if (MeterDeviceUtils.isQcIcMeter(dev)) {
                list.add(DeviceMenuItem.QiChengSet);
            }

            list.add(DeviceMenuItem.CostList);
            if (isBound) {
                list.add(DeviceMenuItem.TurnOn);
                list.add(DeviceMenuItem.TurnOff);
                list.add(DeviceMenuItem.AmmeterDemandRecord);
                list.add(DeviceMenuItem.RechargeFeeConf);
            }
            list.add(DeviceMenuItem.FeeConfig);
            list.add(DeviceMenuItem.FeeCollectDetail);
            if (MeterDeviceUtils.isBit3Set(dev)) {
                list.add(DeviceMenuItem.STEP_TARIFF);
            }
        } else if (this.device.DevType == DeviceType.WATERMETER.code) {
            if (isBound) {
                list.add(DeviceMenuItem.BindSwitch);
            }
            if (!MeterDeviceUtils.isWaterMeter485(dev)) {
                list.add(DeviceMenuItem.WaterMeterTypeSwitch);
            }
            list.add(DeviceMenuItem.ModeSwitch);
            list.add(DeviceMenuItem.CheckInRecord);
            list.add(DeviceMenuItem.AppointmentRecord);
            if (isBound) {
                list.add(DeviceMenuItem.OperateLogRecord);
            }
            if (isBound && MeterDeviceUtils.isStay2(dev)) {
                list.add(DeviceMenuItem.HouseSwitch);
            }
            list.add(DeviceMenuItem.CostList);
            if (isBound) {
                list.add(DeviceMenuItem.ASSOCIATED_METER);
            }
            list.add(DeviceMenuItem.WATER_BASE_SET);
        }

        // These checks run for every device type after the type-specific items, so any items they
        // add come last.
        if (MeterDeviceUtils.isSupportedMeter(dev)) {
            list.add(DeviceMenuItem.WIFI_CONF);
        }
        if (MeterDeviceUtils.isNodeOrNbIot(dev)) {
            list.add(DeviceMenuItem.NODE_SWITCH_GW);
        }

        controlList.setData(list);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        // The adapter is bound to the layout's RecyclerView and gets a reference to this dialog.
        RecyclerView rv = v.findViewById(R.id._rv_ammeterControl);
        controlList = new ApMeterControl(mAct, rv);
        controlList.setDialog(this);
        if (listener != null) {
            controlList.setCallback(listener);
        }

        // Applies a device that was bound before the view existed. If none was bound, this is a
        // null bind and clears the list.
        bindDevice(device);
    }

    @Override
    protected int sGetLayout() {
        return R.layout.pop_ammter_control;
    }

    /**
     * Rebinds only when both the adapter and a device exist. When the view is not built yet,
     * onViewCreated does the binding after selfShow.
     */
    public MeterControlDialog showControls() {
        if (null != controlList && null != device) {
            bindDevice(device);
        }
        super.selfShow();
        return this;
    }

}
