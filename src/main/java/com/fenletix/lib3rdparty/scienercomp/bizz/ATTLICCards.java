/*
 * Lists the IC cards stored for one lock, page by page from the server, and lets the user clear
 * all cards, add a card or delete one. Lock-side work goes through LockOperationManager, and the
 * shared callback field then repeats a successful clear or delete on the server and updates the
 * list. A single delete records the card and its row position in pendingDelete before the lock
 * operation starts, so the callback knows which card to delete on the server and which row to
 * drop. onCreate must resolve the device from the id extra before any menu action can run.
 */
package com.fenletix.lib3rdparty.scienercomp.bizz;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.fenletix.lib3rdparty.scienercomp.model.DeviceIntf;
import com.fenletix.lib3rdparty.scienercomp.model.TTLockICCard;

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

public class ATTLICCards extends BasePageActivity<TTLockICCard, IcCardAdapter.IcCardViewHolder, IcCardAdapter> {
    private DeviceIntf device;
    private String devId;

    private PendingCardDelete pendingDelete = null;

    @Override
    protected h_2<List<TTLockICCard>> getApi(int page) {
        // The base class counts pages from 0 while the server call gets page + 1, so base page 0
        // asks the server for page 1.
        return ApiHolder.getApi().listIcCards(devId, page + 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any OK result from a screen started here, such as the add-card screen, reloads the list.
        if (resultCode == Activity.RESULT_OK) {
            reload();
        }
    }

    @Override
    protected void onCreate(Bundle in) {
        super.onCreate(in);

        devId = getIntent().getStringExtra("devid");
        device = DeviceRegistry.getDeviceStore().getDevice(devId);
        // An id with no registered device closes the screen at once, before the top bar and
        // callback are set up, since every lock operation needs the device.
        if (device == null) {
            finish();
            return;
        }

        topBar.title(StringIds.SC_ttlICCardMgr);
        topBar.icon(DrawableIds.i_setting, v -> PopItem.builder()
                .act(this).anchor(topBar._iv_tbRight)
                .texts(getString(StringIds.SC_ttlockICCardClear), getString(StringIds.SC_ttlockICCardAdd))
                .callback((text, extra, index) -> {
                    // Menu indices follow the order of the texts above: 0 is clear and 1 is add.
                    if (index == 0) {
                        DialogPool.Confirm(this, StringIds.SC_ttlockICCardClearConfirmHint, (a, b) -> {
                            // Clearing runs on the lock first; the server is cleared only in
                            // onClearAllICCardSuccess.
                            LockOperationManager.getInstance(this).execute(device, LockOperation.LOCK_ICCARD_CLEAR);
                        });
                    } else if (index == 1) {
                        ATTLICCardAdd.start(this, devId);
                    } else if (index == 2) {
                        ATTLICCardUpload.start(ATTLICCards.this, devId);
                    }
                })
                .create().show());

        // Registers the callback so lock results for this screen reach the handlers below.
        LockOperationManager.getInstance(this).withCallback(iCCardCallback);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LockOperationManager.getInstance(this).setCallback(iCCardCallback);
    }

    @Override
    protected IcCardAdapter createAdapter() {
        return new IcCardAdapter(this, recyclerView);
    }

    /**
     * Reacts to lock-side results by bringing the server and the list into line with the lock.
     */
    private final LockCallbackAdapter iCCardCallback = new LockCallbackAdapter() {
        @Override
        public void onClearAllICCardSuccess() {
            API_REQUEST(ApiHolder.getApi().clearIcCards(ATTLICCards.this, devId).b(result -> {
                reload();
                return true;
            }));
        }

        @Override
        public void onDeleteICCardSuccess() {
            // A delete success with no pending record is ignored, since there is no card to delete
            // on the server.
            TTLockICCard card = pendingDelete == null ? null : pendingDelete.card;
            if (card == null) {
                return;
            }

            // Deletes the same card on the server using the card id that deleteCard saved.
            API_REQUEST(ApiHolder.getApi()
                    .deleteIcCard(ATTLICCards.this, devId, card.cardId, 1)
                    .d(() -> pendingDelete = null).b(result -> {
                        // Drops only the row at the position saved when the delete was confirmed,
                        // rather than reloading the whole list.
                        adapter.remove(pendingDelete.position);
                        return true;
                    }));
        }
    };

    public static void start(Activity act, String devId) {
        Intent i = new Intent(act, ATTLICCards.class);
        i.putExtra("devid", devId);
        // Request code 4104 identifies this screen's result to the caller.
        act.startActivityForResult(i, 4104);
    }

    /**
     * Takes the card and its adapter position; nothing is stored until the user confirms.
     */
    public void deleteCard(TTLockICCard card, int position) {
        DialogPool.Confirm(this, getString(StringIds.SC_ttlICCardDeleteConfirmHint, card.cardName), (a, b) -> {
            // Saved before the lock call so the success callback can find both the card and its
            // row.
            pendingDelete = new PendingCardDelete(card, position);
            LockOperationManager.getInstance(this).execute(device, LockOperation.LOCK_ICCARD_DELETE, card);
        });
    }

    // Card being deleted on the lock and its position in the list.
    private class PendingCardDelete {
        TTLockICCard card;
        int position;

        PendingCardDelete(TTLockICCard card, int position) {
            this.card = card;
            this.position = position;
        }
    }
}
