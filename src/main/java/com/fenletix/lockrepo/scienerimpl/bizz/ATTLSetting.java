/*
 * Shows and edits the settings of one lock, found in the client-side DeviceStore by the id passed
 * to start. Each row click first passes a numeric permission check, then either sends a server
 * request through API_REQUEST, whose mapped handler updates the row, or runs an operation on the
 * lock through the shared LockController, whose outcome comes back to lockListener. Successful
 * edits call setResult(RESULT_OK) so the caller can reload. Deleting the key after a lock reset
 * finishes with RESULT_FIRST_USER instead. lockListener is added at the end of onCreate and
 * removed in onDestroy.
 */
package com.fenletix.lockrepo.scienerimpl.bizz;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.Toast;

import device.LockApiFactory;
import app.ui.base.BaseActivity;
import app.format.DeviceStore;
import app.format.Layout;
import app.format.ResourceIds;
import app.format.StringIds;
import app.dialog.TermSelectDialog;
import app.device.ui.FirmwareUpgrader;
import app.lock.LockController;
import app.lock.DeviceEvent;
import app.lock.DeviceListener;
import app.lock.LockOperator;
import app.lock.LockPreferences;
import app.api.ApiResponse;
import common.PermissionChecker;

import com.fenletix.lib3rdparty.scienercomp.model.DeviceIntf;
import com.fenletix.lib3rdparty.scienercomp.model.TermIntf;
import com.ttlock.bl.sdk.entity.LockError;
import com.ttlock.bl.sdk.entity.TTLockConfigType;
import com.ttlock.bl.sdk.util.DigitUtil;
import com.ttlock.bl.sdk.util.FeatureValueUtil;

import java.util.List;

import rose.android.jlib.kit.log.Log4Android;
import rose.android.jlib.widget.LinearItem;
import rose.android.jlib.widget.dialog.DInput;
import rose.android.jlib.widget.dialog.DMenuBU;
import rose.android.jlib.widget.dialog.DialogPool;

@SuppressLint("CheckResult")
public class ATTLSetting extends BaseActivity implements View.OnClickListener {
    private DeviceIntf device;
    private FirmwareUpgrader deviceHelper;
    private LinearItem lockIdItem, lockMacItem, batteryItem, keyItem, custCodeItem;
    private LinearItem titleItem, passcodeItem;
    private LinearItem adminPassItem, validPeriodItem, cardItem, fingerprintItem;
    private View remoteUnlockContainer;
    private Switch remoteUnlockSwitch;
    private LinearItem lockModeItem;
    private Switch remoteUnlockSwitchEnabled;
    private Switch autoLockSwitch;
    private LinearItem gatewayItem;
    private LinearItem meterItem;
    private LinearItem calibrationItem;
    private LinearItem resetItem;
    /**
     * Receives the outcomes of operations started with LockController.execute from this screen. It
     * reads device, so it only works after onCreate has set that field, which is also when it is
     * registered.
     */
    private final DeviceListener lockListener = new DeviceListener() {
        @Override
        public void onResetLockSuccess() {
            // After the lock itself is reset, the key is also deleted on the server;
            // onDeleteResult then closes the screen.
            API_REQUEST(LockApiFactory.getApi().deleteKey(ATTLSetting.this, device.getUuid(), device.getValue())
                    .map(this::onDeleteResult));
        }

        @Override
        public void onOperationFailed(DeviceEvent operation, LockError error) {
            // A failed battery read still asks the server for a level; with fromSDK false,
            // fetchBattery sends -1 rather than a measured value.
            if (operation == DeviceEvent.READ_BATTERY) {
                fetchBattery(false, -1);
            } else if (operation == DeviceEvent.ENABLE_REMOTE_UNLOCK || operation == DeviceEvent.DISABLE_REMOTE_UNLOCK) {
                // The switch has already changed state when the user clicked it, so a failed
                // enable or disable flips it back to match the lock.
                boolean checked = remoteUnlockSwitch.isChecked();
                remoteUnlockSwitch.setChecked(!checked);
            }
        }

        @Override
        public void onSetRemoteUnlockSwitchSuccess(String passcode) {
            // The passcode returned by the lock is uploaded as lock data; onRemoteUnlockResult
            // then either confirms the new state or reverts the switch.
            API_REQUEST(LockApiFactory.getApi().updateLockData(ATTLSetting.this, device.getUuid(), passcode)
                    .map(this::onRemoteUnlockResult));
        }

        @Override
        public void onGetBatteryLevelSuccess(int level) {
            fetchBattery(true, level);
        }

        @Override
        public void onSetLockConfigSuccess(TTLockConfigType configType) {
            // The tag is set in onLockModeSelected just before execute, so it tells which mode was
            // saved; with no tag set, the general message is shown.
            if ((DeviceEvent) lockModeItem.getTag() == DeviceEvent.SET_MODE_ONE) {
                DialogPool.Toast(ATTLSetting.this, StringIds.msgConfigSavedOne);
            } else {
                DialogPool.Toast(ATTLSetting.this, StringIds.msgConfigSaved);
            }
        }

        @Override
        public void onGetRemoteUnlockSwitchStateSuccess(boolean enabled) {
            remoteUnlockSwitch.setChecked(enabled);
        }

        private boolean onDeleteResult(ApiResponse apiResponse) throws Throwable {
            // RESULT_FIRST_USER lets the caller tell a removed key apart from the RESULT_OK used
            // by every other edit here.
            setResult(Activity.RESULT_FIRST_USER);
            finish();
            return false;
        }

        private boolean onRemoteUnlockResult(ApiResponse response) throws Throwable {
            // Code 0 is success; any other code reverts the switch, because the lock already
            // changed but the server did not record it.
            if (response.Code == 0) {
                DialogPool.Toast(ATTLSetting.this, remoteUnlockSwitch.isChecked() ? StringIds.msgRemoteUnlockOn : StringIds.msgRemoteUnlockOff);
                setResult(Activity.RESULT_OK);
            } else {
                boolean checked = remoteUnlockSwitch.isChecked();
                remoteUnlockSwitch.setChecked(!checked);
            }
            return true;
        }
    };

