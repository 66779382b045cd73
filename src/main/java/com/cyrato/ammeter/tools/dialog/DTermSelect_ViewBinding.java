/*
 * Binds the admin-devices checkbox, and sends every checked-state change, from the user or from
 * code, to the terminal dialog's handler, which reloads the list with the new state.
 */
package com.cyrato.ammeter.tools.dialog;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.internal.Utils;

import com.cyrato.ammeter.R;

public class DTermSelect_ViewBinding extends D4ItemChooseBase_ViewBinding {
  private DTermSelect dialog;

  private View adminDevicesView;

  public DTermSelect_ViewBinding(final DTermSelect dialog, View source) {
    super(dialog, source);

    this.dialog = dialog;

    View view;
    view = Utils.findRequiredView(source, R.id._cb_obtainAdminDevices, "field '_cb_obtainAdminDevices' and method '_cb_obtainAdminDevices'");
    dialog._cb_obtainAdminDevices = Utils.castView(view, R.id._cb_obtainAdminDevices, "field '_cb_obtainAdminDevices'", CheckBox.class);
    adminDevicesView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean checked) {
        dialog._cb_obtainAdminDevices(checked);
      }
    });
  }
}
