/*
 * Lists a lock's passcodes page by page and deletes or resets them. A delete goes through the
 * user's confirmation, then a lock operation, then a server call. `confirmDelete` stores the
 * chosen passcode and its row in `pending` before it starts the lock delete. The Bluetooth success
 * callback, the failure callback and the request-code-1 result then each hand `pending` to
 * `deletePasscode`, which removes the row only after the server accepts. A reset of all passcodes
 * uploads the string the lock returns, then reloads the list.
 */
package com.fenletix.lib3rdparty.scienercomp.bizz;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import app.lock.op.DeviceRegistry;
import app.lock.op.DrawableIds;
import app.lock.op.LockCallbackAdapter;
import app.lock.op.LockOperation;
import app.lock.op.LockOperationManager;
import app.lock.op.StringIds;
import app.ui.base.BasePageActivity;
import app.lock.remote.ApiHolder;

import com.fenletix.lib3rdparty.scienercomp.model.DeviceIntf;
import com.fenletix.lib3rdparty.scienercomp.model.TTLockPasscode;
import com.ttlock.bl.sdk.entity.LockError;

import java.util.List;

import rose.android.jlib.kit.info.NetworkUtil;
import rose.android.jlib.kit.log.Log4Android;
import rose.android.jlib.widget.dialog.DialogPool;
import rose.android.jlib.widget.dialog.PopItem;

/**
 * 门锁密码管理页面, 分页列表
 */
