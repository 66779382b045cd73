/*
 * Lists search results that mix houses and devices in one RecyclerView and hands the tapped result
 * back to the calling activity. getViewType sorts items by class, getVh builds the matching
 * holder, and each holder uses the same icon, title and address row layout. A click on a Group,
 * Device or HouseDTO item puts its data in a result Intent, sets RESULT_OK and finishes the
 * activity.
 */
package com.cyrato.ammeter.ui.adpter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.db2.DATABASE;
import com.cyrato.ammeter.db2.entity.Device;
import com.cyrato.ammeter.db2.entity.Group;
import com.cyrato.ammeter.http.dto.HouseDTO;
import com.cyrato.ammeter.modle2.GroupAddressData;

import ammeter.enums.DeviceType;

import app.ammeter.util.MeterDeviceUtils;

import rose.android.jlib.widget.adapterview.VhBase;
import rose.android.jlib.widget.adapterview.recyclerview.Ap2Base;
import rose.android.jlib.widget.adapterview.recyclerview.ApBase;

public class ApSearch extends Ap2Base<Object> {

	@Override
	protected VhBase<Object> getVh(Activity act, int viewType) {
		if (viewType == VIEW_TYPE_HOUSE) {
			// The raw cast is sound only because getViewType gives VIEW_TYPE_HOUSE to HouseDTO
			// items alone, so both methods must change together.
			return (VhBase<Object>) (VhBase) new HouseItemVh(this);
		} else if (viewType == VIEW_TYPE_DEVICE) {
			return (VhBase<Object>) (VhBase) new DeviceItemVh(this);
		}
		return new UnknownItemVh(this);
	}

	@Override
	protected int getViewType(int pos, Object item) {
		if (item instanceof HouseDTO) {
			return VIEW_TYPE_HOUSE;
		} else if (item instanceof Device) {
			return VIEW_TYPE_DEVICE;
		}
		return VIEW_TYPE_UNKNOWN;
	}

	/**
	 * These values only need to differ; items that are neither HouseDTO nor Device get
	 * VIEW_TYPE_UNKNOWN.
	 */
	private static final int VIEW_TYPE_HOUSE = 0xe1;
	private static final int VIEW_TYPE_DEVICE = 0xd3;
	private static final int VIEW_TYPE_UNKNOWN = 0xd9;

	public ApSearch(Activity act, RecyclerView rv) {
		super(act, rv);
	}

	class VhSearchBase<D> extends VhBase<D> implements View.OnClickListener {
		
		@BindView(R.id._iv_icon) ImageView _iv_icon;
		@BindView(R.id._tv_title) TextView _tv_title;
		@BindView(R.id._tv_address) TextView _tv_address;
		
		public <Ap extends ApBase> VhSearchBase(Ap a) {
			super(a, R.layout.ir_search_device_or_house);
			
			itemView.setOnClickListener(this);
		}
		
		/**
		 * A local Intent named data hides the field in each branch, so the Group branch reads
		 * this.data and the Device cast comes before the local is declared. An item of none of the
		 * three types still finishes the activity, with no result set here.
		 */
		@Override
		public void onClick(View v) {
			if (data instanceof Group) {
				Intent data = new Intent();
				data.putExtra("fid", ((Group) this.data).getUuid());
				mAct.setResult(Activity.RESULT_OK, data);
			} else if (data instanceof Device) {
				Device device = ((Device) data);
				// The device is inserted through the device store before its fields go into the
				// result.
				DATABASE.DeviceDA().insert(device);
				final String hid = device.getHid();
				// a hid made only of zeros means the device has no house
				final String h_id = (TextUtils.isEmpty(hid.replaceAll("0", "").trim()) ? "" : hid);
				Intent data = new Intent();
				data.putExtra("hid", h_id);
				data.putExtra("devid", device.getUuid());
				data.putExtra("deviceName", device.getTitle());
				data.putExtra("deviceType", device.getDevType());
				data.putExtra("pcode", device.getPCode());
				mAct.setResult(Activity.RESULT_OK, data);
			} else if (data instanceof HouseDTO) {
				HouseDTO house = ((HouseDTO) data);
				Intent data = new Intent();
				data.putExtra("house", house);
				mAct.setResult(Activity.RESULT_OK, data);
			}
			
			mAct.finish();
		}
	}
	
	public class HouseItemVh extends VhSearchBase<HouseDTO> {
		
		public <Ap extends ApBase> HouseItemVh(Ap base) {
			super(base);
		}
		
		@Override
		public void bind(HouseDTO item, int position) {
			super.bind(item, position);
			_iv_icon.setImageResource(GroupAddressData.getIconRes(item));
			_tv_title.setText(item.getTitle());
			_tv_address.setText(item.getAddr());
		}
	}
	
	public class DeviceItemVh extends VhSearchBase<Device> {
		
		public <Ap extends ApBase> DeviceItemVh(Ap base) {
			super(base);
		}
		
		@Override
		public void bind(Device item, int position) {
			super.bind(item, position);
			_iv_icon.setImageResource(MeterDeviceUtils.getDeviceIcon(item));
			_tv_title.setText(MeterDeviceUtils.buildTitle(item, mAct));
			_tv_address.setText(item.getAddr());
		}
	}
	
	public class UnknownItemVh extends VhSearchBase<Object> {
		
		public <Ap extends ApBase> UnknownItemVh(Ap base) {
			super(base);
		}
		
		@Override
		public void bind(Object item, int position) {
			super.bind(item, position);
			// Only the title is set, so icon and address keep their layout values.
			_tv_title.setText(DeviceType.UNKNOWN.nameRes);
		}
	}

}
