/*
 * Shows the signed-in user's account and device settings as rows, and lets each be changed through
 * a dialog. refreshViews reads the session user, its UserParam and two local preferences, and
 * renders them; many values are stored as integer hundredths and shown as decimals. onClick sends
 * each row to a dialog whose submit handler parses and checks the input, scales it back to an
 * integer where needed, and calls saveIntSetting, which posts one key/value ParamRequest and, on
 * success, stores the returned user, redraws and writes the user back to the session. The recharge
 * fee rule is the exception: it goes through AmmeterApi.setFeeRate in an Observable chain with an
 * optional confirmation step, then updates the local database.
 */
package com.cyrato.ammeter.ui.activity.user;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;

import api.AmmeterApi;
import app.ui.TopBarActivity;
import ammeter.enums.SwitchWay;
import app.helpers.DisplayFormats;
import app.helpers.InputValidator;
import app.helpers.TextViewHelper;
import app.api2.HttpEngine;
import app.api2.LoadingCallback;
import app.request2.KeyValue;
import app.request2.ParamRequest;
import com.cyrato.ammeter.http.response.UserResponse;
import app.ammeter.util.AppPrefs;
import app.ammeter.util.UserSession;
import app.util.ActivityNavigator;
import app.util.NetworkUtil2;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;

import com.google.android.material.textfield.TextInputEditText;
import com.cyrato.ammeter.R;
import com.cyrato.ammeter.db2.DATABASE;
import com.cyrato.ammeter.db2.entity.User;
import com.cyrato.ammeter.db2.entity.intf.UserLocal;
import com.cyrato.ammeter.db2.entity.intf.UserParam;

import rose.android.jlib.widget.LinearItem;
import rose.android.jlib.widget.dialog.DConfirmCancel;
import rose.android.jlib.widget.dialog.DInput;
import rose.android.jlib.widget.dialog.DItemBUConfirm;
import rose.android.jlib.widget.dialog.DMenuBU;
import rose.android.jlib.widget.dialog.DialogPool;

import app.util.time.ToastHandler;

import java.math.BigDecimal;

/**
 * Started for a result through launch; it sets result code 17 when the quick device-detail switch
 * changes.
 */
public class ASettings extends TopBarActivity {

    @BindView(R.id._item_alterOverdraftLimit)
    LinearItem _item_alterOverdraftLimit;//透支限额
    @BindView(R.id._item_alterDefaultUnitPrice)
    LinearItem _item_alterDefaultUnitPrice;//默认单价
    @BindView(R.id._iv_smsNoteSwitch)
    ImageView _iv_smsNoteSwitch;//短信通知
    @BindView(R.id._iv_deviceOfflineCanCheckInnSwitch)
    ImageView _iv_deviceOfflineCanCheckInnSwitch;//设备离线允许入住
    @BindView(R.id._item_alarmPower)
    LinearItem _item_alarmPower;//报警功率

    @BindView(R.id._item_deviceOfflinePowerOff)
    LinearItem _item_deviceOfflinePowerOff; // 设备离线断电

    @BindView(R.id._item_deviceSwitchWay)
    LinearItem _item_deviceSwitchWay; // 开关方式
    @BindView(R.id._item_shortRentDayElectric)
    LinearItem _item_shortRentDayElectric; // 短租日用电

    @BindView(R.id._item_electricRemainAlarm)
    LinearItem _item_electricRemainAlarm; // 电量剩余报警

    @BindView(R.id._item_withholdAmountDaily)
    LinearItem _item_withholdAmountDaily; //日扣款金额
    /**
     * Weekly withholding amount, edited through the same dialog as the daily and monthly rows and
     * sent under its own key.
     */
    @BindView(R.id._item_withholdAmountWeekly)
    LinearItem _item_withholdAmountWeekly;
    @BindView(R.id._item_withholdAmountMonthly)
    LinearItem _item_withholdAmountMonthly;

    @BindView(R.id._item_trusteeshipDay)
    LinearItem _item_trusteeshipDay; // 托管天数

    @BindView(R.id._item_feePayRatio)
    LinearItem _item_feePayRatio; // 电费扣款千分比

    @BindView(R.id._iv_blurLockPassword)
    ImageView _iv_blurLockPassword;//模糊加锁

    @BindView(R.id._item_rechargeFeeCharge)
    LinearItem _item_rechargeFeeCharge;//充值手续费

    @BindView(R.id._iv_ttlUnlockPermission)
    ImageView _iv_ttlUnlockPermission;//TTL开锁权限

