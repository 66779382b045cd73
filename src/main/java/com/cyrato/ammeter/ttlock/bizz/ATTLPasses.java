/*
 * Lists a lock's passcodes page by page and handles adding, deleting and resetting them. Deletion
 * and reset first run as Bluetooth operations through TTLockManager, and passCallback then
 * forwards the lock's result to the server through TTLockApi. A delete in progress is kept in
 * pendingDelete so that the callback, the request-code-1 fallback in onActivityResult and the
 * final server reply all act on the same passcode and row. Successful returns from the add and
 * detail screens trigger a refresh.
 */
package com.cyrato.ammeter.ttlock.bizz;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.base.ABaseRefreshRv;
import com.cyrato.ammeter.db2.DATABASE;
import com.cyrato.ammeter.db2.entity.Device;
import com.cyrato.ammeter.db2.entity.intf.External4TTLock;
import com.cyrato.ammeter.g.TTLockApi;
import com.cyrato.ammeter.l.LockOperation;
import com.cyrato.ammeter.l.TTLockManager;
import com.cyrato.ammeter.ttlock.model.TTLockPasscode;
import com.ttlock.bl.sdk.entity.Error;
import com.ttlock.bl.sdk.scanner.ExtendedBluetoothDevice;

import f.a.g_2;
import f.a.r.h_2;

import java.util.List;

import rose.android.jlib.kit.info.NetworkUtil;
import rose.android.jlib.kit.log.Log4Android;
import rose.android.jlib.widget.dialog.DialogPool;
import rose.android.jlib.widget.dialog.PopItem;

@SuppressLint("CheckResult")
public class ATTLPasses extends ABaseRefreshRv<TTLockPasscode, VhTTLPass, TTLPassAdapter> {
    static public void launch(Activity activity, String devid) {
        Intent it = new Intent(activity, ATTLPasses.class);
        it.putExtra("devid", devid);
        activity.startActivityForResult(it, 0x1002);
    }

    /**
     * Pages here start at 0 but the server's start at 1, so page 0 requests page 1.
     */
    @Override
    protected g_2<List<TTLockPasscode>> getApi(int page) {
        return TTLockApi.getInstance().listPasscodes(devId, page + 1);
    }

    private String devId;

