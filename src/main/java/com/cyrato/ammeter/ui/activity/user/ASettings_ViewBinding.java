/*
 * Binds the settings screen's views to an ASettings instance and routes their taps to it. The
 * constructor looks up each view by id under the given root and stores it in the matching field of
 * the target. For each clickable view it keeps a private reference and attaches a debouncing
 * listener that forwards to target.onClick, and the recharge-fee item also forwards long presses
 * to target.onLongClick. unbind may be called once after construction: it detaches every listener
 * the constructor attached and drops the stored references.
 */
package com.cyrato.ammeter.ui.activity.user;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.cyrato.ammeter.R;

import rose.android.jlib.widget.LinearItem;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Keeps one View reference per view that received a listener, so unbind can reach exactly those
 * views. Views bound only as fields (the device switch way item and the unlock permission icon)
 * get no reference, because nothing has to be detached from them.
 */
public class ASettings_ViewBinding implements Unbinder {
  /**
   * The activity that receives both the fields and the click callbacks. unbind sets it to null,
   * and that null is how a second unbind call is detected.
   */
  private ASettings target;

  private View viewAlterDefaultUnitPrice;

  private View viewAlterOverdraftLimit;

  private View viewDeviceOfflinePowerOff;

  private View viewShortRentDayElectric;

  private View viewElectricRemainAlarm;

  private View viewAlarmPower;

  private View viewSmsNoteSwitch;

  private View viewWithholdAmountDaily;

  private View viewWithholdAmountWeekly;

  private View viewWithholdAmountMonthly;

  private View viewFast2DeviceDetailSwitch;

  private View viewHomepageWarningSwitch;

  private View viewDeviceOfflineCanCheckInnSwitch;

  private View viewTrusteeshipDay;

  private View viewFeePayRatio;

  private View viewRechargeFeeCharge;

  private View viewBlurLockPassword;

  private View viewResetPassword;

