/*
 * Binds the add-gateway fragment's views to its fields by id and routes clicks on the scan and
 * next-step buttons to its onClick. The constructor does all the lookups at once. unbind reverses
 * it a single time: it sets the fragment's view fields to null and removes both click listeners.
 */
package com.cyrato.ammeter.ttlock.bizz;

import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.cyrato.ammeter.R;

public class FAddDeviceTTLockGateway_ViewBinding  implements Unbinder {
    /**
     * Set to null by unbind, so a second unbind returns early.
     */
    private FAddDeviceTTLockGateway target;

    /**
     * The two clickable views are kept so unbind can remove their listeners.
     */
    private View viewFabScan;

    private View viewBtNextStep;

    public FAddDeviceTTLockGateway_ViewBinding(FAddDeviceTTLockGateway target, View source) {
        this.target = target;
        // A Butter Knife required lookup: if the id is absent or the view has another type, it
        // throws, and the message names the field text.
        target._vsw_ = Utils.findRequiredViewAsType(source, R.id._vsw_, "field '_vsw_'", ViewSwitcher.class);
        target._vsw_gatewayTypes = Utils.findRequiredViewAsType(source, R.id._vsw_gatewayTypes, "field '_vsw_gatewayTypes'", ViewSwitcher.class);
        target._tv_wifiGHZ = Utils.findRequiredViewAsType(source, R.id._tv_wifiGHZ, "field '_tv_wifiGHZ'", TextView.class);
        target._tiet_wifiSSID = Utils.findRequiredViewAsType(source, R.id._tiet_wifiSSID, "field '_tiet_wifiSSID'", TextView.class);
        target._tiet_wifiPassword = Utils.findRequiredViewAsType(source, R.id._tiet_wifiPassword, "field '_tiet_wifiPassword'", TextInputEditText.class);
        target._rv_gatewayTypes = Utils.findRequiredViewAsType(source, R.id._rv_gatewayTypes, "field '_rv_gatewayTypes'", RecyclerView.class);
        target._rv_gateways = Utils.findRequiredViewAsType(source, R.id._rv_gateways, "field '_rv_gateways'", RecyclerView.class);
        View view;
        // The description mentions both a field and a method because the same view fills _fab_scan
        // and gets the onClick listener.
        view = Utils.findRequiredView(source, R.id._fab_scan, "field '_fab_scan' and method 'onClick'");
        target._fab_scan = Utils.castView(view, R.id._fab_scan, "field '_fab_scan'", FloatingActionButton.class);
        viewFabScan = view;
        // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap does not toggle
        // the scan twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The next-step button gets only a listener; the fragment keeps no field for it.
        view = Utils.findRequiredView(source, R.id._bt_nextStep, "method 'onClick'");
        viewBtNextStep = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        FAddDeviceTTLockGateway target = this.target;
        // target is read into a local and nulled before the views are cleared, so unbind acts only
        // once.
        if (target == null) return;
        this.target = null;

        target._vsw_ = null;
        target._vsw_gatewayTypes = null;
        target._tv_wifiGHZ = null;
        target._tiet_wifiSSID = null;
        target._tiet_wifiPassword = null;
        target._rv_gatewayTypes = null;
        target._rv_gateways = null;
        target._fab_scan = null;

        // Removing the listeners stops the views from keeping the fragment reachable through
        // target.
        viewFabScan.setOnClickListener(null);
        viewFabScan = null;
        viewBtNextStep.setOnClickListener(null);
        viewBtNextStep = null;
    }
}
