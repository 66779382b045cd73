/*
 * Draws the status section of a water meter page from a Device. This covers the current reading or
 * a backflow warning, the remaining amount, the update time, the meter type, the valve button and
 * the check-in and recharge buttons. bind is the single entry point. It first hands the device to
 * an LhMeterAttachOp, then works out every label and icon from the device's flags and its expand
 * data.
 */
package com.cyrato.ammeter.bizz.metersop.water;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.cyrato.ammeter.R;
import androidx.fragment.app.Fragment;
import com.cyrato.ammeter.bizz.metersop.MeterSectionHost;
import com.cyrato.ammeter.bizz.metersop.LhMeterAttachOp;
import com.cyrato.ammeter.db2.entity.Device;
import com.cyrato.ammeter.db2.entity.intf.Expand4MeterPowerDto;

import app.device.detail.SurplusTextHelper;

import ammeter.enums.WaterMeterType;

import ui.device.water.WaterMeterDetailFragment;

import rose.android.jlib.kit.view.LhBase;

import app.meter.text.MeterTextUtils;

import app.ammeter.util.MeterDeviceUtils;

public class LhWaterMeter extends LhBase<Device> {

	private final MeterSectionHost page;

	@BindView(R.id._tv_currentMeterNum)
	TextView _tv_currentMeterNum;
	@BindView(R.id._tv_remainPower)
	TextView _tv_remainPower;
	@BindView(R.id._tv_updateTime)
	TextView _tv_updateTime;

	@BindView(R.id._tv_waterMeterType)
	TextView _tv_waterMeterType;

	@BindView(R.id._tv_meterRecord)
	TextView _tv_meterRecord;
	@BindView(R.id._tv_dayUseAmount)
	TextView _tv_dayUseAmount;
	@BindView(R.id._tv_monthUseAmount)
	TextView _tv_monthUseAmount;
	@BindView(R.id._tv_powerSwitch)
	TextView _tv_powerSwitch;
	@BindView(R.id._tv_roomCheckSwitch)
	TextView _tv_roomCheckSwitch;
	@BindView(R.id._tv_charge)
	TextView _tv_charge;

	/**
	 * Built with the host page and given each bound device before the views are filled in.
	 */
	private LhMeterAttachOp meterAttachOp;
	
	/**
	 * The host must be both a Fragment and a MeterSectionHost. The same object goes to the base
	 * holder, is kept as page and is passed to the attach helper.
	 */
	public <H extends Fragment & MeterSectionHost> LhWaterMeter(H page, int type) {
		super(page, type);
		this.page = page;
		this.meterAttachOp = new LhMeterAttachOp(page);
	}

