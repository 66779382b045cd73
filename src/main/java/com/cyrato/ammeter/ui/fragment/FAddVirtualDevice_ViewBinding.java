/*
 * Butter Knife view binder for FAddVirtualDevice: the constructor finds each view by id, stores it
 * on the fragment and gives the gateway label and confirm button debounced listeners that call the
 * fragment's handlers. unbind clears those fields, removes both listeners and throws if it is
 * called twice. A missing view makes findRequiredView throw with the field or method named in its
 * description.
 */
package com.cyrato.ammeter.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.cyrato.ammeter.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FAddVirtualDevice_ViewBinding implements Unbinder {
    private FAddVirtualDevice target;

    /**
     * Kept so that unbind can detach the gateway label's listener.
     */
    private View viewConChoose;

    private View viewConfirm;

    public FAddVirtualDevice_ViewBinding(final FAddVirtualDevice target, View source) {
        this.target = target;

        View view;
        target._et_virtualDeviceTitle = Utils.findRequiredViewAsType(source, R.id._et_virtualDeviceTitle, "field '_et_virtualDeviceTitle'", EditText.class);
        // Stored as a plain View, so no cast is needed.
        target._li_houseCode = Utils.findRequiredView(source, R.id._li_houseCode, "field '_li_houseCode'");
        target._et_houseCode = Utils.findRequiredViewAsType(source, R.id._et_houseCode, "field '_et_houseCode'", EditText.class);
        // The gateway label is both a field and a click target, so it is looked up once and then
        // cast.
        view = Utils.findRequiredView(source, R.id._tv_conChoose, "field '_tv_conChoose' and method '_tv_conChoose'");
        target._tv_conChoose = Utils.castView(view, R.id._tv_conChoose, "field '_tv_conChoose'", TextView.class);
        viewConChoose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target._tv_conChoose();
            }
        });
        target._rv_virtualDevices = Utils.findRequiredViewAsType(source, R.id._rv_virtualDevices, "field '_rv_virtualDevices'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id._bt_confirm, "field '_bt_confirm' and method '_bt_confirm'");
        target._bt_confirm = Utils.castView(view, R.id._bt_confirm, "field '_bt_confirm'", Button.class);
        viewConfirm = view;
        // The debouncing listener drops rapid repeated taps, which would otherwise open several
        // confirm dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target._bt_confirm();
            }
        });
    }

    @Override
    public void unbind() {
        FAddVirtualDevice target = this.target;
        // target is cleared on the first unbind, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target._et_virtualDeviceTitle = null;
        target._li_houseCode = null;
        target._et_houseCode = null;
        target._tv_conChoose = null;
        target._rv_virtualDevices = null;
        target._bt_confirm = null;

        // Detached so the views stop calling into the fragment after unbinding.
        viewConChoose.setOnClickListener(null);
        viewConChoose = null;
        viewConfirm.setOnClickListener(null);
        viewConfirm = null;
    }
}
