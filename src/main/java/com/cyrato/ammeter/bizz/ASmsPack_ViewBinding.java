/*
 * Connects an ASmsPack screen to its layout through ButterKnife: the constructor looks up the
 * detail TextView and the two recharge items in the given root view, and sends clicks on either
 * item to target.onClick. The item views are kept in fields so unbind can detach their listeners
 * and clear the target's field, and unbind may run only once per binding.
 */
package com.cyrato.ammeter.bizz;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cyrato.ammeter.R;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;


public class ASmsPack_ViewBinding implements Unbinder {
  private ASmsPack target;

  private View viewRechargeNow;

  private View viewRechargeRecord;

  public ASmsPack_ViewBinding(final ASmsPack target, View source) {
    this.target = target;

    View view;
    target._tv_detail = Utils.findRequiredViewAsType(source, R.id._tv_detail, "field '_tv_detail'", TextView.class);
    // findRequiredView throws when the id is missing from the layout, so the layout must contain
    // both recharge items.
    view = Utils.findRequiredView(source, R.id._item_rechargeNow, "method 'onClick'");
    viewRechargeNow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id._item_rechargeRecord, "method 'onClick'");
    viewRechargeRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ASmsPack target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._tv_detail = null;

    viewRechargeNow.setOnClickListener(null);
    viewRechargeNow = null;
    viewRechargeRecord.setOnClickListener(null);
    viewRechargeRecord = null;
  }
}
