/*
 * Fragment page that shows one meter device as a stack of sections and runs its power-off and
 * power-on commands. initViews builds the section list, and each showDevice call binds every
 * section to the device and passes the node media to sections that implement MediaReceiver. Each
 * power switch either sends setCaseMode at once with a canned reason, or goes through a confirm
 * dialog and then a reason dialog before sending it; after success a toast is shown and closing it
 * calls refresh(). The appointmentReady flag is shared with LhAppointmentRecord so that its record
 * query runs only once per reset.
 */
package com.cyrato.ammeter.bizz.metersop.ammeter;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.bizz.metersop.LhApportion;
import com.cyrato.ammeter.bizz.metersop.LhTenant;
import com.cyrato.ammeter.db2.entity.Device;
import com.cyrato.ammeter.db2.entity.intf.Param4MeterDto;

import api.AmmeterApi;
import api.ApiResult;

import app.device.detail.DeviceDetailFragment;
import app.device.detail.DeviceSettingPresenter;
import app.device.detail.MeterControlDialog;

import app.helpers.PermissionCenter;

import ammeter.enums.NodeMedia;

import java.util.ArrayList;
import java.util.List;

import rose.android.jlib.kit.log.Log4Android;
import rose.android.jlib.kit.view.LhBase;
import rose.android.jlib.widget.dialog.DConfirmCancel;
import rose.android.jlib.widget.dialog.DialogPool;

public class AmmeterDetailPage extends DeviceDetailFragment {
  protected MeterControlDialog presenter;
  protected List<LhBase<Device>> sections;

  /**
   * Starts true so the first bind of LhAppointmentRecord queries records; that section sets it
   * back to false, and only refreshAppointmentRecords sets it true again.
   */
  boolean appointmentReady = true;

  @Override
  public boolean isAppointmentReady() {
    return appointmentReady;
  }

  @Override
  public void setAppointmentReady(boolean ready) {
    appointmentReady = ready;
  }

  /**
   * Stores the uuid directly on the new page instance.
   */
  public static AmmeterDetailPage newInstance(String uuid) {
    AmmeterDetailPage page = new AmmeterDetailPage();
    page.uuid = uuid;
    return page;
  }

  @Override
  public int sGetLayout() {
    return R.layout.l_device_ammeter_detail;
  }

  /**
   * Runs inside the request's filter: dismisses the reason dialog, and closing the success toast
   * triggers refresh. Returning true lets the result pass the filter.
   */
  private boolean onPowerOffResult(Dialog dialog, ApiResult r) throws Throwable {
    dialog.dismiss();
    DialogPool.Toast(detailActivity, R.string.AM_deviceElecPowerOffOptSuccess
                     , this::onPowerOffDone);
    return true;
  }

  /**
   * Reads the typed reason from the dialog's input and sends setCaseMode with false, the value
   * used on the power-off path. The dialog stays open until the request succeeds.
   */
  private void submitPowerOff(DConfirmCancel confirmCancel, Dialog dialog) {
    String reason = confirmCancel.text(R.id._et_reason);
    API_REQUEST(AmmeterApi.currentInstance().setCaseMode(detailActivity, device.getUuid(), reason, false)
                .filter(r -> onPowerOffResult(dialog, r))
               );
  }

  /**
   * Unused DialogInterface/int parameters give it the confirm-button callback shape, so
   * DialogPool.Confirm can take it as a method reference.
   */
  private void showPowerOffReasonDialog(@SuppressWarnings("unused") DialogInterface dia, @SuppressWarnings("unused") int w) {
    DConfirmCancel.builder(detailActivity).bt(R.string.AM_confirm)
      .init(d -> initPowerOffDialog(d))
      .layout(R.layout.d_poweropt_reason_input)
      .click(this::submitPowerOff)
      .create()
      .show();
  }
  
