/*
 * Butterknife binder for ATTLKeySend that finds the toolbar, tab layout and view pager, failing if
 * any is missing from the layout, and clears those fields in unbind. A repeated unbind returns
 * early because the target reference is already null.
 */
package com.cyrato.ammeter.ttlock.bizz;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.cyrato.ammeter.R;

public class ATTLKeySend_ViewBinding implements Unbinder {
  private ATTLKeySend target;

  @SuppressWarnings("UnusedParameters")
  public ATTLKeySend_ViewBinding(ATTLKeySend target, View source) {
    this.target = target;
    target._tb_ = Utils.findRequiredViewAsType(source, R.id._tb_, "field \'_tb_\'", Toolbar.class);
    target._tl_ = Utils.findRequiredViewAsType(source, R.id._tl_, "field \'_tl_\'", TabLayout.class);
    target._vp_ = Utils.findRequiredViewAsType(source, R.id._vp_, "field \'_vp_\'", ViewPager.class);
  }

  @Override
  public void unbind() {
    ATTLKeySend target = this.target;
    if (target == null) return;
    this.target = null;
    target._tb_ = null;
    target._tl_ = null;
    target._vp_ = null;
  }
}
