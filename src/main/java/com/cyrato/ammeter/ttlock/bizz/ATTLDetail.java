/*
 * Shows one TTLock device and its actions. onCreate takes the Device from the intent, finishing if
 * it or its external lock data is missing, then registers a TTLockManager listener and wires the
 * Bluetooth/gateway radio group to a shared static flag and a preference. onResume and loadData
 * redraw the screen through refreshUi; loadData first replaces device with the server's copy.
 * Unlocking goes to the manager. A lock error, or a failed activity result with request code 1
 * during an unlock, leads to a confirmed gateway unlock through the API, and both paths end in
 * onUnlockSuccess.
 */
package com.cyrato.ammeter.ttlock.bizz;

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

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.base.ABaseRefresh;
import com.cyrato.ammeter.db2.DATABASE;
import com.cyrato.ammeter.db2.entity.Device;
import com.cyrato.ammeter.db2.entity.intf.External4TTLock;
import com.cyrato.ammeter.g.ApiResponse;
import com.cyrato.ammeter.g.TTLockApi;
import com.cyrato.ammeter.h.PrefHelper;
import com.cyrato.ammeter.i.DeviceStatus;
import com.cyrato.ammeter.l.LockOperation;
import com.cyrato.ammeter.l.TTLockManager;
import com.cyrato.ammeter.l.TimeUtil;
import com.ttlock.bl.sdk.scanner.ExtendedBluetoothDevice;
import com.ttlock.bl.sdk.util.DigitUtil;

import f.a.r.h_2;

import rose.android.jlib.kit.log.Log4Android;
import rose.android.jlib.widget.dialog.DialogPool;

@SuppressLint("CheckResult")
public class ATTLDetail extends ABaseRefresh {

    RadioGroup _rg_operateMode;
    ProgressBar _pb_unlock;
    ImageView _iv_unlock;
    TextView _tv_lockState;
    TextView _tv_iccardMgr;
    TextView _tv_fingerprintMgr;
    TextView _tv_powerOffAssociatedMeter;

    private Device device;

    /**
     * Only the unlock operation drives the progress bar and the button; other operations reported
     * to this listener are ignored here.
     */
    private final LockCallback lockListener = new LockCallback() {
        @Override
        public void onOperationStart(LockOperation lockOperation) {
            if (lockOperation == LockOperation.LOCK_UNLOCK) {
                _pb_unlock.setIndeterminate(true);
                _iv_unlock.setEnabled(false);
            }
        }

        @Override
        public void onUnlock(ExtendedBluetoothDevice device, int powerLevel, int slotNumber, long timestamp, com.ttlock.bl.sdk.entity.Error errorCode) {
            _pb_unlock.setIndeterminate(false);
            _iv_unlock.setEnabled(true);
            if (errorCode == com.ttlock.bl.sdk.entity.Error.SUCCESS) {
                onUnlockSuccess();
            } else {
                // Any error from the lock, not just an unreachable lock, offers the gateway
                // unlock.
                unlockByGateway();
            }
        }
    };

