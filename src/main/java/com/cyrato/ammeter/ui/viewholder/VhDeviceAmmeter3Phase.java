/*
 * Fills one list row for a three-phase meter on top of what the base meter holder binds. bindExtra
 * lets the base method run first, then tags the device name and picks a room-state label and
 * colour from the host, apportion and stay flags. It then writes total energy, per-phase voltage
 * and current, and the update time. Phase values come from the holder's `data` record when it is
 * flagged sOldMeter3Phase, and otherwise from the expand object. Where that object or its time is
 * null, "----" is shown instead. The view fields are assigned by
 * VhDeviceAmmeter3Phase_ViewBinding.
 */
package com.cyrato.ammeter.ui.viewholder;

import android.annotation.SuppressLint;
import android.widget.TextView;

import butterknife.BindView;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.adapter.VhDeviceMeterBase;
import com.cyrato.ammeter.db2.entity.intf.Expand4MeterPowerDto;
import com.cyrato.ammeter.db2.entity.intf.Param4MeterDto;
import com.cyrato.ammeter.http.dto.LastTime;

import app.meter.text.MeterTextUtils;

import app.ammeter.util.MeterDeviceUtils;

import rose.android.jlib.widget.adapterview.recyclerview.ApBase;

import app.helpers.DisplayFormats;

/**
 * 注释：三项电表
 */
public class VhDeviceAmmeter3Phase extends VhDeviceMeterBase {

    /**
     * Total-energy line; its value colour depends on anchorStart.
     */
    @BindView(R.id._tv_totalElec)
    TextView _tv_totalElec;

    /**
     * One text view per phase for voltage (A, B, C), and the same for current below; every branch
     * of bindExtra rewrites all six, so a recycled row keeps nothing from a previous device.
     */
    @BindView(R.id._tv_voltageA)
    TextView _tv_voltageA;

    @BindView(R.id._tv_voltageB)
    TextView _tv_voltageB;

    @BindView(R.id._tv_voltageC)
    TextView _tv_voltageC;

    @BindView(R.id._tv_currentA)
    TextView _tv_currentA;

    @BindView(R.id._tv_currentB)
    TextView _tv_currentB;

    @BindView(R.id._tv_currentC)
    TextView _tv_currentC;

    /**
     * Always rewritten, with "----" when no time is available.
     */
    @BindView(R.id._tv_updateTime)
    TextView _tv_updateTime;

    @BindView(R.id._tv_roomState)
    TextView _tv_roomState;

