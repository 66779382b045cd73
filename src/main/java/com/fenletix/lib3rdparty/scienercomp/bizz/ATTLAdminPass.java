/*
 * Lets the user change a lock's admin passcode and records the change on the server. A tap on the
 * passcode row opens an input dialog, keeps the value in pendingPasscode and sends it to the lock
 * through LockOperationManager. The registered callback then reports that value to the server,
 * with a flag saying whether the lock confirmed it. A non-OK result for request code 1 takes the
 * same server path with the flag false, when the manager's last result is the admin-pass change.
 * On server success the row shows the new value and RESULT_OK is set for the caller.
 */
package com.fenletix.lib3rdparty.scienercomp.bizz;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.fenletix.lib3rdparty.scienercomp.model.DeviceIntf;
import com.ttlock.bl.sdk.entity.LockError;

import app.lock.op.DeviceRegistry;
import app.lock.op.LayoutIds;
import app.lock.op.LockCallbackAdapter;
import app.lock.op.LockOperation;
import app.lock.op.LockOperationManager;
import app.lock.op.ResourceIds;
import app.lock.op.StringIds;
import app.lock.remote.ApiHolder;
import app.ui.base.BaseActivity;

import net.request.callback.RequestCallback;

import rose.android.jlib.kit.log.Log4Android;
import rose.android.jlib.widget.LinearItem;
import rose.android.jlib.widget.dialog.DInput;
import rose.android.jlib.widget.dialog.DialogPool;

@SuppressLint("CheckResult")
public class ATTLAdminPass extends BaseActivity {

    private DeviceIntf device;
    private LinearItem passwordItem;

    private String adminPass;
    /**
     * Kept between the dialog and the asynchronous callbacks. Both the success and the failure
     * path send this value, not the callback's own argument.
     */
    private String pendingPasscode;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode != Activity.RESULT_OK) {
                if (LockOperationManager.getInstance(this)
                        .getLastResult() == LockOperation.LOCK_ADMIN_PASS_MODIFY) {
                    Log4Android.w(this, "modify adminPass by api(by Gateway)");
                    modifyAdminPass(pendingPasscode, false);
                }
            }

        }

    }

    @Override
    protected void onCreate(Bundle bd) {
        super.onCreate(bd);
        setContentView(LayoutIds.a_ttl_admin_pass);

        device = DeviceRegistry.getDeviceStore()
            .getDevice(getIntent().getStringExtra("devid"));
        // The device must already be in the registry. An unknown or missing devid closes the
        // screen before any view is touched.
        if (device == null) {
            finish();
            return;
        }

        passwordItem = findViewById(ResourceIds._item_lockAdminPass);
        passwordItem.setOnClickListener(v -> {
            DInput.builder(this).bt(getString(StringIds.SC_ttlockPwdModify)).fillAfterInput(false)
                    .anchor(passwordItem._tv_right()).title(StringIds.SC_ttlockPassInputHint)
                    .text(passwordItem.text()).callback((no, input) -> {
                pendingPasscode = no;
                LockOperationManager.getInstance(this)
                    .execute(device, LockOperation.LOCK_ADMIN_PASS_MODIFY, pendingPasscode);
                        }).build().show();
        });
        adminPass = getIntent().getStringExtra("adminPass");
        topBar.title(String.format("%s(%s)", getString(StringIds.SC_settings), device.getTitle()));
        passwordItem.text(adminPass);

        // Registers lockCallback so results of the execute call in the dialog reach this screen.
        LockOperationManager.getInstance(this).withCallback(lockCallback);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LockOperationManager.getInstance(this).setCallback(lockCallback);
    }

    public static void start(Activity a, String devid, String adminPass) {
        Intent intent = new Intent(a, ATTLAdminPass.class);
        intent.putExtra("devid", devid);
        intent.putExtra("adminPass", adminPass);
        // Request code 4103 lets the caller see RESULT_OK once a change has been saved.
        a.startActivityForResult(intent, 4103);
    }

    private final LockCallbackAdapter lockCallback = new LockCallbackAdapter() {
        @Override
        public void onOperationFailed(LockOperation operation, LockError error) {
            if (operation == LockOperation.LOCK_ADMIN_PASS_MODIFY) {
                modifyAdminPass(pendingPasscode, false);
            }
        }

        @Override
        public void onModifyAdminPasscodeSuccess(String passcode) {
            modifyAdminPass(pendingPasscode, true);
        }

    };

    /**
     * The boolean parameter shadows the device field, so the uuid comes from this.device. True is
     * passed only from the lock's success callback.
     */
    private void modifyAdminPass(String newPass, boolean device) {
        API_REQUEST(
            ApiHolder.getApi().changePasscode(this, this.device.getUuid(), newPass, device)
                .b((RequestCallback<DeviceIntf>) r -> {
                DialogPool.Toast(this, StringIds.SC_ttlPassModifySuccess);
                setResult(Activity.RESULT_OK);
                passwordItem.text(newPass);
                return true;
            }));
    }

}
