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
import com.cyrato.ammeter.api.holder.TTLGatewayInitStub;
import com.cyrato.ammeter.cache.LocalCache;
import com.cyrato.ammeter.db2.entity.Device;
import com.cyrato.ammeter.helper.PermissionHelper;
import com.cyrato.ammeter.lock.LockOperation;
import com.cyrato.ammeter.lock.LockOperator;
import com.cyrato.ammeter.lock.callback.OperationCallback;
import com.cyrato.ammeter.modle2.LockGatewayDto;
import com.cyrato.ammeter.net.TTLockApi;
import com.cyrato.ammeter.ttlock.model.GatewayType;
import com.cyrato.ammeter.ui.activity.device.AAddDevice;
import com.ttlock.bl.sdk.scanner.ExtendedBluetoothDevice;

import e.f.a.a.b.e_2;
import e.f.a.a.d.b;

import f.a.r.f_2;
import f.a.r.h_2;

import rose.android.jlib.components.FBase;
import rose.android.jlib.widget.dialog.DialogPool;

/**
 * Screen flow is tracked in step: 0 is picking a gateway type, 1 is Wi-Fi setup (_vsw_gatewayTypes
 * advanced), and 2 is scanning (_vsw_ advanced as well). Back navigation undoes these steps in
 * reverse order.
 */
@SuppressLint("CheckResult")
public class FAddDeviceTTLockGateway extends FBase {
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
    private e.e.a.a.a.j_2 wifiInfo;

    private int step = 0;
    /**
     * This does nothing unless a scan is running. That matters because onClick(_fab_scan) toggles
     * the scan: back, destroy and initGateway can all call this without starting a new scan.
     */
    private final Runnable stopScanTask = () -> {
        if (_fab_scan.isSelected()) {
            FAddDeviceTTLockGateway.this.onClick(_fab_scan);
        }
    };

