package com.cyrato.ammeter.ttlock.bizz;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.b.b;
import butterknife.b.d_2;

import com.cyrato.ammeter.R;

/**
 * Binds the type label and forwards clicks on view _ib_add to _ib_addTTLock(). No field holds that
 * view, so only the method name links them.
 */
public class ApTTLockGatewayType$VhGatewayType_ViewBinding implements Unbinder {
  public ApTTLockGatewayType$VhGatewayType_ViewBinding(
      final ApTTLockGatewayType.VhGatewayType target,
      View source
  ) {
    target._tv_typeName = d_2.b(source, R.id._tv_typeName, "field '_tv_typeName'", TextView.class);
    View view;
    view = d_2.a(source, R.id._ib_add, "method '_ib_addTTLock'");
    view.setOnClickListener(new b() {
      @Override
      public void a(View p0) {
        target._ib_addTTLock();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
