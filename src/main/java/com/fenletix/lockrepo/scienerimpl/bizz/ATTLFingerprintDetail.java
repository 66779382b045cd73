/*
 * Shows one fingerprint passed in the launching intent and lets the user delete it. Deletion runs
 * in two stages: a confirm dialog asks the shared LockController to delete the fingerprint on the
 * lock, and the listener then reports the lock's outcome to the server. When the server call
 * yields a response, the page sets RESULT_OK and closes, so the caller can refresh its list. The
 * listener is added at the end of onCreate and removed in onDestroy.
 */
package com.fenletix.lockrepo.scienerimpl.bizz;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;

import app.api.ApiResponse;
import app.ui.base.BaseActivity;
import app.format.DeviceStore;
import app.format.Layout;
import app.format.ResourceIds;
import app.format.StringIds;
import app.lock.DeviceEvent;
import app.lock.DeviceListener;
import app.lock.LockController;

import com.fenletix.lib3rdparty.scienercomp.model.DeviceIntf;
import com.fenletix.lib3rdparty.scienercomp.model.TTLFingerprint;
import com.ttlock.bl.sdk.entity.LockError;

import device.LockApiFactory;

import rose.android.jlib.widget.LinearItem;
import rose.android.jlib.widget.dialog.DialogPool;

/** 指纹详情页面 */
public class ATTLFingerprintDetail extends BaseActivity
{
    private LinearItem idItem;
    private LinearItem nameItem;
    private LinearItem validityItem;
    private LinearItem senderItem;
    private LinearItem createTimeItem;

    private TTLFingerprint fingerprint;

    /**
     * Looks the lock up in the client device store by the fingerprint's device id. If it is not
     * there, nothing is sent and the dialog simply closes.
     */
    private void deleteFingerprint(DialogInterface dialog, int which) {
        DeviceIntf device = DeviceStore.getClientState().findByUuid(fingerprint.DevId);
        if (device == null) return;
        LockController.getInstance(this).execute(device, DeviceEvent.DELETE_FINGERPRINT, fingerprint);
    }

    private void confirmDelete(View v) {
        DialogPool.Confirm(this, getString(StringIds.deleteConfirmMessage, fingerprint.FingerprintName), this::deleteFingerprint);
    }

    /**
     * The fingerprint travels as a serializable extra under "fingerprint", the key onCreate reads
     * back. 4111 is the request code the caller receives in onActivityResult.
     */
    public static void start(Activity act, TTLFingerprint fingerprint) {
        Intent intent = new Intent(act, ATTLFingerprintDetail.class);
        intent.putExtra("fingerprint", fingerprint);
        act.startActivityForResult(intent, 4111);
    }

    /**
     * The server is told the outcome either way: 1 when the lock reported SUCCESS, 2 for any other
     * error.
     */
    private void reportResult(LockError lockError) {
        int success = lockError == LockError.SUCCESS ? 1 : 2;
        API_REQUEST(LockApiFactory.getApi().deleteFingerprint(this, fingerprint.DevId, fingerprint.FingerprintId, success).filter(r -> finishWithResult(r)));
    }

    /**
     * onOperationFailed reacts only to DELETE_FINGERPRINT, so failures reported for other events
     * are ignored here.
     */
    private final DeviceListener listener = new DeviceListener() {
        @Override
        public void onOperationFailed(DeviceEvent event, LockError error) {
            if (event == DeviceEvent.DELETE_FINGERPRINT) reportResult(error);
        }

        @Override
        public void onDeleteFingerprintSuccess() {
            reportResult(LockError.SUCCESS);
        }
    };

    /**
     * Returning false keeps the response from passing the filter. The whole effect is the side
     * effect of setting RESULT_OK, then finishing.
     */
    private boolean finishWithResult(ApiResponse r) throws Throwable {
        setResult(Activity.RESULT_OK);
        finish();
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layout.activityFingerprintDetail);
        this.fingerprint = (TTLFingerprint) getIntent().getSerializableExtra("fingerprint");
        if (fingerprint == null) {
            finish();
            return;
        }

        this.idItem = findViewById(ResourceIds.fingerprintIdItem);
        this.nameItem = findViewById(ResourceIds.fingerprintNameItem);
        this.validityItem = findViewById(ResourceIds.fingerprintValidityItem);
        this.senderItem = findViewById(ResourceIds.senderItem);
        this.createTimeItem = findViewById(ResourceIds.createTimeItem);

        // 注册删除按钮事件
        findViewById(ResourceIds.deleteButton).setOnClickListener(this::confirmDelete);

        this.idItem.text(String.valueOf(fingerprint.FingerprintId));
        this.nameItem.text(fingerprint.FingerprintName);

        // When both dates are zero there is no limit, and the permanent text is shown. Otherwise
        // both timestamps are formatted to the minute and joined with " ~ ".
        if (fingerprint.StartDate == 0 && fingerprint.EndDate == 0) {
            this.validityItem.text(StringIds.permanentText);
        } else {
            this.validityItem.text(String.format("%1$s ~ %2$s", DateFormat.format("yyyy-MM-dd HH:mm", fingerprint.StartDate), DateFormat.format("yyyy-MM-dd HH:mm", fingerprint.EndDate)));
        }

        this.senderItem.text(fingerprint.SenderUsername);
        this.createTimeItem.text(DateFormat.format("yyyy-MM-dd HH:mm:ss", fingerprint.CreateDate).toString());

        // Registered last, after the null check, so a page closed for a missing fingerprint never
        // listens.
        LockController.getInstance(this).addListener(listener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the listener from the shared controller stops it from calling back into a
        // destroyed page.
        LockController.getInstance(this).removeListener(listener);
    }
}
