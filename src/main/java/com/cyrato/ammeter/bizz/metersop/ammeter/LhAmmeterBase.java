/*
 * Fills an ammeter detail holder from a Device record. bind passes the device to LhMeterAttachOp
 * and then calls refreshDisplay. refreshDisplay reads mData and its Expand4MeterPowerDto payload
 * to set the readings, a tariff block for meters where isQcIcMeter holds, the maximum-demand rows,
 * and the icons, labels and colors of the power switch, check-in/out and charge buttons. The views
 * must already be bound by LhAmmeterBase_ViewBinding or a subclass binding, because refreshDisplay
 * writes to them without null checks.
 */
package com.cyrato.ammeter.bizz.metersop.ammeter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.cyrato.ammeter.R;
import androidx.fragment.app.Fragment;
import com.cyrato.ammeter.bizz.metersop.MeterSectionHost;
import com.cyrato.ammeter.bizz.metersop.LhMeterAttachOp;
import com.cyrato.ammeter.db2.entity.Device;
import com.cyrato.ammeter.db2.entity.intf.Expand4MeterPowerDto;

import app.ammeter.util.MeterDeviceUtils;
import app.ammeter.util.PriceRateParser;
import app.device.detail.SurplusTextHelper;
import app.helpers.DisplayFormats;
import app.meter.text.MeterTextUtils;

import rose.android.jlib.kit.view.LhBase;

public class LhAmmeterBase extends LhBase<Device> {
    @BindView(R.id._tv_currentMeterNum)
    public TextView _tv_currentMeterNum;// 当前电量

    @BindView(R.id._tv_remainPower)
    TextView _tv_remainPower;// 剩余电量

    @BindView(R.id._tv_updateTime)
    TextView _tv_updateTime;// 最近更新日期

    @BindView(R.id._l_qichengElec)
    View _l_qichengElec;// 启承电表专用

    @BindView(R.id._tv_tipElectric)
    TextView _tv_tipElectric;// 尖电量(启承电表专用)

    @BindView(R.id._tv_peakElectric)
    TextView _tv_peakElectric;// 峰电量(启承电表专用)

    @BindView(R.id._tv_valleyElectric)
    TextView _tv_valleyElectric;// 谷电量(启承电表专用)

    @BindView(R.id._tv_usualElectric)
    TextView _tv_usualElectric;// 平电量(启承电表专用)

    @BindView(R.id._tv_priceRateSeg)
    TextView _tv_priceRateSeg;// 电价(启承电表专用)

    @BindView(R.id._l_ammeterDemand)
    View _l_ammeterDemand;// 最大需量

    @BindView(R.id._tv_ammeterDemand)
    TextView _tv_ammeterDemand;// 最大需量值

    @BindView(R.id._tv_ammeterDemandDate)
    TextView _tv_ammeterDemandDate;// 最大需量日期

    @BindView(R.id._tv_powerSwitch)
    TextView _tv_powerSwitch;// 开关电

    @BindView(R.id._tv_charge)
    TextView _tv_charge;// 充值

    @BindView(R.id._tv_meterRecord)
    TextView _tv_meterRecord;

    @BindView(R.id._tv_roomCheckSwitch)
    TextView _tv_roomCheckSwitch;// 退房/入住

    /**
     * The same object is also handed to LhBase as a Fragment; here it is kept under its
     * MeterSectionHost type.
     */
    protected MeterSectionHost host;

    /**
     * Created once per holder and given the current device on every bind.
     */
    protected LhMeterAttachOp attachOp;

    /**
     * The value the device's local "demand" entry must equal for the maximum-demand rows to show.
     */
    private final String enabledValue = "1";
    protected final String darkGreenColor = "#567734";
    protected final String redColor = "#FF0000";
    protected final String greenColor = "#00FF00";
    protected final String grayColor = "#555555";

    /**
     * The type bound requires host to be both a Fragment and a MeterSectionHost, so one object
     * serves LhBase, the host field and the attach op.
     */
    public <H extends Fragment & MeterSectionHost> LhAmmeterBase(H host, int layoutId) {
        super(host, layoutId);
        this.host = host;
        this.attachOp = new LhMeterAttachOp(host);
    }

    @Override
    public void bind(Device data) {
        // refreshDisplay reads mData rather than data, so the base bind runs first.
        super.bind(data);

        // The attach op gets the device before the views are refreshed.
        attachOp.setDevice(data);
        refreshDisplay();
    }

