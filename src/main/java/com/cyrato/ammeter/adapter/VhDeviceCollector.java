/*
 * Row holder for a collector device. The base class binds the title, icon and alarm background,
 * then calls bindExtra. This class uses that hook to add the last update time and the online
 * state.
 */
package com.cyrato.ammeter.adapter;

import android.widget.TextView;

import butterknife.BindView;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.db2.entity.intf.Expand4MeterPowerDto;
import com.cyrato.ammeter.db2.entity.intf.Param4MeterDto;

import app.meter.text.MeterTextUtils;

import adapter.DeviceListAdapter;
import rose.android.jlib.widget.adapterview.recyclerview.Ap2Base;

import ammeter.enums.DeviceState;

public class VhDeviceCollector extends VhDeviceMeterBase {

	@BindView(R.id._tv_updateTime)
	TextView _tv_updateTime;

	@BindView(R.id._tv_status)
	TextView _tv_status;

	public VhDeviceCollector(Ap2Base<Object> adapter) {
		super(adapter, R.layout.ir_device_collector);
	}

	@Override
	protected void bindExtra(boolean isOnLine, boolean switch_status, boolean isolate, boolean busy, Param4MeterDto param4Meter, Object ext) {
		super.bindExtra(isOnLine, switch_status, isolate, busy, param4Meter, ext);

		// Stays "----" when there is no expand object or it has no last time. Otherwise ext is
		// cast to the meter-power type without a type check.
		String updateStr = "----";
		if (ext != null) {
			Expand4MeterPowerDto extP = (Expand4MeterPowerDto) ext;
			if (extP.LastTime != null)
				updateStr = MeterTextUtils.formatLastTime(extP.LastTime.getTime());
		}
		MeterTextUtils.setTextWithArg(_tv_updateTime, R.string.AM_updateTime_, updateStr, "#567734");

		// The state label comes from the bound device's status code, mapped to a string resource.
		DeviceState state = DeviceState.fromOnlineCode(data.getStatus());
		MeterTextUtils.setDefaultColorText(_tv_status, R.string.AM_status_, mAct.getString(state.nameRes));
	}
}
