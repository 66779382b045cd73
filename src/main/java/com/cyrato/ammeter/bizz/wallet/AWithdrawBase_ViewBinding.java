/*
 * Binds the views of a withdrawal screen layout to the fields of an AWithdrawBase and clears them
 * again. The constructor looks up each view by id in the given root view and stores it, typed, on
 * the target. unbind nulls every field it set and works only once: a second call throws because
 * target is already null. The subclass binding for AWithdrawInfo calls this constructor first and
 * this unbind last.
 */
package com.cyrato.ammeter.bizz.wallet;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrato.ammeter.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class AWithdrawBase_ViewBinding implements Unbinder
{
    /**
     * Held until unbind so the same instance can be cleared; null marks the bindings as cleared.
     */
    private AWithdrawBase target;

    public AWithdrawBase_ViewBinding(AWithdrawBase target, View source)
    {
        this.target = target;
        // findRequiredViewAsType throws when the id is missing from the layout or the view is not
        // of the given class, so the layout must hold all nine of these views.
        target._p2rl_ = Utils.findRequiredViewAsType(source, R.id._p2rl_, "field '_p2rl_'", PtrClassicFrameLayout.class);
        target._sv_container = Utils.findRequiredViewAsType(source, R.id._sv_container, "field '_sv_container'", ScrollView.class);
        target._et_bankcardNo = Utils.findRequiredViewAsType(source, R.id._et_bankcardNo, "field '_et_bankcardNo'", EditText.class);
        target._et_bankcardHostName = Utils.findRequiredViewAsType(source, R.id._et_bankcardHostName, "field '_et_bankcardHostName'", EditText.class);
        target._et_bank = Utils.findRequiredViewAsType(source, R.id._et_bank, "field '_et_bank'", EditText.class);
        target._et_bankDeposit = Utils.findRequiredViewAsType(source, R.id._et_bankDeposit, "field '_et_bankDeposit'", EditText.class);
        target._et_bankDepositAddress = Utils.findRequiredViewAsType(source, R.id._et_bankDepositAddress, "field '_et_bankDepositAddress'", EditText.class);
        target._bt_confirm = Utils.findRequiredViewAsType(source, R.id._bt_confirm, "field '_bt_confirm'", Button.class);
        target._tv_status = Utils.findRequiredViewAsType(source, R.id._tv_status, "field '_tv_status'", TextView.class);
    }

    @Override
    public void unbind()
    {
        AWithdrawBase target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that a repeated unbind hits the check above.
        this.target = null;

        target._p2rl_ = null;
        target._sv_container = null;
        target._et_bankcardNo = null;
        target._et_bankcardHostName = null;
        target._et_bank = null;
        target._et_bankDeposit = null;
        target._et_bankDepositAddress = null;
        target._bt_confirm = null;
        target._tv_status = null;
    }
}
