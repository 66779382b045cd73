/*
 * Binds ATTLAdminPass's _item_lockAdminPass to its layout view and routes its clicks, debounced,
 * to the method of the same name. It throws at construction if the id is missing or the view is
 * not a LinearItem.
 */
package com.cyrato.ammeter.ttlock.bizz;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrato.ammeter.R;

import rose.android.jlib.widget.LinearItem;

public class ATTLAdminPass_ViewBinding implements Unbinder {
  public ATTLAdminPass_ViewBinding(final ATTLAdminPass target, View source) {
    View view;
    view = Utils.findRequiredView(source, R.id._item_lockAdminPass, "field '_item_lockAdminPass' and method '_item_lockAdminPass'");
    target._item_lockAdminPass = Utils.castView(view, R.id._item_lockAdminPass, "field '_item_lockAdminPass'", LinearItem.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target._item_lockAdminPass();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
