/*
 * Drives a Bluetooth gateway through scanning and Wi-Fi setup behind the execute entry point.
 * execute records the command, device, callback and arguments in one shared Session and then calls
 * the gateway client; the client callbacks read that Session to forward scan results, to build the
 * configuration once a connection succeeds and to report numbered events to a GatewayListener.
 * Progress, timeout and finish steps travel as messages to a main-looper Handler, which updates
 * the loading dialog and sends the listener events. A GATEWAY_INIT arms a timeout that MSG_FINISH
 * cancels; if the timeout fires first, it clears the command.
 */
package app.lock.op;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.fenletix.lib3rdparty.scienercomp.model.TTLGatewayInitInfo;
import com.ttlock.bl.sdk.api.ExtendedBluetoothDevice;
import com.ttlock.bl.sdk.gateway.api.GatewayClient;
import com.ttlock.bl.sdk.gateway.callback.ConnectCallback;
import com.ttlock.bl.sdk.gateway.callback.InitGatewayCallback;
import com.ttlock.bl.sdk.gateway.callback.ScanGatewayCallback;
import com.ttlock.bl.sdk.gateway.model.ConfigureGatewayInfo;
import com.ttlock.bl.sdk.gateway.model.DeviceInfo;
import com.ttlock.bl.sdk.gateway.model.GatewayError;
import com.ttlock.bl.sdk.util.LogUtil;

import app.format.StringIds;
import app.perm.PermCenter;

import rose.android.jlib.kit.log.Log4Android;
import rose.android.jlib.widget.dialog.DLoading;
import rose.android.jlib.widget.dialog.DialogHelper;

@SuppressLint("CheckResult, DefaultLocale")
public class GatewayConnector implements GatewayController {

    /**
     * Message codes for messageCallback: show the progress dialog, end an operation, and report a
     * timeout.
     */
    private static int MSG_SHOW_PROGRESS = 1;
    private static int MSG_FINISH = 2;
    private static int MSG_TIMEOUT = 3;

    /**
     * Default only: the constructor replaces it with the ttl_operateDuration integer resource.
     */
    private static int timeoutMillis = 12000;
    @SuppressLint("StaticFieldLeak")
    private static GatewayConnector instance;

    /**
     * Holds the single command in flight; each begin overwrites the previous device, command,
     * callback and arguments.
     */
    private final Session session = new Session();

    private final GatewayClient client;

    private Activity activity;
    private DLoading loading;
    private Handler handler;

    private final Context context;