    /**
     * Reflects AppPrefs.isExpandOne, a local preference that is never sent to the server.
     */
    @BindView(R.id._iv_fast2DeviceDetailSwitch)
    ImageView _iv_fast2DeviceDetailSwitch;
    /**
     * Reflects AppPrefs.isHomepageWarning, which is also local only.
     */
    @BindView(R.id._iv_homepageWarningSwitch)
    ImageView _iv_homepageWarningSwitch;

    /**
     * Session user cached by refreshViews. fillRechargeFeeCharge, showPriceDialog and the save
     * paths use it directly, so they rely on refreshViews having found a user.
     */
    private User user;

    /**
     * Reloads the session user and redraws every row from it. When there is no user it returns at
     * once and leaves the views as they were. It runs at creation, after each successful save and
     * after fee changes.
     */
    @SuppressLint("DefaultLocale")
    private void refreshViews() {
        user = UserSession.getUser();

        if (user == null) {
            return;
        }

        // 透支限额
        _item_alterOverdraftLimit.textR("" + new BigDecimal(UserSession.getOverdraftLimit() / 100.0)
                .setScale(2, BigDecimal.ROUND_HALF_UP));

        // 默认单价
        _item_alterDefaultUnitPrice.textR(String.format("%.4f", user.getPrice()));

        // Most rows read from this parameter object rather than from the user fields.
        UserParam param = UserSession.getParam();

        // Any positive Sms value shows the switch as on; zero or negative shows it as off.
        _iv_smsNoteSwitch.setImageResource(param.Sms > 0 ? R.drawable.img_switch_on : R.drawable.img_switch_off); // 短信通知

        // The switch shows on when OfflineStay is 0, so 1 shows off.
        _iv_deviceOfflineCanCheckInnSwitch.setImageResource(param.OfflineStay == 0 ? R.drawable.img_switch_on : R.drawable.img_switch_off);// 设备离线允许入住

        _item_alarmPower.textR(String.valueOf(param.AlarmPower)); // 报警功率

        _iv_fast2DeviceDetailSwitch.setImageResource(AppPrefs.isExpandOne() ? R.drawable.img_switch_on : R.drawable.img_switch_off);

        _iv_homepageWarningSwitch.setImageResource(AppPrefs.isHomepageWarning() ? R.drawable.img_switch_on : R.drawable.img_switch_off);

        // Zero shows the closed text; any other value shows the number itself, so 30 shows as
        // "30".
        _item_deviceOfflinePowerOff.textR(param.OfflinePowerOff == 0 ? "关闭" : param.OfflinePowerOff + ""); // 设备离线断电

        _item_deviceSwitchWay.text(SwitchWay.resIdForValue(param.DeviceSwitchWay)); // 开关方式

        // StayCostDay is in hundredths, so 250 shows as "2.5".
        _item_shortRentDayElectric.textR(String.valueOf(param.StayCostDay / 100f)); // 短租日用电

        _item_electricRemainAlarm.textR(String.valueOf(param.AlarmValue / 100f)); // 电量剩余报警

        _item_withholdAmountDaily.textR(String.valueOf(param.ExpenseDay / 100F)); // 每日扣款
        _item_withholdAmountWeekly.textR(String.valueOf(param.ExpenseWeek / 100F)); // 每周扣款
        _item_withholdAmountMonthly.textR(String.valueOf(param.ExpenseMonth / 100F)); // 每月扣款

        _item_trusteeshipDay.textR(String.valueOf(param.TrusteeshipDay)); // 托管天数

        // This switch uses the selected state instead of swapping images; only a value of exactly
        // 1 selects it.
        _iv_ttlUnlockPermission.setSelected(param.TTLUnlockEnable == 1); //TTL开锁权限

        // FeePayer is in tenths of a per-mille, so 30 is divided by 10.0 and shows as "3‰".
        _item_feePayRatio.text(String.format("%.0f‰", param.FeePayer / 10.0)); // 电费扣款千分比

        UserLocal userLocal = user.Local;
        // Without local data both the percentage and the fee name fall back to placeholders.
        if (userLocal == null) {
            _item_rechargeFeeCharge.text("--%/--");
        } else {
            // The ratio takes two decimals and an empty name becomes "--", so ratio 1.5 with name
            // "A" shows as "1.50%/(A)".
            _item_rechargeFeeCharge.text(String.format("%.2f%%/(%s)", userLocal.getFeePercentRatio(),
                    TextUtils.isEmpty(user.Local.FeeName) ? "--" : user.Local.FeeName));//充值手续费
        }

        // Any value of 1 or more counts as on.
        _iv_blurLockPassword.setImageResource(param.BlurLockPassword >= 1 ? R.drawable.img_switch_on : R.drawable.img_switch_off);
    }

