/*
 * Shows and edits the settings of one TTLock lock, loaded from the local database by the "devid"
 * extra, and signals changes to the caller through setResult. Renaming, gateway change, freeze,
 * admin password and meter association go straight to TTLockApi requests, whose success lambdas
 * update the rows. Battery query, reset and gateway-unlock changes are lock commands run through
 * the TTLockManager session. Their outcomes return through lockCallback, or through
 * onActivityResult with request code 1 when the command does not succeed. The device field is
 * shared state: onCreate loads it, the handlers read it, and a gateway-unlock update replaces it.
 * lockCallback is registered in onCreate and removed in onDestroy.
 */
package com.cyrato.ammeter.ttlock.bizz;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Switch;
import android.widget.Toast;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.api.TTLockApi;
import com.cyrato.ammeter.base.BaseActivity;
import com.cyrato.ammeter.bizz.device.DeviceHelper;
import com.cyrato.ammeter.db2.DATABASE;
import com.cyrato.ammeter.db2.entity.Device;
import com.cyrato.ammeter.db2.entity.intf.Expand4TTLock;
import com.cyrato.ammeter.db2.entity.intf.External4TTLock;
import com.cyrato.ammeter.lock.LockCommandSession;
import com.cyrato.ammeter.lock.LockOperation;
import com.cyrato.ammeter.lock.TTLockManager;
import com.cyrato.ammeter.pref.PrefHelper;
import com.cyrato.ammeter.tools.dialog.DConChoose;
import com.cyrato.ammeter.type.SearchMode;
import com.cyrato.ammeter.ui.activity.house.AHouseDeviceSearch;
import com.ttlock.bl.sdk.entity.Error;
import com.ttlock.bl.sdk.scanner.ExtendedBluetoothDevice;
import com.ttlock.bl.sdk.util.DigitUtil;

import rose.android.jlib.kit.log.Log4Android;
import rose.android.jlib.widget.LinearItem;
import rose.android.jlib.widget.dialog.DInput;
import rose.android.jlib.widget.dialog.DialogPool;

@SuppressLint("CheckResult")
public class ATTLSetting extends BaseActivity {

	/**
	 * Assigned by ATTLSetting_ViewBinding, which also routes their clicks to onClick.
	 */
	LinearItem _item_lockNo;
	LinearItem _item_lockMac;
	LinearItem _item_lockBattery;
	LinearItem _item_lockValidityPeriod;
	LinearItem _item_lockGateway;
	LinearItem _item_lockName;
	LinearItem _item_lockGroup;
	LinearItem _item_lockAdminPass;
	LinearItem _item_lockTime;
	LinearItem _item_lockDiagnosis;
	LinearItem _item_lockUpdate;
	View _l_gatewayUnlock;
	Switch _st_gatewayUnlock;
	Switch _st_lockUnlockNoti;
	Switch _st_lockFreeze;
	LinearItem _item_associatedMeter;

	/**
	 * Lock record loaded in onCreate; its expand and external parts are cast to the TTLock types
	 * wherever they are read, and onOperateRemoteUnlockSwitch replaces it with the server's copy.
	 */
	private Device device;

	@SuppressLint("DefaultLocale")
	private void showLockInfo() {
		if (this.device == null)
			return;

		Expand4TTLock expand = (Expand4TTLock) this.device.getExpand();
		External4TTLock external = (External4TTLock) this.device.getExternal();

		_item_lockNo.text(String.valueOf(expand.lockId));
		_item_lockMac.text(expand.lockMac);
		// A battery value of -1 shows "--"; any other value goes through %1$d%%, so 85 becomes
		// "85%".
		_item_lockBattery.text(external.electricQuantity == -1? "--" : String.format("%1$d%%", external.electricQuantity));

		_item_lockGateway.text(this.device.getCCode());

		_item_lockName.text(this.device.getTitle());

		// Setting this switch also fires its checked-change listener from the binding, which
		// writes the same value back through _st_lockUnlockNoti.
		_st_lockUnlockNoti.setChecked(PrefHelper.isUnlockNotiEnabled());

		//support gateway unlock
		_l_gatewayUnlock.setVisibility(DigitUtil.isSupportRemoteUnlockSwitch(external.specialValue)? View.VISIBLE : View.GONE);
		// The gateway-unlock row is shown only when specialValue allows the remote-unlock switch;
		// the switch itself shows whether remote unlock is on, according to the same value.
		_st_gatewayUnlock.setChecked(DigitUtil.isSupportRemoteUnlock(external.specialValue));

		// Shows the first associated meter's PCode, or empty text when the list is null or empty;
		// the dissociate handler in onCreate treats empty text as nothing to remove.
		_item_associatedMeter.text(this.device.AssociatedMeter != null && !this.device.AssociatedMeter.isEmpty() ? this.device.AssociatedMeter.get(0).PCode : "");
	}