    private Device device;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful return from either child screen reloads the list.
        if (ATTLPassAdd.isAddResult(requestCode, resultCode)) {
            refresh();
        } else if (ATTLPassDetail.isDetailResult(requestCode, resultCode)) {
            refresh();
        } else if (requestCode == 1 && resultCode != Activity.RESULT_OK) {
            LockOperation op = TTLockManager.of(this).currentOperation();
            if (op == LockOperation.LOCK_PASS_DEL && pendingDelete != null) {
                Log4Android.w(this, "delete pass by api(by Gateway)");
                deletePasscode(pendingDelete.passcode, false);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        devId = getIntent().getStringExtra("devid");
        device = DATABASE.DeviceDA().queryByUuid(devId);
        // Later code casts the device's extension without checking it, so the screen closes here
        // when either the device or its extension is missing.
        if (device == null || device.getExternal() == null) {
            finish();
            return;
        }

        ActionBarHelper.title(R.string.AM_ttlockPasscodeMgr);
        ActionBarHelper.icon(R.drawable.i_setting, v -> PopItem.builder()
                .act(this)
                .anchor(ActionBarHelper._iv_tbRight)
                .texts(getString(R.string.AM_ttlockGeneratePass),
                        getString(R.string.AM_ttlockResetPass))
                .callback((content, dialog, index) -> {
                    // Index 0 opens the add screen. Index 1, after confirmation, asks the lock to
                    // reset its passcodes, and the result arrives in onResetKeyboardPassword.
                    if (index == 0) {
                        ATTLPassAdd.launch(this, devId);
                    } else if (index == 1) {
                        DialogPool.Confirm(this, R.string.AM_ttlockPassResetConfirmHint, (d, w) -> {
                            External4TTLock external4TTLock = (External4TTLock) device.getExternal();
                            TTLockManager.of(this).execute(external4TTLock, LockOperation.LOCK_PASS_RESET);
                        });
                    }
                }).create().show());


        TTLockManager.of(this).addCallback(passCallback);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TTLockManager.of(this).removeCallback(passCallback);
    }

    /**
     * Set when a delete is confirmed and cleared only after a server success, so after a failure
     * it still holds the last request.
     */
    private PendingDelete pendingDelete;

    /**
     * Remembers which passcode is being deleted and its adapter position, so the row can be
     * removed once the server accepts the delete.
     */
    private class PendingDelete {
        TTLockPasscode passcode;
        int position;

        PendingDelete(TTLockPasscode passcode, int position) {
            this.passcode = passcode;
            this.position = position;
        }
    }

    @Override
    protected TTLPassAdapter createAdapter() {
        return new TTLPassAdapter(this, _rv_);
    }

    /**
     * The network is checked before asking, since the delete ends with a server call. The pending
     * delete is recorded just before the lock operation starts, so the callbacks can find it.
     */
    public void confirmDelete(TTLockPasscode passcode, int position) {
        if (!NetworkUtil.connected(this)) {
            Toast.makeText(this, R.string.HX_pleaseCheckNetConnectState, Toast.LENGTH_SHORT).show();
            return;
        }
        DialogPool.Confirm(this, getString(R.string.AM_ttlockPassDeleteConfirmHint, passcode.keyboardPwdName), (dialog, which) -> {
            External4TTLock external4TTLock = (External4TTLock) device.getExternal();
            this.pendingDelete = new PendingDelete(passcode, position);
            TTLockManager.of(this).executeOnPasscode(external4TTLock, LockOperation.LOCK_PASS_DEL, passcode);
        });
    }

    // passcode蓝牙操作回调
    private LockCallback passCallback = new LockCallback() {
        @Override
        public void onDeleteOneKeyboardPassword(ExtendedBluetoothDevice lockMac, int passwordID, String pwd, Error error) {
            // A result arriving with no pending delete is ignored; otherwise the server delete
            // runs on either outcome, flagged with the lock's success.
            TTLockPasscode passcode = pendingDelete == null ? null : pendingDelete.passcode;
            if (passcode == null) return;
            Log4Android.i(this, "delete pass by api(by Local Bluetooth)");
            deletePasscode(passcode, error == Error.SUCCESS);
        }

        @Override
        public void onResetKeyboardPassword(ExtendedBluetoothDevice device, String pwd, long timestamp, Error error) {
            // Only a successful reset is reported to the server, with the timestamp and password
            // the lock returned; the list then refreshes.
            if (error != Error.SUCCESS) return;
            API_REQUEST(TTLockApi.getInstance().resetPasscodes(ATTLPasses.this, devId, timestamp, pwd).b((h_2<Object>) r -> {
                setResult(RESULT_OK);
                ATTLPasses.this.refresh();
                return true;
            }));
        }
    };

    // 删除passcode
    private void deletePasscode(TTLockPasscode passcode, boolean isLocal) {
        TTLockApi.getInstance().deletePasscode(this, passcode.devid, passcode.keyboardPwdId, passcode.keyboardPwdType, isLocal).b(ret -> {
            if (ret.Code == 0) {
                setResult(RESULT_OK);
                // The row removed is the one at the position saved when the delete was confirmed.
                // The toast uses the pending passcode's name and digits before the pending delete
                // is cleared.
                adapter.remove(pendingDelete.position);
                DialogPool.Toast(this, getString(R.string.AM_ttlPassDeleteSuccess, pendingDelete.passcode.keyboardPwdName, pendingDelete.passcode.keyboardPwd));
                pendingDelete = null;
            } else {
                DialogPool.Toast(this, TextUtils.isEmpty(ret.Message) ? getString(R.string.AM_ttlPassDeleteFailed) : ret.Message);
            }
        });
    }
}
