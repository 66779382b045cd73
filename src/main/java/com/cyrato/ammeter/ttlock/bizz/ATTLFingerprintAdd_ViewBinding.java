/*
 * Connects ATTLFingerprintAdd's view fields and handlers to its layout. Each field is looked up by
 * id as a required view and cast to its declared type. Each interactive view gets a listener that
 * forwards to an activity method: the switch passes its checked state, and the row and button
 * clicks go through Butterknife's DebouncingOnClickListener, which drops rapid repeated clicks.
 * The end-time row forwards to _item_endTime, not to a method with its own name.
 */
package com.cyrato.ammeter.ttlock.bizz;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrato.ammeter.R;

import rose.android.jlib.widget.LinearItem;

public class ATTLFingerprintAdd_ViewBinding implements Unbinder {
  public ATTLFingerprintAdd_ViewBinding(final ATTLFingerprintAdd target, View source) {
    target._et_fingerprintName = Utils.findRequiredViewAsType(source, R.id._et_fingerprintName, "field '_et_fingerprintName'", EditText.class);
    // One lookup serves both the switch field and its checked-change listener, so the switch
    // toggles the date rows and the stored times directly.
    View view = Utils.findRequiredView(source, R.id._st_fingerprintPermanent, "field '_st_fingerprintPermanent' and method '_st_fingerprintPermanent'");
    target._st_fingerprintPermanent = Utils.castView(view, R.id._st_fingerprintPermanent, "field '_st_fingerprintPermanent'", Switch.class);
    ((CompoundButton)view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target._st_fingerprintPermanent(isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id._item_validTime, "field '_item_validTime' and method '_item_validTime'");
    target._item_validTime = Utils.castView(view, R.id._item_validTime, "field '_item_validTime'", LinearItem.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target._item_validTime();
      }
    });
    // The row's id is _item_invalidTime, but its click calls _item_endTime.
    view = Utils.findRequiredView(source, R.id._item_invalidTime, "field '_item_invalidTime' and method '_item_endTime'");
    target._item_invalidTime = Utils.castView(view, R.id._item_invalidTime, "field '_item_invalidTime'", LinearItem.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target._item_endTime();
      }
    });
    target._l_dateSelect = Utils.findRequiredViewAsType(source, R.id._l_dateSelect, "field '_l_dateSelect'", LinearLayout.class);
    // The confirm button is not kept in a field; only its debounced click is wired.
    Utils.findRequiredView(source, R.id._tv_confirm, "method '_tv_confirm'").setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target._tv_confirm();
      }
    });
  }

  public void unbind() {}
}
