/*
 * Butterknife binding that lets the parent binding wire the shared ammeter views, then looks up
 * the select image. It throws when _iv_select is absent from the layout.
 */
package com.cyrato.ammeter.ui.viewholder;

import android.view.View;
import android.widget.ImageView;

import com.cyrato.ammeter.R;

import butterknife.internal.Utils;

public class VhAmmeterOld_ViewBinding extends VhDeviceAmmeter_ViewBinding {
  private VhAmmeterOld target;

  public VhAmmeterOld_ViewBinding(VhAmmeterOld target, View source) {
    super(target, source);

    this.target = target;

    target._iv_select = Utils.findRequiredViewAsType(source, R.id._iv_select, "field '_iv_select'", ImageView.class);
  }
}
