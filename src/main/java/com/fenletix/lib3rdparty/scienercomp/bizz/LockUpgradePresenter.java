/*
 * Checks a bound lock for new firmware and drives the upgrade, with one loading dialog kept up
 * across the chain. checkFirmware asks the server, and handleFirmwareResult acts on needUpgrade: 0
 * shows "no upgrade", 1 fetches an access token and starts DFU, and 2 from that first call asks
 * the lock for its system info. The registered DeviceListener forwards that info to
 * checkFirmwareUpdate, whose answer re-enters handleFirmwareResult with fromServer false. bind
 * must be called before checkFirmware, since every step reads mData.
 */
package com.fenletix.lib3rdparty.scienercomp.bizz;

import android.annotation.SuppressLint;
import android.app.Activity;

import com.fenletix.lib3rdparty.scienercomp.model.DeviceIntf;
import com.fenletix.lib3rdparty.scienercomp.model.FirmwareDto;
import com.ttlock.bl.sdk.api.LockDfuClient;
import com.ttlock.bl.sdk.callback.DfuCallback;
import com.ttlock.bl.sdk.entity.DeviceInfo;
import com.ttlock.bl.sdk.entity.LockError;

import app.lock.DeviceListener;
import app.lock.op.LockOperation;
import app.lock.op.LockOperationManager;
import app.format.StringIds;
import app.ui.base.BaseActivity;
import app.lock.remote.ApiHolder;
import app.lock.remote.ApiResult;

import rose.android.jlib.kit.log.Log4Android;
import rose.android.jlib.kit.view.LhBase;
import rose.android.jlib.widget.dialog.DLoading;
import rose.android.jlib.widget.dialog.DialogPool;

@SuppressLint("DefaultLocale")
public class LockUpgradePresenter extends LhBase<DeviceIntf> {
  /**
   * Registers lockSystemListener on the per-activity LockOperationManager, so system-info results
   * for this activity reach the presenter.
   */
  public LockUpgradePresenter(Activity act) {
    super(act);
    loadingDialog = DLoading.create(act, StringIds.SC_ttlockUpgradeChecking);
    LockOperationManager.getInstance(mAct).withCallback(lockSystemListener);
  }

  /**
   * One dialog is shared by every step; each end state shown here dismisses it.
   */
  private final DLoading loadingDialog;
  private final DfuCallback dfuCallback = new DfuCallback() {

    @Override
    public void onProgressChanged(String deviceMac, int status, float speed, float progress, int allProgress, int currentPackage)
    {
      Log4Android.d(this, String.format("onProgressChanged: %s/%d/%f/%f/%d/%d",
          deviceMac, status, speed, progress, allProgress, currentPackage));
      // Each progress report is logged, and the dialog hint is rewritten with the status value.
      loadingDialog.hint(mAct.getString(StringIds.SC_ttlockUpgradingProgressF, status));
    }

    @Override
    public void onDfuSuccess(String deviceMac) {
      Log4Android.d(this, String.format("onDfuSuccess: %s", deviceMac));
      // RESULT_OK tells the calling screen, once this activity finishes, that the firmware was
      // upgraded.
      mAct.setResult(Activity.RESULT_OK);
      DialogPool.Toast(mAct, StringIds.SC_ttlockUpgradeSuccess);
      loadingDialog.dismiss();
    }

    @Override
    public void onDfuAborted(String deviceMac) {
      Log4Android.d(this, String.format("onDfuAborted: %s", deviceMac));
      DialogPool.Toast(mAct, StringIds.SC_ttlockUpgradeAbort);
      loadingDialog.dismiss();
    }

    @Override
    public void onError(int errorCode, String description) {
      Log4Android.e(this, String.format("onError: %d/%s", errorCode, description));
      DialogPool.Toast(mAct, mAct.getString(StringIds.SC_ttlockUpgradeFailedF, description));
      loadingDialog.dismiss();
    }

    @Override
    public void onStatusChanged(int status) {
      Log4Android.d(this, String.format("onStatusChanged: %d", status));
    }
  };

