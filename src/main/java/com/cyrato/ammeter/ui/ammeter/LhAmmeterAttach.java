/*
 * Turns taps on an ammeter's four action buttons into guarded flows: power switching, room
 * check-in or check-out, recharge and meter history. onClick routes each tap by view id and
 * consults DeviceBilling and AmmeterSettings for the device state and app config. It then shows a
 * hint, opens another screen, or leads the user through one or more confirmation dialogs before
 * calling back into the hosting DeviceFragment. The device is held as shared state and must be
 * supplied through setDevice before any tap is handled, since no branch checks it for null.
 */
package com.cyrato.ammeter.ui.ammeter;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.api.ApiResponse;
import com.cyrato.ammeter.api.TTLockApi;
import com.cyrato.ammeter.db2.entity.Device;
import com.cyrato.ammeter.db2.entity.User;
import com.cyrato.ammeter.db2.entity.intf.Expand4MeterPowerDto;
import com.cyrato.ammeter.db2.entity.intf.Param4MeterDto;
import com.cyrato.ammeter.enums.DeviceKind;
import com.cyrato.ammeter.enums.PayModeEnum;
import com.cyrato.ammeter.enums.UserEnums;
import com.cyrato.ammeter.helper.AmmeterSettings;
import com.cyrato.ammeter.helper.DeviceBilling;
import com.cyrato.ammeter.ui.activity.device.ACheckOut;
import com.cyrato.ammeter.ui.activity.device.AMeterRecord;
import com.cyrato.ammeter.ui.activity.device.ARecharge;

import common.ui.kit.view.toast.Toaster;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Predicate;

import java.util.concurrent.TimeUnit;

public class LhAmmeterAttach {

	/**
	 * Taken from the host fragment at construction, so it is whatever getActivity returned then;
	 * every dialog and started screen uses it.
	 */
	private Activity activity;
	private DeviceFragment host;
	private Device device;

	LhAmmeterAttach(DeviceFragment host) {
		this.host = host;
		this.activity = host.getActivity();

		// ButterKnife finds LhAmmeterAttach_ViewBinding and attaches its click listeners to views
		// in the activity, which is how onClick gets called.
		ButterKnife.bind(this, activity);
	}

	/**
	 * Reads device without a null check, so setDevice must have run first; each branch shows a
	 * hint instead of acting when the device does not support the action.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id._tv_powerSwitch: 	//电源开关
				if (DeviceBilling.supportsPowerSwitch(device))
					togglePower();
				else
					Toaster.getInstance().show(R.string.AM_powerSwitchUnsupport);

				break;

			case R.id._tv_roomCheckSwitch: //入住开关
				// Apportioned devices (isolated or host) are tested before the virtual check, so
				// an apportioned virtual device gets the share-area hint.
				if (DeviceBilling.isIsolateApportion(device) || DeviceBilling.isHostApportion(device))
					Toaster.getInstance().show(R.string.AM_shareAreaNoCheckInFeatureHint);
				else if (DeviceBilling.isVirtual(device))
					Toaster.getInstance().show(R.string.AM_virtualDeviceNoCheckInFeatureHint);
				else {
					// One button toggles: a device not yet checked in starts check-in, otherwise
					// check-out.
					if (!DeviceBilling.isCheckedIn(device))
						checkIn();
					else
						checkOut();
				}

				break;

			case R.id._tv_charge: //缴费
				if(DeviceBilling.isIsolateApportion(device) || DeviceBilling.isHostApportion(device))
					Toaster.getInstance().show(R.string.AM_shareAreaNoRechargeFeatureHint);
				else
					ARecharge.start(activity, host.deviceUuid);
				break;

			case R.id._tv_meterRecord: //电表记录
				AMeterRecord.start(activity, host.deviceUuid, device.getTitle(), DeviceKind.AMMETER.value);
				break;

		}
	}

	/**退租*/
	void checkOut() {
		// With the offline limit on, check-out proceeds when online or when the last report is at
		// most 86400 seconds (24*60*60) old; an offline device last heard from 90000 seconds ago
		// is refused outright.
		if (AmmeterSettings.isOfflineCheckoutLimited()) {
			if (DeviceBilling.isOnline(device) || DeviceBilling.getSecondsSinceLastReport(device) <= 24 * 60 * 60L) {
				showCheckOutDialog();
			} else {
				showSureDialog(R.string.AM_checkOut, R.string.AM_deviceOfflinedADayCheckoutForbiddenToast);
			}
		}
		else {
			// Without the limit, an offline device can go on only if the config allows offline
			// operations, else the dialog has no way forward; an online device silent more than
			// 1200 seconds (20*60) only warns, e.g. 1500 seconds gives the warning, 600 goes
			// straight to the confirm dialog.
			if (!DeviceBilling.isOnline(device)) {
				if (AmmeterSettings.getConfig().deviceOfflineOptAllowed())
					showPostponableDialog(R.string.AM_checkOut, R.string.AM_deviceOfflinedCheckoutAlert, R.string.AM_checkoutYet, (dialog, which) -> showCheckOutDialog());
				else
					showSureDialog(R.string.AM_checkOut, R.string.AM_deviceOfflinedCheckoutAlert);
			}
			else if (DeviceBilling.getSecondsSinceLastReport(device) > 20 * 60L)
				showPostponableDialog(R.string.AM_checkOut, R.string.AM_deviceNoDataReport20MinsCheckoutAlert, R.string.AM_checkoutYet, (dialog, which) -> showCheckOutDialog());
			else
				showCheckOutDialog();
		}
	}

