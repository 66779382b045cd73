/*
 * Wires ADeviceSwitchBase's view fields and click handlers to a view tree by id, and undoes the
 * wiring in unbind. The constructor assigns every bound field and attaches listeners to the
 * confirm button and both scan icons, all forwarding to target.onClick. unbind may run once: it
 * nulls each field and detaches the three listeners.
 */
package com.cyrato.ammeter.bizz;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrato.ammeter.R;

public class ADeviceSwitchBase_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, so a null target marks the binding as already released.
   */
  private ADeviceSwitchBase target;

  /**
   * The three views that receive click listeners are kept so unbind can detach those listeners.
   */
  private View viewConfirm;

  private View viewOriginalScan;

  private View viewTargetScan;

  /**
   * Each findRequired call fails with the quoted description when the id is missing from source,
   * so a layout mismatch surfaces while binding rather than at first use.
   */
  public ADeviceSwitchBase_ViewBinding(final ADeviceSwitchBase target, View source) {
    this.target = target;

    View view;
    target._tv_originalCustcodeTitle = Utils.findRequiredViewAsType(source, R.id._tv_originalCustcodeTitle, "field '_tv_originalCustcodeTitle'", TextView.class);
    target._et_originalCustcode = Utils.findRequiredViewAsType(source, R.id._et_originalCustcode, "field '_et_originalCustcode'", EditText.class);
    target._l_originalCustcode = Utils.findRequiredViewAsType(source, R.id._l_originalCustcode, "field '_l_originalCustcode'", LinearLayout.class);
    target._tv_originalDeviceAddr = Utils.findRequiredViewAsType(source, R.id._tv_originalDeviceAddr, "field '_tv_originalDeviceAddr'", TextView.class);
    target._l_originalDeviceAddr = Utils.findRequiredViewAsType(source, R.id._l_originalDeviceAddr, "field '_l_originalDeviceAddr'", LinearLayout.class);
    target._et_optWorker = Utils.findRequiredViewAsType(source, R.id._et_optWorker, "field '_et_optWorker'", EditText.class);
    target._l_optWorker = Utils.findRequiredViewAsType(source, R.id._l_optWorker, "field '_l_optWorker'", LinearLayout.class);
    target._et_switchReason = Utils.findRequiredViewAsType(source, R.id._et_switchReason, "field '_et_switchReason'", EditText.class);
    target._l_switchReason = Utils.findRequiredViewAsType(source, R.id._l_switchReason, "field '_l_switchReason'", LinearLayout.class);
    target._tv_targetCustcodeTitle = Utils.findRequiredViewAsType(source, R.id._tv_targetCustcodeTitle, "field '_tv_targetCustcodeTitle'", TextView.class);
    target._et_targetCustcode = Utils.findRequiredViewAsType(source, R.id._et_targetCustcode, "field '_et_targetCustcode'", EditText.class);
    target._l_targetCustcode = Utils.findRequiredViewAsType(source, R.id._l_targetCustcode, "field '_l_targetCustcode'", LinearLayout.class);
    target._tv_targetDeviceAddr = Utils.findRequiredViewAsType(source, R.id._tv_targetDeviceAddr, "field '_tv_targetDeviceAddr'", TextView.class);
    target._l_targetDeviceAddr = Utils.findRequiredViewAsType(source, R.id._l_targetDeviceAddr, "field '_l_targetDeviceAddr'", LinearLayout.class);
    target._cb_opt2AdminAccount = Utils.findRequiredViewAsType(source, R.id._cb_opt2AdminAccount, "field '_cb_opt2AdminAccount'", CheckBox.class);
    // The confirm button is both a field and a click target, so it is found once as a plain View
    // and then cast to Button for the field.
    view = Utils.findRequiredView(source, R.id._bt_confirm, "field '_bt_confirm' and method 'onClick'");
    target._bt_confirm = Utils.castView(view, R.id._bt_confirm, "field '_bt_confirm'", Button.class);
    viewConfirm = view;
    // DebouncingOnClickListener drops a repeat click that arrives before it re-enables, then calls
    // target.onClick, which branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The scan icons have no field, so only their listener is bound.
    view = Utils.findRequiredView(source, R.id._iv_originalCustcodeScan, "method 'onClick'");
    viewOriginalScan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id._iv_targetCustcodeScan, "method 'onClick'");
    viewTargetScan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ADeviceSwitchBase target = this.target;
    // A second unbind throws here because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views.
    target._tv_originalCustcodeTitle = null;
    target._et_originalCustcode = null;
    target._l_originalCustcode = null;
    target._tv_originalDeviceAddr = null;
    target._l_originalDeviceAddr = null;
    target._et_optWorker = null;
    target._l_optWorker = null;
    target._et_switchReason = null;
    target._l_switchReason = null;
    target._tv_targetCustcodeTitle = null;
    target._et_targetCustcode = null;
    target._l_targetCustcode = null;
    target._tv_targetDeviceAddr = null;
    target._l_targetDeviceAddr = null;
    target._cb_opt2AdminAccount = null;
    target._bt_confirm = null;

    // Each listener holds target, so it is removed before its view reference is dropped.
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    viewOriginalScan.setOnClickListener(null);
    viewOriginalScan = null;
    viewTargetScan.setOnClickListener(null);
    viewTargetScan = null;
  }
}
