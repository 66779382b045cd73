/*
 * Renders one ammeter device into its view holder: remaining power or balance, update time, meter
 * reading, optional multi-rate and maximum-demand blocks, and the look of the power, check-in and
 * recharge buttons. bind hands the device to an LhAmmeterAttach that handles button taps, then
 * redraws everything from DeviceBilling checks and the device's param and expand data, so display
 * and tap handling work on the same device.
 */
package com.cyrato.ammeter.ui.ammeter;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.bizz.MeterTextBinder;
import com.cyrato.ammeter.db2.entity.Device;
import com.cyrato.ammeter.db2.entity.intf.Expand4MeterPowerDto;
import com.cyrato.ammeter.db2.entity.intf.Param4MeterDto;
import com.cyrato.ammeter.helper.DeviceBilling;
import com.cyrato.ammeter.helper.PriceRateFormatter;
import com.cyrato.ammeter.util.NumberFormatter;

import rose.android.jlib.kit.view.LhBase;

/**
 * 设备视图(电表类型)
 * 刷新界面
 */
public class LhAmmeterBase extends LhBase<Device> {

    TextView _tv_remainPower;
    TextView _tv_updateTime;
    public TextView _tv_currentMeterNum;  // 当前电表示数

    View _l_qichengElec;

    TextView _tv_tipElectric;       // 尖段
    TextView _tv_peakElectric;      // 峰段
    TextView _tv_valleyElectric;    // 谷段电量
    TextView _tv_usualElectric;       // 平段

    TextView _tv_priceRateSeg;      //  当前电价段

    View _l_ammeterDemand;
    TextView _tv_ammeterDemand;
    TextView _tv_ammeterDemandDate;

    TextView _tv_powerSwitch;

    TextView _tv_charge;

    TextView _tv_meterRecord;

    TextView _tv_roomCheckSwitch;

    /**
     * Created once per holder and reused; each bind passes it the new device.
     */
    protected LhAmmeterAttach attach;

    public LhAmmeterBase(DeviceFragment fragment, int layoutId) {
        super(fragment, layoutId);

        attach = new LhAmmeterAttach(fragment);
    }

    @Override
    public void bind(Device item) {
        super.bind(item);

        // Must come before any tap, since the attach object reads the device without a null check.
        attach.setDevice(item);

        refreshViews();
    }

