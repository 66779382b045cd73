/*
 * Binds the gateway row holder. It finds the name and address text views and the add button by id,
 * stores them on the holder, and routes button clicks to the holder's _ib_addTTLock method.
 */
package com.cyrato.ammeter.ttlock.bizz;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrato.ammeter.R;

public class ApTTLGateway4Add$VhDeviceTTLGateway_ViewBinding implements Unbinder {
  public ApTTLGateway4Add$VhDeviceTTLGateway_ViewBinding(
      final ApTTLGateway4Add.VhDeviceTTLGateway target,
      View source
  ) {
    target._tv_lockName = Utils.findRequiredViewAsType(source, R.id._tv_lockName, "field '_tv_lockName'", TextView.class);
    target._tv_lockMac = Utils.findRequiredViewAsType(source, R.id._tv_lockMac, "field '_tv_lockMac'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id._ib_addTTLock, "field '_ib_addTTLock' and method '_ib_addTTLock'");
    target._ib_addTTLock = Utils.castView(view, R.id._ib_addTTLock, "field '_ib_addTTLock'", ImageButton.class);
    // The debouncing listener ignores clicks that arrive before its re-enable message runs on the
    // main thread, so a fast double tap calls _ib_addTTLock only once.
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
