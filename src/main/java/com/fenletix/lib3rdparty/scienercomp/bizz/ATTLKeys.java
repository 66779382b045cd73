/*
 * Lists the electronic keys of one lock page by page and offers a menu to clear all keys, reset
 * keys or open the key-send screen. Clearing is a server call only, while a reset runs on the lock
 * first and is then repeated on the server from the registered callback. Results from the detail
 * and send screens trigger a reload; detail changes and a successful reset also pass RESULT_OK up
 * to this screen's caller.
 */
package com.fenletix.lib3rdparty.scienercomp.bizz;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.fenletix.lib3rdparty.scienercomp.model.DeviceIntf;
import com.fenletix.lib3rdparty.scienercomp.model.TTLockKey;

import app.lock.op.DeviceRegistry;
import app.lock.op.DrawableIds;
import app.lock.op.LockCallbackAdapter;
import app.lock.op.LockOperation;
import app.lock.op.LockOperationManager;
import app.lock.op.StringIds;
import app.lock.remote.ApiHolder;
import app.ui.base.BasePageActivity;

import f.a.h_2;

import java.util.List;

import rose.android.jlib.widget.dialog.DialogPool;
import rose.android.jlib.widget.dialog.PopItem;

@SuppressLint("CheckResult")
public class ATTLKeys extends BasePageActivity<TTLockKey, KeyAdapter.KeyViewHolder, KeyAdapter> {
    private DeviceIntf device;
    private String devId;

    @Override
    protected h_2<List<TTLockKey>> getApi(int page) {
        // Base pages start at 0 and server pages at 1, hence page + 1.
        return ApiHolder.getApi().listKeys(devId, page + 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A changed key is also reported upward, while a send only refreshes this list.
        if (ATTLKeyDetail.isResultOk(requestCode, resultCode)) {
            setResult(RESULT_OK);
            reload();
        } else if (ATTLKeySend.isResultOk(requestCode, resultCode)) {
            reload();
        }
    }

    @Override
    protected void onCreate(Bundle in) {
        super.onCreate(in);

        devId = getIntent().getStringExtra("devid");
        device = DeviceRegistry.getDeviceStore().getDevice(devId);
        // Without a registered device the lock menu can't work, so the screen closes before any
        // setup.
        if (device == null) {
            finish();
            return;
        }

        topBar.title(StringIds.SC_ttlockKeyMgr);
        topBar.icon(DrawableIds.i_setting, v -> PopItem.builder()
                .act(this).anchor(topBar._iv_tbRight)
                .texts(getString(StringIds.SC_ttlockKeyClear),
                        getString(StringIds.SC_ttlockKeyReset),
                        getString(StringIds.SC_ttlockKeySend))
                .callback((text, extra, index) -> {
                    // Indices follow the order of the texts: 0 clear, 1 reset, 2 send.
                    if (index == 0) {
                        DialogPool.Confirm(this, StringIds.SC_ttlockKeyClearConfirmHint, (a, b) -> {
                            // Clearing keys makes no contact with the lock; only the server is
                            // called, and the list reloads afterwards.
                            API_REQUEST(ApiHolder.getApi()
                                    .clearKeys(this, devId).b(result -> {
                                        reload();
                                        return true;
                                    }));
                        });
                    } else if (index == 1) {
                        DialogPool.Confirm(this, StringIds.SC_ttlockKeyResetConfirmHint, (a, b) -> {
                            // The reset runs on the lock; the server side follows in
                            // onResetKeySuccess.
                            LockOperationManager.getInstance(this).execute(device, LockOperation.LOCK_KEY_RESET);
                        });
                    } else if (index == 2) {
                        ATTLKeySend.start(this, devId);
                    }
                })
                .create().show());

        // Registers the callback so the lock's reset result reaches this screen.
        LockOperationManager.getInstance(this).withCallback(keyCallback);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LockOperationManager.getInstance(this).setCallback(keyCallback);
    }

    public static void start(Activity act, String devId) {
        Intent i = new Intent(act, ATTLKeys.class);
        i.putExtra("devid", devId);
        act.startActivityForResult(i, 4101);
    }

    @Override
    protected KeyAdapter createAdapter() {
        return new KeyAdapter(this, recyclerView);
    }

    private final LockCallbackAdapter keyCallback = new LockCallbackAdapter() {
        @Override
        public void onResetKeySuccess(String lockData) {
            // The server is told to reset the keys only after the lock confirms the reset; the
            // list then reloads and the caller gets RESULT_OK.
            API_REQUEST(ApiHolder.getApi()
                    .resetKeys(ATTLKeys.this, devId)
                    .b(result -> {
                        setResult(RESULT_OK);
                        reload();
                        return false;
                    }));
        }
    };
}
