/*
 * Screen that sends the phone's current Wi-Fi network and password to a device through
 * WiFiConfigurator. onCreate sets up WiFiMgrUtil callbacks that refresh the SSID and band display
 * or ask the user to connect. onStart asks for location permission and refreshes once it is
 * granted. Pressing config checks the connection and band, saves the password, starts the
 * configurator and shows a spinner. stopConfig ends a session and restores the button; the finish
 * callback, cancelling the spinner and a second press all call it. An optional External4TTLock
 * goes in the "ttlockData" extra.
 */
package com.cyrato.ammeter.ui.activity.device;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.base.BaseActivity;
import com.cyrato.ammeter.db2.entity.intf.External4TTLock;
import com.cyrato.ammeter.prefs.WiFiPasswordStore;
import com.cyrato.ammeter.permission.PermissionHelper;
import com.cyrato.ammeter.wifi.WiFiConfigurator;

import rose.android.jlib.kit.WiFiMgrUtil;
import rose.android.jlib.widget.dialog.DialogPool;

public class AWiFiConf extends BaseActivity {
	public static void start(Activity h) {
		start(h, null);
	}
	public static void start(Activity h, External4TTLock exTTLock) {
		Intent intent = new Intent(h, AWiFiConf.class);
		// The extra is added only when non-null, so onCreate may read back null.
		if (exTTLock != null)
			intent.putExtra("ttlockData", exTTLock);
		h.startActivity(intent);
	}

	private WiFiMgrUtil wifiMgr;
	private WiFiConfigurator configurator;

	EditText _et_ssid;
	EditText _et_password;
	public void _bt_config() {
        // A press during a running session stops it first, then goes on to start a new one.
        if (configurator.isConfiguring())
		    stopConfig();

		if (!wifiMgr.isConnected()) {
			showConnectFirstHint();
			return;
		}
        // A 5 GHz network is refused with a prompt, and nothing is started.
        if (wifiMgr.is5GHz()) { // 选择了5G频率的WIFI
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.c(R.string.AM_prompt);
            builder.b(R.string.AM_wifiFrequency5gNotSupportHint);
            builder.c(R.string.AM_sure, null);
            builder.c();

            return;
        }

		String pw = _et_password.getText().toString();
		// Saved before starting so onCreate and refreshWifiInfo can put it back into the field
		// later.
		WiFiPasswordStore.savePassword(pw);

		// SSID and BSSID come from the Wi-Fi manager, not from the editable SSID field.
		configurator.start(wifiMgr.getSSID(), wifiMgr.getBSSID(), pw);
		showProgress();
		_bt_config.setEnabled(false);
	}
	public void stopConfig() {
		configurator.stop();
		// The UI changes are posted to the UI thread so stopConfig can be called from the
		// configurator's onFinished callback whatever thread that runs on.
		runOnUiThread(() -> {
			_bt_config.setEnabled(true);
			if (pdialog != null)
				pdialog.dismiss();
		});
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.a_config_wifi);
		// The hidden-SSID option is always hidden on this screen.
		_cb_wifiSsidHidden.setVisibility(View.GONE);

		External4TTLock exTTLock = (External4TTLock) getIntent().getSerializableExtra("ttlockData");

		_et_password.setText(WiFiPasswordStore.getPassword());

		wifiMgr = new WiFiMgrUtil(this) {
			@Override
			public void onWiFiAvailable() {
				super.onWiFiAvailable();
				refreshWifiInfo();
			}
			@Override
			public void onWiFiLost() {
				super.onWiFiLost();
				// Losing Wi-Fi shows the connect hint and hides the spinner.
				showConnectFirstHint();
				if (pdialog != null && pdialog.isShowing())
					pdialog.dismiss();
			}
		};
		configurator = new WiFiConfigurator(this, wifiMgr, exTTLock) {
            @Override
            public void onFinished() {
				stopConfig();
            }
        };
	}

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any running session and closes the spinner before the Wi-Fi manager is released.
        if (configurator.isConfiguring())
            configurator.stop();
        if (pdialog != null && pdialog.isShowing())
            pdialog.dismiss();
        wifiMgr.onDestroy();
    }

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Forwarding lets PermissionHelper run the granted callbacks registered in onStart.
		PermissionHelper.get().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
	}

	@Override
	protected void onStart() {
		super.onStart();

		// Asked on every start; refreshWifiInfo runs only after the grant, because Android needs
		// location permission to read the SSID.
		PermissionHelper.get().requestLocationPermission(this, R.string.AM_permLocDenied4AmmeterWiFi, R.string.AM_permLoc4AmmeterWiFi,
				new PermissionHelper.OnGranted[]{() -> refreshWifiInfo()});
	}

    private void refreshWifiInfo() {
        runOnUiThread(() -> {
            String ssid = wifiMgr.getSSID();
            _et_ssid.setText(ssid);
            _et_password.setText(WiFiPasswordStore.getPassword());

			boolean connected = wifiMgr.isConnected();
			// Shows unknown when not connected, otherwise 2.4 GHz or 5 GHz.
			_tv_wifiGHZ.setText(connected ? (wifiMgr.is24GHz() ? R.string.AM_wifiFrequency2I4G : R.string.AM_wifiFrequency5G) : R.string.AM_wifiFrequencyUnknown);
			// The colour is gray only when is24GHz is true and red in every other case.
			_tv_wifiGHZ.setTextColor(ContextCompat.getColor(this, wifiMgr.is24GHz() ? R.color.colorGrayText : R.color.colorRed));
        });
    }

	private ProgressDialog pdialog;
	/**
	 * The dialog is built once and reused; tapping outside it cancels, and the cancel listener
	 * stops the session if one is running.
	 */
	private void showProgress() {
		if (pdialog == null) {
			pdialog = new ProgressDialog(this);
			pdialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			pdialog.setCancelable(false);
			pdialog.setCanceledOnTouchOutside(true);
			pdialog.setOnCancelListener(d -> {
				if (configurator.isConfiguring())
					stopConfig();
			});
            pdialog.setMessage(getString(R.string.AM_wifiConfiging));
		}
		pdialog.show();
	}

	private AlertDialog toastDialog;
    private void showConnectFirstHint() {
		// Skips showing a dialog on an activity that is finishing or already destroyed.
		if (isFinishing() || isDestroyed())
			return;

        runOnUiThread(() -> {
            // One hint dialog is reused, and it is not shown again while it is already visible.
            if (toastDialog == null)
                toastDialog = DialogPool.Toast(this, R.string.AM_pleaseConnectWiFiFirst);
            if (!toastDialog.isShowing())
                toastDialog.show();
        });
    }

    TextView _tv_wifiGHZ;
	CheckBox _cb_wifiSsidHidden;
	Button _bt_config;
}
