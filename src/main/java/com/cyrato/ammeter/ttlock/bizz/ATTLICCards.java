/*
 * Lists a lock's IC cards page by page from the server and manages them through the lock itself.
 * Clearing or deleting is first sent to the lock over Bluetooth via TTLockManager. Only when the
 * lock's callback reports success is the matching server request made, and the list is then
 * reloaded or trimmed. The callback is registered in onCreate and unregistered in onDestroy. A
 * pending-delete record carries the chosen card from the confirm dialog to that callback, and an
 * OK result from another screen, such as adding a card, triggers a reload.
 */
package com.cyrato.ammeter.ttlock.bizz;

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
import com.cyrato.ammeter.ttlock.model.TTLockICCard;
import com.ttlock.bl.sdk.entity.Error;
import com.ttlock.bl.sdk.scanner.ExtendedBluetoothDevice;

import f.a.g_2;

import java.util.List;

import rose.android.jlib.widget.dialog.DialogPool;
import rose.android.jlib.widget.dialog.PopItem;

public class ATTLICCards extends ABaseRefreshRv<TTLockICCard, VhTTLICCard, ICCardAdapter> {

    /**
     * Set just before a Bluetooth delete starts and read by onDeleteICCard; while it is null, a
     * delete callback does nothing.
     */
    private PendingCardDelete pendingDelete = null;
    private String devId;
    /**
     * Lock data cast from the stored device's external record; onCreate closes the screen when it
     * is null, so later code relies on it being set.
     */
    private External4TTLock lock;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any OK result reloads, whatever the request code, so a card added on the add screen
        // shows up here.
        if (RESULT_OK == resultCode) {
            // 无需获取, 只需要刷新下页面即可
            reload();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        devId = getIntent().getStringExtra("devid");

        Device d = DATABASE.DeviceDA().queryByUuid(devId);
        lock = (null == d) ? null : (External4TTLock) d.getExternal();
        if (null == lock) {
            finish();
            return;
        }

        ActionBarHelper.title(R.string.AM_ttlICCardMgr);
        // The settings icon opens a popup whose item index picks the action: 0 asks for
        // confirmation and then clears all cards on the lock, and 1 opens the add-card screen for
        // this device.
        ActionBarHelper.icon(R.drawable.i_setting, v ->
                PopItem.builder()
                        .act(ATTLICCards.this)
                        .anchor(ActionBarHelper._iv_tbRight)
                        .texts(getString(R.string.AM_ttlockICCardClear), getString(R.string.AM_ttlockICCardAdd))
                        .callback((popIdxId, d2, popIdx) -> {
                            if (0 == popIdx) { // 清空
                                DialogPool.Confirm(this, R.string.AM_ttlockICCardClearConfirmHint, (d1, w) -> TTLockManager.of(this).execute(lock, LockOperation.LOCK_ICCARD_CLEAR));
                            } else if (1 == popIdx) {
                                ATTLICCardAdd.start(this, devId);
                            } else if (2 == popIdx) {
                                ATTLICCardUpload.start(this, devId);
                            }
                        })
                        .create().show());

        // Registered only after the lock check passes, so a screen that closes early never gets
        // lock events.
        TTLockManager.of(this).register(iccardCallback);
    }

    public static void start(Activity a, String devId) {

        Intent i = new Intent(a, ATTLICCards.class);
        i.putExtra("devid", devId);

        a.startActivityForResult(i, 0x1008);
    }

    /**
     * Stores the card and its row position before asking the lock to delete it, because the lock
     * callback reports only a card number; the stored record supplies the server card id and the
     * row to remove.
     */
    public void confirmDelete(TTLockICCard card, int position) {
        DialogPool.Confirm(this, getString(R.string.AM_ttlICCardDeleteConfirmHint, card.cardName), (d, w) -> {
            pendingDelete = new PendingCardDelete(card, position);
            TTLockManager.of(this).execute(lock, LockOperation.LOCK_ICCARD_DELETE, card);
        });
    }

    @Override
    protected g_2<List<TTLockICCard>> getApi(int page) {
        // Server pages are numbered one higher than the index passed in, so index 0 requests page
        // 1.
        return TTLockApi.get().getICCards(devId, page + 1);
    }

    @Override
    protected ICCardAdapter createAdapter() {
        return new ICCardAdapter(this, _rv_);
    }

    private LockCallback iccardCallback = new LockCallback() {
        @Override
        public void onClearICCard(ExtendedBluetoothDevice device, int electricQuantity, Error error) {
            super.onClearICCard(device, electricQuantity, error);

            // When the lock reports a failure, the server is not asked to clear anything and the
            // list is left as it is.
            if (Error.SUCCESS != error) {
                return;
            }

            API_REQUEST(TTLockApi.get().clearICCards(ATTLICCards.this, devId).b(r -> {
                reload();
                return true;
            }));
        }

        @Override
        public void onDeleteICCard(ExtendedBluetoothDevice device, int electricQuantity, long cardNumber, Error error) {
            super.onDeleteICCard(device, electricQuantity, cardNumber, error);

            if (Error.SUCCESS != error) {
                return;
            }

            // A delete callback with no pending record, for example one not started from
            // confirmDelete, is ignored.
            final TTLockICCard card = (null == pendingDelete) ? null : pendingDelete.card;
            if (null == card) {
                return;
            }

            API_REQUEST(TTLockApi.get().deleteICCard(ATTLICCards.this, devId, card.cardId, 1)
                    .d(() -> pendingDelete = null)
                    .b(r -> {
                        adapter.remove(pendingDelete.position);

                        return true;
                    }));
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();

        TTLockManager.of(this).unregister(iccardCallback);
    }

    /**
     * Pairs the card chosen for deletion with its adapter position so both survive until the
     * asynchronous lock callback arrives.
     */
    private class PendingCardDelete {
        TTLockICCard card;
        int position;
        PendingCardDelete(TTLockICCard card, int position) {
            this.card = card;
            this.position = position;
        }
    }
}
