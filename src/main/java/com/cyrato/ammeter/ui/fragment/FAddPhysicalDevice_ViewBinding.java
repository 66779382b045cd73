/*
 * Butter Knife view binder for FAddPhysicalDevice: the constructor looks up each view by id,
 * assigns it to the fragment's fields and attaches click listeners that call the fragment's two
 * handlers. unbind reverses this. findRequiredView and findRequiredViewAsType throw when a view is
 * missing, using the description string to name the field or method.
 */
package com.cyrato.ammeter.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.cyrato.ammeter.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FAddPhysicalDevice_ViewBinding implements Unbinder {
    private FAddPhysicalDevice target;

    /**
     * Kept so that unbind can detach the confirm listener.
     */
    private View viewAddDeviceConfirm;

    /**
     * Kept so that unbind can detach the scan listener; the scan view has no field in the
     * fragment.
     */
    private View viewScanQrcode;

    public FAddPhysicalDevice_ViewBinding(final FAddPhysicalDevice target, View source) {
        this.target = target;

        View view;
        target._et_deviceCustcode = Utils.findRequiredViewAsType(source, R.id._et_deviceCustcode, "field '_et_deviceCustcode'", EditText.class);
        target._iv_textClearCustcode = Utils.findRequiredViewAsType(source, R.id._iv_textClearCustcode, "field '_iv_textClearCustcode'", ImageView.class);
        target._et_houseCode = Utils.findRequiredViewAsType(source, R.id._et_houseCode, "field '_et_houseCode'", EditText.class);
        target._iv_textClearHouseCode = Utils.findRequiredViewAsType(source, R.id._iv_textClearHouseCode, "field '_iv_textClearHouseCode'", ImageView.class);
        target._et_deviceTitle = Utils.findRequiredViewAsType(source, R.id._et_deviceTitle, "field '_et_deviceTitle'", EditText.class);
        target._iv_textClearDeviceTitle = Utils.findRequiredViewAsType(source, R.id._iv_textClearDeviceTitle, "field '_iv_textClearDeviceTitle'", ImageView.class);
        // The confirm button is both a field and a click target, so it is looked up once, then
        // cast and given the listener.
        view = Utils.findRequiredView(source, R.id._bt_addDeviceConfirm, "field '_bt_addDeviceConfirm' and method '_bt_addDeviceConfirm'");
        target._bt_addDeviceConfirm = Utils.castView(view, R.id._bt_addDeviceConfirm, "field '_bt_addDeviceConfirm'", Button.class);
        viewAddDeviceConfirm = view;
        // Butter Knife's debouncing listener drops rapid repeated taps, so one burst of taps
        // starts one type check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target._bt_addDeviceConfirm();
            }
        });
        // Only the click handler needs this view, so it is not stored on the fragment.
        view = Utils.findRequiredView(source, R.id._tv_scanQrcode, "method '_tv_scanQrcode'");
        viewScanQrcode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target._tv_scanQrcode();
            }
        });
    }

    @Override
    public void unbind() {
        FAddPhysicalDevice target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target._et_deviceCustcode = null;
        target._iv_textClearCustcode = null;
        target._et_houseCode = null;
        target._iv_textClearHouseCode = null;
        target._et_deviceTitle = null;
        target._iv_textClearDeviceTitle = null;
        target._bt_addDeviceConfirm = null;

        // Listeners are removed so the views no longer call into the fragment after unbinding.
        viewAddDeviceConfirm.setOnClickListener(null);
        viewAddDeviceConfirm = null;
        viewScanQrcode.setOnClickListener(null);
        viewScanQrcode = null;
    }
}
