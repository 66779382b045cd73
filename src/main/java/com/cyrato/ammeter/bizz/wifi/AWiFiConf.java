/*
 * Screen for sending a Wi-Fi name and password to a device so it can join that network. onCreate
 * looks up the device by the devid extra, picks a meter type from it, chooses the layout and gets
 * the matching WifiConfig connector from WifiConfigFactory. onStart requests location permission;
 * once it is granted, the SSID and band are filled from the current connection. WiFiMgrUtil
 * callbacks refresh that view when Wi-Fi becomes available and end the run when it is lost. The
 * config button stops any running attempt, checks the connection for connectors that ask for it,
 * saves the password and starts the connector. onFinished stops the connector and re-enables the
 * button.
 */
package com.cyrato.ammeter.bizz.wifi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.db2.DATABASE;
import com.cyrato.ammeter.db2.entity.Device;

import ammeter.enums.DeviceType;

import app.ammeter.util.AppPrefs;
import app.ammeter.util.MeterDeviceUtils;
import app.helpers.PermissionCenter;
import app.ui.TopBarActivity;

import rose.android.jlib.kit.WiFiMgrUtil;
import rose.android.jlib.widget.dialog.DialogPool;

public class AWiFiConf extends TopBarActivity implements WifiConfig.Callback
{
    /**
     * devid is the uuid looked up in the local device table. An empty string, as start3 passes,
     * makes onCreate skip the lookup and keep the default type.
     */
    public static void start2(Activity context, String devid)
    {
        Intent it = new Intent(context, AWiFiConf.class);
        it.putExtra("devid", devid);
        context.startActivity(it);
    }

    public static void start3(Activity context) { start2(context, ""); }

    @BindView(R.id._et_ssid) EditText _et_ssid;
    @BindView(R.id._et_password) EditText _et_password;
    @BindView(R.id._bt_config) Button _bt_config;
    @BindView(R.id._tv_wifiGHZ) TextView _tv_wifiGHZ;

    private WiFiMgrUtil wifiMgr;
    private WifiConfig connector;
    private AlertDialog toastDialog;

