/*
 * Main screen that hosts the device lists and a side menu. The new UI is two tabbed fragments (own
 * devices and authorized-by), and the old UI is a single list fragment. The two tab fragments are
 * added to one container at start and switched with hide and show. The old list fragment is
 * created the first time the old UI is shown and reused after that. oldVersion records which UI is
 * active; it is read from AppPrefs at creation and written back in onStop. Activity results, back
 * presses and refreshes go to whichever fragment oldVersion and tabIndex select.
 */
package com.cyrato.ammeter.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentTransaction;

import app.ammeter.util.AppPrefs;
import app.helpers.PermissionCenter;
import app.ui.TopBarActivity;
import app.update.AppUpdater;
import app.util.time.ToastHandler;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.db2.DATABASE;
import com.cyrato.ammeter.ui.fragment.FGroupAddress;
import com.cyrato.ammeter.ui.fragment.FGroupDeviceListOld;
import com.cyrato.ammeter.ui.fragment.FGroupDeviceAuthorizedBy;

import rose.android.jlib.widget.TabSwitchHelper;

public class AMain extends TopBarActivity {

    /**
     * Results with these request codes are passed on to the visible fragment. For 1014 the
     * activity also does its own handling afterwards.
     */
    private final int[] requestCodes = {
            3000,
            2010,
            3001,
            2011,
            2012,
            2013,
            1014,
    };

    @BindView(R.id._tv_versionOldOrNew)
    TextView _tv_versionOldOrNew;
    @BindView(R.id._l_tabDeviceFras)
    LinearLayout _l_tabDeviceFras;
    @BindView(R.id._tv_titleOldVersion)
    TextView _tv_titleOldVersion;

    private FGroupDeviceListOld oldListFragment;
    private FGroupAddress addressFragment;
    private FGroupDeviceAuthorizedBy authorizedFragment;

    private LhMainMenu mainMenu;

