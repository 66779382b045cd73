/*
 * Connects a VhRoomCheckInRecord to its row views and releases them again. The constructor fills
 * every annotated field through ButterKnife's required lookups, which throw when a view is missing
 * or of the wrong type. It also wires clicks on the append view to the holder's
 * _tv_checkoutTipAppend method. unbind clears those fields and the listener, and it can succeed
 * only once per binding.
 */
package com.cyrato.ammeter.ui.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cyrato.ammeter.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class VhRoomCheckInRecord_ViewBinding implements Unbinder {
  /**
   * This is the holder being filled. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private VhRoomCheckInRecord target;

  /**
   * Kept so that unbind can remove the click listener from this same view.
   */
  private View checkoutTipAppendView;

  public VhRoomCheckInRecord_ViewBinding(final VhRoomCheckInRecord target, View source) {
    this.target = target;

    View view;
    target._tv_checkStatusAndTime = Utils.findRequiredViewAsType(source, R.id._tv_checkStatusAndTime, "field '_tv_checkStatusAndTime'", TextView.class);
    target._tv_tenant = Utils.findRequiredViewAsType(source, R.id._tv_tenant, "field '_tv_tenant'", TextView.class);
    target._tv_checkInElec = Utils.findRequiredViewAsType(source, R.id._tv_checkInElec, "field '_tv_checkInElec'", TextView.class);
    target._tv_checkOutElec = Utils.findRequiredViewAsType(source, R.id._tv_checkOutElec, "field '_tv_checkOutElec'", TextView.class);
    target._tv_totalElecOfRent = Utils.findRequiredViewAsType(source, R.id._tv_totalElecOfRent, "field '_tv_totalElecOfRent'", TextView.class);
    target._tv_apportionElec = Utils.findRequiredViewAsType(source, R.id._tv_apportionElec, "field '_tv_apportionElec'", TextView.class);
    target._tv_totalElec4Account = Utils.findRequiredViewAsType(source, R.id._tv_totalElec4Account, "field '_tv_totalElec4Account'", TextView.class);
    target._tv_price = Utils.findRequiredViewAsType(source, R.id._tv_price, "field '_tv_price'", TextView.class);
    target._tv_onlineRecharge = Utils.findRequiredViewAsType(source, R.id._tv_onlineRecharge, "field '_tv_onlineRecharge'", TextView.class);
    target._tv_offlineRecharge = Utils.findRequiredViewAsType(source, R.id._tv_offlineRecharge, "field '_tv_offlineRecharge'", TextView.class);
    target._tv_remainElec = Utils.findRequiredViewAsType(source, R.id._tv_remainElec, "field '_tv_remainElec'", TextView.class);
    target._tv_remainMoney = Utils.findRequiredViewAsType(source, R.id._tv_remainMoney, "field '_tv_remainMoney'", TextView.class);
    target._li_remainInfo = Utils.findRequiredView(source, R.id._li_remainInfo, "field '_li_remainInfo'");
    target._li_rechargeInfo = Utils.findRequiredView(source, R.id._li_rechargeInfo, "field '_li_rechargeInfo'");
    target._li_extra = Utils.findRequiredView(source, R.id._li_extra, "field '_li_extra'");
    target._li_checkoutTip = Utils.findRequiredView(source, R.id._li_checkoutTip, "field '_li_checkoutTip'");
    target._tv_checkoutType = Utils.findRequiredViewAsType(source, R.id._tv_checkoutType, "field '_tv_checkoutType'", TextView.class);
    target._tv_checkoutTip = Utils.findRequiredViewAsType(source, R.id._tv_checkoutTip, "field '_tv_checkoutTip'", TextView.class);
    // The append view is looked up once as a plain View to carry the listener, then cast to
    // TextView for the field.
    view = Utils.findRequiredView(source, R.id._tv_checkoutTipAppend, "field '_tv_checkoutTipAppend' and method '_tv_checkoutTipAppend'");
    target._tv_checkoutTipAppend = Utils.castView(view, R.id._tv_checkoutTipAppend, "field '_tv_checkoutTipAppend'", TextView.class);
    checkoutTipAppendView = view;
    // DebouncingOnClickListener ignores a click that arrives in quick succession after another
    // one, so a rapid double tap does not call the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target._tv_checkoutTipAppend();
      }});
  }

  @Override
  public void unbind() {
    VhRoomCheckInRecord target = this.target;
    // A second call finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting each field to null drops the holder's references to the row's view tree.
    target._tv_checkStatusAndTime = null;
    target._tv_tenant = null;
    target._tv_checkInElec = null;
    target._tv_checkOutElec = null;
    target._tv_totalElecOfRent = null;
    target._tv_apportionElec = null;
    target._tv_totalElec4Account = null;
    target._tv_price = null;
    target._tv_onlineRecharge = null;
    target._tv_offlineRecharge = null;
    target._tv_remainElec = null;
    target._tv_remainMoney = null;
    target._li_remainInfo = null;
    target._li_rechargeInfo = null;
    target._li_extra = null;
    target._li_checkoutTip = null;
    target._tv_checkoutType = null;
    target._tv_checkoutTip = null;
    target._tv_checkoutTipAppend = null;

    // The listener captures target, so removing it stops the view from calling into the holder.
    checkoutTipAppendView.setOnClickListener(null);
    checkoutTipAppendView = null;

  }
}
