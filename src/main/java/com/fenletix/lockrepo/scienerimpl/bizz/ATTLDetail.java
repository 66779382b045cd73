/*
 * Lock detail screen: loads the lock named by the "devid" extra, shows its online state and which
 * features it supports, and opens other lock screens from its entries behind permission checks.
 * Unlocking runs through the shared LockController, whose listener drives the progress bar and
 * button and then calls refreshLockState. A failed unlock, or a non-OK result for request 1 while
 * an unlock is pending, offers a remote unlock through the API after a confirm dialog. The device
 * field stays null until loadData's response sets it, so clicks and refreshView do nothing before
 * that.
 */
package com.fenletix.lockrepo.scienerimpl.bizz;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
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

import app.ui.base.BaseRefreshActivity;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import io.reactivex.rxjava3.core.Observable;

import com.fenletix.lib3rdparty.scienercomp.model.DeviceIntf;
import com.ttlock.bl.sdk.entity.ControlLockResult;
import com.ttlock.bl.sdk.entity.LockError;
import com.ttlock.bl.sdk.util.DigitUtil;

import app.api.ApiResponse;

import ammeter.enums.DeviceState;
import common.PermissionChecker;

import app.lock.DeviceEvent;
import app.lock.DeviceListener;
import app.lock.LockController;
import app.lock.LockPreferences;
import app.lock.TimeUtil;

import device.LockApiFactory;

import app.format.DrawableIds;
import app.format.Layout;
import app.format.ResourceIds;
import app.format.StringIds;
import app.format.TokenDispatcher;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rose.android.jlib.kit.log.Log4Android;
import rose.android.jlib.widget.dialog.DialogPool;

@SuppressLint("CheckResult")
public class ATTLDetail extends BaseRefreshActivity implements View.OnClickListener {

    private RadioGroup modeGroup;
    private ProgressBar progressBar;//操作中开锁进度条
    private ImageView unlockButton;
    private TextView statusText;
    private TextView icText;
    private TextView fingerprintText;
    private TextView meterText;

    private DeviceIntf device;

    private String devId;

    /**
     * Only UNLOCK events are handled, except onControlLockSuccess, which has no event argument;
     * each path re-enables the button and stops the spinner started in onClick or
     * onOperationStart.
     */
    private final DeviceListener lockListener = new DeviceListener() {

        @Override
        public void onOperationStart(DeviceEvent operation) {
            if (operation == DeviceEvent.UNLOCK) {
                progressBar.setIndeterminate(true);
                unlockButton.setEnabled(false);
            }
        }

        @Override
        public void onOperationFailed(DeviceEvent operation, LockError error) {
            if (operation == DeviceEvent.UNLOCK) {
                //开锁按钮恢复
                progressBar.setIndeterminate(false);
                unlockButton.setEnabled(true);
                // Passing false makes refreshLockState show the remote-unlock confirm dialog.
                refreshLockState(false);
            }
        }

        @Override
        public void onControlLockSuccess(ControlLockResult controlResult) {
            progressBar.setIndeterminate(false);
            unlockButton.setEnabled(true);
            onUnlockSuccess();

            refreshLockState(true);
        }
    };

    /**
     * Being static, it touches only global state: the controller's autoReconnect flag and the
     * stored preference, which onCreate reads back to pre-check the matching radio.
     */
    private static void onModeChecked(RadioGroup radioGroup, int checkId) {
        boolean isAuto = (checkId == ResourceIds.modeAutoRadio) ? true : false;

        LockController.autoReconnect = isAuto;

        LockPreferences.bleOperateMode(isAuto);
    }

    private boolean onDeviceLoaded(DeviceIntf intf) throws Throwable {
        device = intf;
        refreshView();

        return true;
    }

    /**
     * Returns false in every case, so the filter drops the response and the handling is only what
     * happens here. Code 0 counts as success and -2012 gets its own rejection text. Any other code
     * shows the server message, or the generic failure text when that message is empty.
     */
    private boolean onRemoteUnlockResult(ApiResponse response) throws Throwable {
        if (response.Code == 0) {
            onUnlockSuccess();
        } else if (response.Code == -2012) {
            DialogPool.Toast(this, StringIds.lockCheckRejected);
        } else {
            DialogPool.Toast(this, TextUtils.isEmpty(response.Message) ? getString(StringIds.lockCheckFailed) : response.Message);
        }

        return false;
    }

    /**
     * The emitted value is ignored; the refresh is issued for the device with devId as its
     * argument.
     */
    private boolean refreshStateAfterUnlock(String gatewayId) throws Throwable {
        LockController.getInstance(this).execute(device, DeviceEvent.REFRESH_STATE, devId);
        return true;
    }

