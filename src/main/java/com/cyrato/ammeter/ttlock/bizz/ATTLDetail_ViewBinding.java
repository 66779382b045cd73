/*
 * Binds ATTLDetail's layout. The parent binding runs first, then each required view is found by
 * id, cast where the target keeps a field, and given a debounced listener. Every click, whichever
 * of the ten views it comes from, goes to the single ATTLDetail.onClick, which tells them apart by
 * view id. A new clickable view therefore needs both a listener here and a case there.
 */
package com.cyrato.ammeter.ttlock.bizz;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.base.ABaseRefresh_ViewBinding;

public class ATTLDetail_ViewBinding extends ABaseRefresh_ViewBinding {
  public ATTLDetail_ViewBinding(final ATTLDetail target, View source) {
    // Runs the parent binding with the same target and source before any field here is set.
    super(target, source);

    // _rg_operateMode, _pb_unlock and _tv_lockState are fields only; their clicks are not routed.
    target._rg_operateMode = Utils.findRequiredViewAsType(source, R.id._rg_operateMode, "field '_rg_operateMode'", RadioGroup.class);
    target._pb_unlock = Utils.findRequiredViewAsType(source, R.id._pb_unlock, "field '_pb_unlock'", ProgressBar.class);
    View view;
    // Views that are both a field and a click target are found once as View and then cast, so the
    // field and the listener share one instance.
    view = Utils.findRequiredView(source, R.id._iv_unlock, "field '_iv_unlock' and method 'onClick'");
    target._iv_unlock = Utils.castView(view, R.id._iv_unlock, "field '_iv_unlock'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target._tv_lockState = Utils.findRequiredViewAsType(source, R.id._tv_lockState, "field '_tv_lockState'", TextView.class);
    view = Utils.findRequiredView(source, R.id._tv_iccardMgr, "field '_tv_iccardMgr' and method 'onClick'");
    target._tv_iccardMgr = Utils.castView(view, R.id._tv_iccardMgr, "field '_tv_iccardMgr'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id._tv_fingerprintMgr, "field '_tv_fingerprintMgr' and method 'onClick'");
    target._tv_fingerprintMgr = Utils.castView(view, R.id._tv_fingerprintMgr, "field '_tv_fingerprintMgr'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id._tv_powerOffAssociatedMeter, "field '_tv_powerOffAssociatedMeter' and method 'onClick'");
    target._tv_powerOffAssociatedMeter = Utils.castView(view, R.id._tv_powerOffAssociatedMeter, "field '_tv_powerOffAssociatedMeter'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The remaining six views are click-only: the target keeps no field for them, and onClick
    // still gets the right id through v.
    view = Utils.findRequiredView(source, R.id._tv_keySend, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id._tv_passcodeAdd, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id._tv_keyMgr, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id._tv_passcodeMgr, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id._tv_setting, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // As with the others, a missing _tv_optLog id throws here, so the layout must contain every id
    // bound in this constructor.
    view = Utils.findRequiredView(source, R.id._tv_optLog, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }
}