  public void checkFirmware() {
    // Nothing bound means there is no UUID to ask about, so the call does nothing and shows no
    // dialog.
    if (null == mData) return;
    loadingDialog.show();
    ((BaseActivity) mAct).API_REQUEST(
        ApiHolder.getApi().fetchFirmware((Activity) null, mData.getUuid()).filter(rr -> {
          handleFirmwareResult(rr, true);
          return true;
        })
    );
  }

  @Override
  public void bind(DeviceIntf data) {
    super.bind(data);
  }

  private final DeviceListener lockSystemListener = new DeviceListener() {
    @Override
    public void onGetLockSystemInfoSuccess(DeviceInfo deviceInfo) {
      ((BaseActivity) mAct).API_REQUEST(
          ApiHolder.getApi().checkFirmwareUpdate(null, mData.getUuid(), deviceInfo.getDeviceInfo()).filter(rr -> {
            handleFirmwareResult(rr, false);
            return true;
          })
      );
    }

    @Override
    public void onOperationFailed(LockOperation type, LockError error) {
      // Only failures of the system-info query end the check here; other operation types are
      // ignored.
      if (type == LockOperation.QUERY_LOCK_SYS_INFO) {
        loadingDialog.dismiss();
        DialogPool.Toast(mAct, mAct.getString(StringIds.SC_ttlockUpgradeFailedF, error));
      }
    }
  };

  public void unregisterListener() {
    LockOperationManager.getInstance(mAct).setCallback(lockSystemListener);
  }

  private void handleFirmwareResult(ApiResult<FirmwareDto> rr, boolean fromServer) {
    if (null == rr.Data) {
      DialogPool.Toast(mAct, StringIds.SC_ttlockUpgradeRqstFailed);
      loadingDialog.dismiss();
      return;
    }

    // A refreshed device from the server is rebound, so the DFU call below uses its lock id, lock
    // data and MAC. onDeviceUpdated throws unless a subclass overrides it.
    if (null != rr.Data.device) {
      bind(rr.Data.device);
      onDeviceUpdated(rr.Data.device);
    }

    if (0 == rr.Data.needUpgrade) {
      DialogPool.Toast(mAct, StringIds.SC_ttlockUpgradeNo);
      loadingDialog.dismiss();
      return;
    }

    if (1 == rr.Data.needUpgrade) {
      // The dialog stays open here; dfuCallback dismisses it when DFU succeeds, aborts or fails,
      // and a refused token request dismisses it below.
      loadingDialog.hint(StringIds.SC_ttlockUpgrading);
      ((BaseActivity) mAct).API_REQUEST(
          ApiHolder.getApi().getAccessToken((Activity) null).filter(rr1 -> {
            if (0 == rr1.Code) {
              // The lock id is narrowed to int for startDfu; the token from rr1.Data authorises
              // the transfer.
              LockDfuClient.getDefault().startDfu(mAct, "YOUR_TTLOCK_CLIENT_ID",
                  rr1.Data, (int) mData.getLockId(),
                  mData.getLockData(), mData.getLockMac(),

                  dfuCallback
              );
            } else {
              DialogPool.Toast(mAct, mAct.getString(StringIds.SC_ttlockUpgradeFailedF, rr1.Message));
              loadingDialog.dismiss();
            }
            return true;
          })
      );
      return;
    }

    // 2 triggers the lock query only on the first, server-side answer. A 2 from the follow-up
    // call, or any other value such as 3, ends with the "no upgrade" toast, so the chain cannot
    // loop.
    if (2 == rr.Data.needUpgrade && fromServer) {
      LockOperationManager.getInstance(mAct).execute(mData, LockOperation.QUERY_LOCK_SYS_INFO);
    } else {
      DialogPool.Toast(mAct, StringIds.SC_ttlockUpgradeNo);
      loadingDialog.dismiss();
    }
  }

  // Meant to be overridden; the base version always throws.
  public void onDeviceUpdated(DeviceIntf data) {
    throw null;
  }
}
