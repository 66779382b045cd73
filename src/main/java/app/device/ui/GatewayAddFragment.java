/*
 * Drives adding a gateway in steps: pick a network type, optionally enter Wi-Fi details, then scan
 * for gateways over Bluetooth and initialise a chosen one. The step field records the current
 * stage, and handleBack unwinds it one stage at a time. The scan button's selected state doubles
 * as the scan-running flag, which the timed stop, onDestroy, connectDevice and handleBack all
 * consult through stopScanRunnable. Initialisation runs as a chain: init info from the server,
 * then a gateway command whose step callback reports results, then a server state lookup and
 * registration, ending in a toast and RESULT_OK for the host activity. onViewCreated must run
 * before the other methods because it creates every view reference and both adapters.
 */
package app.device.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.rxjava3.core.Observable;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.fenletix.lib3rdparty.scienercomp.model.DeviceIntf;
import com.fenletix.lib3rdparty.scienercomp.model.LockGatewayDto;
import com.fenletix.lib3rdparty.scienercomp.model.TTLGatewayInitInfo;
import com.fenletix.lib3rdparty.scienercomp.model.TTLGatewayInitStub;
import com.ttlock.bl.sdk.api.ExtendedBluetoothDevice;
import com.ttlock.bl.sdk.gateway.callback.ScanGatewayCallback;
import com.ttlock.bl.sdk.gateway.model.DeviceInfo;

import device.LockApiFactory;
import app.codes.NetworkType;
import app.format.Layout;
import app.format.PermissionCenter;
import app.format.ResourceIds;
import app.format.StringIds;
import app.lock.ActionHandler;
import app.lock.GatewayManager;
import app.lock.DeviceEvent;
import app.lock.LockPreferences;

import rose.android.jlib.components.FBase;
import rose.android.jlib.kit.WiFiMgrUtil;
import rose.android.jlib.widget.dialog.DialogPool;

@SuppressLint("CheckResult")
public class GatewayAddFragment extends FBase implements View.OnClickListener {

    /**
     * The lock id stored here is sent later in the registration stub built by buildInitRequest. It
     * defaults to an empty string.
     */
    public static GatewayAddFragment newInstance(String lockId) {
        GatewayAddFragment fragment = new GatewayAddFragment();
        fragment.lockId = lockId;
        return fragment;
    }

    /**
     * Builds the scanning indicator: one full turn about the view's own centre every 800 ms,
     * linear, repeating until cleared.
     */
    public static RotateAnimation createRotateAnimation() {
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(800);
        rotateAnimation.setRepeatMode(Animation.RESTART);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        return rotateAnimation;
    }

    /**
     * Step values: stepIdle is the type list, stepWifi is the Wi-Fi panel, and stepNext is the
     * scan page shown by the view switcher.
     */
    private final int stepIdle = 0;
    private final int stepWifi = 1;
    private final int stepNext = 2;

    private int step = stepIdle;

    private ViewSwitcher stepSwitcher;

    private View scanPanel;

    private View connectPanel;

    private TextView wifiStatusText;

    private TextView ssidText;

    private TextInputEditText wifiPwdInput;

    private RecyclerView gatewayList;
    private RecyclerView deviceList;
    private FloatingActionButton scanFab;
    private Button nextButton;

    private GatewayAdapter adapter;
    private DeviceAdapter deviceAdapter;

    private WiFiMgrUtil wifiMgr;

    /**
     * Set by a GatewayAdapter row via setInitType. It is passed to the scan request and checked to
     * decide whether Wi-Fi credentials are sent.
     */
    private NetworkType initType = NetworkType.UNKNOWN;
    private Activity mAct;
    private String lockId = "";

    /**
     * Does nothing when no scan is running, so it can be run unconditionally from onDestroy,
     * connectDevice, handleBack and the 60-second timeout.
     */
    private final Runnable stopScanRunnable = () -> stopScanIfSelected();

    /**
     * Each gateway found during a scan is handed to the device list adapter.
     */
    private final ScanGatewayCallback scanCallback = new ScanGatewayCallback() {
        @Override
        public void onScanGatewaySuccess(ExtendedBluetoothDevice device) {
            deviceAdapter.addData(device);
        }

        @Override
        public void onScanFailed(int errorCode) {

        }
    };

    /**
     * Step callback passed with the init command. Each stepType and its arguments are interpreted
     * in onCallbackEvent.
     */
    private final ActionHandler.StepListener resultCallback = (stepType, arg) -> onCallbackEvent(stepType, arg);

