/*
 * Lists a lock's passcodes page by page and lets the user delete one, add one, or reset all of
 * them. A delete goes to the lock first through LockController. The listener or a request-code-1
 * result then deletes the passcode on the server, with isBluetooth showing whether the lock step
 * succeeded. pendingDelete carries the passcode and its row position across these asynchronous
 * steps. A reset goes to the lock, and the admin passcode it reports is uploaded before the list
 * reloads; results from the add and detail screens also reload the list.
 */
package com.fenletix.lockrepo.scienerimpl.bizz;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import app.api.ApiResponse;

import app.ui.base.BasePageActivity;

import io.reactivex.rxjava3.core.Observable;

import app.format.DeviceStore;
import app.format.PluralIds;
import app.format.ResourceIds2;

import app.lock.DeviceEvent;
import app.lock.DeviceListener;
import app.lock.LockController;

import com.fenletix.lib3rdparty.scienercomp.model.DeviceIntf;
import com.fenletix.lib3rdparty.scienercomp.model.TTLockPasscode;
import com.ttlock.bl.sdk.entity.LockError;

import device.LockApiFactory;
import device.LockSdkService;

import java.util.List;

import rose.android.jlib.kit.info.NetworkUtil;
import rose.android.jlib.kit.log.Log4Android;
import rose.android.jlib.widget.dialog.DialogPool;
import rose.android.jlib.widget.dialog.PopItem;
import com.fenletix.lib3rdparty.scienercomp.bizz.PasscodeAdapter;

/**
 * CheckResult is suppressed for the unused values of the reactive calls here.
 */
