/*
 * Stand-in of the TTLock BLE SDK class com.ttlock.bl.sdk.gateway.api.GatewayClient for this project (the SDK is not served).
 * No real Bluetooth: nothing is scanned or found, and every lock operation reports failure.
 */
package com.ttlock.bl.sdk.gateway.api;

import android.app.Activity;
import android.content.Context;

import com.ttlock.bl.sdk.api.ExtendedBluetoothDevice;
import com.ttlock.bl.sdk.gateway.callback.ConnectCallback;
import com.ttlock.bl.sdk.gateway.callback.InitGatewayCallback;
import com.ttlock.bl.sdk.gateway.callback.ScanGatewayCallback;
import com.ttlock.bl.sdk.gateway.model.ConfigureGatewayInfo;
import com.ttlock.bl.sdk.gateway.model.GatewayError;

public class GatewayClient {
    private static final GatewayClient INSTANCE = new GatewayClient();

    public static GatewayClient getDefault() { return INSTANCE; }

    public void prepareBTService(Context context) { }
    /** No Bluetooth here: always false. */
    public boolean isBLEEnabled(Context context) { return false; }
    public void requestBleEnable(Activity activity) { }
    /** Finds no gateway: the scan fails at once. */
    public void startScanGateway(ScanGatewayCallback callback) {
        if (callback != null) callback.onScanFailed(-1);
    }
    public void stopScanGateway() { }
    /** Nothing to connect to: reports a disconnect. */
    public void connectGateway(ExtendedBluetoothDevice device, ConnectCallback callback) {
        if (callback != null) callback.onDisconnected();
    }
    public void initGateway(ConfigureGatewayInfo info, InitGatewayCallback callback) {
        if (callback != null) callback.onFail(GatewayError.FAILED);
    }
}
