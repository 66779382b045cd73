/*
 * Binds the lock row holder for the add-lock list. The two text views and the add button are
 * looked up by id and stored on the holder, and a click on the button calls the holder's
 * _ib_addTTLock.
 */
package com.cyrato.ammeter.ttlock.bizz;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrato.ammeter.R;

public class ApTTLock4Add$VhDeviceTTLock4Add_ViewBinding implements Unbinder {
  public ApTTLock4Add$VhDeviceTTLock4Add_ViewBinding(
      final ApTTLock4Add.VhDeviceTTLock4Add target,
      View source
  ) {
    target._tv_lockName = Utils.findRequiredViewAsType(source, R.id._tv_lockName, "field '_tv_lockName'", TextView.class);
    target._tv_lockMac = Utils.findRequiredViewAsType(source, R.id._tv_lockMac, "field '_tv_lockMac'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id._ib_addTTLock, "field '_ib_addTTLock' and method '_ib_addTTLock'");
    target._ib_addTTLock = Utils.castView(view, R.id._ib_addTTLock, "field '_ib_addTTLock'", ImageButton.class);
    // The debouncing listener drops clicks that arrive before its re-enable message runs on the
    // main thread, so a quick double tap calls _ib_addTTLock only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target._ib_addTTLock();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
