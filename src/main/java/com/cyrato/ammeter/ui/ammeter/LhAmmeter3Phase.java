/*
 * Fills a fixed list of 28 text views with three-phase meter readings, choosing between two
 * layouts. bind runs the base bind first and picks the label colour from DeviceBilling.isOn:
 * "#567734" when on, "#555555" otherwise. Old meters, and devices without expand data, get a
 * reduced set: the total, plus per-phase voltage and current taken from the Device itself. All
 * other devices get a full set taken from the Expand4MeterPowerDto. Labels are placed purely by
 * list index, and slots 7 and 11 are never written by this class.
 */
package com.cyrato.ammeter.ui.ammeter;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.bizz.MeterTextBinder;
import com.cyrato.ammeter.db2.entity.Device;
import com.cyrato.ammeter.db2.entity.intf.Expand4MeterPowerDto;
import com.cyrato.ammeter.device.DeviceBilling;
import com.cyrato.ammeter.util.NumberFormatter;

import java.util.List;

public class LhAmmeter3Phase extends LhAmmeterBase {
    /**
     * Holds the value views in layout order. bind addresses them by index 0 to 27, so the list
     * needs at least 28 entries or get throws IndexOutOfBoundsException.
     */
    List<TextView> _tv_vals;

    /**
     * Container for the extra readings, which the reduced layout hides.
     */
    View _l_extra;

    public LhAmmeter3Phase(DeviceFragment df, int idx) {
        super(df, idx);
    }

    /**
     * Null becomes "--"; otherwise the value gets two decimals in the default locale. So 0.8567
     * gives "0.86", or "0,86" where the locale uses a decimal comma.
     */
    @SuppressLint("DefaultLocale")
    private String formatPowerFactor(Float raw) {
        return null == raw ? "--" : String.format("%.2f", raw);
    }

    @SuppressLint("DefaultLocale")
    private String formatWatts(Float raw) {
        return null == raw ? "--W" : String.format("%.2fW", raw);
    }