    @Override
    @SuppressLint("CheckResult")
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        stepSwitcher = view.findViewById(ResourceIds.step_switcher);
        scanPanel = view.findViewById(ResourceIds.scan_panel);
        connectPanel = view.findViewById(ResourceIds.connect_panel);
        wifiStatusText = view.findViewById(ResourceIds.wifi_status);
        ssidText = view.findViewById(ResourceIds.wifi_ssid);
        wifiPwdInput = view.findViewById(ResourceIds.wifi_password);
        gatewayList = view.findViewById(ResourceIds.gateway_type_list);
        deviceList = view.findViewById(ResourceIds.gateway_device_list);
        scanFab = view.findViewById(ResourceIds.scan_button);
        nextButton = view.findViewById(ResourceIds.next_button);

        scanFab.setOnClickListener(this);
        view.findViewById(ResourceIds.next_button).setOnClickListener(this);

        mAct = getActivity();

        adapter = new GatewayAdapter(getActivity(), gatewayList, this);
        // Filled from NetworkType.nonUnknownTypes(). initType stays UNKNOWN until a row is tapped.
        adapter.setData(NetworkType.nonUnknownTypes());

        deviceAdapter = new DeviceAdapter(mAct, deviceList, this);

        // Both callbacks post their view updates through runOnMainThread rather than touching the
        // views directly.
        wifiMgr = new WiFiMgrUtil(mAct) {

            private void updateStatus() {
                // When connected, shows the band label; otherwise shows the unconnected label.
                // Also shows the current SSID and refills the password field with the saved
                // password.
                wifiStatusText.setText(isConnected() ? (is24GHz() ? StringIds.wifi_2_4GHz : StringIds.wifi_G5GHz) : StringIds.unconnected);
                ssidText.setText(getSSID());
                wifiPwdInput.setText(LockPreferences.getWifiPassword(GatewayAddFragment.this.mAct));
            }

            private void clearStatus() {
                wifiStatusText.setText("");
                ssidText.setText("");
                wifiPwdInput.setText("");
            }

            @Override
            public void onWiFiAvailable() {
                GatewayAddFragment.this.runOnMainThread(this::updateStatus);
            }

            @Override
            public void onWiFiLost() {
                GatewayAddFragment.this.runOnMainThread(this::clearStatus);
            }
        };
    }

    @Override
    public void onStop() {
        super.onStop();

        // The password is saved only when the field is non-empty, so leaving with a blank field
        // keeps the previously saved value.
        if (!TextUtils.isEmpty(wifiPwdInput.getText())) {
            LockPreferences.setWifiPassword(mAct, wifiPwdInput.getText().toString());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any scan still running when the fragment is destroyed.
        stopScanRunnable.run();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceIds.scan_button) {
            // The button's selected state is the scan flag. A click toggles it: an unselected
            // button starts a scan, and a selected one stops it.
            boolean selected = !scanFab.isSelected();
            if (selected) {
                deviceAdapter.clear();
                boolean result = GatewayManager.getInstance(mAct).execute(DeviceEvent.SCAN_GATEWAY, scanCallback, initType);
                // If the scan request is refused, the method returns before setSelected. The
                // button stays unselected, and no animation or timeout is set.
                if (!result) return;
                scanFab.startAnimation(createRotateAnimation());
                // Stops the scan automatically after 60000 ms through stopScanIfSelected. The
                // pending callback is removed when the scan is stopped by hand.
                scanFab.postDelayed(stopScanRunnable, 60000);
            } else {
                scanFab.removeCallbacks(stopScanRunnable);
                scanFab.clearAnimation();
                GatewayManager.getInstance(mAct).execute(DeviceEvent.STOP_SCAN_GATEWAY, null);
            }
            scanFab.setSelected(selected);
        } else if (v.getId() == ResourceIds.next_button) {
            // Moves to the scan page and starts a scan at once by calling onClick with the scan
            // button. Because the click toggles the current state, a scan that was already running
            // would be stopped instead.
            stepSwitcher.showNext();
            step = stepNext;
            deviceAdapter.clear();
            onClick(scanFab);
        }
    }

    /**
     * Wi-Fi gateway types need location permission first, and the Wi-Fi panel opens only from the
     * grant callback. Other types go straight to the scan page by simulating a next-button click.
     */
    public void setInitType(NetworkType initType) {
        this.initType = initType;
        if (NetworkType.isG2Wifi(initType)) {
            PermissionCenter.getInstance().requestLocation(mAct, StringIds.tips_permission_desc, StringIds.permission_denied, () -> showWifiPanel());
        } else {
            onClick(nextButton);
        }
    }

    /**
     * Calls the watcher's onWiFiAvailable directly, so the panel is filled with the current
     * connection and saved password at once.
     */
    private void showWifiPanel() {
        scanPanel.setVisibility(View.GONE);
        connectPanel.setVisibility(View.VISIBLE);
        wifiMgr.onWiFiAvailable();
        step = stepWifi;
    }

    private void stopScanIfSelected() {
        if (scanFab.isSelected()) {
            onClick(scanFab);
        }
    }

    /**
     * Stops any scan first, then fetches init info from the server and sends it to the gateway
     * with the Wi-Fi settings. For non-Wi-Fi types, SSID and password stay empty strings and
     * nothing is saved.
     */
    public void connectDevice(ExtendedBluetoothDevice device) {
        this.stopScanRunnable.run();

        String ssidText = "";
        String wifiPwd = "";
        if (NetworkType.isG2Wifi(initType)) {
            ssidText = this.ssidText.getText() == null ? "" : this.ssidText.getText().toString();
            wifiPwd = this.wifiPwdInput.getText() == null ? "" : this.wifiPwdInput.getText().toString();
            LockPreferences.setWifiPassword(mAct, wifiPwd);
        }
        final String lockSsid = ssidText;
        final String lockPwd = wifiPwd;

        // filter serves only to run sendWifiConfig on the emitted init info. sendWifiConfig
        // returns true, so the value passes through.
        API_REQUEST(LockApiFactory.getApi().getGatewayInitInfo(mAct)
                .filter(result -> sendWifiConfig(lockSsid, lockPwd, device, result)));
    }

    /**
     * Overwrites the SSID and password fields of the server-supplied init info before issuing
     * INIT_GATEWAY. Results come back through resultCallback.
     */
    private boolean sendWifiConfig(String lockSsid, String lockPwd, ExtendedBluetoothDevice device, TTLGatewayInitInfo result) throws Throwable {
        result.SSID = lockSsid;
        result.WiFiPwd = lockPwd;
        GatewayManager.getInstance(mAct).execute(DeviceEvent.INIT_GATEWAY, resultCallback, device, result);
        return true;
    }

    private void onCallbackEvent(int stepType, Object[] arg) {
        // 5: arg[0] is a device to drop from the list; 2: arg[0] is the device, arg[1] its DeviceInfo
        if (stepType == 5) {
            ExtendedBluetoothDevice device = (ExtendedBluetoothDevice) arg[0];
            deviceAdapter.removeDevice(device);
        } else if (stepType == 2) {
            ExtendedBluetoothDevice device = (ExtendedBluetoothDevice) arg[0];
            DeviceInfo deviceInfo = (DeviceInfo) arg[1];
            // On step 2, the gateway's server state is looked up by its Bluetooth address.
            // Registration is then built from that state and the device info, and confirmAddDevice
            // runs on the response.
            API_REQUEST(LockApiFactory.getApi().getGatewayState(mAct, device.getAddress())
                    .flatMap(gw -> buildInitRequest(device, deviceInfo, gw))
                    .filter(gw -> confirmAddDevice(device, gw)));
        }
    }

    /**
     * Reads the SSID field again at this point rather than reusing the value sent to the gateway.
     * It is sent together with the lock id and the server's gateway id.
     */
    private Observable<DeviceIntf> buildInitRequest(ExtendedBluetoothDevice device, DeviceInfo deviceInfo, LockGatewayDto gw) throws Throwable {
        String ssidText = this.ssidText.getText() == null ? "" : this.ssidText.getText().toString();
        TTLGatewayInitStub stub = new TTLGatewayInitStub(lockId, gw.GatewayId, ssidText, device, deviceInfo);
        return LockApiFactory.getApi().initGateway(mAct, stub);
    }

    /**
     * Marks the host activity's result as OK before showing the toast. The row is removed only
     * when the toast's dialog callback fires.
     */
    private boolean confirmAddDevice(ExtendedBluetoothDevice device, DeviceIntf gw) throws Throwable {
        mAct.setResult(Activity.RESULT_OK);
        DialogPool.Toast(mAct, getString(StringIds.gateway_added, device.getName()), (dialog, which) -> {
            deviceAdapter.removeDevice(device);
        });
        return true;
    }

    /**
     * Returns true when the caller should handle back itself: at the type list, or at stepWifi
     * while the scan panel is visible. Otherwise it moves one stage back and returns false.
     * Leaving stepNext also stops scanning and flips the view switcher back.
     */
    public boolean handleBack() {
        if (step == stepIdle) {
            return true;
        } else if (step == stepWifi) {
            if (scanPanel.getVisibility() == View.VISIBLE) {
                return true;
            }
            step = stepIdle;
            scanPanel.setVisibility(View.VISIBLE);
            connectPanel.setVisibility(View.GONE);
        } else if (step == stepNext) {
            step = stepIdle;
            stopScanRunnable.run();
            scanPanel.setVisibility(View.VISIBLE);
            connectPanel.setVisibility(View.GONE);
            stepSwitcher.showPrevious();
        }
        return false;
    }

    @Override
    public int sGetLayout() {
        return Layout.fragment_gateway_add;
    }
}
