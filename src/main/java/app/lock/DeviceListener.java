package app.lock;

import com.ttlock.bl.sdk.api.ExtendedBluetoothDevice;
import com.ttlock.bl.sdk.callback.AddFingerprintCallback;
import com.ttlock.bl.sdk.callback.AddICCardCallback;
import com.ttlock.bl.sdk.callback.ClearAllFingerprintCallback;
import com.ttlock.bl.sdk.callback.ClearAllICCardCallback;
import com.ttlock.bl.sdk.callback.ControlLockCallback;
import com.ttlock.bl.sdk.callback.CreateCustomPasscodeCallback;
import com.ttlock.bl.sdk.callback.DeleteFingerprintCallback;
import com.ttlock.bl.sdk.callback.DeleteICCardCallback;
import com.ttlock.bl.sdk.callback.DeletePasscodeCallback;
import com.ttlock.bl.sdk.callback.GetBatteryLevelCallback;
import com.ttlock.bl.sdk.callback.GetLockSystemInfoCallback;
import com.ttlock.bl.sdk.callback.GetLockTimeCallback;
import com.ttlock.bl.sdk.callback.GetOperationLogCallback;
import com.ttlock.bl.sdk.callback.GetRemoteUnlockStateCallback;
import com.ttlock.bl.sdk.callback.InitLockCallback;
import com.ttlock.bl.sdk.callback.ModifyAdminPasscodeCallback;
import com.ttlock.bl.sdk.callback.ModifyICCardPeriodCallback;
import com.ttlock.bl.sdk.callback.ModifyPasscodeCallback;
import com.ttlock.bl.sdk.callback.ResetKeyCallback;
import com.ttlock.bl.sdk.callback.ResetLockCallback;
import com.ttlock.bl.sdk.callback.ResetPasscodeCallback;
import com.ttlock.bl.sdk.callback.ScanLockCallback;
import com.ttlock.bl.sdk.callback.SetLockConfigCallback;
import com.ttlock.bl.sdk.callback.SetLockTimeCallback;
import com.ttlock.bl.sdk.callback.SetRemoteUnlockSwitchCallback;
import com.ttlock.bl.sdk.entity.ControlLockResult;
import com.ttlock.bl.sdk.entity.DeviceInfo;
import com.ttlock.bl.sdk.entity.LockError;
import com.ttlock.bl.sdk.entity.TTLockConfigType;

import app.lock.op.LockOperation;

/**
 * Listener of LockController (registered with addListener): every lock SDK callback with an empty
 * body, plus the controller's own events below; a screen overrides only what it needs. The controller's internal
 * SDK callback is one of these too.
 */
public abstract class DeviceListener implements ScanLockCallback, InitLockCallback, ResetLockCallback, ControlLockCallback, ResetPasscodeCallback, DeletePasscodeCallback, ModifyPasscodeCallback, CreateCustomPasscodeCallback, ModifyAdminPasscodeCallback, ResetKeyCallback, GetOperationLogCallback, SetLockTimeCallback, GetLockTimeCallback, GetBatteryLevelCallback, AddICCardCallback, DeleteICCardCallback, ClearAllICCardCallback, ModifyICCardPeriodCallback, AddFingerprintCallback, DeleteFingerprintCallback, ClearAllFingerprintCallback, SetRemoteUnlockSwitchCallback, GetRemoteUnlockStateCallback, GetLockSystemInfoCallback, SetLockConfigCallback {

    @Override
    public void onScanLockSuccess(ExtendedBluetoothDevice device) {

    }

    public void onDeviceConnected(ExtendedBluetoothDevice device, String lockMac) {

    }

    @Override
    public void onEnterAddMode() {

    }

    /**
     * This overload, taking a code, is separate from the no-argument onEnterAddMode. A subclass
     * must override each one it cares about.
     */
    @Override
    public void onEnterAddMode(int code) {
    }

    @Override
    public void onInitLockSuccess(String lockData) {

    }

    @Override
    public void onResetLockSuccess() {

    }

    @Override
    public void onControlLockSuccess(ControlLockResult controlLockResult) {

    }

    @Override
    public void onResetPasscodeSuccess(String passcode) {

    }

    @Override
    public void onDeletePasscodeSuccess() {

    }

    @Override
    public void onModifyPasscodeSuccess() {

    }

    @Override
    public void onCreateCustomPasscodeSuccess(String passcode) {

    }

    @Override
    public void onModifyAdminPasscodeSuccess(String adminPasscode) {

    }

    @Override
    public void onResetKeySuccess(String lockData) {

    }

    @Override
    public void onGetLogSuccess(String log) {

    }

    @Override
    public void onSetTimeSuccess() {

    }

    @Override
    public void onGetLockTimeSuccess(long lockTimestamp) {

    }

    @Override
    public void onGetBatteryLevelSuccess(int battery) {

    }

    @Override
    public void onAddICCardSuccess(long cardNum) {

    }

    @Override
    public void onDeleteICCardSuccess() {

    }

    @Override
    public void onClearAllICCardSuccess() {

    }

    @Override
    public void onModifyICCardPeriodSuccess() {

    }

    @Override
    public void onAddFingerpintFinished(long fingerPrintId) {

    }

    @Override
    public void onCollectFingerprint(int currentCount) {

    }

    @Override
    public void onSetRemoteUnlockSwitchSuccess(String lockData) {

    }

    @Override
    public void onGetRemoteUnlockSwitchStateSuccess(boolean on) {

    }

    @Override
    public void onDeleteFingerprintSuccess() {

    }

    @Override
    public void onClearAllFingerprintSuccess() {

    }

    @Override
    public void onGetLockSystemInfoSuccess(DeviceInfo device) {

    }

    @Override
    public void onSetLockConfigSuccess(TTLockConfigType configType) {

    }

    /**
     * The operation failed (SDK error, timeout, or it could not run), for operations whose flags
     * route failures to the listeners (0x20000000).
     */
    public void onOperationFailed(DeviceEvent operation, LockError error) {
    }

    /**
     * The older lock library's operation manager (app.lock.op.LockOperationManager) reports with
     * its own operation type: Bluetooth came on for a pending operation, or the operation failed.
     */
    public void onOperationSuccess(LockOperation type) {
    }

    public void onOperationFailed(LockOperation type, LockError error) {
    }

    /**
     * An operation is starting. LockController itself does not report this.
     */
    public void onOperationStart(DeviceEvent operation) {
    }

    /**
     * Bluetooth came on while operation was waiting for it; the controller restarts it next.
     */
    public void onBluetoothEnabled(DeviceEvent operation) {
    }

    /**
     * INIT_LOCK succeeded on device; lockData is what the lock returned.
     */
    public void onLockInitialized(ExtendedBluetoothDevice device, String lockData) {
    }

    /**
     * A single method receives the failures of every implemented SDK callback (onFail(LockError)).
     */
    @Override
    public void onFail(LockError error) {
    }
}
