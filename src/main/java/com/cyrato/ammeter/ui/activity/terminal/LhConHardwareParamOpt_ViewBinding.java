/*
 * Binds the hardware-parameter screen's views into an LhConHardwareParamOpt and sends every
 * clickable operation to its single hardwareParamOpt(View) handler. The constructor looks up each
 * view in the source tree and stores it on the target. Clickable views are also kept in private
 * fields so their listeners can be removed later. unbind() reverses both steps and may run only
 * once, since the first call clears target and a second call throws.
 */
package com.cyrato.ammeter.ui.activity.terminal;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrato.ammeter.R;

/**
 * Eleven views receive clicks here, and all of them call the same target method. The handler
 * therefore has to tell the operations apart by the View it is passed, for example by its id.
 */
public class LhConHardwareParamOpt_ViewBinding implements Unbinder {

    /**
     * Set by the constructor and cleared by unbind(), so a null value means the binding has
     * already been released.
     */
    private LhConHardwareParamOpt target;
    /**
     * Each View field holds a clicked view only so that unbind() can detach its listener. Some of
     * them, such as restoreElectricView, are never stored on the target.
     */
    private View conUpgradeView;
    private View conRestartView;
    private View lockStateView;
    private View conMacStateView;
    private View deviceOfflinePowerOffView;
    private View sliceTimeView;
    private View collectorSerialPortView;
    private View loraSmsSetView;
    private View restoreElectricView;
    private View syncServerTimeView;
    private View conLocalResetView;

