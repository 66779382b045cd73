/*
 * A view holder for a three-button bottom bar. Its Butter Knife fields and click methods, wired up
 * by LhGroupDeviceBottom_ViewBinding, pass add-device, add-house and search taps to one
 * BottomActionListener, and the add-house button can be hidden.
 */
package com.cyrato.ammeter.tools.widget;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.cyrato.ammeter.R;
import butterknife.OnClick;

import rose.android.jlib.kit.view.LhBase;

public class LhGroupDeviceBottom extends LhBase<Object> {
    @BindView(R.id._tv_addDevice)
    TextView _tv_addDevice;
    @BindView(R.id._tv_addHouse)
    TextView _tv_addHouse;
    @BindView(R.id._tv_search)
    TextView _tv_search;


    /**
     * Null until setListener is called. Each click method checks it, so taps before then do
     * nothing.
     */
    private BottomActionListener listener;

    public LhGroupDeviceBottom(Fragment fra, View view) {
        super(fra, view);
    }


    @OnClick(R.id._tv_addDevice)
    public void _tv_addDevice() {
        if (listener != null) {
            listener.onAddDevice();
        }
    }

    @OnClick(R.id._tv_addHouse)
    public void _tv_addHouse() {
        if (listener != null) {
            listener.onAddHouse();
        }
    }


    @OnClick(R.id._tv_search)
    public void _tv_search() {
        if (listener != null) {
            listener.onSearch();
        }
    }


    public void setListener(BottomActionListener listener) {
        this.listener = listener;
    }


    public interface BottomActionListener {
        void onAddDevice();

        void onAddHouse();

        void onSearch();
    }

    /**
     * GONE also frees the button's space in the layout, which INVISIBLE would not.
     */
    public void setAddHouseHidden(boolean hidden) {
        _tv_addHouse.setVisibility(hidden ? View.GONE : View.VISIBLE);
    }
}
