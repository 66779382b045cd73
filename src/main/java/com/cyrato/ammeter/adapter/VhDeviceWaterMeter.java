/*
 * Row holder for a water meter. bindExtra adds room state, remaining water, current reading and
 * update time to the base row. Room state and its colour come from the busy, isolate and stay
 * flags. The reading and the time need the expand object, and the remaining amount also needs the
 * device to be neither isolated nor busy.
 */
package com.cyrato.ammeter.adapter;

import android.graphics.Color;
import android.widget.TextView;

import butterknife.BindView;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.db2.entity.intf.Expand4MeterPowerDto;
import com.cyrato.ammeter.db2.entity.intf.Param4MeterDto;

import app.meter.text.MeterTextUtils;

import adapter.DeviceListAdapter;
import rose.android.jlib.widget.adapterview.recyclerview.Ap2Base;

import app.ammeter.util.MeterDeviceUtils;

import app.helpers.DisplayFormats;

public class VhDeviceWaterMeter extends VhDeviceMeterBase {
    @BindView(R.id._tv_roomState)
    TextView _tv_roomState;
    @BindView(R.id._tv_remainInfo)
    TextView _tv_remainInfo;
    @BindView(R.id._tv_currentMeterNum)
    TextView _tv_currentMeterNum;
    @BindView(R.id._tv_updateTime)
    TextView _tv_updateTime;

    public VhDeviceWaterMeter(Ap2Base<Object> adapter) {
        super(adapter, R.layout.ir_device_water_meter);
    }

    @Override
    protected void bindExtra(boolean isOnLine, boolean switch_status, boolean isolate, boolean busy, Param4MeterDto param4Meter, Object ext) {
        super.bindExtra(isOnLine, switch_status, isolate, busy, param4Meter, ext);
        // Same online-and-powered test as the base title colour. Here it sets the base text colour
        // of the remaining-amount line.
        boolean canUse = isOnLine & switch_status;
        int color = canUse ? Color.rgb(34, 34, 34) : Color.GRAY;
        boolean stay2 = MeterDeviceUtils.isStay2(data);

        // Busy wins over isolate, isolate over stay2, and otherwise the room shows as vacant. For
        // example, with isolate and stay2 both true the isolate label is shown.
        _tv_roomState.setText(busy ? R.string.AM_roomStatus_hostApportion : isolate ? R.string.AM_roomStatus_isolateApportion : stay2
            ? R.string.AM_roomStatus_checking : R.string.AM_roomStatus_vacancy);

        // Busy and isolate share one colour, stay2 has the next, and everything else gets the
        // last.
        _tv_roomState.setTextColor(mAct.getResources().getColor(
            isolate | busy ? R.color.colorRoom0 : stay2 ? R.color.colorRoom1 : R.color.colorRoo2));
        _tv_remainInfo.setTextColor(color);

        // Both readings need the expand object. Without it, both show "----" in the default
        // colour.
        if (ext != null) {
            MeterTextUtils.setTextWithArg(
                _tv_updateTime,
                R.string.AM_updateTime_,
                ((Expand4MeterPowerDto) ext).LastTime == null ? "----" : MeterTextUtils
                    .formatLastTime(((Expand4MeterPowerDto) ext).LastTime.getTime()), "#567734");
            // The total reading is scaled by toScale2, put into the unit format string and drawn
            // in #FF0000.
            MeterTextUtils.setTextWithArg(_tv_currentMeterNum, R.string.AM_current_meter_number_, String.format(
                mAct.getString(R.string.AM_unit_waterF), DisplayFormats.toScale2(((Expand4MeterPowerDto) ext).AllPower)),
                "#FF0000");
        } else {
            MeterTextUtils.setDefaultColorText(_tv_updateTime, R.string.AM_updateTime_, "----");
            MeterTextUtils.setDefaultColorText(_tv_currentMeterNum, R.string.AM_current_meter_number_, "----");
        }

        // These are non-short-circuit ORs. The ext null check still guards the cast in the else
        // branch, since all three must be false to get there. In this branch the colour of the
        // dashes depends only on online state.
        if (isolate | busy | ext == null) {
            MeterTextUtils.setTextWithArg(
                _tv_remainInfo,
                R.string.AM_remain_water_amount_,
                "----",
                !isOnLine ? "#555555"
                    : "#567734");
        }
        else {
            // Above 10 the colour follows online state, and 10 or less is always #FF0000. Example:
            // 10.0 online gives #FF0000, and 10.5 offline gives #555555.
            float surplus = ((Expand4MeterPowerDto) ext).Surplus;
            MeterTextUtils.setTextWithArg(_tv_remainInfo, R.string.AM_remain_water_amount_,
                DisplayFormats.formatTonnage(surplus), surplus > 10 ? (isOnLine ? "#567734" : "#555555") : "#FF0000");
        }
    }
}
