/*
 * Shows a virtual meter's live readings in a device list row, added to what VhDeviceMeterBase
 * draws. bindExtra first lets the base class bind its part. When expand is an
 * Expand4MeterPowerDto, it then fills the electricity, current, voltage and last-update lines from
 * it. For any other value, null included, all four lines show "----".
 */
package com.cyrato.ammeter.ui.viewholder;

import android.annotation.SuppressLint;
import android.widget.TextView;

import butterknife.BindView;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.adapter.VhDeviceMeterBase;
import com.cyrato.ammeter.db2.entity.intf.Expand4MeterPowerDto;
import com.cyrato.ammeter.db2.entity.intf.Param4MeterDto;

import app.helpers.DisplayFormats;

import app.meter.text.MeterTextUtils;

import rose.android.jlib.widget.adapterview.recyclerview.ApBase;

public class VhVirtualAmmeter extends VhDeviceMeterBase {
	@BindView(R.id._tv_currentElec)
	TextView _tv_currentElec;
	@BindView(R.id._tv_currentCurrent)
	TextView _tv_currentCurrent;
	@BindView(R.id._tv_currentVoltage)
	TextView _tv_currentVoltage;
	@BindView(R.id._tv_updateTime)
	TextView _tv_updateTime;

	public <Ap extends ApBase> VhVirtualAmmeter(Ap adapter) {
		super(adapter, R.layout.ir_virtual_ammeter);
	}

	@SuppressLint("DefaultLocale")
	@Override
	protected void bindExtra(boolean used, boolean binded, boolean added, boolean alarmed, Param4MeterDto param, Object expand) {
		super.bindExtra(used, binded, added, alarmed, param, expand);

		if(expand instanceof Expand4MeterPowerDto){
			Expand4MeterPowerDto expand4MeterPowerDto = (Expand4MeterPowerDto) expand;

			MeterTextUtils.setDefaultColorText(
					_tv_currentElec,
					R.string.AM_current_elec_,
					DisplayFormats.formatTemperature(expand4MeterPowerDto.AllPower)
			);

			MeterTextUtils.setDefaultColorText(
					_tv_currentCurrent,
					R.string.AM_current_current_,
					String.format("%1$.2fA", expand4MeterPowerDto.Current)
			);
			MeterTextUtils.setDefaultColorText(
					_tv_currentVoltage,
					R.string.AM_current_voltage_,
					String.format("%1$.2fV", expand4MeterPowerDto.Voltage)
			);


			MeterTextUtils.setDefaultColorText(
					_tv_updateTime,
					R.string.AM_updateTime_,
					expand4MeterPowerDto.LastTime == null ? "----" : MeterTextUtils.formatLastTime(expand4MeterPowerDto.LastTime.getTime())
			);
		}else{
			// The placeholders overwrite text left from an earlier bound item, so a reused row
			// does not keep old readings.
			MeterTextUtils.setDefaultColorText(
					_tv_currentElec,
					R.string.AM_current_elec_,
					"----"
			);

			MeterTextUtils.setDefaultColorText(
					_tv_currentCurrent,
					R.string.AM_current_current_,
					"----"
			);
			MeterTextUtils.setDefaultColorText(
					_tv_currentVoltage,
					R.string.AM_current_voltage_,
					"----"
			);


			MeterTextUtils.setDefaultColorText(
					_tv_updateTime,
					R.string.AM_updateTime_,
					"----"
			);
		}

	}
}
