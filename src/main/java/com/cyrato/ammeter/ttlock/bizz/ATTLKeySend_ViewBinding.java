package com.cyrato.ammeter.ttlock.bizz;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.cyrato.ammeter.R;

/**
 * Binds the toolbar, tab layout and pager of ATTLKeySend. All three are required, so a layout
 * missing one fails at bind time.
 */
public class ATTLKeySend_ViewBinding implements Unbinder {
  @SuppressWarnings("UnusedParameters")
  public ATTLKeySend_ViewBinding(ATTLKeySend target, View source) {
    target._tb_ = Utils.findRequiredViewAsType(source, R.id._tb_, "field \'_tb_\'", Toolbar.class);
    target._tl_ = Utils.findRequiredViewAsType(source, R.id._tl_, "field \'_tl_\'", TabLayout.class);
    target._vp_ = Utils.findRequiredViewAsType(source, R.id._vp_, "field \'_vp_\'", ViewPager.class);
  }
}
