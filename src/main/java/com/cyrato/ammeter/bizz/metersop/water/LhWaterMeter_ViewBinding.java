/*
 * Binds ten TextViews from an inflated layout to the matching fields of an LhWaterMeter, in the
 * ButterKnife view-binding style. The constructor does all the lookups at once, so it must run
 * after the layout holding these ids has been inflated, and unbind releases nothing.
 */
package com.cyrato.ammeter.bizz.metersop.water;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrato.ammeter.R;

public class LhWaterMeter_ViewBinding implements Unbinder {
    /**
     * Each lookup searches the given view's hierarchy by id and casts the result to TextView. If
     * an id is absent, ButterKnife throws, naming the quoted field, so a layout that lacks any of
     * these ids fails here.
     */
    public LhWaterMeter_ViewBinding(LhWaterMeter v, View view) {
        // Lookups run in order, so the first missing id leaves the later fields unassigned.
        v._tv_updateTime = Utils.findRequiredViewAsType(view, R.id._tv_updateTime, "field '_tv_updateTime'", TextView.class);
        v._tv_currentMeterNum = Utils.findRequiredViewAsType(view, R.id._tv_currentMeterNum, "field '_tv_currentMeterNum'", TextView.class);
        v._tv_remainPower = Utils.findRequiredViewAsType(view, R.id._tv_remainPower, "field '_tv_remainPower'", TextView.class);
        v._tv_dayUseAmount = Utils.findRequiredViewAsType(view, R.id._tv_dayUseAmount, "field '_tv_dayUseAmount'", TextView.class);
        v._tv_monthUseAmount = Utils.findRequiredViewAsType(view, R.id._tv_monthUseAmount, "field '_tv_monthUseAmount'", TextView.class);
        v._tv_waterMeterType = Utils.findRequiredViewAsType(view, R.id._tv_waterMeterType, "field '_tv_waterMeterType'", TextView.class);
        v._tv_powerSwitch = Utils.findRequiredViewAsType(view, R.id._tv_powerSwitch, "field '_tv_powerSwitch'", TextView.class);
        v._tv_charge = Utils.findRequiredViewAsType(view, R.id._tv_charge, "field '_tv_charge'", TextView.class);
        v._tv_meterRecord = Utils.findRequiredViewAsType(view, R.id._tv_meterRecord, "field '_tv_meterRecord'", TextView.class);
        v._tv_roomCheckSwitch = Utils.findRequiredViewAsType(view, R.id._tv_roomCheckSwitch, "field '_tv_roomCheckSwitch'", TextView.class);
    }

    /**
     * The fields keep their views after this call.
     */
    @Override
    public void unbind() {
    }
}