    /**
     * Rotates once every 800 ms around the button's own centre (pivot type 1, 0.5f, 0.5f) and
     * repeats until clearAnimation is called.
     */
    public static RotateAnimation createRotateAnimation() {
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
     * Returns true only at step 0. Steps 1 and 2 go back one page, reset step to 0 and return
     * false.
     */
    public boolean handleBack() {
        switch (step) {
            case 2: {//新增网关
                step = 0;
                // Stops the scan before leaving the scan page. Leaving it running would let the 60
                // s timer fire later and toggle it.
                stopScanTask.run();
                // Both switchers were advanced to reach step 2, so both go back.
                _vsw_gatewayTypes.showPrevious();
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
     * Handles clicks by view id, so the ids bound in the view binding must match these cases.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id._bt_nextStep: {//下一步 扫描
                _vsw_.showNext();
                step = 2;
                gatewayAdapter.clear();
                // This toggles, so it starts a scan only when none is already running.
                onClick(_fab_scan);
            }
            break;
            case R.id._fab_scan: {//扫描
                boolean to = !_fab_scan.isSelected();
                if (to) {
                    gatewayAdapter.clear();
                    // If the operator refuses the scan, return before setSelected. The button then
                    // stays unselected, with no animation and no timer.
                    if (!LockOperator.get(activity).execute(LockOperation.GATEWAY_START_SCAN, scanCallback)) {
                        return;
                    }
                    _fab_scan.startAnimation(createRotateAnimation());
                    // Stops the scan on its own after 60000 ms (60 s) unless stopped by hand
                    // first.
                    _fab_scan.postDelayed(stopScanTask, 60000L);
                } else {
                    // Removes the pending auto-stop so an old timer cannot switch off a later
                    // scan.
                    _fab_scan.removeCallbacks(stopScanTask);
                    _fab_scan.clearAnimation();
                    LockOperator.get(activity).execute(LockOperation.GATEWAY_STOP_SCAN, null);
                }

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

        // Runs even when no scan is active, because stopScanTask checks the selected state itself.
        stopScanTask.run();
    }

    @Override
    public void onStop() {
        super.onStop();

        // Only a non-empty password is cached here, so leaving the field blank keeps the
        // previously saved one.
        if (!TextUtils.isEmpty(_tiet_wifiPassword.getText())) {
            LocalCache.saveWifiPassword(_tiet_wifiPassword.getText().toString());//存一下，上次输入的密码
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        activity = getActivity();
        LockOperator.get(activity);

        //设备型号
        gatewayTypeAdapter = new ApTTLockGatewayType(activity, _rv_gatewayTypes, this);
        gatewayTypeAdapter.setData(GatewayType.list());

        //附近网关
        gatewayAdapter = new ApTTLGateway4Add(activity, _rv_gateways, this);

        wifiInfo = new e.e.a.a.a.j_2(activity) {
            @Override
            public void g() {
                // Three-way label: unknown when e() is false, otherwise 2.4G or 5G depending on
                // c().
                _tv_wifiGHZ.setText(e()
                        ? c() ? R.string.AM_wifiFrequency2I4G : R.string.AM_wifiFrequency5G
                        : R.string.AM_wifiFrequencyUnknown);

                _tiet_wifiSSID.setText(b());
                // The password is pre-filled from the cache that onStop and initGateway write.
                _tiet_wifiPassword.setText(LocalCache.wifiPassword());
            }

            @Override
            public void h() {
                _tv_wifiGHZ.setText("");
                _tiet_wifiSSID.setText("");
                _tiet_wifiPassword.setText("");
            }
        };
    }

    public void selectGatewayType(GatewayType gatewayType) {
        // The page advances and step becomes 1 only inside the callback handed to requestLocation.
        PermissionHelper.get().requestLocation(this.activity,
                R.string.AM_permLocDenied4TTLGatewayWiFi, R.string.AM_permLoc4TTLGatewayWiFi,
                new PermissionHelper.Callback[]{() -> {
                    _vsw_gatewayTypes.showNext();
                    wifiInfo.g();
                    step = 1;
                }});
    }

    /**
     * Every device reported during a scan is added to the nearby-gateways list.
     */
    private final e_2 scanCallback = new e_2() {
        @Override
        public void a(ExtendedBluetoothDevice device) {
            gatewayAdapter.addData(device);
        }

        @Override
        public void onScanFailed(int errorCode) {
        }
    };

    private final OperationCallback initCallback = (code, result) -> {
        // Result codes 5 and 2 are told apart here. For both, result[0] holds the
        // ExtendedBluetoothDevice.
        if (code == 5) {
            gatewayAdapter.clearSettingMode((ExtendedBluetoothDevice) result[0]);
        } else if (code == 2) {//初始化网关
            ExtendedBluetoothDevice device = (ExtendedBluetoothDevice) result[0];
            // For code 2, result[1] carries the b handle that goes into the init stub.
            final b callback = (b) result[1];

            // Two chained calls: look up the gateway id by Bluetooth MAC address, then register
            // the gateway using that id.
            API_REQUEST(
                    //获取网关的id
                    TTLockApi.get().gatewayByMac(activity, device.getAddress())
                            .a((f_2<LockGatewayDto, f.a.h_2<Device>>) (dto) -> {
                                // The SSID is read when the lookup returns, not when initGateway
                                // ran, so an edit made in between is the one sent.
                                String SSID = _tiet_wifiSSID.getText() == null ? "" : _tiet_wifiSSID.getText().toString();
                                TTLGatewayInitStub stub = new TTLGatewayInitStub(
                                        ((AAddDevice) activity).deviceNo,
                                        dto.GatewayId, SSID, device, callback
                                );
                                return TTLockApi.get().addGateway(activity, stub.getBody());
                            }).b((h_2<Device>) t -> {
                        // Marks the host result OK as soon as the gateway is added, before the
                        // dialog is dismissed.
                        activity.setResult(Activity.RESULT_OK);
                        DialogPool.Confirm(activity, R.string.AM_ttlockGatewayAddSuccessHint, (dialog, which) -> {
                            // Confirming toggles the scan. initGateway stopped the scan, so this
                            // normally starts a new one.
                            FAddDeviceTTLockGateway.this.onClick(_fab_scan);
                        });
                        return true;
                    })
            );
        }
    };

    public void initGateway(ExtendedBluetoothDevice device) {
        // Stops the scan before talking to a single gateway.
        stopScanTask.run();

        String SSID = _tiet_wifiSSID.getText() == null ? "" : _tiet_wifiSSID.getText().toString();
        String password = _tiet_wifiPassword.getText() == null ? "" : _tiet_wifiPassword.getText().toString();
        // Saves the password even when it is empty, overwriting the cached one, unlike onStop.
        LocalCache.saveWifiPassword(password);
        LockOperator.get(activity).execute(LockOperation.GATEWAY_INIT, initCallback, device, SSID, password);
    }
}
