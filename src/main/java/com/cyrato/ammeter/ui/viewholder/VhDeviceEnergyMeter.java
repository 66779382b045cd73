/*
 * Fills a list row for an energy meter on top of the base meter holder's binding. bindExtra lets
 * the base method run, then sets the room-state label and colour from the host, apportion and stay
 * flags. It then shows total flow, power and check time from the expand object, or "--" for all
 * three when that object is null. Its view fields are assigned by VhDeviceEnergyMeter_ViewBinding.
 */
package com.cyrato.ammeter.ui.viewholder;

import android.annotation.SuppressLint;
import android.widget.TextView;

import butterknife.BindView;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.adapter.VhDeviceMeterBase;
import com.cyrato.ammeter.db2.entity.intf.Expand4MeterPowerDto;
import com.cyrato.ammeter.db2.entity.intf.Param4MeterDto;

import app.meter.text.MeterTextUtils;

import app.ammeter.util.MeterDeviceUtils;

import rose.android.jlib.widget.adapterview.recyclerview.ApBase;

public class VhDeviceEnergyMeter extends VhDeviceMeterBase {

    @BindView(R.id._tv_power)
    TextView _tv_power;

    @BindView(R.id._tv_totalFlow)
    TextView _tv_totalFlow;

    @BindView(R.id._tv_checkTime)
    TextView _tv_checkTime;

    @BindView(R.id._tv_roomState)
    TextView _tv_roomState;

    /**
     * deviceExpand is cast to Expand4MeterPowerDto, so any other non-null type throws
     * ClassCastException. The DefaultLocale suppression covers the String.format calls below,
     * which use the device's default locale.
     */
    @SuppressLint("DefaultLocale")
    @Override
    protected void bindExtra(boolean anchorStart, boolean richText, boolean apportionRoom, boolean isHost,
                             Param4MeterDto dataIMeterDto, Object deviceExpand) {
        super.bindExtra(anchorStart, richText, apportionRoom, isHost, dataIMeterDto, deviceExpand);

        // Read only when the row is neither host nor apportioned.
        boolean stay = MeterDeviceUtils.isStay2(data);

        // Same priority as the three-phase row: host, then apportioned, then stay, then vacancy.
        _tv_roomState.setText(isHost ? R.string.AM_roomStatus_hostApportion
                : apportionRoom ? R.string.AM_roomStatus_isolateApportion : stay ? R.string.AM_roomStatus_checking : R.string.AM_roomStatus_vacancy);
        // Both apportion cases share colorRoom0; stay picks colorRoom1, and anything else gets
        // colorRoo2.
        _tv_roomState.setTextColor(mAct.getResources().getColor(apportionRoom | isHost ? R.color.colorRoom0 : stay
                ? R.color.colorRoom1 : R.color.colorRoo2));

        Expand4MeterPowerDto expandData = (Expand4MeterPowerDto) deviceExpand;
        if (expandData != null) {
            // Shown with two decimal places, so 3.14159 becomes 3.14; the separator follows the
            // default locale, so some locales show 3,14.
            MeterTextUtils.setTextWithArg(_tv_totalFlow, R.string.AM_energyMeterTotalFlow_
                    ,String.format("%.2f", expandData.total_flow), "#567734");
            MeterTextUtils.setTextWithArg(_tv_power, R.string.AM_energyMeterPower_
                    , String.format("%.2f", expandData.power), "#567734");
            // temp_time is shown exactly as given, with no formatting.
            MeterTextUtils.setTextWithArg(_tv_checkTime, R.string.AM_energyMeterCheckTime_
                    ,expandData.temp_time, "#567734");
        }
        else {
            // The placeholder here is "--", shorter than the "----" used by the three-phase row.
            MeterTextUtils.setTextWithArg(_tv_totalFlow, R.string.AM_energyMeterTotalFlow_, "--", "#567734");
            MeterTextUtils.setTextWithArg(_tv_power, R.string.AM_energyMeterPower_, "--", "#567734");
            MeterTextUtils.setTextWithArg(_tv_checkTime, R.string.AM_energyMeterCheckTime_, "--", "#567734");
        }
    }

    public <Ap extends ApBase> VhDeviceEnergyMeter(Ap adapter) {
        super(adapter, R.layout.ir_device_energymeter);
    }
}
