/*
 * Binds only the upload button of the IC card upload layout and routes its debounced clicks to
 * ATTLICCardUpload._tv_upload; there are no view fields to fill.
 */
package com.cyrato.ammeter.ttlock.bizz;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrato.ammeter.R;

public class ATTLICCardUpload_ViewBinding implements Unbinder {
    public ATTLICCardUpload_ViewBinding(final ATTLICCardUpload target, View source) {
        Utils.findRequiredView(source, R.id._tv_upload, "method '_tv_upload'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target._tv_upload();
            }
        });
    }

    @Override
    public void unbind() {
    }
}
