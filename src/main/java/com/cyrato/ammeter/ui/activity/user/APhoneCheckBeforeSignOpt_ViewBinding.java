/*
 * Connects the activity's phone field and submit button to their views in the given layout, and
 * routes submit clicks to the activity's _bt_submit method through a debouncing listener. The
 * constructor needs both views to exist in source. unbind reverses the wiring and may run only
 * once.
 */
package com.cyrato.ammeter.ui.activity.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;

import com.cyrato.ammeter.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class APhoneCheckBeforeSignOpt_ViewBinding implements Unbinder {
  private APhoneCheckBeforeSignOpt target;

  private View viewSubmit;

  public APhoneCheckBeforeSignOpt_ViewBinding(final APhoneCheckBeforeSignOpt target, View source) {
    this.target = target;

    View view;
    target._et_phone = Utils.findRequiredViewAsType(source, R.id._et_phone, "field '_et_phone'", EditText.class);
    // A missing view fails here at bind time rather than as a null field later.
    view = Utils.findRequiredView(source, R.id._bt_submit, "field '_bt_submit' and method '_bt_submit'");
    target._bt_submit = Utils.castView(view, R.id._bt_submit, "field '_bt_submit'", Button.class);
    // The button is kept so unbind can remove its listener after the target's fields are cleared.
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target._bt_submit();
      }
    });
  }

  @Override
  public void unbind() {
    APhoneCheckBeforeSignOpt target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._et_phone = null;
    target._bt_submit = null;

    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
