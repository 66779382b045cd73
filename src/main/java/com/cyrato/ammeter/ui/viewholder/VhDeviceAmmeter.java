/*
 * Ammeter row on the ir_device_ammeter layout that adds readings to the shared meter row.
 * bindExtra runs the base bindExtra first, then picks dark or gray text by selection and sets the
 * room state label and color. It then fills balance or remaining energy, current reading, power,
 * initial reading, update time and apportion text. If either the expand object or the meter
 * parameters are null, every reading shows ----. Otherwise expand must be an Expand4MeterPowerDto
 * or the cast throws.
 */
package com.cyrato.ammeter.ui.viewholder;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.adapter.VhDeviceMeterBase;
import com.cyrato.ammeter.db2.entity.intf.Expand4MeterPowerDto;
import com.cyrato.ammeter.db2.entity.intf.Param4MeterDto;

import app.meter.text.MeterTextUtils;

import app.ammeter.util.MeterDeviceUtils;

import rose.android.jlib.widget.adapterview.recyclerview.ApBase;

import app.helpers.DisplayFormats;

public class VhDeviceAmmeter extends VhDeviceMeterBase {

    @BindView(R.id._tv_apportion)
    TextView _tv_apportion;
    @BindView(R.id._tv_meterInitPower)
    TextView _tv_meterInitPower;
    @BindView(R.id._tv_roomState)
    TextView _tv_roomState;
    @BindView(R.id._tv_remainInfo)
    TextView _tv_remainInfo;
    @BindView(R.id._tv_currentMeterNum)
    TextView _tv_currentMeterNum;
    @BindView(R.id._tv_apparentPower)
    TextView _tv_apparentPower;
    @BindView(R.id._tv_updateTime)
    TextView _tv_updateTime;

    @SuppressLint("DefaultLocale")
    @Override
    protected void bindExtra(boolean selected, boolean selectable, boolean virtual, boolean apportion, Param4MeterDto param4MeterDto, Object expand) {
        super.bindExtra(selected, selectable, virtual, apportion, param4MeterDto, expand);
        int colorRes = Color.GRAY;
        // Non-short-circuit & on booleans: the text is dark only when the row is both selected and
        // selectable.
        if(selected & selectable) {
            colorRes = Color.rgb(34, 34, 34);
        }
        _tv_remainInfo.setTextColor(colorRes);
        _tv_currentMeterNum.setTextColor(colorRes);
        _tv_apparentPower.setTextColor(colorRes);
        _tv_meterInitPower.setTextColor(colorRes);

        boolean isLive = MeterDeviceUtils.isStay2(data);
        // Priority is apportion, then virtual, then a live stay, else vacancy. Example: a virtual
        // row with a live stay still gets the isolate label.
        _tv_roomState.setText(apportion ? R.string.AM_roomStatus_hostApportion : virtual ? R.string.AM_roomStatus_isolateApportion : isLive ? R.string.AM_roomStatus_checking : R.string.AM_roomStatus_vacancy);
        _tv_roomState.setTextColor(mAct.getResources().getColor( virtual | apportion ? R.color.colorRoom0 : isLive ? R.color.colorRoom1 : R.color.colorRoo2));

        boolean isQcIcMeter = MeterDeviceUtils.isQcIcMeter(data);
        // QC IC meters show a money balance instead of remaining energy.
        int iRemainElecLabel = isQcIcMeter ? R.string.AM_remain_money_ : R.string.AM_remainElec_;

        Expand4MeterPowerDto expand4MeterPowerDto = (Expand4MeterPowerDto) expand;
        if(expand4MeterPowerDto == null || param4MeterDto == null) {
            MeterTextUtils.setDefaultColorText(_tv_remainInfo, iRemainElecLabel, "----");
            MeterTextUtils.setDefaultColorText(_tv_currentMeterNum, R.string.AM_current_elec_, "----");
            MeterTextUtils.setDefaultColorText(_tv_apparentPower, R.string.AM_apparent_power_, "----");
            MeterTextUtils.setDefaultColorText(_tv_meterInitPower, R.string.AM_init_power_, "----");
            MeterTextUtils.setDefaultColorText(_tv_updateTime, R.string.AM_updateTime_, "----");
            _tv_apportion.setText("");
        } else {
            MeterTextUtils.setTextWithArg(_tv_updateTime, R.string.AM_updateTime_, expand4MeterPowerDto.LastTime == null ? "----" : MeterTextUtils.formatLastTime(expand4MeterPowerDto.LastTime.getTime()), "#567734");
            // The balance is shown only for rows that are neither virtual nor apportion; those
            // rows get ----.
            if (!(virtual | apportion)) {
                if (isQcIcMeter) {
                    MeterTextUtils.setTextWithArg(_tv_remainInfo, iRemainElecLabel, String.format(mAct.getString(R.string.AM_unit_yuanF), data.getBalance()), data.getBalance() > 0 ? "#567734" : "#FF0000");
                } else {
                    // Surplus is read from data's own expand object, not the expand argument. It
                    // turns red at 10 or below: 10 is red, while 10.5 is green when selected and
                    // gray otherwise.
                    float surplus = ((Expand4MeterPowerDto) data.getExpand()).Surplus;
                    MeterTextUtils.setTextWithArg(_tv_remainInfo, iRemainElecLabel, DisplayFormats.formatTemperature(surplus), surplus > 10 ? selected ? "#567734" : "#555555" : "#FF0000");
                }
            } else {
                MeterTextUtils.setTextWithArg(_tv_remainInfo, iRemainElecLabel, "----", selected ? "#567734" : "#555555");
            }
            // The swap readings, passed through valueOrZero, adjust the total. Example: AllPower
            // 120, SwappedCurrentPower 30, SwappedOldPower 100 gives 50.
            float curElec = expand4MeterPowerDto.AllPower + DisplayFormats.valueOrZero(data.SwappedCurrentPower) - DisplayFormats.valueOrZero(data.SwappedOldPower);
            MeterTextUtils.setTextWithArg(_tv_currentMeterNum, R.string.AM_current_elec_, DisplayFormats.formatTemperature(curElec), selected ? "#567734" : "#555555");
            MeterTextUtils.setTextWithArg(_tv_apparentPower, R.string.AM_apparent_power_, String.format("%1$.2fW", MeterDeviceUtils.getDisplayPower(data)), selected ? "#567734" : "#555555");
            // The stored initial value is scaled down by 100 before formatting, e.g. 12345 becomes
            // 123.45.
            MeterTextUtils.setTextWithArg(_tv_meterInitPower, R.string.AM_init_power_, DisplayFormats.formatTemperature(param4MeterDto.getInit()/100f), selected ? "#567734" : "#555555");
            // TextUtils.isEmpty covers both null and empty text, and either case clears the line
            // so a reused row shows no leftover apportion text.
            if (!TextUtils.isEmpty(data.ApportionText)) {
                MeterTextUtils.setTextWithArg(_tv_apportion, R.string.AM_apportion_, data.ApportionText, selected? "#567734" : "#555555");
            } else {
                _tv_apportion.setText("");
            }
        }
    }

    public  <Ap extends ApBase> VhDeviceAmmeter(Ap recyclerViewAdapter) {
        super(recyclerViewAdapter, R.layout.ir_device_ammeter);
    }


}
