/*
 * Runs the add-gateway flow in three pages: the user picks a gateway type, confirms the Wi-Fi the
 * gateway should join, then scans over Bluetooth for nearby gateways and sets one up. The field
 * step records the current page and lets handleBack rewind the two ViewSwitchers. The scan
 * button's selected flag holds whether a scan is running, and stopScanTask ends a scan after 60
 * seconds. initGateway asks the lock server for init info and passes it, with the SSID and
 * password, to GatewayManager. initCallback then reacts to the reported step codes, and on code 2
 * it registers the gateway with the server under the hosting AAddDevice's hid.
 */
package com.cyrato.ammeter.ttlock.bizz;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.cyrato.ammeter.R;
import com.fenletix.lib3rdparty.scienercomp.model.TTLGatewayInitStub;
import app.lock.LockPreferences;
import com.fenletix.lib3rdparty.scienercomp.model.DeviceIntf;
import app.helpers.PermissionCenter;
import app.lock.DeviceEvent;
import app.lock.GatewayManager;
import app.lock.ActionHandler;
import com.fenletix.lib3rdparty.scienercomp.model.LockGatewayDto;
import com.cyrato.ammeter.net.TTLockApi;
import com.cyrato.ammeter.ttlock.model.GatewayType;
import com.cyrato.ammeter.ui.activity.device.AAddDevice;
import com.ttlock.bl.sdk.api.ExtendedBluetoothDevice;

import com.ttlock.bl.sdk.gateway.callback.ScanGatewayCallback;
import com.ttlock.bl.sdk.gateway.model.DeviceInfo;

import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Predicate;
import io.reactivex.rxjava3.core.Observable;

import device.LockApiFactory;

import rose.android.jlib.components.FBase;
import rose.android.jlib.kit.WiFiMgrUtil;
import rose.android.jlib.widget.dialog.DialogPool;

@SuppressLint("CheckResult")
public class FAddDeviceTTLockGateway extends FBase {
    /**
     * These views are filled in by FAddDeviceTTLockGateway_ViewBinding and set back to null by its
     * unbind. _vsw_ switches from the setup pages to the scan list, and _vsw_gatewayTypes switches
     * from the type list to the Wi-Fi form.
     */
    ViewSwitcher _vsw_;
    ViewSwitcher _vsw_gatewayTypes;
    TextView _tv_wifiGHZ;
    TextView _tiet_wifiSSID;
    TextInputEditText _tiet_wifiPassword;
    RecyclerView _rv_gatewayTypes;
    RecyclerView _rv_gateways;
    FloatingActionButton _fab_scan;
    private Activity activity;
    private ApTTLockGatewayType gatewayTypeAdapter;
    private ApTTLGateway4Add gatewayAdapter;
    private WiFiMgrUtil wifiInfo;

    /**
     * 0 means the type list is shown, 1 the Wi-Fi form (set in selectGatewayType) and 2 the scan
     * list (set by the next-step button).
     */
    private int step = 0;
    /**
     * Does nothing unless a scan is running. That lets onDestroy, handleBack and initGateway call
     * it without checking first. When a scan is running, it goes through onClick so the timer, the
     * animation and the selected flag are all reset together.
     */
    private final Runnable stopScanTask = () -> {
        if (_fab_scan.isSelected()) {
            FAddDeviceTTLockGateway.this.onClick(_fab_scan);
        }
    };

    public static RotateAnimation createRotateAnimation() {
        // Pivot type 1 is Animation.RELATIVE_TO_SELF, so 0.5f and 0.5f spin the button about its
        // own centre. That is one full turn every 800 ms, with no end until clearAnimation is
        // called.
        RotateAnimation rotate = new RotateAnimation(0.0f, 360.0f, 1, 0.5f, 1, 0.5f);
        rotate.setDuration(800);
        rotate.setRepeatMode(Animation.RESTART);
        rotate.setInterpolator(new LinearInterpolator());
        rotate.setRepeatCount(Animation.INFINITE);
        return rotate;
    }

    public static FAddDeviceTTLockGateway create() {
        return new FAddDeviceTTLockGateway();
    }