    /**
     * One handler for every clickable row; the view id picks the dialog or toggle.
     */
    @OnClick({R.id._item_alterDefaultUnitPrice, R.id._item_alterOverdraftLimit, R.id._item_deviceOfflinePowerOff, R.id._item_shortRentDayElectric, R.id._item_electricRemainAlarm, R.id._item_alarmPower, R.id._iv_smsNoteSwitch, R.id._item_withholdAmountDaily, R.id._item_withholdAmountWeekly, R.id._item_withholdAmountMonthly, R.id._iv_fast2DeviceDetailSwitch, R.id._iv_homepageWarningSwitch, R.id._iv_deviceOfflineCanCheckInnSwitch, R.id._item_trusteeshipDay, R.id._item_feePayRatio, R.id._item_rechargeFeeCharge, R.id._iv_blurLockPassword, R.id._item_resetPassword})
    public void onClick(View view) {
        // Shared by the two local-preference switch cases below.
        boolean selected;

        switch (view.getId()) {
            case R.id._item_resetPassword:
                ActivityNavigator.startActivitySimple(this, APasswordModify.class);
                break;
            case R.id._item_alterOverdraftLimit: // 透支限额:
                showOverdraftLimitDialog();
                break;
            case R.id._item_alterDefaultUnitPrice: // 默认单价
                showPriceDialog();
                break;
            case R.id._iv_smsNoteSwitch: // 短信通知
                showSmsNoteDialog();
                break;
            case R.id._iv_deviceOfflineCanCheckInnSwitch: //设备离线允许入住
                showOfflineStayDialog();
                break;
            case R.id._item_alarmPower: //报警功率
                showAlarmPowerDialog();
                break;
            case R.id._item_deviceOfflinePowerOff: {// 设备离线断电
                showOfflinePowerOffDialog();
                break;
            }
            case R.id._item_shortRentDayElectric: // 短租日用电
                showShortRentDayDialog();
                break;
            case R.id._item_electricRemainAlarm: // 电量剩余报警
                // autoDismiss is off so the dialog stays open until submitAlarmValue parses the
                // input and dismisses it.
                DInput.builder(this)
                        .anchor(_item_electricRemainAlarm._tv_right())
                        .autoDismiss(false)
                        .fillAfterInput(false)
                        .type(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL)
                        .text(_item_electricRemainAlarm.textR())
                        .title(getString(R.string.AM_electric_remain_alarm))
                        .callback((data, input) -> submitAlarmValue(data, input))
                        .build()
                        .show();

                break;
            case R.id._iv_blurLockPassword: // 模糊加锁
                showBlurLockPasswordDialog();
                break;
            case R.id._item_withholdAmountDaily: // 日扣款
            case R.id._item_withholdAmountWeekly: // 周扣款
            case R.id._item_withholdAmountMonthly: // 月扣款
                // The three withholding rows share this dialog and take the title and current
                // value from the clicked row. autoDismiss is on, so the dialog closes even when
                // submitWithholdAmount rejects the input.
                DInput.builder(this)
                        .anchor(((LinearItem) view)._tv_right())
                        .autoDismiss(true)
                        .fillAfterInput(false)
                        .type(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL)
                        .text(((LinearItem) view).textR())
                        .title(((LinearItem) view).textL())
                        .callback((data, input) -> submitWithholdAmount(view, data, input))
                        .build()
                        .show();
                break;
            // Accepts digits only; submitTrusteeshipDay dismisses the dialog only after a
            // successful integer parse.
            case R.id._item_trusteeshipDay: { // 托管天数
                DInput.builder(this)
                        .anchor(((LinearItem) view)._tv_right())
                        .autoDismiss(false)
                        .fillAfterInput(false)
                        .type(InputType.TYPE_CLASS_NUMBER)
                        .text(((LinearItem) view).textR())
                        .title(((LinearItem) view).textL())
                        .callback((data, input) -> submitTrusteeshipDay(data, input))
                        .build()
                        .show();
                break;
            }
            case R.id._item_feePayRatio: { // 电费扣款千分比
                // A picked position indexes this array; submitFeePayRatio scales the entry by 10
                // into the stored FeePayer units.
                final float[] feeRatios = new float[] {0f, 1f, 2f, 3f, 4f, 5f, 6f};
                DItemBUConfirm.obtain(this)
                        .anchor(((LinearItem) view)._tv_right())
                        .title(((LinearItem) view).textL())
                        .range(0, feeRatios.length - 1, "%d‰")
                        .callback((position, text) -> submitFeePayRatio(feeRatios, position, text))
                        .show();
                break;
            }
            case R.id._item_rechargeFeeCharge:// 充值手续费
                // The layout's fields are filled by fillRechargeFeeCharge when the dialog is built
                // and read by submitRechargeFeeCharge on the submit button.
                DConfirmCancel.builder(this)
                        .layout(R.layout.d_recharge_fee_charge_conf)
                        .bt(R.string.AM_submit)
                        .title(R.string.AM_rechargeFeeChargeConf)
                        .init(this::fillRechargeFeeCharge)
                        .click(this::submitRechargeFeeCharge)
                        .create()
                        .show();
                break;
            case R.id._iv_fast2DeviceDetailSwitch: //快捷进入设备详情
                // Flips the local preference and the image at once, with no server call; result
                // code 17 tells the caller about the change.
                selected = !AppPrefs.isExpandOne();
                AppPrefs.setExpandOne(selected);

                _iv_fast2DeviceDetailSwitch.setImageResource(selected ? R.drawable.img_switch_on : R.drawable.img_switch_off);
                setResult(17);
                break;
            case R.id._iv_homepageWarningSwitch: //首页告警提示
                // Same local toggle pattern, but no result code is set.
                selected = AppPrefs.isHomepageWarning();
                selected = !selected;
                AppPrefs.setHomepageWarning(selected);
                _iv_homepageWarningSwitch.setImageResource(selected ? R.drawable.img_switch_on : R.drawable.img_switch_off);
                break;
            default:
                break;
        }
    }