    /**
     * The id goes under "devid", the key onCreate reads; results come back to the caller under
     * request code 4103.
     */
    public static void start(Activity activity, String deviceId) {
        Intent intent = new Intent(activity, ATTLSetting.class);
        intent.putExtra("devid", deviceId);
        activity.startActivityForResult(intent, 4103);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A non-OK result for request code 1 undoes the pending LockController operation. The
        // remote unlock switch is reset from the device's special value, and a battery read falls
        // back to the server; fetchBattery(false, 0) still sends -1 because fromSDK is false.
        if (requestCode == 1 && resultCode != Activity.RESULT_OK) {
            DeviceEvent operation = LockController.getInstance(this).getOperation();
            if (operation == DeviceEvent.ENABLE_REMOTE_UNLOCK || operation == DeviceEvent.DISABLE_REMOTE_UNLOCK) {
                remoteUnlockSwitch.setChecked(DigitUtil.isSupportRemoteUnlock(device.getSpecialValue()));
            } else if (operation == DeviceEvent.READ_BATTERY) {
                Log4Android.w(this, "sync battery by api(by Gateway)");
                fetchBattery(false, 0);
            }
        } else if (requestCode == 16 && resultCode == Activity.RESULT_OK && data != null) {
            String devId = data.getStringExtra("devid");
            String deviceName = data.getStringExtra("deviceName");
            String pcode = data.getStringExtra("pcode");
            // Without a device id there is nothing to bind, so no confirmation is shown.
            if (TextUtils.isEmpty(devId)) {
                return;
            }
            DialogPool.Confirm(this, getString(StringIds.msgConfirmBind, pcode, deviceName),
                    (dialog, which) -> bindMeter(devId, pcode, dialog, which));
        }
    }

    /**
     * Links meter devId to this lock on the server; onMeterBound then shows pcode on the meter
     * row.
     */
    private void bindMeter(String devId, String pcode, DialogInterface dialog, int which) {
        API_REQUEST(LockApiFactory.getApi().bindLock(this, device.getUuid(), devId)
                .map(it -> onMeterBound(pcode, it)));
    }

    private boolean onMeterBound(String pcode, DeviceIntf payload) throws Throwable {
        // On success the row shows the bound meter code; this also enables the unbind action in
        // onUnbindMeterClicked.
        meterItem.text(pcode);
        setResult(Activity.RESULT_OK);
        return true;
    }

