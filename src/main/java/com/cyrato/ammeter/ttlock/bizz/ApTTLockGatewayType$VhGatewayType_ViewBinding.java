/*
 * Binds the gateway-type row holder. It stores the type name text view and wires a click on the
 * _ib_add view to the holder's _ib_addTTLock method.
 */
package com.cyrato.ammeter.ttlock.bizz;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrato.ammeter.R;

public class ApTTLockGatewayType$VhGatewayType_ViewBinding implements Unbinder {
  public ApTTLockGatewayType$VhGatewayType_ViewBinding(
      final ApTTLockGatewayType.VhGatewayType target,
      View source
  ) {
    target._tv_typeName = Utils.findRequiredViewAsType(source, R.id._tv_typeName, "field '_tv_typeName'", TextView.class);
    View view;
    // The add view is not kept on the holder; only its debounced click listener is set.
    view = Utils.findRequiredView(source, R.id._ib_add, "method '_ib_addTTLock'");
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