	@Override
	public void bind(Device t) {
		super.bind(t);
		meterAttachOp.setDevice(t);

		boolean online = MeterDeviceUtils.isOnline(t);
		boolean stay2 = MeterDeviceUtils.isStay2(mData);

		boolean isolate = MeterDeviceUtils.isBit2Set(mData);
		boolean throughout = MeterDeviceUtils.isBit3Set(mData);

		// A missing expand is replaced by an empty DTO, so the reading, backflow flag and update
		// time below fall back to its defaults instead of throwing.
		Expand4MeterPowerDto expand = (Expand4MeterPowerDto)mData.getExpand();
		if (expand == null) {
			expand = new Expand4MeterPowerDto();
		}

		// A meter in backflow shows the critical text in red instead of the reading.
		if (expand.isWaterMeterBackFlow()) {
			MeterTextUtils.setTextWithArg(_tv_currentMeterNum, R.string.AM_current_meter_number_,
					mAct.getString(R.string.AM_backFlowCritical), "#FF0000");
		} else {
			MeterTextUtils.setTextWithArg(_tv_currentMeterNum, R.string.AM_current_meter_number_,
					formatWaterAmount(expand.AllPower), "#FF0000");
		}

		// The shared helper draws the remaining amount with the unit "T".
		SurplusTextHelper.bindSurplusText(mAct, mData, R.string.AM_remain_water_amount_, "T", _tv_remainPower);
		_tv_updateTime.setText(String.format("%1$s%2$s", mAct.getString(R.string.AM_updateTime_), MeterTextUtils.formatLastTime(expand)));

		// RS-485 meters keep their kind under the typewater key of the local map. Other meters
		// show a type only when the hotcoldwater key is present, and the row is hidden otherwise.
		boolean isRs485 = MeterDeviceUtils.isWaterMeter485(t);
		if (isRs485) {
			_tv_waterMeterType.setVisibility(View.VISIBLE);
			WaterMeterType waterMeterType = WaterMeterType.fromRs485Value((String) t.getLocal().get("typewater"));
			String string = getString(waterMeterType.nameRes);
			MeterTextUtils.setDefaultColorText(_tv_waterMeterType, R.string.AM_watermeterType_, string);
		} else if (t.getLocal() != null && t.getLocal().containsKey("hotcoldwater")){
			_tv_waterMeterType.setVisibility(View.VISIBLE);
			WaterMeterType waterMeterType = WaterMeterType.fromBasicValue((String) t.getLocal().get("hotcoldwater"));
			String string = getString(waterMeterType.nameRes);
			MeterTextUtils.setDefaultColorText(_tv_waterMeterType, R.string.AM_watermeterType_, string);
		} else {
			_tv_waterMeterType.setVisibility(View.GONE);
		}

		// Starts from the open text and open icon; i keeps the open icon so that both branches can
		// fall back to it.
		int i, s = R.string.AM_waterOpen, b;
		b = i = R.mipmap.i_water_open;

		// For RS-485: offline shows the offline icon and text, online and powered on shows the
		// close icon and text, and online and off keeps the open defaults. Other meters show only
		// online or offline, never the close state.
		if (isRs485) {
			boolean waterPowerOn = MeterDeviceUtils.isWaterPowerOn(t);
			b = online ? (waterPowerOn ? R.mipmap.i_water_close : i) : R.mipmap.i_water_offline;
			s = online ? (waterPowerOn ? R.string.AM_waterClose : s) : R.string.AM_offline;

			_tv_powerSwitch.setText(s);
			_tv_powerSwitch.setCompoundDrawablesWithIntrinsicBounds(0, b, 0, 0);
		} else {
			s = online ? s : R.string.AM_offline;
			b = online ? i : R.mipmap.i_water_offline;

			_tv_powerSwitch.setText(s);
			_tv_powerSwitch.setCompoundDrawablesWithIntrinsicBounds(0, b, 0, 0);
		}

		// When bit 2 or bit 3 is set, the room button is grey with the disabled icon; otherwise
		// stay2 chooses the recede icon. The text follows stay2 alone, so a checked-in isolated
		// meter shows the disabled icon with check-out text.
		_tv_roomCheckSwitch.setCompoundDrawablesWithIntrinsicBounds(0, isolate || throughout ? R.mipmap.icon_room_disable : (stay2 ? R.mipmap.icon_recede_room : R.mipmap.icon_stay_room), 0, 0);
		_tv_roomCheckSwitch.setText(stay2 ? R.string.AM_checkOut : R.string.AM_checkIn);
		_tv_roomCheckSwitch.setTextColor(mAct.getResources().getColor(isolate || throughout ? R.color.colorGray : R.color.txt_title));

		// Recharge uses the same bit 2 or bit 3 rule as the room button.
		_tv_charge.setCompoundDrawablesWithIntrinsicBounds(0, isolate || throughout ? R.mipmap.icon_recharge_disable : R.mipmap.icon_detail_recharge_, 0, 0);
		_tv_charge.setTextColor(mAct.getResources().getColor(isolate || throughout ? R.color.colorGray : R.color.txt_title));
	}
	
	/**
	 * Formats the float reading through the AM_unit_waterF string resource.
	 */
	private String formatWaterAmount(float AllPower) {
		return mAct.getString(R.string.AM_unit_waterF, AllPower);
	}

}
