/*
 * Connects a DRoomCheckIn to the views of a given source hierarchy. The constructor looks up every
 * field by resource id through Butterknife's required lookups, which throw when a view is absent,
 * and casts each view to the field's declared type. Four of those views also get debounced click
 * listeners that call the target method of the same name: the check-out date, check-in date, ok
 * and cancel views. All wiring is done once in the constructor, and unbind clears nothing, so the
 * fields keep their references afterwards.
 */
package com.cyrato.ammeter.ui.ammeter;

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
   * target is final because the anonymous listeners below capture it, and each later click
   * forwards to it for as long as the views keep those listeners.
   */
  public DRoomCheckIn_ViewBinding(final DRoomCheckIn target, View source) {
    target._et_name = Utils.findRequiredViewAsType(source, R.id._et_name, "field '_et_name'", EditText.class);
    target._et_phone = Utils.findRequiredViewAsType(source, R.id._et_phone, "field '_et_phone'", EditText.class);
    target._tv_address = Utils.findRequiredViewAsType(source, R.id._tv_address, "field '_tv_address'", TextView.class);
    target._et_electricUnitPrice = Utils.findRequiredViewAsType(source, R.id._et_electricUnitPrice, "field '_et_electricUnitPrice'", EditText.class);
    View view;
    // The same view serves as both the field and the click source, so it is fetched once as a
    // plain View and then cast. The message names both uses so that the error raised for a missing
    // id points at the field and the method together.
    view = Utils.findRequiredView(source, R.id._tv_checkOutDate, "field '_tv_checkOutDate' and method '_tv_checkOutDate'");
    target._tv_checkOutDate = Utils.castView(view, R.id._tv_checkOutDate, "field '_tv_checkOutDate'", TextView.class);
    // DebouncingOnClickListener drops a second click that arrives before the first one has been
    // handled, so a quick double tap calls _tv_checkOutDate only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target._tv_checkOutDate();
      }
    });
    view = Utils.findRequiredView(source, R.id._tv_checkInDate, "field '_tv_checkInDate' and method '_tv_checkInDate'");
    target._tv_checkInDate = Utils.castView(view, R.id._tv_checkInDate, "field '_tv_checkInDate'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target._tv_checkInDate();
      }
    });
    target._tv_checkInShortRent = Utils.findRequiredViewAsType(source, R.id._tv_checkInShortRent, "field '_tv_checkInShortRent'", TextView.class);
    target._tv_checkInLongRent = Utils.findRequiredViewAsType(source, R.id._tv_checkInLongRent, "field '_tv_checkInLongRent'", TextView.class);
    target._et_AllocateElectricADay = Utils.findRequiredViewAsType(source, R.id._et_AllocateElectricADay, "field '_et_AllocateElectricADay'", EditText.class);
    target._et_electricRemainAlarm = Utils.findRequiredViewAsType(source, R.id._et_electricRemainAlarm, "field '_et_electricRemainAlarm'", EditText.class);
    View view1 = Utils.findRequiredView(source, R.id._bt_ok, "field '_bt_ok' and method '_bt_ok'");
    target._bt_ok = Utils.castView(view1, R.id._bt_ok, "field '_bt_ok'", Button.class);
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target._bt_ok();
      }
    });
    View view2 = Utils.findRequiredView(source, R.id._bt_cancel, "field '_bt_cancel' and method '_bt_cancel'");
    target._bt_cancel = Utils.castView(view2, R.id._bt_cancel, "field '_bt_cancel'", Button.class);
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target._bt_cancel();
      }
    });
    target._l_checkInDate = Utils.findRequiredViewAsType(source, R.id._l_checkInDate, "field '_l_checkInDate'", LinearLayout.class);
    target._l_checkInType = Utils.findRequiredViewAsType(source, R.id._l_checkInType, "field '_l_checkInType'", LinearLayout.class);
    target._l_AllocateElectricADay = Utils.findRequiredViewAsType(source, R.id._l_AllocateElectricADay, "field '_l_AllocateElectricADay'", LinearLayout.class);
    target._l_electricRemainAlarm = Utils.findRequiredViewAsType(source, R.id._l_electricRemainAlarm, "field '_l_electricRemainAlarm'", LinearLayout.class);
  }

  @Override
  public void unbind() {
  }
}
