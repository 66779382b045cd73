/*
 * Fills one electricity-meter list item on top of LhAmmeterBase. bind first lets the base class
 * bind shared views, then reads swap readings from p and param and expand values from mData. When
 * the meter has swap readings and is not a QC IC meter, it adds an adjusted current reading and
 * reuses the current-amps view for accumulated power. setMedia, from MediaReceiver, hides most of
 * the views for the YUEJIA_AMMETER media and changes nothing for any other media.
 */
package com.cyrato.ammeter.bizz.metersop.ammeter;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.cyrato.ammeter.R;
import androidx.fragment.app.Fragment;
import com.cyrato.ammeter.bizz.metersop.MeterSectionHost;
import app.ammeter.util.MeterDeviceUtils;
import app.helpers.DisplayFormats;
import app.meter.text.MeterTextUtils;
import ammeter.enums.NodeMedia;
import com.cyrato.ammeter.db2.entity.Device;
import com.cyrato.ammeter.db2.entity.intf.Expand4MeterPowerDto;
import com.cyrato.ammeter.db2.entity.intf.Param4MeterDto;

/**
 * 电表监控列表项
 *
 */

public class LhAmmeter extends LhAmmeterBase implements MediaReceiver {

    /**
     * The page must be both a Fragment and a MeterSectionHost; it is passed straight to the base
     * class.
     */
    public <H extends Fragment & MeterSectionHost> LhAmmeter(H page, int viewType) {
        super(page, viewType);
    }

    @BindView(R.id._tv_currentCurrent)
    TextView _tv_currentCurrent;
    @BindView(R.id._tv_apparentPower)
    TextView _tv_apparentPower;
    @BindView(R.id._tv_currentVoltage)
    TextView _tv_currentVoltage;
    @BindView(R.id._tv_dayUseAmount)
    TextView _tv_dayUseAmount;
    @BindView(R.id._tv_monthUseAmount)
    TextView _tv_monthUseAmount;
    @BindView(R.id._tv_dayApportionAmount)
    TextView _tv_dayApportionAmount;
    @BindView(R.id._tv_monthApportionAmount)
    TextView _tv_monthApportionAmount;
    @BindView(R.id._tv_turnsRatioPower)
    TextView _tv_turnsRatioPower;
    @BindView(R.id._tv_turnsRatioCurrent)
    TextView _tv_turnsRatioCurrent;
    @BindView(R.id._tv_turnsRatioCoefficient)
    TextView _tv_turnsRatioCoefficient;
    @BindView(R.id._l_meterSwapInfo)
    View _l_meterSwapInfo;
    @BindView(R.id._tv_swapMeterOriginalReading)
    TextView _tv_swapMeterOriginalReading;
    @BindView(R.id._tv_swapMeterNewReading)
    TextView _tv_swapMeterNewReading;
    @BindView(R.id._tv_initPower)
    TextView _tv_initPower;
    @BindView(R.id._tv_apportionPower)
    TextView _tv_apportionPower;

    @Override
    public void setMedia(NodeMedia media) {
        // Nothing here sets views back to VISIBLE, so after a hide they stay hidden until
        // something else shows them.
        if (media == NodeMedia.YUEJIA_AMMETER) {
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

    @Override
    @SuppressLint("DefaultLocale")
    public void bind(Device p) {
        super.bind(p);

        Param4MeterDto param = (Param4MeterDto) mData.getParam();

        // Swap data counts as present when either reading is nonzero after valueOrZero. For
        // example, an old reading of 0 and a new one of 5.2 gives true.
        boolean hasSwap = !(DisplayFormats.valueOrZero(p.SwappedOldPower) == 0 && DisplayFormats.valueOrZero(p.SwappedCurrentPower) == 0);
        _l_meterSwapInfo.setVisibility(hasSwap ? View.VISIBLE : View.GONE);
        // The swap texts are written even when the swap block is hidden.
        MeterTextUtils.setDefaultColorText(_tv_swapMeterOriginalReading, R.string.AM_swapMeterOriginalReading_, DisplayFormats.formatTemperature(p.SwappedOldPower));
        MeterTextUtils.setDefaultColorText(_tv_swapMeterNewReading, R.string.AM_swapMeterNewReading_, DisplayFormats.formatTemperature(p.SwappedCurrentPower));
        // Init and apportion are divided by 100 before formatting, so a stored 12345 becomes
        // 123.45. A null param shows "--" instead.
        MeterTextUtils.setDefaultColorText(_tv_initPower, R.string.AM_init_power_,param==null?"--": DisplayFormats.formatTemperature(param.getInit() / 100.0F));
        MeterTextUtils.setDefaultColorText(_tv_apportionPower, R.string.AM_apportionPower_, param==null?"--": DisplayFormats.formatTemperature(param.getApportion() / 100.0F));

        // A null expand is replaced by a fresh default DTO, so the rows below still render from
        // its default field values.
        Expand4MeterPowerDto expand = mData.getExpand() == null ? new Expand4MeterPowerDto() : (Expand4MeterPowerDto)mData.getExpand();
        MeterTextUtils.setDefaultColorText(_tv_currentCurrent, R.string.AM_current_current_, DisplayFormats.toScale2(expand.Current) + "A");
        // Apparent power comes from MeterDeviceUtils.getDisplayPower(p) rather than from an expand
        // field.
        MeterTextUtils.setDefaultColorText(_tv_apparentPower, R.string.AM_apparent_power_, DisplayFormats.toScale2(MeterDeviceUtils.getDisplayPower(p)) + "W");
        MeterTextUtils.setDefaultColorText(_tv_currentVoltage, R.string.AM_current_voltage_, DisplayFormats.toScale2(expand.Voltage) + "V");
        MeterTextUtils.setDefaultColorText(_tv_dayUseAmount, R.string.AM_day_use_elec_, DisplayFormats.toScale2(expand.PowerDay) + "°");
        MeterTextUtils.setDefaultColorText(_tv_monthUseAmount, R.string.AM_month_use_elec_, DisplayFormats.toScale2(expand.PowerMonth) + "°");
        MeterTextUtils.setDefaultColorText(_tv_dayApportionAmount, R.string.AM_day_apportion_, DisplayFormats.toScale2(expand.ApportionDay) + "°");
        MeterTextUtils.setDefaultColorText(_tv_monthApportionAmount, R.string.AM_month_apportion_, DisplayFormats.toScale2(expand.ApportionMonth) + "°");

        // This reads the visibility set just above, so it must stay after that line; in effect it
        // tests hasSwap.
        if (!MeterDeviceUtils.isQcIcMeter(mData) && _l_meterSwapInfo.getVisibility() == View.VISIBLE) {
            // The reading is total power plus the new-meter reading minus the old one: 100 + 5 -
            // 80 gives 25.
            float real = expand.AllPower + DisplayFormats.valueOrZero(p.SwappedCurrentPower) - DisplayFormats.valueOrZero(p.SwappedOldPower);
            MeterTextUtils.setDefaultColorText(_tv_currentMeterNum, R.string.AM_current_elec_, DisplayFormats.formatTemperature(real));
            // This overwrites the amps text set earlier, so in this case the view shows
            // accumulated power instead of current.
            MeterTextUtils.setDefaultColorText(_tv_currentCurrent, R.string.AM_accumulatePower_, DisplayFormats.formatTemperature(expand.AllPower));
        }

    }
}
