/*
 * Water-meter section of a device screen. bind fills in the current reading, the update time,
 * daily and monthly use, the meter-type row and the water switch button, using the device's expand
 * data and local map. The click handlers open the usage record, confirm and send an unbind
 * request, or ask the DeviceHost to switch the water. The new-meter, online and switch-on checks
 * all come from DeviceBilling.
 */
package com.cyrato.ammeter.bizz.water;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.bizz.MeterTextBinder;
import com.cyrato.ammeter.db2.entity.Device;
import com.cyrato.ammeter.db2.entity.intf.Expand4MeterPowerDto;
import com.cyrato.ammeter.devices.DeviceBilling;
import com.cyrato.ammeter.model.DeviceKind;
import com.cyrato.ammeter.model.DeviceStatus;
import com.cyrato.ammeter.model.WaterMeterType;
import com.cyrato.ammeter.protocol.RequestSender;
import com.cyrato.ammeter.protocol.request.UnbindConcentratorRequest;
import com.cyrato.ammeter.protocol.request.UnbindNodeRequest;
import com.cyrato.ammeter.ui.activity.device.AMeterRecord;

import e.e.a.b.e.c_2;

import rose.android.jlib.kit.view.LhBase;

public class LhWaterMeter extends LhBase<Device> {
    private DeviceHost parent;
    TextView _tv_currentMeterNum;
    TextView _tv_updateTime;
    TextView _tv_dayUseAmount;
    TextView _tv_monthUseAmount;
    TextView _tv_waterMeterType;
    TextView _tv_waterSwitch;
    View _l_waterMeterType;

    public LhWaterMeter(DeviceHost parent, int irId) {
        super(parent, irId);
        this.parent = parent;
    }

    public void _tv_meterDetailData() {
        // Passes the WATERMETER kind code together with the device's uuid and title.
        AMeterRecord.start(mAct, mData.getUuid(), mData.getTitle(), DeviceKind.WATERMETER.code);
    }

    public void _tv_meterUnbind() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mAct);
        builder.b(R.string.AM_unbindWaterMeterNote);
        builder.c(R.string.AM_sure, (dialogInterface, i) -> {
            // A node meter is unbound by its parent node id and any other meter by its
            // concentrator id, and each request has its own callback type.
            if (mData.getIsNode()) RequestSender.send(new UnbindNodeRequest(mData.getPid()), new UnbindNodeCallback(this, mAct));
            else RequestSender.send(new UnbindConcentratorRequest(mData.getCid()), new UnbindCallback(this, mAct));
        });
        builder.a(R.string.AM_cancel, null);
        builder.c();
    }

    public void _tv_waterSwitch() {
        // The checks run in order. A device whose status equals OFFLINE gets only the offline
        // toast, even if it supports switching, and only a device that supports switching reaches
        // parent.switchWater().
        if (mData.getStatus()==DeviceStatus.OFFLINE.value) c_2.a().a(R.string.AM_deviceHasOffline);
        else if (DeviceBilling.supportsSwitch(mData)) parent.switchWater();
        else c_2.a().a(R.string.AM_powerSwitchUnsupport);
    }

    @Override public void bind(Device data) {
        super.bind(data);
        boolean newMeter = DeviceBilling.isNewMeter(data);
        // Only new meters can use the switch button; for other meters it stays disabled, although
        // its label and icon are still set below.
        _tv_waterSwitch.setEnabled(newMeter);
        Expand4MeterPowerDto expand4Meter = (Expand4MeterPowerDto) mData.getExpand();
        // When expand is missing, a fresh Expand4MeterPowerDto is used so the text below still
        // shows, using that object's default field values.
        if (expand4Meter==null) expand4Meter = new Expand4MeterPowerDto();
        // On backflow the critical backflow text takes the place of the reading; both cases use
        // the same red-coloured binder.
        if (expand4Meter.isWaterMeterBackFlow())
            MeterTextBinder.bindColored(_tv_currentMeterNum, R.string.AM_current_meter_number_, mAct.getString(R.string.AM_backFlowCritical), "#FF0000");
        else
            MeterTextBinder.bindColored(_tv_currentMeterNum, R.string.AM_current_meter_number_, formatAmount(expand4Meter.AllPower), "#FF0000");
        _tv_updateTime.setText(String.format("%1$s%2$s", mAct.getString(R.string.AM_updateTime_), MeterTextBinder.formatUpdateTime(expand4Meter)));
        _tv_dayUseAmount.setText(String.format("%1$s%2$s", mAct.getString(R.string.AM_day_use_amount_), formatAmount(expand4Meter.PowerDay)));
        _tv_monthUseAmount.setText(String.format("%1$s%2$s", mAct.getString(R.string.AM_month_use_amount_), formatAmount(expand4Meter.PowerMonth)));

        if (newMeter) {
            _l_waterMeterType.setVisibility(View.VISIBLE);
            // For a new meter, the type name comes from the typewater entry. Other meters show the
            // row only when the local map has a hotcoldwater entry, and the row is hidden
            // otherwise.
            String localType = (String) data.getLocal().get("typewater");
            String type = getString(WaterMeterType.fromTypeWater(localType).nameRes);
            MeterTextBinder.bindLabel(_tv_waterMeterType, R.string.AM_watermeterType_, type);
        } else if (data.getLocal() != null && data.getLocal().containsKey("hotcoldwater")) {
            _l_waterMeterType.setVisibility(View.VISIBLE);
            String localType = (String) data.getLocal().get("hotcoldwater");
            String type = getString(WaterMeterType.fromHotColdWater(localType).nameRes);
            MeterTextBinder.bindLabel(_tv_waterMeterType, R.string.AM_watermeterType_, type);
            _l_waterMeterType.setVisibility(View.VISIBLE);
        } else _l_waterMeterType.setVisibility(View.GONE);

        boolean online = DeviceBilling.isOnline(data);
        boolean newMeter1 = DeviceBilling.isNewMeter(data);
        // drawableId starts as the open icon. For example, a new online meter with the switch on
        // shows the close icon and AM_waterClose, the same meter with the switch off shows the
        // open icon and AM_waterOpen, and an offline meter shows the offline icon and AM_offline.
        int nameId, drawableId = R.mipmap.i_water_open;
        if (newMeter1) {
            boolean b = DeviceBilling.isSwitchOn(data);
            if (online) {
                drawableId = b ? R.mipmap.i_water_close : drawableId;
            } else drawableId = R.mipmap.i_water_offline;
            if (online) nameId = b ? R.string.AM_waterClose : R.string.AM_waterOpen;
            else nameId = R.string.AM_offline;
            _tv_waterSwitch.setText(nameId);
            _tv_waterSwitch.setCompoundDrawablesWithIntrinsicBounds(0, drawableId, 0,0);
        } else {
            // A meter that is not new never shows the close state: when online it gets the open
            // icon and label, and when offline it gets the offline ones.
            drawableId = online ? drawableId : R.mipmap.i_water_offline;
            nameId = online ? R.string.AM_waterOpen : R.string.AM_offline;
            _tv_waterSwitch.setText(nameId);
            _tv_waterSwitch.setCompoundDrawablesWithIntrinsicBounds(0, drawableId, 0,0);
        }
    }

    private String formatAmount(float amount) {
        // Formats the value through the AM_unit_waterF string resource, with the float as its
        // argument.
        return mAct.getString(R.string.AM_unit_waterF, amount);
    }
}