  /**
   * source is the root under which every id is searched. A missing id makes findRequiredView throw
   * IllegalStateException with a message naming the field and methods from the description string,
   * and a view of the wrong class makes castView throw in the same way. So a layout change that
   * removes or retypes any of these views fails here at bind time instead of later as a null
   * field.
   */
  public ASettings_ViewBinding(ASettings target, View source) {
    this.target = target;

    View view;
    // findRequiredView is used instead of findRequiredViewAsType because the same view is needed
    // twice: once cast into the target field and once to attach the listener.
    view = Utils.findRequiredView(source, R.id._item_alterDefaultUnitPrice, "field '_item_alterDefaultUnitPrice' and method 'onClick'");
    target._item_alterDefaultUnitPrice = Utils.castView(view, R.id._item_alterDefaultUnitPrice, "field '_item_alterDefaultUnitPrice'", LinearItem.class);
    viewAlterDefaultUnitPrice = view;
    // DebouncingOnClickListener suppresses a click that arrives before the previous one has been
    // handled, so a quick double tap reaches onClick once. Every item funnels into the same
    // target.onClick, which has to tell them apart by the id of v.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id._item_alterOverdraftLimit, "field '_item_alterOverdraftLimit' and method 'onClick'");
    target._item_alterOverdraftLimit = Utils.castView(view, R.id._item_alterOverdraftLimit, "field '_item_alterOverdraftLimit'", LinearItem.class);
    viewAlterOverdraftLimit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id._item_deviceOfflinePowerOff, "field '_item_deviceOfflinePowerOff' and method 'onClick'");
    target._item_deviceOfflinePowerOff = Utils.castView(view, R.id._item_deviceOfflinePowerOff, "field '_item_deviceOfflinePowerOff'", LinearItem.class);
    viewDeviceOfflinePowerOff = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Bound as a field only: no listener is attached, so tapping this item never reaches onClick,
    // and unbind has nothing to clear for it.
    target._item_deviceSwitchWay = Utils.findRequiredViewAsType(source, R.id._item_deviceSwitchWay, "field '_item_deviceSwitchWay'", LinearItem.class);
    view = Utils.findRequiredView(source, R.id._item_shortRentDayElectric, "field '_item_shortRentDayElectric' and method 'onClick'");
    target._item_shortRentDayElectric = Utils.castView(view, R.id._item_shortRentDayElectric, "field '_item_shortRentDayElectric'", LinearItem.class);
    viewShortRentDayElectric = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id._item_electricRemainAlarm, "field '_item_electricRemainAlarm' and method 'onClick'");
    target._item_electricRemainAlarm = Utils.castView(view, R.id._item_electricRemainAlarm, "field '_item_electricRemainAlarm'", LinearItem.class);
    viewElectricRemainAlarm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id._item_alarmPower, "field '_item_alarmPower' and method 'onClick'");
    target._item_alarmPower = Utils.castView(view, R.id._item_alarmPower, "field '_item_alarmPower'", LinearItem.class);
    viewAlarmPower = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The switch icons are cast to ImageView rather than LinearItem, so the layout must declare an
    // ImageView-compatible class under these ids or castView throws.
    view = Utils.findRequiredView(source, R.id._iv_smsNoteSwitch, "field '_iv_smsNoteSwitch' and method 'onClick'");
    target._iv_smsNoteSwitch = Utils.castView(view, R.id._iv_smsNoteSwitch, "field '_iv_smsNoteSwitch'", ImageView.class);
    viewSmsNoteSwitch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id._item_withholdAmountDaily, "field '_item_withholdAmountDaily' and method 'onClick'");
    target._item_withholdAmountDaily = Utils.castView(view, R.id._item_withholdAmountDaily, "field '_item_withholdAmountDaily'", LinearItem.class);
    viewWithholdAmountDaily = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id._item_withholdAmountWeekly, "field '_item_withholdAmountWeekly' and method 'onClick'");
    target._item_withholdAmountWeekly = Utils.castView(view, R.id._item_withholdAmountWeekly, "field '_item_withholdAmountWeekly'", LinearItem.class);
    viewWithholdAmountWeekly = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id._item_withholdAmountMonthly, "field '_item_withholdAmountMonthly' and method 'onClick'");
    target._item_withholdAmountMonthly = Utils.castView(view, R.id._item_withholdAmountMonthly, "field '_item_withholdAmountMonthly'", LinearItem.class);
    viewWithholdAmountMonthly = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id._iv_fast2DeviceDetailSwitch, "field '_iv_fast2DeviceDetailSwitch' and method 'onClick'");
    target._iv_fast2DeviceDetailSwitch = Utils.castView(view, R.id._iv_fast2DeviceDetailSwitch, "field '_iv_fast2DeviceDetailSwitch'", ImageView.class);
    viewFast2DeviceDetailSwitch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id._iv_homepageWarningSwitch, "field '_iv_homepageWarningSwitch' and method 'onClick'");
    target._iv_homepageWarningSwitch = Utils.castView(view, R.id._iv_homepageWarningSwitch, "field '_iv_homepageWarningSwitch'", ImageView.class);
    viewHomepageWarningSwitch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id._iv_deviceOfflineCanCheckInnSwitch, "field '_iv_deviceOfflineCanCheckInnSwitch' and method 'onClick'");
    target._iv_deviceOfflineCanCheckInnSwitch = Utils.castView(view, R.id._iv_deviceOfflineCanCheckInnSwitch, "field '_iv_deviceOfflineCanCheckInnSwitch'", ImageView.class);
    viewDeviceOfflineCanCheckInnSwitch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id._item_trusteeshipDay, "field '_item_trusteeshipDay' and method 'onClick'");
    target._item_trusteeshipDay = Utils.castView(view, R.id._item_trusteeshipDay, "field '_item_trusteeshipDay'", LinearItem.class);
    viewTrusteeshipDay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Like the device switch way item, this icon is only stored into the target and gets no click
    // handling from this binding.
    target._iv_ttlUnlockPermission = Utils.findRequiredViewAsType(source, R.id._iv_ttlUnlockPermission, "field '_iv_ttlUnlockPermission'", ImageView.class);
    view = Utils.findRequiredView(source, R.id._item_feePayRatio, "field '_item_feePayRatio' and method 'onClick'");
    target._item_feePayRatio = Utils.castView(view, R.id._item_feePayRatio, "field '_item_feePayRatio'", LinearItem.class);
    viewFeePayRatio = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This is the only view that receives two listeners, so unbind has to clear both of them on
    // viewRechargeFeeCharge.
    view = Utils.findRequiredView(source, R.id._item_rechargeFeeCharge, "field '_item_rechargeFeeCharge', method 'onClick', and method 'onLongClick'");
    target._item_rechargeFeeCharge = Utils.castView(view, R.id._item_rechargeFeeCharge, "field '_item_rechargeFeeCharge'", LinearItem.class);
    viewRechargeFeeCharge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Returning true marks the long press as consumed, so Android does not also deliver a click to
    // the OnClickListener when the finger lifts after the long press.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        target.onLongClick(v);
        return true;
      }
    });
    view = Utils.findRequiredView(source, R.id._iv_blurLockPassword, "field '_iv_blurLockPassword' and method 'onClick'");
    target._iv_blurLockPassword = Utils.castView(view, R.id._iv_blurLockPassword, "field '_iv_blurLockPassword'", ImageView.class);
    viewBlurLockPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The reset password item has no field in the target. The view is looked up only to attach the
    // click listener, and viewResetPassword is its only reference here.
    view = Utils.findRequiredView(source, R.id._item_resetPassword, "method 'onClick'");
    viewResetPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local before the field is nulled, so the null check doubles as a
    // guard: a second unbind throws IllegalStateException instead of calling methods on view
    // references that are already null.
    ASettings target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Listeners are detached before the references are dropped, because the anonymous listeners
    // capture target; if left attached, a click on a view that outlives the activity would still
    // call onClick on it. The fields stored into the target itself are left as they are.
    viewAlterDefaultUnitPrice.setOnClickListener(null);
    viewAlterDefaultUnitPrice = null;
    viewAlterOverdraftLimit.setOnClickListener(null);
    viewAlterOverdraftLimit = null;
    viewDeviceOfflinePowerOff.setOnClickListener(null);
    viewDeviceOfflinePowerOff = null;
    viewShortRentDayElectric.setOnClickListener(null);
    viewShortRentDayElectric = null;
    viewElectricRemainAlarm.setOnClickListener(null);
    viewElectricRemainAlarm = null;
    viewAlarmPower.setOnClickListener(null);
    viewAlarmPower = null;
    viewSmsNoteSwitch.setOnClickListener(null);
    viewSmsNoteSwitch = null;
    viewWithholdAmountDaily.setOnClickListener(null);
    viewWithholdAmountDaily = null;
    viewWithholdAmountWeekly.setOnClickListener(null);
    viewWithholdAmountWeekly = null;
    viewWithholdAmountMonthly.setOnClickListener(null);
    viewWithholdAmountMonthly = null;
    viewFast2DeviceDetailSwitch.setOnClickListener(null);
    viewFast2DeviceDetailSwitch = null;
    viewHomepageWarningSwitch.setOnClickListener(null);
    viewHomepageWarningSwitch = null;
    viewDeviceOfflineCanCheckInnSwitch.setOnClickListener(null);
    viewDeviceOfflineCanCheckInnSwitch = null;
    viewTrusteeshipDay.setOnClickListener(null);
    viewTrusteeshipDay = null;
    viewFeePayRatio.setOnClickListener(null);
    viewFeePayRatio = null;
    viewRechargeFeeCharge.setOnClickListener(null);
    viewRechargeFeeCharge.setOnLongClickListener(null);
    viewRechargeFeeCharge = null;
    viewBlurLockPassword.setOnClickListener(null);
    viewBlurLockPassword = null;
    viewResetPassword.setOnClickListener(null);
    viewResetPassword = null;
  }
}
