/*
 * Connects an ARecharge instance to its inflated layout. The constructor looks up each bound view
 * in source by id, stores it in the activity's field and wires the recharge button; unbind
 * reverses all of this. Lookups go through Utils.findRequiredView, which fails with the quoted
 * field or method name when an id is absent from the layout. The constructor needs the layout to
 * be in place already, and unbind works only once.
 */
package com.cyrato.ammeter.ui.activity.device;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cyrato.ammeter.R;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;


public class ARecharge_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the bindings as released.
     */
    private ARecharge target;

    /**
     * Kept so unbind can detach the click listener.
     */
    private View viewBtRecharge;

    public ARecharge_ViewBinding(final ARecharge target, View source) {
        this.target = target;

        View view;
        target._l_unitPrice = Utils.findRequiredView(source, R.id._l_unitPrice, "field '_l_unitPrice'");
        target._l_rechargePower = Utils.findRequiredView(source, R.id._l_rechargePower, "field '_l_rechargePower'");
        target._tv_remainMoney = Utils.findRequiredViewAsType(source, R.id._tv_remainMoney, "field '_tv_remainMoney'", TextView.class);
        target._tv_unitPrice = Utils.findRequiredViewAsType(source, R.id._tv_unitPrice, "field '_tv_unitPrice'", TextView.class);
        target._tv_rechargeAmountHint = Utils.findRequiredViewAsType(source, R.id._tv_rechargeAmountHint, "field '_tv_rechargeAmountHint'", TextView.class);
        target._tv_rechargePower = Utils.findRequiredViewAsType(source, R.id._tv_rechargePower, "field '_tv_rechargePower'", TextView.class);
        target._et_rechargeMoney = Utils.findRequiredViewAsType(source, R.id._et_rechargeMoney, "field '_et_rechargeMoney'", EditText.class);
        target._et_rechargeRemark = Utils.findRequiredViewAsType(source, R.id._et_rechargeRemark, "field '_et_rechargeRemark'", EditText.class);
        target._l_recharge = Utils.findRequiredView(source, R.id._l_recharge, "field '_l_recharge'");
        target._l_rechargeRecord = Utils.findRequiredView(source, R.id._l_rechargeRecord, "field '_l_rechargeRecord'");
        view = Utils.findRequiredView(source, R.id._bt_recharge, "method '_bt_recharge'");
        viewBtRecharge = view;
        // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a rapid
        // double tap does not start the recharge flow twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target._bt_recharge();
            }
        });
    }

    @Override
    public void unbind() {
        ARecharge target = this.target;
        // A second unbind throws instead of silently passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target._l_unitPrice = null;
        target._l_rechargePower = null;
        target._tv_remainMoney = null;
        target._tv_unitPrice = null;
        target._tv_rechargeAmountHint = null;
        target._tv_rechargePower = null;
        target._et_rechargeMoney = null;
        target._et_rechargeRemark = null;
        target._l_recharge = null;
        target._l_rechargeRecord = null;

        // Removing the listener drops the button's reference back to the activity.
        viewBtRecharge.setOnClickListener(null);
        viewBtRecharge = null;
    }
}
