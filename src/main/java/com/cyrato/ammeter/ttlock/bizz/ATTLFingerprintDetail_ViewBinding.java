/*
 * Connects ATTLFingerprintDetail's five LinearItem rows to their layout views by id, each as a
 * required view cast to LinearItem. The delete button's click is routed through Butterknife's
 * DebouncingOnClickListener to the activity's onClick, so rapid repeated taps trigger only one
 * confirm dialog.
 */
package com.cyrato.ammeter.ttlock.bizz;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrato.ammeter.R;

import rose.android.jlib.widget.LinearItem;

public class ATTLFingerprintDetail_ViewBinding implements Unbinder {
  public ATTLFingerprintDetail_ViewBinding(ATTLFingerprintDetail target, View source) {
    target._item_fingerprintNo = Utils.findRequiredViewAsType(source, R.id._item_fingerprintNo, "field '_item_fingerprintNo'", LinearItem.class);
    target._item_fingerprintName = Utils.findRequiredViewAsType(source, R.id._item_fingerprintName, "field '_item_fingerprintName'", LinearItem.class);
    target._item_fingerprintValidPeriod = Utils.findRequiredViewAsType(source, R.id._item_fingerprintValidPeriod, "field '_item_fingerprintValidPeriod'", LinearItem.class);
    target._item_theAdder = Utils.findRequiredViewAsType(source, R.id._item_theAdder, "field '_item_theAdder'", LinearItem.class);
    target._item_addTime = Utils.findRequiredViewAsType(source, R.id._item_addTime, "field '_item_addTime'", LinearItem.class);
    // The delete view is not kept in a field; only its click handler is attached.
    Utils.findRequiredView(source, R.id._tv_delete, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  public void unbind() {}
}
