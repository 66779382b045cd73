/*
 * Shows a device's apportion entries through ApDeviceApportionDetail, and shows the whole section
 * only when MeterDeviceUtils.isBit2Set or isBit3Set is true for the bound device.
 */
package com.cyrato.ammeter.bizz.metersop;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cyrato.ammeter.R;
import androidx.fragment.app.Fragment;
import com.cyrato.ammeter.db2.entity.Device;
import com.cyrato.ammeter.db2.entity.intf.External4Ammeter;
import com.cyrato.ammeter.ui.adpter.ApDeviceApportionDetail;

import app.device.detail.DeviceDetailFragment;

import app.ammeter.util.MeterDeviceUtils;

import rose.android.jlib.kit.view.LhBase;

public class LhApportion extends LhBase<Device> {

	@BindView(R.id._rv_apportionDevice)
	RecyclerView _rv_apportionDevice;

	private final ApDeviceApportionDetail apportionAdapter;
	private final MeterSectionHost host;

	/**
	 * The host must be a Fragment that also implements MeterSectionHost.
	 */
	public <H extends Fragment & MeterSectionHost> LhApportion(H host, int layoutId) {
		super(host, layoutId);
		this.host = host;
		apportionAdapter = new ApDeviceApportionDetail(mAct, this._rv_apportionDevice);
	}

	@Override
	public void bind(Device dt) {
		super.bind(dt);

		MeterDeviceUtils.isStay2(mData);
		boolean tenanted = MeterDeviceUtils.isBit2Set(mData);
		boolean homeRep = MeterDeviceUtils.isBit3Set(mData);

		// When the section is hidden, the adapter keeps its previous data.
		mLayout.setVisibility(tenanted || homeRep ? View.VISIBLE : View.GONE);
		if (tenanted || homeRep) {
			External4Ammeter ext = (External4Ammeter) mData.getExternal();
			// A device without an External4Ammeter passes null to the adapter.
			apportionAdapter.setData(ext == null ? null : ext.getApportion());
		}
	}
}