    /**
     * Prefills the ratio and name from the user's local record; with no local record the fields
     * keep their layout defaults.
     */
    private void fillRechargeFeeCharge(DConfirmCancel d) {
        if (user.Local == null) {
            return;
        }

        // The views are cast to TextInputEditText, so the layout must use that widget for both
        // ids.
        EditText etRatio = (TextInputEditText) d.view(R.id._tiet_ratio);
        EditText etName = (TextInputEditText) d.view(R.id._tiet_name);
        etRatio.setText(String.valueOf(user.Local.getFeePercentRatio()));
        etName.setText(user.Local.FeeName);
    }

    /**
     * Checks that both fields are filled, parses the ratio, and accepts only 0 up to (but not
     * including) 100. On any failure it shows a toast and the dialog stays open.
     */
    private void submitRechargeFeeCharge(DConfirmCancel d, Dialog dialog) {
        AppCompatEditText etRatio = (TextInputEditText) d.view(R.id._tiet_ratio);
        AppCompatEditText etName = (TextInputEditText) d.view(R.id._tiet_name);
        if (!TextViewHelper.validateRequired(etRatio, etName)) {
            return;
        }

        String name = (etName.getText() == null) ? "" : etName.getText().toString();
        float ratio;
        try {
            ratio = (etRatio.getText() == null) ? 0f : Float.parseFloat(etRatio.getText().toString());
        } catch (NumberFormatException e) {
            ToastHandler.getInstance().showResourceToast(R.string.AM_invalidInputHint);
            return;
        }

        if (ratio < 0 || ratio >= 100) {
            ToastHandler.getInstance().showResourceToast(R.string.AM_invalidInputHint);
            return;
        }

        // Final copies so the lambdas in the chain below can use them.
        final float finalRatio = ratio;
        final String finalName = name;
        // 比例过高时先确认, 确认后再提交并保存到本地
        API_REQUEST(Observable.create(choice -> confirmFeeRatio(finalRatio, choice))
                .filter(o -> isTrue(o))
                .flatMap(o -> buildFeeRequest(finalRatio, finalName, o))
                .filter(user -> saveRechargeFeeCharge(finalName, finalRatio, dialog, user))
        );
    }

    /**
     * Anything that is not a Boolean true counts as false, so a declined confirmation stops the
     * chain.
     */
    private static boolean isTrue(Object o) throws Throwable {
        return o instanceof Boolean && (Boolean) o;
    }

    /**
     * The choice object is ignored; by this point it is always true because the filter has passed
     * it.
     */
    private Observable<User> buildFeeRequest(float finalRatio, String finalName, Object boolo) throws Throwable {
        return AmmeterApi.currentInstance().setFeeRate(this, finalRatio, finalName);
    }

