/*
 * Shows the passwords stored for one lock device as a paged list, and lets the user add or delete
 * them. start passes the device id in the "devid" extra. onCreate looks that device up in
 * DeviceStore's cache and closes the screen if it is missing; otherwise it sets the title and an
 * add button. The inherited page handling builds rows through createAdapter and fetches pages
 * through getApi. Each PassViewHolder renders one PassData and handles a long-press delete that
 * reloads the list, and a successful add from AYDNBLockPassAdd also triggers a reload.
 */
package com.fenletix.lockrepo.ydimpl.bizz;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiResponse;
import app.ui.base.BasePageActivity;
import app.door.model.AuthType;
import app.door.model.SyncStatus;
import app.door.model.UserRole;
import app.format.DeviceStore;
import app.format.Layout;
import app.format.ResourceIds;
import app.format.ResourceIds2;
import app.lock2.LockServiceHolder;

import io.reactivex.rxjava3.core.Observable;

import com.fenletix.lockrepo.ydimpl.model.DeviceIntf;
import com.fenletix.lockrepo.ydimpl.model.cyrato.PassData;

import java.util.List;

import rose.android.jlib.kit.info.NetworkUtil;
import rose.android.jlib.widget.adapterview.VhBase;
import rose.android.jlib.widget.adapterview.recyclerview.ApBase;
import rose.android.jlib.widget.dialog.DialogPool;

/**
 * Silences the lint warning about ignored Rx results, because deletePass calls subscribe() and
 * drops the returned Disposable.
 */
@SuppressLint("CheckResult")
public class AYDNBPasses extends BasePageActivity<PassData, AYDNBPasses.PassViewHolder, AYDNBPasses.PassAdapter> {

    /***************************************************************************
     *                               Public function
     ***************************************************************************/

    public static void start(Activity activity, String devId) {
        // The extra key "devid" must match the key that onCreate reads back.
        Intent intent = new Intent(activity, AYDNBPasses.class);
        intent.putExtra("devid", devId);
        // The result with request code 4098 goes to the calling activity's onActivityResult, not
        // to this class.
        activity.startActivityForResult(intent, 4098);
    }

    /***************************************************************************
     *                               Override
     ***************************************************************************/

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refetches the list only when AYDNBLockPassAdd.isAddSucceeded accepts this request and
        // result code pair, so other results leave the current rows in place.
        if (AYDNBLockPassAdd.isAddSucceeded(requestCode, resultCode)) {
            reload();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        deviceId = getIntent().getStringExtra("devid");
        // The device must already be in the local cache; this screen does not fetch it from the
        // service.
        device = DeviceStore.getDeviceCache().findByUuid(deviceId);
        if (device == null) {
            // When findByUuid gives null, the screen closes before any top-bar setup, so a missing
            // device never shows an empty list with an add button.
            finish();
        } else {
            topBar.title(ResourceIds2.titlePasses);
            topBar.icon(android.R.drawable.ic_input_add, v -> openAddPass(v));
        }
    }

    private void openAddPass(View v) {
        // Passwords added from this screen are always keypad passwords.
        AYDNBLockPassAdd.start(this, deviceId, AuthType.KEYPAD);
    }

    @Override
    protected PassAdapter createAdapter() {
        return new PassAdapter(this, recyclerView);
    }

    @Override
    protected Observable<List<PassData>> getApi(int page) {
        // Asks the lock service for one page of this device's passwords, 20 per page, with the
        // page number supplied by the inherited paging.
        return LockServiceHolder.getService()
                .getPassList(
                        deviceId
                        , page
                        , 20);
    }

    /***************************************************************************
     *                               Private class
     ***************************************************************************/

    static class PassViewHolder extends VhBase<PassData> implements View.OnClickListener, View.OnLongClickListener {

        private final TextView infoView;

        public <Ap extends ApBase> PassViewHolder(Ap adapter) {
            super(adapter, Layout.itemPass);
            infoView = itemView.findViewById(ResourceIds.passInfo);
            // Only the long-click listener is registered here, so a long press is the one gesture
            // this row reacts to.
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void bind(PassData passData, int i) {
            super.bind(passData, i);

            String value = passData.Password;
            // When the app-wide auth state hides passwords, a fixed mask replaces the real value
            // in the text, but passData itself is not changed.
            if (DeviceStore.getAuthState().isPasswordHidden()) {
                value = "******";
            }

            // Builds six label/value lines. Key method, type and send status are stored as codes
            // and mapped to string resources through AuthType, UserRole and SyncStatus. Validity
            // is shown as StartTime and EndTime joined by " - ", for example "2024-01-01 -
            // 2024-12-31".
            String text = String.format("%s: %s\n%s: %s\n%s: %s\n%s: %s\n%s: %s - %s\n%s: %s",
                    mAct.getString(ResourceIds2.labelKeyMethod),
                    mAct.getString(AuthType.fromCode(passData.KeyMethod).textRes),
                    mAct.getString(ResourceIds2.labelRemark), passData.Remark,
                    mAct.getString(ResourceIds2.labelPassword), value,
                    mAct.getString(ResourceIds2.labelType),
                    mAct.getString(UserRole.fromCode(passData.Type).textRes),
                    mAct.getString(ResourceIds2.labelValidity), passData.StartTime, passData.EndTime,
                    mAct.getString(ResourceIds2.labelSendStatus), mAct.getString(SyncStatus.fromValue(passData.SendStatus).textRes));

            infoView.setText(text);
        }

        @Override
        public boolean onLongClick(View v) {
            // Offline, it shows a toast and returns true so the long press is consumed without
            // opening the confirm dialog.
            if (!NetworkUtil.connected(mAct)) {
                Toast.makeText(mAct, ResourceIds2.networkUnavailable, Toast.LENGTH_SHORT).show();
                return true;
            }

            // The confirm text includes the pass's Remark, and deletion runs only if the user
            // confirms.
            DialogPool.Confirm(mAct, getString(ResourceIds2.confirmDeletePass, data.Remark), (d, w) -> deletePass(d, w));
            return true;
        }

        @Override
        public void onClick(View v) {

        }

        private void deletePass(DialogInterface d, int w) {
            // Deletes by the row's DevId, PasswordId and KeyMethod. showDeleteResult runs as the
            // filter predicate for each emitted response, so the toast and reload happen there,
            // and the empty subscribe() only starts the request.
            LockServiceHolder.getService()
                    .deletePassword(mAct, data.DevId, data.PasswordId, data.KeyMethod)
                    .filter(resp -> showDeleteResult(resp))
                    .subscribe();
        }

        private boolean showDeleteResult(ApiResponse resp) throws Throwable {
            DialogPool.Toast(mAct, getString(ResourceIds2.deletePassSucceeded));
            ((AYDNBPasses) mAct).reload();
            return true;
        }
    }

    /**
     * Ties PassViewHolder to PassData rows; each holder it creates inflates Layout.itemPass.
     */
    static class PassAdapter extends ApBase<PassViewHolder, PassData> {

        public PassAdapter(Activity ctx, RecyclerView rv) {
            super(ctx, rv);
        }

        @Override
        public PassViewHolder getVh(Activity ctx) {
            return new PassViewHolder(this);
        }
    }

    /***************************************************************************
     *                               Private class data
     ***************************************************************************/

    private String deviceId;

    private DeviceIntf device;
}
