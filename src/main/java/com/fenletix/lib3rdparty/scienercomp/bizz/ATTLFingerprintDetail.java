/*
 * Shows one fingerprint passed in the intent and deletes it. Delete asks for confirmation, finds
 * the lock by the fingerprint's device id and runs the delete on it through LockOperationManager.
 * Whether the lock reports success or failure, the callback reports the deletion to the server
 * with a type saying which. It then sets RESULT_OK and closes.
 */
package com.fenletix.lib3rdparty.scienercomp.bizz;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;

import com.fenletix.lib3rdparty.scienercomp.model.DeviceIntf;
import com.fenletix.lib3rdparty.scienercomp.model.TTLFingerprint;
import com.ttlock.bl.sdk.entity.LockError;

import app.lock.op.DeviceRegistry;
import app.lock.op.LayoutIds;
import app.lock.op.LockCallbackAdapter;
import app.lock.op.LockOperation;
import app.lock.op.LockOperationManager;
import app.lock.op.ResourceIds;
import app.lock.op.StringIds;
import app.lock.remote.ApiHolder;
import app.lock.remote.ApiResult;
import app.ui.base.BaseActivity;

import net.request.callback.RequestCallback;

import rose.android.jlib.widget.LinearItem;
import rose.android.jlib.widget.dialog.DialogPool;

public class ATTLFingerprintDetail extends BaseActivity {
    private TTLFingerprint fingerprint;

    private LinearItem fingerprintNoItem, fingerprintNameItem, validPeriodItem, adderItem,
        addTimeItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.a_ttl_fingerprint_detail);
        fingerprint = (TTLFingerprint) getIntent().getSerializableExtra("fingerprint");
        // The fingerprint is required; a missing extra closes the screen.
        if (fingerprint == null) {
            finish();
            return;
        }

        fingerprintNoItem = findViewById(ResourceIds._item_fingerprintNo);
        fingerprintNameItem = findViewById(ResourceIds._item_fingerprintName);
        validPeriodItem = findViewById(ResourceIds._item_fingerprintValidPeriod);
        adderItem = findViewById(ResourceIds._item_theAdder);
        addTimeItem = findViewById(ResourceIds._item_addTime);
        findViewById(ResourceIds._tv_delete).setOnClickListener((v) -> {
            DialogPool.Confirm(this, getString(StringIds.SC_ttlFingerprintDeleteConfirmHint,
                fingerprint.FingerprintName), (d, i) -> {
                DeviceIntf device = DeviceRegistry.getDeviceStore().getDevice(fingerprint.DevId);
                // When the lock is not in the registry, the confirm does nothing and the screen
                // stays open.
                if (device == null)
                    return;

                LockOperationManager.getInstance(this)
                    .execute(device, LockOperation.FINGERPRINT_DELETE, fingerprint);
            });
        });
        // The number row shows FingerprintId, the same id sent to the server on delete.
        fingerprintNoItem.text(String.valueOf(fingerprint.FingerprintId));
        fingerprintNameItem.text(fingerprint.FingerprintName);
        // Both dates 0 mean a permanent fingerprint. Otherwise the range is shown to the minute as
        // start ~ end.
        if (fingerprint.StartDate == 0 && fingerprint.EndDate == 0) {
            validPeriodItem.text(StringIds.SC_ttlock_permanent);
        } else {
            String vp = String.format("%1$s ~ %2$s",
                DateFormat.format("yyyy-MM-dd HH:mm", fingerprint.StartDate),
                DateFormat.format("yyyy-MM-dd HH:mm", fingerprint.EndDate));
            validPeriodItem.text(vp);
        }
        adderItem.text(fingerprint.SenderUsername);
        addTimeItem.text(
            DateFormat.format("yyyy-MM-dd HH:mm:ss", fingerprint.CreateDate).toString());

        // Registers the callback so the delete started from the confirm dialog reports back here.
        LockOperationManager.getInstance(this).withCallback(callback);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LockOperationManager.getInstance(this).setCallback(callback);
    }

    private final LockCallbackAdapter callback = new LockCallbackAdapter() {
        @Override
        public void onOperationFailed(LockOperation operation, LockError error) {
            // Only a failed delete is handled; failures of other operations are ignored on this
            // screen.
            if (operation == LockOperation.FINGERPRINT_DELETE) {
                reportDeleteResult(error);
            }
        }

        @Override
        public void onDeleteFingerprintSuccess() {
            reportDeleteResult(LockError.SUCCESS);
        }
    };

    public static void start(Activity a, TTLFingerprint fingerprint) {
        Intent it = new Intent(a, ATTLFingerprintDetail.class);
        it.putExtra("fingerprint", fingerprint);
        // Request code 4111 identifies this screen's result to the caller.
        a.startActivityForResult(it, 4111);
    }

    private void reportDeleteResult(LockError error) {
        // Type 1 marks a delete the lock confirmed and 2 one that failed on the lock; the server
        // is told in both cases.
        int modifyType = (error == LockError.SUCCESS ? 1 : 2);
        API_REQUEST(ApiHolder.getApi()
            .deleteFingerprint(this, fingerprint.DevId, fingerprint.FingerprintId, modifyType)
            .b((RequestCallback<ApiResult<Object>>) r -> {
                // When the request's callback runs, the caller gets RESULT_OK and the screen
                // closes, whichever type was sent.
                setResult(Activity.RESULT_OK);
                finish();
                return false;
            }));
    }

}
