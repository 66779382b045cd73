/*
 * Binds FMeterRecord's tab container _l_timeCondition after the base binding, and fails if the
 * layout lacks it. Tab clicks are wired later by TabSwitchHelper.
 */
package com.cyrato.ammeter.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.cyrato.ammeter.R;

public class FMeterRecord_ViewBinding extends FMeterChartRecordBase_ViewBinding {

    private FMeterRecord target;

    public FMeterRecord_ViewBinding(FMeterRecord target, View source) {
        super(target, source);
        this.target = target;
        target._l_timeCondition = Utils.findRequiredViewAsType(source, R.id._l_timeCondition, "field '_l_timeCondition'", LinearLayout.class);
    }
}