    @Override
    public void onClick(View v) {
        // Every branch except lock mode, recovery and battery first calls PermissionChecker.check
        // with its own code, and returns silently if the check fails.
        int id = v.getId();
        if (id == ResourceIds.lockName) {
            if (!PermissionChecker.check(this, device, 128)) {
                return;
            }
            // autoDismiss(false) keeps the input open after submit; onNameChanged dismisses it
            // only after the server accepts the name, so a failed rename leaves the text for
            // another try.
            DInput.builder(this)
                    .bt(getString(StringIds.msgInputName))
                    .fillAfterInput(false)
                    .anchor(titleItem._tv_right())
                    .hint(StringIds.msgInputHint)
                    .text(titleItem.text())
                    .autoDismiss(false)
                    .callback(this::changeName)
                    .build()
                    .show();
        } else if (id == ResourceIds.clearLock) {
            if (!PermissionChecker.check(this, device, 66)) {
                return;
            }
            DialogPool.Confirm(this, StringIds.msgConfirmLockClear, this::confirmLockClear);
        } else if (id == ResourceIds.autoLockSwitch) {
            if (!PermissionChecker.check(this, device, 67)) {
                return;
            }
            // On click, isChecked already holds the new state; it is captured so onAutoLockResult
            // can revert to !checked if the server refuses.
            boolean checked = autoLockSwitch.isChecked();
            API_REQUEST(LockApiFactory.getApi().setPassageMode(this, device.getUuid(), checked)
                    .map(it -> onAutoLockResult(checked, it)));
        } else if (id == ResourceIds.lockTime) {
            if (!PermissionChecker.check(this, device, 65)) {
                return;
            }
            ATTLLockTime.start(this, device.getUuid());
        } else if (id == ResourceIds.remoteUnlockSwitch) {
            if (!PermissionChecker.check(this, device, 68)) {
                return;
            }
            // The operation follows the switch's new state: checked sends ENABLE_REMOTE_UNLOCK,
            // unchecked sends DISABLE_REMOTE_UNLOCK; a failure reverts it in onOperationFailed.
            DeviceEvent operation = remoteUnlockSwitch.isChecked() ? DeviceEvent.ENABLE_REMOTE_UNLOCK : DeviceEvent.DISABLE_REMOTE_UNLOCK;
            LockController.getInstance(this).execute(device, operation);
        } else if (id == ResourceIds.lockMode) {
            DMenuBU.obtain(this).texts(getString(StringIds.msgModeOne), getString(StringIds.msgModeTwo))
                    .callback(this::onLockModeSelected).show();
        } else if (id == ResourceIds.recovery) {
            // The operator is fetched now and captured by the confirmation callback, which runs
            // only if the user accepts.
            LockOperator operator = LockController.getInstance(this);
            DialogPool.Confirm(this, StringIds.msgConfirmRecovery, (dialog, which) -> confirmRecovery(operator, dialog, which));
        } else if (id == ResourceIds.gateway) {
            if (!PermissionChecker.check(this, device, 67)) {
                return;
            }
            // The gateway row sends the same setPassageMode call as switching auto lock off,
            // always with false.
            API_REQUEST(LockApiFactory.getApi().setPassageMode(this, device.getUuid(), false)
                    .map(this::onAutoLockDisabled));
        } else if (id == ResourceIds.custCode) {
            if (!PermissionChecker.check(this, device, 129)) {
                return;
            }
            // The customer code row opens a picker of gateways; the chosen term goes to
            // onGatewaySelected.
            TermSelectDialog.create(this)
                    .setShowUnchecked(true).setTitleText(StringIds.msgSelectGateway)
                    .setSubtitleText(StringIds.msgSelectConfirm)
                    .setListener(this::onGatewaySelected).showDialog();
        } else if (id == ResourceIds.battery) {
            // The level arrives in onGetBatteryLevelSuccess, or a failure in onOperationFailed;
            // both end in fetchBattery.
            LockController.getInstance(this).execute(device, DeviceEvent.READ_BATTERY);
        } else if (id == ResourceIds.adminPass) {
            if (!PermissionChecker.check(this, device, 96)) {
                return;
            }
            API_REQUEST(LockApiFactory.getApi().getAdminKeyPassword(this, device.getUuid())
                    .map(this::onPasscodeChanged));
        } else if (id == ResourceIds.meter) {
            if (!PermissionChecker.check(this, device, 130)) {
                return;
            }
            // Opens a search activity in another package by explicit class name, with type 102;
            // the pick returns to onActivityResult under request code 16.
            Intent intent = new Intent();
            intent.setClassName("com.cyrato.ammeter", "com.cyrato.ammeter.ui.activity.house.AHouseDeviceSearch");
            intent.putExtra("type", 102);
            startActivityForResult(intent, 16);
        } else if (id == ResourceIds.calibration) {
            if (!PermissionChecker.check(this, device, 70)) {
                return;
            }
            // The calibration row starts the upgrader created in onCreate, whose setDeviceInfo
            // override stores the updated device.
            deviceHelper.startUpgrade();
        } else if (id == ResourceIds.reset) {
            if (!PermissionChecker.check(this, device, 71)) {
                return;
            }
            API_REQUEST(LockApiFactory.getApi().clearPasscodes(this, device.getUuid())
                    .map(this::onResetResult));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layout.SETTING);
        // An unknown id finishes before any view or deviceHelper is set up; this is why onDestroy
        // checks deviceHelper for null.
        device = DeviceStore.getClientState().findByUuid(getIntent().getStringExtra("devid"));
        if (device == null) {
            finish();
            return;
        }
        lockIdItem = (LinearItem) findViewById(ResourceIds.lockId);
        lockMacItem = (LinearItem) findViewById(ResourceIds.lockMac);
        batteryItem = (LinearItem) findViewById(ResourceIds.battery);
        keyItem = (LinearItem) findViewById(ResourceIds.key);
        custCodeItem = (LinearItem) findViewById(ResourceIds.custCode);
        titleItem = (LinearItem) findViewById(ResourceIds.lockName);
        passcodeItem = (LinearItem) findViewById(ResourceIds.passcode);
        adminPassItem = (LinearItem) findViewById(ResourceIds.adminPass);
        validPeriodItem = (LinearItem) findViewById(ResourceIds.lockTime);
        cardItem = (LinearItem) findViewById(ResourceIds.card);
        fingerprintItem = (LinearItem) findViewById(ResourceIds.fingerprint);
        remoteUnlockContainer = findViewById(ResourceIds.remoteUnlockLayout);
        remoteUnlockSwitch = (Switch) findViewById(ResourceIds.remoteUnlockSwitch);
        lockModeItem = (LinearItem) findViewById(ResourceIds.lockMode);
        remoteUnlockSwitchEnabled = (Switch) findViewById(ResourceIds.unlockNotifySwitch);
        gatewayItem = (LinearItem) findViewById(ResourceIds.gateway);
        autoLockSwitch = (Switch) findViewById(ResourceIds.autoLockSwitch);
        meterItem = (LinearItem) findViewById(ResourceIds.meter);
        calibrationItem = (LinearItem) findViewById(ResourceIds.calibration);
        resetItem = (LinearItem) findViewById(ResourceIds.reset);
        // Whenever the upgrader reports new device info, the screen's device is replaced and the
        // result becomes RESULT_OK; the rows are not redrawn here.
        deviceHelper = new FirmwareUpgrader(this) {
            @Override
            public void setDeviceInfo(DeviceIntf device) {
                ATTLSetting.this.device = device;
                ATTLSetting.this.setResult(Activity.RESULT_OK);
            }
        };
        // The unlock notify switch only stores a local preference and makes no request.
        remoteUnlockSwitchEnabled.setOnCheckedChangeListener((buttonView, isChecked) -> onRemoteSwitchChanged(buttonView, isChecked));
        titleItem.setOnClickListener(this);
        validPeriodItem.setOnClickListener(this);
        adminPassItem.setOnClickListener(this);
        autoLockSwitch.setOnClickListener(this);
        findViewById(ResourceIds.clearLock).setOnClickListener(this);
        remoteUnlockSwitch.setOnClickListener(this);
        lockModeItem.setOnClickListener(this);
        findViewById(ResourceIds.recovery).setOnClickListener(this);
        custCodeItem.setOnClickListener(this);
        gatewayItem.setOnClickListener(this);
        batteryItem.setOnClickListener(this);
        meterItem.setOnClickListener(this);
        calibrationItem.setOnClickListener(this);
        resetItem.setOnClickListener(this);
        topBar.title(device.getTitle());
        refreshView();
        // Added after refreshView so that lock callbacks see rows that already hold the current
        // values.
        LockController.getInstance(this).addListener(lockListener);
        // The icon on the meter row starts the unbind flow; see onUnbindMeterClicked.
        meterItem._iv_right().setOnClickListener(this::onUnbindMeterClicked);
    }

