/*
 * Configures a TTLock gateway over Bluetooth. start reads the lock data from the Device extra and
 * fetches the gateway account from the lock API. It then scans for a gateway, connects to the
 * first one found and initialises it. Each step is a nested callback, and every gateway callback
 * calls finish. Success posts the gateway's name and address; an init failure posts a retry
 * message. stop disposes the account request and stops scanning.
 */
package com.cyrato.ammeter.bizz.wifi;

import android.app.Activity;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.db2.entity.Device;
import com.cyrato.ammeter.db2.entity.intf.External4TTLock;
import com.ttlock.bl.sdk.api.ExtendedBluetoothDevice;
import com.ttlock.bl.sdk.gateway.api.GatewayClient;
import com.ttlock.bl.sdk.gateway.callback.ConnectCallback;
import com.ttlock.bl.sdk.gateway.callback.InitGatewayCallback;
import com.ttlock.bl.sdk.gateway.callback.ScanGatewayCallback;
import com.ttlock.bl.sdk.gateway.model.ConfigureGatewayInfo;
import com.ttlock.bl.sdk.gateway.model.DeviceInfo;
import com.ttlock.bl.sdk.gateway.model.GatewayError;

import app.lock.DeviceEvent;

import device.LockApiFactory;

import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Sends the Wi-Fi network to the lock's gateway in range, through the TTLock gateway client, with
 * the account the gateway init info gives.
 */
public class TTLockConfig extends BaseWifiConfig
{
    /**
     * Read from the Device extra in start; while it is null, start finishes without doing any
     * work.
     */
    private External4TTLock ttLock;
    private Disposable initInfoTask;

    public TTLockConfig(Activity context, Callback callback)
    {
        super(context, callback);
    }

    @Override
    public boolean isFinished()
    {
        return false;
    }

    @Override
    public void stop()
    {
        if (initInfoTask != null && !initInfoTask.isDisposed())
            initInfoTask.dispose();
        // Called even when no scan was started.
        GatewayClient.getDefault().stopScanGateway();
    }

    @Override
    public void start()
    {
        // The lock comes with the device AWiFiConf set as extra.
        Object object = extra();
        if (object instanceof Device && ((Device) object).External instanceof External4TTLock)
            ttLock = (External4TTLock) ((Device) object).External;
        if (ttLock == null) {
            finish();
            return;
        }

        // Marked as running only once a lock is present, before the asynchronous request starts.
        running = true;
        initInfoTask = LockApiFactory.getApi().getGatewayInitInfo(activity).subscribe(info -> {
            ConfigureGatewayInfo config = new ConfigureGatewayInfo();
            config.ssid = ssid;
            config.wifiPwd = password;
            // uid and userPwd come from the init info returned by the lock API.
            config.uid = info.ScienerUid;
            config.userPwd = info.ScienerPwd;
            GatewayClient.getDefault().startScanGateway(new ScanGatewayCallback() {
                @Override
                public void onScanGatewaySuccess(ExtendedBluetoothDevice device) {
                    // Scanning stops at the first gateway reported, so with several in range only
                    // that one is configured.
                    GatewayClient.getDefault().stopScanGateway();
                    // The gateway's Bluetooth name is used as plugName.
                    config.plugName = device.getName();
                    GatewayClient.getDefault().connectGateway(device, new ConnectCallback() {
                        @Override
                        public void onConnectSuccess(ExtendedBluetoothDevice gateway) {
                            GatewayClient.getDefault().initGateway(config, new InitGatewayCallback() {
                                @Override
                                public void onInitGatewaySuccess(DeviceInfo deviceInfo) {
                                    postPrompt(activity.getString(R.string.AM_deviceWiFiConfigSuccessHint, gateway.getName(), gateway.getAddress()));
                                    finish();
                                }

                                @Override
                                public void onFail(GatewayError error) {
                                    // finish runs before the retry dialog is posted, so the run is
                                    // already over when the user sees it.
                                    finish();
                                    postRetryDialog(activity.getString(DeviceEvent.errorStringRes(error)));
                                }
                            });
                        }

                        @Override
                        public void onDisconnected() {
                            // A disconnect at any point after connecting ends the run, even while
                            // init is in progress.
                            finish();
                        }
                    });
                }

                @Override
                public void onScanFailed(int errorCode) {
                    finish();
                }
            });
        });
    }
}
