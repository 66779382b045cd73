/*
 * Wires FAddLockDeviceDispatcher's two lock-type items to its onClick through debounced
 * ButterKnife listeners, and keeps the views so unbind can remove those listeners later.
 */
package com.cyrato.ammeter.bizz;

import android.view.View;

import butterknife.Unbinder;

import com.cyrato.ammeter.R;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;


public class FAddLockDeviceDispatcher_ViewBinding implements Unbinder {
  private FAddLockDeviceDispatcher target;

  private View viewTtlock;

  private View viewYdnblock;

  public FAddLockDeviceDispatcher_ViewBinding(final FAddLockDeviceDispatcher target, View source) {
    this.target = target;

    View view;
    // Throws when the layout lacks the item, so both ids must exist in the fragment's layout.
    view = Utils.findRequiredView(source, R.id._item_ttlock, "method 'onClick'");
    viewTtlock = view;
    // The debouncing listener ignores clicks that arrive before the main thread runs again after a
    // handled click, which keeps a double tap from starting the flow twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id._item_ydnblock, "method 'onClick'");
    viewYdnblock = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    FAddLockDeviceDispatcher target = this.target;
    // A second unbind fails here, since the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    viewTtlock.setOnClickListener(null);
    viewTtlock = null;
    viewYdnblock.setOnClickListener(null);
    viewYdnblock = null;
  }
}
