/*
 * Assigns each view field of DRoomCheckIn from the inflated layout by id. It routes clicks on the
 * check-in date, the check-out date, OK and cancel to the methods of the same names through
 * DebouncingOnClickListener. Construction must finish before the dialog reads any field, and every
 * required lookup throws if its id is missing from the layout or has the wrong type. unbind nulls
 * every field, detaches the four listeners, and may run only once.
 */
package com.cyrato.ammeter.bizz.metersop;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrato.ammeter.R;

public class DRoomCheckIn_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which makes it the already-unbound flag.
   */
  private DRoomCheckIn target;

  /**
   * This and the other three view fields keep the clickable views so unbind can detach their
   * listeners.
   */
  private View checkOutDateView;

  private View okView;

  private View checkInDateView;

  private View cancelView;

  public DRoomCheckIn_ViewBinding(final DRoomCheckIn target, View source) {
    this.target = target;

    target._et_name = Utils.findRequiredViewAsType(source, R.id._et_name, "field '_et_name'", EditText.class);
    target._et_phone = Utils.findRequiredViewAsType(source, R.id._et_phone, "field '_et_phone'", EditText.class);
    target._tv_address = Utils.findRequiredViewAsType(source, R.id._tv_address, "field '_tv_address'", TextView.class);
    target._et_unitPrice = Utils.findRequiredViewAsType(source, R.id._et_unitPrice, "field '_et_unitPrice'", EditText.class);
    target._tv_unitPriceHint = Utils.findRequiredViewAsType(source, R.id._tv_unitPriceHint, "field '_tv_unitPriceHint'", TextView.class);
    target._tv_unitPriceUnit = Utils.findRequiredViewAsType(source, R.id._tv_unitPriceUnit, "field '_tv_unitPriceUnit'", TextView.class);
    // Reused for each clickable view: it is found once, cast into the target's field, kept for
    // unbind, and then given a click listener.
    View view;
    view = Utils.findRequiredView(source, R.id._tv_checkOutDate, "field '_tv_checkOutDate' and method '_tv_checkOutDate'");
    target._tv_checkOutDate = Utils.castView(view, R.id._tv_checkOutDate, "field '_tv_checkOutDate'", TextView.class);
    checkOutDateView = view;
    // DebouncingOnClickListener ignores a second click that arrives before the first one has been
    // handled, so a double tap on OK calls _bt_ok once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target._tv_checkOutDate();
      }
    });
    view = Utils.findRequiredView(source, R.id._tv_checkInDate, "field '_tv_checkInDate' and method '_tv_checkInDate'");
    target._tv_checkInDate = Utils.castView(view, R.id._tv_checkInDate, "field '_tv_checkInDate'", TextView.class);
    checkInDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target._tv_checkInDate();
      }
    });
    // Plain lookups for views that have no click handler.
    target._tv_checkInShortRent = Utils.findRequiredViewAsType(source, R.id._tv_checkInShortRent, "field '_tv_checkInShortRent'", TextView.class);
    target._tv_checkInLongRent = Utils.findRequiredViewAsType(source, R.id._tv_checkInLongRent, "field '_tv_checkInLongRent'", TextView.class);
    view = Utils.findRequiredView(source, R.id._bt_ok, "field '_bt_ok' and method '_bt_ok'");
    target._bt_ok = Utils.castView(view, R.id._bt_ok, "field '_bt_ok'", Button.class);
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target._bt_ok();
      }
    });
    view = Utils.findRequiredView(source, R.id._bt_cancel, "field '_bt_cancel' and method '_bt_cancel'");
    target._bt_cancel = Utils.castView(view, R.id._bt_cancel, "field '_bt_cancel'", Button.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target._bt_cancel();
      }
    });
    target._l_checkInDate = Utils.findRequiredViewAsType(source, R.id._l_checkInDate, "field '_l_checkInDate'", LinearLayout.class);
    target._l_checkInType = Utils.findRequiredViewAsType(source, R.id._l_checkInType, "field '_l_checkInType'", LinearLayout.class);
    target._l_dailyAllocateAmount = Utils.findRequiredViewAsType(source, R.id._l_dailyAllocateAmount, "field '_l_dailyAllocateAmount'", LinearLayout.class);
    target._et_dailyAllocateAmount = Utils.findRequiredViewAsType(source, R.id._et_dailyAllocateAmount, "field '_et_dailyAllocateAmount'", EditText.class);
    target._tv_dailyAllocateHint = Utils.findRequiredViewAsType(source, R.id._tv_dailyAllocateHint, "field '_tv_dailyAllocateHint'", TextView.class);
    target._tv_dailyAllocateUnit = Utils.findRequiredViewAsType(source, R.id._tv_dailyAllocateUnit, "field '_tv_dailyAllocateUnit'", TextView.class);
    target._l_remainAlarmAmount = Utils.findRequiredViewAsType(source, R.id._l_remainAlarmAmount, "field '_l_remainAlarmAmount'", LinearLayout.class);
    target._et_remainAlarmAmount = Utils.findRequiredViewAsType(source, R.id._et_remainAlarmAmount, "field '_et_remainAlarmAmount'", EditText.class);
    target._tv_remainAlarmHint = Utils.findRequiredViewAsType(source, R.id._tv_remainAlarmHint, "field '_tv_remainAlarmHint'", TextView.class);
    target._tv_remainAlarmUnit = Utils.findRequiredViewAsType(source, R.id._tv_remainAlarmUnit, "field '_tv_remainAlarmUnit'", TextView.class);
  }

  @Override
  public void unbind() {
    DRoomCheckIn target = this.target;
    // A second unbind throws instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the fields so the dialog no longer holds its views once unbound.
    target._et_name = null;
    target._et_phone = null;
    target._tv_address = null;
    target._et_unitPrice = null;
    target._tv_unitPriceHint = null;
    target._tv_unitPriceUnit = null;
    target._tv_checkOutDate = null;
    target._tv_checkInDate = null;
    target._tv_checkInShortRent = null;
    target._tv_checkInLongRent = null;
    target._bt_ok = null;
    target._bt_cancel = null;
    target._l_checkInDate = null;
    target._l_checkInType = null;
    target._l_dailyAllocateAmount = null;
    target._et_dailyAllocateAmount = null;
    target._tv_dailyAllocateHint = null;
    target._tv_dailyAllocateUnit = null;
    target._l_remainAlarmAmount = null;
    target._et_remainAlarmAmount = null;
    target._tv_remainAlarmHint = null;
    target._tv_remainAlarmUnit = null;

    // Removes the listeners, whose anonymous classes hold the target, so the views no longer
    // reference the dialog.
    checkOutDateView.setOnClickListener(null);
    checkOutDateView = null;
    checkInDateView.setOnClickListener(null);
    checkInDateView = null;
    okView.setOnClickListener(null);
    okView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
