/*
 * Device switch screen built on ADeviceSwitchBase, adding a power-supplement row and its input.
 * validateInputs adds checks for the worker and the reason, plus a supplement check while that row
 * is visible, to the base checks, then asks for confirmation in a dialog. Confirming calls
 * onConfirmSwitch, which gathers the fields into a MeterChangeBody and sends it through
 * switchDeviceConn. handleSwitchResult toasts the outcome, and on code 0 it clears both serial
 * fields and sets RESULT_OK.
 */
package com.cyrato.ammeter.ui.activity.setting;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import api.AmmeterApi;
import api.ApiResult;

import butterknife.BindView;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.bizz.ADeviceSwitchBase;
import com.cyrato.ammeter.db2.entity.Device;

import ammeter.enums.DeviceType;

import app.helpers.TextViewHelper;

import app.request2.MeterChangeBody;

import rose.android.jlib.widget.dialog.DialogPool;

import app.util.time.ToastHandler;

public class ADeviceSwitch extends ADeviceSwitchBase {

	@BindView(R.id._l_ammeterSwitchPowerSupplement) View _l_ammeterSwitchPowerSupplement;
	@BindView(R.id._et_ammeterSwitchPowerSupplement) EditText _et_ammeterSwitchPowerSupplement;

	private void onConfirmSwitch(DialogInterface dialog, int which) {
		String originalCustcode = _et_originalCustcode.getText().toString();
		String targetCustcode = _et_targetCustcode.getText().toString();
		String switchReason = _et_switchReason.getText().toString();
		String workder = _et_optWorker.getText().toString();
		String powerSupplement = _et_ammeterSwitchPowerSupplement.getText().toString();
		// The original device is read from the tag of the address view and may be null; the
		// condition below allows for that.
		Device device = (Device) _tv_originalDeviceAddr.getTag();
		// Power must be supplied when the supplement row is visible, which onCreate makes it, or
		// when the device's virtual code equals VIRTUAL_BY_DEVICE.
		boolean needSupplySwitchPower = (_l_ammeterSwitchPowerSupplement.getVisibility() == View.VISIBLE)
				|| (device != null && device.getVirtual() == DeviceType.VIRTUAL_BY_DEVICE.code);
		MeterChangeBody body = new MeterChangeBody(
				needSupplySwitchPower,
				originalCustcode, targetCustcode, switchReason, workder, powerSupplement
		);
		API_REQUEST(
				AmmeterApi.currentInstance().switchDeviceConn(this, body, isAdminAccount())
						.filter(this::handleSwitchResult)
		);
	}

	/**
	 * A server message takes priority over the local success or failure string. The method always
	 * returns false, so the filter lets nothing through.
	 */
	private boolean handleSwitchResult(ApiResult result) throws Throwable {
		if (!TextUtils.isEmpty(result.Message))
			DialogPool.Toast(ADeviceSwitch.this, result.Message);
		else
			DialogPool.Toast(ADeviceSwitch.this, (result.Code == 0 ? R.string.AM_deviceConSwitchSuccess : R.string.AM_deviceConSwitchFailed));

		if (result.Code == 0) {
			_et_originalCustcode.setText("");
			_et_targetCustcode.setText("");
			setResult(RESULT_OK);
		}
		return false;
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

		if (_l_ammeterSwitchPowerSupplement.getVisibility() == View.VISIBLE
				&& !TextViewHelper.validateRequired(_et_ammeterSwitchPowerSupplement)) {
			return false;
		}

		// Returns true as soon as the dialog is shown; the switch itself runs only if the user
		// confirms.
		new androidx.appcompat.app.AlertDialog.Builder(this)
				.setTitle(R.string.AM_deviceSwitch)
				.setMessage("原设备：" + _et_originalCustcode.getText() + "\n" +
						"位置：" + _tv_originalDeviceAddr.getText() + "\n" +
						"新设备：" + _et_targetCustcode.getText())
				.setNegativeButton(R.string.AM_cancel, null)
				.setPositiveButton(R.string.AM_confirm2DeviceSwitch, this::onConfirmSwitch)
				.show();
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		topBar.title(R.string.AM_deviceSwitch);

		_tv_originalCustcodeTitle.setText(R.string.AM_originalDeviceSerialNo);
		_et_originalCustcode.setHint(R.string.AM_originalDeviceSerialNoHint);

		_tv_targetCustcodeTitle.setText(R.string.AM_newDeviceSerialNo);
		_et_targetCustcode.setHint(R.string.AM_newDeviceSerialNoHint);

		_bt_confirm.setText(R.string.AM_confirm2DeviceSwitch);

		_l_ammeterSwitchPowerSupplement.setVisibility(View.VISIBLE);
	}
}
