/*
 * Shows the time kept by a lock and lets the user set it to the phone's time. Reading and setting
 * are both tried first over Bluetooth through TTLockManager. A failed Bluetooth callback, or a
 * not-OK result for request code 0x1, falls back to the gateway through TTLockApi. Pull-to-refresh
 * triggers a read, and the adjust button stays disabled while a read is running. The lock callback
 * is registered in onCreate after the lock check and unregistered in onDestroy.
 */
package com.cyrato.ammeter.ttlock.bizz;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.api.TTLockApi;
import com.cyrato.ammeter.base.ABaseRefresh;
import com.cyrato.ammeter.db2.DATABASE;
import com.cyrato.ammeter.db2.entity.Device;
import com.cyrato.ammeter.db2.entity.intf.External4TTLock;
import com.cyrato.ammeter.lock.LockOperation;
import com.cyrato.ammeter.lock.TTLockManager;
import com.ttlock.bl.sdk.entity.Error;
import com.ttlock.bl.sdk.scanner.ExtendedBluetoothDevice;

import rose.android.jlib.kit.log.Log4Android;

@SuppressLint("CheckResult")
public class ATTLLockTime extends ABaseRefresh {

    TextView _tv_time;
    Button _bt_timeAdjust;

    private String devId;
    /**
     * Lock data from the stored device; its date field holds the last time read from the lock or
     * the phone time sent to it, and is used to display a successful sync.
     */
    private External4TTLock lock;

    @Override
    protected int getLayoutId() {
        return R.layout.l_ttl_locktime;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActionBarHelper.title(R.string.AM_ttlockLockTime);

        devId = getIntent().getStringExtra("devid");
        final Device d = DATABASE.DeviceDA().queryByUuid(devId);

        lock = (null == d) ? null : (External4TTLock) d.getExternal();
        if (null == lock) {
            finish();
            return;
        }

        TTLockManager.of(this).register(lockCallback);

        // Starts the first read right away instead of waiting for a pull.
        startRefresh();
    }

    public static void start(Activity a, String devId) {

        Intent i = new Intent(a, ATTLLockTime.class);
        i.putExtra("devid", devId);

        a.startActivity(i);
    }

    public void _bt_timeAdjust() {
        // 以手机时间为基准
        lock.date = System.currentTimeMillis();
        TTLockManager.of(this).execute(lock, LockOperation.LOCK_TIME_SYNC, System.currentTimeMillis());
    }

    @Override
    protected void onRefresh() {
        // When execute returns false, the read was not started, so the refresh is stopped at once;
        // otherwise the button stays disabled until a time arrives.
        if (!TTLockManager.of(this).execute(lock, LockOperation.LOCK_GET_TIME)) {
            finishRefresh();

        } else {
            _bt_timeAdjust.setEnabled(false);
        }
    }

    private LockCallback lockCallback = new LockCallback() {
        @Override
        public void onOperation(LockOperation op) {
            // LOCK_TIME_SYNC is matched but changes nothing; only a read updates the screen here.
            if (op == LockOperation.LOCK_TIME_SYNC) {

            } else if (op == LockOperation.LOCK_GET_TIME) {
                _bt_timeAdjust.setEnabled(false);

                showRefreshing();
            }
        }

        @Override
        public void onGetLockTime(ExtendedBluetoothDevice device, long lockTimestamp, Error error) {
            if (error == Error.SUCCESS) {
                finishRefresh();
                _bt_timeAdjust.setEnabled(true);

                lock.date = lockTimestamp;
                showTime(lockTimestamp);

            } else { // 获取失败时, 通过网关获取
                // After a failed Bluetooth read, the refresh stays active and the button stays
                // disabled until the gateway answers.
                fetchLockTimeViaGateway();
            }
        }

        @Override
        public void onSetLockTime(ExtendedBluetoothDevice device, Error error) {
            if (error == Error.SUCCESS) {
                // Shows the phone time stored by _bt_timeAdjust, not a time read back from the
                // lock.
                showTime(lock.date);
            } else {
                syncLockTimeViaGateway();
            }
        }
    };

    private void fetchLockTimeViaGateway() {
        // 获取锁时间
        TTLockApi.get().getLockTime(devId)
                .b(() -> {
                    // The first lambda ends the refresh and re-enables the button, and the second
                    // shows the returned time.
                    finishRefresh();
                    _bt_timeAdjust.setEnabled(true);
                })
                .b(this::showTime);
    }

    private void syncLockTimeViaGateway() {
        // 校准锁时间
        TTLockApi.get().syncLockTime(this, devId).b(this::showTime);
    }

    private void showTime(long time) {
        _tv_time.setText(DateFormat.format("yyyy-MM-dd HH:mm:ss", time));
        _tv_time.startAnimation(AnimationUtils.loadAnimation(this, R.anim.ttl_time_show));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 请求未成功时, 改由网关完成当前操作
        if (0x1 == requestCode && RESULT_OK != resultCode) {
            // The manager's current operation decides which step is redone through the gateway;
            // any operation other than a time sync or a time read is ignored.
            LockOperation op = TTLockManager.of(this).currentOperation();
            if (op == LockOperation.LOCK_TIME_SYNC) {
                Log4Android.d(this, "sync lock time by api(by Gateway)");

                // Calling onOperation here puts the screen in the same state a Bluetooth start
                // would; for a read, that disables the button and shows the refresh.
                lockCallback.onOperation(op);
                syncLockTimeViaGateway();

            } else if (op == LockOperation.LOCK_GET_TIME) {
                Log4Android.d(this, "get lock time by api(by Gateway)");

                lockCallback.onOperation(op);
                fetchLockTimeViaGateway();
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        TTLockManager.of(this).unregister(lockCallback);
    }
}
