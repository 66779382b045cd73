/*
 * Binds FMeterRecord2's _wv_record WebView after the base binding has run, and fails if the layout
 * lacks that view. No click listeners are set here.
 */
package com.cyrato.ammeter.ui.fragment;

import android.view.View;
import android.webkit.WebView;

import butterknife.internal.Utils;

import com.cyrato.ammeter.R;

public class FMeterRecord2_ViewBinding extends FMeterChartRecordBase_ViewBinding {

    private FMeterRecord2 target;

    public FMeterRecord2_ViewBinding(FMeterRecord2 target, View source) {
        super(target, source);
        this.target = target;
        target._wv_record = Utils.findRequiredViewAsType(source, R.id._wv_record, "field '_wv_record'", WebView.class);
    }
}