    /**
     * A single instance is reused, so the delayed reset posted by handleBackExit clears the same
     * flag it checks.
     */
    private ExitResetTask exitTask = new ExitResetTask();
    /**
     * 0 means the own-devices tab and 1 the authorized-by tab. Only onTabSelected changes it, so
     * the tab is remembered while the old UI is shown.
     */
    private int tabIndex;
    private boolean oldVersion = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_main);

        addressFragment = FGroupAddress.newInstance();
        authorizedFragment = FGroupDeviceAuthorizedBy.newInstance();
        // Both tab fragments start in the container. From here on, which one is seen is set only
        // through hide and show.
        getSupportFragmentManager().beginTransaction()
                .add(R.id._fra_container, addressFragment)
                .add(R.id._fra_container, authorizedFragment)
                .commit();

        final AMain me = this;
        new TabSwitchHelper().switchs(_l_tabDeviceFras).defaultSelectIdx(R.id._tv_deviceOwn).listener((tabId, idx, tab) -> {
            me.onTabSelected(tabId, idx, tab);
        }).handle();

        // Runs after both tab fragments exist, because showOldUi hides one of them.
        oldVersion = AppPrefs.isOldVersion();
        if (oldVersion)
            showOldUi();
        else
            showNewUi();


        // Created last. onActivityResult and onBackPressed use it without a null check.
        mainMenu = new LhMainMenu(me, R.id._dl_menu);
    }

    @Override
    protected void onResume() {
        super.onResume();

        AppUpdater.getInstance().installer.promptPendingInstall(this);
    }

    /**
     * 切换内容区域的显示
     */
    private void onTabSelected(int tabId, int index, TextView tab) {
        final FragmentTransaction tr = getSupportFragmentManager().beginTransaction();
        if (tabId == R.id._tv_deviceOwn) {
            // tabIndex is set before the commit, so routing in onActivityResult, onBackPressed and
            // refreshCurrentFragment follows the new tab. Ids other than the two tabs change
            // nothing.
            tabIndex = 0;
            tr.hide(authorizedFragment)
                    .show(addressFragment)
                    .commit();
        } else if (tabId == R.id._tv_deviceAuthorizedBy) {
            tabIndex = 1;
            tr.hide(addressFragment)
                    .show(authorizedFragment)
                    .commit();
        }
    }

    @OnClick(R.id._tv_versionOldOrNew)
    public void _tv_versionOldOrNew() {
        // Switching to the new UI happens at once. Switching to the old one waits for the user to
        // confirm in a dialog, and cancel leaves the UI as it is.
        if (oldVersion) {
            showNewUi();
        } else {
            final AMain me = this;
            new AlertDialog.Builder(this)
                    .setTitle(R.string.AM_prompt)
                    .setMessage(R.string.AM_switch2oldVersionConfirm)
                    .setPositiveButton(R.string.AM_sure, (dialog, which) -> me.onSwitchConfirmed(dialog, which))
                    .setNegativeButton(R.string.AM_cancel, null)
                    .show();
        }
    }

    private void onSwitchConfirmed(DialogInterface dialog, int which) {
        showOldUi();
    }

    private void showOldUi() {
        _l_tabDeviceFras.setVisibility(View.GONE);
        _tv_titleOldVersion.setVisibility(View.VISIBLE);
        if (_tv_versionOldOrNew != null)
            _tv_versionOldOrNew.setText(R.string.AM_newVersion);

        final FragmentTransaction tr = getSupportFragmentManager().beginTransaction();
        // The old list fragment is added once. Later switches only show or hide it.
        if (oldListFragment == null) {
            oldListFragment = FGroupDeviceListOld.newInstance();
            tr.add(R.id._fra_container, oldListFragment);
        }

        // tabIndex 1 hides the authorized-by fragment, and any other value hides the address
        // fragment.
        if (1 == tabIndex) {
            tr.hide(authorizedFragment);
        } else {
            tr.hide(addressFragment);
        }

        // 清空所有设备
        DATABASE.DeviceDA().deleteAll();
        tr.show(oldListFragment).commit();
        oldVersion = true;
    }

    private void showNewUi() {
        _l_tabDeviceFras.setVisibility(View.VISIBLE);
        _tv_titleOldVersion.setVisibility(View.GONE);
        if (_tv_versionOldOrNew != null)
            _tv_versionOldOrNew.setText(R.string.AM_oldVersion);

        final FragmentTransaction tr = getSupportFragmentManager().beginTransaction();
        // The old fragment is hidden only when coming from the old UI. When called from onCreate
        // it may not exist yet.
        if (oldVersion) {
            if (oldListFragment != null) {
                tr.hide(oldListFragment);
            }
        }
        // tabIndex 0 shows the address fragment, and any other value shows the authorized-by
        // fragment.
        tr.show(tabIndex == 0 ? addressFragment : authorizedFragment).commit();
        oldVersion = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Saving here means the next onCreate starts in whichever UI was last shown.
        AppPrefs.setOldVersion(oldVersion);
    }

    @Override
    protected void onActivityResult(int reqCode, int resCode, Intent data) {
        super.onActivityResult(reqCode, resCode, data);
        boolean handled = false;
        // Linear check that reqCode is one of requestCodes.
        for (int requestCode : requestCodes) {
            if (requestCode == reqCode) {
                handled = true;
                break;
            }
        }
        if (handled) {
            // Only one fragment gets the result: the old list in the old UI, otherwise the
            // fragment for tabIndex 0 or 1.
            if (oldVersion && oldListFragment != null) {
                oldListFragment.onActivityResult(reqCode, resCode, data);
            } else if (!oldVersion && tabIndex == 0 && addressFragment != null) {
                addressFragment.onActivityResult(reqCode, resCode, data);
            } else if (!oldVersion && tabIndex == 1 && authorizedFragment != null) {
                authorizedFragment.onActivityResult(reqCode, resCode, data);
            }
        }

        // Separate from the forwarding above, and runs only on RESULT_OK. For example, reqCode
        // 1014 on tab 0 of the new UI first reaches addressFragment.onActivityResult. Then
        // refreshCurrentFragment calls its onSearchReady and refresh, and finally the menu
        // reloads.
        if (reqCode == 1013 && resCode == RESULT_OK) {
            mainMenu.refreshUser();
        } else if (reqCode == 8202 && resCode == RESULT_OK) {
            mainMenu.refreshUnreadCount();
        } else if (reqCode == 1014 && resCode == RESULT_OK) {
            refreshCurrentFragment();
            mainMenu.reload();
        }
    }

    private void refreshCurrentFragment() {
        // The old UI returns the list to its root group before refreshing. In the new UI, only the
        // visible tab's fragment resets its search and refreshes.
        if (oldVersion) {
            if (oldListFragment != null) {
                oldListFragment.showRootGroup();
                oldListFragment.autoRefresh();
            }
        } else {
            if (tabIndex == 0) {
                if (addressFragment != null) {
                    addressFragment.onSearchReady();
                    addressFragment.refresh();
                }
            } else if (tabIndex == 1) {
                if (authorizedFragment != null) {
                    authorizedFragment.onSearchReady();
                    authorizedFragment.refresh();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // A press that closes the open drawer does nothing else. Otherwise back goes to the active
        // fragment or to the exit prompt.
        if (!mainMenu.closeDrawerIfOpen()) {
            if (oldVersion && oldListFragment != null) {
                // handleBack returning false means the fragment did not consume the press, so the
                // exit prompt runs.
                if (!oldListFragment.handleBack()) {
                    handleBackExit();
                }
            } else if (!oldVersion && tabIndex == 0 && addressFragment != null) {
                if (!addressFragment.isAtRoot()) {
                    handleBackExit();
                }
            } else if (!oldVersion && tabIndex == 1 && authorizedFragment != null) {
                if (!authorizedFragment.isAtRoot()) {
                    handleBackExit();
                }
            }
        }
    }

    private void handleBackExit() {
        // A first press sets the flag, shows a toast and posts the reset for 3000 ms later. A
        // second press before the reset sends the task to the back instead of finishing the
        // activity.
        if (!exitTask.isFlagged()) {
            exitTask.setFlag(true);
            ToastHandler.getInstance().showResourceToast(R.string.AM_clickAgainExit);
            ToastHandler.getInstance().postDelayed(exitTask, 3000);
        } else {
            this.moveTaskToBack(true);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionCenter.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * A Runnable whose run clears the flag, which ends the double-press window.
     */
    private class ExitResetTask implements Runnable {

        private Boolean flag = false;

        Boolean isFlagged() {
            return flag;
        }

        void setFlag(Boolean flag) {
            this.flag = flag;
        }

        @Override
        public void run() {
            setFlag(false);
        }
    }
}