	/**
	 * Called from the switch's checked-change listener, so it runs on user toggles and on
	 * programmatic setChecked calls.
	 */
	public void _st_lockUnlockNoti(boolean checked) {
		PrefHelper.setUnlockNotiEnabled(checked);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Request code 1 with a non-OK result is treated as a failed session command; the
		// session's current operation tells which one.
		if (requestCode == 1 && resultCode != RESULT_OK) {
			LockOperation operation = TTLockManager.getSession(this).getOperation();
			if (operation == LockOperation.GATEWAY_UNLOCK_ENABLE
					|| operation == LockOperation.GATEWAY_UNLOCK_DISABLE) {
				//reset ui, and command send failed
				External4TTLock external = (External4TTLock) this.device.getExternal();
				// The user's click has already toggled the switch, so it is put back to the state
				// stored in specialValue.
				_st_gatewayUnlock.setChecked(DigitUtil.isSupportRemoteUnlock(external.specialValue));
			} else if (operation == LockOperation.QUERY_ELECTRIC_QUANTITY) {
				//operate by gateway
				Log4Android.w(this, "sync battery by api(by Gateway)");
				// Passing false makes updateElectricQuantity send -1 instead of a reading.
				this.updateElectricQuantity(false, 0);
			}
		} else if (requestCode == 2010 && resultCode == RESULT_OK && data != null) {
			// Request code 2010 is the device search started from the associated-meter row; the
			// chosen device comes back as the "devid" extra.
			String devid = data.getStringExtra("devid");
			// An id with no local record is dropped without a prompt.
			final Device associatedDevice = DATABASE.DeviceDA().queryByUuid(devid);
			if (associatedDevice == null)
				return;

			// Association is sent only after confirmation; on success the row shows the meter's
			// PCode and the caller gets RESULT_OK.
			DialogPool.Confirm(this, getString(R.string.AM_ttlAssociatTheAmmeterToastF, associatedDevice.PCode, associatedDevice.Title), (dialog, which) ->
					API_REQUEST(TTLockApi.getInstance().associateMeter(this, this.device.Uuid, devid).b(newDevice -> {
						this._item_associatedMeter.text(associatedDevice.PCode);
						setResult(RESULT_OK);
						return true;
					}))
			);
		}
	}

	/**
	 * Sends a battery reading to the server, or -1 when the lock query failed, then stores the
	 * value the server returns. For example, a successful read of 72 sends 72, while a failure
	 * sends -1 and the row shows "--".
	 */
	private void updateElectricQuantity(boolean isSuccess, int electricQuantity) {
		API_REQUEST(TTLockApi.getInstance().updateElectricQuantity(this, this.device.getUuid(), isSuccess? electricQuantity : -1).b(_electricQuantity -> {
			DialogPool.Toast(this, R.string.AM_ttlElecQuantityQuerySuccess);
			this.setResult(RESULT_OK);

			External4TTLock external = (External4TTLock) this.device.getExternal();
			external.electricQuantity = _electricQuantity;
			_item_lockBattery.text(external.electricQuantity == -1? "--" : String.format("%1$d%%", external.electricQuantity));

			// Writes the record back so the stored device holds the new battery value.
			DATABASE.DeviceDA().insert(this.device);
			return true;
		}));
	}

	/**
	 * Dispatches the clicks routed here by ATTLSetting_ViewBinding, by view id.
	 */
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id._item_associatedMeter:
				AHouseDeviceSearch.start(this, SearchMode.SEARCH_DEVICE.code, 2010);
				break;