    private void onUnbindMeterClicked(View v) {
        String pcode = meterItem.text();
        // An empty meter code means nothing is bound, so there is nothing to unbind.
        if (TextUtils.isEmpty(pcode)) {
            return;
        }
        // The prompt includes the bound meter code; accepting calls unbindMeter.
        DialogPool.Confirm(this, getString(StringIds.msgConfirmClearPasscode, pcode), (dialog, which) -> unbindMeter(dialog, which));
    }

    @SuppressLint("DefaultLocale")
    private void refreshView() {
        if (device == null) {
            return;
        }
        // The upgrader is bound to the current device before the rows are filled.
        deviceHelper.bind(device);
        lockIdItem.text(String.valueOf(device.getLockId()));
        lockMacItem.text(device.getLockMac());
        // -1 means unknown and shows "--"; otherwise %% prints a literal percent sign, so 85 shows
        // "85%".
        batteryItem.text(device.electricQuantity() == -1 ? "--" : String.format("%1$d%%", device.electricQuantity()));
        custCodeItem.text(device.getCCode());
        titleItem.text(device.getTitle());
        remoteUnlockSwitchEnabled.setChecked(LockPreferences.isUnlockNotifyEnabled());
        // The remote unlock row is shown only when the special value supports the switch; the
        // switch state itself comes from isSupportRemoteUnlock.
        remoteUnlockContainer.setVisibility(DigitUtil.isSupportRemoteUnlockSwitch(device.getSpecialValue()) ? View.VISIBLE : View.GONE);
        remoteUnlockSwitch.setChecked(DigitUtil.isSupportRemoteUnlock(device.getSpecialValue()));
        // The lock mode row appears only when the lock data reports feature value 30.
        lockModeItem.setVisibility(FeatureValueUtil.isSupportFeature(device.getLockData(), 30) ? View.VISIBLE : View.GONE);
        List<DeviceIntf.MeterSnapshot> meters = device.getAssociatedMeter();
        // Only the first associated meter's code is shown; an empty string marks "no meter", which
        // onUnbindMeterClicked relies on.
        meterItem.text((meters == null || meters.isEmpty()) ? "" : meters.get(0).PCode);
    }