    public void onClick(View v) {
        // Read for every click, so it relies on onCreate having set device.
        final String devId = device.getUuid();
        switch (v.getId()) {
            case R.id._iv_unlock:
                External4TTLock lock = (External4TTLock) device.getExternal();
                // The button is disabled and the bar spun only when operate returns true; on false
                // the UI stays as it is.
                if (TTLockManager.getInstance(this).operate(lock, LockOperation.LOCK_UNLOCK)) {
                    _iv_unlock.setEnabled(false);
                    _pb_unlock.setIndeterminate(true);
                }
                break;
            case R.id._tv_powerOffAssociatedMeter:
                // The tag is the first associated meter's DevId set by refreshUi, or null when
                // there is none, in which case the click does nothing.
                String meterDevId = (String) _tv_powerOffAssociatedMeter.getTag();
                if (TextUtils.isEmpty(meterDevId)) return;
                API_REQUEST(TTLockApi.getInstance().switchMeterPower(this, meterDevId, "", false).b((h_2<ApiResponse<Object>>) apiRespFatHundun -> {
                    DialogPool.Toast(this, R.string.AM_deviceElecPowerOffOptSuccess);
                    return true;
                }));
                break;
            case R.id._tv_passcodeMgr:
                ATTLPasses.launch(this, devId);
                break;
            case R.id._tv_fingerprintMgr:
                ATTLFingerprints.start(this, devId);
                break;
            case R.id._tv_keyMgr:
                ATTLKeys.start(this, devId);
                break;
            case R.id._tv_iccardMgr:
                ATTLICCards.start(this, devId);
                break;
            case R.id._tv_setting:
                ATTLSetting.start(this, device.getUuid());
                break;
            case R.id._tv_keySend:
                ATTLKeySend.start(this, devId);
                break;
            case R.id._tv_optLog:
                ATTLOperationLogs.launch(this, devId);
                break;
            case R.id._tv_passcodeAdd:
                ATTLPassAdd.launch(this, devId);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        device = (Device) getIntent().getSerializableExtra("device");
        if (!(device != null && device.getExternal() != null)) {
            finish();
            return;
        }

        TTLockManager.getInstance(this).addListener(lockListener);

        // Each mode change writes both TTLockManager.bleMode, which is static and so shared with
        // other screens, and the stored preference.
        _rg_operateMode.setOnCheckedChangeListener((group, checkedId) -> {
            TTLockManager.bleMode = checkedId == R.id._rb_modeBle;
            PrefHelper.bleMode(TTLockManager.bleMode);
        });
        // Checked after the listener is attached, so if this changes the checked button, the
        // listener copies the stored mode into TTLockManager.bleMode.
        RadioButton _rb_mode = _rg_operateMode.findViewById(PrefHelper.bleMode() ? R.id._rb_modeBle : R.id._rb_modeGateway);
        _rb_mode.setChecked(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TTLockManager.getInstance(this).removeListener(lockListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshUi();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.l_ttl_detail;
    }

    public static void start2(Activity context, Device device) {
        Intent intent = new Intent(context, ATTLDetail.class);
        intent.putExtra("device", device);
        context.startActivityForResult(intent, 202);
    }

    /**
     * Redraws everything from the current device. The status value doubles as the level of the
     * state text's start drawable, so that drawable must exist; for example, a status equal to
     * DeviceStatus.ONLINE.value picks the online text and that same level. The IC card and
     * fingerprint entries show only when the lock's specialValue reports support. The power-off
     * entry shows only when AssociatedMeter has at least one entry.
     */
    private void refreshUi() {
        int status = device.getStatus();
        _tv_lockState.setText(status == DeviceStatus.ONLINE.value ? R.string.AM_online : R.string.AM_offline);
        _tv_lockState.getCompoundDrawablesRelative()[0].setLevel(status);

        ActionBarHelper.title(device.getTitle());

        External4TTLock lock = (External4TTLock) device.getExternal();
        _tv_iccardMgr.setVisibility(DigitUtil.isSupportIC(lock.specialValue) ? View.VISIBLE : View.GONE);
        // Re-enables the button and resets its image, undoing the disabled state left by a pending
        // unlock.
        _iv_unlock.setEnabled(true);
        _iv_unlock.setImageResource(R.drawable.ttl_unlock);

        _tv_fingerprintMgr.setVisibility(DigitUtil.isSupportFingerPrint(lock.specialValue) ? View.VISIBLE : View.GONE);

        boolean isEmpty = device.AssociatedMeter == null || device.AssociatedMeter.isEmpty();
        _tv_powerOffAssociatedMeter.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        _tv_powerOffAssociatedMeter.setTag(isEmpty ? null : device.AssociatedMeter.get(0).DevId);
    }

    private void unlockByGateway() {
        DialogPool.Confirm(
                this,
                new Object[]{
                        R.string.AM_ttlDangerousOperation,
                        R.string.AM_ttlGatewayUnlockHint,
                        R.string.AM_ttlDoUnlockAnyway},
                (dlgfrg, which) -> API_REQUEST(TTLockApi.getInstance().gatewayUnlock(this, device.getUuid())
                        .b((h_2<ApiResponse<Object>>) resp -> {
                            // Code 0 counts as unlocked and -2012 shows the no-gateway message.
                            // Any other code shows the server's message or, if that is empty, a
                            // generic failure text.
                            switch (resp.Code) {
                                case 0: onUnlockSuccess(); break;
                                case -2012: DialogPool.Toast(this, R.string.AM_ttlNoGateway); break;
                                default: DialogPool.Toast(this, TextUtils.isEmpty(resp.Message) ? getString(R.string.AM_ttlUnlockFialed) : resp.Message);
                            }
                            return false;
                        })));
    }

    /**
     * Shared end of both unlock paths: runs TimeUtil.afterUnlock only when that preference is on,
     * then plays the unlock animation. The cast needs R.drawable.ttl_unlock to load as an
     * AnimationDrawable, or it throws ClassCastException.
     */
    private void onUnlockSuccess() {
        if (PrefHelper.afterUnlockEnabled())
            TimeUtil.afterUnlock(this);
        DialogPool.Toast(this, R.string.AM_ttlUnlockSuccess);
        _iv_unlock.setImageResource(R.drawable.ttl_unlock);
        AnimationDrawable animationDrawable = (AnimationDrawable) _iv_unlock.getDrawable();
        animationDrawable.start();
    }

    @Override
    protected void loadData() {
        API_REQUEST(
                TTLockApi.getInstance().deviceDetail(device.getUuid())
                        .b(() -> finishRefresh())
                        .b((h_2<Device>) device -> {
                            // The lambda parameter shadows the field, so this.device is needed to
                            // replace the screen's device with the returned one before redrawing.
                            this.device = device;
                            refreshUi();
                            return true;
                        }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 leads to the gateway fallback, and only while unlock is still the
        // manager's current operation.
        if (requestCode == 1 && resultCode != RESULT_OK && TTLockManager.getInstance(this).currentOperation() == LockOperation.LOCK_UNLOCK) {
            Log4Android.w(this, "unlock by api(by Gateway)");
            unlockByGateway();
        }
        // Checked for every request code. RESULT_OK is passed up to the opener and the device is
        // reloaded from the local database before redrawing, while result 1016 is passed up and
        // also closes this screen.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            device = DATABASE.DeviceDA().queryByUuid(device.getUuid());
            refreshUi();
        } else if (resultCode == 1016) {
            setResult(1016);
            finish();
        }
    }
}
