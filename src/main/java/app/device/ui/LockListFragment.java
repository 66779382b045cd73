/*
 * Scans for Bluetooth locks, lets the user choose a term and a remark, initialises a tapped lock
 * and uploads the resulting init data. The scan button toggles scanning through LockController,
 * spins while a scan runs and stops it after the controller's default delay. lockCallback adds
 * found devices to DeviceAdapter2. A device tap first checks for saved init data left by the same
 * user and offers to upload it; otherwise scanning stops and INIT_LOCK runs. onLockInitialized
 * uploads the result, and pendingInit lets only one upload run at a time.
 */
package app.device.ui;

import app.api.ApiResponse;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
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
import com.fenletix.lib3rdparty.scienercomp.model.TermIntf;
import com.ttlock.bl.sdk.api.ExtendedBluetoothDevice;

import app.lock.DeviceEvent;
import app.lock.DeviceListener;
import app.lock.LockController;
import app.lock.LockPreferences;

import io.reactivex.rxjava3.disposables.Disposable;

import device.LockApiFactory;

import app.dialog.SelectDialogBase;
import app.dialog.TermSelectDialog;

import java.util.Map;

import rose.android.jlib.components.FBase;
import rose.android.jlib.kit.log.Log4Android;
import rose.android.jlib.widget.dialog.DialogPool;

import app.format.DeviceStore;
import app.format.Layout;
import app.format.ResourceIds;
import app.format.StringIds;

