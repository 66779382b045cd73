/*
 * Runs gateway scanning, and connecting followed by initialization, through a shared GatewayClient
 * behind the ActionHandler interface. execute records the current request in a single
 * GatewaySession, and the scan and connect callbacks read that session to forward results to the
 * caller's callback object. A main-looper Handler orders loading-dialog display, the connect
 * timeout and completion. A connect sends msgShowLoading, schedules msgTimeout and, once the
 * matching device connects, calls initGateway; either init outcome sends msgFinished, which
 * cancels the timeout. The singleton keeps the application context but rebinds to the latest
 * Activity passed to getInstance, which it uses for dialogs and Bluetooth enable requests.
 */
package app.lock;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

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

import app.codes.NetworkType;
import app.format.PermissionCenter;
import app.format.ResourceIds;

import rose.android.jlib.kit.log.Log4Android;
import rose.android.jlib.widget.dialog.DLoading;
import rose.android.jlib.widget.dialog.DialogHelper;

/**
 * 网关管理
 */
@SuppressLint("CheckResult, DefaultLocale")
public class GatewayManager implements ActionHandler {
    private static int msgShowLoading = 1;
    private static int msgFinished = 2;
    private static int msgTimeout = 3;
    /**
     * Delay before msgTimeout fires after a connect: 36000 ms, that is 36 s.
     */
    private static int timeoutMillis = 36000;

    @SuppressLint("StaticFieldLeak")
    private static GatewayManager instance;
    /**
     * Taken from the first Activity's getApplicationContext and used for the Bluetooth-enabled
     * check.
     */
    private final Context appContext;
    private final GatewayClient client;
    /**
     * There is only one session. Each SCAN or CONNECT overwrites the previous device, operation,
     * callback and args.
     */
    private final GatewaySession session = new GatewaySession();

    private Handler handler;
    private Activity activity;
    private DLoading loadingDialog;
    /**
     * Gateway type accepted in scan results; 0 accepts every type. SCAN sets it from the network
     * type and CONNECT sets it from the device. It is never reset, so a later scan with an unknown
     * network type keeps the last filter.
     */
    private int gatewayTypeFilter = 0;

    private GatewayManager(Context appCtx) {
        LogUtil.setDBG(true);
        this.appContext = appCtx;
        // handleMessage runs on the main looper, so dialog changes requested from SDK callbacks
        // happen on the UI thread.
        this.handler = new Handler(Looper.getMainLooper(), msg -> handleMessage(msg));
        this.client = GatewayClient.getDefault();
    }

    /**
     * Passing the same Activity again does nothing. A different Activity dismisses any showing
     * dialog and gets a new dialog with an empty hint.
     */
    private void attachActivity(Activity act) {
        if (this.activity == act) {
            return;
        }
        if (null != loadingDialog && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
        this.activity = act;
        loadingDialog = DLoading.create(this.activity, "", false);
    }

    /**
     * A loading message creates a dialog if none exists and the Activity is alive, otherwise it
     * updates the hint, and then shows the dialog. It is skipped when the operation has the
     * 0x40000000 flag bit set or no loading text.
     */
    private boolean handleMessage(Message msg) {
        if (msg.what == msgShowLoading) {
            if (session.canShowLoading()) {
                if (loadingDialog == null && activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                    loadingDialog = DLoading.create(activity, session.operation.loadingRes, false);
                } else if (loadingDialog != null) {
                    loadingDialog.hint(session.operation.loadingRes);
                }
                if (loadingDialog != null) {
                    loadingDialog.show();
                }
            }
        } else if (msg.what == msgTimeout) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            // On timeout the error dialog is shown while the operation is still set, then steps 4
            // and 5 are reported. Clearing the operation afterward makes a late onConnectSuccess
            // skip init, and a late init failure skip its dialog, because both check it.
            session.showError();
            if (session.callback instanceof ActionHandler.StepListener) {
                ((ActionHandler.StepListener) session.callback).onStep(4, session.device);
                ((ActionHandler.StepListener) session.callback).onStep(5, session.device);
            }
            session.operation = null;
        } else if (msg.what == msgFinished) {
            // Removing the timeout stops steps 4 and 5 from arriving after a success or failure
            // has already been reported.
            handler.removeMessages(msgTimeout);
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            if (session.callback instanceof ActionHandler.StepListener) {
                ((ActionHandler.StepListener) session.callback).onStep(5, session.device);
            }
        }
        return true;
    }