			case R.id._item_lockName:
				// With autoDismiss(false) the input stays open until the rename succeeds; the
				// success lambda then dismisses it.
				DInput.builder(this)
						.bt(getString(R.string.AM_modify_nickname))
						.fillAfterInput(false)
						.anchor(_item_lockName._tv_right())
						.hint(R.string.AM_ttlockNameInputHint)
						.text(_item_lockName.text())
						.autoDismiss(false)
						.callback((inText, dialog) -> API_REQUEST(TTLockApi.getInstance().rename(this, device.getUuid(), inText).b(newDevice -> {
							_item_lockName.text(inText);
							actionBarHelper.title(inText);

							setResult(RESULT_OK);
							dialog.dismiss();
							return true;
						}))
						).build().show();
				break;

			case R.id._item_lockGateway:
				// Once a gateway is chosen, the switch is requested by its cid, and the row then
				// shows its getCustCode value.
				DConChoose.create(this).singleChoice(true).title(R.string.AM_ttlGatewaySwitch).hint(Integer.valueOf(R.string.AM_chooseGateway)).onItemChosen(item -> {
					API_REQUEST(TTLockApi.getInstance().changeGateway(this, device.getUuid(), item.getCid()).b(t -> {
						this._item_lockGateway.text(item.getCustCode());
						return true;
					}));
				}).show();
				break;

			case R.id._item_lockBattery:
				// The reading arrives in lockCallback.onGetElectricQuantity; onActivityResult
				// handles the non-OK request code 1 result for this operation.
				TTLockManager.getSession(this).execute((External4TTLock) device.getExternal(), LockOperation.QUERY_ELECTRIC_QUANTITY);
				break;

			case R.id._item_lockTime:
				ATTLLockTime.start(this, device.getUuid());
				break;

			case R.id._item_lockAdminPass:
				// The admin password is fetched from the server first and then handed to
				// ATTLAdminPass.
				API_REQUEST(TTLockApi.getInstance().getAdminPass(this, device.Uuid).b(t -> {
					ATTLAdminPass.start(this, device.Uuid, t);
					return true;
				}));
				break;

			case R.id._tv_delete:
				// Without permission no reset is attempted, and a hint is shown instead.
				if (!DeviceHelper.hasPermission(this.device)) {
					e.e.a.b.e.c_2.a().a(R.string.AM_noPermissionUsageHint);
					break;
				}

				// The reset outcome arrives in lockCallback.onResetLock, which deletes the lock on
				// the server and closes this screen.
				TTLockManager.getSession(this).execute((External4TTLock) device.getExternal(), LockOperation.LOCK_RESET);
				break;

			case R.id._item_lockUnfreeze:
				// Unfreeze shows the server message for any non-zero code.
				API_REQUEST(TTLockApi.getInstance().freeze(this, device.getUuid(), false).b(response -> {
					if (response.Code == 0) {
						setResult(RESULT_OK);
						DialogPool.Toast(this, R.string.AM_ttlockUnfreezeSuccess);
					} else {
						DialogPool.Toast(this, response.Message);
					}
					return true;
				}));
				break;
			case R.id._st_lockFreeze:
				// The click fires after the switch toggles, so isChecked is the requested state.
				// On a non-zero code the switch is flipped back, and a toast appears only for code
				// -4043.
				boolean freeze = _st_lockFreeze.isChecked();
				API_REQUEST(TTLockApi.getInstance().freeze(this, device.getUuid(), freeze).b(response -> {
					if (response.Code == 0) {
						setResult(RESULT_OK);
					} else {
						_st_lockFreeze.setChecked(!freeze);
						if (response.Code == -4043)
							DialogPool.Toast(this, response.Message);
					}
					return true;
				}));
				break;

			case R.id._tv_gatewayUnlock:
				// The state query runs only after confirmation, and the lambda uses the session
				// fetched here.
				LockCommandSession session = TTLockManager.getSession(this);
				DialogPool.Confirm(this, R.string.AM_ttlGatewayUnlockStateQueryConfirm, (dialog, which) ->
						session.execute((External4TTLock) device.getExternal(), LockOperation.QUERY_GATEWAY_UNLOCK_STATE));
				break;

