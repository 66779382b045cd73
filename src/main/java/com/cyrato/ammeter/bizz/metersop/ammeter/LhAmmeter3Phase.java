/*
 * Fills a three-phase meter list item from a fixed list of 32 text views. bind clears every view,
 * writes the labelled values in order by a running index i, and then hides any view left empty.
 * Devices with sOldMeter3Phase get a short layout built from the Meter3phaseA/B/C values. Other
 * devices get the full layout from expand: optional swap rows come first, then groups of four for
 * power, voltage, current, active, reactive and inspecting power, and power factor. Total rows are
 * coloured "#567734" when the device is online and "#555555" when it is not.
 */
package com.cyrato.ammeter.bizz.metersop.ammeter;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;

import com.cyrato.ammeter.R;
import androidx.fragment.app.Fragment;
import com.cyrato.ammeter.bizz.metersop.MeterSectionHost;
import app.ammeter.util.MeterDeviceUtils;
import app.helpers.DisplayFormats;
import app.meter.text.MeterTextUtils;
import com.cyrato.ammeter.db2.entity.Device;
import com.cyrato.ammeter.db2.entity.intf.Expand4MeterPowerDto;
import com.cyrato.ammeter.db2.entity.intf.Param4MeterDto;

import java.util.List;

/**
 * 三相电表监控列表项, 也包括旧设备中参数值按三相电表数据解析的
 *
 */

public class LhAmmeter3Phase extends LhAmmeterBase {
    public <H extends Fragment & MeterSectionHost> LhAmmeter3Phase(H page, int viewType) {
        super(page, viewType);
    }

    @BindView(R.id._l_extra)
    View _l_extra;

    /**
     * The order of ids decides slot order: index 0 is _tv_val1. With swap rows the new layout
     * fills exactly all 32 slots.
     */
    @BindViews({R.id._tv_val1, R.id._tv_val2, R.id._tv_val3, R.id._tv_val4, R.id._tv_val5, R.id._tv_val6, R.id._tv_val7, R.id._tv_val8, R.id._tv_val9, R.id._tv_val10, R.id._tv_val11, R.id._tv_val12, R.id._tv_val13, R.id._tv_val14, R.id._tv_val15, R.id._tv_val16, R.id._tv_val17, R.id._tv_val18, R.id._tv_val19, R.id._tv_val20, R.id._tv_val21, R.id._tv_val22, R.id._tv_val23, R.id._tv_val24, R.id._tv_val25, R.id._tv_val26, R.id._tv_val27, R.id._tv_val28, R.id._tv_val29, R.id._tv_val30, R.id._tv_val31, R.id._tv_val32})
    List<TextView> _tv_vals;

