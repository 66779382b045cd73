/*
 * Binds the payment row's four text views by id into VhPaymentRecord's fields and clears them
 * again in unbind.
 */
package com.cyrato.ammeter.ui.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cyrato.ammeter.R;

import butterknife.internal.Utils;

public class VhPaymentRecord_ViewBinding implements Unbinder {
    private VhPaymentRecord target;

    public VhPaymentRecord_ViewBinding(VhPaymentRecord target, View source) {
        this.target = target;

        // A missing id or a view that is not a TextView throws IllegalStateException naming the
        // quoted field; the order of lookups does not matter.
        target.tvWorker = Utils.findRequiredViewAsType(source, R.id.tvWorker, "field 'tvWorker'", TextView.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'tvMoney'", TextView.class);
        target.tvLeave = Utils.findRequiredViewAsType(source, R.id.tvLeave, "field 'tvLeave'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    }

    @Override
    public void unbind() {
        // A second unbind throws IllegalStateException; the first drops the target and all four
        // view references.
        VhPaymentRecord target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;

            target.tvWorker = null;
            target.tvMoney = null;
            target.tvLeave = null;
            target.tvTime = null;
        }
    }
}