@SuppressLint("CheckResult")
public class LockListFragment extends FBase implements View.OnClickListener {
    /**
     * One full turn about the view's centre every 800 ms at constant speed, repeating without end
     * because the repeat count is -1.
     */
    public static RotateAnimation createRotateAnimation() {
        RotateAnimation animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF,
                0.5F, Animation.RELATIVE_TO_SELF,
                0.5F);
        animation.setDuration(800L);
        animation.setRepeatMode(Animation.RESTART);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatCount(-1);
        return animation;
    }

    /**
     * Returns false without showing anything when there is no saved map or its userid differs from
     * the signed-in user. Otherwise it shows a dialog that cannot be cancelled and returns true,
     * so callers stop their own flow.
     */
    private boolean maybeShowConfirm() {
        Map data = LockPreferences.getLockDataMap();
        if (data == null || !TextUtils.equals(DeviceStore.getAuthState().getUserId(), (String) data.get("userid"))) {
            return false;
        }

        new AlertDialog.Builder(activity)
                .setTitle(StringIds.pendingInitFound)
                .setPositiveButton(StringIds.upload, (d, w) -> uploadInitData(data, d, w))
                .setNegativeButton(StringIds.skip, (d, w) -> onSkipPressed(d, w))
                .setCancelable(false)
                .show();
        return true;
    }

    /**
     * Sets RESULT_OK on the host activity and clears pendingInit so a later upload can start.
     */
    private void onInitUploaded(ApiResponse v) throws Throwable {
        activity.setResult(Activity.RESULT_OK);
        pendingInit = null;
    }

    private void onInitUploadFailed(Throwable e) {
        Log4Android.e(this, "lockInitDataUpload failed: " + e);
        pendingInit = null;
    }

    /**
     * Uploads the saved map as lock params, together with the admin option from preferences. It is
     * ignored while another upload is pending.
     */
    private void uploadInitData(Map<String, Object> d, DialogInterface dialog, int which) {
        if (pendingInit != null) {
            Log4Android.e(this, "lockInitDataUpload, drop this callback.");
            return;
        }

        pendingInit = LockApiFactory.getApi()
                .setLockParams(activity, d, LockPreferences.isOpt2Admin())
                .subscribe((v) -> onInitUploaded(v), (e) -> onInitUploadFailed(e), () -> pendingInit = null);
    }

    /**
     * Resumes scanning; a scan that is running goes on. Discarding the saved data is asked
     * separately afterwards.
     */
    private void onSkipPressed(DialogInterface d, int w) {
        if (!scanButton.isSelected())
            scanButton.callOnClick();
        DialogPool.Confirm(activity, StringIds.discardPendingInit, (d2, w2) -> clearUserData(d2, w2));
    }

    private static void clearUserData(DialogInterface dialog, int which) {
        // With the map cleared, maybeShowConfirm returns false from then on and device taps go
        // straight to initialisation.
        LockPreferences.setLockDataMap(null);
    }

    private void setTerm(TermIntf term) {
        this.term = term;
        // Shows the chosen term's code on the view that opened the selector.
        this.custCodeView.setText(term.getCustCode());
    }

    public static LockListFragment newInstance(String groupId, boolean forceFlag) {
        LockListFragment fragment = new LockListFragment();
        fragment.groupId = groupId;
        fragment.forceFlag = forceFlag;
        return fragment;
    }

    /**
     * Runs INIT_LOCK without a term; onLockInitialized then sends an empty gateway id.
     */
    private void bindDeviceToTerm(ExtendedBluetoothDevice device, DialogInterface dialog, int which) {
        LockController.getInstance(activity).execute(null, DeviceEvent.INIT_LOCK, device);
    }

    public void onDeviceSelected(ExtendedBluetoothDevice device) {
        // Saved init data takes precedence: while the dialog is shown, the tap is dropped and the
        // device must be tapped again.
        if (maybeShowConfirm()) {
            return;
        }

        // Scanning stops before initialisation; stopScanning toggles only when the button is still
        // selected.
        stopScanTask.run();

        // Without a term the user must confirm before INIT_LOCK runs; with a term it runs at once.
        if (this.term == null) {
            DialogPool.Confirm(activity,
                    new Object[]{"", StringIds.termNotSelected, StringIds.selectTerm},
                    (su2, w) -> bindDeviceToTerm(device, su2, w)
            );
        } else {
            LockController.getInstance(activity).execute(null, DeviceEvent.INIT_LOCK, device);
        }
    }

    private TextView custCodeView;
    private TextView inputView;
    private RecyclerView recyclerView;
    private FloatingActionButton scanButton;
    private Activity activity;
    private DeviceAdapter2 adapter;
    private String groupId = "";
    /**
     * Passed to the term selector's show-locked option and to initLock.
     */
    private Boolean forceFlag = true;
    private TermIntf term = null;
    /**
     * A single Runnable instance, so removeCallbacks can cancel the exact task that postDelayed
     * queued.
     */
    private final Runnable stopScanTask = () -> stopScanning();
    /**
     * Non-null while an upload is in progress, and reset when an upload ends, succeeded, refused
     * or failed, or the fragment is destroyed.
     */
    private Disposable pendingInit;

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceIds.custCode) {
            TermSelectDialog
                    .create(activity)
                    .setShowLocked(forceFlag)
                    .setActionView(custCodeView)
                    .setSubtitleText(StringIds.selectTerm)
                    .setTitleText(StringIds.termListTitle)
                    .setListener((SelectDialogBase.OnItemSelectedListener<TermIntf>) (dd) -> setTerm(dd))
                    .showDialog();
        } else if (v.getId() == ResourceIds.scanButton) {
            // w is the new selected state. Starting goes ahead only if the controller accepts
            // START_SCAN, then posts an automatic stop after DEFAULT_DELAY. Stopping cancels that
            // post first, so it cannot fire after a manual stop.
            boolean w = !scanButton.isSelected();
            if (w) {
                if (!LockController.getInstance(activity).execute(null, DeviceEvent.START_SCAN)) {
                    return;
                }

                scanButton.startAnimation(createRotateAnimation());
                scanButton.postDelayed(stopScanTask, LockController.DEFAULT_DELAY);
            } else {
                scanButton.removeCallbacks(stopScanTask);
                scanButton.clearAnimation();
                LockController.getInstance(activity).execute(null, DeviceEvent.STOP_SCAN);
            }
            // The selected state is the only record of a running scan; a refused START_SCAN
            // returns earlier and leaves the button unselected.
            scanButton.setSelected(w);
        }
    }

    private void stopScanning() {
        if (scanButton.isSelected()) {
            scanButton.callOnClick();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops an active scan, detaches the listener and disposes any pending upload, so no
        // result lands in a destroyed fragment.
        stopScanTask.run();
        LockController.getInstance(activity).removeListener(lockCallback);
        if (pendingInit != null) {
            pendingInit.dispose();
            pendingInit = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts a scan automatically only when sIfIsFirstVisible() is true and no saved-data
        // dialog is shown instead.
        if (sIfIsFirstVisible() && !maybeShowConfirm()) {
            scanButton.callOnClick();
        }
    }

    private final DeviceListener lockCallback = new DeviceListener() {
        @Override
        public void onScanLockSuccess(ExtendedBluetoothDevice device) {
            adapter.addData(device);
        }

        @Override
        public void onLockInitialized(ExtendedBluetoothDevice device, String data) {
            Log4Android.d(this, device + " | " + data);

            // 多个请求同时在进行中，丢弃以后的所有请求
            if (pendingInit != null) {
                Log4Android.e(this, "lockInitDataUpload, drop this callback.");
                return;
            }

            // A null remark becomes an empty string, and with no term the gateway id is empty too.
            String remark = inputView.getText() == null ? "" : inputView.getText().toString();
            // The initialised device leaves setting mode in the list before its upload starts.
            adapter.resetSettingMode(device);
            // Success, error and completion each clear pendingInit. A second init result that
            // arrives during an upload is dropped, but a later one is accepted.
            pendingInit = LockApiFactory.getApi()
                    .initLock(activity, device, data, groupId,
                            term != null ? term.getGatewayId() : "",
                            remark, forceFlag)
                    .subscribe((v) -> onInitUploaded(v), (e) -> onInitUploadFailed(e), () -> pendingInit = null);
        }
    };

    @Override
    @SuppressLint("CheckResult")
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);

        // Later handlers use this cached activity, so they depend on this having run.
        activity = getActivity();

        custCodeView = view.findViewById(ResourceIds.custCode);
        inputView = view.findViewById(ResourceIds.remark);
        recyclerView = view.findViewById(ResourceIds.deviceList);
        scanButton = view.findViewById(ResourceIds.scanButton);

        custCodeView.setOnClickListener(this);

        scanButton.setOnClickListener(this);

        adapter = new DeviceAdapter2(activity, recyclerView)
                .setListener(this);

		/**
         * 监听蓝牙锁主动发出的事件。
         */
        LockController.getInstance(activity).addListener(lockCallback);
    }

    @Override
    public int sGetLayout() {
        return Layout.fragmentLockList;
    }
}