    /**
     * Returns true only at step 0, where there is no page to rewind. Steps 1 and 2, and any other
     * value, return false.
     */
    public boolean handleBack() {
        switch (step) {
            case 2: {//新增网关
                step = 0;
                // The scan must stop before the scan page is left, or the BLE scan and the
                // 60-second timer would outlive it.
                stopScanTask.run();
                _vsw_gatewayTypes.showPrevious();
                // Both switchers go back, so step 2 lands on the type list, not on the Wi-Fi form.
                _vsw_.showPrevious();
            }
            break;
            case 1: {//配网
                step = 0;
                _vsw_gatewayTypes.showPrevious();
            }
            break;
            case 0: {//选择网关类型
                return true;
            }
        }

        return false;
    }

    /**
     * Handles clicks from the binding, and is also called directly with _fab_scan as a scan on/off
     * toggle.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id._bt_nextStep: {//下一步 扫描
                _vsw_.showNext();
                step = 2;
                gatewayAdapter.clear();
                // This starts a scan because the button is normally unselected when the list page
                // opens. If it were already selected, the same call would stop the scan.
                onClick(_fab_scan);
            }
            break;
            case R.id._fab_scan: {//扫描
                // to is the requested new state: true starts a scan, false stops it.
                boolean to = !_fab_scan.isSelected();
                if (to) {
                    gatewayAdapter.clear();
                    // If GatewayManager refuses the scan, the method returns before setSelected.
                    // The button stays unselected and no timer or animation is set.
                    if (!GatewayManager.getInstance(activity).execute(DeviceEvent.SCAN_GATEWAY, scanCallback)) {
                        return;
                    }
                    _fab_scan.startAnimation(createRotateAnimation());
                    // After 60000 ms (60 s) stopScanTask runs and toggles scanning off through
                    // this same method.
                    _fab_scan.postDelayed(stopScanTask, 60000L);
                } else {
                    // The pending auto-stop is cancelled so it cannot fire later and flip a scan
                    // started afterwards.
                    _fab_scan.removeCallbacks(stopScanTask);
                    _fab_scan.clearAnimation();
                    GatewayManager.getInstance(activity).execute(DeviceEvent.STOP_SCAN_GATEWAY, null);
                }

                // This flag is the only record of whether a scan is running; stopScanTask and the
                // toggle both read it.
                _fab_scan.setSelected(to);
            }
            break;
        }
    }

    @Override
    public int sGetLayout() {
        return R.layout.f_add_device_ttlock_gateway;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Ends any running scan and its posted timer along with the fragment.
        stopScanTask.run();
    }

    @Override
    public void onStop() {
        super.onStop();

        // An empty field leaves the stored password as it is, so onWiFiAvailable can prefill the
        // last non-empty entry next time.
        if (!TextUtils.isEmpty(_tiet_wifiPassword.getText())) {
            LockPreferences.setWifiPassword(activity, _tiet_wifiPassword.getText().toString());//存一下，上次输入的密码
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        activity = getActivity();
        GatewayManager.getInstance(activity);

        //设备型号
        gatewayTypeAdapter = new ApTTLockGatewayType(activity, _rv_gatewayTypes, this);
        // The type list is fixed and comes from GatewayType.list().
        gatewayTypeAdapter.setData(GatewayType.list());

        //附近网关
        gatewayAdapter = new ApTTLGateway4Add(activity, _rv_gateways, this);

        // Keeps the Wi-Fi form in step with the phone's connection. When Wi-Fi is available it
        // shows the band, the SSID and the stored password; when Wi-Fi is lost it clears all
        // three.
        wifiInfo = new WiFiMgrUtil(activity) {
            @Override
            public void onWiFiAvailable() {
                // If not connected, the label reads unknown. If connected on 2.4 GHz it shows the
                // 2.4 GHz label, and any other connected band shows the 5 GHz label.
                _tv_wifiGHZ.setText(isConnected()
                        ? is24GHz() ? R.string.AM_wifiFrequency2I4G : R.string.AM_wifiFrequency5G
                        : R.string.AM_wifiFrequencyUnknown);

                _tiet_wifiSSID.setText(getSSID());
                // This replaces whatever password is in the field with the stored one each time
                // Wi-Fi becomes available.
                _tiet_wifiPassword.setText(LockPreferences.getWifiPassword(activity));
            }

            @Override
            public void onWiFiLost() {
                _tv_wifiGHZ.setText("");
                _tiet_wifiSSID.setText("");
                _tiet_wifiPassword.setText("");
            }
        };
    }

    /**
     * The page change sits inside the callback handed to PermissionCenter.requestLocation. It
     * calls onWiFiAvailable directly so the form is filled at once, and only then sets step to 1.
     */
    public void selectGatewayType(GatewayType gatewayType) {
        PermissionCenter.getInstance().requestLocation(this.activity,
                R.string.AM_permLocDenied4TTLGatewayWiFi, R.string.AM_permLoc4TTLGatewayWiFi,
                new PermissionCenter.Callback[]{() -> {
                    _vsw_gatewayTypes.showNext();
                    wifiInfo.onWiFiAvailable();
                    step = 1;
                }});
    }