    /**
     * Runs on the main looper. For SHOW_PROGRESS it changes the hint of an existing dialog, or
     * creates one only while the activity is neither finishing nor destroyed, and does nothing for
     * commands whose progress is turned off.
     */
    private final Handler.Callback messageCallback = message -> {
        if (message.what == MSG_SHOW_PROGRESS) {
            if (!session.canShowProgress()) {
                return true;
            }
            if (loading == null && activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                loading = DLoading.create(activity, session.command.progressMessageId, false);
            } else if (loading != null) {
                loading.hint(session.command.progressMessageId);
            }
            if (loading == null) {
                return true;
            }
            loading.show();

        } else if (message.what == MSG_TIMEOUT) {
            // On timeout it dismisses the dialog, shows the command's default failure message,
            // reports events 4 then 5, and then clears the command.
            if (loading != null) {
                loading.dismiss();
            }
            session.showError();
            if (session.callback instanceof GatewayListener) {
                ((GatewayListener)session.callback).onEvent(4, session.device);
                ((GatewayListener)session.callback).onEvent(5, session.device);
            }
            session.command = null;

        } else if (message.what == MSG_FINISH) {
            // Cancels the pending timeout so that a finished init is not later reported as timed
            // out. GATEWAY_STOP_SCAN begins no new session, so its event 5 goes to the callback of
            // the last command that was begun.
            handler.removeMessages(MSG_TIMEOUT);
            if (loading != null) {
                loading.dismiss();
            }
            if (session.callback instanceof GatewayListener) {
                ((GatewayListener)session.callback).onEvent(5, session.device);
            }
        }
        return true;
    };
    private final ScanGatewayCallback scanCallback = new ScanGatewayCallback() {
        @Override
        public void onScanFailed(int error) {
            // Scan results are forwarded only when the session callback also implements
            // ScanGatewayCallback; any other callback gets nothing.
            if (session.callback instanceof ScanGatewayCallback) {
                ((ScanGatewayCallback)session.callback).onScanFailed(error);
            }
        }

        @Override
        public void onScanGatewaySuccess(ExtendedBluetoothDevice exDevice) {
            Log4Android.i(this, String.format("onGatewayFound: %s", describeDevice(exDevice)));
            if (session.callback instanceof ScanGatewayCallback) {
                ((ScanGatewayCallback)session.callback).onScanGatewaySuccess(exDevice);
            }
        }
    };
    private final ConnectCallback connectCallback = new ConnectCallback() {
        @Override
        public void onConnectSuccess(ExtendedBluetoothDevice exDevice) {
            Log4Android.i(this, String.format("onGateway connected pending: %s", describeDevice(exDevice)));
            // A connection is acted on only for GATEWAY_INIT; a connect after the session has
            // moved to another command, or after a timeout has nulled it, is ignored.
            if (session.command != LockOperation.GATEWAY_INIT) {
                return;
            }
            ConfigureGatewayInfo info = new ConfigureGatewayInfo();
            // args[1] must be the TTLGatewayInitInfo passed to execute after the device; its Wi-Fi
            // and account fields are copied, and the device name becomes the plug name.
            TTLGatewayInitInfo init = (TTLGatewayInitInfo) session.args[1];
            info.ssid = init.SSID;
            info.wifiPwd = init.WiFiPwd;
            info.uid = init.ScienerUid;
            info.userPwd = init.ScienerPwd;
            info.plugName = session.device.getName();
            client.initGateway(info, new InitGatewayCallback() {
                @Override
                public void onFail(GatewayError error) {
                    Log4Android.i(this, String.format("onGatewayInitialize FAILED: %s", describeDevice(session.device)));
                    // Both outcomes queue MSG_FINISH, which cancels the timeout and reports event
                    // 5 from the main looper; a failure also reports event 3 with the error and
                    // shows the mapped error message.
                    handler.sendEmptyMessage(MSG_FINISH);
                    ((GatewayListener)session.callback).onEvent(3, error);
                    session.showError(error);
                }

                @Override
                public void onInitGatewaySuccess(DeviceInfo deviceInfo) {
                    Log4Android.i(this, String.format("onGatewayInitialize SUC: %s", describeDevice(session.device)));
                    handler.sendEmptyMessage(MSG_FINISH);
                    ((GatewayListener)session.callback).onEvent(2, session.device, deviceInfo);
                }
            });
            // The hint change is posted to the main looper, where the other dialog updates run.
            handler.post(() -> loading.hint(StringIds.SC_ttlockGatewayWiFiConfiging));
        }

        @Override
        public void onDisconnected() {
            ExtendedBluetoothDevice exDevice = session.device;
            Log4Android.d(this, String.format("onGateway disconnected: %s", exDevice == null ? null : describeDevice(exDevice)));
        }
    };

    private GatewayConnector(Context context) {
        // Writes the shared static timeout, so every later init uses this resource value.
        this.timeoutMillis = context.getResources().getInteger(IntegerIds.ttl_operateDuration);
        LogUtil.setDBG(true);
        this.context = context;
        this.handler = new Handler(Looper.getMainLooper(), messageCallback);
        this.client = GatewayClient.getDefault();
    }

    /**
     * Lazily creates the single instance with the application context and rebinds it to the
     * calling activity on every call.
     */
    public static GatewayController getInstance(Activity activity) {
        if (instance == null) {
            instance = new GatewayConnector(activity.getApplicationContext());
        }
        instance.bindActivity(activity);
        return instance;
    }

    /**
     * Keeps the current dialog when the same activity calls again; otherwise it dismisses a
     * showing dialog and creates a new one with an empty hint for the new activity.
     */
    private void bindActivity(Activity activity) {
        if (this.activity == activity) {
            return;
        }
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
        this.loading = null;
        this.activity = activity;
        this.loading = DLoading.create(this.activity, "", false);
    }