    private boolean onMeterRequestSent(ApiResponse response) throws Throwable {
        DialogPool.Toast(this, StringIds.meterRequestSent);
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        devId = getIntent().getStringExtra("devid");
        if (TextUtils.isEmpty(devId)) {
            finish();
            return;
        }

        // Dispatched only after the devid check, so an intent without a device id is finished
        // before it reaches TokenDispatcher.
        TokenDispatcher.instance.dispatch(getApplicationContext(), getIntent());

        modeGroup = (RadioGroup) findViewById(ResourceIds.modeGroup);
        progressBar = (ProgressBar) findViewById(ResourceIds.unlockProgress);
        unlockButton = (ImageView) findViewById(ResourceIds.unlockButton);
        statusText = (TextView) findViewById(ResourceIds.statusText);
        icText = (TextView) findViewById(ResourceIds.icCardEntry);
        fingerprintText = (TextView) findViewById(ResourceIds.fingerprintEntry);
        meterText = (TextView) findViewById(ResourceIds.meterEntry);

        findViewById(ResourceIds.sendKeyEntry).setOnClickListener(this);
        findViewById(ResourceIds.addPassEntry).setOnClickListener(this);
        findViewById(ResourceIds.unlockButton).setOnClickListener(this);
        findViewById(ResourceIds.keysEntry).setOnClickListener(this);
        findViewById(ResourceIds.passesEntry).setOnClickListener(this);
        findViewById(ResourceIds.settingEntry).setOnClickListener(this);
        findViewById(ResourceIds.logsEntry).setOnClickListener(this);
        findViewById(ResourceIds.icCardEntry).setOnClickListener(this);
        findViewById(ResourceIds.fingerprintEntry).setOnClickListener(this);
        findViewById(ResourceIds.meterEntry).setOnClickListener(this);

        LockController.getInstance(this).addListener(lockListener);

        // The listener is attached before setChecked, so restoring the saved mode also writes it
        // back to LockController.autoReconnect.
        modeGroup.setOnCheckedChangeListener(ATTLDetail::onModeChecked);
        RadioButton checkBtn = modeGroup.findViewById((LockPreferences.bleOperateMode()) ? ResourceIds.modeAutoRadio : ResourceIds.modeManualRadio);
        checkBtn.setChecked(true);

        autoRefreshDelayed();
    }

    @Override
    protected int getContentLayoutId() {
        return Layout.activityLockDetail;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen and re-enables the unlock button; before the first
        // load device is null and nothing changes.
        refreshView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LockController.getInstance(this).removeListener(lockListener);
    }

    @Override
    public void onClick(View view) {
        if (device == null) {
            return;
        }
        String devid = device.getUuid();
        int i = view.getId();
        // Every entry except settings is gated by PermissionChecker with its own code, and a
        // failed check leaves the target screen unopened.
        if (i == ResourceIds.sendKeyEntry) {
            if (PermissionChecker.check(this, device, 1))
                ATTLKeySend.start(this, devid);

        } else if (i == ResourceIds.addPassEntry) {
            if (PermissionChecker.check(this, device, 3))
                ATTLPassAdd.start(this, devid);

        } else if (i == ResourceIds.unlockButton) { //开锁
            if (!PermissionChecker.check(this, device, 32)) return;

            // execute reports whether the operation was accepted; only then is the button
            // disabled, and the listener restores it on success or failure.
            if (LockController.getInstance(this).execute(device, DeviceEvent.UNLOCK)) {
                unlockButton.setEnabled(false);
                progressBar.setIndeterminate(true);
            }

        } else if (i == ResourceIds.keysEntry) {//钥匙
            if (PermissionChecker.check(this, device, 2))
                ATTLKeys.start(this, devid);

        } else if (i == ResourceIds.passesEntry) {
            if (PermissionChecker.check(this, device, 4))
                ATTLPasses.start(this, devid);

        } else if (i == ResourceIds.icCardEntry) {
            if (PermissionChecker.check(this, device, 5))
                ATTLICCards.start(this, devid);

        } else if (i == ResourceIds.settingEntry) {
            ATTLSetting.start(this, device.getUuid()); //设置

        } else if (i == ResourceIds.logsEntry) { //记录
            if (PermissionChecker.check(this, device, 33))
                ATTLOperationLogs.start(this, devid);

        } else if (i == ResourceIds.fingerprintEntry) { //指纹
            if (PermissionChecker.check(this, device, 6))
                ATTLFingerprints.start(this, devid);

        } else if (i == ResourceIds.meterEntry) { //抄表
            if (!PermissionChecker.check(this, device, 130))
                return;

            // The tag holds the first associated meter's id as set by refreshView, or null when
            // the lock has no meter, in which case nothing is sent.
            String meterId = (String) meterText.getTag();
            if (TextUtils.isEmpty(meterId)) return;

            API_REQUEST(LockApiFactory.getApi()
                    .switchDevice(this, meterId, "", false)
                    .filter(this::onMeterRequestSent));
        }
    }