    private void fetchBattery(boolean fromSDK, int level) {
        // With fromSDK true the measured level is sent; with false, -1 is sent whatever level
        // holds, so fetchBattery(false, 0) sends -1.
        API_REQUEST(LockApiFactory.getApi().getBatteryLevel(this, device.getUuid(), fromSDK ? level : -1)
                .map(this::onBatteryFetched));
    }

    /**
     * The level returned by the server is stored on the device, shown on the row, and the device
     * is registered again with the client store.
     */
    private boolean onBatteryFetched(Integer integer) throws Throwable {
        DialogPool.Toast(this, StringIds.msgBatteryUpdated);
        setResult(Activity.RESULT_OK);
        device.electricQuantity(integer);
        batteryItem.text(integer == -1 ? "--" : String.format("%1$d%%", integer));
        DeviceStore.getClientState().register(device);
        return true;
    }

    /**
     * Result of the reset row; a nonzero code shows the server's message instead of the done
     * message.
     */
    private boolean onResetResult(ApiResponse payload) throws Throwable {
        if (payload.Code == 0) {
            setResult(Activity.RESULT_OK);
            DialogPool.Toast(this, StringIds.msgResetDone);
        } else {
            DialogPool.Toast(this, payload.Message);
        }
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // LockController is obtained through getInstance, so the listener is removed here to stop
        // further callbacks into this finished screen.
        LockController.getInstance(this).removeListener(lockListener);
        if (deviceHelper != null) {
            deviceHelper.unregisterCallback();
        }
    }