    private void refreshViews() {
        boolean in = DeviceBilling.isCheckedIn(mData);
        boolean isolated = DeviceBilling.isIsolateApportion(mData);
        boolean isHosted = DeviceBilling.isHostApportion(mData);
        // Black by default; turns red only when surplus data is shown, and the multi-rate balance
        // text reuses whichever colour was chosen.
        int money_color = mAct.getResources().getColor(R.color.colorBlack);

        // 剩余电量
        Param4MeterDto param = (Param4MeterDto) mData.getParam();
        Expand4MeterPowerDto expand = (Expand4MeterPowerDto) mData.getExpand();

        // Resets to normal weight first, because bold is applied only above 10 and a reused view
        // would otherwise keep bold from an earlier bind.
        _tv_remainPower.setTypeface(Typeface.create(_tv_remainPower.getTypeface(), Typeface.NORMAL));

        String remainValue = "";
        // With no param the text stays empty; apportioned devices show "----"; otherwise, e.g.,
        // Surplus 12 gives red bold text and Surplus 8 red normal text.
        if (param != null) {
            if (isolated || isHosted)
                remainValue = "----";
            else if (expand != null) {
                float Surplus = expand.Surplus;
                remainValue = NumberFormatter.format(Surplus) + "\u00B0";

                money_color = mAct.getResources().getColor(R.color.colorRed);

                if (Surplus > 10)
                    _tv_remainPower.setTextAppearance(mAct, R.style.AM_tvStyle_bold);

            } else
                remainValue = mAct.getString(R.string.AM_unknown);
        }

        MeterTextBinder.bindColoredText(_tv_remainPower, R.string.AM_remainElec_, remainValue, money_color);

        //更新时间,当前电表示数
        if (expand == null)
            expand = new Expand4MeterPowerDto();

        // When expand was null it has just been replaced by an empty Expand4MeterPowerDto, so
        // these reads use its default fields; that swap follows the colour choice, so missing data
        // still shows black.
        MeterTextBinder.bindText(_tv_updateTime, R.string.AM_updateTime_, MeterTextBinder.formatUpdateTime(expand));
        MeterTextBinder.bindText(_tv_currentMeterNum, R.string.AM_current_elec_, NumberFormatter.format(expand.AllPower) + "\u00B0");

        ////////////// 电表尖、峰、谷、平段 ///////////////
        if (DeviceBilling.isMultiRateMeter(mData)) {
            // Multi-rate meters show the four segment readings and the current price segment, then
            // overwrite the remaining line with the balance in yuan and the meter line with total
            // used power.
            _l_qichengElec.setVisibility(View.VISIBLE);

            MeterTextBinder.bindText(_tv_tipElectric, R.string.AM_tip_elec_, NumberFormatter.round(expand.Tip));
            MeterTextBinder.bindText(_tv_peakElectric, R.string.AM_peak_elec_, NumberFormatter.round(expand.Peak));
            MeterTextBinder.bindText(_tv_usualElectric, R.string.AM_usual_elec_, NumberFormatter.round(expand.Usually));

            MeterTextBinder.bindText(_tv_valleyElectric, R.string.AM_valley_elec_, NumberFormatter.round(expand.Valley));
            MeterTextBinder.bindText(_tv_priceRateSeg, R.string.AM_price_rate_, PriceRateFormatter.format(DeviceBilling.getPriceRateSegment(mData)));

            // 剩余金额, 覆盖上面的剩余电量
            MeterTextBinder.bindColoredText(_tv_remainPower, R.string.AM_remain_money_, mAct.getString(R.string.AM_unit_yuanF, NumberFormatter.round(mData.getBalance())), money_color);

            // 总用电量
            MeterTextBinder.bindText(_tv_currentMeterNum, R.string.AM_totalUsedPower_, NumberFormatter.round(expand.AllPower));
        } else {
            _l_qichengElec.setVisibility(View.GONE);
        }

        //////////////// 最大需量 ///////////////////
        if (mData.getLocal() != null && TextUtils.equals("1", (CharSequence) mData.getLocal().get("demand"))) {
            // Shown only when the local map's "demand" entry equals "1"; the value prints with
            // four decimals, e.g. 3.2 becomes 3.2000kW.
            _l_ammeterDemand.setVisibility(View.VISIBLE);
            MeterTextBinder.bindText(_tv_ammeterDemand, R.string.AM_maxAmmeterDemand_, String.format("%.4fkW", expand.AmmeterDemand));
            MeterTextBinder.bindText(_tv_ammeterDemandDate, R.string.AM_maxAmmeterDemandDate_, expand.AmmeterDemandDate);
        } else {
            _l_ammeterDemand.setVisibility(View.GONE);
        }

        // The label names the action a tap will take: online and on shows power-off, online and
        // off shows power-on, offline shows the offline icon and grey text.
        boolean isOpen = DeviceBilling.isPowerOn(mData);
        boolean isOnline = DeviceBilling.isOnline(mData);
        _tv_powerSwitch.setCompoundDrawablesWithIntrinsicBounds(0,
                isOnline ? isOpen ? R.mipmap.icon_detail_off_ : R.mipmap.icon_detail_on_ : R.mipmap.icon_detail_offline_, 0, 0);
        _tv_powerSwitch.setText(isOnline ? isOpen ? R.string.AM_powerOff : R.string.AM_powerOn
                : R.string.AM_offline);
        _tv_powerSwitch.setTextColor(mAct.getResources().getColor(isOnline ? R.color.txt_title : R.color.colorGray));

        // Temp power-on replaces only the label; icon and colour keep the state set above.
        if (DeviceBilling.isTempPowerOn(mData)) {
            _tv_powerSwitch.setText(R.string.AM_tempPowerOn);
        }

        // Apportioned devices get disabled icons and grey text for check-in and recharge, matching
        // the hints LhAmmeterAttach shows for them; the check-in label still follows the
        // checked-in state.
        _tv_roomCheckSwitch.setCompoundDrawablesWithIntrinsicBounds(0,
                isolated || isHosted ? R.mipmap.icon_room_disable :
                        in ? R.mipmap.icon_recede_room : R.mipmap.icon_stay_room, 0, 0);
        _tv_roomCheckSwitch.setText(in ? R.string.AM_checkOut : R.string.AM_checkIn);
        _tv_roomCheckSwitch.setTextColor(mAct.getResources().getColor(isolated || isHosted ? R.color.colorGray : R.color.txt_title));

        _tv_charge.setCompoundDrawablesWithIntrinsicBounds(0,
                (isolated || isHosted) ? R.mipmap.icon_recharge_disable : R.mipmap.icon_detail_recharge_, 0, 0);
        _tv_charge.setTextColor(mAct.getResources().getColor(isolated || isHosted ? R.color.colorGray : R.color.txt_title));
    }

}