    @Override
    protected void loadData() {
        // doFinally ends the refresh state whether the request succeeds or fails, while only an
        // emitted device reaches onDeviceLoaded.
        API_REQUEST(LockApiFactory.getApi().refreshLock(devId)
                .doFinally(this::completeRefreshDelayed)
                .filter(this::onDeviceLoaded));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This check and the result-code checks below run independently, so one result can both
        // offer a remote unlock and, for result code 1, finish the screen.
        if (requestCode == 1 && resultCode != RESULT_OK && LockController.getInstance(this).getOperation() == DeviceEvent.UNLOCK) {
            Log4Android.w(this, "unlock by api(by Gateway)");
            confirmRemoteUnlock();
        }
        // A child screen's RESULT_OK is passed on to this screen's caller and triggers a reload;
        // result code 1 is passed on and closes this screen too.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            autoRefreshDelayed();
        } else if (resultCode == 1) {
            setResult(1);
            finish();
        }
    }

    private void refreshView() {
        if (device == null) return;

        int status = device.getStatus();
        statusText.setText(status == DeviceState.ONLINE.code ? StringIds.statusOnline : StringIds.statusOffline);
        // The raw status code is used as the level of the status text's start drawable.
        statusText.getCompoundDrawablesRelative()[0].setLevel(status);

        topBar.title(device.getTitle());

        // The IC card and fingerprint entries are shown only when DigitUtil finds support for them
        // in the lock's special value.
        icText.setVisibility(DigitUtil.isSupportIC(device.getSpecialValue()) ? View.VISIBLE : View.GONE);

        //再次进入，激活开锁按钮
        unlockButton.setEnabled(true);
        unlockButton.setImageResource(DrawableIds.unlockAnimation);

        fingerprintText.setVisibility(DigitUtil.isSupportFingerPrint(device.getSpecialValue()) ?   //支持指纹
                View.VISIBLE : View.GONE);

        List<DeviceIntf.MeterSnapshot> meter = device.getAssociatedMeter();
        // A null or empty list hides the meter entry and clears its tag; with meters [A, B] the
        // entry is shown and the tag becomes A's DevId.
        boolean incoming = (meter == null || meter.isEmpty());
        meterText.setVisibility(incoming ? View.GONE : View.VISIBLE);
        meterText.setTag((incoming ? null : meter.get(0).DevId));
    }

    private void refreshLockState(boolean isUnlock) {
        // In live mode only a successful unlock leads on to refreshStateAfterUnlock. In the other
        // mode setLockEnabled records both outcomes.
        if (LockApiFactory.isLiveMode()) {
            if (isUnlock) {
                Observable.just("--")
                        .delay(500, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .filter(this::refreshStateAfterUnlock)
                        .subscribe();
            }
        } else {
            LockApiFactory.getApi().setLockEnabled(devId, isUnlock);
        }

        // Runs in both modes, so every failed unlock ends in the remote-unlock confirm dialog.
        if (!isUnlock) confirmRemoteUnlock();
    }

    private void sendRemoteUnlock(DialogInterface dialog, int which) {
        // Called from the confirm dialog; its dialog and which arguments are unused.
        API_REQUEST(LockApiFactory.getApi().remoteUnlock(this, device.getUuid()).filter(this::onRemoteUnlockResult));
    }

    private void confirmRemoteUnlock() {
        DialogPool.Confirm(this, new Object[]{
                StringIds.confirmLockTitle,
                StringIds.confirmLockMessage,
                StringIds.confirmLockAction
        }, this::sendRemoteUnlock);
    }

    /**
     * Shared by local and remote unlock success: an optional notification, a toast, then the
     * unlock animation.
     */
    private void onUnlockSuccess() {
        if (LockPreferences.isUnlockNotifyEnabled()) {
            TimeUtil.notifyUnlocked(this);
        }

        DialogPool.Toast(this, StringIds.unlockSuccess);

        // Setting the resource again gives the button a fresh drawable to start, and the cast
        // needs unlockAnimation to be an animation-list.
        unlockButton.setImageResource(DrawableIds.unlockAnimation);
        AnimationDrawable anima = (AnimationDrawable) unlockButton.getDrawable();
        anima.start();
    }

    /**
     * 门锁详情
     *
     * @param act
     * @param devId
     * @param reqCode
     */
    public static void start(Activity act, String devId, int reqCode) {
        // The caller gets RESULT_OK or 1 back from this screen, as set in onActivityResult, under
        // reqCode.
        Intent intent = new Intent(act, ATTLDetail.class);
        intent.putExtra("devid", devId);
        act.startActivityForResult(intent, reqCode);
    }
}
