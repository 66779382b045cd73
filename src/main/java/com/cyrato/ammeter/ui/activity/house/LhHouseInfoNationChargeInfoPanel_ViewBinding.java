/*
 * Connects the panel's fields to views found in the source view by id and attaches debounced click
 * listeners that call the panel's handler methods. unbind clears those fields, detaches the
 * listeners, and can succeed only once.
 */
package com.cyrato.ammeter.ui.activity.house;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrato.ammeter.R;

public class LhHouseInfoNationChargeInfoPanel_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null means the bindings have already been cleared.
   */
  private LhHouseInfoNationChargeInfoPanel target;

  /**
   * The click-bound views are kept here so that unbind can remove their listeners after the
   * panel's fields have been nulled.
   */
  private View nationalElecPayModeView;

  private View payTimeTypeView;

  private View alarmTimeView;

  private View payTimeView;

  private View behalfPaymentTypeView;

  private View meterCheckTimeView;

  private View nationalHostPayInfoView;

  /**
   * Each required lookup throws if its id is missing from source or the view has the wrong type,
   * so a layout mismatch shows up at bind time. The description strings name the field and method
   * for that error message.
   */
  public LhHouseInfoNationChargeInfoPanel_ViewBinding(
      final LhHouseInfoNationChargeInfoPanel target, View source) {
    this.target = target;

    View view;
    target._l_nationalElecPayMode = Utils.findRequiredViewAsType(source, R.id._l_nationalElecPayMode, "field '_l_nationalElecPayMode'", LinearLayout.class);
    // Each clickable view is looked up once, cast, stored for unbind and given its listener.
    view = Utils.findRequiredView(source, R.id._tv_nationalElecPayMode, "field '_tv_nationalElecPayMode' and method '_tv_nationalElecPayMode'");
    target._tv_nationalElecPayMode = Utils.castView(view, R.id._tv_nationalElecPayMode, "field '_tv_nationalElecPayMode'", TextView.class);
    nationalElecPayModeView = view;
    // Repeated clicks are debounced before the panel's handler runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target._tv_nationalElecPayMode();
      }
    });
    target._l_nationalElecPrepaid = Utils.findRequiredViewAsType(source, R.id._l_nationalElecPrepaid, "field '_l_nationalElecPrepaid'", LinearLayout.class);
    target._l_nationalElecPostpaid = Utils.findRequiredViewAsType(source, R.id._l_nationalElecPostpaid, "field '_l_nationalElecPostpaid'", LinearLayout.class);
    target._l_payTimeType = Utils.findRequiredViewAsType(source, R.id._l_payTimeType, "field '_l_payTimeType'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id._tv_payTimeType, "field '_tv_payTimeType' and method '_tv_payTimeType'");
    target._tv_payTimeType = Utils.castView(view, R.id._tv_payTimeType, "field '_tv_payTimeType'", TextView.class);
    payTimeTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target._tv_payTimeType();
      }
    });
    target._l_alarmTime = Utils.findRequiredViewAsType(source, R.id._l_alarmTime, "field '_l_alarmTime'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id._tv_alarmTime, "field '_tv_alarmTime' and method '_tv_alarmTime'");
    target._tv_alarmTime = Utils.castView(view, R.id._tv_alarmTime, "field '_tv_alarmTime'", TextView.class);
    alarmTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target._tv_alarmTime();
      }
    });
    target._l_payTime = Utils.findRequiredViewAsType(source, R.id._l_payTime, "field '_l_payTime'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id._tv_payTime, "field '_tv_payTime' and method '_tv_payTime'");
    target._tv_payTime = Utils.castView(view, R.id._tv_payTime, "field '_tv_payTime'", TextView.class);
    payTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target._tv_payTime();
      }
    });
    target._l_alarmElec = Utils.findRequiredViewAsType(source, R.id._l_alarmElec, "field '_l_alarmElec'", LinearLayout.class);
    target._et_alarmElec = Utils.findRequiredViewAsType(source, R.id._et_alarmElec, "field '_et_alarmElec'", EditText.class);
    // View-typed fields need no cast, so a plain required lookup is enough.
    target._l_behalfPaymentType = Utils.findRequiredView(source, R.id._l_behalfPaymentType, "field '_l_behalfPaymentType'");
    view = Utils.findRequiredView(source, R.id._tv_behalfPaymentType, "field '_tv_behalfPaymentType' and method '_tv_behalfPaymentType'");
    target._tv_behalfPaymentType = Utils.castView(view, R.id._tv_behalfPaymentType, "field '_tv_behalfPaymentType'", TextView.class);
    behalfPaymentTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target._tv_behalfPaymentType();
      }
    });
    target._et_electricityCompany = Utils.findRequiredViewAsType(source, R.id._et_electricityCompany, "field '_et_electricityCompany'", EditText.class);
    target._l_houseElectricityCompanyNo = Utils.findRequiredView(source, R.id._l_houseElectricityCompanyNo, "field '_l_houseElectricityCompanyNo'");
    target._et_houseElectricityCompanyNo = Utils.findRequiredViewAsType(source, R.id._et_houseElectricityCompanyNo, "field '_et_houseElectricityCompanyNo'", EditText.class);
    target._et_houseElectricityBaseNumber = Utils.findRequiredViewAsType(source, R.id._et_houseElectricityBaseNumber, "field '_et_houseElectricityBaseNumber'", EditText.class);
    target._l_meterCheckTime = Utils.findRequiredViewAsType(source, R.id._l_meterCheckTime, "field '_l_meterCheckTime'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id._tv_meterCheckTime, "field '_tv_meterCheckTime' and method '_tv_meterCheckTime'");
    target._tv_meterCheckTime = Utils.castView(view, R.id._tv_meterCheckTime, "field '_tv_meterCheckTime'", TextView.class);
    meterCheckTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target._tv_meterCheckTime();
      }
    });
    // The host-info row is both a bound field and a click target.
    view = Utils.findRequiredView(source, R.id._l_nationalHostPayInfo, "field '_l_nationalHostPayInfo' and method '_l_nationalHostPayInfo'");
    target._l_nationalHostPayInfo = view;
    nationalHostPayInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target._l_nationalHostPayInfo();
      }
    });
  }

  /**
   * A second call throws IllegalStateException because target is already null.
   */
  @Override
  public void unbind() {
    LhHouseInfoNationChargeInfoPanel target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first; the local copy is used for the rest of the cleanup.
    this.target = null;

    target._l_nationalElecPayMode = null;
    target._tv_nationalElecPayMode = null;
    target._l_nationalElecPrepaid = null;
    target._l_nationalElecPostpaid = null;
    target._l_payTimeType = null;
    target._tv_payTimeType = null;
    target._l_alarmTime = null;
    target._tv_alarmTime = null;
    target._l_payTime = null;
    target._tv_payTime = null;
    target._l_alarmElec = null;
    target._et_alarmElec = null;
    target._l_behalfPaymentType = null;
    target._tv_behalfPaymentType = null;
    target._et_electricityCompany = null;
    target._l_houseElectricityCompanyNo = null;
    target._et_houseElectricityCompanyNo = null;
    target._et_houseElectricityBaseNumber = null;
    target._l_meterCheckTime = null;
    target._tv_meterCheckTime = null;
    target._l_nationalHostPayInfo = null;

    // The anonymous listeners capture target, so each one is detached to keep the views from
    // holding the panel alive.
    nationalElecPayModeView.setOnClickListener(null);
    nationalElecPayModeView = null;
    payTimeTypeView.setOnClickListener(null);
    payTimeTypeView = null;
    alarmTimeView.setOnClickListener(null);
    alarmTimeView = null;
    payTimeView.setOnClickListener(null);
    payTimeView = null;
    behalfPaymentTypeView.setOnClickListener(null);
    behalfPaymentTypeView = null;
    meterCheckTimeView.setOnClickListener(null);
    meterCheckTimeView = null;
    nationalHostPayInfoView.setOnClickListener(null);
    nationalHostPayInfoView = null;
  }
}