    /**
     * Ratios above 50 need an extra confirmation dialog, which emits true or false depending on
     * the button: 60 asks first, while 50 or 30 emits true at once.
     */
    private void confirmFeeRatio(float finalRatio, final ObservableEmitter<Object> choice) throws Throwable {
        if (finalRatio > 50f) {
            DialogPool.CONFIRM(this, new Object[]{getString(R.string.AM_rechargeFeeChargeRadioConfirmAlertF, 50)}, (d, which) -> confirmYes(choice, d, which), (d, which) -> confirmNo(choice, d, which));
        } else {
            choice.onNext(true);
        }
    }

    /**
     * Positive button of the high-ratio confirmation; lets the request go ahead.
     */
    private static void confirmYes(final ObservableEmitter<Object> choice, DialogInterface d, int which) {
        choice.onNext(true);
    }

    /**
     * Negative button; the false choice is dropped by isTrue, so nothing is sent.
     */
    private static void confirmNo(final ObservableEmitter<Object> choice, DialogInterface d, int which) {
        choice.onNext(false);
    }

    /**
     * Writes the entered name and ratio, not fields from the returned user0, into the local record
     * of the cached user. It then redraws and closes the dialog, and returns true so the chain
     * item passes.
     */
    private boolean saveRechargeFeeCharge(String finalName, float finalRatio, Dialog dialog, User user0) throws Throwable {
        DATABASE.UserDA().updateRechargeFeeChargeConf(user, finalName, finalRatio);
        refreshViews();

        dialog.dismiss();

        return true;
    }

    /**
     * Converts the picked position to stored units: position 3 gives 3.0 times 10, so 30 is sent
     * and later shown as 3‰.
     */
    private void submitFeePayRatio(float[] feeRatios, int position, String text) {
        int value = (int) (feeRatios[position] * 10);
        saveIntSetting("feepayer", value);
    }

    /**
     * Non-numeric input is ignored without a message and leaves the dialog open; a valid integer
     * closes it and is sent unscaled.
     */
    private void submitTrusteeshipDay(String data, DInput input) {
        int day;
        try {
            day = Integer.parseInt(data);
        } catch (NumberFormatException e) {
            return;
        }

        input.dismiss();

        saveIntSetting("trusteeshipday", day);
    }

    private void submitWithholdAmount(View view, String data, DInput input) {
        float amount;
        try {
            amount = Float.parseFloat(data);
        } catch (NumberFormatException e) {
            ToastHandler.getInstance().showResourceToast(R.string.AM_invalidInputHint);
            return;
        }
        // Rounded to the nearest hundredth, so for example 12.5 becomes 1250 and 20.05 becomes 2005.
        final int amountCents = Math.round(amount * 100);
        // The key comes from the row that opened the dialog; each id has its own key.
        String key = view.getId() == R.id._item_withholdAmountDaily ? "expenseday"
                : view.getId() == R.id._item_withholdAmountWeekly ? "expenseweek"
                : view.getId() == R.id._item_withholdAmountMonthly ? "expensemonth" : "";
        saveIntSetting(key, amountCents);
    }

    /**
     * Invalid input shows a toast and keeps the dialog open; valid input closes it before the save
     * request starts.
     */
    private void submitAlarmValue(String data, DInput input) {
        float value;
        try {
            value = Float.parseFloat(data);
        } catch (NumberFormatException e) {
            ToastHandler.getInstance().showResourceToast(R.string.AM_invalidInputHint);
            return;
        }

        input.dismiss();

        // The value is scaled to hundredths and rounded. For example, 20
        // is sent as 2000, which refreshViews shows as 20.0.
        saveIntSetting("alarmvalue", Math.round(value * 100));
    }

    /**
     * Shows the stored hundredths as a decimal, so 250 appears as "2.5".
     */
    private static void fillPowerAmount(UserParam userParam, DConfirmCancel d) {
        EditText etPowerAmount = (EditText) d.view(R.id._et_powerAmount);
        etPowerAmount.setText(String.valueOf(userParam.StayCostDay / 100f));
    }

