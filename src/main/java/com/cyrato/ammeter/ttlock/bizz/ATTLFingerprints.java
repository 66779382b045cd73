/*
 * Shows a paged list of one lock's fingerprints and offers clear-all, add and delete. Pages come
 * from the server through listFingerprints, and the list reloads whenever a child screen returns
 * RESULT_OK. Lock operations go through TTLockManager. fingerprintCallback receives their results
 * and repeats them on the server. pendingDelete carries the chosen item and its adapter position
 * from confirmDelete to that callback.
 */
package com.cyrato.ammeter.ttlock.bizz;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.base.ABaseRefreshRv;
import com.cyrato.ammeter.db2.DATABASE;
import com.cyrato.ammeter.db2.entity.Device;
import com.cyrato.ammeter.db2.entity.intf.External4TTLock;
import com.cyrato.ammeter.g.TTLockApi;
import com.cyrato.ammeter.l.LockOperation;
import com.cyrato.ammeter.l.TTLockManager;
import com.cyrato.ammeter.ttlock.model.TTLFingerprint;
import com.ttlock.bl.sdk.entity.Error;
import com.ttlock.bl.sdk.scanner.ExtendedBluetoothDevice;

import f.a.g_2;

import java.util.List;

import rose.android.jlib.widget.dialog.DialogPool;
import rose.android.jlib.widget.dialog.PopItem;

/**
 * 指纹管理
 */
public class ATTLFingerprints extends ABaseRefreshRv<TTLFingerprint, ApTTLFingerprint.VhTTLFingerprint, ApTTLFingerprint> {
    /**
     * Set when a delete is confirmed and cleared when the server request completes. Delete events
     * from the lock that arrive while it is null are ignored.
     */
    private ATTLFingerprints.PendingDelete pendingDelete = null;
    private External4TTLock external;
    private String devId;

    private final LockCallback fingerprintCallback = new LockCallback() {
        @Override
        public void onClearFingerPrint(ExtendedBluetoothDevice device, int success, Error error) {
            super.onClearFingerPrint(device, success, error);

            // If the lock fails to clear, the server is not told and the list stays as it is.
            if (Error.SUCCESS != error) {
                return;
            }

            // Once the lock has cleared them, the server clear is requested, and the list is
            // reloaded afterwards.
            API_REQUEST(TTLockApi.instance().clearFingerprints(ATTLFingerprints.this, devId)
                    .b(ret -> {
                        reload();// refresh.
                        return true;
                    }));
        }

        @Override
        public void onDeleteFingerPrint(ExtendedBluetoothDevice device, int userNum, long fingerprintNum, Error error) {
            super.onDeleteFingerPrint(device, userNum, fingerprintNum, error);
            TTLFingerprint fingerprint = pendingDelete == null ? null : pendingDelete.fingerprint;
            if (fingerprint == null) {
                return;
            }

            // Status 1 if the lock deleted the fingerprint, 2 otherwise; the server is told either
            // way.
            int opStatus = error == Error.SUCCESS ? 1 : 2;
            API_REQUEST(TTLockApi.instance().deleteFingerprint(ATTLFingerprints.this
                    , fingerprint.DevId
                    , fingerprint.FingerprintId
                    , opStatus)
                    .d((() -> pendingDelete = null))
                    .b(ret -> {
                        // Removes the row at the position recorded when the delete was confirmed.
                        adapter.remove(pendingDelete.position);
                        return true;
                    }));
        }
    };

    @Override
    protected g_2<List<TTLFingerprint>> getApi(int p) {
        // p is shifted by one, so p = 0 requests server page 1.
        return TTLockApi.instance().listFingerprints(devId, p + 1);
    }

    @Override
    protected ApTTLFingerprint createAdapter() {
        return new ApTTLFingerprint(this, _rv_);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any child result of RESULT_OK triggers a reload, whatever the request code.
        if (resultCode == RESULT_OK) {
            reload();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        devId = getIntent().getStringExtra("devid");
        Device device = DATABASE.DeviceDA().queryByUuid(devId);
        // The screen closes if the device or its lock data is missing, so the handlers can use
        // external without checking.
        external = device == null ? null : (External4TTLock) device.getExternal();
        if (external == null) {
            finish();
            return;
        }

        ActionBarHelper.title(R.string.AM_ttlFingerprintMgr);
        // In the settings popup, item 0 clears all fingerprints after a confirm dialog, and item 1
        // opens the add screen.
        ActionBarHelper.icon(R.drawable.i_setting, v -> {
                    PopItem.builder()
                            .act(this).anchor(ActionBarHelper._iv_tbRight)
                            .texts(getString(R.string.AM_ttlockFingerprintClear)
                                    , getString(R.string.AM_ttlockFingerprintAdd))
                            .callback((s, pos, which) -> {
                                if (which == 0) {
                                    DialogPool.Confirm(this, R.string.AM_ttlockFingerprintClearConfirmHint
                                            , (dialog, which1) -> TTLockManager.get(this)
                                                    .operate(external, LockOperation.FINGERPRINT_CLEAR));
                                } else if (which == 1) {
                                    ATTLFingerprintAdd.start(this, devId);
                                }
                            }).create().show();
                });

        TTLockManager.get(this).addCallback(fingerprintCallback);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TTLockManager.get(this).removeCallback(fingerprintCallback);
    }

    /**
     * Pairs the fingerprint with its row position until the lock and server have both answered.
     */
    private class PendingDelete {
        PendingDelete(TTLFingerprint fingerprint, int position) {
            this.fingerprint = fingerprint;
            this.position = position;
        }

        TTLFingerprint fingerprint;
        int position;
    }

    /**
     * A new confirm replaces any pending delete, so only the latest one is tracked.
     */
    public void confirmDelete(TTLFingerprint fingerprint, int position) {
        DialogPool.Confirm(this, getString(R.string.AM_ttlFingerprintDeleteConfirmHint, fingerprint.FingerprintName)
                , (dialog, which) -> {
                    pendingDelete = new PendingDelete(fingerprint, position);
                    TTLockManager.get(this).operateWith(external, LockOperation.FINGERPRINT_DELETE, fingerprint);
                });
    }

    /**
     * Uses request code 4108.
     */
    public static void start(Activity act, String devid) {
        Intent it = new Intent(act, ATTLFingerprints.class);
        it.putExtra("devid", devid);
        act.startActivityForResult(it, 4108);
    }
}
