/*
 * Base row holder for device lists. bind draws the shared title and icon and marks the row
 * background by alarm state. It then hands the state flags, meter parameters and expand object to
 * bindExtra, which subclasses override to fill their own views. A tap opens the device detail
 * screen. A long press, registered only for a DeviceListAdapter, passes the device back to that
 * adapter when a house is set and the current user owns the device. Subclasses that override bind
 * call super.bind first and then overwrite what they need.
 */
package com.cyrato.ammeter.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.bizz.ADeviceDetailWrapper;
import com.cyrato.ammeter.db2.entity.Device;
import com.cyrato.ammeter.db2.entity.intf.Param4MeterDto;

import adapter.DeviceListAdapter;

import app.address.PermissionFilter;

import app.ammeter.util.MeterDeviceUtils;

import app.util.HalfWidthConverter;

import ammeter.enums.DeviceType;
import com.cyrato.ammeter.enums.PayMode;

import rose.android.jlib.widget.adapterview.VhBase;
import rose.android.jlib.widget.adapterview.recyclerview.ApBase;

@SuppressLint("DefaultLocale")
public class VhDeviceMeterBase extends VhBase<Device> implements View.OnClickListener, View.OnLongClickListener {

	@BindView(R.id._iv_deviceState)
	public ImageView _iv_deviceState;
	@BindView(R.id._tv_deviceName)
	public TextView _tv_deviceName;

	/**
	 * Clicks are always handled; long clicks only when the adapter is a DeviceListAdapter. That is
	 * why onLongClick can cast mAdapter without a check.
	 */
	public <Ap extends ApBase> VhDeviceMeterBase(Ap adapter, int layoutId) {
		super(adapter, layoutId);

        itemView.setOnClickListener(this);
		if (mAdapter instanceof DeviceListAdapter)
			itemView.setOnLongClickListener(this);
    }

	/**
	 * Static and needs only the two views and the device, so it can run without a holder. The
	 * title is dark when the device is both online and powered on, grey otherwise, and any
	 * appended tags are always grey.
	 */
	public static void bindTitle(TextView tvTitle, ImageView ivIcon, Device device) {
		Context ctx = tvTitle.getContext();

		boolean isOnline = MeterDeviceUtils.isOnline(device);
		boolean switch_status = MeterDeviceUtils.isPowerOn(device);

		ivIcon.setImageResource(MeterDeviceUtils.getDeviceIcon(device));

		String s = device.getTitle();

		boolean canUse = isOnline & switch_status;
		int color = canUse ? Color.rgb(34, 34, 34) : Color.GRAY;
		tvTitle.setTextColor(color);

		boolean isolate = MeterDeviceUtils.isBit2Set(device);
		boolean busy = MeterDeviceUtils.isBit3Set(device);

		DeviceType devType = DeviceType.fromCode(device.getDevType());
		Param4MeterDto param4Meter = (Param4MeterDto)device.getParam();
		// Only ammeters and water meters get tags. A pay-mode tag is added when parameters exist
		// and the device is neither isolated nor busy, and any mode other than Pre is labelled
		// Post. Example: title "A1" in Pre mode on a virtual device becomes "A1  [pre label]
		// [virtual label]".
		if (devType == DeviceType.AMMETER || devType == DeviceType.WATERMETER) {
			if (param4Meter != null && !isolate & !busy) {
				int mode = param4Meter.getMode();
				if (mode == PayMode.Pre.value) {
					s += "  [" + ctx.getString(PayMode.Pre.labelRes) + "]";
				} else {
					s += "  [" + ctx.getString(PayMode.Post.labelRes) + "]";
				}
			}

			// Half-width conversion is applied only when a virtual tag was appended.
			if (device.getVirtual() == DeviceType.VIRTUAL_DEVICE.code) {
				s += String.format(" [%s]", ctx.getString(DeviceType.VIRTUAL_DEVICE.nameRes));
				s = HalfWidthConverter.toHalfWidth(s);
			} else if (device.getVirtual() == DeviceType.VIRTUAL_BY_DEVICE.code) {
				s += String.format(" [%s]", ctx.getString(DeviceType.VIRTUAL_BY_DEVICE.nameRes));
				s = HalfWidthConverter.toHalfWidth(s);
			}
		}

		SpannableString ss = new SpannableString(s);
		Resources res = tvTitle.getResources();
		int sizeBig = res.getDimensionPixelSize(R.dimen.text_size_middle);
		int sizeSmall = res.getDimensionPixelSize(R.dimen.text_size_min);
		// The raw title's length splits the two spans: characters up to it take the state colour
		// and the appended tags take grey. With no tags the grey span is empty.
		ss.setSpan(new ForegroundColorSpan(color), 0, device.getTitle().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new ForegroundColorSpan(Color.GRAY), device.getTitle().length(), s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		tvTitle.setText(ss);
	}

    @SuppressLint("DefaultLocale")
    @Override
    public void bind(Device device, int iPos) {
    	// The flags are read again here and passed to bindExtra, so subclasses need not recompute
    	// them.
    	super.bind(device, iPos);

    	bindTitle(_tv_deviceName, _iv_deviceState, device);

		boolean isOnLine = MeterDeviceUtils.isOnline(device);
		boolean switch_status = MeterDeviceUtils.isPowerOn(device);
		boolean isolate = MeterDeviceUtils.isBit2Set(device);
		boolean busy = MeterDeviceUtils.isBit3Set(device);

		Param4MeterDto param4Meter = (Param4MeterDto)device.getParam();

		// Level 1 means no exception and level 2 means an exception; the background drawable shows
		// by its level. Lock subclasses overwrite this level after calling super.bind.
		boolean noAlarm = !MeterDeviceUtils.hasException(device);

		// set level to show alarm
		Drawable background = itemView.getBackground();
		background.setLevel(noAlarm ? 1 : 2);

		Object ext = device.getExpand();
		bindExtra(isOnLine, switch_status, isolate, busy, param4Meter, ext);
    }

	/**
	 * Empty hook for subclasses. It runs at the end of bind with the flags read from the device
	 * and its parameter and expand objects, which are not type-checked.
	 */
	protected void bindExtra(boolean isOnLine, boolean switch_status, boolean isolate, boolean busy, Param4MeterDto param4Meter, Object ext) {
	}

	///////////////////////////////////////////////////////////////////////////
	// OnLongClickListener
	///////////////////////////////////////////////////////////////////////////
	@Override
	public boolean onLongClick(View v) {
		// The cast holds because this listener is only registered for a DeviceListAdapter.
		// Returning false in the checks below leaves the long press unconsumed.
		String houseUuid = ((DeviceListAdapter) mAdapter).houseUuid;
		// long click needs a house
		if (TextUtils.isEmpty(houseUuid))
			return false;

		boolean isOwned = PermissionFilter.isOwnedByCurrentUser(data);
		if (!isOwned)
			return false;

		((DeviceListAdapter) mAdapter).onDeviceClick(data, position);
		// The long press is consumed only after the adapter has been given the device and its
		// position.
		return true;
	}

	@Override
	public void onClick(View v) {
		// Opens the detail screen by the device's uuid and title.
		ADeviceDetailWrapper.start(mAct, data.getUuid(), data.getTitle());
    }
}
