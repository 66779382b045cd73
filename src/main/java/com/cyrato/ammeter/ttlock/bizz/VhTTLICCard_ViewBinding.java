/*
 * Finds the three text views of the ir_lock_item layout by id and assigns them to a VhTTLICCard.
 * findRequiredViewAsType throws if any id is missing, and unbind releases nothing.
 */
package com.cyrato.ammeter.ttlock.bizz;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrato.ammeter.R;

public class VhTTLICCard_ViewBinding implements Unbinder {
    public VhTTLICCard_ViewBinding(VhTTLICCard target, View source) {
        target._tv_name = Utils.findRequiredViewAsType(source, R.id._tv_name, "field '_tv_name'", TextView.class);
        target._tv_status = Utils.findRequiredViewAsType(source, R.id._tv_status, "field '_tv_status'", TextView.class);
        target._tv_addTimeAndExtra = Utils.findRequiredViewAsType(source, R.id._tv_addTimeAndExtra, "field '_tv_addTimeAndExtra'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