    @Override
    public void bind(Device data) {
        super.bind(data);

        // isOn is computed once and reused for every coloured total label in either branch.
        boolean isOn = DeviceBilling.isOn(data);

        // bind expects the expand to be an Expand4MeterPowerDto. A missing expand falls back to
        // the reduced layout below.
        Expand4MeterPowerDto ex = (Expand4MeterPowerDto) data.getExpand();

        // Old three-phase meters report only the total, voltages and currents. Slots 2 and 3 and
        // the extra block are hidden. A device with no expand data yet uses the same layout.
        if (data.sOldMeter3Phase || null == ex) {
            // 将多余的两个隐藏
            _tv_vals.get(2).setVisibility(View.GONE);
            // Only slots 2 and 3 are hidden. The reduced branch does not write slot 1, so that
            // slot keeps whatever text and visibility it already had.
            _tv_vals.get(3).setVisibility(View.GONE);
            _l_extra.setVisibility(View.GONE);

            // ex can be null here, and then the total shows "--". The per-phase values come from
            // the device's Meter3phaseA, Meter3phaseB and Meter3phaseC fields, which do not depend
            // on ex.
            MeterTextBinder.setColoredLabel(_tv_vals.get(0), R.string.AM_totalPower_, null == ex ? "--" : NumberFormatter.formatDecimal(ex.AllPower),
                    isOn ? "#567734" : "#555555");

            MeterTextBinder.setPhaseLabel(_tv_vals.get(4), "A", R.string.AM_3phaseVoltageF_,
                    MeterTextBinder.formatVoltage(data.Meter3phaseA));
            MeterTextBinder.setPhaseLabel(_tv_vals.get(5), "B", R.string.AM_3phaseVoltageF_,
                    MeterTextBinder.formatVoltage(data.Meter3phaseB));
            MeterTextBinder.setPhaseLabel(_tv_vals.get(6), "C", R.string.AM_3phaseVoltageF_,
                    MeterTextBinder.formatVoltage(data.Meter3phaseC));

            MeterTextBinder.setPhaseLabel(_tv_vals.get(8), "A", R.string.AM_3phaseCurrentF_,
                    MeterTextBinder.formatCurrent(data.Meter3phaseA));
            MeterTextBinder.setPhaseLabel(_tv_vals.get(9), "B", R.string.AM_3phaseCurrentF_,
                    MeterTextBinder.formatCurrent(data.Meter3phaseB));
            MeterTextBinder.setPhaseLabel(_tv_vals.get(10), "C", R.string.AM_3phaseCurrentF_,
                    MeterTextBinder.formatCurrent(data.Meter3phaseC));
        }
        else {
            // 这里仅处理 3相电表
            MeterTextBinder.setColoredLabel(_tv_vals.get(0), R.string.AM_totalPower_, NumberFormatter.formatDecimal(ex.AllPower),
                    isOn ? "#567734" : "#555555");

            // From here on ex is non-null, so its fields are read directly. Slots 1 to 3 carry
            // per-phase power for A, B and C. This branch sets text only and changes no
            // visibility.
            MeterTextBinder.setPhaseLabel(_tv_vals.get(1), "A", R.string.AM_3phasePowerF_, NumberFormatter.formatDecimal(ex.PowerA));
            MeterTextBinder.setPhaseLabel(_tv_vals.get(2), "B", R.string.AM_3phasePowerF_, NumberFormatter.formatDecimal(ex.PowerB));
            MeterTextBinder.setPhaseLabel(_tv_vals.get(3), "C", R.string.AM_3phasePowerF_, NumberFormatter.formatDecimal(ex.PowerC));

            MeterTextBinder.setPhaseLabel(_tv_vals.get(4), "A", R.string.AM_3phaseVoltageF_,
                    MeterTextBinder.formatVoltage(ex.VoltageA));
            MeterTextBinder.setPhaseLabel(_tv_vals.get(5), "B", R.string.AM_3phaseVoltageF_,
                    MeterTextBinder.formatVoltage(ex.VoltageB));
            MeterTextBinder.setPhaseLabel(_tv_vals.get(6), "C", R.string.AM_3phaseVoltageF_,
                    MeterTextBinder.formatVoltage(ex.VoltageC));

            MeterTextBinder.setPhaseLabel(_tv_vals.get(8), "A", R.string.AM_3phaseCurrentF_,
                    MeterTextBinder.formatCurrent(ex.CurrentA));
            MeterTextBinder.setPhaseLabel(_tv_vals.get(9), "B", R.string.AM_3phaseCurrentF_,
                    MeterTextBinder.formatCurrent(ex.CurrentB));
            MeterTextBinder.setPhaseLabel(_tv_vals.get(10), "C", R.string.AM_3phaseCurrentF_,
                    MeterTextBinder.formatCurrent(ex.CurrentC));

            // From slot 12 onwards the list runs in groups of four, a coloured total followed by
            // phases A, B and C: active power at 12 to 15, reactive at 16 to 19, inspecting at 20
            // to 23, and power factor at 24 to 27.
            MeterTextBinder.setColoredLabel(_tv_vals.get(12), R.string.AM_totalActivePower_, formatWatts(ex.ActivePower), isOn ? "#567734" : "#555555");

            MeterTextBinder.setPhaseLabel(_tv_vals.get(13), "A", R.string.AM_3phaseActivePowerF_, formatWatts(ex.ActivePowerA));
            MeterTextBinder.setPhaseLabel(_tv_vals.get(14), "B", R.string.AM_3phaseActivePowerF_, formatWatts(ex.ActivePowerB));
            MeterTextBinder.setPhaseLabel(_tv_vals.get(15), "C", R.string.AM_3phaseActivePowerF_, formatWatts(ex.ActivePowerC));

            MeterTextBinder.setColoredLabel(_tv_vals.get(16), R.string.AM_totalReactivePower_, formatWatts(ex.ReactivePower), isOn ? "#567734" : "#555555");

            MeterTextBinder.setPhaseLabel(_tv_vals.get(17), "A", R.string.AM_3phaseReactivePowerF_, formatWatts(ex.ReactivePowerA));
            MeterTextBinder.setPhaseLabel(_tv_vals.get(18), "B", R.string.AM_3phaseReactivePowerF_, formatWatts(ex.ReactivePowerB));
            MeterTextBinder.setPhaseLabel(_tv_vals.get(19), "C", R.string.AM_3phaseReactivePowerF_, formatWatts(ex.ReactivePowerC));

            MeterTextBinder.setColoredLabel(_tv_vals.get(20), R.string.AM_totalInspectingPower_, formatWatts(ex.InspectingPower), isOn ? "#567734" : "#555555");

            MeterTextBinder.setPhaseLabel(_tv_vals.get(21), "A", R.string.AM_3phaseInspectingPowerF_, formatWatts(ex.InspectingPowerA));
            MeterTextBinder.setPhaseLabel(_tv_vals.get(22), "B", R.string.AM_3phaseInspectingPowerF_, formatWatts(ex.InspectingPowerB));
            MeterTextBinder.setPhaseLabel(_tv_vals.get(23), "C", R.string.AM_3phaseInspectingPowerF_, formatWatts(ex.InspectingPowerC));

            MeterTextBinder.setColoredLabel(_tv_vals.get(24), R.string.AM_totalPowerFactor_,
                    formatPowerFactor(ex.PowerFactor), isOn ? "#567734" : "#555555");

            MeterTextBinder.setPhaseLabel(_tv_vals.get(25), "A", R.string.AM_3phasePowerFactorF_, formatPowerFactor(ex.PowerFactorA));
            MeterTextBinder.setPhaseLabel(_tv_vals.get(26), "B", R.string.AM_3phasePowerFactorF_, formatPowerFactor(ex.PowerFactorB));
            MeterTextBinder.setPhaseLabel(_tv_vals.get(27), "C", R.string.AM_3phasePowerFactorF_, formatPowerFactor(ex.PowerFactorC));
        }
    }

}
