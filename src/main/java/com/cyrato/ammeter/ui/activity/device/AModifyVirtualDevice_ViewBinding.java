/*
 * Binds and releases AModifyVirtualDevice's checkbox field. The constructor requires a CheckBox
 * with that id in source. unbind clears the target first, so a second unbind throws
 * IllegalStateException.
 */
package com.cyrato.ammeter.ui.activity.device;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;

import com.cyrato.ammeter.R;
import butterknife.internal.Utils;


public class AModifyVirtualDevice_ViewBinding implements Unbinder {
    private AModifyVirtualDevice target;

    public AModifyVirtualDevice_ViewBinding(AModifyVirtualDevice target, View source) {
        this.target = target;

        target._cb_opt2AdminAccount = Utils.findRequiredViewAsType(source, R.id._cb_opt2AdminAccount, "field '_cb_opt2AdminAccount'", CheckBox.class);
    }

    @Override
    public void unbind() {
        AModifyVirtualDevice target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target._cb_opt2AdminAccount = null;
    }

}
