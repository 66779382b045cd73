/*
 * Runs one Bluetooth lock operation at a time through the TTLock SDK client and passes each
 * outcome on to registered DeviceListener objects. A caller adds listeners with withCallback and
 * then calls execute. execute records the operation in a shared OperationState, applies the retry
 * rules, and checks Bluetooth permission and adapter state before posting a begin message to a
 * background handler thread. That handler makes the matching SDK call and arms a timeout message.
 * SDK callbacks arrive in lockCallback and go through onOperationResult, which cancels the
 * timeout, stops the Bluetooth service and posts listener notifications or dialogs on the main
 * thread. A broadcast receiver resumes an operation that was waiting for Bluetooth to turn on, and
 * fires the pending timeout early when Bluetooth goes off.
 */
package app.lock.op;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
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

import java.util.concurrent.CopyOnWriteArraySet;

import app.format.StringIds;
import app.lock.DeviceListener;
import app.perm.PermCenter;
import rose.android.jlib.kit.data.JACKSON;
import rose.android.jlib.kit.log.Log4Android;
import rose.android.jlib.widget.dialog.DLoading;
import rose.android.jlib.widget.dialog.DialogHelper;
import rose.android.jlib.widget.dialog.DialogPool;

@SuppressLint("CheckResult, DefaultLocale")
public class LockOperationManager implements BleOperationDispatcher {
    /**
     * Message codes handled by messageCallback on workHandler: begin makes the SDK call, timeout
     * reports failure when no callback arrived in time, and cancel tears down after an accepted
     * result.
     */
    private static final int MSG_CODE_BEGIN = 1001;
    private static final int MSG_CODE_TIMEOUT = 1002;
    private static final int MSG_CODE_CANCEL = 1003;
    /**
     * Read by OperationState.begin for every operation except scan start, init, custom passcode
     * add and log fetch, which are always retryable. When it is false, execute decides by bits 26
     * and 27 of the operation code whether to refuse the operation or fail it.
     */
    public static boolean retryEnabled = true;
    @SuppressLint("StaticFieldLeak")
    private static LockOperationManager instance;
    /**
     * Base delay in milliseconds before the timeout message fires. The constructor overwrites the
     * initial 12000 with the integer resource ttl_operateDuration.
     */
    private static int operateTimeout = 12000;
    /**
     * Computed once at class initialization, before any constructor runs. It is therefore 13000
     * from the initial 12000 and does not follow the resource value loaded later.
     */
    public static final int extendedTimeout = operateTimeout + 1000;
    /**
     * Error given to listeners by dispatchError when no specific error is passed, for example on
     * the timeout path.
     */
    public final LockError failedError = LockError.Failed;
    /**
     * Placeholder target for operations that address no known lock (scan start and init), so begin
     * and the begin handler can call the entry getters without a null check. It returns empty
     * strings and id 0.
     */
    private final DeviceBLEOpEntry emptyEntry;
    private final Runnable noOpTask;
    private final BroadcastReceiver bluetoothStateReceiver;
    /**
     * The single SDK listener passed to every lockClient call. It maps each SDK result to an
     * operation type and hands it to onOperationResult.
     */
    private final DeviceListener lockCallback;
    private final Handler.Callback messageCallback;
    /**
     * Loading dialog tied to the current activity. setActivity replaces it, and setLoading creates
     * it on demand.
     */
    private DLoading loadingDialog;
    private Context appContext;
    private Activity activity;
    private TTLockClient lockClient;
    /**
     * One shared record of the current operation. Each execute overwrites it, so onOperationResult
     * drops results whose operation code no longer matches.
     */
    private OperationState opState;
    private Handler mainHandler;
    private Handler workHandler;
    /**
     * Copy-on-write set, so main-thread loops over it are not disturbed by concurrent add or
     * remove. Adding the same listener twice keeps one copy.
     */
    private CopyOnWriteArraySet<DeviceListener> listeners;
    /**
     * Set when execute returned false to ask for Bluetooth. It is cleared by the next execute or
     * by the receiver once it resumes the operation.
     */
    private boolean pendingBleEnable;

