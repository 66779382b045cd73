/*
 * Row holder for a lock whose data sits in an External4YDNBLock object. After the base bind it
 * shades the background when the lock is offline and has no gateway code. It then shows the title
 * with the lock code, the online state, the battery level and the last status time. When the
 * external object is missing, every field shows "--". The only click handling is what the base
 * class registers.
 */
package com.cyrato.ammeter.adapter;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.db2.entity.Device;
import com.cyrato.ammeter.db2.entity.intf.External4YDNBLock;
import com.fenletix.lockrepo.widget.BatteryView;

import app.meter.text.MeterTextUtils;

import adapter.DeviceListAdapter;

import app.ammeter.util.MeterDeviceUtils;

import ammeter.enums.DeviceState;

public class VhDeviceYDNBLock extends VhDeviceMeterBase {

	@BindView(R.id._bv_lock)
	BatteryView _bv_lock;
	@BindView(R.id._tv_lockStatus)
	TextView _tv_lockStatus;
	@BindView(R.id._tv_lockBattery)
	TextView _tv_lockBattery;

	@BindView(R.id._tv_updateTime)
	TextView _tv_updateTime;

	/**
	 * Takes a DeviceListAdapter directly; the base constructor checks for that type before
	 * enabling the long press.
	 */
	public VhDeviceYDNBLock(DeviceListAdapter adapter) {
		super(adapter, R.layout.ir_device_ydnblock);
	}

	@SuppressLint("DefaultLocale")
	@Override
	public void bind(Device data, int iPos) {
		super.bind(data, iPos);

		// Same availability test as the TTLock row: not online and no gateway code.
		boolean gatewayInvalid = data.Status != DeviceState.ONLINE.code && TextUtils.isEmpty(data.getCCode());
		// background lock-unavailable
		Drawable background = itemView.getBackground();
		// Replaces the alarm level set by the base bind. Level 3 marks the unavailable case and
		// level 1 everything else.
		background.setLevel(gatewayInvalid ? 3 : 1);
		background.invalidateSelf();

		_iv_deviceState.setImageResource(MeterDeviceUtils.getDeviceIcon(data));
		External4YDNBLock external = (External4YDNBLock) data.getExternal();
		String noData = "--";
		// Missing external data blanks every field, sets the battery view to 0 and returns early.
		if (external == null) {
			_tv_deviceName.setText(noData);
			MeterTextUtils.setDefaultColorText(_tv_lockStatus, R.string.AM_status_, noData);
			MeterTextUtils.setDefaultColorText(_tv_lockBattery, R.string.SC_ttlockElec_, noData);
			_bv_lock.setPower(0);
			MeterTextUtils.setDefaultColorText(_tv_updateTime, R.string.AM_updateTime_, noData);
			return;
		}

		// Example: title "Room 2" and lock code "C9" give "Room 2(C9)".
		_tv_deviceName.setText(String.format("%1$s(%2$s)", data.getTitle(), external.LockCode));

		DeviceState state = DeviceState.fromOnlineCode(data.getStatus());
		MeterTextUtils.setDefaultColorText(_tv_lockStatus, R.string.AM_status_, mAct.getString(state.nameRes));

		// A negative battery value shows "--", while the battery view still gets the raw value.
		// For example, 60 shows "60%".
		int battery = external.Battery;
		String elecS = battery < 0 ? noData : String.format("%1$d%%", battery);
		MeterTextUtils.setDefaultColorText(_tv_lockBattery, R.string.SC_ttlockElec_, elecS);
		_bv_lock.setPower(external.Battery);

		// The status time is shown as stored, with "----" when it is null or empty.
		String timeStr = TextUtils.isEmpty(external.LastStatusTime) ? "----" : external.LastStatusTime;
		MeterTextUtils.setDefaultColorText(_tv_updateTime, R.string.AM_updateTime_, timeStr);
	}

}