    @Override
    public boolean execute(LockOperation command, Object callback, Object... arguments) {
        // Returns false and does nothing when requestBle returns false.
        if (!PermCenter.getInstance().requestBle(activity)) {
            return false;
        }
        if (command == LockOperation.GATEWAY_START_SCAN) {
            // With Bluetooth off, a scan only asks for it to be enabled and returns false, so the
            // caller has to call execute again.
            if (!client.isBLEEnabled(context)) {
                if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                    client.requestBleEnable(activity);
                }
                return false;
            }
            // The scan session has no device; results arrive through scanCallback.
            session.begin(null, command, callback, arguments);
            client.prepareBTService(activity);
            client.startScanGateway(scanCallback);

        } else if (command == LockOperation.GATEWAY_STOP_SCAN) {
            client.stopScanGateway();
            handler.sendEmptyMessage(MSG_FINISH);

        } else if (command == LockOperation.GATEWAY_INIT) {
            // An init stops a running scan before it replaces the session.
            if (session.command == LockOperation.GATEWAY_START_SCAN) {
                client.stopScanGateway();
            }
            ExtendedBluetoothDevice exDevice = (ExtendedBluetoothDevice) arguments[0];
            session.begin(exDevice, command, callback, arguments);
            handler.sendEmptyMessage(MSG_SHOW_PROGRESS);
            // The init is allowed three times the operation duration: a resource value of 12000 ms
            // gives a 36000 ms timeout. Removing first leaves only one timeout pending.
            handler.removeMessages(MSG_TIMEOUT);
            handler.sendEmptyMessageDelayed(MSG_TIMEOUT, timeoutMillis * 3);
            Log4Android.i(this, String.format("onGatewayInitialize pending: %s/%s", describeDevice(exDevice), arguments[1]));
            // Event 1 is reported right after the connect request is issued, and callback must be
            // a GatewayListener for that cast.
            client.connectGateway(exDevice, connectCallback);
            ((GatewayListener)callback).onEvent(1, exDevice);
        }
        // Any command other than the three handled above returns true without acting.
        return true;
    }

    /**
     * Formats the device as name/address/rssi for log lines.
     */
    private String describeDevice(ExtendedBluetoothDevice exDevice) {
        return String.format("%s/%s/%d", exDevice.getName(), exDevice.getAddress(), exDevice.getRssi());
    }

    /**
     * Mutable record of the operation in flight, shared by execute, the handler and the client
     * callbacks.
     */
    @SuppressWarnings("WeakerAccess")
    private class Session {
        ExtendedBluetoothDevice device;
        LockOperation command;
        Object callback;
        Object[] args;

        boolean canShowProgress() {
            // No dialog shows for a command whose code has bit 0x40000000 set or that has no
            // progress message; for example, a code of 0x40000001 gives false.
            return ((command.code & 0x40000000) == 0) && command.progressMessageId != 0;
        }

        void begin(ExtendedBluetoothDevice device, LockOperation op, Object callback, Object... args) {
            this.device = device;
            this.command = op;
            this.callback = callback;
            this.args = args;
        }

        boolean canShowError() {
            // A timed-out command is cleared; its late init failure then shows no dialog.
            return command != null && ((command.code & 0x40000000) == 0) && command.failureMessageId != 0;
        }

        /**
         * When an error is passed, the message from LockOperation.toErrorCode replaces the
         * command's default failure message; the timeout path passes none and gets the default.
         * Nothing shows once the activity is finishing or destroyed.
         */
        private void showError(GatewayError... errors) {
            if (!canShowError()) {
                return;
            }
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                int res = command.failureMessageId;
                if (errors.length > 0) {
                    res = LockOperation.toErrorCode(errors[0]);
                }
                DialogHelper.BtnCenter(new AlertDialog.Builder(activity)
                        .setMessage(res).setCancelable(false)
                        .setNeutralButton(android.R.string.ok, null)
                        .create()).show();
            }
        }
    }
}
