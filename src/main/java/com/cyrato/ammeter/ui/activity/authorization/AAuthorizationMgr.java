/*
 * Shows two tabs of authorizations: those granted to the user and those the user granted. Each tab
 * has its own FAuthorizationMgr fragment, created once in onCreate and swapped into the container
 * when the tab changes. Only the "my authorize" tab enables the create button. That button opens a
 * dialog asking for a phone number, then starts AAuthorizationAddressMgr in create mode for that
 * number. Every activity result is passed to both fragments.
 */
package com.cyrato.ammeter.ui.activity.authorization;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyrato.ammeter.R;

import app.helpers.TextViewHelper;
import app.ui.TopBarActivity;
import app.util.ActivityNavigator;

import ammeter.enums.PermissionType;

import rose.android.jlib.widget.TabSwitchHelper;
import rose.android.jlib.widget.dialog.DConfirmCancel;

public class AAuthorizationMgr extends TopBarActivity {

    @BindView(R.id._tv_createNewAuth)
    TextView _tv_createNewAuth;
    @BindView(R.id._l_tabPermissions)
    LinearLayout _l_tabPermissions;

    /**
     * Created once and reused, so switching tabs brings back the same fragment instance.
     */
    private FAuthorizationMgr myAuthorizeFragment;
    private FAuthorizationMgr authorizedByFragment;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go to both fragments whatever the request code, including the 101 result from
        // AAuthorizationAddressMgr's create flow.
        if (myAuthorizeFragment != null) {
            myAuthorizeFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (authorizedByFragment != null) {
            authorizedByFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @OnClick({R.id._tv_createNewAuth, R.id._iv_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id._iv_back:
                ActivityNavigator.finishActivity(this);
                break;
            case R.id._tv_createNewAuth:
                DConfirmCancel.builder(this).layout(R.layout.d_permission_create).click(this::onCreateConfirmed).create().show();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_authorization_mgr);

        authorizedByFragment = FAuthorizationMgr.newInstance(PermissionType.AuthorizedBy);
        myAuthorizeFragment = FAuthorizationMgr.newInstance(PermissionType.MyAuthorize);
        // The "authorized by" tab is selected by default.
        new TabSwitchHelper().listener(this::onTabSwitched)
                .switchs(_l_tabPermissions)
                .defaultSelectIdx(R.id._tv_authorizedBy)
                .handle();
    }

    private void onTabSwitched(int tabViewId, int idx, TextView tab) {
        // On the "authorized by" tab the button is hidden but keeps its space, and it is disabled
        // so it can't be tapped.
        _tv_createNewAuth.setVisibility(tabViewId == R.id._tv_authorizedBy ? View.INVISIBLE : View.VISIBLE);
        _tv_createNewAuth.setEnabled(tabViewId == R.id._tv_myAuthorize);
        FAuthorizationMgr fragment = tabViewId == R.id._tv_myAuthorize ? myAuthorizeFragment : authorizedByFragment;
        getSupportFragmentManager().beginTransaction().replace(R.id._fra_container, fragment).commit();
    }

    private void onCreateConfirmed(DConfirmCancel dialog, Dialog process) {
        String phoneNumber = dialog.text(R.id._et_phone);
        EditText etPhone = (EditText) dialog.view(R.id._et_phone);
        // Invalid input returns before process.dismiss, so the dialog stays open.
        if (!TextViewHelper.validateRequired(etPhone)) {
            return;
        }

        // The entered phone number becomes the user id of the new authorization.
        AAuthorizationAddressMgr.startCreate(this, phoneNumber);
        process.dismiss();
    }
}
