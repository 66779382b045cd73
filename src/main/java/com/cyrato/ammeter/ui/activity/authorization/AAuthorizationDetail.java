/*
 * Shows one authorization: who granted it or who received it, the names of its allowed
 * permissions, and its areas in a read-only FAuthorizationAddress fragment. Whether the current
 * user is the permission's manager decides the labels and whether the two edit controls appear.
 * Edits open AAuthorizationAddressMgr or AAuthorizationPermissionCreate. A successful result
 * replaces the held permission, redraws the screen and marks it changed, so finish returns the
 * updated permission to the caller.
 */
package com.cyrato.ammeter.ui.activity.authorization;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.http.dto.PermissionDTO;

import app.ammeter.util.UserSession;
import app.ui.TopBarActivity;
import app.util.ActivityNavigator;

import com.cyrato.ammeter.enums.Permission;

import java.util.Map;

public class AAuthorizationDetail extends TopBarActivity {

    @BindView(R.id._tv_authorizationGrantInfo)
    TextView _tv_authorizationGrantInfo;
    @BindView(R.id._tv_userInfo)
    TextView _tv_userInfo;
    @BindView(R.id._tv_permissions)
    TextView _tv_permissions;
    @BindView(R.id._iv_permissionAlter)
    View _iv_permissionAlter;
    @BindView(R.id._tv_authorizationAddressAlter)
    View _tv_authorizationAddressAlter;

    private FAuthorizationAddress addressFragment;
    private PermissionDTO permission;
    /**
     * Set after a successful edit; finish checks it to decide whether to return a result.
     */
    private boolean permissionChanged;

    /**
     * Builds a comma-joined list of granted permission names by checking the string keys "1"
     * through "42" in order. A key is skipped when it is absent, unknown to Permission, or not
     * equal to 1, and TTL permissions get the ttlock label and a hyphen in front. For example,
     * {"2":1,"5":0,"7":1} gives the names for 2 and 7. A null permission gives the no-permissions
     * text, and one with nothing granted gives an empty string.
     */
    private String describePermissions(PermissionDTO data) {
        if (data == null) {
            return getString(R.string.AM_noPermsAuthorized);
        }

        Map<String, Integer> datum = data.getPermissions();

        StringBuilder result = new StringBuilder();
        for (int i = 1; i <= 42; i++) {
            String key = String.valueOf(i);
            Integer allow = datum.get(key);
            if (allow == null) {
                continue;
            }

            Permission.PermissionItem local = Permission.fromString(key);
            if (local == Permission.unknownPermission) {
                continue;
            }

            if (allow != 1) {
                continue;
            }

            String permissionName = getString(local.labelRes);
            if (local.isTtl()) {
                permissionName = String.format("%s-%s", getString(R.string.SC_ttlock), permissionName);
            }
            if (result.length() > 0) {
                result.append(",");
            }
            result.append(permissionName);
        }

        return result.toString();
    }

    private void refreshView() {
        // Compares the current user's id with the permission's manager, which needs a logged-in
        // user and a non-null permission.
        boolean isManager = UserSession.getCurrentUser().UserId.equals(permission.getManager());
        if (isManager) {
            _tv_authorizationGrantInfo.setText(R.string.AM_authorizeTo);
            // As manager, the user sees the grantee and both edit controls.
            _tv_userInfo.setText(permission.getUserId());
            _iv_permissionAlter.setVisibility(View.VISIBLE);
            _tv_authorizationAddressAlter.setVisibility(View.VISIBLE);
        } else {
            // As grantee, the user sees the granting manager, and editing is hidden.
            _tv_authorizationGrantInfo.setText(R.string.AM_authorizer);
            _tv_userInfo.setText(permission.getManager());
            _iv_permissionAlter.setVisibility(View.GONE);
            _tv_authorizationAddressAlter.setVisibility(View.GONE);
        }
        _tv_permissions.setText(describePermissions(permission));
    }

    public static void start(Activity activity, PermissionDTO permission) {
        Intent intent = new Intent(activity, AAuthorizationDetail.class);
        intent.putExtra("permission", permission);
        // Request 102 lets the caller receive the updated permission that finish sets.
        activity.startActivityForResult(intent, 102);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 101 means the permissions were edited, so only the text is redrawn.
        if (101 == requestCode && RESULT_OK == resultCode) {
            permissionChanged = true;
            permission = (PermissionDTO) data.getSerializableExtra("permission");
            refreshView();
        } else if (102 == requestCode && RESULT_OK == resultCode) {
            permissionChanged = true;
            permission = (PermissionDTO) data.getSerializableExtra("permission");
            refreshView();
            addressFragment.onRefresh();
        }
    }

    @Override
    public void finish() {
        // A result is set only for a changed, non-null permission; otherwise the screen closes
        // without one.
        if (permissionChanged && permission != null) {
            Intent intent = new Intent();
            intent.putExtra("permission", permission);
            setResult(RESULT_OK, intent);
            super.finish();
        } else {
            super.finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key gets default handling only while the fragment reports no selected
            // address; otherwise it returns false without calling super.
            if (!addressFragment.hasSelectedAddress()) {
                return super.onKeyDown(keyCode, event);
            }

            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @OnClick({R.id._iv_permissionAlter, R.id._tv_authorizationAddressAlter})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id._tv_authorizationAddressAlter:
                // 开启地址修改
                AAuthorizationAddressMgr.startEdit(this, permission);
                break;
            case R.id._iv_permissionAlter:
                AAuthorizationPermissionCreate.start(this, permission);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.a_authorization_detail);

        permission = (PermissionDTO) getIntent().getSerializableExtra("permission");
        // Without a permission extra there is nothing to show, so the screen closes before any
        // view is filled.
        if (permission == null) {
            ActivityNavigator.finishActivity(this);
            return;
        }

        addressFragment = FAuthorizationAddress.newInstance(permission, false);
        getSupportFragmentManager().beginTransaction().replace(R.id._fra_container, addressFragment).commit();

        refreshView();
    }
}
