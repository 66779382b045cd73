/*
 * Connects the title text and the icon image of one control grid cell to its holder by finding
 * each one by id in the cell view. unbind clears both fields and the target.
 */
package com.cyrato.ammeter.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;

import com.cyrato.ammeter.R;

import butterknife.internal.Utils;

public class ApMeterControl$VhMeterControl_ViewBinding implements Unbinder {
  private ApMeterControl.VhMeterControl target;

  public ApMeterControl$VhMeterControl_ViewBinding(ApMeterControl.VhMeterControl target,
      View source) {
    this.target = target;

    target._tv_ = Utils.findRequiredViewAsType(source, R.id._tv_, "field '_tv_'", TextView.class);
    target._iv_ = Utils.findRequiredViewAsType(source, R.id._iv_, "field '_iv_'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApMeterControl.VhMeterControl target = this.target;
    // A second unbind throws, because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._tv_ = null;
    target._iv_ = null;
  }
}
