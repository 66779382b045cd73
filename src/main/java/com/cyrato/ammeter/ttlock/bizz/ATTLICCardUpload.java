/*
 * Lets the user start an IC card search on one lock. onCreate uses the "devid" extra to find the
 * lock's External4TTLock in the local database and closes the screen when either record is
 * missing. _tv_upload then asks TTLockManager to run LOCK_ICCARD_SEARCH with that record. Results
 * arrive in searchCallback, which is registered in onCreate and removed in onDestroy, and are
 * logged with their status and card number.
 */
package com.cyrato.ammeter.ttlock.bizz;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.base.BaseActivity;
import com.cyrato.ammeter.db2.DATABASE;
import com.cyrato.ammeter.db2.entity.Device;
import com.cyrato.ammeter.db2.entity.intf.External4TTLock;
import com.cyrato.ammeter.l.LockOperation;
import com.cyrato.ammeter.l.TTLockManager;
import com.ttlock.bl.sdk.scanner.ExtendedBluetoothDevice;

import rose.android.jlib.kit.log.Log4Android;

@SuppressLint("DefaultLocale")
public class ATTLICCardUpload extends BaseActivity {
    public String devId;
    private External4TTLock external;
    private LockCallback searchCallback = new LockCallback() {
        @Override
        public void onSearchICCard(ExtendedBluetoothDevice device, int status, String iccardNo, com.ttlock.bl.sdk.entity.Error error) {
            super.onSearchICCard(device, status, iccardNo, error);
            // Only the status and card number are logged; this class does nothing further with the
            // search result.
            Log4Android.i(this, String.format("onSearchICCard: %1$d, %2$s", status, iccardNo));
        }
    };

    public static void start(Activity source, String devId) {
        Intent intent = new Intent(source, ATTLICCardUpload.class);
        intent.putExtra("devid", devId);
        source.startActivityForResult(intent, 4106);
    }

    public void _tv_upload() {
        TTLockManager.with(this).operate(external, LockOperation.LOCK_ICCARD_SEARCH);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_ttl_iccard_upload);

        devId = getIntent().getStringExtra("devid");
        Device device = DATABASE.DeviceDA().queryByUuid(devId);
        // A missing device and a device with no external record both leave external null and close
        // the screen, so _tv_upload passes external on without checking it.
        external = device == null ? null : (External4TTLock) device.getExternal();
        if (external == null) {
            finish();
            return;
        }

        TTLockManager.with(this).addCallback(searchCallback);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TTLockManager.with(this).removeCallback(searchCallback);
    }
}