			case R.id._st_gatewayUnlock:
				External4TTLock external = (External4TTLock) device.getExternal();
				// The state after the click selects enable or disable. The lock's answer returns
				// in onOperateRemoteUnlockSwitch, and a non-OK request code 1 result resets the
				// switch in onActivityResult.
				TTLockManager.getSession(this).execute(external,
						_st_gatewayUnlock.isChecked()? LockOperation.GATEWAY_UNLOCK_ENABLE : LockOperation.GATEWAY_UNLOCK_DISABLE);
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.a_ttl_setting);

		// A missing device, or one without external data, closes the screen at once; the handlers
		// cast getExternal() without null checks and depend on this.
		this.device = DATABASE.DeviceDA().queryByUuid(getIntent().getStringExtra("devid"));
		if (this.device == null || this.device.getExternal() == null) {
			finish(); return;
		}

		actionBarHelper.title(this.device.getTitle());
		showLockInfo();

		// Paired with removeCallback in onDestroy, so the session stops calling into this activity
		// once it is destroyed.
		TTLockManager.getSession(this).addCallback(lockCallback);

		// Tapping the right icon of the associated-meter row offers dissociation; when the row
		// text is empty, the tap does nothing.
		_item_associatedMeter._iv_right().setOnClickListener(view -> {
			String pcode = _item_associatedMeter.text();
			if (TextUtils.isEmpty(pcode))
				return;
			DialogPool.Confirm(this, getString(R.string.AM_ttlDissociatTheAmmeterToastF, pcode), (dialog, which) ->
					API_REQUEST(TTLockApi.getInstance().dissociateMeter(this, this.device.Uuid).b(newDevice -> {
						Toast.makeText(ATTLSetting.this, R.string.AM_ttlMeterDissociated, Toast.LENGTH_SHORT).show();
						_item_associatedMeter.text("");
						setResult(RESULT_OK);
						return true;
					}))
			);
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		TTLockManager.getSession(this).removeCallback(this.lockCallback);
	}

	/**
	 * The caller receives results under request code 4103: RESULT_OK after a change, and 1016
	 * after the lock is deleted.
	 */
	public static void start(Activity activity, String devid) {
		Intent intent = new Intent(activity, ATTLSetting.class);
		intent.putExtra("devid", devid);
		activity.startActivityForResult(intent, 4103);
	}

	/**
	 * Receives the results of lock commands that this screen sends through the TTLockManager
	 * session.
	 */
	private final LockCallback lockCallback = new LockCallback() {
		@Override
		public void onGetElectricQuantity(ExtendedBluetoothDevice extendedBluetoothDevice, int electricQuantity, Error error) {
			super.onGetElectricQuantity(extendedBluetoothDevice, electricQuantity, error);
			// Any error other than SUCCESS makes updateElectricQuantity send -1 instead of the
			// given reading.
			updateElectricQuantity(error == Error.SUCCESS, electricQuantity);
		}

		@Override
		public void onOperateRemoteUnlockSwitch(ExtendedBluetoothDevice extendedBluetoothDevice, int electricQuantity, int lockSystemId, int state, int specialValue, String pwdInfo, Error error) {
			// The switch is set to the lock's reported state before the error check, so it follows
			// that state even when the operation failed.
			ATTLSetting.this._st_gatewayUnlock.setChecked(state == 1); //restore ui state

			// Only a successful result with lockSystemId 2 sends specialValue to the server; any
			// other result changes only the switch.
			if (error == Error.SUCCESS && lockSystemId == 2) {
				API_REQUEST(TTLockApi.getInstance().updateGatewayUnlock(ATTLSetting.this, device.getUuid(), specialValue).b(newDevice -> {
					DialogPool.Toast(ATTLSetting.this, state == 1? R.string.AM_ttlGatewayUnlockEnabled : R.string.AM_ttlGatewayUnlockDisabled);
					// After this, later reads of specialValue, such as the reset in
					// onActivityResult, use the server's copy.
					device = newDevice;
					return true;
				}));
			}
		}

		@Override
		public void onResetLock(ExtendedBluetoothDevice extendedBluetoothDevice, Error error) {
			// After a failed reset, the server record and this screen are left as they are.
			if (error != Error.SUCCESS)
				return;
			API_REQUEST(TTLockApi.getInstance().deleteLock(ATTLSetting.this, device.getUuid(), device.getValue()).b(response -> {
				// Result 1016 tells the caller the lock was deleted, and the screen then closes.
				setResult(1016);
				ATTLSetting.this.finish();
				return false;
			}));
		}
	};
}
