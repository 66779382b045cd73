/*
 * Shows one lock's state and its management entries, and runs unlocks. The device object is
 * fetched by id through refreshLock on each pull refresh; it stays null until the first answer
 * arrives, and until then refreshDeviceState and onClick return early. An unlock tap goes to
 * LockOperationManager, and its callbacks drive the spinner and the button. A failed unlock, or a
 * non-OK return on request code 1 after an unlock, offers a confirmed remote unlock through the
 * API instead. The radio group picks Bluetooth or gateway mode, kept in a static flag and in
 * AppPrefs, and child screen results are passed on to this screen's caller.
 */
package com.fenletix.lib3rdparty.scienercomp.bizz;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fenletix.lib3rdparty.scienercomp.model.DeviceIntf;
import com.ttlock.bl.sdk.entity.ControlLockResult;
import com.ttlock.bl.sdk.entity.LockError;
import com.ttlock.bl.sdk.util.DigitUtil;

import app.lock.op.AppPrefs;
import app.lock.op.DrawableIds;
import app.lock.op.LayoutIds;
import app.lock.op.LockCallbackAdapter;
import app.lock.op.LockOperation;
import app.lock.op.LockOperationManager;
import app.lock.op.ResourceIds;
import app.lock.op.StringIds;
import app.lock.model.DeviceOnlineState;
import app.perm.DateUtils;
import app.lock.remote.ApiHolder;
import app.lock.remote.ApiResult;
import app.ui.base.BaseRefreshActivity;

import net.request.callback.RequestCallback;

import java.util.List;

import rose.android.jlib.kit.log.Log4Android;
import rose.android.jlib.widget.dialog.DialogPool;

@SuppressLint("CheckResult")
public class ATTLDetail extends BaseRefreshActivity implements View.OnClickListener {
    private TextView fingerprintMgrView;
    private TextView iccardMgrView;
    private TextView powerOffMeterView;
    private TextView lockStateText;

    private ImageView unlockButton;
    private ProgressBar unlockProgress;

    /**
     * Taken from the intent and used for refreshLock and setScanning, so it is usable before
     * device has loaded.
     */
    private String devId;

    private DeviceIntf device;
    private RadioGroup operateModeGroup;

    private void refreshDeviceState() {
        if (null == device)
            return;

        int deviceState = device.getStatus();

        lockStateText.setText(deviceState == DeviceOnlineState.ONLINE.code ? StringIds.AM_online : StringIds.AM_offline);
        // The status code is used directly as the level of the label's start drawable, so that
        // drawable's level ranges must match the status codes.
        lockStateText.getCompoundDrawablesRelative()[0].setLevel(deviceState);

        topBar.title(device.getTitle());

        // The card and fingerprint entries appear only when the lock's special value reports
        // support for them.
        iccardMgrView.setVisibility(DigitUtil.isSupportIC(device.getSpecialValue()) ? View.VISIBLE : View.GONE);

        unlockButton.setEnabled(true);
        unlockButton.setImageResource(DrawableIds.ttl_unlock);

        fingerprintMgrView.setVisibility(DigitUtil.isSupportFingerPrint(device.getSpecialValue()) ? View.VISIBLE : View.GONE);

        List<DeviceIntf.MeterSnapshot> meters = device.getAssociatedMeter();
        boolean isMeterGone = meters == null || meters.isEmpty();
        powerOffMeterView.setVisibility(isMeterGone ? View.GONE : View.VISIBLE);
        // The tag carries the first associated meter's id to onClick. With no meters it is set to
        // null, which onClick treats as nothing to switch.
        powerOffMeterView.setTag(isMeterGone ? null : meters.get(0).DevId);
    }

