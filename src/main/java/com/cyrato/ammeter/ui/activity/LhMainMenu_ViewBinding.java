/*
 * Binds LhMainMenu's menu list and drawer fields, and wires the menu icon's click to its _iv_menu
 * method through a debouncing listener. unbind reverses both steps.
 */
package com.cyrato.ammeter.ui.activity;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrato.ammeter.R;

public class LhMainMenu_ViewBinding implements Unbinder {

    private LhMainMenu target;
    /**
     * Kept so that unbind can remove the click listener set on the icon.
     */
    private View menuView;

    public LhMainMenu_ViewBinding(LhMainMenu target, View source) {
        this.target = target;

        target._rv_menu = Utils.findRequiredViewAsType(source, R.id._rv_menu, "field '_rv_menu'", RecyclerView.class);
        target._dl_menu = Utils.findRequiredViewAsType(source, R.id._dl_menu, "field '_dl_menu'", DrawerLayout.class);
        menuView = Utils.findRequiredView(source, R.id._iv_menu, "method '_iv_menu'");
        // Debouncing ignores rapid repeat taps on the menu icon.
        menuView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target._iv_menu();
            }
        });
    }

    @Override
    public void unbind() {
        LhMainMenu target = this.target;
        // A second unbind throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target._rv_menu = null;
        target._dl_menu = null;

        menuView.setOnClickListener(null);
        menuView = null;
    }
}