    /**
     * Creates the singleton on the first call and rebinds it to the given Activity on every call.
     */
    public static ActionHandler getInstance(Activity activity) {
        if (instance == null) {
            instance = new GatewayManager(activity.getApplicationContext());
        }
        instance.attachActivity(activity);
        return instance;
    }

    @Override
    public boolean execute(DeviceEvent operation, Object callbackObject, Object... params) {
        // Returns false without acting when the permission request for the current Activity
        // returns false.
        if (!PermissionCenter.getInstance().request(activity)) {
            return false;
        }
        if (operation == DeviceEvent.SCAN) {
            // If Bluetooth is off, the scan is not started: the user is asked to enable it, but
            // only while the Activity is usable, and false is returned.
            boolean canScan = client.isBLEEnabled(appContext);
            if (!canScan) {
                if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                    client.requestBleEnable(activity);
                }
                return false;
            }
            // params[0] may carry a NetworkType. G2WIFI, G3 and G4 set the filter to 2, 3 and 4,
            // and any other value leaves the previous filter in place.
            NetworkType netType = NetworkType.UNKNOWN;
            if (params.length > 0) {
                netType = params[0] instanceof NetworkType ? (NetworkType) params[0] : netType;
            }
            if (netType == NetworkType.G2WIFI) {
                gatewayTypeFilter = 2;
            } else if (netType == NetworkType.G3) {
                gatewayTypeFilter = 3;
            } else if (netType == NetworkType.G4) {
                gatewayTypeFilter = 4;
            }
            // SCAN stores no device. scanCallback then forwards matching results to
            // callbackObject, if it is a ScanGatewayCallback.
            session.setOperation(null, operation, callbackObject, params);
            client.prepareBTService(activity);
            client.startScanGateway(scanCallback);
        } else if (operation == DeviceEvent.STOP_SCAN) {
            // STOP_SCAN leaves the session untouched.
            client.stopScanGateway();
            return true;
        } else if (operation == DeviceEvent.CONNECT) {//连接
            // A scan still recorded as the current operation is stopped before connecting.
            if (session.operation == DeviceEvent.SCAN) {
                client.stopScanGateway();
            }
            // CONNECT needs params[0] to be an ExtendedBluetoothDevice, params[1] to be a
            // TTLGatewayInitInfo read later in onConnectSuccess, and callbackObject to be a
            // StepListener.
            ExtendedBluetoothDevice dev = (ExtendedBluetoothDevice) params[0];
            gatewayTypeFilter = dev.getGatewayType();
            session.setOperation(dev, operation, callbackObject, params);
            handler.sendEmptyMessage(msgShowLoading);
            // Any earlier timeout is removed before a new 36 s one is scheduled, so only the
            // latest connect can time out.
            handler.removeMessages(msgTimeout);
            handler.sendEmptyMessageDelayed(msgTimeout, timeoutMillis);
            Log4Android.i(this, String.format("onGatewayInitialize pending: %s", describeDevice(dev)));
            // Step 1 is reported right after the connect call is issued, before any result.
            client.connectGateway(dev, connectCallback);
            ((ActionHandler.StepListener) callbackObject).onStep(1, dev);
        }
        return true;
    }

    private final ScanGatewayCallback scanCallback = new ScanGatewayCallback() {
        @Override
        public void onScanFailed(int errorCode) {
            Object info = session.callback;
            if (info instanceof ScanGatewayCallback) {
                ((ScanGatewayCallback) info).onScanFailed(errorCode);
            }
        }

        @Override
        public void onScanGatewaySuccess(ExtendedBluetoothDevice device) {
            Log4Android.i(this, String.format("onGatewayFound: %s, gwType: %d/%d", describeDevice(device), device.getGatewayType(), gatewayTypeFilter));

            // Drops results whose gateway type differs from a non-zero filter. For example, a
            // filter of 3 hides a type 2 gateway.
            if (gatewayTypeFilter != 0 && device.getGatewayType() != gatewayTypeFilter) {
                return;
            }
            Object info = session.callback;
            if (info instanceof ScanGatewayCallback) {
                ((ScanGatewayCallback) info).onScanGatewaySuccess(device);
            }
        }
    };

    private final ConnectCallback connectCallback = new ConnectCallback() {
        @Override
        public void onConnectSuccess(ExtendedBluetoothDevice device) {
            Log4Android.i(this, String.format("onGateway connected pending: %s", describeDevice(device)));
            String addrGateway = device == null ? "" : device.getAddress();
            String addrCallback = session.device == null ? "" : session.device.getAddress();
            // Init runs only while the session is still a CONNECT and the connected address equals
            // the requested one. A connection arriving after a timeout, or from another device, is
            // ignored.
            if (session.operation == DeviceEvent.CONNECT && session.device != null && TextUtils.equals(addrGateway, addrCallback)) {
                ConfigureGatewayInfo configureGatewayInfo = new ConfigureGatewayInfo();
                TTLGatewayInitInfo gatewayInitInfo = (TTLGatewayInitInfo) session.args[1];
                // Only type 2 gateways receive the Wi-Fi SSID and password; every other type gets
                // "--" for both.
                if (2 == device.getGatewayType()) {//g2
                    configureGatewayInfo.ssid = gatewayInitInfo.SSID;
                    configureGatewayInfo.wifiPwd = gatewayInitInfo.WiFiPwd;
                } else {
                    configureGatewayInfo.ssid = "--";
                    configureGatewayInfo.wifiPwd = "--";
                }
                configureGatewayInfo.uid = gatewayInitInfo.ScienerUid;
                configureGatewayInfo.userPwd = gatewayInitInfo.ScienerPwd;
                // plugName comes from the device stored by execute, not from the device argument
                // of this callback.
                configureGatewayInfo.plugName = session.device.getName();

                client.initGateway(configureGatewayInfo, new InitGatewayCallback() {
                    @Override
                    public void onFail(GatewayError error) {
                        Log4Android.w(this, String.format("onGatewayInitialize FAILED: %s, %s", describeDevice(session.device), error));
                        // msgFinished is sent first so the timeout is cancelled. Its handler later
                        // reports step 5, so a failure reaches the listener as step 3 followed by
                        // step 5, plus an error dialog built from the SDK error.
                        handler.sendEmptyMessage(msgFinished);
                        ((ActionHandler.StepListener) session.callback).onStep(3, error);
                        session.showError(error);
                    }

                    @Override
                    public void onInitGatewaySuccess(DeviceInfo data) {
                        Log4Android.i(this, String.format("onGatewayInitialize SUC: %s", describeDevice(session.device)));
                        // Success reaches the listener as step 2 with the device and DeviceInfo,
                        // followed by step 5 from msgFinished.
                        handler.sendEmptyMessage(msgFinished);
                        ((ActionHandler.StepListener) session.callback).onStep(2, session.device, data);
                    }
                });
                // The hint change is posted to the main thread after initGateway has been called.
                handler.post(() -> loadingDialog.hint(ResourceIds.gatewayInitHint));
            }
        }

        @Override
        public void onDisconnected() {
            Log4Android.d(this, String.format("onGateway disconnected: %s", describeDevice(session.device)));
        }
    };

    /**
     * Produces name/address/rssi, for example "G2/addr/-60"; a null device gives an empty string.
     */
    private String describeDevice(ExtendedBluetoothDevice dev) {
        return dev == null
                ? ""
                : String.format("%s/%s/%d", dev.getName(), dev.getAddress(), dev.getRssi());
    }

    /**
     * An inner class, so that showError can reach the manager's activity. Its fields are written
     * by setOperation and by the timeout branch of handleMessage.
     */
    private class GatewaySession {
        Object callback;
        Object[] args;
        DeviceEvent operation;
        ExtendedBluetoothDevice device;

        /**
         * 错误信息
         */
        private void showError(GatewayError... error) {
            if (!canShowError()) {
                return;
            }
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                // The operation's default error text is replaced by the resource mapped from the
                // first SDK error whenever one is passed.
                int reason = operation.errorRes;
                if (error.length > 0) {
                    reason = DeviceEvent.errorStringRes(error[0]);
                }

                DialogHelper.BtnCenter(new AlertDialog.Builder(activity)
                        .setMessage(reason)
                        .setCancelable(false)
                        .setNeutralButton(android.R.string.ok, null)
                        .create()).show();
            }
        }

        void setOperation(ExtendedBluetoothDevice dev, DeviceEvent op, Object callback, Object... params) {
            this.device = dev;
            this.operation = op;
            this.callback = callback;
            this.args = params;
        }

        boolean canShowError() {
            // A timed-out connect clears operation; its late init failure then shows no dialog.
            return operation != null && (operation.flags & 0x40000000) == 0
                    && operation.errorRes != 0;
        }

        boolean canShowLoading() {
            return (operation.flags & 0x40000000) == 0
                    && operation.loadingRes != 0;
        }
    }
}
