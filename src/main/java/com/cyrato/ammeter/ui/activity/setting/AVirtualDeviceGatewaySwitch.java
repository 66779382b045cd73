/*
 * Moves a device to a new terminal gateway, reusing the ADeviceSwitchBase layout. start launches
 * this screen for a result, passing the device id in the devid extra. onCreate loads that device
 * from the local database, closes the screen if none is found, and otherwise fills in the original
 * gateway code and the address. validateInputs adds worker and reason checks to the base checks
 * and opens a confirmation dialog. Confirming sends a GatewaySwitchBody through
 * changeDeviceTerminal under a loading dialog, and handleGatewaySwitchResult toasts the server
 * message and sets RESULT_OK on code 0.
 */
package com.cyrato.ammeter.ui.activity.setting;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import api.AmmeterApi;
import api.ApiResult;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.bizz.ADeviceSwitchBase;
import com.cyrato.ammeter.db2.DATABASE;
import com.cyrato.ammeter.db2.entity.Device;

import app.util.ActivityNavigator;

import request.GatewaySwitchBody;

import rose.android.jlib.widget.dialog.DLoading;
import rose.android.jlib.widget.dialog.DialogPool;

import app.util.time.ToastHandler;

public class AVirtualDeviceGatewaySwitch extends ADeviceSwitchBase {
	/**
	 * The request code passed with startActivityForResult in start.
	 */
	private static int RequestCode = 0x2008;

	private String deviceId;
	private Device device;

	private void onConfirmGatewaySwitch(DialogInterface dialog, int which) {
		// doAfterTerminate below dismisses this dialog after either success or error.
		DLoading waiting = DLoading.showForce(this, R.string.AM_termGatewaySwitching);
		// The source is the uuid of the device loaded in onCreate, not the text of the original
		// code field.
		GatewaySwitchBody body = new GatewaySwitchBody(
				device.getUuid(),
				_et_targetCustcode.getText().toString(),
				_et_switchReason.getText().toString(),
				_et_optWorker.getText().toString()
		);
		API_REQUEST(
				AmmeterApi.currentInstance().changeDeviceTerminal(body, isAdminAccount())
						.doAfterTerminate(() -> waiting.dismiss())
						.filter(this::handleGatewaySwitchResult)
		);
	}

	private boolean handleGatewaySwitchResult(ApiResult result) throws Throwable {
		DialogPool.Toast(AVirtualDeviceGatewaySwitch.this, result.Message);
		boolean success = (result.Code == 0);
		if (success)
			setResult(RESULT_OK);
		// Returns the success flag, so the filter passes only results with code 0.
		return success;
	}

	public static void start(Activity context, String devid) {
		Intent intent = new Intent(context, AVirtualDeviceGatewaySwitch.class);
		intent.putExtra("devid", devid);
		context.startActivityForResult(intent, RequestCode);
	}

	@Override
	protected boolean validateInputs() {
		if (!super.validateInputs())
			return false;

		if (TextUtils.isEmpty(_et_optWorker.getText())) {
			ToastHandler.getInstance().showResourceToast(R.string.AM_workerOfDeviceSwitchEmptyHint);
			return false;
		}

		if (TextUtils.isEmpty(_et_switchReason.getText())) {
			ToastHandler.getInstance().showResourceToast(R.string.AM_remarkOfDeviceSwitchEmptyHint);
			return false;
		}

		new androidx.appcompat.app.AlertDialog.Builder(this)
				.setTitle(R.string.AM_deviceSwitch)
				.setMessage(getString(R.string.AM_termGatewaySwitchConfirm,
						device.getTitle(), device.getAddr(), _et_targetCustcode.getText()))
				.setNegativeButton(R.string.AM_cancel, null)
				.setPositiveButton(R.string.AM_confirm2DeviceSwitch, this::onConfirmGatewaySwitch)
				.show();
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		deviceId = getIntent().getStringExtra("devid");
		device = DATABASE.DeviceDA().queryByUuid(deviceId);
		// A missing device ends the screen before any field is filled.
		if (device == null) {
			ActivityNavigator.finishActivity(this);
			return;
		}

		topBar.title(R.string.AM_termGatewaySwitch);

		_tv_originalCustcodeTitle.setText(R.string.AM_originalTermGatewayCode);
		_et_originalCustcode.setHint(R.string.AM_originalTermGatewayCodeInputHint);

		_tv_targetCustcodeTitle.setText(R.string.AM_newTermGatewayCode);
		_et_targetCustcode.setHint(R.string.AM_newTermGatewayCodeInputHint);

		_bt_confirm.setText(R.string.AM_confirm2DeviceSwitch);

		_et_originalCustcode.setText(device.getPCode());
		// With no address only the title is shown; otherwise the address is shown with the title
		// on a second line.
		_tv_originalDeviceAddr.setText(TextUtils.isEmpty(device.getAddr()) ?
				device.getTitle() : device.getAddr()+"\n"+device.getTitle());
	}
}
