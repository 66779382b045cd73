/*
 * Butter Knife view binding for the server-row view holder. The constructor looks up the row's
 * text view and select-mark image inside the row and stores them in the holder's fields. unbind
 * clears those fields and the held holder, so a second unbind call returns at once.
 */
package com.cyrato.ammeter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class A4Test$ApServerInfo4Choose$VhServerInfo_ViewBinding implements Unbinder {
    private A4Test.ApServerInfo4Choose.VhServerInfo target;

    public A4Test$ApServerInfo4Choose$VhServerInfo_ViewBinding(A4Test.ApServerInfo4Choose.VhServerInfo target, View source) {
        this.target = target;

        // findOptionalViewAsType returns null instead of throwing when the id is absent from the
        // row layout, so either field may be null after binding.
        target._tv_info = Utils.findOptionalViewAsType(source, R.id._tv_info, "field '_tv_info'", TextView.class);
        target._iv_select = Utils.findOptionalViewAsType(source, R.id._iv_select, "field '_iv_select'", ImageView.class);
    }

    @Override
    public void unbind() {
        A4Test.ApServerInfo4Choose.VhServerInfo target = this.target;
        if (target == null) return;
        this.target = null;

        target._tv_info = null;
        target._iv_select = null;
    }
}
