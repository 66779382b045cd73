/*
 * Connects AMeterDetail's @BindView fields to the views of a layout and later releases them. The
 * constructor looks up each of the fifteen TextViews in source by its id and stores it on the
 * target. Utils.findRequiredViewAsType throws if a view is absent or has another type, and it uses
 * the given "field '...'" text in its message. unbind forgets the target before nulling the same
 * fields, so the bindings can be cleared only once and a second call throws IllegalStateException.
 */
package com.cyrato.ammeter.ui.activity.device;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cyrato.ammeter.R;
import butterknife.internal.Utils;


public class AMeterDetail_ViewBinding implements Unbinder {
    /**
     * The activity whose fields this object fills; it becomes null once unbind has run, and that
     * is how a repeated unbind is detected.
     */
    private AMeterDetail target;

    public AMeterDetail_ViewBinding(AMeterDetail target, View source) {
        this.target = target;

        target._tv_initElec = Utils.findRequiredViewAsType(source, R.id._tv_initElec, "field '_tv_initElec'", TextView.class);
        target._tv_apportionElec = Utils.findRequiredViewAsType(source, R.id._tv_apportionElec, "field '_tv_apportionElec'", TextView.class);
        target._tv_totalElec = Utils.findRequiredViewAsType(source, R.id._tv_totalElec, "field '_tv_totalElec'", TextView.class);
        target._tv_tipElectric = Utils.findRequiredViewAsType(source, R.id._tv_tipElectric, "field '_tv_tipElectric'", TextView.class);
        target._tv_peakElectric = Utils.findRequiredViewAsType(source, R.id._tv_peakElectric, "field '_tv_peakElectric'", TextView.class);
        target._tv_usualElectric = Utils.findRequiredViewAsType(source, R.id._tv_usualElectric, "field '_tv_usualElectric'", TextView.class);
        target._tv_valleyElectric = Utils.findRequiredViewAsType(source, R.id._tv_valleyElectric, "field '_tv_valleyElectric'", TextView.class);
        target._tv_initTipElec = Utils.findRequiredViewAsType(source, R.id._tv_initTipElec, "field '_tv_initTipElec'", TextView.class);
        target._tv_initPeakElec = Utils.findRequiredViewAsType(source, R.id._tv_initPeakElec, "field '_tv_initPeakElec'", TextView.class);
        target._tv_initUsualElec = Utils.findRequiredViewAsType(source, R.id._tv_initUsualElec, "field '_tv_initUsualElec'", TextView.class);
        target._tv_initValleyElec = Utils.findRequiredViewAsType(source, R.id._tv_initValleyElec, "field '_tv_initValleyElec'", TextView.class);
        target._tv_lastTipElec = Utils.findRequiredViewAsType(source, R.id._tv_lastTipElec, "field '_tv_lastTipElec'", TextView.class);
        target._tv_lastPeakElec = Utils.findRequiredViewAsType(source, R.id._tv_lastPeakElec, "field '_tv_lastPeakElec'", TextView.class);
        target._tv_lastUsualElec = Utils.findRequiredViewAsType(source, R.id._tv_lastUsualElec, "field '_tv_lastUsualElec'", TextView.class);
        target._tv_lastValleyElec = Utils.findRequiredViewAsType(source, R.id._tv_lastValleyElec, "field '_tv_lastValleyElec'", TextView.class);
    }

    @Override
    public void unbind() {
        AMeterDetail target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so a later call fails at the check above instead of nulling
        // the fields again.
        this.target = null;

        // Nulling every field drops the activity's references to its views, so any use of them
        // after this point finds null.
        target._tv_initElec = null;
        target._tv_apportionElec = null;
        target._tv_totalElec = null;
        target._tv_tipElectric = null;
        target._tv_peakElectric = null;
        target._tv_usualElectric = null;
        target._tv_valleyElectric = null;
        target._tv_initTipElec = null;
        target._tv_initPeakElec = null;
        target._tv_initUsualElec = null;
        target._tv_initValleyElec = null;
        target._tv_lastTipElec = null;
        target._tv_lastPeakElec = null;
        target._tv_lastUsualElec = null;
        target._tv_lastValleyElec = null;
    }

}
