/*
 * Binds the views of AFeeCollectItem's layout to its fields and wires three of them to its click
 * handlers. Each required view is looked up in source. A missing or mistyped view fails there,
 * with the quoted field description in the error. The three clickable views are kept so that
 * unbind can detach their listeners. unbind also nulls the activity's fields and works only once;
 * a second call throws IllegalStateException.
 */
package com.cyrato.ammeter.bizz;

import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cyrato.ammeter.R;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;


public class AFeeCollectItem_ViewBinding implements Unbinder {
    private AFeeCollectItem target;

    /**
     * Kept only so unbind can remove the click listener set on this view; the next two fields
     * serve the same purpose.
     */
    private View feeCollectTypeView;

    private View feeCollectCycleView;

    private View feeCollectCyclePeriodView;

    public AFeeCollectItem_ViewBinding(AFeeCollectItem target, View source) {
        this.target = target;

        View view;
        // One lookup serves both the field cast and the listener. DebouncingOnClickListener
        // filters repeated clicks that arrive in quick succession before calling the activity's
        // handler.
        view = Utils.findRequiredView(source, R.id._tv_feeCollectType, "field '_tv_feeCollectType' and method '_tv_feeCollectType'");
        target._tv_feeCollectType = Utils.castView(view, R.id._tv_feeCollectType, "field '_tv_feeCollectType'", TextView.class);
        feeCollectTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target._tv_feeCollectType();
            }
        });
        target._et_feeCollectDesc = Utils.findRequiredViewAsType(source, R.id._et_feeCollectDesc, "field '_et_feeCollectDesc'", EditText.class);
        view = Utils.findRequiredView(source, R.id._tv_feeCollectCycle, "field '_tv_feeCollectCycle' and method '_tv_feeCollectCycle'");
        target._tv_feeCollectCycle = Utils.castView(view, R.id._tv_feeCollectCycle, "field '_tv_feeCollectCycle'", TextView.class);
        feeCollectCycleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target._tv_feeCollectCycle();
            }
        });
        // Bound as a plain View with no cast, since the activity only changes its visibility.
        target._l_feeCollectCyclePeriod = Utils.findRequiredView(source, R.id._l_feeCollectCyclePeriod, "field '_l_feeCollectCyclePeriod'");
        view = Utils.findRequiredView(source, R.id._tv_feeCollectCyclePeriod, "field '_tv_feeCollectCyclePeriod' and method '_tv_feeCollectCyclePeriod'");
        target._tv_feeCollectCyclePeriod = Utils.castView(view, R.id._tv_feeCollectCyclePeriod, "field '_tv_feeCollectCyclePeriod'", TextView.class);
        feeCollectCyclePeriodView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target._tv_feeCollectCyclePeriod();
            }
        });
        target._et_feeCollectAmount = Utils.findRequiredViewAsType(source, R.id._et_feeCollectAmount, "field '_et_feeCollectAmount'", EditText.class);
        target._sw_feeItemEnable = Utils.findRequiredViewAsType(source, R.id._sw_feeItemEnable, "field '_sw_feeItemEnable'", Switch.class);
    }

    @Override
    public void unbind() {
        AFeeCollectItem target = this.target;
        // Clearing target first turns it into the guard against a second unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target._tv_feeCollectType = null;
        target._et_feeCollectDesc = null;
        target._tv_feeCollectCycle = null;
        target._l_feeCollectCyclePeriod = null;
        target._tv_feeCollectCyclePeriod = null;
        target._et_feeCollectAmount = null;
        target._sw_feeItemEnable = null;

        // Listeners are detached before the views are released, so a late click cannot call into
        // the unbound activity.
        feeCollectTypeView.setOnClickListener(null);
        feeCollectTypeView = null;
        feeCollectCycleView.setOnClickListener(null);
        feeCollectCycleView = null;
        feeCollectCyclePeriodView.setOnClickListener(null);
        feeCollectCyclePeriodView = null;
    }
}
