/*
 * Row holder for a TTLock device. bind runs the base binding, repaints the background by whether
 * the gateway is reachable, and fills name, status, battery, password counts and update time from
 * the expand, external and pass-info objects. A tap on the sync icon spins it and fetches fresh
 * password counts for the bound lock. The counts are written into the row only if it still shows
 * that lock. One spin animation is built per holder and reused for every sync.
 */
package com.cyrato.ammeter.adapter;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.db2.entity.Device;
import com.cyrato.ammeter.db2.entity.intf.Expand4TTLock;
import com.cyrato.ammeter.db2.entity.intf.External4TTLock;
import com.cyrato.ammeter.modle2.LockPassInfo;
import com.fenletix.lockrepo.widget.BatteryView;

import app.ui.TopBarActivity;

import api.AmmeterApi;

import app.meter.text.MeterTextUtils;

import adapter.DeviceListAdapter;
import rose.android.jlib.widget.adapterview.recyclerview.Ap2Base;

import app.ammeter.util.MeterDeviceUtils;

import ammeter.enums.DeviceState;

import app.format.DateFormatter;

public class VhDeviceTTLock extends VhDeviceMeterBase {

	@BindView(R.id._tv_ttlockGatewayNone)
	TextView _tv_ttlockGatewayNone;

	@BindView(R.id._bv_ttlock)
	BatteryView _bv_ttlock;
	@BindView(R.id._tv_ttlockStatus)
	TextView _tv_ttlockStatus;
	@BindView(R.id._tv_ttlockElec)
	TextView _tv_ttlockElec;

	@BindView(R.id._iv_passInfoSync)
	ImageView _iv_passInfoSync;
	@BindView(R.id._tv_ttlockPassInfo)
	TextView _tv_ttlockPassInfo;
	@BindView(R.id._tv_updateTime)
	TextView _tv_updateTime;

	public VhDeviceTTLock(Ap2Base<Object> adapter) {
		super(adapter, R.layout.ir_device_ttlock);
		// spinAnim is already set here, because field initializers run after the super constructor
		// and before this body, even though the field is declared below.
		spinAnim.setDuration(800);
		spinAnim.setRepeatMode(Animation.RESTART);
		spinAnim.setInterpolator(new LinearInterpolator());
		spinAnim.setRepeatCount(Animation.INFINITE);
	}

	/**
	 * A full turn about the view's centre. With the settings above it repeats endlessly, every 800
	 * ms, until cleared.
	 */
	private RotateAnimation spinAnim = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