  /**
   * Power-off and power-on share the layout d_poweropt_reason_input, and only the title and hint
   * set here and in initPowerOnDialog tell them apart.
   */
  private static void initPowerOffDialog(DConfirmCancel confirmCancel) {
    ((TextView) confirmCancel.view(R.id._tv_title)).setText(R.string.AM_powerOff);
    ((TextView) confirmCancel.view(R.id._et_reason)).setHint(R.string.AM_powerOffReason_);
  }
  
  private static void initPowerOnDialog(DConfirmCancel confirmCancel) {
    ((TextView) confirmCancel.view(R.id._tv_title)).setText(R.string.AM_powerOn);
    ((TextView) confirmCancel.view(R.id._et_reason)).setHint(R.string.AM_powerOnReason_);
  }
  
  private boolean onPowerOnResult(Dialog dialog, ApiResult r) throws Throwable {
    dialog.dismiss();
    DialogPool.Toast(detailActivity, R.string.AM_deviceElecPowerOnOptSuccess
                     , this::onPowerOnToastDone);
    return true;
  }

  /**
   * Mirror of submitPowerOff that passes true to setCaseMode.
   */
  private void submitPowerOn(DConfirmCancel confirmCancel, Dialog dialog) {
    String reason = confirmCancel.text(R.id._et_reason);
    API_REQUEST(AmmeterApi.currentInstance().setCaseMode(detailActivity, device.getUuid(), reason, true)
                .filter(r -> onPowerOnResult(dialog, r))
               );
  }

  private void showPowerOnReasonDialog(@SuppressWarnings("unused") DialogInterface dia, @SuppressWarnings("unused") int w) {
    DConfirmCancel.builder(detailActivity).bt(R.string.AM_confirm)
      .init(d -> initPowerOnDialog(d))
      .layout(R.layout.d_poweropt_reason_input)
      .click(this::submitPowerOn)
      .create()
      .show();
  }

  /**
   * The flag must be reset before binding, because LhAppointmentRecord.bind returns early while it
   * is false. The other sections are not rebound.
   */
  private void refreshAppointmentRecords() {
    appointmentReady = true;
    for (LhBase<Device> section : sections) {
      if (section instanceof LhAppointmentRecord) {
        ((LhAppointmentRecord)section).bind(device);
      }
    }
  }

  @Override
  public void showDevice(Device dev) {
    super.showDevice(dev);
    // The cast assumes the device parameter is a Param4MeterDto; any other type throws
    // ClassCastException here.
    Param4MeterDto param4MeterDto = (Param4MeterDto) dev.getParam();
    NodeMedia media = NodeMedia.fromCode(param4MeterDto.media);
    // sections is created in initViews, so showDevice must not run before it. Media is passed on
    // only after a section's own bind.
    for (LhBase<Device> section : sections) {
      section.bind(device);
      if (section instanceof MediaReceiver) {
        ((MediaReceiver)section).setMedia(media);
      }
    }
  }

  @Override
  protected void initViews(View v) {
    super.initViews(v);
    // This local shadows the presenter field, which gets the action panel, while the
    // DeviceSettingPresenter itself goes into sections.
    DeviceSettingPresenter presenter = new DeviceSettingPresenter(this, v);
    this.presenter = presenter.getActionPanel();
    // Sections are bound in the order they are added, so the appointment record section always
    // binds last.
    sections = new ArrayList<>();
    sections.add(presenter);
    sections.add(new LhAmmeterCon(this, R.id._l_ammeterCon));
    sections.add(new LhAmmeter(this, R.id._l_ammeter));
    sections.add(new LhApportion(this, R.id._l_apportion));
    sections.add(new LhTenant(this, R.id._l_tenant));
    sections.add(new LhAppointmentRecord(this, R.id._l_appointmentRecord));
  }

