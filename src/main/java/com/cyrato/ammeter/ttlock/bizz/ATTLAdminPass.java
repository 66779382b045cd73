/*
 * Lets the user change a lock's admin passcode. onCreate loads the Device by the devid extra,
 * finishing at once if none is found, then shows the adminPass extra and registers a listener with
 * the TTLockManager singleton, which onDestroy removes. Tapping the item opens an input dialog;
 * the entered text is kept in pendingPass and sent to the manager as a LOCK_ADMIN_PASS_MODIFY
 * operation. The lock's reply, or a failed activity result while that operation is current, leads
 * to modifyAdminPass. That method sends the passcode to the server with onBle true after a lock
 * success and with onBle false otherwise.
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
import com.cyrato.ammeter.g.TTLockApi;
import com.cyrato.ammeter.l.LockOperation;
import com.cyrato.ammeter.l.TTLockManager;
import com.ttlock.bl.sdk.scanner.ExtendedBluetoothDevice;

import f.a.r.h_2;

import rose.android.jlib.kit.log.Log4Android;
import rose.android.jlib.widget.LinearItem;
import rose.android.jlib.widget.dialog.DInput;
import rose.android.jlib.widget.dialog.DialogPool;

@SuppressLint("CheckResult")
public class ATTLAdminPass extends BaseActivity {

    LinearItem _item_lockAdminPass;

    private Device device;
    /**
     * pendingPass holds the last text typed in the dialog; the failure paths reuse it because they
     * get no passcode of their own to send.
     */
    private String adminPass, pendingPass;

    private final LockCallback lockListener = new LockCallback() {
        @Override
        public void onSetAdminKeyboardPassword(ExtendedBluetoothDevice device, String passWord, com.ttlock.bl.sdk.entity.Error error) {
            if (error == com.ttlock.bl.sdk.entity.Error.SUCCESS) {
                modifyAdminPass(passWord, true);
            } else {
                // On any lock error the typed passcode is still sent, with onBle false.
                modifyAdminPass(pendingPass, false);
            }
        }
    };

    public void _item_lockAdminPass() {
        DInput.builder(this)
                .bt(getString(R.string.AM_ttlockPwdModify))
                .fillAfterInput(false)
                .anchor(_item_lockAdminPass._tv_right())
                .title(R.string.AM_ttlockPassInputHint)
                .text(_item_lockAdminPass.text())
                .callback((text, dlg) -> {
                    pendingPass = text;
                    External4TTLock opt = (External4TTLock) device.getExternal();
                    TTLockManager.getInstance(this).operateWithParam(opt, LockOperation.LOCK_ADMIN_PASS_MODIFY, pendingPass);
                })
                .build().show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 is checked. A result other than RESULT_OK, while the admin-pass
        // change is still the manager's current operation, falls back to the same server call used
        // on lock errors.
        if (requestCode == 1) {
            if (resultCode != RESULT_OK) {
                if (TTLockManager.getInstance(this).currentOperation() == LockOperation.LOCK_ADMIN_PASS_MODIFY) {
                    Log4Android.w(this, "modify adminPass by api(by Gateway)");
                    modifyAdminPass(pendingPass, false);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_ttl_admin_pass);

        device = DATABASE.DeviceDA().queryByUuid(getIntent().getStringExtra("devid"));
        if (device == null) {
            finish();
            return;
        }

        adminPass = getIntent().getStringExtra("adminPass");
        ActionBarHelper.title(String.format("%s(%s)", getString(R.string.AM_settings), device.getTitle()));
        _item_lockAdminPass.text(adminPass);

        // Registered only after the device check, so a screen that finishes early never adds a
        // listener.
        TTLockManager.getInstance(this).addListener(lockListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TTLockManager.getInstance(this).removeListener(lockListener);
    }

    public static void start(Activity activity, String devId, String adminPass) {
        Intent intent = new Intent(activity, ATTLAdminPass.class);
        intent.putExtra("devid", devId);
        intent.putExtra("adminPass", adminPass);
        activity.startActivityForResult(intent, 4103);
    }

    /**
     * The adminPass parameter shadows the field, and the lambda's device shadows the Device field.
     * The adminPass field is not updated here, only the text shown. setResult(RESULT_OK) lets the
     * opener see that the passcode changed.
     */
    private void modifyAdminPass(String adminPass, boolean onBle) {
        API_REQUEST(TTLockApi.getInstance().modifyAdminPass(this, device.Uuid, adminPass, onBle)
                .b((h_2<Device>) device -> {
                    DialogPool.Toast(this, R.string.AM_ttlPassModifySuccess);
                    setResult(RESULT_OK);
                    _item_lockAdminPass.text(adminPass);
                    return true;
                }));
    }
}
