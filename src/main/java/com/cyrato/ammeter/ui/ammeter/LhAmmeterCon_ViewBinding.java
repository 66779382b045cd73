/*
 * Connects LhAmmeterCon to its inflated layout. The constructor looks up each view by id in source
 * and stores it in the matching field of target. It also sends clicks from nine views to
 * target.onClick, each through a DebouncingOnClickListener. findRequiredView fails when an id is
 * absent, and the quoted strings only name the field or method in that failure message. The
 * constructor has to run before LhAmmeterCon reads any of its view fields.
 */
package com.cyrato.ammeter.ui.ammeter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrato.ammeter.R;

public class LhAmmeterCon_ViewBinding implements Unbinder {
    public LhAmmeterCon_ViewBinding(final LhAmmeterCon target, View source) {

        target._tv_houseState = Utils.b(source, R.id._tv_houseState, "field '_tv_houseState'", TextView.class);
        target._tv_deviceName = Utils.b(source, R.id._tv_deviceName, "field '_tv_deviceName'", TextView.class);
        // _iv_deviceName is both stored as a field and wired to onClick, unlike the other views,
        // which are either only stored or only wired.
        target._iv_deviceName = Utils.findRequiredView(source, R.id._iv_deviceName, "field '_iv_deviceName' and method 'onClick'");
        target._iv_deviceName.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target._l_hostCon = Utils.b(source, R.id._l_hostCon, "field '_l_hostCon'", LinearLayout.class);
        target._tv_hostCon = Utils.b(source, R.id._tv_hostCon, "field '_tv_hostCon'", TextView.class);
        target._l_hostNode = Utils.b(source, R.id._l_hostNode, "field '_l_hostNode'", LinearLayout.class);
        target._tv_hostNode = Utils.b(source, R.id._tv_hostNode, "field '_tv_hostNode'", TextView.class);
        // Row containers are taken as plain View, since LhAmmeterCon calls nothing on them beyond
        // setVisibility.
        target._l_meterUsage = Utils.findRequiredView(source, R.id._l_meterUsage, "field '_l_meterUsage'");
        target._tv_meterUsage = Utils.b(source, R.id._tv_meterUsage, "field '_tv_meterUsage'", TextView.class);
        target._l_payMode = Utils.findRequiredView(source, R.id._l_payMode, "field '_l_payMode'");
        target._tv_payMode = Utils.b(source, R.id._tv_payMode, "field '_tv_payMode'", TextView.class);
        target._l_unitPrice = Utils.findRequiredView(source, R.id._l_unitPrice, "field '_l_unitPrice'");
        target._tv_unitPrice = Utils.b(source, R.id._tv_unitPrice, "field '_tv_unitPrice'", TextView.class);
        target._l_childDevices = Utils.b(source, R.id._l_childDevices, "field '_l_childDevices'", LinearLayout.class);
        // The double-underscore field is bound to the single-underscore id _tv_childDevices, so a
        // rename on either side has to be matched here.
        target.__tv_childDevices = Utils.b(source, R.id._tv_childDevices, "field '__tv_childDevices'", TextView.class);
        target._l_reportTime = Utils.findRequiredView(source, R.id._l_reportTime, "field '_l_reportTime'");
        target._tv_reportTime = Utils.b(source, R.id._tv_reportTime, "field '_tv_reportTime'", TextView.class);
        target._l_remainOverdraftLimit = Utils.findRequiredView(source, R.id._l_remainOverdraftLimit, "field '_l_remainOverdraftLimit'");
        target._tv_remainOverdraftLimit = Utils.b(source, R.id._tv_remainOverdraftLimit, "field '_tv_remainOverdraftLimit'", TextView.class);
        target._l_limitedPower = Utils.findRequiredView(source, R.id._l_limitedPower, "field '_l_limitedPower'");
        target._tv_limitedPower = Utils.b(source, R.id._tv_limitedPower, "field '_tv_limitedPower'", TextView.class);
        target._l_powerOffReason = Utils.findRequiredView(source, R.id._l_powerOffReason, "field '_l_powerOffReason'");
        target._tv_powerOffReason = Utils.b(source, R.id._tv_powerOffReason, "field '_tv_powerOffReason'", TextView.class);
        // The remaining eight click targets are not kept as fields, so one local variable is
        // reused for each lookup. Each listener forwards the view it receives, so onClick can
        // switch on that view's id.
        View view;
        view = Utils.findRequiredView(source, R.id._tv_hostConGlimpse, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id._tv_hostNodeGlimpse, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id._tv_meterUsageSwitch, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id._tv_unitPriceAlter, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id._tv_childDevicesGlimpse, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id._tv_reportTimeSetup, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id._tv_remainOverdraftLimitEdit, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id._tv_limitedPowerSet, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Fields set on target by the constructor stay assigned after this call.
     */
    public void unbind() {
        // No target reference is kept, so there is nothing to release.
    }
}
