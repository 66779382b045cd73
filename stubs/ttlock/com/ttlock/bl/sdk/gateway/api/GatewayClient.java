/*
 * Stand-in of the TTLock BLE SDK class com.ttlock.bl.sdk.gateway.api.GatewayClient for this project
 * (the SDK is not served, and a gateway is a device). Bluetooth is reported on and one G2 (WiFi)
 * gateway is in range: a scan finds it, connect reaches it, and init configures it with the WiFi
 * network and account it is given and reports its details.
 */
package com.ttlock.bl.sdk.gateway.api;

import android.app.Activity;
import android.content.Context;

import com.ttlock.bl.sdk.api.ExtendedBluetoothDevice;
import com.ttlock.bl.sdk.gateway.callback.ConnectCallback;
import com.ttlock.bl.sdk.gateway.callback.InitGatewayCallback;
import com.ttlock.bl.sdk.gateway.callback.ScanGatewayCallback;
import com.ttlock.bl.sdk.gateway.model.ConfigureGatewayInfo;
import com.ttlock.bl.sdk.gateway.model.DeviceInfo;
import com.ttlock.bl.sdk.gateway.model.GatewayError;

public class GatewayClient {
    private static final GatewayClient INSTANCE = new GatewayClient();

    public static GatewayClient getDefault() { return INSTANCE; }

    private static final String MAC = "D4:3D:39:2F:8A:11";
    private boolean connected;
    private ConfigureGatewayInfo config;   // what the last init configured, null before

    public void prepareBTService(Context context) { }
    public boolean isBLEEnabled(Context context) { return true; }
    public void requestBleEnable(Activity activity) { }

    public synchronized void startScanGateway(ScanGatewayCallback callback) {
        ExtendedBluetoothDevice gateway = new ExtendedBluetoothDevice();
        gateway.setAddress(MAC);
        gateway.setName("G2_2f8a11");
        gateway.setRssi(-55);
        gateway.setGatewayType(2);
        gateway.setProtocolVersion(3);
        gateway.setSettingMode(config == null);
        callback.onScanGatewaySuccess(gateway);
    }

    public void stopScanGateway() { }

    public synchronized void connectGateway(ExtendedBluetoothDevice device, ConnectCallback callback) {
        connected = device != null && MAC.equals(device.getAddress());
        if (connected) callback.onConnectSuccess(device);
        else callback.onDisconnected();
    }

    /** A G2 gateway needs the WiFi network's name and password; it keeps the network and account it is given. */
    public synchronized void initGateway(ConfigureGatewayInfo info, InitGatewayCallback callback) {
        if (!connected) {
            callback.onFail(GatewayError.FAILED);
        } else if (info.ssid == null || info.ssid.trim().isEmpty()) {
            callback.onFail(GatewayError.BAD_WIFI_NAME);
        } else if (info.wifiPwd == null || info.wifiPwd.isEmpty()) {
            callback.onFail(GatewayError.BAD_WIFI_PASSWORD);
        } else if (info.uid == 0 || info.userPwd == null || info.userPwd.isEmpty()) {
            callback.onFail(GatewayError.FAILED_TO_CONFIGURE_ACCOUNT);
        } else {
            config = info;
            connected = false;
            callback.onInitGatewaySuccess(new DeviceInfo("SN243-G2", "1.2", "1.6.8"));
        }
    }
}
