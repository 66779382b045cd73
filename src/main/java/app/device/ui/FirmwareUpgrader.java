/*
 * Checks a bound lock's firmware with the server and, when an update is due, runs an over-the-air
 * upgrade through the SDK's DFU client, with one loading dialog showing each stage. startUpgrade
 * asks the server for firmware info, and handleFirmwareResult then stops, fetches an access token
 * and starts the DFU, or reads the lock's system info over Bluetooth. That reply arrives in
 * lockCallback, which sends it to the server's update check and passes the answer back to
 * handleFirmwareResult with force off, so that pass cannot start another read. The constructor
 * registers lockCallback with the shared LockController, and unregisterCallback removes it.
 */
package app.device.ui;

import app.api.ApiResponse;

import android.annotation.SuppressLint;
import android.app.Activity;

import app.ui.base.BaseActivity;

import com.fenletix.lib3rdparty.scienercomp.model.DeviceIntf;
import com.fenletix.lib3rdparty.scienercomp.model.FirmwareDto;
import com.ttlock.bl.sdk.api.LockDfuClient;
import com.ttlock.bl.sdk.callback.DfuCallback;
import com.ttlock.bl.sdk.entity.DeviceInfo;
import com.ttlock.bl.sdk.entity.LockError;

import app.lock.DeviceEvent;
import app.lock.DeviceListener;
import app.lock.LockController;
import device.LockApiFactory;

import rose.android.jlib.kit.log.Log4Android;
import rose.android.jlib.kit.view.LhBase;
import rose.android.jlib.widget.dialog.DLoading;
import rose.android.jlib.widget.dialog.DialogPool;

import app.format.StringIds;

@SuppressLint("DefaultLocale")
public class FirmwareUpgrader extends LhBase<DeviceIntf> {
    private final String dfuKey = "YOUR_TTLOCK_CLIENT_ID";
    /**
     * Success, abort and error each close the loading dialog, and only success sets RESULT_OK on
     * the activity. Progress only rewrites the dialog hint with the percentage.
     */
    private final DfuCallback dfuCallback = new DfuCallback() {
        @Override
        public void onDfuSuccess(String s) {
            Log4Android.d(this, String.format("onDfuSuccess: %s", s));
            mAct.setResult(Activity.RESULT_OK);
            DialogPool.Toast(mAct, StringIds.upgradeSuccess);
            loading.dismiss();
        }

        @Override
        public void onDfuAborted(String s) {
            Log4Android.d(this, String.format("onDfuAborted: %s", s));
            DialogPool.Toast(mAct, StringIds.upgradeAborted);
            loading.dismiss();
        }

        @Override
        public void onProgressChanged(String deviceMac, int progress, float speed, float avgSpeed, int currentPart, int partsTotal) {
            Log4Android.d(this, String.format("onProgressChanged: %s/%d/%f/%f/%d/%d", deviceMac, progress,
                    speed, avgSpeed, currentPart, partsTotal));
            loading.hint(mAct.getString(StringIds.upgradeProgress, progress));
        }

        @Override
        public void onError(int errorCode, String errorMsg) {
            Log4Android.e(this, String.format("onError: %d/%s", errorCode, errorMsg));
            DialogPool.Toast(mAct, mAct.getString(StringIds.upgradeFailed, errorMsg));
            loading.dismiss();
        }

        @Override
        public void onStatusChanged(int status) {
            Log4Android.d(this, String.format("onStatusChanged: %d", status));
        }
    };

    private final DeviceListener lockCallback = new DeviceListener() {
        @Override
        public void onOperationFailed(DeviceEvent event, LockError error) {
            if (event == DeviceEvent.GET_LOCK_SYSTEM_INFO) {
                loading.dismiss();
                DialogPool.Toast(mAct, mAct.getString(StringIds.upgradeFailed, error));
            }
        }

        @Override
        public void onGetLockSystemInfoSuccess(DeviceInfo dInfo) {
            ((BaseActivity) mAct).API_REQUEST(LockApiFactory.getApi()
                    .checkFirmwareUpdate(null, mData.getUuid(), dInfo.getDeviceInfo())
                    .filter((r) -> onFirmwareResponse(r)));
        }

        private boolean onFirmwareResponse(ApiResponse<FirmwareDto> r) throws Throwable {
            handleFirmwareResult(r, false);

            return true;
        }
    };

    private final DLoading loading;

    public FirmwareUpgrader(Activity ctx) {
        super(ctx);
        loading = DLoading.create(ctx, StringIds.upgradeChecking);
        LockController.getInstance(mAct).addListener(lockCallback);
    }

    /**
     * Routing by needUpgrade: 1 starts the token fetch and DFU, and 2 with force reads the lock's
     * system info for a second server check. 0, 2 without force and any other value show the
     * up-to-date toast and close the dialog.
     */
    private void handleFirmwareResult(ApiResponse<FirmwareDto> r, boolean force) {
        if (r.Data == null) {
            DialogPool.Toast(mAct, StringIds.firmwareInfoMissing);
            loading.dismiss();
            return;
        }
        // A device returned by the server replaces the bound data before the branches below, so
        // they use the lock id, data and MAC from it.
        if (r.Data.device != null) {
            bind(r.Data.device);
            setDeviceInfo(r.Data.device);
        }

        if (r.Data.needUpgrade == 0) {
            DialogPool.Toast(mAct, StringIds.firmwareUpToDate);
            loading.dismiss();
        } else if (r.Data.needUpgrade == 1) {
            loading.hint(StringIds.upgradePreparing);
            ((BaseActivity) mAct).API_REQUEST(LockApiFactory.getApi()
                    .getAccessToken(null)
                    .filter((r2) -> startDfu2(r2)
                    ));
        } else if (r.Data.needUpgrade == 2 && force) {
            // The dialog stays open; lockCallback either closes it on failure or goes on to the
            // update check.
            LockController.getInstance(mAct).execute(mData, DeviceEvent.GET_LOCK_SYSTEM_INFO);
        } else {
            DialogPool.Toast(mAct, StringIds.firmwareUpToDate);
            loading.dismiss();
        }
    }

    private boolean startDfu2(ApiResponse<String> r2) throws Throwable {
        // Code 0 carries the access token in Data, which goes to the DFU client with the lock's
        // id, data and MAC. The dialog then stays open until a DFU callback closes it.
        if (r2.Code == 0) {
            LockDfuClient.getDefault().startDfu(mAct, dfuKey, r2.Data,
                    (int) mData.getLockId(), mData.getLockData(), mData.getLockMac(), dfuCallback);
        } else {
            DialogPool.Toast(mAct, mAct.getString(StringIds.upgradeFailed, r2.Message));
            loading.dismiss();
        }

        return true;
    }

    public void startUpgrade() {
        // Does nothing until bind has supplied a device; the dialog is not shown in that case.
        if (mData == null) {
            return;
        }

        loading.show();
        ((BaseActivity) mAct).API_REQUEST(LockApiFactory.getApi()
                .getFirmwareInfo(null, mData.getUuid())
                .filter((r) -> handleFirmwareCheck(r)));
    }

    private boolean handleFirmwareCheck(ApiResponse<FirmwareDto> r) throws Throwable {
        handleFirmwareResult(r, true);
        return true;
    }

    @Override
    public void bind(DeviceIntf data) {
        super.bind(data);
    }

    public void unregisterCallback() {
        LockController.getInstance(mAct).removeListener(lockCallback);
    }

    // Hook called with the device returned by the firmware check.
    public void setDeviceInfo(DeviceIntf data) {
    }
}