    /**
     * Empty input and unparsable input each get their own toast; the dialog closes only after the
     * save request has been started.
     */
    private void submitShortRentDay(DConfirmCancel d, Dialog dialog) {
        EditText etPowerAmount = (EditText) d.view(R.id._et_powerAmount);

        String powerAmount = etPowerAmount.getText().toString();
        if (TextUtils.isEmpty(powerAmount)) {
            ToastHandler.getInstance().showResourceToast(R.string.AM_dayUserOfElecInputHint);
            return;
        }

        float amount;
        try {
            amount = Float.valueOf(powerAmount);
        } catch (NumberFormatException e) {
            ToastHandler.getInstance().showResourceToast(R.string.AM_invalidInputHint);
            return;
        }

        // The amount is scaled to hundredths and rounded. For example, 2.5 is sent as 250.
        saveIntSetting("staycostday", Math.round(amount * 100));
        dialog.dismiss();
    }

    /**
     * Without a network connection nothing opens and no message is shown. The initial value comes
     * from the session parameters, not from the user field.
     */
    private void showShortRentDayDialog() {
        if (!NetworkUtil2.isNetworkAvailable()) {
            return;
        }

        UserParam userParam = UserSession.getParam();
        DConfirmCancel.builder(this)
                .layout(R.layout.d_short_checkin_daily_power_free)
                .bt(R.string.AM_save)
                .init(d -> fillPowerAmount(userParam, d))
                .click((d, dialog) -> submitShortRentDay(d, dialog))
                .create()
                .show();
    }

    /**
     * Opens the offline power-off editor; fillOfflinePowerOffInput prefills it and
     * submitOfflinePowerOff saves it.
     */
    private void showOfflinePowerOffDialog() {
        DConfirmCancel.builder(this)
                .layout(R.layout.d_setup_deviceoffline_poweroff)
                .bt(getString(R.string.AM_save))
                .init(this::fillOfflinePowerOffInput)
                .click(this::submitOfflinePowerOff)
                .create()
                .show();
    }

    /**
     * Reads from user.Param; when it is null the field keeps its layout default. The cursor is
     * moved to the end of the prefilled value.
     */
    private void fillOfflinePowerOffInput(DConfirmCancel d) {

        EditText etValue = (EditText) d.view(R.id._et_deviceOfflineTime);

        UserParam userParam = user.Param;
        if (userParam != null) {
            etValue.setText(String.valueOf(userParam.OfflinePowerOff));
            etValue.setSelection(etValue.getText().length());
        }
    }

    /**
     * The network is checked before the input is read, so without a connection the dialog stays
     * open and shows a toast.
     */
    private void submitOfflinePowerOff(DConfirmCancel d, Dialog dialog) {
        if (!NetworkUtil2.isNetworkAvailable(this)) {
            ToastHandler.getInstance().showResourceToast(R.string.AM_noInternetPleaseCheck);
            return;
        }

        EditText editText = (EditText) d.view(R.id._et_deviceOfflineTime);

        String s = editText.getText().toString();

        // The input is parsed only after isValidOfflineThreshold accepts it. The parse is still guarded, so
        // an out-of-range integer is ignored silently.
        if (InputValidator.isValidOfflineThreshold(s)) {
            int value;
            try {
                value = Integer.parseInt(s);
            } catch (NumberFormatException ex) {
                return;
            }
            dialog.dismiss();
            saveIntSetting("offlinepoweroff", value);
            dialog.dismiss();

        }
    }

    /**
     * All integer settings go to the server as decimal strings.
     */
    private void saveIntSetting(String key, int value) {
        saveSetting(key, String.valueOf(value));
    }

    private void saveFloatSetting(String key, float value) {
        saveSetting(key, String.valueOf(value));
    }

    /**
     * Sends one keyed value with a loading callback bound to this activity; nothing in this method
     * handles failure itself.
     */
    private void saveSetting(String key, String value) {
        HttpEngine.execute(new ParamRequest(key, value), new LoadingCallback<UserResponse>(this) {
            @Override
            public void onSuccess(UserResponse baseResult) {
                // The base callback's success handling runs before the toast and the local
                // updates.
                super.onSuccess(baseResult);
                ToastHandler.getInstance().showResourceToast(R.string.AM_saveSuccess);

                // Only a non-null returned user is stored in the local database.
                if (baseResult.getData() != null) {
                    DATABASE.UserDA().insert(baseResult.getData());
                }

                // Redraws from the session and caches the user, then writes that cached user back
                // to the session.
                refreshViews();

                UserSession.setUser(user);
            }
        });
    }