@SuppressLint("CheckResult")
public class ATTLPasses
        extends BasePageActivity<TTLockPasscode, PasscodeAdapter.PasscodeViewHolder, PasscodeAdapter> {

    /**
     * Device id from the "devid" extra; it is used for list paging, the add page and the reset
     * upload.
     */
    private String devId;
    /**
     * Looked up from the registry by `devId`; when it is not found, `onCreate` closes the page
     * before any UI is set up.
     */
    private DeviceIntf device;
    /**
     * The passcode and adapter row awaiting deletion. It is set on confirm and cleared only on
     * server success, so every callback returns early when it is null.
     */
    private PendingDelete pending;

    /**
     * Shifts the page index handed in by the base by one, so page 0 requests page 1 from
     * `listPasscodes`.
     */
    @Override
    protected f.a.h_2<List<TTLockPasscode>> getApi(int page) {
        return ApiHolder.getApi()
                .listPasscodes(devId, page + 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 添加密码
        if (ATTLPassAdd.isAddResult(requestCode, resultCode)) {
            // Any result from the add page reloads from the first page rather than inserting a row
            // locally.
            reload();
        } else if (ATTLPassDetail.isDetailResult(requestCode, resultCode)) {
            // 是否有变更数据
            reload();
        } else if (requestCode == 1 &&
                resultCode != Activity.RESULT_OK &&
                LockOperationManager.getInstance(this).getLastResult() == LockOperation.LOCK_PASS_DEL) {
            // Without a pending delete this result does not belong to a passcode deletion made
            // from this page.
            if (pending == null) {
                return;
            }

            // When request code 1 comes back without `RESULT_OK` after a passcode delete, the
            // server is asked to delete it with `is4BT` false.
            Log4Android.w(this, "delete pass by api(by Gateway)");
            deletePasscode(pending.passcode, false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both `start` and the add page pass the id under the same "devid" key.
        devId = getIntent().getStringExtra("devid");
        device = DeviceRegistry.getDeviceStore().getDevice(devId);
        if (device == null) {
            finish();
            return;
        }

        // topbar
        topBar.title(StringIds.SC_ttlockPasscodeMgr);
        // The menu's index 0 opens the add page. Index 1 asks for confirmation, then runs
        // `LOCK_PASS_RESET`, whose new passcode string arrives in `onResetPasscodeSuccess`.
        topBar.icon(DrawableIds.i_setting, v -> {
                    PopItem.builder().act(this)
                            .anchor(topBar._iv_tbRight)
                            .texts(getString(StringIds.SC_ttlockGeneratePass), getString(StringIds.SC_ttlockResetPass))
                            .callback((text, extra, index) -> {
                                if (index == 0) {
                                    ATTLPassAdd.start(this, devId);
                                } else if (index == 1) {
                                    DialogPool.Confirm(this,
                                            StringIds.SC_ttlockPassResetConfirmHint,
                                            (dia, i) -> LockOperationManager.getInstance(this)
                                                    .execute(device, LockOperation.LOCK_PASS_RESET));
                                }
                            }).create().show();
                });

        // bluetooth
        LockOperationManager.getInstance(this).withCallback(lockCallback);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        LockOperationManager.getInstance(this).setCallback(lockCallback);
    }

    @Override
    protected PasscodeAdapter createAdapter() {
        return new PasscodeAdapter(this, recyclerView);
    }

    /**
     * Launches this page for a result with request code 4098, carrying the id that `onCreate`
     * reads.
     */
    public static void start(Activity act, String devId) {
        Intent i = new Intent(act, ATTLPasses.class);
        i.putExtra("devid", devId);
        act.startActivityForResult(i, 4098);
    }

    /**
     * Checks the network first, because every delete path ends in a server call.
     */
    public void confirmDelete(TTLockPasscode passcode, int position) {
        if (!NetworkUtil.connected(this)) {
            Toast.makeText(this,
                    StringIds.HX_pleaseCheckNetConnectState,
                    Toast.LENGTH_SHORT).show();
            return;
        }

        // confirm
        DialogPool.Confirm(this,
                getString(StringIds.SC_ttlockPassDeleteConfirmHint, passcode.keyboardPwdName),
                (dia, i) -> {
                    // `pending` is stored before the lock operation starts, so the callbacks that
                    // fire afterwards can find the passcode and row.
                    pending = new PendingDelete(passcode, position);

                    LockOperationManager.getInstance(this)
                            .execute(device, LockOperation.LOCK_PASS_DEL, passcode);
                });
    }

    //-----------------------

    private void deletePasscode(TTLockPasscode passcode, boolean is4BT) {
        // Sends the server delete; `is4BT` is true only when the lock reported success over local
        // Bluetooth. The row removed and the toast text come from `pending`, not from the
        // `passcode` argument, so `pending` must still be set when the response arrives.
        API_REQUEST(ApiHolder.getApi().deletePasscode(this,
                passcode.devid,
                passcode.keyboardPwdId,
                passcode.keyboardPwdType,
                is4BT)
                .b(res -> {
                    if (res.Code == 0) {
                        setResult(Activity.RESULT_OK);

                        // Removes by the position captured at confirm time. If the list were
                        // reloaded in between, this index could point at a different row.
                        adapter.remove(pending.position);

                        // Show msg
                        DialogPool.Toast(this,
                                getString(StringIds.SC_ttlPassDeleteSuccess,
                                        pending.passcode.keyboardPwdName,
                                        pending.passcode.keyboardPwd));
                        // Cleared only on success; on failure `pending` stays until the next
                        // confirm overwrites it.
                        pending = null;
                    } else {
                        // Shows the server message, or a generic failure text when the message is
                        // empty.
                        DialogPool.Toast(this,
                                TextUtils.isEmpty(res.Message)
                                        ? getString(StringIds.SC_ttlPassDeleteFailed) : res.Message);
                    }
                    return true;
                }));
    }

    // ====================

    private class PendingDelete {
        TTLockPasscode passcode;
        int position;

        PendingDelete(TTLockPasscode passcode, int position) {
            this.passcode = passcode;
            this.position = position;
        }
    }

    // ==========

    private final LockCallbackAdapter lockCallback = new LockCallbackAdapter() {
        // The lock deleted the passcode locally, so the server record is now deleted with `is4BT`
        // true.
        @Override
        public void onDeletePasscodeSuccess() {
            TTLockPasscode pass = pending == null ? null : pending.passcode;
            if (pass == null) {
                return;
            }

            Log4Android.i(this, "delete pass by api(by Local Bluetooth)");
            deletePasscode(pass, true);
        }

        // Uploads the string returned by the lock reset with `updateLockData`. The list is
        // reloaded and `RESULT_OK` set without checking the response code.
        @Override
        public void onResetPasscodeSuccess(String passcode) {
            API_REQUEST(ApiHolder.getApi().updateLockData(ATTLPasses.this,
                    devId,
                    passcode)
                    .b(res -> {
                        setResult(Activity.RESULT_OK);
                        reload();
                        return true;
                    }));
        }

        // Even when the lock operation fails, a pending delete still goes to the server with
        // `is4BT` false; other failed operations are ignored here.
        @Override
        public void onOperationFailed(LockOperation operation, LockError error) {
            if (operation == LockOperation.LOCK_PASS_DEL) {
                TTLockPasscode pass = pending == null ? null : pending.passcode;
                if (pass == null) {
                    return;
                }

                deletePasscode(pass, false);
            }
        }
    };
}
