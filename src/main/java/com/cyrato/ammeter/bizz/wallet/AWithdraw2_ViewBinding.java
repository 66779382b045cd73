/*
 * Butter Knife binding for AWithdraw2. The constructor looks up each required view by id, assigns
 * it to the activity's package-private fields and wires the confirm click. unbind undoes this in
 * reverse order, clearing this class's own references and listener before the base unbind runs.
 */
package com.cyrato.ammeter.bizz.wallet;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrato.ammeter.R;

/**
 * Extends the base binding, so super binds the shared form fields first. This class adds the
 * balance, amount and option views and the confirm click.
 */
public class AWithdraw2_ViewBinding extends AWithdrawBase_ViewBinding
{
    /**
     * Set to null by unbind, so a second unbind finds it null and throws.
     */
    private AWithdraw2 target;

    private View confirmView;

    public AWithdraw2_ViewBinding(final AWithdraw2 target, View source)
    {
        super(target, source);
        this.target = target;
        // findRequiredViewAsType throws when the id is missing from the layout or the view has
        // another type, so a_withdraw2 must contain all four of these views.
        target._tv_withdrawBalance = Utils.findRequiredViewAsType(source, R.id._tv_withdrawBalance, "field '_tv_withdrawBalance'", TextView.class);
        target._et_withdrawMoney = Utils.findRequiredViewAsType(source, R.id._et_withdrawMoney, "field '_et_withdrawMoney'", EditText.class);
        target._cb_urgentWithdraw = Utils.findRequiredViewAsType(source, R.id._cb_urgentWithdraw, "field '_cb_urgentWithdraw'", CheckBox.class);
        target._cb_serviceFeeDeduct = Utils.findRequiredViewAsType(source, R.id._cb_serviceFeeDeduct, "field '_cb_serviceFeeDeduct'", CheckBox.class);
        this.confirmView = Utils.findRequiredView(source, R.id._bt_confirm, "method '_bt_confirm'");
        // A debouncing listener ignores rapid repeat taps, which keeps one burst of clicks from
        // sending several withdraw requests.
        this.confirmView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view)
            {
                target._bt_confirm();
            }
        });
    }

    @Override
    public void unbind()
    {
        AWithdraw2 target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target._tv_withdrawBalance = null;
        target._et_withdrawMoney = null;
        target._cb_urgentWithdraw = null;
        target._cb_serviceFeeDeduct = null;

        this.confirmView.setOnClickListener(null);
        this.confirmView = null;

        // The base unbind runs last, the reverse of the constructor, where the base class binds
        // first.
        super.unbind();
    }
}
