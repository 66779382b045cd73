/*
 * Lists the fingerprints of one lock page by page, and supports deleting a single entry or
 * clearing them all. A single delete records the fingerprint and its adapter position in a
 * PendingDelete and asks LockController to delete it on the lock. The listener then reports the
 * outcome to the server and removes the row. Clearing all goes to the lock first, then the server,
 * then reloads the list. Only one pending delete is tracked at a time, and the listener ignores
 * delete callbacks when none is pending.
 */
package com.fenletix.lockrepo.scienerimpl.bizz;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.api.ApiResponse;
import app.ui.base.BasePageActivity;
import app.format.DeviceStore;
import app.format.DrawableIds;
import app.format.StringIds;
import app.lock.DeviceEvent;
import app.lock.DeviceListener;
import app.lock.LockController;

import io.reactivex.rxjava3.core.Observable;

import com.fenletix.lib3rdparty.scienercomp.model.DeviceIntf;
import com.fenletix.lib3rdparty.scienercomp.model.TTLFingerprint;
import com.ttlock.bl.sdk.entity.LockError;

import device.LockApiFactory;

import java.util.List;

import rose.android.jlib.widget.dialog.DialogPool;
import rose.android.jlib.widget.dialog.PopItem;
import com.fenletix.lib3rdparty.scienercomp.bizz.FingerprintListAdapter;

public class ATTLFingerprints extends BasePageActivity<TTLFingerprint, FingerprintListAdapter.FingerprintViewHolder, FingerprintListAdapter>
{
    private String devId;
    private DeviceIntf device;

    /**
     * Set by startDelete and cleared once the server report's stream ends. It holds the row to
     * drop when the server answers.
     */
    private PendingDelete pending = null;

    /**
     * pending is set before execute so the listener finds it whenever the lock's callback arrives.
     * Starting a second delete before the first finishes overwrites it.
     */
    private void startDelete(TTLFingerprint fingerprint, int position, DialogInterface dialog, int which) {
        this.pending = new PendingDelete(fingerprint, position);
        LockController.getInstance(this).execute(device, DeviceEvent.DELETE_FINGERPRINT, fingerprint);
    }

    public void confirmDelete(TTLFingerprint fingerprint, int position) {
        DialogPool.Confirm(this, getString(StringIds.deleteConfirmMessage, fingerprint.FingerprintName), (dialog, which) -> startDelete(fingerprint, position, dialog, which));
    }

    /**
     * Reports 1 for SUCCESS and 2 otherwise. doFinally clears pending only when the stream
     * terminates or is disposed, after the response has already passed through the filter, so
     * removeFingerprint still sees the stored position. The row is removed whichever code was
     * reported.
     */
    private void reportResult(TTLFingerprint f, LockError error) {
        int success = error == LockError.SUCCESS ? 1 : 2;
        API_REQUEST(LockApiFactory.getApi().deleteFingerprint(this, f.DevId, f.FingerprintId, success).doFinally(() -> this.clearPending()).filter(r -> this.removeFingerprint(r)));
    }

    /**
     * Uses the position captured when the delete began rather than looking the fingerprint up
     * again in the adapter.
     */
    private boolean removeFingerprint(ApiResponse r) throws Throwable {
        this.adapter.remove(pending.position);
        return true;
    }

    private void clearPending() throws Throwable {
        this.pending = null;
    }

    private class PendingDelete {
        TTLFingerprint fingerprint;
        int position;

        PendingDelete(TTLFingerprint fingerprint, int position) {
            this.fingerprint = fingerprint;
            this.position = position;
        }
    }

    private final DeviceListener listener = new DeviceListener() {
        @Override
        public void onOperationFailed(DeviceEvent event, LockError error) {
            if (event == DeviceEvent.DELETE_FINGERPRINT) {
                TTLFingerprint data = pending == null ? null : pending.fingerprint;
                if (data == null) return;

                reportResult(data, error);
            }
        }

        @Override
        public void onDeleteFingerprintSuccess() {
            TTLFingerprint data = pending == null ? null : pending.fingerprint;
            if (data == null) return;

            reportResult(data, LockError.SUCCESS);
        }

        // A clear-all confirmed by the lock is mirrored to the server by device id, and the whole
        // list reloads once the server responds.
        @Override
        public void onClearAllFingerprintSuccess() {
            API_REQUEST(LockApiFactory.getApi().clearFingerprints(ATTLFingerprints.this, devId).filter(r -> reloadList(r)));
        }

        private boolean reloadList(ApiResponse r) throws Throwable {
            ATTLFingerprints.this.reload();
            return true;
        }
    };

    private void confirmClearAll(DialogInterface dialog, int which) {
        LockController.getInstance(this).execute(device, DeviceEvent.CLEAR_FINGERPRINTS);
    }

    /**
     * The index follows the order of texts in showPopMenu: 0 is clear all, which asks for
     * confirmation first, and 1 opens the add page for this device.
     */
    private void onPopItemSelected(String text, Object data, int index) {
        if (index == 0) DialogPool.Confirm(this, StringIds.confirmClearMessage, this::confirmClearAll);
        else if (index ==  1) ATTLFingerprintAdd.start(this, devId);
    }

    /**
     * The menu is anchored to the top bar's right icon, which onCreate wires to this method.
     */
    private void showPopMenu(View v) {
        PopItem.builder().act(this).anchor(topBar._iv_tbRight).texts(getString(StringIds.menuClearAll), getString(StringIds.menuAdd)).callback(this::onPopItemSelected).create().show();
    }


    public static void start(Activity act, String devid) {
        Intent intent = new Intent(act, ATTLFingerprints.class);
        intent.putExtra("devid", devid);
        act.startActivityForResult(intent, 4108);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any child page returning RESULT_OK, such as ATTLFingerprintDetail after a delete,
        // triggers a full reload.
        if (resultCode == Activity.RESULT_OK) reload();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        devId = getIntent().getStringExtra("devid");
        // The device must be in the client store. Without it the page closes before the top bar or
        // the listener is set up.
        this.device = DeviceStore.getClientState().findByUuid(devId);
        if (device == null) { finish(); return; }

        topBar.title(StringIds.titleFingerprints);
        topBar.icon(DrawableIds.ic_pop, this::showPopMenu);

        LockController.getInstance(this).addListener(listener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LockController.getInstance(this).removeListener(listener);
    }

    @Override
    protected FingerprintListAdapter createAdapter() {
        return new FingerprintListAdapter(this, this.recyclerView);
    }

    @Override
    protected Observable<List<TTLFingerprint>> getApi(int page) {
        // The base class counts pages from 0 while the API call gets page + 1, so base page 0
        // fetches page 1.
        return LockApiFactory.getApi().getFingerprints(devId, page + 1);
    }
}
