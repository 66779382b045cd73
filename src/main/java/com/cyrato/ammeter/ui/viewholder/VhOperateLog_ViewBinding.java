/*
 * Binds the log row's three text views by id into VhOperateLog's fields and clears them again in
 * unbind.
 */
package com.cyrato.ammeter.ui.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cyrato.ammeter.R;

import butterknife.internal.Utils;

public class VhOperateLog_ViewBinding implements Unbinder {
    private VhOperateLog target;

    public VhOperateLog_ViewBinding(VhOperateLog target, View source) {
        this.target = target;

        // Throws IllegalStateException naming the field if an id is missing or its view is not a
        // TextView.
        target._tv_content = Utils.findRequiredViewAsType(source, R.id._tv_content, "field '_tv_content'", TextView.class);
        target._tv_extraInfo = Utils.findRequiredViewAsType(source, R.id._tv_extraInfo, "field '_tv_extraInfo'", TextView.class);
        target._tv_time = Utils.findRequiredViewAsType(source, R.id._tv_time, "field '_tv_time'", TextView.class);
    }

    @Override
    public void unbind() {
        // Calling unbind twice throws IllegalStateException; the first call drops the target and
        // all three view references.
        VhOperateLog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;

            target._tv_content = null;
            target._tv_extraInfo = null;
            target._tv_time = null;
        }
    }
}
