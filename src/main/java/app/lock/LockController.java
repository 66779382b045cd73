/*
 * Runs Bluetooth lock operations one at a time through the TTLock client and reports each outcome
 * to the registered DeviceListeners. execute checks the retry rules, permissions and whether
 * Bluetooth is on, then stores the request in a single OperationState. startOperation then posts
 * message 1001 to a background HandlerThread, whose handleMessage calls the matching TTLockClient
 * method and arms a timeout message. The SDK answers through lockCallback, which hands each result
 * to onOperationResult. That method drops results whose flags differ from the current operation's,
 * cancels the timeout and sends 1003 to stop the Bluetooth service. It then runs the success
 * dispatch on the main thread, or shows a retry dialog, an error dialog or a listener error. A
 * broadcast receiver restarts an operation that was waiting for Bluetooth to come on, and fires
 * the timeout at once when Bluetooth goes off.
 */
package app.lock;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import androidx.appcompat.app.AlertDialog;

import com.fenletix.lib3rdparty.scienercomp.model.DeviceBLEOpEntry;
import com.fenletix.lib3rdparty.scienercomp.model.TTLFingerprint;
import com.fenletix.lib3rdparty.scienercomp.model.TTLPassAddStub;
import com.fenletix.lib3rdparty.scienercomp.model.TTLockICCard;
import com.fenletix.lib3rdparty.scienercomp.model.TTLockPassState;
import com.fenletix.lib3rdparty.scienercomp.model.TTLockPasscode;
import com.ttlock.bl.sdk.api.ExtendedBluetoothDevice;
import com.ttlock.bl.sdk.api.TTLockClient;
import com.ttlock.bl.sdk.entity.ControlLockResult;
import com.ttlock.bl.sdk.entity.DeviceInfo;
import com.ttlock.bl.sdk.entity.LockError;
import com.ttlock.bl.sdk.entity.TTLockConfigType;
import com.ttlock.bl.sdk.util.LogUtil;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArraySet;

import device.LockApiFactory;
import app.format.PermissionCenter;
import com.cyrato.ammeter.R;
import rose.android.jlib.kit.data.JACKSON;
import rose.android.jlib.kit.log.Log4Android;
import rose.android.jlib.widget.dialog.DLoading;
import rose.android.jlib.widget.dialog.DialogHelper;
import rose.android.jlib.widget.dialog.DialogPool;

/**
 * Process-wide LockOperator holding one OperationState at a time. Dialogs, the loading indicator
 * and listener callbacks are posted to the main thread, while SDK calls run on the work thread.
 */
