/*
 * Connects the activity's annotated fields to views in the inflated layout and routes clicks on
 * five of them to the activity's onClick. Each clickable view is also kept in a field of its own
 * so unbind can detach its listener. unbind nulls every field it set and then removes those
 * listeners, and it may run only once.
 */
package com.cyrato.ammeter.ui.activity.house;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.cyrato.ammeter.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class APaymentRecordInfo_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings were already cleared.
   */
  private APaymentRecordInfo target;

  /**
   * Each clickable view is kept so unbind can remove its click listener.
   */
  private View viewPaymentRecordSupplement;

  private View viewMeterCheckTime;

  private View viewPaymentType;

  private View viewPaymentTime;

  private View viewPaymentWay;

  /**
   * Each lookup is required: a missing id throws an exception naming the field, using the
   * description string passed in. Clickable views are looked up, cast to their field type, saved
   * and given a listener, and the other fields are only looked up and cast.
   */
  public APaymentRecordInfo_ViewBinding(final APaymentRecordInfo target, View source) {
    this.target = target;

    View view;
    target._tv_ammeterNo = Utils.findRequiredViewAsType(source, R.id._tv_ammeterNo, "field '_tv_ammeterNo'", TextView.class);
    // The description names both the field and the method, because this view is needed for both.
    view = Utils.findRequiredView(source, R.id._tv_paymentRecordSupplement, "field '_tv_paymentRecordSupplement' and method 'onClick'");
    target._tv_paymentRecordSupplement = Utils.castView(view, R.id._tv_paymentRecordSupplement, "field '_tv_paymentRecordSupplement'", TextView.class);
    viewPaymentRecordSupplement = view;
    // The debouncing listener drops clicks that follow too closely after an earlier one, so a
    // double tap cannot open two pickers; onClick then chooses the picker by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id._tv_paymentType, "field '_tv_paymentType' and method 'onClick'");
    target._tv_paymentType = Utils.castView(view, R.id._tv_paymentType, "field '_tv_paymentType'", TextView.class);
    viewPaymentType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id._tv_paymentWay, "field '_tv_paymentWay' and method 'onClick'");
    target._tv_paymentWay = Utils.castView(view, R.id._tv_paymentWay, "field '_tv_paymentWay'", TextView.class);
    viewPaymentWay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id._tv_paymentTime, "field '_tv_paymentTime' and method 'onClick'");
    target._tv_paymentTime = Utils.castView(view, R.id._tv_paymentTime, "field '_tv_paymentTime'", TextView.class);
    viewPaymentTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The edit fields have no click handler, so they are only looked up and cast.
    target._et_payMoney = Utils.findRequiredViewAsType(source, R.id._et_payMoney, "field '_et_payMoney'", EditText.class);
    target._et_moneyRemainAfterPayment = Utils.findRequiredViewAsType(source, R.id._et_moneyRemainAfterPayment, "field '_et_moneyRemainAfterPayment'", EditText.class);
    target._et_electricUnitPrice = Utils.findRequiredViewAsType(source, R.id._et_electricUnitPrice, "field '_et_electricUnitPrice'", EditText.class);
    view = Utils.findRequiredView(source, R.id._tv_meterCheckTime, "field '_tv_meterCheckTime' and method 'onClick'");
    target._tv_meterCheckTime = Utils.castView(view, R.id._tv_meterCheckTime, "field '_tv_meterCheckTime'", TextView.class);
    viewMeterCheckTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target._et_currentCheckMeterReading = Utils.findRequiredViewAsType(source, R.id._et_currentCheckMeterReading, "field '_et_currentCheckMeterReading'", EditText.class);
    target._et_meterCheckWorker = Utils.findRequiredViewAsType(source, R.id._et_meterCheckWorker, "field '_et_meterCheckWorker'", EditText.class);
    target._tv_currentAddress = Utils.findRequiredViewAsType(source, R.id._tv_currentAddress, "field '_tv_currentAddress'", TextView.class);
    target._et_remark = Utils.findRequiredViewAsType(source, R.id._et_remark, "field '_et_remark'", EditText.class);
    target._rv_imgs = Utils.findRequiredViewAsType(source, R.id._rv_imgs, "field '_rv_imgs'", RecyclerView.class);
    target._iv_addImg = Utils.findRequiredViewAsType(source, R.id._iv_addImg, "field '_iv_addImg'", ImageView.class);
    // The field is typed as a plain View, so no cast is needed.
    target._l_extraInfo = Utils.findRequiredView(source, R.id._l_extraInfo, "field '_l_extraInfo'");
    target._tv_lastMeterReadingTime = Utils.findRequiredViewAsType(source, R.id._tv_lastMeterReadingTime, "field '_tv_lastMeterReadingTime'", TextView.class);
    target._tv_lastMeterReading = Utils.findRequiredViewAsType(source, R.id._tv_lastMeterReading, "field '_tv_lastMeterReading'", TextView.class);
    target._tv_currentNationalElecUsed = Utils.findRequiredViewAsType(source, R.id._tv_currentNationalElecUsed, "field '_tv_currentNationalElecUsed'", TextView.class);
    target._tv_currentMeterElecUsed = Utils.findRequiredViewAsType(source, R.id._tv_currentMeterElecUsed, "field '_tv_currentMeterElecUsed'", TextView.class);
  }

  /**
   * Nulls the target's view fields so the activity no longer holds the views, then detaches the
   * five click listeners.
   */
  @Override
  public void unbind() {
    APaymentRecordInfo target = this.target;
    // A second unbind fails here, since the target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._tv_ammeterNo = null;
    target._tv_paymentRecordSupplement = null;
    target._tv_paymentType = null;
    target._tv_paymentWay = null;
    target._tv_paymentTime = null;
    target._et_payMoney = null;
    target._et_moneyRemainAfterPayment = null;
    target._et_electricUnitPrice = null;
    target._tv_meterCheckTime = null;
    target._et_currentCheckMeterReading = null;
    target._et_meterCheckWorker = null;
    target._tv_currentAddress = null;
    target._et_remark = null;
    target._rv_imgs = null;
    target._iv_addImg = null;
    target._l_extraInfo = null;
    target._tv_lastMeterReadingTime = null;
    target._tv_lastMeterReading = null;
    target._tv_currentNationalElecUsed = null;
    target._tv_currentMeterElecUsed = null;

    // Removing each listener ends the views' reference to the target, and the saved field is
    // cleared after it.
    viewPaymentRecordSupplement.setOnClickListener(null);
    viewPaymentRecordSupplement = null;
    viewPaymentType.setOnClickListener(null);
    viewPaymentType = null;
    viewPaymentWay.setOnClickListener(null);
    viewPaymentWay = null;
    viewPaymentTime.setOnClickListener(null);
    viewPaymentTime = null;
    viewMeterCheckTime.setOnClickListener(null);
    viewMeterCheckTime = null;
  }
}
