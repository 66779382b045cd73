/*
 * Shows the current clock of one lock and lets the user set it to the phone's time. Reading and
 * setting go to the lock first; when a lock operation fails, or request code 1 comes back with a
 * result other than OK, the same job falls back to a server request. lockTime holds the last time
 * shown or the time just sent, and the adjust button stays disabled while a read is in progress.
 * Pull-to-refresh starts a read, and onCreate starts one as the screen opens.
 */
package com.fenletix.lib3rdparty.scienercomp.bizz;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import com.fenletix.lib3rdparty.scienercomp.model.DeviceIntf;
import com.ttlock.bl.sdk.entity.LockError;

import lock.app.support.core.AnimIds;
import app.lock.op.DeviceRegistry;
import app.lock.op.LayoutIds;
import app.lock.op.LockCallbackAdapter;
import app.lock.op.LockOperation;
import app.lock.op.LockOperationManager;
import app.lock.op.ResourceIds;
import app.lock.op.StringIds;
import app.lock.remote.ApiHolder;
import app.ui.base.BaseRefreshActivity;

import rose.android.jlib.kit.log.Log4Android;

@SuppressLint("CheckResult")
public class ATTLLockTime extends BaseRefreshActivity {
    private DeviceIntf device;
    private String devId;

    private long lockTime;
    private TextView timeView;
    private Button adjustButton;

    private final LockCallbackAdapter lockCallback = new LockCallbackAdapter() {
        @Override
        public void onOperationSuccess(LockOperation what) {
            // A started read disables adjusting and shows the refresh hint until a time arrives.
            if (what == LockOperation.LOCK_GET_TIME) {
                adjustButton.setEnabled(false);
                showRefreshHint();
            }
        }

        @Override
        public void onGetLockTimeSuccess(long time) {
            // Ends the refresh, enables adjusting again and shows the time read from the lock.
            finishRefresh();
            adjustButton.setEnabled(true);
            showTime(time);
        }

        @Override
        public void onSetTimeSuccess() {
            // After a set succeeds, lockTime still holds the phone time saved in the click
            // handler, so that value is shown.
            showTime(lockTime);
        }

        @Override
        public void onOperationFailed(LockOperation what, LockError error) {
            // Failed lock operations fall back to the server: a failed read fetches the lock date,
            // and a failed sync fetches a timestamp.
            if (what == LockOperation.LOCK_GET_TIME) {
                getLockTimeByApi();
            } else if (what == LockOperation.LOCK_TIME_SYNC) {
                syncLockTimeByApi();
            }
        }
    };

    private void getLockTimeByApi() {
        API_REQUEST(ApiHolder.getApi().getLockDate(devId)
                .b(() -> {
                    finishRefresh();
                    adjustButton.setEnabled(true);
                }).b(timestamp -> {
                    showTime(timestamp);
                    return true;
                }));
    }

    private void syncLockTimeByApi() {
        API_REQUEST(ApiHolder.getApi().getLockTimestamp(this, devId).b(timestamp -> {
            showTime(timestamp);
            return true;
        }));
    }

    @Override
    protected void onPullRefresh() {
        // When execute reports that the read did not start, the refresh ends at once instead of
        // waiting for a callback that won't come.
        if (LockOperationManager.getInstance(this).execute(device, LockOperation.LOCK_GET_TIME)) {
            adjustButton.setEnabled(false);
        } else {
            finishRefresh();
        }
    }

    @Override
    protected int getLayoutResId() {
        return LayoutIds.l_ttl_locktime;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 with a result other than OK redoes the last lock operation through the
        // server, which the log text calls the gateway path.
        if (requestCode == 1 && resultCode != RESULT_OK) {
            LockOperation lastResult = LockOperationManager.getInstance(this).getLastResult();
            if (lastResult == LockOperation.LOCK_TIME_SYNC) {
                Log4Android.d(this, "sync lock time by api(by Gateway)");
                // Calling onOperationSuccess first puts the screen in the same state as a read
                // started on the lock, with adjusting disabled and the hint shown.
                lockCallback.onOperationSuccess(lastResult);
                syncLockTimeByApi();
            } else if (lastResult == LockOperation.LOCK_GET_TIME) {
                Log4Android.d(this, "get lock time by api(by Gateway)");
                lockCallback.onOperationSuccess(lastResult);
                getLockTimeByApi();
            }
        }
    }

    @Override
    protected void onCreate(Bundle in) {
        super.onCreate(in);

        topBar.title(StringIds.SC_ttlockLockTime);

        devId = getIntent().getStringExtra("devid");
        device = DeviceRegistry.getDeviceStore().getDevice(devId);
        if (device == null) {
            finish();
            return;
        }

        timeView = findViewById(ResourceIds._tv_time);
        adjustButton = findViewById(ResourceIds._bt_timeAdjust);

        findViewById(ResourceIds._bt_timeAdjust).setOnClickListener(v -> {
            // The phone's current time is saved before the sync so that onSetTimeSuccess can
            // display it.
            lockTime = System.currentTimeMillis();
            LockOperationManager.getInstance(this).execute(device, LockOperation.LOCK_TIME_SYNC, lockTime);
        });

        // Placeholder shown until the first time arrives.
        timeView.setText("--");
        LockOperationManager.getInstance(this).withCallback(lockCallback);

        // Starts a read as soon as the screen opens.
        startRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LockOperationManager.getInstance(this).setCallback(lockCallback);
    }

    public static void start(Activity act, String devId) {
        Intent i = new Intent(act, ATTLLockTime.class);
        i.putExtra("devid", devId);
        act.startActivity(i);
    }

    private void showTime(long time) {
        // Keeps lockTime equal to the time on screen, so a later set-success display uses the
        // right value.
        lockTime = time;
        timeView.setText(DateFormat.format("yyyy-MM-dd HH:mm:ss", time));
        timeView.startAnimation(AnimationUtils.loadAnimation(this, AnimIds.ttl_time_show));
    }
}
