/*
 * Settings page for a single lock, opened with a "devid" extra and closed at once if the registry
 * has no such device. `initTopBar` copies the device's stored values into the rows; `onClick`
 * routes every row tap either to a server call through `API_REQUEST` or to a
 * `LockOperationManager` operation. Lock outcomes come back through `lockCallback`, and most of
 * them finish with a server update. Toggles that fail are flipped back. A request-code-1 result
 * without `RESULT_OK` triggers the same fallbacks as the failure callback. Any change sets
 * `RESULT_OK` so the caller can refresh.
 */
package com.fenletix.lib3rdparty.scienercomp.bizz;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Switch;
import android.widget.Toast;

import app.lock.op.AppPrefs;
import app.lock.op.BleOperationDispatcher;
import app.lock.op.DeviceRegistry;
import app.lock.op.LayoutIds;
import app.lock.op.LockCallbackAdapter;
import app.lock.op.LockOperation;
import app.lock.op.LockOperationManager;
import app.lock.op.ResourceIds;
import app.lock.op.StringIds;
import app.ui.base.BaseActivity;
import app.lock.remote.ApiHolder;

import com.fenletix.lib3rdparty.scienercomp.model.DeviceIntf;
import com.fenletix.lib3rdparty.scienercomp.widget.TermPickDialog;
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

    /**
     * Replaced by the presenter's `onDeviceUpdated`, and changed in place by the battery query
     * before it is saved back to the registry.
     */
    private DeviceIntf device;

    // ui
    private LinearItem lockNoItem;
    private LinearItem macItem;
    private LinearItem batteryItem;
    private LinearItem gatewayItem;
    private LinearItem nameItem;
    private LinearItem adminPassItem;
    private LinearItem timeItem;
    private View gatewayUnlockLayout;
    private Switch gatewayUnlockSwitch;
    private LinearItem privacyLockItem;
    private Switch unlockNotiSwitch;
    private Switch freezeSwitch;
    private LinearItem unfreezeItem;
    private LinearItem dataResetItem;

    private LinearItem upgradeItem;

    // 电表
    private LinearItem meterItem;

    /**
     * Created in `onCreate` before `initTopBar`, which binds it to the device; `onDestroy`
     * unregisters it.
     */
    private LockUpgradePresenter presenter;

    /**
     * Fills the rows from `device` and binds the presenter. It needs every view and `presenter`
     * assigned first, which is why `onCreate` calls it last.
     */
    @SuppressLint("DefaultLocale")
    private void initTopBar() {
        if (device == null) {
            return;
        }

        // binding
        presenter.bind(device);

        lockNoItem.text(String.valueOf(device.getLockId()));
        macItem.text(device.getLockMac());

        // -1 query failed, others normal battery
        batteryItem.text(device.electricQuantity() == -1 ? "--"
                : String.format("%1$d%%", device.electricQuantity()));
        gatewayItem.text(device.getCCode());
        nameItem.text(device.getTitle());
        unlockNotiSwitch.setChecked(AppPrefs.isUnlockNotifyEnabled());
        // The gateway-unlock row is shown only when the special value reports the switch
        // capability; the switch state comes from the same value.
        gatewayUnlockLayout.setVisibility(DigitUtil.isSupportRemoteUnlockSwitch(device.getSpecialValue()) ? View.VISIBLE : View.GONE);
        gatewayUnlockSwitch.setChecked(DigitUtil.isSupportRemoteUnlock(device.getSpecialValue()));
        // The privacy-lock row is shown only when the lock data reports feature number 30.
        privacyLockItem.setVisibility(FeatureValueUtil.isSupportFeature(device.getLockData(), 30) ? View.VISIBLE : View.GONE);

        List<DeviceIntf.MeterSnapshot> assocMeters = device.getAssociatedMeter();
        // Only the first associated meter's `PCode` is shown. A null or empty list shows empty
        // text, which the unlink icon treats as "no meter".
        meterItem.text(assocMeters == null || assocMeters.isEmpty() ? "" : assocMeters.get(0).PCode);
    }

    // ====================

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.a_ttl_setting);

        // load
        device = DeviceRegistry.getDeviceStore().getDevice(getIntent().getStringExtra("devid"));
        // Stops before any `findViewById`, so none of the view fields are set when the device is
        // missing.
        if (device == null) {
            finish();
            return;
        }

        // init ui
        lockNoItem = findViewById(ResourceIds._item_lockNo);
        macItem = findViewById(ResourceIds._item_lockMac);
        batteryItem = findViewById(ResourceIds._item_lockBattery);
        LinearItem validItem = findViewById(ResourceIds._item_lockValidityPeriod);
        gatewayItem = findViewById(ResourceIds._item_lockGateway);
        nameItem = findViewById(ResourceIds._item_lockName);
        LinearItem groupItem = findViewById(ResourceIds._item_lockGroup);
        adminPassItem = findViewById(ResourceIds._item_lockAdminPass);
        timeItem = findViewById(ResourceIds._item_lockTime);
        LinearItem diagItem = findViewById(ResourceIds._item_lockDiagnosis);
        LinearItem updateItem = findViewById(ResourceIds._item_lockUpdate);
        gatewayUnlockLayout = findViewById(ResourceIds._l_gatewayUnlock);
        gatewayUnlockSwitch = findViewById(ResourceIds._st_gatewayUnlock);
        privacyLockItem = findViewById(ResourceIds._item_privacyLock);
        unlockNotiSwitch = findViewById(ResourceIds._st_lockUnlockNoti);
        unfreezeItem = findViewById(ResourceIds._item_lockUnfreeze);
        freezeSwitch = findViewById(ResourceIds._st_lockFreeze);
        meterItem = findViewById(ResourceIds._item_associatedMeter);
        upgradeItem = findViewById(ResourceIds._item_upgrade);
        dataResetItem = findViewById(ResourceIds._item_lockLockDataReset);

        // Keeps the newer device object the presenter reports and marks the page as changed.
        presenter = new LockUpgradePresenter(this) {
            @Override
            public void onDeviceUpdated(DeviceIntf d) {
                device = d;
                setResult(Activity.RESULT_OK);
            }
        };

        // init
        unlockNotiSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Stored only in local preferences; no lock or server call is made.
            AppPrefs.setUnlockNotifyEnabled(isChecked);
        });

        // bind event
        nameItem.setOnClickListener(this);
        timeItem.setOnClickListener(this);
        adminPassItem.setOnClickListener(this);
        freezeSwitch.setOnClickListener(this);
        findViewById(ResourceIds._tv_delete).setOnClickListener(this);
        gatewayUnlockSwitch.setOnClickListener(this);
        privacyLockItem.setOnClickListener(this);
        findViewById(ResourceIds._tv_gatewayUnlock).setOnClickListener(this);
        gatewayItem.setOnClickListener(this);
        unfreezeItem.setOnClickListener(this);
        batteryItem.setOnClickListener(this);
        meterItem.setOnClickListener(this);
        upgradeItem.setOnClickListener(this);
        dataResetItem.setOnClickListener(this);

        // topBar
        topBar.title(device.getTitle());
        // Must run after `presenter` is created, because it calls `presenter.bind`.
        initTopBar();

        // bluetooth
        LockOperationManager.getInstance(this).withCallback(lockCallback);

        // 解除关联电表
        meterItem._iv_right().setOnClickListener(v -> {
            // The shown text doubles as the meter code, so an empty row means there is nothing to
            // unlink.
            String pcode = meterItem.text();
            if (TextUtils.isEmpty(pcode)) {
                return;
            }

            // On the server response the row is cleared and `RESULT_OK` set; the response body is
            // not inspected.
            DialogPool.Confirm(this,
                    getString(StringIds.SC_ttlDissociatTheAmmeterToastF, pcode),
                    (dia, _i) -> API_REQUEST(ApiHolder.getApi().deleteAssociatedMeter(this, device.getUuid())
                            .b(dev -> {
                                Toast.makeText(this,
                                        StringIds.SC_ttlMeterDissociated,
                                        Toast.LENGTH_SHORT).show();
                                meterItem.text("");
                                setResult(Activity.RESULT_OK);
                                return true;
                            })));
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        LockOperationManager.getInstance(this).setCallback(lockCallback);

        // Guards the case where `onCreate` finished early and never created the presenter.
        if (presenter != null) {
            presenter.unregisterListener();
        }
    }

    // ====================

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 锁。电表
        if (requestCode == 1 &&
                resultCode != Activity.RESULT_OK) {
            // Request code 1 without `RESULT_OK` takes the fallback for the last lock operation.
            // For a gateway toggle, the switch is reset from the stored special value. For a
            // battery query, the server is asked instead.
            LockOperation op = LockOperationManager.getInstance(this).getLastResult();
            if (op == LockOperation.GATEWAY_UNLOCK_ENABLE
                    || op == LockOperation.GATEWAY_UNLOCK_DISABLE) {
                gatewayUnlockSwitch.setChecked(DigitUtil.isSupportRemoteUnlock(device.getSpecialValue()));
            } else if (op == LockOperation.QUERY_ELECTRIC_QUANTITY) {
                Log4Android.w(this, "sync battery by api(by Gateway)");
                queryBattery(false, 0);
            }
        } else if (requestCode == 16 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // Request 16 is the meter search started from the meter row; it returns the
                // meter's id, name and code.
                String devId = data.getStringExtra("devid");
                String name = data.getStringExtra("deviceName");
                String pcode = data.getStringExtra("pcode");
                // Without a device id nothing can be associated, so the result is ignored.
                if (TextUtils.isEmpty(devId)) {
                    return;
                }

                DialogPool.Confirm(this,
                        getString(StringIds.SC_ttlAssociatTheAmmeterToastF, pcode, name),
                        (dia, _i) -> API_REQUEST(ApiHolder.getApi().associateMeter(this, device.getUuid(), devId)
                                .b(dev -> {
                                    meterItem.text(pcode);
                                    setResult(Activity.RESULT_OK);
                                    return true;
                                })));
            }
        }
    }

    @Override
    public void onClick(View v) {
        int _id = v.getId();

        if (_id == ResourceIds._item_lockName) {
            // `autoDismiss(false)` keeps the input open until the server answers; only a
            // successful response dismisses it and updates the row and title.
            DInput.builder(this)
                    .bt(getString(StringIds.AM_modify_nickname))
                    .fillAfterInput(false)
                    .anchor(nameItem._tv_right())
                    .hint(StringIds.SC_ttlockNameInputHint)
                    .text(nameItem.text())
                    .autoDismiss(false)
                    .callback((text, dia) -> {
                        API_REQUEST(ApiHolder.getApi().findDeviceByAlias(this, device.getUuid(), text)
                                .b(dev -> {
                                    nameItem.text(text);
                                    topBar.title(text);
                                    setResult(Activity.RESULT_OK);
                                    dia.dismiss();
                                    return true;
                                }));
                    })
                    .build().show();
        } else if (_id == ResourceIds._item_lockTime) {
            ATTLLockTime.start(this, device.getUuid());
        } else if (_id == ResourceIds._tv_delete) {
            // Only a device matched by the owner matcher may be deleted; other users get a toast.
            if (!DeviceRegistry.getOwnerMatcher().matchesDevice(device)) {
                // 普通用户
                Toast.makeText(this,
                        StringIds.AM_noPermissionUsageHint,
                        Toast.LENGTH_SHORT).show();
                return;
            }

            DialogPool.Confirm(this,
                    StringIds.SC_ttlockDeleteConfirm,
                    (dia, i) -> {
                        // The lock reset happens first; `onResetLockSuccess` then deletes the
                        // server record and closes the page.
                        LockOperationManager.getInstance(this).execute(device, LockOperation.LOCK_RESET);
                    });
        } else if (_id == ResourceIds._item_lockAdminPass) {
            // Fetches the admin password before opening its page with the response.
            API_REQUEST(ApiHolder.getApi().getAdminKeyPassword(this, device.getUuid())
                    .b(alias -> {
                        ATTLAdminPass.start(this, device.getUuid(), alias);
                        return true;
                    }));
        } else if (_id == ResourceIds._st_lockFreeze) {
            // The click has already toggled the switch, so `isChecked` is the requested new state.
            // For example, tapping an off switch sends true, and on failure the switch is set back
            // to false.
            boolean isFrozen = freezeSwitch.isChecked();
            API_REQUEST(ApiHolder.getApi().setLockFreeze(this, device.getUuid(), isFrozen)
                    .b(res -> {
                        if (res.Code == 0) {
                            setResult(Activity.RESULT_OK);
                        } else {
                            // 失败时还原开关
                            freezeSwitch.setChecked(!isFrozen);
                            // Only code -4043 shows the server message; other failures just revert
                            // the switch.
                            if (res.Code == -4043) {
                                DialogPool.Toast(this, res.Message);
                            }
                        }
                        return true;
                    }));
        } else if (_id == ResourceIds._st_gatewayUnlock) {
            // The post-click switch state picks enable or disable. The result lands in
            // `onSetRemoteUnlockSwitchSuccess` or `onOperationFailed`.
            LockOperationManager.getInstance(this).execute(device,
                    gatewayUnlockSwitch.isChecked() ? LockOperation.GATEWAY_UNLOCK_ENABLE
                            : LockOperation.GATEWAY_UNLOCK_DISABLE);
        } else if (_id == ResourceIds._item_privacyLock) {
            DMenuBU.obtain(this)
                    .texts(getString(StringIds.SC_ttlockPrivacyLockOn),
                            getString(StringIds.SC_ttlockPrivacyLockOff))
                    .callback((index, text) -> {
                        if (index == 0) {
                            // The tag records which privacy operation was sent, so
                            // `onSetLockConfigSuccess` can choose its message.
                            privacyLockItem.setTag(LockOperation.PRIVACY_LOCK_ON);
                            LockOperationManager.getInstance(this).execute(device, LockOperation.PRIVACY_LOCK_ON);
                        } else {
                            privacyLockItem.setTag(LockOperation.PRIVACY_LOCK_OFF);
                            LockOperationManager.getInstance(this).execute(device, LockOperation.PRIVACY_LOCK_OFF);
                        }
                    }).show();
        } else if (_id == ResourceIds._tv_gatewayUnlock) {
            BleOperationDispatcher dispatcher = LockOperationManager.getInstance(this);
            DialogPool.Confirm(this,
                    StringIds.SC_ttlGatewayUnlockStateQueryConfirm, (dia, i) -> {
                        // The queried state arrives in `onGetRemoteUnlockSwitchStateSuccess`,
                        // which sets the switch directly.
                        dispatcher.execute(device, LockOperation.QUERY_GATEWAY_UNLOCK_STATE);
                    });
        } else if (_id == ResourceIds._item_lockGateway) {
            TermPickDialog.create(this)
                    .cancelable(true)
                    .title(StringIds.SC_ttlGatewaySwitch)
                    .hint(StringIds.AM_chooseGateway)
                    .callback(term -> {
                        // Switches the device to the picked gateway and shows that gateway's
                        // customer code; the response is not checked.
                        API_REQUEST(ApiHolder.getApi().switchGateway(this,
                                device.getUuid(),
                                term.getGatewayId())
                                .b(res -> {
                                    // 设置字段
                                    gatewayItem.text(term.getCustCode());
                                    return true;
                                }));
                    }).show();
        } else if (_id == ResourceIds._item_lockUnfreeze) {
            // Always sends false, unlike the freeze switch, and shows the server message on
            // failure.
            API_REQUEST(ApiHolder.getApi().setLockFreeze(this, device.getUuid(), false)
                    .b(res -> {
                        if (res.Code == 0) {
                            setResult(Activity.RESULT_OK);

                            // Show msg
                            DialogPool.Toast(this,
                                    StringIds.SC_ttlockUnfreezeSuccess);
                        } else {
                            DialogPool.Toast(this, res.Message);
                        }
                        return true;
                    }));
        } else if (_id == ResourceIds._item_lockBattery) {
            // The reading arrives in `onGetBatteryLevelSuccess`; a failure goes to
            // `onOperationFailed`.
            LockOperationManager.getInstance(this).execute(device, LockOperation.QUERY_ELECTRIC_QUANTITY);
        } else if (_id == ResourceIds._item_associatedMeter) {
            // Opens an activity in another package by explicit class name, with a "type" extra of
            // 102; its result returns as request 16.
            Intent i = new Intent();
            i.setClassName("com.cyrato.ammeter",
                    "com.cyrato.ammeter.ui.activity.house.AHouseDeviceSearch");
            i.putExtra("type", 102);
            startActivityForResult(i, 16);
        } else if (_id == ResourceIds._item_upgrade) {
            presenter.checkFirmware();
        } else if (_id == ResourceIds._item_lockLockDataReset) {
            // Success only shows a toast and sets `RESULT_OK`; nothing on this page is refreshed.
            API_REQUEST(ApiHolder.getApi().getLock(this, device.getUuid())
                    .b(res -> {
                        if (res.Code == 0) {
                            setResult(Activity.RESULT_OK);

                            DialogPool.Toast(this,
                                    StringIds.SC_ttlockLockDataRefreshSuccess);
                        } else {
                            DialogPool.Toast(this, res.Message);
                        }
                        return true;
                    }));
        }
    }

    /**
     * Launches for a result with request code 4103 and the "devid" extra read in `onCreate`.
     */
    public static void start(Activity act, String devId) {
        Intent i = new Intent(act, ATTLSetting.class);
        i.putExtra("devid", devId);
        act.startActivityForResult(i, 4103);
    }

    // ==========

    private void queryBattery(boolean sync, int state) {
        // user api
        API_REQUEST(ApiHolder.getApi().getBatteryLevel(this,
                device.getUuid(),
                !sync ? -1 : state)
                .b(bat -> {
                    DialogPool.Toast(this,
                            StringIds.SC_ttlElecQuantityQuerySuccess);
                    setResult(Activity.RESULT_OK);

                    // 更新页面显示
                    device.electricQuantity(bat);
                    // For example, 72 is shown as "72%" and -1 as "--".
                    batteryItem.text(bat == -1 ? "--" : String.format("%1$d%%", bat));

                    // 保存设备
                    DeviceRegistry.getDeviceStore().putDevice(device);
                    return true;
                }));
    }

    // ==========

    /// ====================
    /// 蓝牙回调
    /// ====================

    private final LockCallbackAdapter lockCallback = new LockCallbackAdapter() {
        // Any successful config change is reported with the privacy message chosen by the tag. An
        // untagged item gets the "off" message.
        @Override
        public void onSetLockConfigSuccess(TTLockConfigType configType) {
            if ((LockOperation) privacyLockItem.getTag() == LockOperation.PRIVACY_LOCK_ON) {
                DialogPool.Toast(ATTLSetting.this, StringIds.SC_ttlockPrivacyLockOnSuc);
            } else {
                DialogPool.Toast(ATTLSetting.this, StringIds.SC_ttlockPrivacyLockOffSuc);
            }
        }

        @Override
        public void onResetLockSuccess() {
            // After the lock reset succeeds, the server record is deleted. `RESULT_FIRST_USER`
            // tells the caller the device is gone before the page closes.
            API_REQUEST(ApiHolder.getApi().deleteRecord(ATTLSetting.this, device.getUuid(), device.getValue())
                    .b(res -> {
                        setResult(RESULT_FIRST_USER);
                        finish();
                        return false;
                    }));
        }

        // Uploads the string the callback delivers as lock data. If the server refuses, the switch
        // is flipped back to its state before the tap.
        @Override
        public void onSetRemoteUnlockSwitchSuccess(String devId) {
            // gateway
            API_REQUEST(ApiHolder.getApi().updateLockData(ATTLSetting.this, device.getUuid(), devId)
                    .b(res -> {
                        if (res.Code == 0) {
                            DialogPool.Toast(ATTLSetting.this,
                                    gatewayUnlockSwitch.isChecked() ? StringIds.SC_ttlGatewayUnlockEnabled
                                            : StringIds.SC_ttlGatewayUnlockDisabled);
                            setResult(Activity.RESULT_OK);
                        } else {
                            // 失败时还原开关
                            boolean oldVal = gatewayUnlockSwitch.isChecked();
                            gatewayUnlockSwitch.setChecked(!oldVal);
                        }
                        return true;
                    }));
        }

        @Override
        public void onGetBatteryLevelSuccess(int electricQuantity) {
            // A successful lock read is forwarded with `sync` true so the server stores the actual
            // value.
            queryBattery(true, electricQuantity);
        }

        @Override
        public void onGetRemoteUnlockSwitchStateSuccess(boolean enabled) {
            gatewayUnlockSwitch.setChecked(enabled);
        }

        @Override
        public void onOperationFailed(LockOperation operation, LockError error) {
            if (operation == LockOperation.QUERY_ELECTRIC_QUANTITY) {
                // Falls back to the server's value, sending -1 in place of a reading.
                queryBattery(false, -1);
            } else if (operation == LockOperation.GATEWAY_UNLOCK_ENABLE
                    || operation == LockOperation.GATEWAY_UNLOCK_DISABLE) {
                // 失败时还原开关
                boolean oldVal = gatewayUnlockSwitch.isChecked();
                // Flips the switch back to its state before the tap, because the lock did not
                // apply the change.
                gatewayUnlockSwitch.setChecked(!oldVal);
            }
        }
    };
}