    @OnClick(R.id._bt_config)
    public void _bt_config()
    {
        // Going through onFinished also re-enables the button, which the start below disables
        // again.
        if (connector.isRunning()) // 要重新配置了, 先停下当前这个
            onFinished();

        // The connection and 5 GHz checks run only when isFinished is true. EsptouchConfig always
        // returns true, while FenletixConfig and TTLockConfig always return false and skip them.
        if (connector.isFinished()) {
            if (!wifiMgr.isConnected()) {
                showWifiPrompt();
                return;
            }

            if (wifiMgr.is5GHz()) { // 提醒用户
                new AlertDialog.Builder(this).setTitle(R.string.AM_prompt)
                        .setMessage(R.string.AM_wifiFrequency5gNotSupportHint)
                        .setPositiveButton(R.string.AM_sure, null)
                        .show();
                return;
            }
        }
        String password = _et_password.getText().toString();
        // Saved before starting so that onCreate and refreshWifiInfo prefill the same password
        // next time.
        AppPrefs.setWifiPassword(password);

        String ip = wifiMgr.getIp();
        // A null text becomes an empty SSID.
        String ssid = _et_ssid.getText() != null ? _et_ssid.getText().toString() : "";
        // The BSSID and IP come from the phone's current connection; only the SSID and password
        // come from the form.
        connector.configure(wifiMgr.getBSSID(), ssid, password, ip).start();
        // Stays disabled until onFinished runs, whether through the connector callback, a lost
        // network or a new click.
        _bt_config.setEnabled(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // 1 is the default, 3 a wireless meter, 2 a TTLOCK device. 3 also selects the fenletix layout
        // below.
        int meterType = 1;
        Device device = null;
        String devid = getIntent().getStringExtra("devid");
        if (!TextUtils.isEmpty(devid)) {
            device = DATABASE.DeviceDA().queryByUuid(devid);
            DeviceType devType = DeviceType.fromCode(device.getDevType());
            // The wireless-meter check comes first, so a device that is both a wireless meter and
            // a TTLOCK device gets type 3.
            if (MeterDeviceUtils.isWirelessMeter(device)) meterType = 3;
            else if (devType == DeviceType.TTLOCK) meterType = 2;
        }
        // onWiFiLost shows the connect prompt and ends any run; onWiFiAvailable refreshes the
        // displayed SSID and band.
        wifiMgr = new WiFiMgrUtil(this) {
            @Override
            public void onWiFiAvailable() {
                super.onWiFiAvailable();
                refreshWifi();
            }

            @Override
            public void onWiFiLost() {
                super.onWiFiLost();
                showWifiPrompt();
                onFinished();
            }
        };

        // Only type 3 uses the fenletix layout; types 1 and 2 share the cyrato layout.
        int layoutId = meterType == 3 ? R.layout.a_fenletix_wifi_conf : R.layout.a_cyrato_wifi_conf;
        setContentView(layoutId);

        _et_password.setText(AppPrefs.getWifiPassword());
        // The same meter type chooses the connector. extra hands it the device, which
        // FenletixConfig and TTLockConfig read in start, and which stays null when devid was
        // empty.
        connector = WifiConfigFactory.create(meterType, this, this);
        connector.extra(device);
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        // Called on every onStart. Apart from the Wi-Fi availability callback, onPermissionGranted
        // is the only path here that fills the SSID and band.
        PermissionCenter.getInstance().requestLocation(this, R.string.AM_permLocDenied4AmmeterWiFi, R.string.AM_permLoc4AmmeterWiFi, this::onPermissionGranted);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Stops the connector before releasing the Wi-Fi manager.
        connector.stop();
        wifiMgr.onDestroy();
    }

    /** 权限对话框中所选择的结果 */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to PermissionCenter for the request made in onStart.
        PermissionCenter.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    private void onPermissionGranted()
    {
        refreshWifi();
    }

    // 更新 WIFI 状态信息
    private void refreshWifi()
    {
        // Wrapped in runOnUiThread so it can be called from any thread while the views are still
        // only touched on the UI thread.
        runOnUiThread(this::refreshWifiInfo);
    }
    private void refreshWifiInfo()
    {
        String ssid = wifiMgr.getSSID();
        _et_ssid.setText(ssid);
        _et_password.setText(AppPrefs.getWifiPassword());

        // A 2.4 GHz connection shows the 2.4 G label, any other connection shows 5 G, and no
        // connection shows unknown.
        int ghzText = wifiMgr.isConnected() ? (wifiMgr.is24GHz() ? R.string.AM_wifiFrequency2I4G : R.string.AM_wifiFrequency5G) : R.string.AM_wifiFrequencyUnknown;
        _tv_wifiGHZ.setText(ghzText);
        // The colour depends on is24GHz alone, so any state where it is false is shown in red.
        int colorId = wifiMgr.is24GHz() ? R.color.colorGrayText : R.color.colorRed;
        _tv_wifiGHZ.setTextColor(ContextCompat.getColor(this, colorId));
    }

    private void showWifiPrompt()
    {
        // A dialog cannot be shown on a finishing or destroyed activity.
        if (isFinishing() || isDestroyed()) return;

        runOnUiThread(this::showConnectToast);
    }

    private void showConnectToast()
    {
        // Created once and reused, and shown only when not already visible, so repeated prompts do
        // not stack.
        if (toastDialog == null)
            toastDialog = DialogPool.Toast(this, R.string.AM_pleaseConnectWiFiFirst);

        if (!toastDialog.isShowing()) toastDialog.show();
    }

    private void enableConfigButton()
    {
        _bt_config.setEnabled(true);
    }

    @Override
    public void onFinished()
    {
        // Reached from the connector callback, from onWiFiLost and before a restart, so each
        // connector's stop is called repeatedly.
        connector.stop();
        // Uses runOnUiThread so the button can be changed whichever thread calls onFinished.
        runOnUiThread(this::enableConfigButton);
    }
}