    /**
     * Each gateway found is appended to the list. onScanFailed has an empty body, so a failure
     * leaves the list unchanged.
     */
    private final ScanGatewayCallback scanCallback = new ScanGatewayCallback() {
        @Override
        public void onScanGatewaySuccess(ExtendedBluetoothDevice device) {
            gatewayAdapter.addData(device);
        }

        @Override
        public void onScanFailed(int errorCode) {
        }
    };

    /**
     * The contents of result depend on code. For 5 it is the device whose setting mode the list
     * clears. For 2 it is the device and the DeviceInfo from a finished init. Any other code is
     * ignored.
     */
    private final ActionHandler.StepListener initCallback = (code, result) -> {
        if (code == 5) {
            gatewayAdapter.clearSettingMode((ExtendedBluetoothDevice) result[0]);
        } else if (code == 2) {//初始化网关
            ExtendedBluetoothDevice device = (ExtendedBluetoothDevice) result[0];
            final DeviceInfo callback = (DeviceInfo) result[1];

            // There are two chained server calls. First the gateway's id is looked up by its
            // Bluetooth MAC address, then the gateway is added using that id. The add uses the
            // SSID as it stands in the field at that moment and the hid of the host, which must be
            // an AAddDevice or the cast fails.
            API_REQUEST(
                    //获取网关的id
                    TTLockApi.get().gatewayByMac(activity, device.getAddress())
                            .flatMap((Function<LockGatewayDto, Observable<DeviceIntf>>) (dto) -> {
                                String SSID = _tiet_wifiSSID.getText() == null ? "" : _tiet_wifiSSID.getText().toString();
                                TTLGatewayInitStub stub = new TTLGatewayInitStub(
                                        ((AAddDevice) activity).hid,
                                        dto.GatewayId, SSID, device, callback
                                );
                                return TTLockApi.get().addGateway(activity, stub);
                            }).filter((Predicate<DeviceIntf>) t -> {
                        activity.setResult(Activity.RESULT_OK);
                        DialogPool.Confirm(activity, R.string.AM_ttlockGatewayAddSuccessHint, (dialog, which) -> {
                            FAddDeviceTTLockGateway.this.onClick(_fab_scan);
                        });
                        return true;
                    })
            );
        }
    };

    public void initGateway(ExtendedBluetoothDevice device) {
        // The scan is stopped first so the Bluetooth scan is not running while the gateway is
        // being set up.
        stopScanTask.run();

        String SSID = _tiet_wifiSSID.getText() == null ? "" : _tiet_wifiSSID.getText().toString();
        String password = _tiet_wifiPassword.getText() == null ? "" : _tiet_wifiPassword.getText().toString();
        // Unlike onStop, this saves the password even when it is empty.
        LockPreferences.setWifiPassword(activity, password);
        connectGateway(device, SSID, password);
    }

    /**
     * Connects to the gateway with the lock server's init info, carrying the Wi-Fi it is to join;
     * initCallback then gets its steps.
     */
    private void connectGateway(ExtendedBluetoothDevice device, String SSID, String password) {
        // The filter edits the returned init info, then passes it on. It returns
        // GatewayManager.execute's result, so a refused INIT_GATEWAY drops the item.
        API_REQUEST(LockApiFactory.getApi().getGatewayInitInfo(activity).filter(info -> {
            info.SSID = SSID;
            info.WiFiPwd = password;
            return GatewayManager.getInstance(activity).execute(DeviceEvent.INIT_GATEWAY, initCallback, device, info);
        }));
    }
}