@SuppressLint("CheckResult")
public class ATTLPasses extends BasePageActivity<TTLockPasscode, PasscodeAdapter.PasscodeViewHolder,
        PasscodeAdapter> {

    /**
     * Resolved once in onCreate from the "devid" extra; the screen closes if the lock is unknown.
     */
    private DeviceIntf device;

    private String deviceId;

    /**
     * Set when the user confirms a delete and cleared only after the server accepts it. The
     * callbacks do nothing when it is null.
     */
    private PendingDelete pendingDelete;

    /**
     * Deletes on the server; isBluetooth says whether the lock already removed the passcode.
     * onDeleteResult handles the response.
     */
    private void deletePasscode(TTLockPasscode p, boolean isBluetooth) {
        final TTLockPasscode passcode = p;
        LockSdkService api = LockApiFactory.getApi();

        API_REQUEST(api.deletePasscode(this, passcode.devid, passcode.keyboardPwdId,
                passcode.keyboardPwdType, isBluetooth).filter((response) -> onDeleteResult(response)));
    }

    /**
     * Remembers the passcode and row before asking the lock, because the outcome arrives later in
     * a callback.
     */
    private void prepareDelete(TTLockPasscode passcode, int index, DialogInterface dialog, int opt) {
        pendingDelete = new PendingDelete(passcode, index);
        LockController ctrl = LockController.getInstance(this);
        ctrl.execute(device, DeviceEvent.DELETE_PASSCODE, passcode);
    }

    /**
     * On Code 0 the remembered row is removed from the adapter without reloading, and RESULT_OK is
     * set. On failure the server message, or the generic text, is shown and pendingDelete stays
     * set.
     */
    private boolean onDeleteResult(ApiResponse response) throws Throwable {
        if (response.Code == 0) {
            setResult(Activity.RESULT_OK);
            adapter.remove(pendingDelete.index);
            int resId = ResourceIds2.passcodeDeleted;
            String hint = getString(resId, pendingDelete.passcode.keyboardPwdName,
                    pendingDelete.passcode.keyboardPwd);
            DialogPool.Toast(this, hint);
            pendingDelete = null;
        } else {
            String message = TextUtils.isEmpty(response.Message) ? getString(ResourceIds2.deleteFailed) : response.Message;
            DialogPool.Toast(this, message);
        }
        return true;
    }

    /**
     * index is the position in the pop menu: 0 opens the add screen, and 1 asks for confirmation
     * before a reset.
     */
    private void onAddMenuItem(String text, Object ext, int index) {
        if (index == 0) {
            // "Neue Schlüssel hinzufügen"
            ATTLPassAdd.start(this, deviceId);
        } else if (index == 1) {
            // "Schlüssel zurücksetzen"
            DialogPool.Confirm(this, ResourceIds2.confirmResetPasscodes,
                    (DialogInterface dialog, int which) -> resetPasscodes(dialog, which));
        }
    }

    private void showPopMenu(View anchor) {
        // The menu is anchored to the top bar icon rather than to the passed view.
        PopItem.builder().act(this).anchor(topBar._iv_tbRight)
                .texts(getString(ResourceIds2.addPasscode), getString(ResourceIds2.resetPasscodes))
                .callback((String text, Object extra, int index) -> onAddMenuItem(text, extra, index))
                .create().show();
    }

    /**
     * Uses request code 0x1002.
     */
    public static void start(Activity activity, String deviceId) {
        Intent intent = new Intent(activity, ATTLPasses.class);
        intent.putExtra("devid", deviceId);
        activity.startActivityForResult(intent, 0x1002);
    }

    /**
     * index is the adapter row, kept so the row can be removed once the server confirms.
     */
    public void confirmDelete(TTLockPasscode passcode, final int index) {
        // (0) Network available?
        if (!NetworkUtil.connected(this)) {
            // Alert and quit.
            int idMsg = ResourceIds2.networkUnavailable;
            Toast.makeText(this, idMsg, Toast.LENGTH_SHORT).show();
            return;
        }
        // (1) Frage den Nutzer, ob er den Schlüssel wirklich löschen will:
        DialogPool.Confirm(this, getString(ResourceIds2.confirmDeletePasscode, passcode.keyboardPwdName),
                (dialog, opt) -> prepareDelete(passcode, index, dialog, opt));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (ATTLPassAdd.isAddResult(requestCode, resultCode)) {
            // Eine Add-Operation wurde durchgeführt, wir aktualisieren einfachhalber.
            reload();
        } else if (ATTLPassDetail.isDetailResult(requestCode, resultCode)) {
            // Eine Detail-Operation wurde erfolgreich durchgeführt, wir aktualisieren einfachhalber.
            reload();
        } else if ((requestCode == 1) && (resultCode != RESULT_OK)) {
            LockController ctrl = LockController.getInstance(this);
            if (ctrl.getOperation() == DeviceEvent.DELETE_PASSCODE) {
                if (pendingDelete != null) {
                    Log4Android.w(this, "delete pass by api(by Gateway)");
                    deletePasscode(pendingDelete.passcode, false);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Das Gerät ermitteln.
        deviceId = getIntent().getStringExtra("devid");
        // Everything on this screen needs the lock, so a missing device ends it.
        device = DeviceStore.getClientState().findByUuid(deviceId);
        if (device == null) {
            finish();
            return;
        }
        topBar.title(ResourceIds2.passcodesTitle);
        topBar.icon(PluralIds.menuIcon, v -> showPopMenu(v));
        LockController ctrl = LockController.getInstance(this);
        ctrl.addListener(passcodeListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LockController ctrl = LockController.getInstance(this);
        ctrl.removeListener(passcodeListener);
    }

    private void resetPasscodes(DialogInterface dialog, int which) {
        LockController ctrl = LockController.getInstance(this);
        // The lock's answer arrives in onResetPasscodeSuccess.
        ctrl.execute(device, DeviceEvent.RESET_PASSCODES);
    }

    private final DeviceListener passcodeListener = new DeviceListener() {
        @Override
        public void onOperationFailed(DeviceEvent action, LockError error) {
            if (action == DeviceEvent.DELETE_PASSCODE) {
                // A delete started from outside this screen leaves pendingDelete null and is
                // ignored.
                TTLockPasscode passcode = pendingDelete == null ? null : pendingDelete.passcode;
                if (passcode == null) {
                    return;
                }
                deletePasscode(passcode, false);
            }
        }

        @Override
        public void onDeletePasscodeSuccess() {
            TTLockPasscode passcode = pendingDelete == null ? null : pendingDelete.passcode;
            if (passcode == null)
                return;
            Log4Android.i(this, "delete pass by api(by Local Bluetooth)");
            deletePasscode(passcode, true);
        }

        @Override
        public void onResetPasscodeSuccess(String adminPasscode) {
            LockSdkService api = LockApiFactory.getApi();
            API_REQUEST(api.updateLockData(ATTLPasses.this, deviceId, adminPasscode)
                    .filter((ApiResponse response) -> handleResetResult(response)));
        }

        private boolean handleResetResult(ApiResponse response) throws Throwable {
            setResult(Activity.RESULT_OK);
            reload();
            return true;
        }
    };

    @Override
    protected PasscodeAdapter createAdapter() {
        return new PasscodeAdapter(this, recyclerView);
    }

    @Override
    protected Observable<List<TTLockPasscode>> getApi(int pageNo) {
        LockSdkService api = LockApiFactory.getApi();
        // pageNo wird in der Item-List 0-basiert geführt, bei der API aber 1-basiert, deswegen inkrement.
        return api.getPasscodes(deviceId, pageNo + 1);
    }

    /**
     * Links a delete in progress to its row position so onDeleteResult can remove the right
     * adapter item.
     */
    private class PendingDelete {
        TTLockPasscode passcode;
        int index;

        PendingDelete(TTLockPasscode passcode, int index) {
            this.passcode = passcode;
            this.index = index;
        }
    }
}