    /**
     * Fills the three-phase fields after the base binding. deviceExpand must be an
     * Expand4MeterPowerDto or the cast throws ClassCastException. A null one shows "----" for the
     * values it would supply.
     */
    @SuppressLint("DefaultLocale")
    @Override
    protected void bindExtra(boolean anchorStart, boolean richText, boolean apportionRoom, boolean isHost,
                             Param4MeterDto dataIMeterDto, Object deviceExpand) {
        // Runs the base binding first, so the append below adds to whatever text _tv_deviceName
        // holds after it; `data`, read below, is a field inherited from the base holder.
        super.bindExtra(anchorStart, richText, apportionRoom, isHost, dataIMeterDto, deviceExpand);
        // Appends rather than sets, so the label follows the existing name; a name "Room 1"
        // becomes "Room 1 [<three-phase label>]".
        _tv_deviceName.append(String.format(" [%s]", getString(R.string.AM_ammeter3phase)));

        // Consulted only when the row is neither host nor apportioned; see the chains below.
        boolean stay = MeterDeviceUtils.isStay2(data);

        // Priority is host, then apportioned, then stay, then vacancy. With isHost false,
        // apportionRoom true and stay true, the isolated-apportion label is shown, because stay is
        // never reached.
        _tv_roomState.setText(isHost ? R.string.AM_roomStatus_hostApportion
                : apportionRoom ? R.string.AM_roomStatus_isolateApportion : stay ? R.string.AM_roomStatus_checking : R.string.AM_roomStatus_vacancy);
        // Colour uses a coarser split than the label: both apportion cases share colorRoom0, stay
        // gives colorRoom1, and anything else gives colorRoo2. The non-short-circuit | gives the
        // same result as || for these two booleans.
        _tv_roomState.setTextColor(mAct.getResources().getColor(apportionRoom | isHost ? R.color.colorRoom0 : stay
                ? R.color.colorRoom1 : R.color.colorRoo2));

        //统计对象给里面的数据去赋值
        Expand4MeterPowerDto expandData = (Expand4MeterPowerDto) deviceExpand;
        // AllPower goes through DisplayFormats.formatTemperature; the value colour is #567734 when
        // anchorStart is true and #555555 otherwise.
        MeterTextUtils.setTextWithArg(_tv_totalElec, R.string.AM_totalPower_
                , expandData == null ? "----" : DisplayFormats.formatTemperature(expandData.AllPower), anchorStart ? "#567734" : "#555555");

        // The data record's flag wins over the expand object: when it is set, phases come from
        // data even if expandData is non-null. Each phase has a single field, Meter3phaseA/B/C,
        // which is formatted once as a voltage and once as a current.
        if (data.sOldMeter3Phase) {
            MeterTextUtils.setFormattedText(_tv_voltageA, "A", R.string.AM_3phaseVoltageF_, MeterTextUtils.formatVoltage(data.Meter3phaseA), "#555555");
            MeterTextUtils.setFormattedText(_tv_voltageB, "B", R.string.AM_3phaseVoltageF_, MeterTextUtils.formatVoltage(data.Meter3phaseB), "#555555");
            MeterTextUtils.setFormattedText(_tv_voltageC, "C", R.string.AM_3phaseVoltageF_, MeterTextUtils.formatVoltage(data.Meter3phaseC), "#555555");

            MeterTextUtils.setFormattedText(_tv_currentA, "A", R.string.AM_3phaseCurrentF_, MeterTextUtils.formatCurrent(data.Meter3phaseA), "#555555");
            MeterTextUtils.setFormattedText(_tv_currentB, "B", R.string.AM_3phaseCurrentF_, MeterTextUtils.formatCurrent(data.Meter3phaseB), "#555555");
            MeterTextUtils.setFormattedText(_tv_currentC, "C", R.string.AM_3phaseCurrentF_, MeterTextUtils.formatCurrent(data.Meter3phaseC), "#555555");
        }
        else if (expandData == null) {
            // Not flagged and no expand object: all six phase lines show "----" with the same
            // label formats.
            MeterTextUtils.setFormattedText(_tv_voltageA, "A", R.string.AM_3phaseVoltageF_, "----", "#555555");
            MeterTextUtils.setFormattedText(_tv_voltageB, "B", R.string.AM_3phaseVoltageF_, "----", "#555555");
            MeterTextUtils.setFormattedText(_tv_voltageC, "C", R.string.AM_3phaseVoltageF_, "----", "#555555");

            MeterTextUtils.setFormattedText(_tv_currentA, "A", R.string.AM_3phaseCurrentF_, "----", "#555555");
            MeterTextUtils.setFormattedText(_tv_currentB, "B", R.string.AM_3phaseCurrentF_, "----", "#555555");
            MeterTextUtils.setFormattedText(_tv_currentC, "C", R.string.AM_3phaseCurrentF_, "----", "#555555");
        }
        else {
            // Usual case: separate voltage and current fields per phase, taken from the expand
            // object.
            MeterTextUtils.setFormattedText(_tv_voltageA, "A", R.string.AM_3phaseVoltageF_, MeterTextUtils.formatVoltage(expandData.VoltageA), "#555555");
            MeterTextUtils.setFormattedText(_tv_voltageB, "B", R.string.AM_3phaseVoltageF_, MeterTextUtils.formatVoltage(expandData.VoltageB), "#555555");
            MeterTextUtils.setFormattedText(_tv_voltageC, "C", R.string.AM_3phaseVoltageF_, MeterTextUtils.formatVoltage(expandData.VoltageC), "#555555");

            MeterTextUtils.setFormattedText(_tv_currentA, "A", R.string.AM_3phaseCurrentF_, MeterTextUtils.formatCurrent(expandData.CurrentA), "#555555");
            MeterTextUtils.setFormattedText(_tv_currentB, "B", R.string.AM_3phaseCurrentF_, MeterTextUtils.formatCurrent(expandData.CurrentB), "#555555");
            MeterTextUtils.setFormattedText(_tv_currentC, "C", R.string.AM_3phaseCurrentF_, MeterTextUtils.formatCurrent(expandData.CurrentC), "#555555");
        }

        // Either a null expand object or a null LastTime gives "----"; unlike the total line, this
        // colour does not depend on anchorStart.
        LastTime lastTime = expandData == null ? null : expandData.LastTime;
        MeterTextUtils.setTextWithArg(_tv_updateTime, R.string.AM_updateTime_
                , lastTime == null ? "----" : MeterTextUtils.formatLastTime(lastTime.getTime()), "#567734");
    }

    /**
     * Hands the three-phase row layout to the base; that layout must hold every id the binding
     * class looks up, since findRequiredViewAsType fails on a missing one.
     */
    public <Ap extends ApBase> VhDeviceAmmeter3Phase(Ap adapter) {
        super(adapter, R.layout.ir_device_ammeter_3phase);
    }
}