	private void showCheckOutDialog() {
		AlertDialog.Builder ab = new AlertDialog.Builder(activity);
		ab.c(R.string.AM_checkOut);
		ab.b(R.string.AM_checkoutConfirmHint);
		ab.a(android.R.drawable.ic_dialog_info);
		// Confirming only opens the ACheckOut screen for the host's device; the check-out itself
		// happens there.
		ab.c(R.string.AM_checkOutNow, (dialog, which) -> ACheckOut.start(activity, host.deviceUuid));
		ab.a(R.string.AM_cancel, null);
		ab.a().show();
	}

	/**入住*/
	void checkIn() {
		// With no logged-in user, currentUser is an empty string and isTrustee is false, so the
		// trustee branch is skipped.
		User user = AmmeterSettings.getUser();
		String currentUser = user != null ? user.getUserId() : "";
		boolean isTrustee = user != null && user.getTrusteeship() == UserEnums.TRUSTEESHIP.value;

		// A trustee who owns the device gets stricter rules: offline devices and post-paid devices
		// cannot be checked in at all, with no postpone option.
		if (TextUtils.equals(currentUser, device.getUserId()) && isTrustee) {
			if (!DeviceBilling.isOnline(device))
				showSureDialog(R.string.AM_checkIn, R.string.AM_deviceOfflinedCheckinForbiddenToast);
			else {
				Param4MeterDto param = device.getParam() == null ? null : (Param4MeterDto) device.getParam();
				if (param != null && PayModeEnum.Post.value == param.getMode())
					showSureDialog(R.string.AM_checkIn, R.string.AM_devicePostPaidModeCheckinForbiddenToast);
				else {
					// The four values fill the trustee hint in this order: user price, device
					// price, central discount, then the final price from DeviceBilling.
					double userPrice = AmmeterSettings.getUser().getPrice();
					float devicePrice = device.getPrice();
					double centralDiscount = AmmeterSettings.getCentralDiscount();
					double finalPrice = DeviceBilling.getFinalPrice(device);

					showPostponableDialog(R.string.AM_checkIn, String.format(activity.getString(R.string.AM_trusteeshipCheckInHint), userPrice, devicePrice, centralDiscount, finalPrice), R.string.AM_confirm, (dialog, which) -> DRoomCheckIn.newInstance((AppCompatActivity) activity, device.getUuid()).setCheckInNote(device.getAddr()).setCallback(host::refresh).selfShow());
				}
			}
		}
		else if (!DeviceBilling.isOnline(device)) {
			// The non-trustee path mirrors checkOut: offline needs the offline-operation config, a
			// report older than 20 minutes only warns, and each way on ends in showCheckInDialog.
			if (AmmeterSettings.getConfig().deviceOfflineOptAllowed())
				showPostponableDialog(R.string.AM_checkIn, R.string.AM_deviceOfflinedCheckinAlert, R.string.AM_checkinYet, (dialog, which) -> showCheckInDialog());
			else
				showSureDialog(R.string.AM_checkIn, R.string.AM_deviceOfflinedCheckinAlert);
		}
		else if (DeviceBilling.getSecondsSinceLastReport(device) > 20 * 60L)
			showPostponableDialog(R.string.AM_checkIn, R.string.AM_deviceNoDataReport20MinsCheckinAlert, R.string.AM_checkinYet, (dialog, which) -> showCheckInDialog());
		else
			showCheckInDialog();
	}