    /**
     * Builds the alarm power dialog from a custom layout, prefilled with the current value from
     * the session.
     */
    private void showAlarmPowerDialog() {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.layout_alarm_power, null);
        final EditText etAlarmPower = dialogView.findViewById(R.id.alarmPower);
        etAlarmPower.setText(String.valueOf(UserSession.getParam().AlarmPower));

        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setView(dialogView)
                .setNegativeButton(R.string.AM_cancel, null)
                .setPositiveButton(R.string.AM_save, null)
                .create();
        // The dialog must be shown before getButton returns the positive button, so the listener
        // is replaced only after show. The replacement keeps the dialog open when the input is
        // rejected.
        dialog.show();

        // 取消自动关闭
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> submitAlarmPower(etAlarmPower, dialog, v));
    }

    /**
     * Integer.valueOf rejects decimal input such as "1.5" with a toast; only a whole number is
     * saved, after which the dialog closes.
     */
    private void submitAlarmPower(EditText etAlarmPower, final AlertDialog dialog, View v) {
        final String alarmPower = etAlarmPower.getText().toString();

        if (TextUtils.isEmpty(alarmPower)) {
            ToastHandler.getInstance().showResourceToast(R.string.AM_alarmPowerWattInputHint);
            return;
        }

        int alarmPowerInt;
        try {
            alarmPowerInt = Integer.valueOf(alarmPower);
        } catch (NumberFormatException e) {
            ToastHandler.getInstance().showResourceToast(R.string.AM_invalidInputHint);
            return;
        }

        saveIntSetting("alarmpower", alarmPowerInt);
        dialog.dismiss();
    }

    /**
     * The message depends on the current OfflineStay value captured when the dialog opens.
     */
    private void showOfflineStayDialog() {
        final int offlineStay = UserSession.getParam().OfflineStay;

        new AlertDialog.Builder(this)
                .setMessage(offlineStay == 1 ? R.string.AM_deviceOfflineCheckingPermitHint : R.string.AM_devicePowerOffCheckingForbiddenHint)
                .setPositiveButton(R.string.AM_sure, (DialogInterface.OnClickListener) (dialog, which) -> toggleOfflineStay(offlineStay, dialog, which))
                .setNegativeButton(R.string.AM_cancel, null)
                .show();
    }

    /**
     * The input type allows a sign and decimals, so negative limits such as -5.5 can be entered;
     * the current limit is prefilled scaled to two places.
     */
    private void showOverdraftLimitDialog() {
        DInput.builder(this)
                .title(R.string.AM_overdraftLimitDegreeAlter)
                .fillAfterInput(false)
                .anchor(_item_alterOverdraftLimit._tv_right())
                .text(String.valueOf(DisplayFormats.toScale2(UserSession.getOverdraftLimit() / 100.0)))
                .autoDismiss(false)
                .type(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL)
                .callback((data, input) -> submitOverdraftLimit(data, input))
                .build()
                .show();
    }

    /**
     * Empty input and unparsable input each show their own toast and keep the dialog open.
     */
    private void submitOverdraftLimit(String limit, DInput i) {
        if (TextUtils.isEmpty(limit)) {
            ToastHandler.getInstance().showResourceToast(R.string.AM_overdraftLimitInputHint);
            return;
        }

        float overdraftLimit;
        try {
            overdraftLimit = Float.parseFloat(limit);
        } catch (NumberFormatException e) {
            ToastHandler.getInstance().showResourceToast(R.string.AM_invalidInputHint);
            return;
        }

        // The value is scaled back to hundredths and rounded to the nearest. For example, 123.45
        // becomes 12345 and -5.5 becomes -550.
        saveIntSetting("excess", Math.round(overdraftLimit * 100));
        i.dismiss();
    }

    /**
     * Sends 0 when the captured value is 1 and 1 for any other value.
     */
    private void toggleOfflineStay(int offlineStay, DialogInterface dialog, int which) {
        saveIntSetting("offlinestay", offlineStay == 1 ? 0 : 1);
    }

    /**
     * Prefills the price with four decimals, the same format the price row uses.
     */
    @SuppressLint("DefaultLocale")
    private void showPriceDialog() {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.layout_input_price, null);
        final EditText etPrice = dialogView.findViewById(R.id.price);
        etPrice.setText(String.format("%.4f", user.getPrice()));

        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setView(dialogView)
                .setNegativeButton(R.string.AM_cancel, null)
                .setPositiveButton(R.string.AM_alter, null)
                .create();
        dialog.show();

        // 取消自动关闭
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> submitPrice(etPrice, dialog, v));
    }

    /**
     * Without a network connection it shows a toast and keeps the dialog open.
     */
    private void submitPrice(EditText etPrice, final AlertDialog dialog, View v) {
        if (!NetworkUtil2.isNetworkAvailable(this)) {
            ToastHandler.getInstance().showResourceToast(R.string.AM_noInternetPleaseCheck);
            return;
        }

        final String price = etPrice.getText().toString();
        // The price is parsed only after isValidPrice accepts it. Rejected input leaves the dialog
        // open without any message.
        if (InputValidator.isValidPrice(price)) {
            saveFloatSetting("price", Float.parseFloat(price));
            dialog.dismiss();
        }
    }

    /**
     * A value of 0 or less counts as off, which picks the turn-on message and button.
     */
    private void showSmsNoteDialog() {
        final int sms = UserSession.getParam().Sms;

        new AlertDialog.Builder(this)
                .setMessage(sms <= 0 ? R.string.AM_smsNoteOpenConfirm : R.string.AM_smsNoteCloseConfirm)
                .setPositiveButton(sms <= 0 ? R.string.AM_turnOn : R.string.AM_turnOff, (dialog, which) -> toggleSms(sms, dialog, which))
                .setNegativeButton(R.string.AM_cancel, null)
                .show();
    }

    /**
     * Sends 1 when the captured value is 0 and 0 for any other value.
     */
    private void toggleSms(int sms, DialogInterface dialog, int which) {
        saveIntSetting("sms", sms == 0 ? 1 : 0);
    }

    /**
     * A long press on the recharge fee row opens a one-entry menu offering deletion.
     */
    @OnLongClick(R.id._item_rechargeFeeCharge)
    public void onLongClick(View view) {
        switch (view.getId()) {
            case R.id._item_rechargeFeeCharge: // 充值手续费
                DMenuBU.obtain(this)
                        .texts(getString(R.string.AM_delete))
                        .colors(android.R.color.darker_gray, android.R.color.holo_red_light)
                        .callback((position, text) -> confirmDeleteRechargeFeeCharge(position, text))
                        .show();
                break;
            default:
                break;
        }
    }

    /**
     * Only the first menu entry, delete, leads on to the confirmation.
     */
    private void confirmDeleteRechargeFeeCharge(int position, String text) {
        if (position != 0) {
            return;
        }

        DialogPool.Confirm(this, R.string.AM_rechargeFeeChargeConfDeleteConfirm,
                (d, which) -> requestResetRechargeFeeCharge(d, which)
        );
    }

    /**
     * Clearing is done by sending a zero ratio and an empty name through the same fee API used to
     * set the rule.
     */
    private void requestResetRechargeFeeCharge(DialogInterface dialog, int which) {
        API_REQUEST(AmmeterApi.currentInstance().setFeeRate(this, 0f, "").filter(result -> resetRechargeFeeCharge(result)));
    }

    /**
     * Clears the cached user's local fee record to empty and 0, ignoring the returned user, then
     * redraws.
     */
    private boolean resetRechargeFeeCharge(User user) throws Throwable {
        DATABASE.UserDA().updateRechargeFeeChargeConf(this.user, "", 0f);

        refreshViews();

        return true;
    }

    /**
     * Uses request code 3000, which the caller matches when it gets the result.
     */
    public static void launch(Activity activity) {
        activity.startActivityForResult(new Intent(activity, ASettings.class), 3000);
    }

    /**
     * The trusteeship row is shown only when the session enables trusteeship; it is set before the
     * first redraw.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_settings);

        _item_trusteeshipDay.setVisibility(UserSession.isTrusteeshipEnabled() ? View.VISIBLE : View.GONE);
        refreshViews();
    }

    /**
     * The message depends on the BlurLockPassword value captured when the dialog opens.
     */
    private void showBlurLockPasswordDialog() {
        final int blurLockPassword = UserSession.getParam().BlurLockPassword;

        new AlertDialog.Builder(this)
                .setMessage(blurLockPassword == 0 ? R.string.AM_turnOnBlurLockPasswordToast : R.string.AM_turnOffBlurLockPasswordToast)
                .setPositiveButton(R.string.AM_sure, (dialog, which) -> toggleBlurLockPassword(blurLockPassword, dialog, which))
                .setNegativeButton(R.string.AM_cancel, null)
                .show();
    }

    /**
     * Sends 1 when the captured value is 0 and 0 for any other value.
     */
    private void toggleBlurLockPassword(int blurLockPassword, DialogInterface dialog, int which) {
        saveIntSetting("blurlockpassword", blurLockPassword == 0 ? 1 : 0);
    }
}