    @Override
    public void bind(Device p) {
        super.bind(p);

        // Online status only picks the colour of the total rows.
        boolean isOnline = MeterDeviceUtils.isOnline(p);
        // The new layout reads expand fields directly; the old one also takes a device with no
        // Expand4MeterPowerDto yet.
        Expand4MeterPowerDto expand = (Expand4MeterPowerDto)p.getExpand();
        Param4MeterDto param = (Param4MeterDto)mData.getParam();

        // hasSwap is only read in the new layout; it is never used in the old one.
        boolean hasSwap = !(DisplayFormats.valueOrZero(p.SwappedOldPower) == 0 && DisplayFormats.valueOrZero(p.SwappedCurrentPower) == 0);

        int i = 0;
        // All slots are cleared first, because the final loop decides visibility from text alone.
        // Text left from an earlier bind would keep a slot shown.
        for (TextView v : _tv_vals) v.setText("");

        // The old layout writes slot 0, then voltages in slots 4 to 6 and currents in 8 to 10.
        // Slots 1 to 3, 7 and 11 onward stay empty and are hidden at the end. The final loop
        // re-decides the GONE set on slots 2 and 3 here, and they stay hidden because they are
        // empty.
        if (p.sOldMeter3Phase) {
            _tv_vals.get(2).setVisibility(View.GONE);
            _tv_vals.get(3).setVisibility(View.GONE);
            _l_extra.setVisibility(View.GONE);

            // The total uses expand when one exists; without an expand it shows "--".
            MeterTextUtils.setTextWithArg(_tv_vals.get(i++), R.string.AM_totalPower_, expand == null ? "--" : DisplayFormats.formatTemperature(expand.AllPower), !isOnline ? "#555555" : "#567734");
            // voltage rows start at slot 4
            i = 4;
            MeterTextUtils.setFormattedTextDefaultColor(_tv_vals.get(i++), "A", R.string.AM_3phaseVoltageF_, MeterTextUtils.formatVoltage(p.Meter3phaseA));
            MeterTextUtils.setFormattedTextDefaultColor(_tv_vals.get(i++), "B", R.string.AM_3phaseVoltageF_, MeterTextUtils.formatVoltage(p.Meter3phaseB));
            MeterTextUtils.setFormattedTextDefaultColor(_tv_vals.get(i++), "C", R.string.AM_3phaseVoltageF_, MeterTextUtils.formatVoltage(p.Meter3phaseC));
            // Slot 7 is skipped and stays empty.
            i++;
            MeterTextUtils.setFormattedTextDefaultColor(_tv_vals.get(i++), "A", R.string.AM_3phaseCurrentF_, MeterTextUtils.formatCurrent(p.Meter3phaseA));
            MeterTextUtils.setFormattedTextDefaultColor(_tv_vals.get(i++), "B", R.string.AM_3phaseCurrentF_, MeterTextUtils.formatCurrent(p.Meter3phaseB));
            MeterTextUtils.setFormattedTextDefaultColor(_tv_vals.get(i++), "C", R.string.AM_3phaseCurrentF_, MeterTextUtils.formatCurrent(p.Meter3phaseC));
        } else {
            _l_extra.setVisibility(View.VISIBLE);

            // AllPower is only used here for the swap-adjusted reading; the total row below shows
            // a different sum.
            float curPower = expand.AllPower;
            // The swap block takes slots 0 to 3 and shifts every later slot by four. Without swap
            // data the new layout ends at slot 27, so slots 28 to 31 stay empty and are hidden.
            if (hasSwap) {
                float real = curPower + DisplayFormats.valueOrZero(p.SwappedCurrentPower) - DisplayFormats.valueOrZero(p.SwappedOldPower);
                // The current-reading view from the base class shows AllPower adjusted by the
                // swap: 100 + 5 - 80 gives 25.
                MeterTextUtils.setTextWithArg(_tv_currentMeterNum, R.string.AM_current_elec_, DisplayFormats.formatTemperature(real), isOnline ? "#567734" : "#555555");
                MeterTextUtils.setDefaultColorText(_tv_vals.get(i++), R.string.AM_accumulatePower_, DisplayFormats.formatTemperature(curPower));
                // The "--" filler keeps slot 1 non-empty, so it stays visible and the block stays
                // four slots wide.
                _tv_vals.get(i++).setText("--");
                MeterTextUtils.setDefaultColorText(_tv_vals.get(i++), R.string.AM_swapMeterOriginalReading_, DisplayFormats.formatTemperature(p.SwappedOldPower));
                MeterTextUtils.setDefaultColorText(_tv_vals.get(i++), R.string.AM_swapMeterNewReading_, DisplayFormats.formatTemperature(p.SwappedCurrentPower));
            }

            // The total row shows the sum of the three phase powers, not AllPower: 1.5 + 2.0 + 2.5
            // gives 6.0.
            curPower = expand.PowerA + expand.PowerB + expand.PowerC;
            MeterTextUtils.setTextWithArg(_tv_vals.get(i++), R.string.AM_totalPower_, DisplayFormats.formatTemperature(curPower), isOnline ? "#567734" : "#555555");
            MeterTextUtils.setFormattedTextDefaultColor(_tv_vals.get(i++), "A", R.string.AM_3phasePowerF_, DisplayFormats.formatTemperature(expand.PowerA));
            MeterTextUtils.setFormattedTextDefaultColor(_tv_vals.get(i++), "B", R.string.AM_3phasePowerF_, DisplayFormats.formatTemperature(expand.PowerB));
            MeterTextUtils.setFormattedTextDefaultColor(_tv_vals.get(i++), "C", R.string.AM_3phasePowerF_, DisplayFormats.formatTemperature(expand.PowerC));

            MeterTextUtils.setFormattedTextDefaultColor(_tv_vals.get(i++), "A", R.string.AM_3phaseVoltageF_, MeterTextUtils.formatVoltage(expand.VoltageA));
            MeterTextUtils.setFormattedTextDefaultColor(_tv_vals.get(i++), "B", R.string.AM_3phaseVoltageF_, MeterTextUtils.formatVoltage(expand.VoltageB));
            MeterTextUtils.setFormattedTextDefaultColor(_tv_vals.get(i++), "C", R.string.AM_3phaseVoltageF_, MeterTextUtils.formatVoltage(expand.VoltageC));
            // Voltage and current have only three values each, so a "--" pads each group to four
            // slots.
            _tv_vals.get(i++).setText("--");

            MeterTextUtils.setFormattedTextDefaultColor(_tv_vals.get(i++), "A", R.string.AM_3phaseCurrentF_, MeterTextUtils.formatCurrent(expand.CurrentA));
            MeterTextUtils.setFormattedTextDefaultColor(_tv_vals.get(i++), "B", R.string.AM_3phaseCurrentF_, MeterTextUtils.formatCurrent(expand.CurrentB));
            MeterTextUtils.setFormattedTextDefaultColor(_tv_vals.get(i++), "C", R.string.AM_3phaseCurrentF_, MeterTextUtils.formatCurrent(expand.CurrentC));
            _tv_vals.get(i++).setText("--");

            // formatWatts turns a missing value into "--W", so these slots always have text and
            // stay visible.
            MeterTextUtils.setTextWithArg(_tv_vals.get(i++), R.string.AM_totalActivePower_, formatWatts(expand.ActivePower), isOnline ? "#567734" : "#555555");
            MeterTextUtils.setFormattedTextDefaultColor(_tv_vals.get(i++), "A", R.string.AM_3phaseActivePowerF_, formatWatts(expand.ActivePowerA));
            MeterTextUtils.setFormattedTextDefaultColor(_tv_vals.get(i++), "B", R.string.AM_3phaseActivePowerF_, formatWatts(expand.ActivePowerB));
            MeterTextUtils.setFormattedTextDefaultColor(_tv_vals.get(i++), "C", R.string.AM_3phaseActivePowerF_, formatWatts(expand.ActivePowerC));

            MeterTextUtils.setTextWithArg(_tv_vals.get(i++), R.string.AM_totalReactivePower_, formatWatts(expand.ReactivePower), isOnline ? "#567734" : "#555555");
            MeterTextUtils.setFormattedTextDefaultColor(_tv_vals.get(i++), "A", R.string.AM_3phaseReactivePowerF_, formatWatts(expand.ReactivePowerA));
            MeterTextUtils.setFormattedTextDefaultColor(_tv_vals.get(i++), "B", R.string.AM_3phaseReactivePowerF_, formatWatts(expand.ReactivePowerB));
            MeterTextUtils.setFormattedTextDefaultColor(_tv_vals.get(i++), "C", R.string.AM_3phaseReactivePowerF_, formatWatts(expand.ReactivePowerC));

            MeterTextUtils.setTextWithArg(_tv_vals.get(i++), R.string.AM_totalInspectingPower_, formatWatts(expand.InspectingPower), isOnline ? "#567734" : "#555555");
            MeterTextUtils.setFormattedTextDefaultColor(_tv_vals.get(i++), "A", R.string.AM_3phaseInspectingPowerF_, formatWatts(expand.InspectingPowerA));
            MeterTextUtils.setFormattedTextDefaultColor(_tv_vals.get(i++), "B", R.string.AM_3phaseInspectingPowerF_, formatWatts(expand.InspectingPowerB));
            MeterTextUtils.setFormattedTextDefaultColor(_tv_vals.get(i++), "C", R.string.AM_3phaseInspectingPowerF_, formatWatts(expand.InspectingPowerC));

            // The colour arguments are written in the opposite order from the other rows, but they
            // give the same choice.
            MeterTextUtils.setTextWithArg(_tv_vals.get(i++), R.string.AM_totalPowerFactor_, formatNumber(expand.PowerFactor), !isOnline ? "#555555" : "#567734");
            MeterTextUtils.setFormattedTextDefaultColor(_tv_vals.get(i++), "A", R.string.AM_3phasePowerFactorF_, formatNumber(expand.PowerFactorA));
            MeterTextUtils.setFormattedTextDefaultColor(_tv_vals.get(i++), "B", R.string.AM_3phasePowerFactorF_, formatNumber(expand.PowerFactorB));
            MeterTextUtils.setFormattedTextDefaultColor(_tv_vals.get(i++), "C", R.string.AM_3phasePowerFactorF_, formatNumber(expand.PowerFactorC));
        }

        // Any slot with null or empty text is hidden; every slot that has text is shown, "--"
        // included.
        for (TextView v : _tv_vals) v.setVisibility(v.getText() == null || v.getText().toString().isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * Formats a nullable value with two decimals in the default locale, so 0.856 gives "0.86" and
     * null gives "--".
     */
    @SuppressLint("DefaultLocale")
    private String formatNumber(Float v) {
        return v == null ? "--" : String.format("%.2f", v);
    }

    /**
     * Works the same way with a "W" suffix: 12.3 gives "12.30W" and null gives "--W".
     */
    @SuppressLint("DefaultLocale")
    private String formatWatts(Float v) {
        return v == null ? "--W" : String.format("%.2fW", v);
    }
}
