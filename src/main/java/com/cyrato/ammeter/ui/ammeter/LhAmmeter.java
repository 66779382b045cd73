/*
 * Shows the details of a single-phase meter on top of what LhAmmeterBase binds. bind runs the base
 * bind first, then reads param and expand data from mData to fill labels for swap readings,
 * initial and apportioned power, current, voltage, apparent power, and day and month usage. When a
 * meter swap has been recorded, the current reading label is recomputed from the accumulated power
 * and the two swap readings. applyAmmeterType hides most readings and controls for one meter type
 * and leaves every other type unchanged.
 */
package com.cyrato.ammeter.ui.ammeter;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.bizz.MeterTextBinder;
import com.cyrato.ammeter.db2.entity.Device;
import com.cyrato.ammeter.db2.entity.intf.Expand4MeterPowerDto;
import com.cyrato.ammeter.db2.entity.intf.Param4MeterDto;
import com.cyrato.ammeter.device.DeviceBilling;
import com.cyrato.ammeter.type.AmmeterType;
import com.cyrato.ammeter.util.NumberFormatter;

public class LhAmmeter extends LhAmmeterBase implements DeviceInfoView {
    TextView _tv_currentVoltage;

    TextView _tv_apparentPower;

    TextView _tv_dayUseAmount;

    TextView _tv_monthUseAmount;

    TextView _tv_dayApportionAmount;

    TextView _tv_monthApportionAmount;

    TextView _tv_currentCurrent;

    TextView _tv_turnsRatioPower;

    TextView _tv_turnsRatioCurrent;

    TextView _tv_turnsRatioCoefficient;

    TextView _tv_apportionPower;

    TextView _tv_initPower;

    View _l_meterSwapInfo;

    TextView _tv_swapMeterOriginalReading;

    TextView _tv_swapMeterNewReading;

    public LhAmmeter(DeviceFragment df, int idx) {
        super(df, idx);
    }

    @Override
    @SuppressLint("DefaultLocale")
    public void bind(Device data) {
        super.bind(data);

        // param may be null, and then the init and apportion labels show "--" instead of a number.
        Param4MeterDto param = (Param4MeterDto) mData.getParam();

        // The swap panel is hidden only when both swapped readings convert to zero, and any
        // nonzero old or new reading shows it. This visibility is set before the check further
        // down, which reads it back to decide whether to recompute the current reading.
        _l_meterSwapInfo.setVisibility(
            NumberFormatter.toFloat(Float.valueOf(data.SwappedOldPower)) == 0F && NumberFormatter.toFloat(Float.valueOf(data.SwappedCurrentPower)) == 0F
            ? View.GONE : View.VISIBLE);
        MeterTextBinder.setLabel(_tv_swapMeterOriginalReading, R.string.AM_swapMeterOriginalReading_, NumberFormatter.formatDecimal(data.SwappedOldPower));
        MeterTextBinder.setLabel(_tv_swapMeterNewReading, R.string.AM_swapMeterNewReading_, NumberFormatter.formatDecimal(data.SwappedCurrentPower));
        // Param holds init and apportion in hundredths, so a raw 1250 becomes 12.5 through the
        // division by 100F before it is formatted.
        MeterTextBinder.setLabel(_tv_initPower, R.string.AM_init_power_, null == param ? "--" : NumberFormatter.formatDecimal(param.getInit() / 100F));
        MeterTextBinder.setLabel(_tv_apportionPower, R.string.AM_apportionPower_, null != param ? NumberFormatter.formatDecimal(param.getApportion() / 100F) : "--");

        // With no expand data an empty Expand4MeterPowerDto is used, so the labels below format
        // its default field values instead of failing on null.
        Expand4MeterPowerDto ex = null == mData.getExpand() ? new Expand4MeterPowerDto() : (Expand4MeterPowerDto) mData.getExpand();

        MeterTextBinder.setLabel(_tv_currentCurrent, R.string.AM_current_current_, NumberFormatter.formatValue(ex.Current) + "A");
        MeterTextBinder.setLabel(_tv_apparentPower, R.string.AM_apparent_power_,
                NumberFormatter.formatValue(DeviceBilling.getApparentPower(data)) + "W");
        MeterTextBinder.setLabel(_tv_currentVoltage, R.string.AM_current_voltage_, NumberFormatter.formatValue(ex.Voltage) + "V");
        MeterTextBinder.setLabel(_tv_dayUseAmount, R.string.AM_day_use_elec_, NumberFormatter.formatValue(ex.PowerDay) + "°");

        MeterTextBinder.setLabel(_tv_monthUseAmount, R.string.AM_month_use_elec_, NumberFormatter.formatValue(ex.PowerMonth) + "°");

        MeterTextBinder.setLabel(_tv_dayApportionAmount, R.string.AM_day_apportion_, NumberFormatter.formatValue(ex.ApportionDay) + "°");

        MeterTextBinder.setLabel(_tv_monthApportionAmount, R.string.AM_month_apportion_,
                NumberFormatter.formatValue(ex.ApportionMonth) + "°");

        // Recomputation needs both a visible swap panel and DeviceBilling not hiding swap
        // readings. The current reading is AllPower plus the new meter's swap reading minus the
        // old meter's, e.g. 120 + 5 - 100 = 25.
        if (!DeviceBilling.hidesSwapReading(mData) && _l_meterSwapInfo.getVisibility() == View.VISIBLE) {
            // reading of the new meter carried over from the swapped-out one
            float currentReading = ex.AllPower + NumberFormatter.toFloat(Float.valueOf(data.SwappedCurrentPower))
                    - NumberFormatter.toFloat(Float.valueOf(data.SwappedOldPower));
            MeterTextBinder.setLabel(_tv_currentMeterNum, R.string.AM_current_elec_, NumberFormatter.formatDecimal(currentReading));
            // In this case _tv_currentCurrent is relabelled to show accumulated power, which
            // replaces the current value set earlier in bind.
            MeterTextBinder.setLabel(_tv_currentCurrent, R.string.AM_accumulatePower_,
                NumberFormatter.formatDecimal(ex.AllPower));
        }
    }

    @Override
    public void applyAmmeterType(AmmeterType type) {
        // Only YUEJIA_AMMETER changes anything. Nothing here makes a hidden view visible again.
        if(type == AmmeterType.YUEJIA_AMMETER) {
            _tv_currentMeterNum.setVisibility(View.GONE);
            _tv_currentCurrent.setVisibility(View.GONE);
            _tv_currentVoltage.setVisibility(View.GONE);
            _tv_apparentPower.setVisibility(View.GONE);
            _tv_dayUseAmount.setVisibility(View.GONE);
            _tv_monthUseAmount.setVisibility(View.GONE);
            _tv_dayApportionAmount.setVisibility(View.GONE);
            _tv_monthApportionAmount.setVisibility(View.GONE);

            _l_qichengElec.setVisibility(View.GONE);
            _tv_turnsRatioPower.setVisibility(View.GONE);
            _tv_turnsRatioCurrent.setVisibility(View.GONE);
            _tv_turnsRatioCoefficient.setVisibility(View.GONE);
            _tv_powerSwitch.setVisibility(View.GONE);
            _tv_charge.setVisibility(View.GONE);
            _tv_roomCheckSwitch.setVisibility(View.GONE);
        }
    }
}