    private void refreshDisplay() {
        // The flags are read once at the start. sysHold1 and sysHold2 decide whether the room and
        // charge buttons look enabled, and stay picks the check-in or check-out label.
        final boolean stay = MeterDeviceUtils.isStay2(mData);
        final boolean sysHold1 = MeterDeviceUtils.isBit2Set(mData);
        final boolean sysHold2 = MeterDeviceUtils.isBit3Set(mData);
        Expand4MeterPowerDto expand4 = (Expand4MeterPowerDto)mData.getExpand();
        // Works from mData directly, so it does not depend on the null fallback below; for
        // isQcIcMeter devices this text is later replaced by the balance.
        SurplusTextHelper.bindSurplusText(mAct, mData, R.string.AM_remainElec_, "°", _tv_remainPower);
        // A missing payload is replaced by a fresh default instance so the later field reads work;
        // the readings then show whatever defaults that instance holds.
        if (expand4 == null) {
            expand4 = new Expand4MeterPowerDto();
        }
        MeterTextUtils.setDefaultColorText(_tv_updateTime, R.string.AM_updateTime_, MeterTextUtils.formatLastTime(expand4));
        MeterTextUtils.setDefaultColorText(_tv_currentMeterNum, R.string.AM_current_elec_, DisplayFormats.toScale2(expand4.AllPower) + "°");

        // For these meters two earlier texts are overwritten below, so the order matters.
        // Remaining power becomes the money balance, and the current reading becomes total used
        // power.
        if (MeterDeviceUtils.isQcIcMeter(mData)) {
            // 启承电表
            _l_qichengElec.setVisibility(View.VISIBLE);

            MeterTextUtils.setDefaultColorText(_tv_tipElectric, R.string.AM_tip_elec_, DisplayFormats.formatTemperature(expand4.Tip));
            MeterTextUtils.setDefaultColorText(_tv_peakElectric, R.string.AM_peak_elec_, DisplayFormats.formatTemperature(expand4.Peak));
            MeterTextUtils.setDefaultColorText(_tv_usualElectric, R.string.AM_usual_elec_, DisplayFormats.formatTemperature(expand4.Usually));
            MeterTextUtils.setDefaultColorText(_tv_valleyElectric, R.string.AM_valley_elec_, DisplayFormats.formatTemperature(expand4.Valley));
            MeterTextUtils.setDefaultColorText(_tv_priceRateSeg, R.string.AM_price_rate_, PriceRateParser.parseRateSegments(MeterDeviceUtils.getSecondTimeRate(mData)));

            // A null balance is shown as zero through valueOrZero.
            MeterTextUtils.setDefaultColorText(_tv_remainPower, R.string.AM_remain_money_,
                    mAct.getString(R.string.AM_unit_yuanF, DisplayFormats.valueOrZero(mData.getBalance())));
            MeterTextUtils.setDefaultColorText(_tv_currentMeterNum, R.string.AM_totalUsedPower_, DisplayFormats.formatTemperature(expand4.AllPower));

        } else {
            _l_qichengElec.setVisibility(View.GONE);
        }

        // 最大需量
        if (mData.getLocal() != null && TextUtils.equals(enabledValue, mData.getLocal().get("demand"))) {
            // Reached only when the local map exists and its "demand" entry equals enabledValue; a
            // null map, a missing key or any other value takes the else branch and hides the rows.
            _l_ammeterDemand.setVisibility(View.VISIBLE);
            // Four decimals with a kW suffix: a demand of 1.5 shows as 1.5000kW.
            MeterTextUtils.setDefaultColorText(_tv_ammeterDemand, R.string.AM_maxAmmeterDemand_, String.format("%.4fkW", expand4.AmmeterDemand));
            MeterTextUtils.setDefaultColorText(_tv_ammeterDemandDate, R.string.AM_maxAmmeterDemandDate_, expand4.AmmeterDemandDate);
        } else {
            _l_ammeterDemand.setVisibility(View.GONE);
        }

        final boolean powerOn = MeterDeviceUtils.isPowerOn(mData);
        final boolean online = MeterDeviceUtils.isOnline(mData);
        // Two flags give three states. Online and on shows the off icon and power-off label, the
        // action offered. Online and off shows the on icon and power-on label. Offline shows the
        // offline icon and label whatever powerOn is, and only the offline state grays the text.
        _tv_powerSwitch.setCompoundDrawablesWithIntrinsicBounds(0, online ? powerOn ? R.mipmap.icon_detail_off_ : R.mipmap.icon_detail_on_ : R.mipmap.icon_detail_offline_, 0, 0);
        _tv_powerSwitch.setText(online ? powerOn ? R.string.AM_powerOff : R.string.AM_powerOn : R.string.AM_offline);
        _tv_powerSwitch.setTextColor(mAct.getResources().getColor(online ? R.color.txt_title : R.color.colorGray));

        // 开关电按钮显示“临时送电”
        if (MeterDeviceUtils.isPrepaidActive(mData)) {
            // Set after the state label so it wins; it replaces only the text and leaves the icon
            // and color chosen above.
            _tv_powerSwitch.setText(R.string.AM_tempPowerOn);
        }
        // Check-in/out looks enabled only when neither bit is set. When disabled it shows the
        // disabled icon, but the label still follows stay.
        boolean isEnableClick = !sysHold1 && !sysHold2;
        _tv_roomCheckSwitch.setCompoundDrawablesWithIntrinsicBounds(0, isEnableClick ? stay ? R.mipmap.icon_recede_room : R.mipmap.icon_stay_room : R.mipmap.icon_room_disable, 0, 0);
        _tv_roomCheckSwitch.setText(stay ? R.string.AM_checkOut : R.string.AM_checkIn);
        _tv_roomCheckSwitch.setTextColor(mAct.getResources().getColor(isEnableClick ? R.color.txt_title : R.color.colorGray));


        // The variable is reused with the opposite sense: true now means the charge button is
        // shown disabled. For example, sysHold1 true gives the disabled recharge icon and gray
        // text.
        isEnableClick = sysHold1 || sysHold2;
        _tv_charge.setCompoundDrawablesWithIntrinsicBounds(0, isEnableClick ? R.mipmap.icon_recharge_disable : R.mipmap.icon_detail_recharge_, 0, 0);
        _tv_charge.setTextColor(mAct.getResources().getColor(isEnableClick ? R.color.colorGray : R.color.txt_title));

    }
}
