/*
 * Binds LhTenant's views and click handlers from a source view. The three clickable views are
 * stored in the target's fields and given debouncing listeners that call the matching no-argument
 * method. The date row, date text, rental range and authorization code are only looked up and
 * stored, each cast to its declared type. unbind removes the three listeners and drops this
 * object's own references.
 */
package com.cyrato.ammeter.bizz.metersop;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cyrato.ammeter.R;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;


public class LhTenant_ViewBinding implements Unbinder {
  private LhTenant target;

  private View checkInTenantView;

  private View sendSmsView;

  private View callPhoneView;

  public LhTenant_ViewBinding(final LhTenant target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id._tv_checkInTenant, "field '_tv_checkInTenant' and method '_tv_checkInTenant'");
    // castView checks that the found view is a TextView and fails with the given field description
    // if it is not.
    target._tv_checkInTenant = Utils.castView(view, R.id._tv_checkInTenant, "field '_tv_checkInTenant'", TextView.class);
    checkInTenantView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target._tv_checkInTenant();
      }
    });
    view = Utils.findRequiredView(source, R.id._iv_sendSMS, "field '_iv_sendSMS' and method '_iv_sendSMS'");
    target._iv_sendSMS = view;
    sendSmsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target._iv_sendSMS();
      }
    });
    view = Utils.findRequiredView(source, R.id._iv_callPhone, "field '_iv_callPhone' and method '_iv_callPhone'");
    target._iv_callPhone = view;
    callPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target._iv_callPhone();
      }
    });
    // findRequiredViewAsType both finds and casts, so a missing id or a view of the wrong type
    // stops the binding.
    target._l_checkInDate = Utils.findRequiredViewAsType(source, R.id._l_checkInDate, "field '_l_checkInDate'", LinearLayout.class);
    target._tv_checkInDate = Utils.findRequiredViewAsType(source, R.id._tv_checkInDate, "field '_tv_checkInDate'", TextView.class);
    target._tv_rentRange = Utils.findRequiredViewAsType(source, R.id._tv_rentRange, "field '_tv_rentRange'", TextView.class);
    target._tv_authorizeCode = Utils.findRequiredViewAsType(source, R.id._tv_authorizeCode, "field '_tv_authorizeCode'", TextView.class);
  }

  @Override
  public void unbind() {
    // target is cleared first, so calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    checkInTenantView.setOnClickListener(null);
    checkInTenantView = null;
    sendSmsView.setOnClickListener(null);
    sendSmsView = null;
    callPhoneView.setOnClickListener(null);
    callPhoneView = null;
  }
}