	private void showCheckInDialog() {
		Param4MeterDto param = device.getParam() == null ? null : (Param4MeterDto) device.getParam();
		// Prepaid power-off takes precedence; otherwise mode 0 reads as postpaid and mode 1 as
		// prepaid, and any other mode or a missing param leaves the label empty.
		String payMode = DeviceBilling.isPrepaidPowerOff(device) ? activity.getString(R.string.AM_payMode_prepaidPowerOff) :
				param != null && param.getMode() == 0 ? activity.getString(R.string.AM_payMode_postpaid) :
				param != null && 1 == param.getMode() ? activity.getString(R.string.AM_payMode_prepaid) : "";

		boolean shared = DeviceBilling.isIsolateApportion(device);
		boolean isHost = DeviceBilling.isHostApportion(device);

		// Host apportion is tested before isolated apportion for the usage label; when neither
		// holds it is personal use.
		String usageScope = activity.getString(isHost ? R.string.AM_usage_hostApportion : shared ? R.string.AM_usage_isolateApportion : R.string.AM_usage_personal);

		showPostponableDialog(R.string.AM_checkIn, String.format(activity.getString(R.string.AM_checkInInfoConfirm), payMode, device.getPrice(), usageScope), R.string.AM_confirm, (dialog, which) -> DRoomCheckIn.newInstance((AppCompatActivity) activity, device.getUuid()).setCheckInNote(device.getAddr()).setCallback(host::refresh).selfShow());
	}

	/**开关电表*/
	void togglePower() {
		// Temp power-on needs two confirmations; the request refreshes the host from inside its
		// response predicate, which returns true.
		if (DeviceBilling.isTempPowerOn(device))
			showTwoStepConfirm(R.string.AM_tempPowerOnHint, activity.getString(R.string.AM_powerOnConfirm) + "(1/2)", activity.getString(R.string.AM_powerOnConfirm) + "(2/2)", (d, w) -> {
				host.API_REQUEST(TTLockApi.getInstance().tempPowerOn(activity, device.getUuid())
								.a(1000L, TimeUnit.MILLISECONDS)
								.a(AndroidSchedulers.mainThread())
								.b((Predicate<ApiResponse<Object>>) response -> {
									host.refresh();

									return true;
								}
						)
				);
			});
		else if (device.getParam() != null
				&& !DeviceBilling.isPowerOn(device)
				&& ((Param4MeterDto) device.getParam()).getMode() == 1
				&& (device.getExpand() == null || ((Expand4MeterPowerDto) device.getExpand()).Surplus <= 0)) {
			// Reached for mode 1 with no expand data or Surplus at or below 0, blocking power-on;
			// e.g. Surplus 0 shows this hint, Surplus 5 falls through to powerOn.
			showSureDialog(R.string.AM_prompt, R.string.AM_powerOnHintOfModePrePay);
		}
		else {
			// Otherwise the button flips the current state through the host, passing true in both
			// directions.
			if (DeviceBilling.isPowerOn(device))
				host.powerOff(true);
			else
				host.powerOn(true);
		}
	}

	/**
	 * Returns this for chaining; LhAmmeterBase calls it on each bind so taps act on the latest
	 * device.
	 */
	public LhAmmeterAttach setDevice(Device device) {
		this.device = device;

		return this;
	}

	/**可稍后处理的确认弹框*/
	private void showPostponableDialog(int title, Object content, int yesBtn, DialogInterface.OnClickListener click) {
		// content may be a String, used as is, or an Integer string resource id; any other type
		// leaves no message. The postpone button has a null listener, so only yesBtn runs click.
		AlertDialog.Builder ab = new AlertDialog.Builder(activity);
		ab.c(title);
		ab.a(false);
		ab.a(R.string.AM_handlePostpone, null);
		ab.c(yesBtn, click);
		if (content instanceof String)
			ab.a((String) content);
		else if (content instanceof Integer)
			ab.b((int) content);
		ab.a().show();
	}

	/**强提示(点空白不能关闭)的确认弹框*/
	private void showSureDialog(int title, Object content) {
		// Same content rules as showPostponableDialog; its single button has a null listener, so
		// the dialog only informs.
		AlertDialog.Builder ab = new AlertDialog.Builder(activity);
		ab.c(title);
		ab.a(false);
		ab.c(R.string.AM_sure, null);
		if (content instanceof String)
			ab.a((String) content);
		else if (content instanceof Integer)
			ab.b((int) content);
		ab.a().show();
	}

	/**双次确认弹框*/
	private void showTwoStepConfirm(int title, String content0, String content1, DialogInterface.OnClickListener onSure) {
		// The first dialog's button only builds and opens a second, near-identical dialog; onSure
		// is attached only there, so the action runs after both steps are confirmed.
		AlertDialog.Builder ab = new AlertDialog.Builder(activity);
		ab.c(R.string.AM_prompt);
		ab.b(title);
		ab.a(false);
		ab.a(R.string.AM_cancel, null);
		ab.b(content0, (dialog, which) -> {
			AlertDialog.Builder ab2 = new AlertDialog.Builder(activity);
			ab2.c(R.string.AM_prompt);
			ab2.b(title);
			ab2.a(false);
			ab2.a(R.string.AM_cancel, null);
			ab2.b(content1, onSure);
			ab2.c();
		});
		ab.c();
	}

}
