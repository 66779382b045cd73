/*
 * Connects the system-notification holder to its card body, read control, title, content and
 * detail toggle views, and releases them on unbind. The constructor finds each view by id in the
 * row and fails with the field's name if one is missing. unbind works once, then throws
 * IllegalStateException because the target reference has been cleared.
 */
package com.cyrato.ammeter.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cyrato.ammeter.R;

import butterknife.internal.Utils;

public class ApSysNoti$VhSysNoti_ViewBinding implements Unbinder {
  private ApSysNoti.VhSysNoti target;

  public ApSysNoti$VhSysNoti_ViewBinding(ApSysNoti.VhSysNoti target, View source) {
    this.target = target;

    target._cv_body = Utils.findRequiredView(source, R.id._cv_body, "field '_cv_body'");
    target._v_read = Utils.findRequiredView(source, R.id._v_read, "field '_v_read'");
    target._tv_title = Utils.findRequiredViewAsType(source, R.id._tv_title, "field '_tv_title'", TextView.class);
    target._tv_content = Utils.findRequiredViewAsType(source, R.id._tv_content, "field '_tv_content'", TextView.class);
    target._iv_detail = Utils.findRequiredViewAsType(source, R.id._iv_detail, "field '_iv_detail'", ImageView.class);
  }

  @Override
  public void unbind() {
    ApSysNoti.VhSysNoti target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._cv_body = null;
    target._v_read = null;
    target._tv_title = null;
    target._tv_content = null;
    target._iv_detail = null;
  }
}