@SuppressLint({"CheckResult, DefaultLocale"})
public class LockController implements LockOperator {
    // Read by OperationState.setup as the autoRetry value for every operation outside its fixed
    // always-retry list. With this false, such an operation runs only if its flags carry the
    // 0x4000000 bit.
    public static boolean autoReconnect = true;
    // Created once by getInstance from the application context, so the Bluetooth receiver and work
    // thread belong to the application rather than to one activity.
    @SuppressLint({"StaticFieldLeak"})
    private static LockController instance = null;
    // Base timeout in milliseconds for the timeout message; initialize replaces it with the
    // operation_timeout integer resource, and handleMessage multiplies it for slow operations.
    private static int operationDelay = 24000;
    public static final int DEFAULT_DELAY = 25000;
    // Last activity passed to getInstance; owner of the loading dialog and of every AlertDialog,
    // and the target of the permission and Bluetooth-enable requests.
    private Activity activity;
    // Application context, used for receiver registration, the BT service and the
    // Bluetooth-enabled check.
    private Context context;
    private TTLockClient lockClient;
    // Posts every UI action and listener dispatch to the main looper, because callbacks and
    // timeouts arrive on other threads.
    private Handler mainHandler;
    // Copy-on-write set: registering a listener twice keeps one entry, and dispatch loops may run
    // while listeners add or remove themselves.
    private CopyOnWriteArraySet<DeviceListener> listeners;
    // Shared by the work thread, the SDK callbacks and the main thread; one execute call
    // overwrites it completely.
    private OperationState state;
    // Set when execute finds Bluetooth off; the state receiver starts the stored operation only
    // while this is true, and clears it first so the restart happens once.
    private boolean pendingBleEnable;
    // Runs on the TTLockHandlerThread; all 1001, 1002 and 1003 messages go through handleMessage
    // here.
    private Handler workHandler;
    // Rebuilt by attachActivity for each new activity, and only touched by updateLoading on the
    // main thread.
    private DLoading loadingDialog;
    // Error posted by reportDefaultError when an operation is refused but its flags ask for an
    // error callback instead of a toast.
    public final LockError defaultError = LockError.Failed;
    // Zero id and empty strings. Used by execute for SCAN_LOCK and INIT_LOCK.
    private final DeviceBLEOpEntry emptyEntry = new DeviceBLEOpEntry() {
        @Override
        public long getLockId() {
            return 0L;
        }

        @Override
        public String getLockName() {
            return "";
        }

        @Override
        public String getLockMac() {
            return "";
        }

        @Override
        public String getLockData() {
            return "";
        }
    };
    // Passed on failure paths, where onOperationResult never runs it, and by a finished log upload.
    private final Runnable emptyRunnable = () -> doNothing();
    // The single callback passed to every TTLockClient call. Each success is routed through
    // onOperationResult with its own DeviceEvent, so a result whose event flags no longer match
    // the current operation is dropped.
    private final DeviceListener lockCallback = new DeviceListener() {

        @Override
        public void onFail(LockError lockError) {
            // The failure is reported against state.operation, whose flags equal state.flags after
            // setup, so failures always pass the flag check in onOperationResult.
            Log4Android.e(this, String.format("%s onFail, %s", LockController.this.state.operation, lockError));
            LockController lockController = LockController.this;
            lockController.onOperationResult(lockController.state.operation, lockError, LockController.this.emptyRunnable);
        }

        @Override
        public void onInitLockSuccess(String lockData) {
            Log4Android.i(this, "onLockInitialize: " + lockData);
            // The dispatch reads the scanned device from state.params[0] when it runs on the main
            // thread, not when the SDK answers.
            LockController.this.onOperationResult(DeviceEvent.INIT_LOCK, LockError.SUCCESS, () -> {
                dispatchLockInitialized(lockData);
            });
        }

        @Override
        public void onControlLockSuccess(ControlLockResult controlLockResult) {
            Log4Android.i(this, "onControlLockSuccess: " + controlLockResult);
            LockController.this.onOperationResult(DeviceEvent.CONTROL_LOCK, LockError.SUCCESS, () -> {
                dispatchControlLockSuccess(controlLockResult);
            });
        }

        @Override
        public void onScanLockSuccess(ExtendedBluetoothDevice extendedBluetoothDevice) {
            Log4Android.d(this, String.format("[%s/%s] ON_SCAN.", extendedBluetoothDevice.getAddress(), extendedBluetoothDevice.getName()));
            // Scan results skip onOperationResult: no flag check, no timeout cancel and no 1003.
            // Each found device goes straight to the listeners, and scanning continues until
            // STOP_SCAN.
            LockController.this.mainHandler.post(() -> {
                dispatchScanLockSuccess(extendedBluetoothDevice);
            });
        }

        @Override
        public void onResetLockSuccess() {
            Log4Android.i(this, "onResetLock SUC ");
            LockController.this.onOperationResult(DeviceEvent.RESET_LOCK, LockError.SUCCESS, () -> {
                dispatchResetLockSuccess();
            });
        }

        @Override
        public void onDeletePasscodeSuccess() {
            // Assumes the current params were supplied for DELETE_PASSCODE, with a TTLockPasscode
            // first; the cast is only used for the log line.
            TTLockPasscode passcode = (TTLockPasscode) LockController.this.state.params[0];
            Log4Android.i(this, String.format("onDeletePasscodeSuccess: %s/%s", passcode.keyboardPwd, passcode.keyboardPwdName));
            LockController.this.onOperationResult(DeviceEvent.DELETE_PASSCODE, LockError.SUCCESS, () -> {
                dispatchDeletePasscodeSuccess();
            });
        }

        @Override
        public void onModifyPasscodeSuccess() {
            Log4Android.i(this, String.format("onModifyPasscodeSuccess:"));
            // One SDK callback serves two operations, so the current operation picks the event. If
            // the operation is neither, nothing is dispatched and the pending timeout later ends
            // it.
            if (LockController.this.state.operation == DeviceEvent.MODIFY_PASSCODE) {
                LockController.this.onOperationResult(DeviceEvent.MODIFY_PASSCODE, LockError.SUCCESS, () -> {
                    dispatchModifyPasscodeSuccess();
                });
            } else if (LockController.this.state.operation == DeviceEvent.MODIFY_PASSCODE_PERIOD) {
                LockController.this.onOperationResult(DeviceEvent.MODIFY_PASSCODE_PERIOD, LockError.SUCCESS, () -> {
                    dispatchModifyPasscodePeriodSuccess();
                });
            }
        }

        @Override
        public void onAddICCardSuccess(long cardNum) {
            Log4Android.i(this, String.format("onAddICCardSuccess: %d", Long.valueOf(cardNum)));
            LockController.this.onOperationResult(DeviceEvent.ADD_IC_CARD, LockError.SUCCESS, () -> {
                dispatchAddICCardSuccess(cardNum);
            });
        }

        @Override
        public void onGetLockSystemInfoSuccess(DeviceInfo deviceInfo) {
            Log4Android.i(this, "onGetLockSystemInfoSuccess: " + deviceInfo.getDeviceInfo());
            LockController.this.onOperationResult(DeviceEvent.GET_LOCK_SYSTEM_INFO, LockError.SUCCESS, () -> {
                dispatchLockSystemInfo(deviceInfo);
            });
        }

        @Override
        public void onGetBatteryLevelSuccess(int level) {
            Log4Android.i(this, "onGetBatteryLevelSuccess: " + level);
            LockController.this.onOperationResult(DeviceEvent.GET_BATTERY_LEVEL, LockError.SUCCESS, () -> {
                dispatchBatteryLevel(level);
            });
        }

        @Override
        public void onGetLockTimeSuccess(long lockTimestamp) {
            Log4Android.i(this, "onGetLockTimeSuccess: " + lockTimestamp);
            LockController.this.onOperationResult(DeviceEvent.GET_LOCK_TIME, LockError.SUCCESS, () -> {
                dispatchLockTime(lockTimestamp);
            });
        }

        @Override
        public void onGetRemoteUnlockSwitchStateSuccess(boolean enabled) {
            Log4Android.i(this, "onGetRemoteUnlockSwitchStateSuccess: " + enabled);
            LockController.this.onOperationResult(DeviceEvent.GET_REMOTE_UNLOCK_STATE, LockError.SUCCESS, () -> {
                dispatchRemoteUnlockSwitchState(enabled);
            });
        }

        @Override
        public void onSetRemoteUnlockSwitchSuccess(String lockData) {
            Log4Android.i(this, "onSetRemoteUnlockSwitchSuccess: " + lockData);
            LockController lockController = LockController.this;
            // Uses the current operation so that ENABLE_REMOTE_UNLOCK and DISABLE_REMOTE_UNLOCK,
            // which share this callback, both pass the flag check.
            lockController.onOperationResult(lockController.state.operation, LockError.SUCCESS, () -> {
                dispatchSetRemoteUnlockSwitchSuccess(lockData);
            });
        }

        @Override
        public void onCreateCustomPasscodeSuccess(String passcode) {
            Log4Android.i(this, "onCreateCustomPasscodeSuccess: " + passcode);
            LockController.this.onOperationResult(DeviceEvent.CREATE_CUSTOM_PASSCODE, LockError.SUCCESS, () -> {
                dispatchCreateCustomPasscodeSuccess(passcode);
            });
        }

        @Override
        public void onResetPasscodeSuccess(String passcode) {
            Log4Android.i(this, "onResetPasscodeSuccess: " + passcode);
            LockController.this.onOperationResult(DeviceEvent.RESET_PASSCODE, LockError.SUCCESS, () -> {
                dispatchResetPasscodeSuccess(passcode);
            });
        }

        @Override
        public void onSetTimeSuccess() {
            Log4Android.i(this, "onSetTimeSuccess");
            LockController.this.onOperationResult(DeviceEvent.SET_LOCK_TIME, LockError.SUCCESS, () -> {
                dispatchSetTimeSuccess();
            });
        }

        @Override
        public void onSetLockConfigSuccess(TTLockConfigType type) {
            Log4Android.i(this, "onSetLockConfigSuccess: " + type);
            LockController lockController = LockController.this;
            // Same as the remote-unlock case: both privacy-lock operations arrive here, and the
            // current operation stands in for either.
            lockController.onOperationResult(lockController.state.operation, LockError.SUCCESS, () -> {
                dispatchSetLockConfigSuccess(type);
            });
        }

        @Override
        public void onModifyAdminPasscodeSuccess(String passcode) {
            Log4Android.i(this, "onModifyAdminPasscodeSuccess: " + passcode);
            LockController.this.onOperationResult(DeviceEvent.MODIFY_ADMIN_PASSCODE, LockError.SUCCESS, () -> {
                dispatchModifyAdminPasscodeSuccess(passcode);
            });
        }

        @Override
        public void onResetKeySuccess(String lockData) {
            Log4Android.i(this, "onResetKeySuccess: " + lockData);
            LockController.this.onOperationResult(DeviceEvent.RESET_EKEY, LockError.SUCCESS, () -> {
                dispatchResetKeySuccess(lockData);
            });
        }

        @Override
        public void onGetLogSuccess(String log) {
            String devId;
            // GET_OPERATION_LOG hands the log to listeners, while UPLOAD_OPERATION_LOG sends it to
            // the server and reports no success event. Under any other operation the log is
            // ignored and the timeout ends it.
            if (LockController.this.state.operation == DeviceEvent.GET_OPERATION_LOG) {
                Log4Android.i(this, "onGetLogSuccess: " + log);
                LockController.this.onOperationResult(DeviceEvent.GET_OPERATION_LOG, LockError.SUCCESS, () -> {
                    dispatchLog(log);
                });
            } else if (LockController.this.state.operation == DeviceEvent.UPLOAD_OPERATION_LOG) {
                // The device id is the first param only when it is a String; otherwise an empty id
                // is uploaded.
                if (LockController.this.state.params.length > 0 && (LockController.this.state.params[0] instanceof String)) {
                    devId = (String) LockController.this.state.params[0];
                } else {
                    devId = "";
                }
                Log4Android.i(this, String.format("onGetLogSuccess, upload now => %s: %s", devId, log));
                // a single record is wrapped into a JSON array before upload
                String records = log.startsWith("{") ? "[" + log + "]" : log;
                // The upload is subscribed without result or error handlers, so its outcome does
                // not affect the operation result reported just below.
                LockApiFactory.getApi().uploadLog(devId, records).subscribe();
                // emptyRunnable means listeners get no success callback for an upload; only the
                // loading dialog and BT service are closed through 1003.
                LockController.this.onOperationResult(DeviceEvent.UPLOAD_OPERATION_LOG, LockError.SUCCESS, LockController.this.emptyRunnable);
            }
        }

        @Override
        public void onEnterAddMode(int totalCount) {
            Log4Android.i(this, String.format("onAddFingerPrint-onCollectFingerprint / %d", Integer.valueOf(totalCount)));
        }

        @Override
        public void onCollectFingerprint(int currentCount) {
            Log4Android.i(this, String.format("onAddFingerPrint-onCollectFingerprint / %d", Integer.valueOf(currentCount)));
        }

        @Override
        public void onEnterAddMode() {
            Log4Android.i(this, "onAddICCard-onEnterAddMode: (Not Swipe card yet, wait next callback).");
        }

        @Override
        public void onAddFingerpintFinished(long fingerprintNum) {
            Log4Android.i(this, "onAddFingerpintFinished: ");
            LockController.this.onOperationResult(DeviceEvent.ADD_FINGERPRINT, LockError.SUCCESS, () -> {
                dispatchAddFingerprintFinished(fingerprintNum);
            });
        }

        @Override
        public void onDeleteFingerprintSuccess() {
            Log4Android.i(this, "onDeleteFingerprintSuccess: ");
            LockController.this.onOperationResult(DeviceEvent.DELETE_FINGERPRINT, LockError.SUCCESS, () -> {
                dispatchDeleteFingerprintSuccess();
            });
        }

        @Override
        public void onClearAllFingerprintSuccess() {
            Log4Android.i(this, "onClearAllFingerprintSuccess: ");
            LockController.this.onOperationResult(DeviceEvent.CLEAR_ALL_FINGERPRINTS, LockError.SUCCESS, () -> {
                dispatchClearAllFingerprintSuccess();
            });
        }

        @Override
        public void onDeleteICCardSuccess() {
            Log4Android.i(this, "onDeleteICCardSuccess: ");
            LockController.this.onOperationResult(DeviceEvent.DELETE_IC_CARD, LockError.SUCCESS, () -> {
                dispatchDeleteICCardSuccess();
            });
        }

        @Override
        public void onClearAllICCardSuccess() {
            Log4Android.i(this, "onClearAllICCardSuccess: ");
            LockController.this.onOperationResult(DeviceEvent.CLEAR_ALL_IC_CARDS, LockError.SUCCESS, () -> {
                dispatchClearAllICCardSuccess();
            });
        }

        @Override
        public void onModifyICCardPeriodSuccess() {
            Log4Android.i(this, "onModifyICCardPeriodSuccess: ");
            LockController.this.onOperationResult(DeviceEvent.MODIFY_IC_CARD_PERIOD, LockError.SUCCESS, () -> {
                dispatchModifyICCardPeriodSuccess();
            });
        }

        private void dispatchAddFingerprintFinished(long fingerprintNum) {
            // Every dispatch helper below loops over the copy-on-write set and is reached only
            // through a Runnable posted to the main thread.
            for (DeviceListener listener : LockController.this.listeners) {
                listener.onAddFingerpintFinished(fingerprintNum);
            }
        }

        private void dispatchAddICCardSuccess(long cardNum) {
            for (DeviceListener listener : LockController.this.listeners) {
                listener.onAddICCardSuccess(cardNum);
            }
        }

        private void dispatchClearAllFingerprintSuccess() {
            for (DeviceListener listener : LockController.this.listeners) {
                listener.onClearAllFingerprintSuccess();
            }
        }

        private void dispatchClearAllICCardSuccess() {
            for (DeviceListener listener : LockController.this.listeners) {
                listener.onClearAllICCardSuccess();
            }
        }

        private void dispatchControlLockSuccess(ControlLockResult controlLockResult) {
            for (DeviceListener listener : LockController.this.listeners) {
                listener.onControlLockSuccess(controlLockResult);
            }
        }

        private void dispatchCreateCustomPasscodeSuccess(String passcode) {
            for (DeviceListener listener : LockController.this.listeners) {
                listener.onCreateCustomPasscodeSuccess(passcode);
            }
        }

        private void dispatchDeleteFingerprintSuccess() {
            for (DeviceListener listener : LockController.this.listeners) {
                listener.onDeleteFingerprintSuccess();
            }
        }

        private void dispatchDeleteICCardSuccess() {
            for (DeviceListener listener : LockController.this.listeners) {
                listener.onDeleteICCardSuccess();
            }
        }

        private void dispatchDeletePasscodeSuccess() {
            for (DeviceListener listener : LockController.this.listeners) {
                listener.onDeletePasscodeSuccess();
            }
        }

        private void dispatchBatteryLevel(int level) {
            for (DeviceListener listener : LockController.this.listeners) {
                listener.onGetBatteryLevelSuccess(level);
            }
        }

        private void dispatchLockSystemInfo(DeviceInfo deviceInfo) {
            for (DeviceListener listener : LockController.this.listeners) {
                listener.onGetLockSystemInfoSuccess(deviceInfo);
            }
        }

        private void dispatchLockTime(long lockTimestamp) {
            for (DeviceListener listener : LockController.this.listeners) {
                listener.onGetLockTimeSuccess(lockTimestamp);
            }
        }

        private void dispatchLog(String log) {
            for (DeviceListener listener : LockController.this.listeners) {
                listener.onGetLogSuccess(log);
            }
        }

        private void dispatchRemoteUnlockSwitchState(boolean enabled) {
            for (DeviceListener listener : LockController.this.listeners) {
                listener.onGetRemoteUnlockSwitchStateSuccess(enabled);
            }
        }

        private void dispatchLockInitialized(String lockData) {
            for (DeviceListener listener : LockController.this.listeners) {
                // Each listener gets the ExtendedBluetoothDevice passed to execute for INIT_LOCK
                // together with the lockData returned by the lock.
                listener.onLockInitialized((ExtendedBluetoothDevice) LockController.this.state.params[0], lockData);
            }
        }

        private void dispatchModifyAdminPasscodeSuccess(String passcode) {
            for (DeviceListener listener : LockController.this.listeners) {
                listener.onModifyAdminPasscodeSuccess(passcode);
            }
        }

        private void dispatchModifyICCardPeriodSuccess() {
            for (DeviceListener listener : LockController.this.listeners) {
                listener.onModifyICCardPeriodSuccess();
            }
        }

        private void dispatchModifyPasscodeSuccess() {
            for (DeviceListener listener : LockController.this.listeners) {
                listener.onModifyPasscodeSuccess();
            }
        }

        // MODIFY_PASSCODE_PERIOD reports through the same listener method as MODIFY_PASSCODE, so
        // listeners tell the two apart via the operation they started.
        private void dispatchModifyPasscodePeriodSuccess() {
            for (DeviceListener listener : LockController.this.listeners) {
                listener.onModifyPasscodeSuccess();
            }
        }

        private void dispatchResetKeySuccess(String lockData) {
            for (DeviceListener listener : LockController.this.listeners) {
                listener.onResetKeySuccess(lockData);
            }
        }

        private void dispatchResetLockSuccess() {
            for (DeviceListener listener : LockController.this.listeners) {
                listener.onResetLockSuccess();
            }
        }

        private void dispatchResetPasscodeSuccess(String passcode) {
            for (DeviceListener listener : LockController.this.listeners) {
                listener.onResetPasscodeSuccess(passcode);
            }
        }

        private void dispatchScanLockSuccess(ExtendedBluetoothDevice extendedBluetoothDevice) {
            for (DeviceListener listener : LockController.this.listeners) {
                listener.onScanLockSuccess(extendedBluetoothDevice);
            }
        }

        private void dispatchSetLockConfigSuccess(TTLockConfigType type) {
            for (DeviceListener listener : LockController.this.listeners) {
                listener.onSetLockConfigSuccess(type);
            }
        }

        private void dispatchSetRemoteUnlockSwitchSuccess(String lockData) {
            for (DeviceListener listener : LockController.this.listeners) {
                listener.onSetRemoteUnlockSwitchSuccess(lockData);
            }
        }

        private void dispatchSetTimeSuccess() {
            for (DeviceListener listener : LockController.this.listeners) {
                listener.onSetTimeSuccess();
            }
        }
    };
    @SuppressLint({"DefaultLocale"})
    private final Handler.Callback messageCallback = message -> handleMessage(message);
    private final BroadcastReceiver bluetoothStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() != null && intent.getAction().equals("android.bluetooth.adapter.action.STATE_CHANGED")) {
                // A missing state extra defaults to 10 and is handled as Bluetooth off.
                int intExtra = intent.getIntExtra("android.bluetooth.adapter.extra.STATE", 10);
                // 12: bluetooth turned on, 10: bluetooth turned off
                if (intExtra == 12) {
                    // The operation is restarted only if one was set up while Bluetooth was off,
                    // meaning flags are positive and an entry exists.
                    if (LockController.this.pendingBleEnable && LockController.this.state.flags > 0 && LockController.this.state.entry != null) {
                        LockController.this.pendingBleEnable = false;
                        LockController.this.mainHandler.post(() -> {
                            notifyBluetoothOn();
                        });
                    }
                } else if (intExtra == 10 && LockController.this.workHandler.hasMessages(1002)) {
                    LockController.this.workHandler.removeMessages(1002);
                    LockController.this.workHandler.obtainMessage(1002).sendToTarget();
                }
            }
        }

        // Listeners first learn which operation is resuming, then the stored state is started
        // again unchanged, with the same entry and params.
        private void notifyBluetoothOn() {
            Iterator it = LockController.this.listeners.iterator();
            while (it.hasNext()) {
                ((DeviceListener) it.next()).onBluetoothEnabled(LockController.this.state.operation);
            }
            LockController.this.startOperation();
        }
    };

    private static void doNothing() {
    }

    private LockController(Context context) {
        initialize(context);
    }

    // Runs once from the constructor. It builds the listener set, Bluetooth receiver, main
    // handler, empty state and work thread that every later call depends on.
    private void initialize(Context context) {
        operationDelay = context.getResources().getInteger(R.integer.operation_timeout);
        LogUtil.setDBG(true);
        this.listeners = new CopyOnWriteArraySet<>();
        this.context = context;
        this.lockClient = TTLockClient.getDefault();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
        // A failed registration is ignored; the controller then works without Bluetooth on/off
        // notifications.
        try {
            this.context.registerReceiver(this.bluetoothStateReceiver, intentFilter);
        } catch (Exception e) {
        }
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.state = new OperationState();
        // The work thread is started and never quit here, so it lives as long as the singleton.
        HandlerThread handlerThread = new HandlerThread("TTLockHandlerThread");
        handlerThread.start();
        this.workHandler = new Handler(handlerThread.getLooper(), this.messageCallback);
    }

    // 1001: run the operation, 1002: operation timed out, 1003: operation finished
    private boolean handleMessage(Message message) {
        // 1002 and 1003 both stop the BT service. Only 1002 may report an error, and only 1003
        // cancels a pending timeout.
        if (message.what != 1001) {
            if (message.what == 1002) {
                if (this.state.showsLoading()) {
                    showLoading(0, false);
                }
                // An empty error list makes notifyErrors send LockError.Failed. The failure dialog
                // appears only when listeners were not notified and the operation defines a
                // message.
                if (!postErrors(new LockError[0]) && this.state.failureMessage != 0) {
                    showErrorMessage(this.state.failureMessage);
                }
                stopBluetoothService();
            } else if (message.what == 1003) {
                // Cancels the timeout again in case it was queued between onOperationResult and
                // this message.
                this.workHandler.removeMessages(1002);
                showLoading(0, false);
                stopBluetoothService();
            }
            return true;
        }
        // For example, with a base delay of 24000 ms, GET_OPERATION_LOG and ADD_IC_CARD wait 48000
        // ms and ADD_FINGERPRINT 72000 ms before 1002 fires.
        int timeout = operationDelay;
        DeviceBLEOpEntry deviceBLEOpEntry = this.state.entry;
        DeviceEvent operation = getOperation();
        // describeParams serializes non-primitive params for this verbose log line on every run.
        Log4Android.v(this, String.format("Operation:%s -> %s/%s, %s", operation.label, deviceBLEOpEntry.getLockMac(), deviceBLEOpEntry.getLockName(), this.state.describeParams()));
        // Scanning arms no timeout and no loading dialog; it ends only through STOP_SCAN.
        if (operation == DeviceEvent.SCAN_LOCK) {
            this.lockClient.startScanLock(this.lockCallback);
            return true;
        } else if (operation == DeviceEvent.STOP_SCAN) {
            this.lockClient.stopScanLock();
            stopBluetoothService();
            return true;
        } else {
            if (operation == DeviceEvent.INIT_LOCK) {
                this.lockClient.initLock((ExtendedBluetoothDevice) this.state.params[0], this.lockCallback);
            } else if (operation == DeviceEvent.RESET_LOCK) {
                this.lockClient.resetLock(deviceBLEOpEntry.getLockData(), deviceBLEOpEntry.getLockMac(), this.lockCallback);
            } else if (operation == DeviceEvent.CONTROL_LOCK) {
                this.lockClient.controlLock(3, deviceBLEOpEntry.getLockData(), deviceBLEOpEntry.getLockMac(), this.lockCallback);
            } else if (operation == DeviceEvent.RESET_PASSCODE) {
                this.lockClient.resetPasscode(deviceBLEOpEntry.getLockData(), deviceBLEOpEntry.getLockMac(), this.lockCallback);
            } else if (operation == DeviceEvent.DELETE_PASSCODE) {
                TTLockPasscode passcode = (TTLockPasscode) this.state.params[0];
                this.lockClient.deletePasscode(passcode.keyboardPwd, deviceBLEOpEntry.getLockData(), deviceBLEOpEntry.getLockMac(), this.lockCallback);
            } else if (operation == DeviceEvent.MODIFY_PASSCODE) {
                TTLockPasscode passcode = (TTLockPasscode) this.state.params[0];
                this.lockClient.modifyPasscode(passcode.keyboardPwd, passcode.newPwd, passcode.startDate, passcode.endDate, deviceBLEOpEntry.getLockData(), deviceBLEOpEntry.getLockMac(), this.lockCallback);
            } else if (operation == DeviceEvent.MODIFY_PASSCODE_PERIOD) {
                // For this operation the params are ordered as the new period first, then the
                // passcode whose period changes.
                TTLockPassState passState = (TTLockPassState) this.state.params[0];
                TTLockPasscode passcode = (TTLockPasscode) this.state.params[1];
                // Old and new passcode are the same value, so only the start and end dates change.
                this.lockClient.modifyPasscode(passcode.keyboardPwd, passcode.keyboardPwd, passState.startDate, passState.endDate, deviceBLEOpEntry.getLockData(), deviceBLEOpEntry.getLockMac(), this.lockCallback);
            } else if (operation == DeviceEvent.CREATE_CUSTOM_PASSCODE) {
                TTLPassAddStub stub = (TTLPassAddStub) this.state.params[0];
                this.lockClient.createCustomPasscode(stub.KeyboardPwd, stub.Start, stub.End, deviceBLEOpEntry.getLockData(), deviceBLEOpEntry.getLockMac(), this.lockCallback);
            } else if (operation == DeviceEvent.MODIFY_ADMIN_PASSCODE) {
                String newPasscode = (String) this.state.params[0];
                this.lockClient.modifyAdminPasscode(newPasscode, deviceBLEOpEntry.getLockData(), deviceBLEOpEntry.getLockMac(), this.lockCallback);
            } else if (operation == DeviceEvent.RESET_EKEY) {
                this.lockClient.resetEkey(deviceBLEOpEntry.getLockData(), deviceBLEOpEntry.getLockMac(), this.lockCallback);
            } else if (operation == DeviceEvent.GET_OPERATION_LOG) {
                timeout = (int) (operationDelay * 2.0f);
                this.lockClient.getOperationLog(1, deviceBLEOpEntry.getLockData(), deviceBLEOpEntry.getLockMac(), this.lockCallback);
            } else if (operation == DeviceEvent.UPLOAD_OPERATION_LOG) {
                // Same SDK call as GET_OPERATION_LOG but with a different first argument and the
                // base timeout; onGetLogSuccess separates the two by the current operation.
                this.lockClient.getOperationLog(0, deviceBLEOpEntry.getLockData(), deviceBLEOpEntry.getLockMac(), this.lockCallback);
            } else if (operation == DeviceEvent.GET_BATTERY_LEVEL) {
                this.lockClient.getBatteryLevel(deviceBLEOpEntry.getLockData(), deviceBLEOpEntry.getLockMac(), this.lockCallback);
            } else if (operation == DeviceEvent.SET_LOCK_TIME) {
                long lockTimestamp = ((Long) this.state.params[0]).longValue();
                this.lockClient.setLockTime(lockTimestamp, deviceBLEOpEntry.getLockData(), deviceBLEOpEntry.getLockMac(), this.lockCallback);
            } else if (operation == DeviceEvent.GET_LOCK_TIME) {
                this.lockClient.getLockTime(deviceBLEOpEntry.getLockData(), deviceBLEOpEntry.getLockMac(), this.lockCallback);
            } else if (operation == DeviceEvent.ADD_IC_CARD) {
                timeout = (int) (operationDelay * 2.0f);
                long startDate = ((Long) this.state.params[0]).longValue();
                long endDate = ((Long) this.state.params[1]).longValue();
                this.lockClient.addICCard(startDate, endDate, deviceBLEOpEntry.getLockData(), deviceBLEOpEntry.getLockMac(), this.lockCallback);
            } else if (operation == DeviceEvent.DELETE_IC_CARD) {
                TTLockICCard card = (TTLockICCard) this.state.params[0];
                this.lockClient.deleteICCard(card.cardNumber, deviceBLEOpEntry.getLockData(), deviceBLEOpEntry.getLockMac(), this.lockCallback);
            } else if (operation == DeviceEvent.CLEAR_ALL_IC_CARDS) {
                this.lockClient.clearAllICCard(deviceBLEOpEntry.getLockData(), deviceBLEOpEntry.getLockMac(), this.lockCallback);
            } else if (operation == DeviceEvent.MODIFY_IC_CARD_PERIOD) {
                TTLockICCard card = (TTLockICCard) this.state.params[0];
                this.lockClient.modifyICCardValidityPeriod(card.startDate, card.endDate, card.cardNumber, deviceBLEOpEntry.getLockData(), deviceBLEOpEntry.getLockMac(), this.lockCallback);
            } else if (operation == DeviceEvent.ADD_FINGERPRINT) {
                timeout = (int) (operationDelay * 3.0f);
                TTLFingerprint fingerprint = (TTLFingerprint) this.state.params[0];
                this.lockClient.addFingerprint(fingerprint.StartDate, fingerprint.EndDate, deviceBLEOpEntry.getLockData(), deviceBLEOpEntry.getLockMac(), this.lockCallback);
            } else if (operation == DeviceEvent.CLEAR_ALL_FINGERPRINTS) {
                this.lockClient.clearAllFingerprints(deviceBLEOpEntry.getLockData(), deviceBLEOpEntry.getLockMac(), this.lockCallback);
            } else if (operation == DeviceEvent.DELETE_FINGERPRINT) {
                TTLFingerprint fingerprint = (TTLFingerprint) this.state.params[0];
                this.lockClient.deleteFingerprint(fingerprint.FingerprintNumber, deviceBLEOpEntry.getLockData(), deviceBLEOpEntry.getLockMac(), this.lockCallback);
            } else if (operation == DeviceEvent.ENABLE_REMOTE_UNLOCK || operation == DeviceEvent.DISABLE_REMOTE_UNLOCK) {
                this.lockClient.setRemoteUnlockSwitchState(operation == DeviceEvent.ENABLE_REMOTE_UNLOCK, deviceBLEOpEntry.getLockData(), deviceBLEOpEntry.getLockMac(), this.lockCallback);
            } else if (operation == DeviceEvent.GET_REMOTE_UNLOCK_STATE) {
                this.lockClient.getRemoteUnlockSwitchState(deviceBLEOpEntry.getLockData(), deviceBLEOpEntry.getLockMac(), this.lockCallback);
            } else if (operation == DeviceEvent.GET_LOCK_SYSTEM_INFO) {
                this.lockClient.getLockSystemInfo(deviceBLEOpEntry.getLockData(), deviceBLEOpEntry.getLockMac(), this.lockCallback);
            } else if (operation == DeviceEvent.ENABLE_PRIVACY_LOCK) {
                // Privacy-lock changes pass lockData only, without the MAC used by the other
                // calls.
                this.lockClient.setLockConfig(TTLockConfigType.PRIVACY_LOCK, true, deviceBLEOpEntry.getLockData(), this.lockCallback);
            } else if (operation == DeviceEvent.DISABLE_PRIVACY_LOCK) {
                this.lockClient.setLockConfig(TTLockConfigType.PRIVACY_LOCK, false, deviceBLEOpEntry.getLockData(), this.lockCallback);
            }
            // The timeout is armed after the SDK call returns, for every operation other than scan
            // and stop-scan, including any not matched above.
            this.workHandler.sendMessageDelayed(this.workHandler.obtainMessage(1002), timeout);
            // showsLoading is false when the operation has FLAG_MANUAL or no loading hint, so such
            // operations run without the dialog.
            if (this.state.showsLoading()) {
                showLoading(this.state.loadingHint, true);
            }
            return true;
        }
    }

    // Runs on the main thread only, via showLoading. A zero message keeps the current hint, and
    // showing is skipped if the dialog is already visible.
    private void updateLoading(boolean on, int msg) {
        if (on) {
            if (msg != 0) {
                this.loadingDialog.hint(msg);
            }
            if (!this.loadingDialog.isShowing()) {
                this.loadingDialog.show();
                return;
            }
            return;
        }
        this.loadingDialog.dismiss();
    }

    // Creates the singleton on first use from the application context. Every call then rebinds it
    // to the given activity, so dialogs follow the most recent caller.
    public static LockController getInstance(Activity activity) {
        if (instance == null) {
            instance = new LockController(activity.getApplicationContext());
        }
        instance.attachActivity(activity);
        return instance;
    }

    // Prepares the BT service on the calling thread, then hands the run to the work thread. Retry,
    // Bluetooth-on resume and execute all start through here.
    private void startOperation() {
        int flags = this.state.flags;
        this.lockClient.prepareBTService(this.context);
        this.workHandler.obtainMessage(1001).sendToTarget();
    }

    // Synchronized so that SDK callbacks, cancel clicks and failures cannot interleave their
    // checks. Accepted results always close the operation through 1003 before the success runnable
    // or error path runs.
    private synchronized void onOperationResult(DeviceEvent operation, LockError result, Runnable runnable) {
        // Results are matched by flags value, not identity. A result for an event whose flags
        // differ from the current operation is ignored, which filters late answers from a replaced
        // operation.
        if (this.state.flags != operation.flags) {
            return;
        }
        this.workHandler.removeMessages(1002);
        this.workHandler.sendEmptyMessage(1003);
        if (result == LockError.SUCCESS) {
            this.mainHandler.post(runnable);
        } else if (result == LockError.LOCK_CONNECT_FAIL && !this.state.connectFailed) {
            showConnectFailDialog(result);
        } else if (!postErrors(result) && this.state.failureMessage != 0) {
            showErrorMessage(this.state.failureMessage);
        }
    }

    // Argument order is message then on/off, the reverse of updateLoading. A dialog is created
    // here only when none exists and the activity is alive.
    private synchronized void showLoading(int msg, boolean on) {
        if (on && this.loadingDialog == null && this.activity != null && !this.activity.isFinishing() && !this.activity.isDestroyed()) {
            this.loadingDialog = DLoading.create(this.activity, "", false);
        } else if (!on && this.loadingDialog != null) {
            Activity activity = this.loadingDialog.getActivity();
            // A hide request is dropped when the dialog's activity is finishing or destroyed, so
            // no dismiss is posted against it.
            if (activity != null && (activity.isFinishing() || activity.isDestroyed())) {
                return;
            }
        }
        if (this.loadingDialog == null) {
            return;
        }
        this.mainHandler.post(() -> {
            updateLoading(on, msg);
        });
    }

    // Does nothing unless the current activity is alive; the dialog itself is built on the main
    // thread.
    private void showErrorMessage(int message) {
        if (this.activity != null && !this.activity.isFinishing() && !this.activity.isDestroyed()) {
            this.mainHandler.post(() -> {
                showMessageDialog(message);
            });
        }
    }

    // Rebinding to the same activity keeps the existing dialog. A different activity gets its old
    // dialog dismissed and a fresh one created for it.
    private void attachActivity(Activity activity) {
        if (this.activity == activity) {
            return;
        }
        if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
            this.loadingDialog.dismiss();
        }
        this.loadingDialog = null;
        this.activity = activity;
        this.loadingDialog = DLoading.create(activity, "", false);
    }

    // Returns false without notifying anyone unless the flags carry the 0x20000000 bit. Callers
    // treat false as the cue to show the failure dialog.
    private boolean postErrors(LockError... errors) {
        if ((this.state.flags & 0x20000000) == 0) {
            return false;
        }
        this.mainHandler.post(() -> {
            notifyErrors(errors);
        });
        return true;
    }

    // connectFailed is set only when the dialog can be shown, which limits the retry offer to once
    // per operation.
    private void showConnectFailDialog(LockError error) {
        if (this.activity != null && !this.activity.isFinishing() && !this.activity.isDestroyed()) {
            this.state.connectFailed = true;
            this.mainHandler.post(() -> {
                showRetryDialog(error);
            });
        }
    }

    // Built on the main thread from the stored activity, with one OK button and no cancel by back
    // press; DialogHelper.BtnCenter wraps the dialog before it is shown.
    private void showMessageDialog(int message) {
        DialogHelper.BtnCenter(new AlertDialog.Builder(this.activity).setMessage(message).setCancelable(false).setNeutralButton(android.R.string.ok, null).create()).show();
    }

    @Override
    public boolean execute(DeviceBLEOpEntry deviceBLEOpEntry, DeviceEvent operation, Object... params) {
        // Scanning and initialization target no known lock, so the caller's entry is replaced and
        // may be null.
        if (operation == DeviceEvent.SCAN_LOCK) {
            deviceBLEOpEntry = this.emptyEntry;
        } else if (operation == DeviceEvent.STOP_SCAN) {
            if (this.lockClient == null) {
                return true;
            }
            this.lockClient.stopScanLock();
            stopBluetoothService();
            return true;
        } else if (operation == DeviceEvent.INIT_LOCK) {
            deviceBLEOpEntry = this.emptyEntry;
        }
        if (deviceBLEOpEntry == null) {
            return false;
        }
        // Replaces any earlier operation, including one still waiting for its SDK answer;
        // pendingBleEnable is cleared so an older wait cannot start the new request.
        this.state.setup(deviceBLEOpEntry, operation, params);
        this.pendingBleEnable = false;
        // The operation is refused only when autoRetry is false and the 0x4000000 bit is clear.
        // Without FLAG_NO_ERROR the user gets a toast; with it, listeners get the default error.
        if (!this.state.autoRetry && (this.state.flags & 0x4000000) == 0) {
            if ((this.state.flags & OperationState.FLAG_NO_ERROR) == 0) {
                DialogPool.Toast(this.activity, Integer.valueOf(R.string.operation_unavailable));
                return false;
            }
            // The default error reaches listeners on the main thread after the 100 ms delay, so
            // only after execute has returned true when called from the main thread.
            this.mainHandler.postDelayed(() -> {
                reportDefaultError();
            }, 100L);
            return true;
        } else if (!PermissionCenter.getInstance().request(this.activity)) {
            return false;
        } else {
            // With Bluetooth off, the request waits in state and the receiver starts it on the
            // next switch-on, even when no enable prompt could be shown here.
            if (!this.lockClient.isBLEEnabled(this.context)) {
                this.pendingBleEnable = true;
                if (this.activity != null && !this.activity.isFinishing() && !this.activity.isDestroyed()) {
                    this.lockClient.requestBleEnable(this.activity);
                    return false;
                }
                return false;
            }
            startOperation();
            return true;
        }
    }

    // postErrors only notifies when the flags carry the 0x20000000 bit; otherwise this has no
    // visible effect.
    private void reportDefaultError() {
        postErrors(this.defaultError);
    }

    private void stopBluetoothService() {
        this.lockClient.stopBTService();
    }

    // Returns this so calls can be chained; adding a listener that is already present has no
    // effect.
    @Override
    public LockOperator addListener(DeviceListener listener) {
        this.listeners.add(listener);
        return this;
    }

    @Override
    public void removeListener(DeviceListener listener) {
        this.listeners.remove(listener);
    }

    // NONE stands for no operation ever set up; after that, the last operation passed to execute
    // is returned, even once it has finished.
    @Override
    public DeviceEvent getOperation() {
        return this.state != null && this.state.operation != null ? this.state.operation : DeviceEvent.NONE;
    }

    // Reruns the stored operation unchanged; connectFailed stays true, so another connect failure
    // is not offered a retry.
    private void onRetryClick(DialogInterface dialog, int which) {
        startOperation();
    }

    // Reports the connect failure through the normal result path. connectFailed is already true
    // there, so listeners or the failure dialog get the error.
    private void onCancelClick(LockError error, DialogInterface dialog, int which) {
        onOperationResult(this.state.operation, error, this.emptyRunnable);
    }

    // Not cancelable, so the user must choose retry or cancel; each button hands control back to
    // the current state.
    private void showRetryDialog(LockError error) {
        new AlertDialog.Builder(this.activity).setMessage(R.string.connect_failed_retry).setCancelable(false).setPositiveButton(R.string.retry, (di, i) -> onRetryClick(di, i)).setNegativeButton(android.R.string.cancel, (di, i) -> onCancelClick(error, di, i)).create().show();
    }

    // Only the first error is reported, or LockError.Failed when none is given. The operation is
    // read from state when this runs on the main thread.
    private void notifyErrors(LockError... errors) {
        LockError err = LockError.Failed;
        if (errors.length > 0) {
            err = errors[0];
        }
        Iterator<DeviceListener> it = this.listeners.iterator();
        while (it.hasNext()) {
            DeviceListener listener = it.next();
            listener.onOperationFailed(this.state.operation, err);
        }
    }

    // Holds the single operation the controller works on. setup() overwrites every field, so each
    // execute replaces any earlier operation.
    private static class OperationState {
        /**
         * When the operation cannot run, this flag makes execute post the default error instead of
         * a toast.
         */
        static final int FLAG_NO_ERROR = 134217728;
        /**
         * When set, showsLoading is false, so the operation runs without the loading dialog.
         */
        static final int FLAG_MANUAL = 1073741824;
        /**
         * Copied from the operation's flags in setup and compared against each incoming result's
         * event flags.
         */
        int flags;
        DeviceEvent operation;
        /**
         * Varargs from execute; handleMessage and the callbacks cast entries by position according
         * to the operation.
         */
        Object[] params;
        DeviceBLEOpEntry entry;
        /**
         * String resource id for the failure dialog; 0 means no dialog.
         */
        int failureMessage = 0;
        /**
         * String resource id for the loading dialog; 0 means no loading dialog.
         */
        int loadingHint = 0;
        String lockMac;
        /**
         * Recomputed by every setup; when false, execute refuses the operation unless its flags
         * have the 0x4000000 bit.
         */
        boolean autoRetry = true;
        /**
         * Set after the first retry offer and reset by each setup, so one retry dialog is offered
         * per execute.
         */
        boolean connectFailed = false;

        /**
         * Must receive a non-null entry, since the MAC is read immediately; execute checks this
         * before calling.
         */
        void setup(DeviceBLEOpEntry entry, DeviceEvent operation, Object... params) {
            this.entry = entry;
            this.lockMac = entry.getLockMac();
            this.operation = operation;
            this.flags = operation.flags;
            this.loadingHint = operation.loadingHint;
            this.failureMessage = operation.failureMessage;
            this.params = params;
            // These five operations always count as retryable; every other operation follows
            // LockController.autoReconnect.
            if (operation == DeviceEvent.SCAN_LOCK || operation == DeviceEvent.INIT_LOCK || operation == DeviceEvent.CREATE_CUSTOM_PASSCODE || operation == DeviceEvent.GET_OPERATION_LOG || operation == DeviceEvent.UPLOAD_OPERATION_LOG) {
                this.autoRetry = true;
            } else {
                this.autoRetry = LockController.autoReconnect;
            }
            this.connectFailed = false;
        }

        /**
         * Builds a log string only, with a trailing separator. For example, params (5L, "abc")
         * give "5, abc, ", and null or empty params give "".
         */
        String describeParams() {
            if (this.params == null || this.params.length == 0) {
                return "";
            }
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < this.params.length; i++) {
                Object obj = this.params[i];
                if ((obj instanceof Integer) || (obj instanceof Long) || (obj instanceof String)) {
                    sb.append(obj).append(", ");
                } else {
                    sb.append(JACKSON.toString(obj)).append(", ");
                }
            }
            return sb.toString();
        }

        /**
         * True only when the operation has a loading hint and FLAG_MANUAL is clear; both the run
         * and timeout paths use this test.
         */
        boolean showsLoading() {
            return (this.flags & OperationState.FLAG_MANUAL) == 0 && this.loadingHint != 0;
        }
    }
}
