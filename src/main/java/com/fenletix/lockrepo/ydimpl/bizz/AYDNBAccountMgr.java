/*
 * A screen for binding and unbinding a lock-service account. The account name and access key pair
 * are entered in three text fields. Each load asks the service for the current account. When an
 * account is returned, updateViews switches the form into a read-only "bound" mode with unbind and
 * sync buttons. Saving sends a bind request and then schedules a refresh. Confirmed unbinding
 * clears the cached account, which returns the form to editable mode.
 */
package com.fenletix.lockrepo.ydimpl.bizz;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import app.api.ApiResponse;
import app.ui.base.BaseRefreshActivity;
import app.format.Layout;
import app.format.ResourceIds;
import app.format.StringIds;
import app.lock2.LockServiceHolder;

import com.fenletix.lockrepo.ydimpl.model.cyrato.AccountData;

import rose.android.jlib.widget.dialog.DialogPool;

@SuppressLint("CheckResult")
public class AYDNBAccountMgr extends BaseRefreshActivity implements View.OnClickListener {
    /**
     * A null value means no account is known. updateViews uses this field to choose between the
     * editable mode and the bound mode.
     */
    private AccountData accountData = null;
    private EditText accessKeyIdEdit;
    private EditText accessKeySecretEdit;
    private EditText accountEdit;
    private Button saveButton;
    private Button unbindButton;
    private Button refreshButton;

    /**
     * Returns true so that the filter passes the response on after the local state is cleared.
     */
    private boolean onUnbindDone(ApiResponse apiResponse) throws Throwable {
        accountData = null;
        updateViews();
        return true;
    }

    /**
     * Called from the confirm dialog. The dialog and button index are not used.
     */
    private void confirmUnbind(DialogInterface dialog, int i) {
        API_REQUEST(LockServiceHolder.getService().unbindAccount(this)
                .filter(this::onUnbindDone));
    }

    /**
     * The cached account is replaced only when the response succeeds and carries data. Otherwise
     * the previous value is kept, so a failed first load leaves the form editable.
     */
    private boolean onAccountLoaded(ApiResponse apiResponse) throws Throwable {
        if (apiResponse.Succeed() && apiResponse.Data != null) {
            accountData = (AccountData) apiResponse.Data;
        }
        updateViews();
        return true;
    }

    /**
     * Bound mode shows unbind and refresh, disables the three fields, and fills them from
     * accountData. Unbound mode shows only save and enables the fields, leaving their text as it
     * is.
     */
    private void updateViews() {
        if (accountData == null) {
            saveButton.setVisibility(View.VISIBLE);
            unbindButton.setVisibility(View.GONE);
            refreshButton.setVisibility(View.GONE);
            accountEdit.setEnabled(true);
            accessKeyIdEdit.setEnabled(true);
            accessKeySecretEdit.setEnabled(true);
            return;
        }
        saveButton.setVisibility(View.GONE);
        unbindButton.setVisibility(View.VISIBLE);
        refreshButton.setVisibility(View.VISIBLE);
        accountEdit.setEnabled(false);
        accessKeyIdEdit.setEnabled(false);
        accessKeySecretEdit.setEnabled(false);
        accountEdit.setText(accountData.Account);
        accessKeyIdEdit.setText(accountData.AccessKeyID);
        accessKeySecretEdit.setText(accountData.AccessKeySecret);
    }

    /**
     * Opens the screen with request code 4104.
     */
    public static void start(Activity activity) {
        activity.startActivityForResult(
                new Intent(activity, AYDNBAccountMgr.class),
                4104);
    }

    @Override
    protected void loadData() {
        // doFinally ends the refresh indicator whether or not the request succeeds.
        API_REQUEST(LockServiceHolder.getService().getAccount(null)
                .doFinally(this::onRequestDone)
                .filter(this::onAccountLoaded));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceIds.accountSaveButton) {
            String account = accountEdit.getText().toString();
            String accessKeyId = accessKeyIdEdit.getText().toString();
            String accessKeySecret = accessKeySecretEdit.getText().toString();
            // If any field is empty, the method returns silently and sends no request.
            if (TextUtils.isEmpty(account) || TextUtils.isEmpty(accessKeyId) || TextUtils.isEmpty(accessKeySecret)) {
                return;
            }
            // Success does not update the views directly. onSaveDone schedules a refresh, which
            // reloads the account.
            API_REQUEST(LockServiceHolder.getService().bindAccount(this, account, accessKeyId, accessKeySecret)
                    .filter(this::onSaveDone));
            return;
        }
        if (v.getId() == ResourceIds.accountUnbindButton) {
            DialogPool.Confirm(AYDNBAccountMgr.this, Integer.valueOf(StringIds.unbindConfirmMsg), this::confirmUnbind);
            return;
        }
        if (v.getId() == ResourceIds.accountRefreshButton) {
            // Sends a sync request for all locks without handling the response.
            API_REQUEST(LockServiceHolder.getService().syncAllLocks(this));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        topBar.title(StringIds.accountTitle);
        this.accessKeyIdEdit = findViewById(ResourceIds.accessKeyIdInput);
        this.accessKeySecretEdit = findViewById(ResourceIds.accessKeySecretInput);
        this.accountEdit = findViewById(ResourceIds.accountInput);
        this.saveButton = findViewById(ResourceIds.accountSaveButton);
        this.unbindButton = findViewById(ResourceIds.accountUnbindButton);
        this.refreshButton = findViewById(ResourceIds.accountRefreshButton);
        this.saveButton.setOnClickListener(this);
        this.unbindButton.setOnClickListener(this);
        this.refreshButton.setOnClickListener(this);
        // Views and listeners are set up before the refresh is requested, because updateViews
        // dereferences these fields.
        autoRefreshDelayed();
    }

    private boolean onSaveDone(ApiResponse apiResponse) throws Throwable {
        autoRefreshDelayed();
        return true;
    }

    private void onRequestDone() throws Throwable {
        completeRefreshDelayed();
    }

    @Override
    protected int getContentLayoutId() {
        return Layout.layoutAccountMgr;
    }
}
