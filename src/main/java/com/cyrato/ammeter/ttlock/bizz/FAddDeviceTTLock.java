/*
 * Runs the add-lock screen. It scans for nearby locks, lists them in ApTTLock4Add, initialises the
 * tapped lock through LockController, and uploads the resulting lock data with TTLockApi. The
 * floating button toggles scanning and spins while a scan runs. scanCallback is registered in
 * onViewCreated and removed in onDestroy; it feeds found devices to the adapter and starts the
 * upload once a lock is initialised. Before scanning or adding, handleReupload offers to resend
 * lock data kept in LockPreferences for the current user.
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

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.cyrato.ammeter.R;
import com.cyrato.ammeter.net.TTLockApi;
import com.cyrato.ammeter.db2.entity.Terminal;
import app.lock.LockController;
import app.lock.DeviceEvent;
import app.format.DeviceStore;
import app.lock.LockPreferences;
import com.cyrato.ammeter.tools.dialog.D4ItemChooseBase;
import com.cyrato.ammeter.tools.dialog.DConChoose;
import com.cyrato.ammeter.ui.activity.device.AAddDevice;
import com.ttlock.bl.sdk.entity.LockData;
import com.ttlock.bl.sdk.api.ExtendedBluetoothDevice;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import rose.android.jlib.components.FBase;
import rose.android.jlib.kit.log.Log4Android;
import rose.android.jlib.widget.dialog.DialogPool;

@SuppressLint("CheckResult")
public class FAddDeviceTTLock extends FBase {


    FloatingActionButton _fab_scan;

    TextView _tv_conChoose;

    TextView _tv_deviceTitle;

    RecyclerView _rv_ttlocks;

    private ApTTLock4Add adapter;

    private Activity activity;

    /**
     * Set in _tv_conChoose. While it is null, addDevice asks for confirmation first and the upload
     * sends an empty cid.
     */
    private Terminal gateway = null;

    public static RotateAnimation createScanAnimation() {
        // Mode 1 is Animation.RELATIVE_TO_SELF, so pivots of 0.5 spin the button about its centre.
        // Each turn takes 800 ms at constant speed and repeats without end.
        RotateAnimation rotate = new RotateAnimation(0f, 360f, 1, 0.5f, 1, 0.5f);
        rotate.setDuration(800);
        rotate.setRepeatMode(Animation.RESTART);
        rotate.setInterpolator(new LinearInterpolator());
        rotate.setRepeatCount(Animation.INFINITE);
        return rotate;
    }//createScanAnimation

    /**
     * Toggles the scan off only if it is still running, so running it while idle has no effect.
     * addDevice and onDestroy reuse it to end a scan.
     */
    private final Runnable       scanTimeoutTask = () -> {
        if (_fab_scan.isSelected()) {
            _fab_scan();
        }
    };//runnable

    /**
     * Non-null while an addLock upload is in flight. Both upload paths refuse to start while it is
     * set, and each subscriber outcome resets it.
     */
    private Disposable           uploadDisposable;

    public void _fab_scan() {
        boolean scan = !_fab_scan.isSelected();

        if (scan) { //scan LockList
            // The button's selected state is the scan flag. If the controller refuses to start a
            // scan, the method returns before setSelected, leaving the button unselected with no
            // animation or timeout.
            if (!LockController.getInstance(activity).execute(null, DeviceEvent.START_SCAN))
                return;

            _fab_scan.startAnimation(createScanAnimation());
            _fab_scan.postDelayed(scanTimeoutTask, LockController.DEFAULT_DELAY);
        }
        else { //stop scan LockList
            // Removing the pending timeout here stops it from later ending a newer scan.
            _fab_scan.removeCallbacks(scanTimeoutTask);
            _fab_scan.clearAnimation();
            LockController.getInstance(activity).execute(null, DeviceEvent.STOP_SCAN);
        }

        _fab_scan.setSelected(scan);
    }

    public void _tv_conChoose() {
        // Requires the hosting activity to be AAddDevice. The chosen terminal becomes the gateway,
        // and its getCustCode value replaces the label text.
        DConChoose.create(activity)
                .setAdminLocked(((AAddDevice) activity).isSelectable())
                .setLoadingLockView(_tv_conChoose)
                .setTitle(R.string.AM_deviceAddTTLock)
                .setHint(R.string.AM_chooseGateway)
                .setOnItemChosen((D4ItemChooseBase.OnItemChosen<Terminal>) item -> {
                    gateway = item;
                    _tv_conChoose.setText(gateway.getCustCode());
                })
                .show2();
    }


    /**
     * 扫描及初始化锁的回调
     */
    private LockCallback                scanCallback = new LockCallback() {
        @Override
        public void onFoundDevice(ExtendedBluetoothDevice device) {
            adapter.addData(device);
        }

        @Override
        public void onLockInitialize(ExtendedBluetoothDevice device, LockData lockData, com.ttlock.bl.sdk.entity.Error error) {
            Log4Android.d(this, device + " | " + lockData + " | " + error);
            // Without lock data there is nothing to upload. A result that arrives while an upload
            // is in flight is likewise dropped, not queued.
            if (lockData == null) {
                Log4Android.e(this, "lockInitialize returned no lock data: " + error);
                return;
            }
            if (uploadDisposable != null) {
                Log4Android.e(this, "lockInitDataUpload, drop this callback.");
                return;
            }

            String title = _tv_deviceTitle.getText() == null ? "" : _tv_deviceTitle.getText().toString();

            // Marks the row as not in setting mode, which hides its add button so the same lock is
            // not offered again.
            adapter.clearSettingMode(device);

            // The SDK's lock data goes under expand. An empty title field falls back to the
            // device's Bluetooth name, and a missing gateway falls back to an empty cid.
            JSONObject jsonLockData = JSON.parseObject(lockData.toJson());
            Map<String, Object> params = new HashMap<>();
            params.put("hid", ((AAddDevice) activity).hid);
            params.put("expand", jsonLockData);
            params.put("title", TextUtils.isEmpty(title) ? device.getName() : title);
            params.put("cid", gateway != null ? gateway.getCid() : "");
            params.put("userid", DeviceStore.getAuthState().getUserId());

            // On success the activity result becomes RESULT_OK; an error is only logged.
            uploadDisposable = TTLockApi.getInstance().addLock(activity, params, ((AAddDevice) activity).isSelectable())
                    .subscribe(l -> {
                        activity.setResult(Activity.RESULT_OK);
                        uploadDisposable = null;
                    }, e -> {
                        Log4Android.e(this, "lockInitDataUpload error: " + e);
                        uploadDisposable = null;
                    }, () -> uploadDisposable = null);
        }
    };


    /**
     * Returns true when it shows the reupload dialog, which tells callers to stop. Stored data
     * counts only when its userid matches the signed-in user, so data saved under another account
     * is ignored.
     */
    private boolean handleReupload() {
        //1.未传上去
        Map<String, Object> params = LockPreferences.getLockDataMap();
        if (params != null && TextUtils.equals(DeviceStore.getAuthState().getUserId(),
                (String) params.get("userid"))) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(R.string.AM_failedTTLockDataReuploadConfirm);
            builder.setPositiveButton(R.string.HX_confirm, (dialog_, which_) -> {
                if (uploadDisposable != null) {
                    Log4Android.e(this, "lockInitDataUpload, drop this callback.");
                    return;
                }

                // Resends the stored map unchanged, with the admin flag read from LockPreferences
                // instead of from the activity.
                uploadDisposable = TTLockApi.getInstance()
                        .addLock(activity, params, LockPreferences.isOpt2Admin())
                        .subscribe(l -> {
                            activity.setResult(Activity.RESULT_OK);
                            uploadDisposable = null;
                        }, e -> {
                            Log4Android.e(this, "lockInitDataUpload error: " + e);
                            uploadDisposable = null;
                        }, () -> uploadDisposable = null);
            });
            builder.setNegativeButton(R.string.HX_cancel, (dialog_, which_) -> {
                // Declining restarts scanning if it is stopped, then asks separately whether to
                // delete the stored data. Without that confirmation, the data stays in
                // LockPreferences.
                if (!_fab_scan.isSelected())
                    _fab_scan();
                DialogPool.Confirm(activity, R.string.AM_failedTTLDataDeleteConfirm,
                        (d, w) -> LockPreferences.setLockDataMap(null));
            });
            // Back and outside taps cannot dismiss the dialog without a choice.
            builder.setCancelable(false);
            builder.show();
            return true;
        }
        return false;
    }


    public static FAddDeviceTTLock newInstance() {
        return new FAddDeviceTTLock();
    }


    @Override
    public int sGetLayout() {
        return R.layout.f_add_device_ttlock;
    }

    public void addDevice(ExtendedBluetoothDevice device) {
        // A pending reupload takes priority: this tap only shows the dialog, and the device is not
        // initialised.
        if (handleReupload())
            return;

        scanTimeoutTask.run();
        if (gateway == null) {
            DialogPool.Confirm(
                    activity,
                    new Object[]{"", R.string.AM_noGatewaySelectedHint, R.string.AM_deviceAddTTLock},
                    (dialog, which) -> LockController.getInstance(activity).execute(null, DeviceEvent.INIT_LOCK, device));
        } else
            LockController.getInstance(activity).execute(null, DeviceEvent.INIT_LOCK, device);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        LockController session = LockController.getInstance(activity);
        // Ends any running scan and detaches the callback, so the controller stops calling into
        // this fragment.
        scanTimeoutTask.run();
        session.removeListener(scanCallback);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Scanning starts by itself only on the first visible resume, and only if no reupload
        // dialog was shown. Declining that dialog starts the scan instead.
        if (sIfIsFirstVisible() && !handleReupload())
            _fab_scan();
    }

    @SuppressLint("CheckResult")
    @Override
    public void onViewCreated(View vw, Bundle savedInstanceState) {
        super.onViewCreated(vw, savedInstanceState);

        activity = getActivity();

        // The adapter is created after the views exist and is linked back to this fragment, so a
        // row's add button reaches addDevice.
        adapter = new ApTTLock4Add(activity, _rv_ttlocks).setAddFragment(this);

        // setup the data callback
        LockController session = LockController.getInstance(activity);
        session.addListener(scanCallback);
    }
}
