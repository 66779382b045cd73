/*
 * Device chooser built on the base dialog. Once the view exists, it shows the admin checkbox,
 * disables the optional lock view, and requests devices for the current type code. Results reach
 * the adapter through setItems. When the request ends, the progress dialog is closed and the lock
 * view re-enabled. Search matches against device titles.
 */
package com.cyrato.ammeter.tools.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import butterknife.BindView;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.db2.entity.Device;
import com.cyrato.ammeter.ui.viewholder.VhDeviceSelect;

import ammeter.enums.DeviceType;

import api.AmmeterApi;

import adapter.DeviceSelectAdapter;

import java.util.List;

import rose.android.jlib.widget.dialog.DLoading;

public class  DDeviceSelect extends D4ItemChooseBase<Device, VhDeviceSelect, DeviceSelectAdapter> {

	private boolean showAdminToggle = false;
	private boolean adminToggleLocked = false;
	private DeviceType deviceType = DeviceType.AMMETER;

	@BindView(R.id._cb_obtainAdminDevices)
	CheckBox _cb_obtainAdminDevices;

	/**
	 * The activity stored here is later used by show2 and by the loading dialog.
	 */
	public static DDeviceSelect newInstance(Activity activity) {
		DDeviceSelect ddf = new DDeviceSelect();
		ddf.activity = activity;
		ddf.selfHost(activity);
		return ddf;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		if(loadingLockView != null) {
			loadingLockView.setEnabled(false);
		}

		_cb_obtainAdminDevices.setVisibility(View.VISIBLE);

		loadDevices();
	}

	private void loadDevices() {
		DLoading progressDlg = DLoading.showForce(activity, R.string.AM_loading);
		// map is used only for the setItems side effect, and its empty string is discarded by the
		// subscriber; errors are only printed. doAfterTerminate runs after both success and error,
		// so the lock view is re-enabled either way.
		AmmeterApi.currentInstance().queryDevicesByTypeCode(deviceType.code)
				.map(this::onDevicesLoaded)
				.doAfterTerminate(() -> onLoadDone(progressDlg))
				.subscribe(s -> {}, Throwable::printStackTrace);
	}

	private String onDevicesLoaded(List<Device> devices) throws Throwable {
		setItems(devices);
		return "";
	}

	private void onLoadDone(DLoading progressDlg) throws Throwable {
		progressDlg.dismiss();
		if(loadingLockView != null) {
			loadingLockView.setEnabled(true);
		}
	}


	@Override
	protected DeviceSelectAdapter createAdapter() {
		// Called from the base onViewCreated after binding, so _rv_items is already set.
		return new DeviceSelectAdapter(getActivity(), _rv_items);
	}

	@Override
	protected boolean matches(Device item, String query) {
		return containsText(item.getTitle(), query);
	}

	@Override
	protected int sGetLayout() {
		return R.layout.d_4item_choose_4device;
	}

}
