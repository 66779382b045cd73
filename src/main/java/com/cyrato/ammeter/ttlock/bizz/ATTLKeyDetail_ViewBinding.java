/*
 * Butterknife binder for ATTLKeyDetail that looks up the detail screen's views and assigns them to
 * the activity's fields. It routes clicks on the period row, freeze switch, operation-log row and
 * delete button to the activity's onClick, which dispatches on the view id. unbind clears the
 * field references so the activity no longer holds the views after the screen goes away.
 */
package com.cyrato.ammeter.ttlock.bizz;

import android.view.View;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrato.ammeter.R;

import rose.android.jlib.widget.LinearItem;

public class ATTLKeyDetail_ViewBinding implements Unbinder {
  private ATTLKeyDetail target;

  @SuppressWarnings("UnusedParameters")
  public ATTLKeyDetail_ViewBinding(final ATTLKeyDetail target, View source) {
    this.target = target;
    // The findRequiredView helpers throw when the id is missing from the layout, using the quoted
    // text to name the field or method that needed it.
    target._item_keyName = Utils.findRequiredViewAsType(source, R.id._item_keyName, "field \'_item_keyName\'", LinearItem.class);
    View view;
    view = Utils.findRequiredView(source, R.id._item_keyValidPeriod, "field \'_item_keyValidPeriod\' and method \'onClick\'");
    target._item_keyValidPeriod = Utils.castView(view, R.id._item_keyValidPeriod, "field \'_item_keyValidPeriod\'", LinearItem.class);
    // Debounced listener, so repeated taps in quick succession do not all reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target._item_receiverAccount = Utils.findRequiredViewAsType(source, R.id._item_receiverAccount, "field \'_item_receiverAccount\'", LinearItem.class);
    target._item_passSendPerson = Utils.findRequiredViewAsType(source, R.id._item_passSendPerson, "field \'_item_passSendPerson\'", LinearItem.class);
    target._item_passSendTime = Utils.findRequiredViewAsType(source, R.id._item_passSendTime, "field \'_item_passSendTime\'", LinearItem.class);
    view = Utils.findRequiredView(source, R.id._st_lockKeyFreeze, "field \'_st_lockKeyFreeze\' and method \'onClick\'");
    target._st_lockKeyFreeze = Utils.castView(view, R.id._st_lockKeyFreeze, "field \'_st_lockKeyFreeze\'", Switch.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This view only gets a click listener and no field, so onClick receives it by id alone.
    view = Utils.findRequiredView(source, R.id._item_optLog, "method \'onClick\'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id._tv_delete, "method \'onClick\'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ATTLKeyDetail target = this.target;
    // A second unbind returns here because the target was already cleared.
    if (target == null) return;
    this.target = null;

    target._item_keyName = null;
    target._item_keyValidPeriod = null;
    target._item_receiverAccount = null;
    target._item_passSendPerson = null;
    target._item_passSendTime = null;
    target._st_lockKeyFreeze = null;
  }
}
