/*
 * Binder for the control-grid row: its constructor looks up the required TextView
 * _tv_ammeterControl in the row view and stores it in the holder, and unbind leaves that field
 * set.
 */
package com.cyrato.ammeter.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrato.ammeter.R;

public class ApAmmeterControl$VhAmmeterControl_ViewBinding implements Unbinder {

    public ApAmmeterControl$VhAmmeterControl_ViewBinding(ApAmmeterControl.VhAmmeterControl target, View view) {
        target._tv_ammeterControl = Utils.findRequiredViewAsType(view, R.id._tv_ammeterControl, "field '_tv_ammeterControl'", TextView.class);
    }

    @Override public void unbind() {}
}
