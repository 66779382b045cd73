/*
 * Binds AHouseInfo's view fields to views found by id in the given source view, and routes clicks
 * on six views to the activity's onClick. Clicks pass through DebouncingOnClickListener, which
 * drops rapid repeat clicks. The binding keeps a reference to each clickable view so unbind can
 * later detach its listener. unbind also clears the target, so each binding can be unbound once.
 */
package com.cyrato.ammeter.ui.activity.house;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrato.ammeter.R;

public class AHouseInfo_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private AHouseInfo target;

  /**
   * Clickable views are kept only so unbind can remove their listeners.
   */
  private View viewHouseAddress;

  private View viewHouseStructure;

  private View viewTrusteeshipExpireDate;

  private View viewHousePic;

  private View viewSave;

  private View viewRepair;

  /**
   * Each required lookup throws when the layout lacks the id, naming the field or method from the
   * description string. A view that is both a field and a click target is found once, cast, stored
   * and given a listener.
   */
  public AHouseInfo_ViewBinding(final AHouseInfo target, View source) {
    this.target = target;

    View view;
    target._l_houseAddress = Utils.findRequiredViewAsType(source, R.id._l_houseAddress, "field '_l_houseAddress'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id._tv_houseAddress, "field '_tv_houseAddress' and method 'onClick'");
    target._tv_houseAddress = Utils.castView(view, R.id._tv_houseAddress, "field '_tv_houseAddress'", TextView.class);
    viewHouseAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target._l_houseStructure = Utils.findRequiredViewAsType(source, R.id._l_houseStructure, "field '_l_houseStructure'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id._tv_houseStructure, "field '_tv_houseStructure' and method 'onClick'");
    target._tv_houseStructure = Utils.castView(view, R.id._tv_houseStructure, "field '_tv_houseStructure'", TextView.class);
    viewHouseStructure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target._et_houseName = Utils.findRequiredViewAsType(source, R.id._et_houseName, "field '_et_houseName'", EditText.class);
    target._et_houseHost = Utils.findRequiredViewAsType(source, R.id._et_houseHost, "field '_et_houseHost'", EditText.class);
    target._et_houseContact = Utils.findRequiredViewAsType(source, R.id._et_houseContact, "field '_et_houseContact'", EditText.class);
    target._et_houseContactPhone = Utils.findRequiredViewAsType(source, R.id._et_houseContactPhone, "field '_et_houseContactPhone'", EditText.class);
    target._l_trusteeship = Utils.findRequiredViewAsType(source, R.id._l_trusteeship, "field '_l_trusteeship'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id._tv_trusteeshipExpireDate, "field '_tv_trusteeshipExpireDate' and method 'onClick'");
    target._tv_trusteeshipExpireDate = Utils.castView(view, R.id._tv_trusteeshipExpireDate, "field '_tv_trusteeshipExpireDate'", TextView.class);
    viewTrusteeshipExpireDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target._et_trusteeshipDays = Utils.findRequiredViewAsType(source, R.id._et_trusteeshipDays, "field '_et_trusteeshipDays'", EditText.class);
    target._sw_hasDoorLock = Utils.findRequiredViewAsType(source, R.id._sw_hasDoorLock, "field '_sw_hasDoorLock'", Switch.class);
    target._et_remark = Utils.findRequiredViewAsType(source, R.id._et_remark, "field '_et_remark'", EditText.class);
    view = Utils.findRequiredView(source, R.id._l_housePic, "field '_l_housePic' and method 'onClick'");
    target._l_housePic = Utils.castView(view, R.id._l_housePic, "field '_l_housePic'", LinearLayout.class);
    viewHousePic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target._tv_housePic = Utils.findRequiredViewAsType(source, R.id._tv_housePic, "field '_tv_housePic'", TextView.class);
    view = Utils.findRequiredView(source, R.id._bt_save, "field '_bt_save' and method 'onClick'");
    target._bt_save = Utils.castView(view, R.id._bt_save, "field '_bt_save'", Button.class);
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The repair row has no field in the activity, so it is looked up only for its click listener.
    view = Utils.findRequiredView(source, R.id._l_repair, "method 'onClick'");
    viewRepair = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    AHouseInfo target = this.target;
    // A second unbind throws instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to these views.
    target._l_houseAddress = null;
    target._tv_houseAddress = null;
    target._l_houseStructure = null;
    target._tv_houseStructure = null;
    target._et_houseName = null;
    target._et_houseHost = null;
    target._et_houseContact = null;
    target._et_houseContactPhone = null;
    target._l_trusteeship = null;
    target._tv_trusteeshipExpireDate = null;
    target._et_trusteeshipDays = null;
    target._sw_hasDoorLock = null;
    target._et_remark = null;
    target._l_housePic = null;
    target._tv_housePic = null;
    target._bt_save = null;

    // Removing the listeners drops their references to the activity.
    viewHouseAddress.setOnClickListener(null);
    viewHouseAddress = null;
    viewHouseStructure.setOnClickListener(null);
    viewHouseStructure = null;
    viewTrusteeshipExpireDate.setOnClickListener(null);
    viewTrusteeshipExpireDate = null;
    viewHousePic.setOnClickListener(null);
    viewHousePic = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
    viewRepair.setOnClickListener(null);
    viewRepair = null;
  }
}