  @Override
  public void onActivityResult(int rqc, int rsc, Intent data) {
    super.onActivityResult(rqc, rsc, data);
    // RESULT_OK from any listed request code triggers a full refresh, except 120, which rebinds
    // only the appointment records.
    if (rqc == 108 && rsc == Activity.RESULT_OK) {
      Log4Android.i(this, uuid + "|" + title + "->退房.");
      refresh();
    } else if (rqc == 1001 && rsc == Activity.RESULT_OK) {
      Log4Android.i(this, uuid + "|" + title + "->虚拟电表信息有修改.");
      refresh();
    } else if (rqc == 121 && rsc == Activity.RESULT_OK) {
      Log4Android.i(this, uuid + "|" + title + "->已经换房.");
      refresh();
    } else if (rqc == 105 && rsc == Activity.RESULT_OK) {
      Log4Android.i(this, uuid + "|" + title + "->充值.");
      refresh();
    } else if (rqc == 109 && rsc == Activity.RESULT_OK) {
      Log4Android.i(this, uuid + "|" + title + "->启程费率设置.");
      refresh();
    } else if (rqc == 120 && rsc == Activity.RESULT_OK) {
      Log4Android.i(this, uuid + "|" + title + "->预约记录有修改.");
      refreshAppointmentRecords();
    } else if (rqc == 8208 && rsc == Activity.RESULT_OK) {
      Log4Android.i(this, uuid + "|" + title + "->网关切换.");
      refresh();
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions
                                         , int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    PermissionCenter.getInstance().onRequestPermissionsResult(getContext(), requestCode, permissions, grantResults);
  }

  /**
   * With on false the power-off command goes straight out with a fixed reason string; otherwise
   * the user confirms first and then types a reason.
   */
  public void switchPowerOff(boolean on) {
    if (!on) {
      API_REQUEST(AmmeterApi.currentInstance().setCaseMode(detailActivity, device.getUuid()
                  , getString(R.string.AM_powerTurnOnDirectlyReason), false)
                  .filter(this::onPowerOffDirectResult));
      return;
    }
    DialogPool.Confirm(detailActivity, R.string.AM_powerOffHint
                       , R.string.AM_powerOffConfirm, this::showPowerOffReasonDialog);
  }

  /**
   * Same split as switchPowerOff, but sending true to setCaseMode.
   */
  public void switchPowerOn(boolean on) {
    if (!on) {
      API_REQUEST(AmmeterApi.currentInstance().setCaseMode(detailActivity, device.getUuid()
                  , getString(R.string.AM_powerTurnOffDirectlyReason), true)
                  .filter(this::onPowerOnDirectResult));
      return;
    }
    DialogPool.Confirm(detailActivity, R.string.AM_powerOnHint
                       , R.string.AM_powerOnConfirm, this::showPowerOnReasonDialog);
  }

  private void onPowerOffDone(@SuppressWarnings("unused") DialogInterface dia
                              , @SuppressWarnings("unused") int w) {
    refresh();
  }

  private void onPowerOffDirectDone(@SuppressWarnings("unused") DialogInterface dia
                                    , @SuppressWarnings("unused") int w) {
    refresh();
  }

  /**
   * Direct-path result handler. No reason dialog exists here, so it only shows the toast whose
   * close triggers refresh.
   */
  private boolean onPowerOffDirectResult(@SuppressWarnings("unused") ApiResult result) throws Throwable {
    DialogPool.Toast(detailActivity, R.string.AM_deviceElecPowerOffOptSuccess
                     , this::onPowerOffDirectDone);
    return true;
  }

  private void onPowerOnDone(@SuppressWarnings("unused") DialogInterface dia
                             , @SuppressWarnings("unused") int w) {
    refresh();
  }

  private boolean onPowerOnDirectResult(@SuppressWarnings("unused") ApiResult result) throws Throwable {
    DialogPool.Toast(detailActivity, R.string.AM_deviceElecPowerOnOptSuccess
                     , this::onPowerOnDone);
    return true;
  }

  private void onPowerOnToastDone(@SuppressWarnings("unused") DialogInterface dia
                                    , @SuppressWarnings("unused") int w) {
    refresh();
  }

  /**
   * presenter is assigned in initViews, so this must not run before initViews.
   */
  public void reloadPresenter() {
    presenter.showControls();
  }
}