    @Override
    protected void onCreate(Bundle svdIns) {
        super.onCreate(svdIns);
        devId = getIntent().getStringExtra("devid");
        // Without a device id there is nothing to load, so the screen closes. The return keeps the
        // rest of setup from running on a finishing activity.
        if (TextUtils.isEmpty(devId)) {
            finish();
            return;
        }
        IntentReceiver.instance.handleIntent(getApplicationContext(), getIntent());

        operateModeGroup = findViewById(ResourceIds._rg_operateMode);

        unlockProgress = findViewById(ResourceIds._pb_unlock);
        unlockButton = findViewById(ResourceIds._iv_unlock);

        lockStateText = findViewById(ResourceIds._tv_lockState);
        iccardMgrView = findViewById(ResourceIds._tv_iccardMgr);
        fingerprintMgrView = findViewById(ResourceIds._tv_fingerprintMgr);
        powerOffMeterView = findViewById(ResourceIds._tv_powerOffAssociatedMeter);

        findViewById(ResourceIds._tv_keySend).setOnClickListener(this);
        findViewById(ResourceIds._tv_passcodeAdd).setOnClickListener(this);
        findViewById(ResourceIds._iv_unlock).setOnClickListener(this);
        findViewById(ResourceIds._tv_keyMgr).setOnClickListener(this);
        findViewById(ResourceIds._tv_passcodeMgr).setOnClickListener(this);
        findViewById(ResourceIds._tv_setting).setOnClickListener(this);
        findViewById(ResourceIds._tv_optLog).setOnClickListener(this);
        findViewById(ResourceIds._tv_iccardMgr).setOnClickListener(this);
        findViewById(ResourceIds._tv_fingerprintMgr).setOnClickListener(this);
        findViewById(ResourceIds._tv_powerOffAssociatedMeter).setOnClickListener(this);

        LockOperationManager.getInstance(this).withCallback(lockCallback);

        // The listener is set before the saved mode's button is checked. That check therefore also
        // runs it (when it changes the selection), so retryEnabled follows the stored preference;
        // for example, it becomes true when the Bluetooth button is restored.
        operateModeGroup.setOnCheckedChangeListener((v, id) -> {
            LockOperationManager.retryEnabled = id == ResourceIds._rb_modeBle;
            AppPrefs.bleOperateMode(LockOperationManager.retryEnabled);
        });
        ((RadioButton) operateModeGroup.findViewById(AppPrefs.bleOperateMode()
                ? ResourceIds._rb_modeBle : ResourceIds._rb_modeGateway)).setChecked(true);

        startRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LockOperationManager.getInstance(this).setCallback(lockCallback);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the first resume device is still null, so this only redraws once a refresh has loaded
        // it, such as when returning from a child screen.
        refreshDeviceState();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 1, a non-OK result after an unlock attempt falls back to the gateway
        // confirm dialog.
        if (requestCode == 1) {
            if (resultCode != Activity.RESULT_OK) {
                if (LockOperationManager.getInstance(this).getLastResult() == LockOperation.LOCK_UNLOCK) {
                    Log4Android.w(this, "unlock by api(by Gateway)");
                    confirmGatewayUnlock();
                }
            }
        }

        // This check runs for every request code. OK passes success up and reloads the device,
        // while code 1 passes that code up and closes this screen too.
        if (resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            startRefresh();
        } else if (resultCode == 1) {
            setResult(1);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        if (null == device)
            return;
        String deviceUuid = device.getUuid();

        int vid = v.getId();
        if (vid == ResourceIds._iv_unlock) {
            // The button is disabled and the spinner started only when execute accepts the
            // operation; the callbacks below undo this.
            if (LockOperationManager.getInstance(this).execute(device, LockOperation.LOCK_UNLOCK)) {
                unlockButton.setEnabled(false);
                unlockProgress.setIndeterminate(true);
            }
        } else if (vid == ResourceIds._tv_keyMgr) {
            ATTLKeys.start(this, deviceUuid);
        } else if (vid == ResourceIds._tv_passcodeMgr) {
            ATTLPasses.start(this, deviceUuid);
        } else if (vid == ResourceIds._tv_iccardMgr) {
            ATTLICCards.start(this, deviceUuid);
        } else if (vid == ResourceIds._tv_setting) {
            ATTLSetting.start(this, device.getUuid());
        } else if (vid == ResourceIds._tv_optLog) {
            ATTLOperationLogs.start(this, deviceUuid);
        } else if (vid == ResourceIds._tv_keySend) {
            ATTLKeySend.start(this, deviceUuid);
        } else if (vid == ResourceIds._tv_passcodeAdd) {
            ATTLPassAdd.start(this, deviceUuid);
        } else if (vid == ResourceIds._tv_fingerprintMgr) {
            ATTLFingerprints.start(this, deviceUuid);
        } else if (vid == ResourceIds._tv_powerOffAssociatedMeter) {
            // This local devId is the meter's id from the tag, not the lock id held in the field
            // of the same name.
            String devId = (String) powerOffMeterView.getTag();
            if (TextUtils.isEmpty(devId))
                return;

            API_REQUEST(ApiHolder.getApi().switchDevice(this, devId, "", false)
                    .b((RequestCallback<ApiResult<Object>>) r -> {
                        DialogPool.Toast(this, StringIds.AM_deviceElecPowerOffOptSuccess);
                        return true;
                    }));
        }

    }

    private final LockCallbackAdapter lockCallback = new LockCallbackAdapter() {
        @Override
        public void onOperationSuccess(LockOperation operation) {
            if (operation == LockOperation.LOCK_UNLOCK) {
                unlockProgress.setIndeterminate(true);
                unlockButton.setEnabled(false);
            }
        }

        @Override
        public void onControlLockSuccess(ControlLockResult result) {
            unlockProgress.setIndeterminate(false);
            unlockButton.setEnabled(true);
            onUnlockSuccess();
            // setScanning is keyed by the lock's id. It is told true after a confirmed unlock and
            // false after a failed one.
            ApiHolder.getApi().setScanning(devId, true);
        }

        @Override
        public void onOperationFailed(LockOperation operation, LockError error) {
            if (operation == LockOperation.LOCK_UNLOCK) {
                unlockProgress.setIndeterminate(false);
                unlockButton.setEnabled(true);
                ApiHolder.getApi().setScanning(devId, false);
                // The controls are reset before the dialog opens, so the button is usable whatever
                // the user picks there.
                confirmGatewayUnlock();
            }
        }
    };

    private void confirmGatewayUnlock() {
        Object[] ss = {StringIds.SC_ttlDangerousOperation, StringIds.SC_ttlGatewayUnlockHint, StringIds.SC_ttlDoUnlockAnyway};
        // The remote unlock runs only from the dialog's confirm callback.
        DialogPool.Confirm(this, ss, (di, v) -> {
            API_REQUEST(ApiHolder.getApi().remoteUnlock(this, device.getUuid())
                    .b((RequestCallback<ApiResult<Object>>) r -> {
                        // Code 0 is success and -2012 gets the no-gateway message. Any other code
                        // shows the server's message, or a generic unlock failure when that
                        // message is empty.
                        if (r.Code == 0)
                            onUnlockSuccess();
                        else if (r.Code == -2012)
                            DialogPool.Toast(this, StringIds.SC_ttlNoGateway);
                        else
                            DialogPool.Toast(this, TextUtils.isEmpty(r.Message) ? getString(StringIds.SC_ttlUnlockFialed) : r.Message);
                        return false;
                    }));
        });
    }

    private void onUnlockSuccess() {
        // The system notification depends on the AppPrefs switch; the toast and the animation
        // follow in every case.
        if (AppPrefs.isUnlockNotifyEnabled())
            DateUtils.notifyUnlock(this);
        DialogPool.Toast(this, StringIds.SC_ttlUnlockSuccess);
        // The next line casts this drawable to AnimationDrawable, so ttl_unlock must be an
        // animation resource or a ClassCastException is thrown.
        unlockButton.setImageResource(DrawableIds.ttl_unlock);
        ((AnimationDrawable) unlockButton.getDrawable()).start();
    }

    @Override
    protected int getLayoutResId() {
        return LayoutIds.l_ttl_detail;
    }

    @Override
    protected void onPullRefresh() {
        // finishRefresh is registered alongside the success callback. The success callback
        // replaces device and redraws every view from it.
        API_REQUEST(ApiHolder.getApi().refreshLock(devId)
            .b(() -> finishRefresh())
            .b((RequestCallback<DeviceIntf>) _device -> {
                device = _device;
                refreshDeviceState();
                return true;
            }));
    }

    public static void start(Activity a, String devid, int mode) {
        Intent intent = new Intent(a, ATTLDetail.class);
        intent.putExtra("devid", devid);
        // The mode argument is used as the request code, so the caller chooses how to recognise
        // this screen's result.
        a.startActivityForResult(intent, mode);
    }

}