    private LockOperationManager(Context context) {
        emptyEntry = new DeviceBLEOpEntry() {
            @Override
            public String getLockData() {
                return "";
            }

            @Override
            public long getLockId() {
                return 0;
            }

            @Override
            public String getLockMac() {
                return "";
            }

            @Override
            public String getLockName() {
                return "";
            }
        };
        noOpTask = () -> { };

        bluetoothStateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction() != null && intent.getAction().equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                    // A missing extra defaults to STATE_OFF, so a malformed broadcast is handled
                    // as Bluetooth going off.
                    int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF);
                    if (state == BluetoothAdapter.STATE_ON) {
                        // pendingBleEnable with a non-zero stateFlags and an entry means an
                        // operation was begun while Bluetooth was off. This
                        // covers execute() returning false after asking the user to enable
                        // Bluetooth: the pending operation is reported here and started once the
                        // adapter is on.
                        if (pendingBleEnable && opState.stateFlags > 0 && opState.entry != null) {
                            pendingBleEnable = false;
                            // Posted to the main thread because listeners are notified there.
                            // startBleService then sends the begin message for the operation still
                            // held in opState.
                            mainHandler.post(() -> {
                                for (final DeviceListener listener : listeners) {
                                    listener.onOperationSuccess(opState.opType);
                                }
                                startBleService();
                            });
                        }
                    } else if (state == BluetoothAdapter.STATE_OFF) {
                        // Bluetooth switched off during an operation: the delayed timeout is
                        // swapped for an immediate one, so the failure is reported now instead of
                        // after the full delay. This only happens when a timeout is pending;
                        // scanning never arms one.
                        if (workHandler.hasMessages(MSG_CODE_TIMEOUT)) {
                            workHandler.removeMessages(MSG_CODE_TIMEOUT);
                            workHandler.obtainMessage(MSG_CODE_TIMEOUT).sendToTarget();
                        }
                    }
                }
            }
        };

        lockCallback = new DeviceListener() {
            @Override
            public void onAddFingerpintFinished(final long fingerprintNumber) {
                Log4Android.i(this, "onAddFingerpintFinished: ");
                // Each success callback names its own operation type, so onOperationResult ignores
                // it when a different operation has started since. The listener loop runs later on
                // the main thread.
                onOperationResult(LockOperation.FINGERPRINT_ADD, LockError.SUCCESS, () -> {
                    for (final DeviceListener listener : listeners) {
                        listener.onAddFingerpintFinished(fingerprintNumber);
                    }
                });
            }

            @Override
            public void onAddICCardSuccess(final long cardNumber) {
                Log4Android.i(this, String.format("onAddICCardSuccess: %d", cardNumber));
                onOperationResult(LockOperation.LOCK_ICCARD_ADD, LockError.SUCCESS, () -> {
                    for (final DeviceListener listener : listeners) {
                        listener.onAddICCardSuccess(cardNumber);
                    }
                });
            }

            @Override
            public void onClearAllFingerprintSuccess() {
                Log4Android.i(this, "onClearAllFingerprintSuccess: ");
                onOperationResult(LockOperation.FINGERPRINT_CLEAR, LockError.SUCCESS, () -> {
                    for (final DeviceListener listener : listeners) {
                        listener.onClearAllFingerprintSuccess();
                    }
                });
            }

            @Override
            public void onClearAllICCardSuccess() {
                Log4Android.i(this, "onClearAllICCardSuccess: ");
                onOperationResult(LockOperation.LOCK_ICCARD_CLEAR, LockError.SUCCESS, () -> {
                    for (final DeviceListener listener : listeners) {
                        listener.onClearAllICCardSuccess();
                    }
                });
            }


            @Override
            public void onCollectFingerprint(final int currentCount) {
                Log4Android.i(this, String.format("onAddFingerPrint-onCollectFingerprint / %d", currentCount));
            }


            @Override
            public void onControlLockSuccess(final ControlLockResult result) {
                Log4Android.i(this, "onControlLockSuccess: " + result);
                onOperationResult(LockOperation.LOCK_UNLOCK, LockError.SUCCESS, () -> {
                    for (final DeviceListener listener : listeners) {
                        listener.onControlLockSuccess(result);
                    }
                });
            }

            @Override
            public void onCreateCustomPasscodeSuccess(final String NewPasscode) {
                Log4Android.i(this, "onCreateCustomPasscodeSuccess");
                onOperationResult(LockOperation.ADD_CUSTOM_PASS, LockError.SUCCESS, () -> {
                    for (final DeviceListener listener : listeners) {
                        listener.onCreateCustomPasscodeSuccess(NewPasscode);
                    }
                });
            }

            @Override
            public void onDeleteFingerprintSuccess() {
                Log4Android.i(this, "onDeleteFingerprintSuccess: ");
                onOperationResult(LockOperation.FINGERPRINT_DELETE, LockError.SUCCESS, () -> {
                    for (final DeviceListener listener : listeners) {
                        listener.onDeleteFingerprintSuccess();
                    }
                });
            }

            @Override
            public void onDeleteICCardSuccess() {
                Log4Android.i(this, "onDeleteICCardSuccess: ");
                onOperationResult(LockOperation.LOCK_ICCARD_DELETE, LockError.SUCCESS, () -> {
                    for (final DeviceListener listener : listeners) {
                        listener.onDeleteICCardSuccess();
                    }
                });
            }

            @Override
            public void onDeletePasscodeSuccess() {
                // For LOCK_PASS_DEL, args[0] is the TTLockPasscode given to execute, the same
                // object the begin handler used for deletePasscode. Here it is read only for the
                // log line.
                final TTLockPasscode opInfo = (TTLockPasscode) opState.args[0];
                Log4Android.i(this, String.format("onDeletePasscodeSuccess: %s", opInfo.keyboardPwdName));
                onOperationResult(LockOperation.LOCK_PASS_DEL, LockError.SUCCESS, () -> {
                    for (final DeviceListener listener : listeners) {
                        listener.onDeletePasscodeSuccess();
                    }
                });
            }

            @Override
            public void onEnterAddMode(final int mode) {
                // Intermediate step of an add flow. Like the other enter-add-mode callback, it
                // only logs and does not touch the timeout.
                Log4Android.i(this, String.format("onAddFingerPrint-onCollectFingerprint / %d", mode));
            }

            @Override
            public void onEnterAddMode() {
                Log4Android.i(this, "onAddICCard-onEnterAddMode: (Not Swipe card yet, wait next callback).");
            }

            @Override
            public void onFail(final LockError error) {
                Log4Android.e(this, String.format("%s onFail, %s", opState.opType, error));
                onOperationResult(opState.opType, error, noOpTask);
            }

            @Override
            public void onGetBatteryLevelSuccess(final int batteryLevel) {
                Log4Android.i(this, "onGetBatteryLevelSuccess: " + batteryLevel);
                onOperationResult(LockOperation.QUERY_ELECTRIC_QUANTITY, LockError.SUCCESS, () -> {
                    for (final DeviceListener listener : listeners) {
                        listener.onGetBatteryLevelSuccess(batteryLevel);

                    }
                });
            }

            @Override
            public void onGetLockSystemInfoSuccess(final DeviceInfo lockSystemInfo) {
                Log4Android.i(this, "onGetLockSystemInfoSuccess: " + lockSystemInfo.getDeviceInfo());
                onOperationResult(LockOperation.QUERY_LOCK_SYS_INFO, LockError.SUCCESS, () -> {
                    for (final DeviceListener listener : listeners) {
                        listener.onGetLockSystemInfoSuccess(lockSystemInfo);
                    }
                });
            }

            @Override
            public void onGetLockTimeSuccess(final long timestamp) {
                Log4Android.i(this, "onGetLockTimeSuccess: " + timestamp);
                onOperationResult(LockOperation.LOCK_GET_TIME, LockError.SUCCESS, () -> {
                    for (final DeviceListener listener : listeners) {
                        listener.onGetLockTimeSuccess(timestamp);
                    }
                });
            }

            @Override
            public void onGetLogSuccess(final String operationLogJsonStr) {
                Log4Android.i(this, "onGetLogSuccess: " + operationLogJsonStr);
                onOperationResult(LockOperation.LOG_GET, LockError.SUCCESS, () -> {
                    for (final DeviceListener listener : listeners) {
                        listener.onGetLogSuccess(operationLogJsonStr);
                    }
                });
            }

            @Override
            public void onGetRemoteUnlockSwitchStateSuccess(final boolean isOn) {
                Log4Android.i(this, "onGetRemoteUnlockSwitchStateSuccess: " + isOn);
                onOperationResult(LockOperation.QUERY_GATEWAY_UNLOCK_STATE, LockError.SUCCESS, () -> {
                    for (final DeviceListener listener : listeners) {
                        listener.onGetRemoteUnlockSwitchStateSuccess(isOn);
                    }
                });
            }

            @Override
            public void onInitLockSuccess(final String specialValue) {
                Log4Android.i(this, "onLockInitialize");
                onOperationResult(LockOperation.LOCK_INIT, LockError.SUCCESS, () -> {
                    for (final DeviceListener listener : listeners) {
                        // For LOCK_INIT, args[0] is the scanned ExtendedBluetoothDevice passed to
                        // execute. It is forwarded to onDeviceConnected together with the SDK's
                        // returned value.
                        listener.onDeviceConnected((ExtendedBluetoothDevice) opState.args[0], specialValue);
                    }
                });
            }

            @Override
            public void onModifyAdminPasscodeSuccess(final String adminPasscode) {
                Log4Android.i(this, "onModifyAdminPasscodeSuccess");
                onOperationResult(LockOperation.LOCK_ADMIN_PASS_MODIFY, LockError.SUCCESS, () -> {
                    for (final DeviceListener listener : listeners) {
                        listener.onModifyAdminPasscodeSuccess(adminPasscode);
                    }
                });
            }

            @Override
            public void onModifyICCardPeriodSuccess() {
                Log4Android.i(this, "onModifyICCardPeriodSuccess: ");
                onOperationResult(LockOperation.LOCK_ICCARD_MODIFY, LockError.SUCCESS, () -> {
                    for (final DeviceListener listener : listeners) {
                        listener.onModifyICCardPeriodSuccess();
                    }
                });
            }

            @Override
            public void onModifyPasscodeSuccess() {
                Log4Android.i(this, String.format("onModifyPasscodeSuccess:"));
                // One SDK callback serves two operations, because both LOCK_PASS_MODIFY and
                // LOCK_PASS_STATE_SET call modifyPasscode. Branching on the current type keeps the
                // code check matching. For any other current type nothing happens and the timeout
                // stays armed.
                if (opState.opType == LockOperation.LOCK_PASS_MODIFY) {
                    onOperationResult(LockOperation.LOCK_PASS_MODIFY, LockError.SUCCESS, () -> {
                        for (final DeviceListener listener : listeners) {
                            listener.onModifyPasscodeSuccess();
                        }
                    });
                } else if (opState.opType == LockOperation.LOCK_PASS_STATE_SET) {
                    onOperationResult(LockOperation.LOCK_PASS_STATE_SET, LockError.SUCCESS, () -> {
                        for (final DeviceListener listener : listeners) {
                            listener.onModifyPasscodeSuccess();
                        }
                    });
                }
            }

            @Override
            public void onResetKeySuccess(final String eKey) {
                Log4Android.i(this, "onResetKeySuccess");
                onOperationResult(LockOperation.LOCK_KEY_RESET, LockError.SUCCESS, () -> {
                    for (final DeviceListener listener : listeners) {
                        listener.onResetKeySuccess(eKey);
                    }
                });
            }

            @Override
            public void onResetLockSuccess() {
                Log4Android.i(this, "onResetLock SUC ");
                onOperationResult(LockOperation.LOCK_RESET, LockError.SUCCESS, () -> {
                    for (final DeviceListener listener : listeners) {
                        listener.onResetLockSuccess();
                    }
                });
            }

            @Override
            public void onResetPasscodeSuccess(final String passcode) {
                Log4Android.i(this, "onResetPasscodeSuccess");
                onOperationResult(LockOperation.LOCK_PASS_RESET, LockError.SUCCESS, () -> {
                    for (final DeviceListener listener : listeners) {
                        listener.onResetPasscodeSuccess(passcode);
                    }
                });
            }


            @Override
            public void onScanLockSuccess(final ExtendedBluetoothDevice device) {
                // Scan results bypass onOperationResult. Scanning arms no timeout and keeps
                // running, so each lock found is posted to listeners as it arrives without
                // stopping the Bluetooth service.
                Log4Android.d(this, String.format("[%s/%s] ON_SCAN.", device.getAddress(), device.getName()));
                mainHandler.post(() -> {
                    for (final DeviceListener listener : listeners) {
                        listener.onScanLockSuccess(device);
                    }
                });
            }

            @Override
            public void onSetLockConfigSuccess(final TTLockConfigType configType) {
                Log4Android.i(this, "onSetLockConfigSuccess: " + configType);
                // Both PRIVACY_LOCK_ON and PRIVACY_LOCK_OFF end here, so the current type is
                // passed through instead of a fixed one.
                onOperationResult(opState.opType, LockError.SUCCESS, () -> {
                    for (final DeviceListener listener : listeners) {
                        listener.onSetLockConfigSuccess(configType);
                    }
                });
            }

            @Override
            public void onSetRemoteUnlockSwitchSuccess(final String specialValue) {
                Log4Android.i(this, "onSetRemoteUnlockSwitchSuccess");
                // Shared by GATEWAY_UNLOCK_ENABLE and GATEWAY_UNLOCK_DISABLE, so the current type
                // is captured and passed on.
                LockOperation opType = opState.opType;
                onOperationResult(opType, LockError.SUCCESS, () -> {
                    for (final DeviceListener listener : listeners) {
                        listener.onSetRemoteUnlockSwitchSuccess(specialValue);
                    }
                });
            }

            @Override
            public void onSetTimeSuccess() {
                Log4Android.i(this, "onSetTimeSuccess");
                onOperationResult(LockOperation.LOCK_TIME_SYNC, LockError.SUCCESS, () -> {
                    for (final DeviceListener listener : listeners) {
                        listener.onSetTimeSuccess();
                    }
                });
            }
        };

        // Runs on the TTLockHandlerThread looper, so begin, timeout and cancel messages are
        // handled one at a time, in order, off the main thread.
        messageCallback = message -> {
            // 1001 is MSG_CODE_BEGIN.
            if (message.what == 1001) {
                int timeout = operateTimeout;
                DeviceBLEOpEntry entry = opState.entry;
                // getLastResult yields UNKNOWN when no type is set. No branch below matches
                // UNKNOWN, but the timeout is still armed and later reports failure.
                LockOperation op = getLastResult();
                Log4Android.v(this, String.format("Operation:%s -> %s/%s, %s",
                        op.name,
                        entry.getLockMac(),
                        entry.getLockName(),
                        opState.describeArgs()));
                // Scan start and stop return before the timeout is armed, since a scan has no
                // single completion callback.
                if (op == LockOperation.LOCK_START_SCAN) {
                    lockClient.startScanLock(lockCallback);
                    return true;
                } else if (op == LockOperation.LOCK_STOP_SCAN) {
                    lockClient.stopScanLock();
                    stopBleService();
                    return true;
                } else if (op == LockOperation.LOCK_INIT) {
                    lockClient.initLock((ExtendedBluetoothDevice) opState.args[0], lockCallback);
                } else if (op == LockOperation.LOCK_RESET) {
                    lockClient.resetLock(entry.getLockData(), entry.getLockMac(), lockCallback);
                } else if (op == LockOperation.LOCK_UNLOCK) {
                    lockClient.controlLock(3, entry.getLockData(), entry.getLockMac(), lockCallback);
                } else if (op == LockOperation.LOCK_PASS_RESET) {
                    lockClient.resetPasscode(entry.getLockData(), entry.getLockMac(), lockCallback);
                } else if (op == LockOperation.LOCK_PASS_DEL) {
                    final TTLockPasscode passcode = (TTLockPasscode) opState.args[0];
                    lockClient.deletePasscode(passcode.keyboardPwd, entry.getLockData(), entry.getLockMac(), lockCallback);
                } else if (op == LockOperation.LOCK_PASS_MODIFY) {
                    final TTLockPasscode passcode = (TTLockPasscode) opState.args[0];
                    lockClient.modifyPasscode(passcode.keyboardPwd, passcode.newPwd, passcode.startDate, passcode.endDate, entry.getLockData(), entry.getLockMac(), lockCallback);
                } else if (op == LockOperation.LOCK_PASS_STATE_SET) {
                    final TTLockPassState passState = (TTLockPassState) opState.args[0];
                    final TTLockPasscode passcode = (TTLockPasscode) opState.args[1];
                    // The stored keyboardPwd is passed as both the old and the new passcode, so
                    // only the validity window taken from the TTLockPassState changes.
                    lockClient.modifyPasscode(passcode.keyboardPwd, passcode.keyboardPwd, passState.startDate, passState.endDate, entry.getLockData(), entry.getLockMac(), lockCallback);
                } else if (op == LockOperation.ADD_CUSTOM_PASS) {
                    final TTLPassAddStub passInfo = (TTLPassAddStub) opState.args[0];
                    lockClient.createCustomPasscode(passInfo.KeyboardPwd, passInfo.Start, passInfo.End, entry.getLockData(), entry.getLockMac(), lockCallback);
                } else if (op == LockOperation.LOCK_ADMIN_PASS_MODIFY) {
                    final String password = (String) opState.args[0];
                    lockClient.modifyAdminPasscode(password, entry.getLockData(), entry.getLockMac(), lockCallback);
                } else if (op == LockOperation.LOCK_KEY_RESET) {
                    lockClient.resetEkey(entry.getLockData(), entry.getLockMac(), lockCallback);
                } else if (op == LockOperation.LOG_GET) {
                    // Log transfer gets twice the base delay, for example 12000 ms becomes 24000
                    // ms.
                    timeout *= 2;
                    lockClient.getOperationLog(1, entry.getLockData(), entry.getLockMac(), lockCallback);
                } else if (op == LockOperation.QUERY_ELECTRIC_QUANTITY) {
                    lockClient.getBatteryLevel(entry.getLockData(), entry.getLockMac(), lockCallback);
                } else if (op == LockOperation.LOCK_TIME_SYNC) {
                    long timestamp = (long) opState.args[0];
                    lockClient.setLockTime(timestamp, entry.getLockData(), entry.getLockMac(), lockCallback);
                } else if (op == LockOperation.LOCK_GET_TIME) {
                    lockClient.getLockTime(entry.getLockData(), entry.getLockMac(), lockCallback);
                } else if (op == LockOperation.LOCK_ICCARD_ADD) {
                    // The compound assignment multiplies as double and casts back to int. A 12000
                    // ms base becomes 18000, and 12001 becomes 18001 because 18001.5 is truncated.
                    timeout *= 1.5;
                    long startDate = (long) opState.args[0];
                    long endDate = (long) opState.args[1];
                    lockClient.addICCard(startDate,
                            endDate,
                            entry.getLockData(),
                            entry.getLockMac(),
                            lockCallback);
                } else if (op == LockOperation.LOCK_ICCARD_DELETE) {
                    final TTLockICCard iccard = (TTLockICCard) opState.args[0];
                    lockClient.deleteICCard(iccard.cardNumber, entry.getLockData(), entry.getLockMac(), lockCallback);
                } else if (op == LockOperation.LOCK_ICCARD_CLEAR) {
                    lockClient.clearAllICCard(entry.getLockData(), entry.getLockMac(), lockCallback);
                } else if (op == LockOperation.LOCK_ICCARD_MODIFY) {
                    final TTLockICCard iccard = (TTLockICCard) opState.args[0];
                    lockClient.modifyICCardValidityPeriod(iccard.startDate,
                            iccard.endDate,
                            iccard.cardNumber,
                            entry.getLockData(),
                            entry.getLockMac(),
                            lockCallback);
                } else if (op == LockOperation.FINGERPRINT_ADD) {
                    // Fingerprint enrolment gets the same 1.5 factor as card adding, because
                    // several progress callbacks come before the final success.
                    timeout *= 1.5;
                    final TTLFingerprint fp = (TTLFingerprint) opState.args[0];
                    lockClient.addFingerprint(fp.StartDate, fp.EndDate, entry.getLockData(), entry.getLockMac(), lockCallback);
                } else if (op == LockOperation.FINGERPRINT_CLEAR) {
                    lockClient.clearAllFingerprints(entry.getLockData(), entry.getLockMac(), lockCallback);
                } else if (op == LockOperation.FINGERPRINT_DELETE) {
                    final TTLFingerprint fp = (TTLFingerprint) opState.args[0];
                    lockClient.deleteFingerprint(fp.FingerprintNumber, entry.getLockData(), entry.getLockMac(), lockCallback);
                } else if (op == LockOperation.GATEWAY_UNLOCK_ENABLE || op == LockOperation.GATEWAY_UNLOCK_DISABLE) {
                    // One SDK call covers both directions; the boolean is true only for
                    // GATEWAY_UNLOCK_ENABLE.
                    lockClient.setRemoteUnlockSwitchState(op == LockOperation.GATEWAY_UNLOCK_ENABLE,
                            entry.getLockData(),
                            entry.getLockMac(),
                            lockCallback);
                } else if (op == LockOperation.QUERY_GATEWAY_UNLOCK_STATE) {
                    lockClient.getRemoteUnlockSwitchState(entry.getLockData(), entry.getLockMac(), lockCallback);
                } else if (op == LockOperation.QUERY_LOCK_SYS_INFO) {
                    lockClient.getLockSystemInfo(entry.getLockData(), entry.getLockMac(), lockCallback);
                } else if (op == LockOperation.PRIVACY_LOCK_ON) {
                    lockClient.setLockConfig(TTLockConfigType.PRIVACY_LOCK, true, entry.getLockData(), lockCallback);
                } else if (op == LockOperation.PRIVACY_LOCK_OFF) {
                    lockClient.setLockConfig(TTLockConfigType.PRIVACY_LOCK, false, entry.getLockData(), lockCallback);
                }

                // Timeout guard for operations that wait for a lock callback
                Message msg = workHandler.obtainMessage(MSG_CODE_TIMEOUT);
                // Removed by MSG_CODE_CANCEL once onOperationResult accepts a result. Otherwise it
                // is delivered after timeout milliseconds and takes the failure branch below.
                workHandler.sendMessageDelayed(msg, timeout);

                // The loading dialog is shown only after the SDK call has been made, and only when
                // the operation has a hint and bit 30 of its code is clear.
                if (opState.needsLoading()) {
                    setLoading(opState.hintResId, true);
                }
            } else if (message.what == MSG_CODE_TIMEOUT) {
                if (opState.needsLoading()) {
                    setLoading(0, false);
                }
                // Listeners receive failedError only when bit 29 of the operation code is set.
                // Otherwise the operation's failure message, if it has one, is shown as a dialog.
                if (!dispatchError()) {
                    if (opState.failResId != 0) {
                        mainHandler.post(() -> showMessage(opState.failResId));
                    }
                }
                // Stopping the service here means the next operation starts again through
                // prepareBTService in startBleService.
                stopBleService();
            } else if (message.what == MSG_CODE_CANCEL) {
                // Cancel comes from onOperationResult. Dropping the timeout first ensures an
                // accepted result is never followed by a timeout failure.
                workHandler.removeMessages(MSG_CODE_TIMEOUT);
                setLoading(0, false);
                stopBleService();
            }
            return true;
        };

        // Replaces the static base timeout for every later operation, since operateTimeout is
        // shared by the whole class.
        operateTimeout = context.getResources().getInteger(IntegerIds.ttl_operateDuration);
        LogUtil.setDBG(true);


        listeners = new CopyOnWriteArraySet<>();
        appContext = context;

        lockClient = TTLockClient.getDefault();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        // Any registration exception is swallowed. In that case Bluetooth state changes are not
        // observed and a deferred operation is not resumed by the receiver.
        try {
            appContext.registerReceiver(bluetoothStateReceiver, intentFilter);
        } catch (Exception ignored) {
        }

        mainHandler = new Handler(Looper.getMainLooper());
        opState = new OperationState();
        // A dedicated looper thread that serializes all SDK calls and timeout handling for the
        // singleton.
        HandlerThread handlerThread = new HandlerThread("TTLockHandlerThread");
        handlerThread.start();
        workHandler = new Handler(handlerThread.getLooper(), messageCallback);
    }


    /**
     * The first call builds the instance from the application context. Every call then rebinds
     * dialogs to the given activity, so the most recent caller's activity hosts the loading and
     * message dialogs.
     */
    public static BleOperationDispatcher getInstance(Activity atv) {
        if (instance == null) {
            instance = new LockOperationManager(atv.getApplicationContext());
        }
        instance.setActivity(atv);
        return instance;
    }

    private void stopBleService() {
        lockClient.stopBTService();
    }

    /**
     * Used by execute, the Bluetooth-on receiver and the retry button. It prepares the SDK service
     * and re-sends begin using opState exactly as it stands.
     */
    private void startBleService() {
        int flags = opState.stateFlags;
        lockClient.prepareBTService(appContext);
        workHandler.obtainMessage(MSG_CODE_BEGIN).sendToTarget();
    }

    /**
     * Returns true when listeners will be told of the failure, so callers only fall back to a
     * message dialog on false. The optional argument picks the error, defaulting to failedError.
     */
    private boolean dispatchError(final LockError... error) {
        // Bit 29 of the operation code decides who reports the failure. For example, a code with
        // that bit set sends onOperationFailed to every listener, while a code without it leaves
        // reporting to the caller.
        if ((opState.stateFlags & (1 << 29)) > 0) {
            mainHandler.post(() -> {
                LockError err = failedError;
                if (error.length > 0) {
                    err = error[0];
                }
                for (final DeviceListener listener : listeners) {
                    listener.onOperationFailed(opState.opType, err);
                }
            });
            return true;
        }
        return false;
    }

    @Override
    public void setCallback(DeviceListener callback) {
        listeners.remove(callback);
    }

    /**
     * Synchronized so that creating and checking loadingDialog does not race between the work
     * thread and other callers. The show or dismiss itself is posted to the main thread.
     */
    private synchronized void setLoading(final int hintResId, final boolean enable) {
        if (enable && loadingDialog == null && activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            loadingDialog = DLoading.create(activity, "", false);
        } else if (!enable && loadingDialog != null) {
            // If the dialog's own activity is finishing or destroyed, it is left alone and nothing
            // is posted.
            Activity atv = loadingDialog.getActivity();
            if (atv != null && (atv.isFinishing() || atv.isDestroyed())) {
                return;
            }
        }

        if (loadingDialog == null) {
            return;
        }

        mainHandler.post(() -> {
            if (enable) {
                if (hintResId != 0) {
                    loadingDialog.hint(hintResId);
                }
                if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
            } else {
                loadingDialog.dismiss();
            }
        });
    }

    private void setActivity(Activity atv) {
        // Rebinding to the same activity keeps the existing dialog, including one that is showing.
        if (activity == atv) {
            return;
        }

        // The old dialog belongs to the previous activity, so it is dismissed and replaced by one
        // created for the new activity.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
        activity = atv;
        loadingDialog = DLoading.create(activity, "", false);
    }

    /**
     * Single entry point for results. It accepts a result only for the operation that is current,
     * stops the timeout and the Bluetooth service, and then either posts the success task or
     * handles the error.
     */
    private synchronized void onOperationResult(LockOperation operation, final LockError error, Runnable task) {
        // stateFlags holds the code of the operation begun last. For example, a late success for
        // LOCK_UNLOCK arriving after LOG_GET has started is ignored.
        if (opState.stateFlags != operation.code) {
            return;
        }
        // Queued on the work thread ahead of any listener work, so the timeout cannot fire after a
        // result has been accepted.
        workHandler.sendEmptyMessage(MSG_CODE_CANCEL);
        if (error == LockError.SUCCESS) {
            mainHandler.post(task);
        } else {
            // The first connect failure of an operation offers a retry. showRetryDialog sets
            // connectFailed, so a second connect failure goes to the error path. If no live
            // activity is available, showRetryDialog returns at once and nothing more is reported
            // for this result.
            if (error == LockError.LOCK_CONNECT_FAIL && !opState.connectFailed) {
                showRetryDialog(error);
            } else {
                if (!dispatchError(error)) {
                    if (opState.failResId != 0) {
                        mainHandler.post(() -> showMessage(opState.failResId));
                    }
                }
            }
        }
    }

    private void showMessage(int messageResId) {
        // Does nothing without a live activity, because the dialog needs an activity window.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(messageResId);
        builder.setCancelable(false);
        builder.setNeutralButton(android.R.string.ok, null);
        DialogHelper.BtnCenter(builder.create()).show();
    }

    private void showRetryDialog(final LockError error) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // Marked before the dialog appears, so any further connect failure for this operation
        // skips the retry offer.
        opState.connectFailed = true;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(StringIds.SC_ttlockConnectFialedOpRetryHint);
        builder.setCancelable(false);
        // Retry re-sends begin with the same opState. connectFailed stays true until the next
        // begin.
        builder.setPositiveButton(StringIds.SC_ttlockOpRetryNow, (dialog, which) -> startBleService());
        // Cancel re-enters onOperationResult with connectFailed now true, so the error reaches
        // listeners or the failure message.
        builder.setNegativeButton(android.R.string.cancel, (dialog, which) -> onOperationResult(opState.opType, error, noOpTask));
        builder.create().show();
    }

    @Override
    public BleOperationDispatcher withCallback(DeviceListener callback) {
        listeners.add(callback);
        return this;
    }

    @Override
    public boolean execute(DeviceBLEOpEntry entry, final LockOperation opParam, final Object... opArgs) {
        if (opParam == LockOperation.LOCK_START_SCAN) {
            entry = emptyEntry;
        } else if (opParam == LockOperation.LOCK_STOP_SCAN) {
            if (lockClient != null) {
                lockClient.stopScanLock();
                stopBleService();
            }
            return true;
        } else if (opParam == LockOperation.LOCK_INIT) {
            entry = emptyEntry;
        }

        if (entry == null) {
            return false;
        }

        // begin overwrites the shared state before any checks, so even a refused operation becomes
        // the current one for getLastResult.
        opState.begin(entry, opParam, opArgs);
        pendingBleEnable = false;

        // This gate applies only when retry is disabled and bit 26 of the code is clear. In that
        // case, bit 27 chooses between refusing with a toast and reporting failure.
        if (!opState.retryable && (opState.stateFlags & (1 << 26)) == 0) {
            if ((opState.stateFlags & (1 << 27)) == 0) {
                DialogPool.Toast(activity, StringIds.SC_ttlOperateBleModeRequired);
                return false;
            } else {
                // Delayed so that the caller gets the true return first. dispatchError only
                // notifies listeners when bit 29 is also set.
                mainHandler.postDelayed(() -> dispatchError(failedError), 100);
                return true;
            }
        }

        // Without Bluetooth permission nothing is queued, and the caller must call execute again.
        if (!PermCenter.getInstance().requestBle(activity)) {
            return false;
        }

        if (!lockClient.isBLEEnabled(appContext)) {
            // The operation stays in opState. The receiver starts it once Bluetooth reports
            // STATE_ON, provided no other execute call has cleared this flag in between.
            pendingBleEnable = true;
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                lockClient.requestBleEnable(activity);
            }
            return false;
        }

        startBleService();
        return true;
    }

    @Override
    public LockOperation getLastResult() {
        return opState != null && opState.opType != null ? opState.opType : LockOperation.UNKNOWN;
    }


    /**
     * Mutable record of the operation in progress, overwritten by each begin. The flag bits it
     * tests come from the operation's code.
     */
    static private class OperationState {
        DeviceBLEOpEntry entry;
        LockOperation opType;
        int stateFlags;
        boolean retryable;
        boolean connectFailed;
        int hintResId;
        int failResId;
        Object[] args;


        OperationState() {
            retryable = true;
            connectFailed = false;
            hintResId = 0;
            failResId = 0;
        }

        /**
         * Copies the operation's code, hint and failure message ids, and keeps the argument array
         * that the begin handler and callbacks index into by position.
         */
        void begin(DeviceBLEOpEntry entryParam, LockOperation op, Object... params) {
            entry = entryParam;
            entry.getLockMac();
            opType = op;
            stateFlags = op.code;
            hintResId = op.progressMessageId;
            failResId = op.failureMessageId;
            args = params;

            // These four operations are always retryable, whatever retryEnabled says.
            if (opType == LockOperation.LOCK_START_SCAN || opType == LockOperation.LOCK_INIT
                    || opType == LockOperation.ADD_CUSTOM_PASS || opType == LockOperation.LOG_GET) {
                retryable = true;
            } else {
                retryable = retryEnabled;
            }

            // Reset on every begin, so each new operation gets one retry offer after a connect
            // failure.
            connectFailed = false;
        }

        /**
         * True only when bit 30 of the code is clear and the operation has a progress hint.
         */
        boolean needsLoading() {
            return (stateFlags & (1 << 30)) == 0 && hintResId != 0;
        }

        /**
         * Builds the argument text for the begin log line. Integer, Long and String values are
         * appended as they are and others as JSON, each followed by ", ". For example, arguments
         * 5L and "abc" give "5, abc, ".
         */
        String describeArgs() {
            if (args == null || args.length == 0) {
                return "";
            }
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < args.length; ++i) {
                Object argument = args[i];
                if (argument instanceof Integer || argument instanceof Long || argument instanceof String) {
                    builder.append(argument);
                    builder.append(", ");
                } else {
                    builder.append(JACKSON.toString(argument));
                    builder.append(", ");
                }
            }
            return builder.toString();
        }
    }
}