    /**
     * findRequiredView throws IllegalStateException when an id is missing from the source tree, so
     * any layout used with this screen must contain every id below. The quoted description string
     * only appears in that error message.
     */
    public LhConHardwareParamOpt_ViewBinding(LhConHardwareParamOpt target, View source) {
        this.target = target;
        // The same view is assigned to the target field and to the local listener field in one
        // chained assignment. No cast is needed because the target field takes a plain View.
        conUpgradeView = target._tv_conUpgrade = Utils.findRequiredView(source, R.id._tv_conUpgrade, "field '_tv_conUpgrade' and method 'hardwareParamOpt'");
        // DebouncingOnClickListener drops a further click that arrives before the pending one has
        // been handled, so a fast double tap calls hardwareParamOpt only once.
        conUpgradeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.hardwareParamOpt(v);
            }
        });
        conRestartView = target._tv_conRestart = Utils.findRequiredView(source, R.id._tv_conRestart, "field '_tv_conRestart' and method 'hardwareParamOpt'");
        conRestartView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.hardwareParamOpt(v);
            }
        });
        // The _l_ views are only stored on the target and get no listener. The screen can use them
        // as containers, for example to show or hide a whole row.
        target._l_conLocalReset = Utils.findRequiredView(source, R.id._l_conLocalReset, "field '_l_conLocalReset'");
        // The view is first looked up as a plain View and then cast separately. castView throws if
        // the layout declares something other than a TextView under this id.
        View lockState = Utils.findRequiredView(source, R.id._tv_lockState, "field '_tv_lockState' and method 'hardwareParamOpt'");
        target._tv_lockState = Utils.castView(lockState, R.id._tv_lockState, "field '_tv_lockState'", TextView.class);
        lockStateView = lockState;
        lockStateView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.hardwareParamOpt(v);
            }
        });
        // These row views are bound next to their matching _tv_ views, so each row and its text
        // can be handled separately.
        target._l_lockState = Utils.findRequiredView(source, R.id._l_lockState, "field '_l_lockState'");
        target._l_sliceTime = Utils.findRequiredView(source, R.id._l_sliceTime, "field '_l_sliceTime'");
        target._l_deviceOfflinePowerOff = Utils.findRequiredView(source, R.id._l_deviceOfflinePowerOff, "field '_l_deviceOfflinePowerOff'");
        target._l_restoreElectric = Utils.findRequiredView(source, R.id._l_restoreElectric, "field '_l_restoreElectric'");
        target._l_syncServerTime = Utils.findRequiredView(source, R.id._l_syncServerTime, "field '_l_syncServerTime'");
        View conMacState = Utils.findRequiredView(source, R.id._tv_conMacState, "field '_tv_conMacState' and method 'hardwareParamOpt'");
        target._tv_conMacState = Utils.castView(conMacState, R.id._tv_conMacState, "field '_tv_conMacState'", TextView.class);
        conMacStateView = conMacState;
        conMacStateView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.hardwareParamOpt(v);
            }
        });
        View deviceOfflinePowerOff = Utils.findRequiredView(source, R.id._tv_deviceOfflinePowerOff, "field '_tv_deviceOfflinePowerOff' and method 'hardwareParamOpt'");
        target._tv_deviceOfflinePowerOff = Utils.castView(deviceOfflinePowerOff, R.id._tv_deviceOfflinePowerOff, "field '_tv_deviceOfflinePowerOff'", TextView.class);
        deviceOfflinePowerOffView = deviceOfflinePowerOff;
        deviceOfflinePowerOffView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.hardwareParamOpt(v);
            }
        });
        View sliceTime = Utils.findRequiredView(source, R.id._tv_sliceTime, "field '_tv_sliceTime' and method 'hardwareParamOpt'");
        target._tv_sliceTime = Utils.castView(sliceTime, R.id._tv_sliceTime, "field '_tv_sliceTime'", TextView.class);
        sliceTimeView = sliceTime;
        sliceTimeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.hardwareParamOpt(v);
            }
        });
        // The collector serial port row has to be bound before its TextView, matching the order
        // unbind() later clears them in.
        target._l_collectorSerialPort = Utils.findRequiredView(source, R.id._l_collectorSerialPort, "field '_l_collectorSerialPort'");
        View collectorSerialPort = Utils.findRequiredView(source, R.id._tv_collectorSerialPort, "field '_tv_collectorSerialPort' and method 'hardwareParamOpt'");
        target._tv_collectorSerialPort = Utils.castView(collectorSerialPort, R.id._tv_collectorSerialPort, "field '_tv_collectorSerialPort'", TextView.class);
        collectorSerialPortView = collectorSerialPort;
        collectorSerialPortView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.hardwareParamOpt(v);
            }
        });
        View loraSmsSet = Utils.findRequiredView(source, R.id._tv_2GLoraSmsSet, "field '_tv_2GLoraSmsSet' and method 'hardwareParamOpt'");
        target._tv_2GLoraSmsSet = Utils.castView(loraSmsSet, R.id._tv_2GLoraSmsSet, "field '_tv_2GLoraSmsSet'", TextView.class);
        loraSmsSetView = loraSmsSet;
        loraSmsSetView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.hardwareParamOpt(v);
            }
        });
        // The description mentions only the method. This view is wired for clicks but is not
        // written to any field on the target, and the same holds for syncServerTime and
        // conLocalReset below.
        restoreElectricView = Utils.findRequiredView(source, R.id._tv_restoreElectric, "method 'hardwareParamOpt'");
        restoreElectricView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.hardwareParamOpt(v);
            }
        });
        syncServerTimeView = Utils.findRequiredView(source, R.id._tv_syncServerTime, "method 'hardwareParamOpt'");
        syncServerTimeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.hardwareParamOpt(v);
            }
        });
        conLocalResetView = Utils.findRequiredView(source, R.id._tv_conLocalReset, "method 'hardwareParamOpt'");
        conLocalResetView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.hardwareParamOpt(v);
            }
        });
    }

    /**
     * Releases the views so the host can be collected after its view tree is gone.
     */
    @Override
    public void unbind() {
        LhConHardwareParamOpt target = this.target;
        // A second unbind() fails here instead of calling setOnClickListener on listener fields
        // that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the target's fields comes first, so the host no longer holds any view after
        // unbinding.
        target._tv_conUpgrade = null;
        target._tv_conRestart = null;
        target._l_conLocalReset = null;
        target._tv_lockState = null;
        target._l_lockState = null;
        target._l_sliceTime = null;
        target._l_deviceOfflinePowerOff = null;
        target._l_restoreElectric = null;
        target._l_syncServerTime = null;
        target._tv_conMacState = null;
        target._tv_deviceOfflinePowerOff = null;
        target._tv_sliceTime = null;
        target._l_collectorSerialPort = null;
        target._tv_collectorSerialPort = null;
        target._tv_2GLoraSmsSet = null;

        // Detaching each listener removes the view's reference to the anonymous listener, which in
        // turn holds target. Without this, a view that outlived the screen would keep it alive.
        conUpgradeView.setOnClickListener(null);
        conUpgradeView = null;
        conRestartView.setOnClickListener(null);
        conRestartView = null;
        lockStateView.setOnClickListener(null);
        lockStateView = null;
        conMacStateView.setOnClickListener(null);
        conMacStateView = null;
        deviceOfflinePowerOffView.setOnClickListener(null);
        deviceOfflinePowerOffView = null;
        sliceTimeView.setOnClickListener(null);
        sliceTimeView = null;
        collectorSerialPortView.setOnClickListener(null);
        collectorSerialPortView = null;
        loraSmsSetView.setOnClickListener(null);
        loraSmsSetView = null;
        restoreElectricView.setOnClickListener(null);
        restoreElectricView = null;
        syncServerTimeView.setOnClickListener(null);
        syncServerTimeView = null;
        conLocalResetView.setOnClickListener(null);
        conLocalResetView = null;
    }

}
