package com.cyrato.ammeter.ui.activity;

import android.app.Activity;
import android.view.Gravity;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.db2.entity.User;
import com.cyrato.ammeter.http.dto.VersionDTO;

import adapter.MainMenuAdapter;

import app.update.AppUpdater;

import api.AmmeterApi;

import app.ammeter.util.UserSession;
import app.ui.TopBarActivity;

import rose.android.jlib.kit.view.LhBase;

import java.lang.ref.WeakReference;

/**
 * Side drawer menu of the main screen. It shows the current user, app update state and an unread
 * count.
 */
public class LhMainMenu extends LhBase<User> {

    @BindView(R.id._dl_menu)
    DrawerLayout _dl_menu;
    @BindView(R.id._rv_menu)
    RecyclerView _rv_menu;

    private final MainMenuAdapter menuAdapter;

    LhMainMenu(Activity activity, int rid) {
        super(activity, rid);

        // _rv_menu must already be bound by the super constructor, because the adapter and the
        // delayed posts use it here.
        menuAdapter = new MainMenuAdapter(activity, _rv_menu);
        refreshUser();
        AppUpdater.getInstance().addListener(weakListener(this));
        // The version check runs 2 s after construction and the unread count 3 s after.
        _rv_menu.postDelayed(() -> checkVersion(activity), 2000);
        _rv_menu.postDelayed(this::loadUnreadCount, 3000);
    }

    /**
     * Returns whether the drawer was open, so the caller can use a back press just to close it.
     */
    boolean closeDrawerIfOpen() {
        boolean opened = _dl_menu.isDrawerOpen(Gravity.START);
        if (opened) {
            _dl_menu.closeDrawer(Gravity.START);
        }

        return opened;
    }

    void refreshUser() {
        User user = UserSession.getCurrentUser();
        // Without a current user, the adapter keeps whatever user it had.
        if (user == null) {
            return;
        }

        menuAdapter.setUser(user);
    }

    void refreshUnreadCount() {
        // -1 is set before the request, and only a positive count replaces it. A result of 0 or
        // less leaves the -1 state.
        menuAdapter.animateRowIn(-1);
        ((TopBarActivity) mAct).API_REQUEST(AmmeterApi.currentInstance().getNewSysMsgJudge(null).filter(this::onUnreadCountLoaded));
    }

    private void onVersionLoaded(VersionDTO dto) {
        menuAdapter.animateLastRow();
    }

    private static AppUpdater.UpdateListener weakListener(LhMainMenu menu) {
        WeakReference<LhMainMenu> ref = new WeakReference<>(menu);
        return dto -> {
            LhMainMenu m = ref.get();
            if (m != null && !m.mAct.isDestroyed()) m.onVersionLoaded(dto);
        };
    }

    private static void checkVersion(Activity activity) {
        AppUpdater.getInstance().checkForUpdate(activity, false);
    }

    private void loadUnreadCount() {
        refreshUnreadCount();
    }

    /**
     * A null Integer would throw when unboxed for the comparison.
     */
    private boolean onUnreadCountLoaded(Integer result) throws Throwable {
        if (result > 0) {
            menuAdapter.animateRowIn(result);
        }

        return true;
    }

    @OnClick(R.id._iv_menu)
    public void _iv_menu() {
        if (!_dl_menu.isDrawerOpen(Gravity.START)) {
            _dl_menu.openDrawer(Gravity.START);
        }
    }

    void reload() {
        refreshUser();
    }
}
