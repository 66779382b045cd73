/*
 * Binds the four views of the switch screen to the activity's fields. Clicks on the target-house
 * text go to _et_theSwitchHouse and clicks on the confirm button go to _bt_switchConfirm, both
 * through debouncing listeners. Those two clickable views are also kept in this object's own
 * fields, so unbind can detach their listeners after clearing the activity's fields. Construction
 * fails if any view is missing or has the wrong type.
 */
package com.cyrato.ammeter.ui.activity.house;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cyrato.ammeter.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AHouseSwitch_ViewBinding implements Unbinder {
  private AHouseSwitch target;

  private View switchHouseView;

  private View switchConfirmView;

  public AHouseSwitch_ViewBinding(final AHouseSwitch target, View source) {
    this.target = target;

    View view;
    target._tv_currentHouse = Utils.findRequiredViewAsType(source, R.id._tv_currentHouse, "field '_tv_currentHouse'", TextView.class);
    // The target-house view is both a field and a click source, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id._tv_theSwitchHouse, "field '_tv_theSwitchHouse' and method '_et_theSwitchHouse'");
    target._tv_theSwitchHouse = Utils.castView(view, R.id._tv_theSwitchHouse, "field '_tv_theSwitchHouse'", TextView.class);
    switchHouseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target._et_theSwitchHouse();
      }
    });
    target._et_switchWorkerNo = Utils.findRequiredViewAsType(source, R.id._et_switchWorkerNo, "field '_et_switchWorkerNo'", EditText.class);
    target._et_switchReason = Utils.findRequiredViewAsType(source, R.id._et_switchReason, "field '_et_switchReason'", EditText.class);
    // The confirm button is only a click source; no field on the activity holds it.
    view = Utils.findRequiredView(source, R.id._bt_switchConfirm, "method '_bt_switchConfirm'");
    switchConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target._bt_switchConfirm();
      }
    });
  }

  @Override
  public void unbind() {
    AHouseSwitch target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes a second unbind throw instead of running twice.
    this.target = null;

    target._tv_currentHouse = null;
    target._tv_theSwitchHouse = null;
    target._et_switchWorkerNo = null;
    target._et_switchReason = null;

    // Removing the listeners drops the views' references back to the activity.
    switchHouseView.setOnClickListener(null);
    switchHouseView = null;
    switchConfirmView.setOnClickListener(null);
    switchConfirmView = null;
  }
}
