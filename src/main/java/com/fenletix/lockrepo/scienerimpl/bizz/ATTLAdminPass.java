/*
 * Lets the user view and change a lock's admin passcode. Tapping the row opens an input dialog,
 * and the entered value is kept in newPass and sent to the lock through LockController. On lock
 * success the listener sends the change through changePasscode with requestServer true. A failed
 * MODIFY_ADMIN_PASS, or a non-OK result for request 1 while that operation is pending, sends it
 * with requestServer false instead. Once that call emits, the row shows the new value and
 * RESULT_OK is set.
 */
package com.fenletix.lockrepo.scienerimpl.bizz;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.ui.base.BaseActivity;

import com.fenletix.lib3rdparty.scienercomp.model.DeviceIntf;
import com.ttlock.bl.sdk.entity.LockError;

import app.lock.DeviceEvent;
import app.lock.DeviceListener;
import app.lock.LockController;

import device.LockApiFactory;

import app.format.DeviceStore;
import app.format.Layout;
import app.format.ResourceIds;
import app.format.StringIds;

import rose.android.jlib.kit.log.Log4Android;
import rose.android.jlib.widget.LinearItem;
import rose.android.jlib.widget.dialog.DInput;
import rose.android.jlib.widget.dialog.DialogPool;

/**
 * 门锁的 AdminPass (管理密码) 设置
 */
@SuppressLint("CheckResult")
public class ATTLAdminPass extends BaseActivity {

    private DeviceIntf device;
    private String adminPass;
    private LinearItem passItem;

    /**
     * 待提交的新管理密码
     */
    private String newPass;

    /**
     * Registered with the shared LockController in onCreate and removed in onDestroy; both
     * callbacks read the newPass field, so applyNewPass must set it before executing.
     */
    private final DeviceListener lockListener = new DeviceListener() {

        @Override
        public void onModifyAdminPasscodeSuccess(String adminPasscode) {
            requestModifyPass(newPass, true);
        }

        @Override
        public void onOperationFailed(DeviceEvent event, LockError lockError) {
            // The controller reports failures for every operation type, so events other than the
            // admin passcode change are ignored here.
            if (event == DeviceEvent.MODIFY_ADMIN_PASS) {
                requestModifyPass(newPass, false);
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode != RESULT_OK && LockController.getInstance(this).getOperation() == DeviceEvent.MODIFY_ADMIN_PASS) {
            Log4Android.w(this, "modify adminPass by api(by Gateway)");
            requestModifyPass(newPass, false);
        }
    }

    /**
     * 管理密码修改后,要进行通知给服务器
     */
    private void requestModifyPass(final String newPass, boolean requestServer) {
        // The filter runs onAdminPassUpdated on each emitted device; it always returns true, so
        // the item passes on.
        API_REQUEST(LockApiFactory.getApi()
                .changePasscode(this, device.getUuid(), newPass, requestServer)
                .filter(intf -> onAdminPassUpdated(newPass, intf)));
    }

    private boolean onAdminPassUpdated(String newPass, DeviceIntf intf) throws Throwable {
        DialogPool.Toast(this, StringIds.adminPassModified);

        setResult(RESULT_OK);
        passItem.text(newPass);

        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layout.activityAdminPass);

        String devId = getIntent().getStringExtra("devid");
        // The device must already be in the client-side store; an unknown or missing "devid"
        // closes the screen before any view or listener is set up.
        device = DeviceStore.getClientState().findByUuid(devId);
        if (device == null) {
            finish();
            return;
        }

        passItem = (LinearItem) findViewById(ResourceIds.adminPassItem);
        passItem.setOnClickListener(this::onPassItemClick);

        adminPass = getIntent().getStringExtra("adminPass");

        topBar.title(String.format("%s(%s)", getString(StringIds.adminPassActivityTitle), device.getTitle()));

        passItem.text(adminPass);

        LockController.getInstance(this).addListener(lockListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        LockController.getInstance(this).removeListener(lockListener);
    }

    private void onPassItemClick(View view) {
        DInput.builder(this)
                .bt(getString(StringIds.confirmButton))
                .fillAfterInput(false)
                .anchor(passItem._tv_right())
                .title(StringIds.adminPassDialogTitle)
                .text(passItem.text())//当前密码
                .callback(this::applyNewPass)
                .build().show();
    }

    private void applyNewPass(String newPass, DInput dialog) {
        this.newPass = newPass;
        LockController.getInstance(this).execute(device, DeviceEvent.MODIFY_ADMIN_PASS, this.newPass);
    }

    public static void start(Activity a, String devId, String adminPass) {
        Intent intent = new Intent(a, ATTLAdminPass.class);
        intent.putExtra("devid", devId);
        intent.putExtra("adminPass", adminPass);
        // The caller sees request code 4103 in its onActivityResult, with RESULT_OK once a change
        // has gone through.
        a.startActivityForResult(intent, 4103);
    }
}
