/*
 * Lets a user choose authorization areas in an FAuthorizationAddress fragment, in one of two modes
 * set by how the screen is started. startCreate passes a user id and no permission, so a fresh
 * PermissionDTO is built. Saving then hands the collected permission to
 * AAuthorizationPermissionCreate, and a RESULT_OK for request 101 closes this screen with
 * RESULT_OK. startEdit passes an existing permission; saving sends it through savePermission and
 * returns the saved copy to the caller under the "permission" extra.
 */
package com.cyrato.ammeter.ui.activity.authorization;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.http.dto.PermissionDTO;

import api.AmmeterApi;

import app.ui.TopBarActivity;
import app.util.ActivityNavigator;

import app.util.time.ToastHandler;

public class AAuthorizationAddressMgr extends TopBarActivity {

    private FAuthorizationAddress addressFragment;
    private PermissionDTO permission;
    /**
     * True when no permission extra arrived, which means the create path.
     */
    private boolean isNewPermission;
    private String userId;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 101 means the next step finished, so the OK result is passed on; 2010 results
        // are handed to the fragment.
        if (101 == requestCode && RESULT_OK == resultCode) {
            setResult(RESULT_OK);
            ActivityNavigator.finishActivity(this);
        } else if (2010 == requestCode && RESULT_OK == resultCode) {
            addressFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // The leave prompt is shown only while the fragment reports no selected address.
        if (!addressFragment.hasSelectedAddress()) {
            new AlertDialog.Builder(this).setTitle(R.string.AM_prompt).setMessage(R.string.AM_authorizationAreaNotBeSaved)
                    .setPositiveButton(R.string.AM_sure, this::onLeaveConfirmed)
                    .setNegativeButton(R.string.AM_cancel, null)
                    .show();
        }
    }

    private void onLeaveConfirmed(DialogInterface dialog, int which) {
        ActivityNavigator.finishActivity(AAuthorizationAddressMgr.this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.a_authorization_address_mgr);

        topBar.right(this::onSaveClicked);
        userId = getIntent().getStringExtra("userid");
        permission = (PermissionDTO) getIntent().getSerializableExtra("permission");
        // With no permission extra the screen runs in create mode, and the top bar reads "next
        // step" rather than "save".
        if (permission == null) {
            isNewPermission = true;
            permission = new PermissionDTO();
            topBar.text(getString(R.string.AM_nextStep));
        } else {
            topBar.text(getString(R.string.AM_save));
        }

        addressFragment = FAuthorizationAddress.newInstance(permission, true);
        getSupportFragmentManager().beginTransaction().replace(R.id._fra_container, addressFragment).commit();
    }

    private void onSaveClicked(View v) {
        if (addressFragment == null) {
            return;
        }

        // 至少选择一处地址
        if (!addressFragment.hasSelection()) {
            ToastHandler.getInstance().showResourceToast(R.string.AM_chooseAuthorizationAreaHint);
            return;
        }

        if (isNewPermission) {
            if (addressFragment == null) {
                return;
            }

            if (TextUtils.isEmpty(userId)) {
                return;
            }

            // 取得权限
            PermissionDTO permission = addressFragment.collectPermissions();

            if (permission == null) {
                // 请至少选择一处授权区域
                ToastHandler.getInstance().showResourceToast(R.string.AM_chooseAuthorizationAreaHint);
                return;
            }

            Bundle bundle = new Bundle();
            // The target user id is set on the collected permission before it goes to the next
            // step.
            permission.setUserid(userId);
            bundle.putSerializable("permission", permission);

            AAuthorizationPermissionCreate.start(this, permission);
        } else {
            // Edit mode saves the permission held by this screen, keyed by its uuid; onSaveResult
            // handles the copy that comes back.
            API_REQUEST(AmmeterApi.currentInstance().savePermission(this, permission, permission.getUuid()).filter(this::onSaveResult));
        }
    }

    private boolean onSaveResult(PermissionDTO pm) throws Throwable {
        ToastHandler.getInstance().showResourceToast(R.string.AM_alterSuccess);
        // Keeps the returned copy and passes it back as the result so the caller can redraw with
        // it.
        permission = pm;
        Intent intent = new Intent();
        intent.putExtra("permission", permission);
        setResult(RESULT_OK, intent);
        ActivityNavigator.finishActivity(AAuthorizationAddressMgr.this);
        return true;
    }

    // 编辑已有授权的地址
    public static void startEdit(Activity activity, PermissionDTO permission) {
        Intent intent = new Intent(activity, AAuthorizationAddressMgr.class);
        intent.putExtra("permission", permission);
        // AAuthorizationDetail handles request 102 by reading the "permission" extra and
        // refreshing.
        activity.startActivityForResult(intent, 102);
    }

    // 为用户创建新授权
    public static void startCreate(Activity activity, String userId) {
        Intent intent = new Intent(activity, AAuthorizationAddressMgr.class);
        intent.putExtra("userid", userId);
        // The result for 101 returns to the starting activity; AAuthorizationMgr forwards it to
        // both of its fragments.
        activity.startActivityForResult(intent, 101);
    }
}