    private void unbindMeter(DialogInterface dialog, int which) {
        API_REQUEST(LockApiFactory.getApi().deleteAssociatedMeter(this, device.getUuid())
                .map(this::onMeterUnbound));
    }

    /**
     * Clearing the row restores the empty-code state, so the unbind icon does nothing until a
     * meter is bound again.
     */
    private boolean onMeterUnbound(DeviceIntf payload) throws Throwable {
        Toast.makeText(this, StringIds.msgPasscodeCleared, Toast.LENGTH_SHORT).show();
        meterItem.text("");
        setResult(Activity.RESULT_OK);
        return true;
    }

    /**
     * The dialog is passed along so it is closed only on success, in onNameChanged.
     */
    private void changeName(String name, DInput dialog) {
        API_REQUEST(LockApiFactory.getApi().renameLock(this, device.getUuid(), name)
                .map(it -> onNameChanged(name, dialog, it)));
    }

    /**
     * Both the row and the top bar show the new name, and the caller is told to reload.
     */
    private boolean onNameChanged(String name, DInput dialog, DeviceIntf payload) throws Throwable {
        titleItem.text(name);
        topBar.title(name);
        setResult(Activity.RESULT_OK);
        dialog.dismiss();
        return true;
    }

    /**
     * Static, because it only writes the preference and touches no screen state.
     */
    private static void onRemoteSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        LockPreferences.setUnlockNotifyEnabled(isChecked);
    }

    private void confirmLockClear(DialogInterface dialog, int which) {
        LockController.getInstance(ATTLSetting.this).execute(device, DeviceEvent.CLEAR_LOCK);
    }

    /**
     * On failure the switch goes back to !checked: a click that turned it on with Code -4043 turns
     * it off again and shows the server's message. Any other nonzero code reverts it silently.
     */
    private boolean onAutoLockResult(boolean checked, ApiResponse response) throws Throwable {
        if (response.Code == 0) {
            setResult(Activity.RESULT_OK);
        } else {
            autoLockSwitch.setChecked(!checked);
            if (response.Code == -4043) {
                DialogPool.Toast(this, response.Message);
            }
        }
        return true;
    }

    /**
     * Index 0 picks mode one and any other index picks mode two. The tag is set before execute so
     * onSetLockConfigSuccess can tell which mode was saved.
     */
    private void onLockModeSelected(int index, String value) {
        if (index == 0) {
            lockModeItem.setTag(DeviceEvent.SET_MODE_ONE);
            LockController.getInstance(this).execute(device, DeviceEvent.SET_MODE_ONE);
        } else {
            lockModeItem.setTag(DeviceEvent.SET_MODE_TWO);
            LockController.getInstance(this).execute(device, DeviceEvent.SET_MODE_TWO);
        }
    }

    private void confirmRecovery(LockOperator operator, DialogInterface dialog, int which) {
        operator.execute(device, DeviceEvent.RECOVER_LOCK);
    }

    /**
     * Result of the gateway row; on success it reports that auto lock is off, otherwise it shows
     * the server's message.
     */
    private boolean onAutoLockDisabled(ApiResponse payload) throws Throwable {
        if (payload.Code == 0) {
            setResult(Activity.RESULT_OK);
            DialogPool.Toast(this, StringIds.msgAutoLockOff);
        } else {
            DialogPool.Toast(this, payload.Message);
        }
        return true;
    }

    private void onGatewaySelected(TermIntf term) {
        // The server switches the lock to the chosen term's gateway id.
        API_REQUEST(LockApiFactory.getApi().switchGateway(this, device.getUuid(), term.getGatewayId())
                .map(it -> onCustCodeResult(term, it)));
    }

    /**
     * The row takes the chosen term's customer code; the response code is not read.
     */
    private boolean onCustCodeResult(TermIntf term, ApiResponse payload) throws Throwable {
        custCodeItem.text(term.getCustCode());
        return true;
    }

    private boolean onPasscodeChanged(String passcode) throws Throwable {
        // The string from getAdminKeyPassword is passed to the admin passcode screen as its
        // passcode.
        ATTLAdminPass.start(this, device.getUuid(), passcode);
        return true;
    }
}
