/*
 * Shows one fingerprint passed as the "fingerprint" extra and lets the user delete it. Deletion
 * has three stages. A confirm dialog starts a lock delete through TTLockManager. deleteCallback
 * then reports to the server with status 1 if the lock succeeded and 2 otherwise. When the server
 * responds, the screen sets RESULT_OK and closes. A validity of start and end both zero is shown
 * as permanent, matching what ATTLFingerprintAdd writes.
 */
package com.cyrato.ammeter.ttlock.bizz;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.base.BaseActivity;
import com.cyrato.ammeter.db2.DATABASE;
import com.cyrato.ammeter.db2.entity.Device;
import com.cyrato.ammeter.db2.entity.intf.External4TTLock;
import com.cyrato.ammeter.g.TTLockApi;
import com.cyrato.ammeter.l.LockOperation;
import com.cyrato.ammeter.l.TTLockManager;
import com.cyrato.ammeter.ttlock.model.TTLFingerprint;
import com.ttlock.bl.sdk.entity.Error;
import com.ttlock.bl.sdk.scanner.ExtendedBluetoothDevice;

import rose.android.jlib.widget.LinearItem;
import rose.android.jlib.widget.dialog.DialogPool;

public class ATTLFingerprintDetail extends BaseActivity {
    /**
     * Set in onCreate, and the screen finishes if it is missing, so the later handlers use it
     * without a null check.
     */
    private TTLFingerprint fingerprint;

    private final LockCallback deleteCallback = new LockCallback() {
        @Override
        public void onDeleteFingerPrint(ExtendedBluetoothDevice device, int userNum, long fingerprintNum, Error error) {
            super.onDeleteFingerPrint(device, userNum, fingerprintNum, error);
            // The server is notified even when the lock reports failure, with status 2.
            int opStatus = error == Error.SUCCESS ? 1 : 2;
            API_REQUEST(TTLockApi.instance().deleteFingerprint(ATTLFingerprintDetail.this
                    , fingerprint.DevId, fingerprint.FingerprintId, opStatus)
                    .b(response -> {
                        setResult(RESULT_OK);
                        finish();
                        return false;
                    }));
        }
    };

    public void onClick(View v) {
        // After confirmation, nothing happens if the device or its lock data is missing, and then
        // deleteCallback is never triggered.
        DialogPool.Confirm(this, getString(R.string.AM_ttlFingerprintDeleteConfirmHint, fingerprint.FingerprintName)
                , (dialog, which) -> {
                    Device device = DATABASE.DeviceDA().queryByUuid(fingerprint.DevId);
                    if (device != null && device.getExternal() != null) {
                        External4TTLock external = (External4TTLock) device.getExternal();
                        TTLockManager.get(this).operateWith(external, LockOperation.FINGERPRINT_DELETE, fingerprint);
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_ttl_fingerprint_detail);

        fingerprint = (TTLFingerprint) getIntent().getSerializableExtra("fingerprint");
        if (fingerprint == null) {
            finish();
            return;
        }

        _item_fingerprintNo.text(String.valueOf(fingerprint.FingerprintId));
        _item_fingerprintName.text(fingerprint.FingerprintName);
        // Only the pair 0/0 counts as permanent. If just one value is zero, it is formatted as the
        // epoch moment in the local time zone.
        if (fingerprint.StartDate == 0 && fingerprint.EndDate == 0) {
            _item_fingerprintValidPeriod.text(R.string.AM_ttlock_permanent);
        } else {
            _item_fingerprintValidPeriod.text(String.format("%1$s ~ %2$s"
                    , DateFormat.format("yyyy-MM-dd HH:mm", fingerprint.StartDate)
                    , DateFormat.format("yyyy-MM-dd HH:mm", fingerprint.EndDate)));
        }
        _item_theAdder.text(fingerprint.SenderUsername);
        _item_addTime.text(DateFormat.format("yyyy-MM-dd HH:mm:ss", fingerprint.CreateDate).toString());

        // Paired with the removal in onDestroy.
        TTLockManager.get(this).addCallback(deleteCallback);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TTLockManager.get(this).removeCallback(deleteCallback);
    }

    LinearItem _item_fingerprintNo;
    LinearItem _item_fingerprintName;
    LinearItem _item_fingerprintValidPeriod;
    LinearItem _item_theAdder;
    LinearItem _item_addTime;

    /**
     * The fingerprint travels as a Serializable extra and is read back with getSerializableExtra.
     * Uses request code 4111.
     */
    public static void start(Activity act, TTLFingerprint fingerprint) {
        Intent it = new Intent(act, ATTLFingerprintDetail.class);
        it.putExtra("fingerprint", fingerprint);
        act.startActivityForResult(it, 4111);
    }
}
