/*
 * Lists apportion entries, joining each entry to the device stored in the local database under its
 * device id. Rows for known devices show the device icon, title, address and apportion value. Rows
 * whose device is not found show an exception icon, the raw id and the percent instead. Tapping a
 * row opens the device detail screen with the id and the name currently shown.
 */
package com.cyrato.ammeter.ui.adpter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.bizz.ADeviceDetailWrapper;
import com.cyrato.ammeter.db2.DATABASE;
import com.cyrato.ammeter.db2.entity.Device;
import com.cyrato.ammeter.http.dto.Apportion;

import app.ammeter.util.MeterDeviceUtils;

import rose.android.jlib.widget.adapterview.VhBase;
import rose.android.jlib.widget.adapterview.recyclerview.ApBase;
import rose.android.jlib.widget.adapterview.recyclerview.DividerItemDeco;

public class ApDeviceApportionDetail extends ApBase<ApDeviceApportionDetail.VhDeviceApportionDetail, Apportion> {

	public ApDeviceApportionDetail(Activity activity, RecyclerView rv) {
		super(activity, rv);

		// The divider is built from the layout manager already set on rv when this constructor
		// runs.
		rv.addItemDecoration(new DividerItemDeco(activity, rv.getLayoutManager()));
	}

	@Override
	public VhDeviceApportionDetail getVh(Activity activity) {
		return new VhDeviceApportionDetail(this);
	}

	public class VhDeviceApportionDetail extends VhBase<Apportion> implements View.OnClickListener {
		@BindView(R.id._iv_deviceState)
		ImageView _iv_deviceState;
		@BindView(R.id._tv_deviceName)
		TextView _tv_deviceName;
		@BindView(R.id._tv_deviceAddr)
		TextView _tv_deviceAddr;
		@BindView(R.id._tv_apportion)
		TextView _tv_apportion;

		public <Ap extends ApBase> VhDeviceApportionDetail(Ap adapter) {
			super(adapter, R.layout.ir_device_apportion_detail);

			itemView.setOnClickListener(this);
		}

		@Override
		public void bind(Apportion apportion, int index) {
			super.bind(apportion, index);
			itemView.setTag(apportion);

			// A database lookup runs on every bind, keyed by the entry's device id.
			Device device = DATABASE.DeviceDA().queryByUuid(apportion.getDevid());
			if (null != device) {
				_iv_deviceState.setImageResource(MeterDeviceUtils.getDeviceIcon(device));
				int color = mAct.getResources().getColor(R.color.colorBlackLittle1);
				_tv_deviceName.setTextColor(color);
				_tv_deviceName.setText(MeterDeviceUtils.buildTitle(device, mAct));
				_tv_deviceAddr.setText(device.Addr);

				_tv_apportion.setText(String.valueOf(apportion.getApportion()));
			} else {
				// Device not found locally: show its id with an exception icon
				_iv_deviceState.setImageResource(R.drawable.i_exception);
				int color = mAct.getResources().getColor(R.color.colorBlackLittle1);
				_tv_deviceName.setTextColor(color);
				_tv_deviceName.setText(apportion.getDevid());
				_tv_deviceAddr.setText("--");

				// A null percent shows 0, and intValue drops any fraction, so 12.7 shows as 12.
				_tv_apportion.setText(String.valueOf(apportion.getPercent() == null ? 0 : apportion.getPercent().intValue()));
			}
		}

		@Override
		public void onClick(View v) {
			// The name passed on is the text set in bind, so for a device not found locally it is
			// the raw device id.
			ADeviceDetailWrapper.start(mAct, data.getDevid(), (_tv_deviceName.getText() == null ? "" : _tv_deviceName.getText().toString()));
		}
	}
}
