/*
 * Extends the base binder to also bind the admin-devices checkbox for the device chooser;
 * findRequiredViewAsType throws if the layout has no such view.
 */
package com.cyrato.ammeter.tools.dialog;

import android.view.View;
import android.widget.CheckBox;

import butterknife.internal.Utils;

import com.cyrato.ammeter.R;

public class DDeviceSelect_ViewBinding extends D4ItemChooseBase_ViewBinding {
  private DDeviceSelect dialog;

  public DDeviceSelect_ViewBinding(DDeviceSelect dialog, View source) {
    super(dialog, source);

    this.dialog = dialog;

    dialog._cb_obtainAdminDevices = Utils.findRequiredViewAsType(source, R.id._cb_obtainAdminDevices, "field '_cb_obtainAdminDevices'", CheckBox.class);
  }
}