	@SuppressLint("DefaultLocale")
	@Override
	public void bind(Device data, int iPos) {
		super.bind(data, iPos);

		// The lock counts as unavailable only when it is not online and has no gateway code. An
		// online lock, or one with a code, counts as available.
		boolean gatewayInvalid = data.Status != DeviceState.ONLINE.code && TextUtils.isEmpty(data.getCCode());
		// background lock-unavailable
		Drawable background = itemView.getBackground();
		// Overwrites the alarm level 1 or 2 set by the base bind. Level 3 marks an unavailable
		// gateway, so the alarm level is not shown on this row.
		background.setLevel(gatewayInvalid ? 3 : 1);
		background.invalidateSelf();
		_tv_ttlockGatewayNone.setVisibility(gatewayInvalid ? View.VISIBLE : View.INVISIBLE);

		_iv_deviceState.setImageResource(MeterDeviceUtils.getDeviceIcon(data));
		Expand4TTLock ext4TTL = (Expand4TTLock) data.getExpand();
		String noData = "--";
		// Without an expand object every field shows "--" and the battery view gets 0. The rest of
		// the method, which reads external, is skipped.
		if (ext4TTL == null) {
			_tv_deviceName.setText(noData);
			MeterTextUtils.setDefaultColorText(_tv_ttlockStatus, R.string.AM_status_, noData);
			MeterTextUtils.setDefaultColorText(_tv_ttlockElec, R.string.SC_ttlockElec_, noData);
			_bv_ttlock.setPower(0);
			MeterTextUtils.setDefaultColorText(_tv_ttlockPassInfo, R.string.SC_ttlockPassInfo_, noData);
			MeterTextUtils.setDefaultColorText(_tv_updateTime, R.string.AM_updateTime_, noData);
			return;
		}

		// Example: title "Room 2" and lock name "L1" give "Room 2(L1)".
		_tv_deviceName.setText(String.format("%1$s(%2$s)", data.getTitle(), ext4TTL.lockName));

		External4TTLock external = (External4TTLock) data.getExternal();
		DeviceState state = DeviceState.fromOnlineCode(data.getStatus());
		MeterTextUtils.setDefaultColorText(_tv_ttlockStatus, R.string.AM_status_, mAct.getString(state.nameRes));

		// external is cast and read without a null check once ext4TTL exists.
		int elec = external.electricQuantity;
		// A negative value means unknown and shows "--"; 75 shows "75%", since %% prints one
		// percent sign. The battery view gets the raw value either way.
		String elecS = elec < 0 ? noData : String.format("%1$d%%", elec);
		MeterTextUtils.setDefaultColorText(_tv_ttlockElec, R.string.SC_ttlockElec_, elecS);
		_bv_ttlock.setPower(external.electricQuantity);

		// The counts come from the pass info cached on the device. fillPassInfo repeats this
		// formatting for fetched data.
		LockPassInfo info = data.getLockPassInfo();
		String passInfoS = noData;
		if (info != null)
			passInfoS = mAct.getString(R.string.SC_ttlPassInfo, info.PermanentPassNo, info.SinglePassNo, info.TimedPassNo);
		MeterTextUtils.setDefaultColorText(_tv_ttlockPassInfo, R.string.SC_ttlockPassInfo_, passInfoS);

		// Falls back to "----", which differs from the "--" used above.
		String timeStr = data.getLastTime() == null ? "----" : DateFormatter.format(data.getLastTime(), "MM-dd HH:mm:ss");
		MeterTextUtils.setDefaultColorText(_tv_updateTime, R.string.AM_updateTime_, timeStr);
	}

	/**
	 * Runs as the sync icon's click handler, wired by the binding class. The uuid is captured
	 * before the request. In the filter, a changed uuid short-circuits past fillPassInfo, and
	 * fillPassInfo returns true, so every item passes either way. The filter serves only as the
	 * place where the row is updated.
	 */
	@OnClick(R.id._iv_passInfoSync)
	public void _iv_passInfoSync() {
		// The icon is disabled and spinning while the fetch runs. When the fetch ends, either way,
		// it is re-enabled and the spin stops.
		_iv_passInfoSync.setEnabled(false);
		_iv_passInfoSync.startAnimation(spinAnim);
		// The counts are shown only while this row still holds the lock they were fetched for.
		String uuid = data.getUuid();
		((TopBarActivity) mAct).API_REQUEST(AmmeterApi.currentInstance().getLockPassNum(uuid)
				.doOnError(e -> stopSyncAnim())
				.doFinally(() -> stopSyncAnim())
				.filter(device -> !TextUtils.equals(uuid, data.getUuid()) || fillPassInfo(device)));
	}

	/**
	 * Repeating it changes nothing. On an error it runs from doOnError and again from doFinally.
	 */
	private void stopSyncAnim() throws Throwable {
		_iv_passInfoSync.setEnabled(true);
		_iv_passInfoSync.clearAnimation();
	}

	/**
	 * Takes the fetched device, not the bound one, since the parameter shadows the field. It
	 * formats the permanent, single and timed counts into the pass-info line, or shows "--" if
	 * there is no pass info.
	 */
	private boolean fillPassInfo(Device data) throws Throwable {
		// 开锁密码：永久/单次/计时开锁密码数量
		LockPassInfo info = data.getLockPassInfo();
		String passInfoS = "--";
		if (info != null)
			passInfoS = mAct.getString(R.string.SC_ttlPassInfo, info.PermanentPassNo, info.SinglePassNo, info.TimedPassNo);
		MeterTextUtils.setDefaultColorText(_tv_ttlockPassInfo, R.string.SC_ttlockPassInfo_, passInfoS);
		// Always true, so the filter never drops the item.
		return true;
	}
}
