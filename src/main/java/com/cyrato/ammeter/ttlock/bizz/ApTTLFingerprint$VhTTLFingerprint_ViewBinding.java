/*
 * Binds the fingerprint row holder to its layout. The constructor finds the three required text
 * views in the row by id and stores them on the holder's fields, and unbind does nothing.
 */
package com.cyrato.ammeter.ttlock.bizz;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrato.ammeter.R;

public class ApTTLFingerprint$VhTTLFingerprint_ViewBinding implements Unbinder {
  public ApTTLFingerprint$VhTTLFingerprint_ViewBinding(
      ApTTLFingerprint.VhTTLFingerprint target,
      View source
  ) {
    // If a view is missing or has the wrong type, binding fails here with a message naming the
    // field.
    target._tv_name = Utils.findRequiredViewAsType(source, R.id._tv_name, "field '_tv_name'", TextView.class);
    target._tv_status = Utils.findRequiredViewAsType(source, R.id._tv_status, "field '_tv_status'", TextView.class);
    target._tv_addTimeAndExtra = Utils.findRequiredViewAsType(source, R.id._tv_addTimeAndExtra, "field '_tv_addTimeAndExtra'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
