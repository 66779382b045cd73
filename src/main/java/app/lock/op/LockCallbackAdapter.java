package app.lock.op;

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

/**
 * Gives every implemented callback interface an empty body. A subclass overrides only the events
 * it needs, and one instance can be passed to any of these calls.
 */
public class LockCallbackAdapter implements ScanLockCallback, InitLockCallback, ResetLockCallback, ControlLockCallback, ResetPasscodeCallback, DeletePasscodeCallback, ModifyPasscodeCallback, CreateCustomPasscodeCallback, ModifyAdminPasscodeCallback, ResetKeyCallback, GetOperationLogCallback, SetLockTimeCallback, GetLockTimeCallback, GetBatteryLevelCallback, AddICCardCallback, DeleteICCardCallback, ClearAllICCardCallback, ModifyICCardPeriodCallback, AddFingerprintCallback, DeleteFingerprintCallback, ClearAllFingerprintCallback, SetRemoteUnlockSwitchCallback, GetRemoteUnlockStateCallback, GetLockSystemInfoCallback, SetLockConfigCallback {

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
     * This hook and onOperationFailed belong to this class, not to any interface, and they take a
     * LockOperation so one handler can cover every operation.
     */
    public void onOperationSuccess(LockOperation type) {
    }

    public void onOperationFailed(LockOperation type, LockError error) {
    }

    /**
     * A single method receives the failures of every implemented interface that declares
     * onFail(LockError).
     */
    @Override
    public void onFail(LockError error) {

    }

}
