/*
 * Lists a lock's electronic keys page by page from the server. The settings popup offers three
 * actions: clearing all keys on the server, resetting keys on the lock over Bluetooth, or opening
 * the key-sending screen. A reset is reported to the server only after TTLockManager signals
 * success through the registered callback, which is removed again in onDestroy. Results from the
 * key detail and key-sending screens reload the list; a detail change and a reset also set
 * RESULT_OK so this screen's caller learns of it.
 */
package com.cyrato.ammeter.ttlock.bizz;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.api.TTLockApi;
import com.cyrato.ammeter.base.ABaseRefreshRv;
import com.cyrato.ammeter.db2.DATABASE;
import com.cyrato.ammeter.db2.entity.Device;
import com.cyrato.ammeter.db2.entity.intf.External4TTLock;
import com.cyrato.ammeter.lock.LockOperation;
import com.cyrato.ammeter.lock.TTLockManager;
import com.cyrato.ammeter.ttlock.model.TTLockKey;
import com.ttlock.bl.sdk.entity.Error;
import com.ttlock.bl.sdk.scanner.ExtendedBluetoothDevice;

import f.a.g_2;

import java.util.List;

import rose.android.jlib.widget.dialog.DialogPool;
import rose.android.jlib.widget.dialog.PopItem;

@SuppressLint("CheckResult")
public class ATTLKeys extends ABaseRefreshRv<TTLockKey, VhTTLKey, KeyAdapter> {

    private String devId;
    private Device device;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both checks match on request code and RESULT_OK; a detail change is passed up to the
        // caller, while a sent key only needs the list refreshed.
        if (ATTLKeyDetail.isResultOk(requestCode, resultCode)) {
            setResult(RESULT_OK);
            reload();

        } else if (ATTLKeySend.isResultOk(requestCode, resultCode)) {
            // 无需获取, 只需要刷新下页面即可
            reload();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        devId = getIntent().getStringExtra("devid");

        device = DATABASE.DeviceDA().queryByUuid(devId);
        // The device must exist and carry external lock data, since the reset action casts that
        // data to External4TTLock.
        if (null == device || null == device.getExternal()) {
            finish();
            return;
        }

        ActionBarHelper.title(R.string.AM_ttlockKeyMgr);
        ActionBarHelper.icon(R.drawable.i_setting, v ->
                PopItem.builder()
                        .act(ATTLKeys.this)
                        .anchor(ActionBarHelper._iv_tbRight)
                        .texts(getString(R.string.AM_ttlockKeyClear), getString(R.string.AM_ttlockKeyReset), getString(R.string.AM_ttlockKeySend))
                        .callback((popIdxId, d, popIdx) -> {
                            // Clearing goes straight to the server, while a reset goes to the lock
                            // first and reaches the server only from the lock callback.
                            if (0 == popIdx) { // 清空
                                DialogPool.Confirm(this, R.string.AM_ttlockKeyClearConfirmHint, (d1, w) -> TTLockApi
                                        .get().clearKeys(ATTLKeys.this, devId).b(r -> reload()));

                            } else if (1 == popIdx) {
                                DialogPool.Confirm(this, R.string.AM_ttlockKeyResetConfirmHint, (d1, w) ->
                                        TTLockManager.of(ATTLKeys.this).execute((External4TTLock) device.getExternal(), LockOperation.LOCK_KEY_RESET));

                            } else if (2 == popIdx) {
                                // add key/send Key
                                ATTLKeySend.start(this, devId);
                            }
                        })
                        .create().show());

        TTLockManager.of(this).register(keyCallback);
    }

    public static void start(Activity a, String devId) {

        Intent i = new Intent(a, ATTLKeys.class);
        i.putExtra("devid", devId);

        a.startActivityForResult(i, 0x1005);
    }

    @Override
    protected g_2<List<TTLockKey>> getApi(int page) {
        // Server pages are numbered one higher than the index passed in, so index 0 requests page
        // 1.
        return TTLockApi.get().getKeys(devId, page + 1);
    }

    @Override
    protected KeyAdapter createAdapter() {
        return new KeyAdapter(this, _rv_);
    }

    private LockCallback keyCallback = new LockCallback() {
        @Override
        public void onResetEKey(ExtendedBluetoothDevice device, int electricQuantity, Error error) {
            // 锁上的EKey全部清空后才通知网关清空
            if (Error.SUCCESS != error) return;
            // Once the server accepts the reset, RESULT_OK is set for the caller and the list is
            // reloaded.
            API_REQUEST(TTLockApi.get().resetKeys(ATTLKeys.this, devId)
                    .b(r -> {
                        setResult(RESULT_OK);
                        reload();
                        return false;
                    }));
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();

        TTLockManager.of(this).unregister(keyCallback);
    }
}
