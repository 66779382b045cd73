/*
 * Binds a Device to the rows of an ammeter info panel and turns taps on those rows into edit
 * dialogs and screen launches. bind fills row texts and row visibility from the device's billing
 * flags, param, expand and price data. onMeterTypeChanged then adjusts rows for the meter type,
 * and it reads mData, so it relies on bind having run. Each edit dialog checks its input and sends
 * a TTLockApi or RequestSender request keyed by the DeviceFragment's device id. On success, the
 * nickname, price and overdraft edits ask the fragment to reload or refresh, while the
 * limited-power edit writes its row text directly.
 */
package com.cyrato.ammeter.ui.ammeter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.api.TTLockApi;
import com.cyrato.ammeter.base.BaseActivity;
import com.cyrato.ammeter.billing.DeviceBilling;
import com.cyrato.ammeter.bizz.device.DeviceHelper;
import com.cyrato.ammeter.db2.DATABASE;
import com.cyrato.ammeter.db2.entity.Device;
import com.cyrato.ammeter.db2.entity.Terminal;
import com.cyrato.ammeter.db2.entity.intf.Expand4MeterPowerDto;
import com.cyrato.ammeter.db2.entity.intf.External4Ammeter;
import com.cyrato.ammeter.db2.entity.intf.Param4MeterDto;
import com.cyrato.ammeter.enums.AmmeterType;
import com.cyrato.ammeter.enums.DeviceKind;
import com.cyrato.ammeter.net.RequestSender;
import com.cyrato.ammeter.net.request.ReportTimeRequest;
import com.cyrato.ammeter.util.FormHelper;
import com.cyrato.ammeter.util.InputValidator;
import com.cyrato.ammeter.util.NumberFormatter;
import com.cyrato.ammeter.ui.activity.device.AMeterUsage;
import com.cyrato.ammeter.ui.activity.device.AVirtualAmmeters;
import com.cyrato.ammeter.ui.activity.terminal.AConInfo;
import com.cyrato.ammeter.ui.activity.terminal.ANodeInfo;

import common.lib.android.kit.app.util.ActivityStarter;
import common.lib.android.kit.app.util.NetworkUtil;
import common.lib.android.kit.toast.ToastHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rose.android.jlib.kit.view.LhBase;
import rose.android.jlib.widget.dialog.DConfirmCancel;
import rose.android.jlib.widget.dialog.DInput;

/**
 * Extends LhBase with Device as its data type; mData and mAct used throughout come from that base.
 * The view fields below are filled by LhAmmeterCon_ViewBinding, so each stays null until that
 * binding has run.
 */
@SuppressLint("CheckResult")
public class LhAmmeterCon extends LhBase<Device> implements DeviceInfoView {

    TextView _tv_houseState;

    TextView _tv_deviceName;

    View _iv_deviceName;

    LinearLayout _l_hostCon;

    TextView _tv_hostCon;

    LinearLayout _l_hostNode;

    TextView _tv_hostNode;

    View _l_meterUsage;

    TextView _tv_meterUsage;

    View _l_payMode;

    TextView _tv_payMode;

    View _l_unitPrice;

    TextView _tv_unitPrice;

    LinearLayout _l_childDevices;

    TextView __tv_childDevices;

    View _l_reportTime;

    TextView _tv_reportTime;

    View _l_remainOverdraftLimit;

    TextView _tv_remainOverdraftLimit;

    View _l_limitedPower;

    TextView _tv_limitedPower;

    View _l_powerOffReason;

    TextView _tv_powerOffReason;

    /**
     * Same object passed to the base constructor, kept as DeviceFragment so deviceId, refresh,
     * reloadDevice and API_REQUEST are reachable. Every request here is keyed by host.deviceId
     * except the peak-valley price call, which uses mData.getUuid().
     */
    DeviceFragment host;

    public LhAmmeterCon(DeviceFragment con, int ln) {
        super(con, ln);
        host = con;
    }


    /**
     * Single click handler for all nine wired views. It reports the click through DeviceHelper
     * before dispatching on the view id, so that call happens even when no case matches.
     */
    public void onClick(View v) {
        DeviceHelper.onDeviceClick(mData);
        // One Bundle is built per click and is only filled by the two cases that start an activity
        // with the device id.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id._iv_deviceName:// 点击设备名称
                editNickname();
                break;
            case R.id._tv_hostConGlimpse:// 查看所属集中器信息
                AConInfo.a(mAct, mData.getCid(), mData.getUuid());
                break;
            case R.id._tv_hostNodeGlimpse:
                ANodeInfo.a(mAct, mData);
                break;
            case R.id._tv_meterUsageSwitch:
                bundle.putString("devid", host.deviceId);
                // Unlike the child-device screen, the usage screen is started for a result, under
                // request code 107.
                ActivityStarter.startForResult(mAct, AMeterUsage.class, bundle, 107);
                break;
            case R.id._tv_unitPriceAlter:
                editUnitPrice();
                break;
            case R.id._tv_childDevicesGlimpse:
                bundle.putString("devid", host.deviceId);
                ActivityStarter.start(mAct, AVirtualAmmeters.class, bundle);
                break;
            case R.id._tv_reportTimeSetup:
                editReportTime();
                break;
            case R.id._tv_remainOverdraftLimitEdit:
                editOverdraftLimit();
                break;
            case R.id._tv_limitedPowerSet:
                DInput.builder(mAct)
                        .fillAfterInput(false)
                        .title(R.string.AM_limitedPower_)
                        .anchor(_tv_limitedPower)
                        .text(_tv_limitedPower.getText().toString())
                        .autoDismiss(false)
                        .type(InputType.TYPE_CLASS_NUMBER)
                        .callback((content, dialog) -> {
                            // The numeric input type still allows an empty string.
                            // Integer.parseInt rejects that and also values beyond int range, so
                            // both end in the invalid-input toast and no request is sent.
                            int power;
                            try {
                                power = Integer.parseInt(content);
                            } catch (NumberFormatException e) {
                                ToastHelper.getInstance().show(R.string.AM_invalidInputHint);
                                return;
                            }
                            // dismiss is called only inside the success handler, not when the
                            // request is issued.
                            TTLockApi.getInstance().setLimitedPower(host.deviceId, power, mAct)
                                .d((Terminal terminal) -> {
                                    // The row shows the typed text, not the parsed int, so input
                                    // such as 007 stays as typed. It is overwritten whenever
                                    // onMeterTypeChanged runs again.
                                    _tv_limitedPower.setText(String.valueOf(content));
                                    dialog.dismiss();
                                    return terminal;
                                }).f();
                        }).build().show();
                break;

        }
    }


    /**
     * Edits the overdraft limit as a signed decimal. The field is prefilled with the current limit
     * rounded half up to two places, so a limit of 5 appears as 5.00, and the entered value is
     * sent scaled by 100.
     */
    private void editOverdraftLimit() {
        DInput.builder(mAct)
                .title(R.string.AM_overdraftLimitDegreeAlter)
                .fillAfterInput(false)
                .anchor(_tv_remainOverdraftLimit)
                .text(new BigDecimal(DeviceBilling.getOverdraftLimit(mData)).setScale(2, BigDecimal.ROUND_HALF_UP) + "")
                .autoDismiss(false)
                .type(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED)
                .callback((content, dialog) -> {
                    // 检查合法性
                    if (TextUtils.isEmpty(content)) {
                        // Empty input gets its own hint before parsing, so only non-empty but
                        // malformed text, such as a lone minus sign, reaches the generic
                        // invalid-input toast.
                        ToastHelper.getInstance().show(R.string.AM_overdraftLimitInputHint);
                        return;
                    }
                    float degree;
                    try {
                        degree = Float.parseFloat(content);
                    } catch (NumberFormatException e) {
                        ToastHelper.getInstance().show(R.string.AM_invalidInputHint);
                        return;
                    }
                    // The cast truncates toward zero after scaling: 12.5 becomes 1250 and -3.456
                    // becomes -345. The dialog is dismissed right after the request is issued,
                    // without waiting for its result.
                    updateOverdraftLimit(host.deviceId, (int) (degree * 100));
                    dialog.dismiss();
                }).build().show();
    }

    /**
     * 统一单价的修改
     */
    private void editUnitPrice() {
        // Peak-valley devices get a four-price form instead of the single-price input. The method
        // returns after showing it, so only one of the two dialogs opens per call.
        if (DeviceBilling.isPeakValleyPrice(mData)) {
            DConfirmCancel.builder(mAct)
                    .layout(R.layout.d_qicheng_price_set)
                    .init(dc -> {
                        EditText etSharpPrice = (EditText) dc.view(R.id._et_sharpPrice);
                        EditText etPeakPrice = (EditText) dc.view(R.id._et_peakPrice);
                        EditText etNormalPrice = (EditText) dc.view(R.id._et_usualPrice);
                        EditText etValleyPrice = (EditText) dc.view(R.id._et_valleyPrice);
                        TextView _tv_qichengElecPower = (TextView) dc.view(R.id._tv_qichengElecPower);
                        etSharpPrice.setText(NumberFormatter.formatPrice(mData.getPriceTip()));
                        etNormalPrice.setText(NumberFormatter.formatPrice(mData.getPrice()));
                        etPeakPrice.setText(NumberFormatter.formatPrice(mData.getPricePeak()));
                        etValleyPrice.setText(NumberFormatter.formatPrice(mData.getPriceValley()));
                        // A device without expand data gets a fresh Expand4MeterPowerDto, so the
                        // four power readings are formatted from its field defaults instead of
                        // failing on null.
                        Expand4MeterPowerDto meterExpand = mData.getExpand() == null
                                        ? new Expand4MeterPowerDto() : (Expand4MeterPowerDto) mData.getExpand();
                        _tv_qichengElecPower.setText(String.format(mAct.getString(R.string.AM_qichengElecPower),
                                NumberFormatter.formatPower(meterExpand.Tip),
                                NumberFormatter.formatPower(meterExpand.Peak),
                                NumberFormatter.formatPower(meterExpand.Usually),
                                NumberFormatter.formatPower(meterExpand.Valley)));
                    })
                    .click((dc, dialog) -> {
                        EditText etSharpPrice = (EditText) dc.view(R.id._et_sharpPrice);
                        EditText etNormalPrice = (EditText) dc.view(R.id._et_usualPrice);
                        EditText etPeakPrice = (EditText) dc.view(R.id._et_peakPrice);
                        EditText etValleyPrice = (EditText) dc.view(R.id._et_valleyPrice);
                        EditText etRemainMoney = (EditText) dc.view(R.id._et_remainMoney);
                        EditText etTotalCost = (EditText) dc.view(R.id._et_totalCost);
                        // Only the four price fields are checked, in the order tip, usual, peak,
                        // valley. The first empty one shows its hint and stops, so a form with
                        // usual and valley both blank reports only usual.
                        String sharpPrice = etSharpPrice.getText().toString();
                        String normalPrice = etNormalPrice.getText().toString();
                        String peakPrice = etPeakPrice.getText().toString();
                        String valleyPrice = etValleyPrice.getText().toString();
                        String remainMoney = etRemainMoney.getText().toString();
                        String totalCost = etTotalCost.getText().toString();
                        //尖峰平谷验证
                        if (TextUtils.isEmpty(sharpPrice)) {
                            FormHelper.showHint(mAct, R.string.AM_tip_price_);
                            return;
                        }
                        if (TextUtils.isEmpty(normalPrice)) {
                            FormHelper.showHint(mAct, R.string.AM_usual_price_);
                            return;
                        }
                        if (TextUtils.isEmpty(peakPrice)) {
                            FormHelper.showHint(mAct, R.string.AM_peak_price_);
                            return;
                        }
                        if (TextUtils.isEmpty(valleyPrice)) {
                            FormHelper.showHint(mAct, R.string.AM_valley_price_);
                            return;
                        }
                        ((BaseActivity) mAct).API_REQUEST(TTLockApi.getInstance().setPeriodPrices(mAct, mData.getUuid(), sharpPrice, peakPrice, valleyPrice, normalPrice, "0", "0")
                                .b((Object nullInfo) -> {
                                    // setPeriodPrices receives the prices in the order tip, peak,
                                    // valley, usual, which differs from the order they were read
                                    // and checked. On success the dialog closes and host.refresh
                                    // runs rather than reloadDevice.
                                    dialog.dismiss();
                                    host.refresh();
                                    return true;
                                }));
                    }).create().show();
            return;
        }

        // Flat-price path: the field starts with the price text currently shown in the row.
        DInput.builder(mAct)
                .anchor(_tv_unitPrice)
                .text(_tv_unitPrice.getText().toString())
                .title(mAct.getString(R.string.AM_devicePriceAlter))
                .bt(mAct.getString(R.string.AM_alter))
                .type(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL)
                .fillAfterInput(false)
                .callback((oText, ed) -> {
                    // Text that fails InputValidator.isNumber is ignored with no hint, so nothing
                    // is sent.
                    if (InputValidator.isNumber(oText)) {
                        final float price = Float.parseFloat(oText);
                        // Prices under 0.7 need a second confirmation before updateUnitPrice runs.
                        // An entry of 0.5 opens the confirm dialog, whose AM_alterConfirm choice
                        // sends it, while 0.7 or 2 go straight to the request.
                        if (price < 0.7f) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(mAct);
                            // The warning appends the raw input after the resource hint, so the
                            // exact typed text is shown.
                            builder.a(mAct.getString(R.string.AM_devicePriceTooLowHint) + "\n设置为：" + oText);
                            builder.a(R.string.AM_cancel, null);
                            builder.c(R.string.AM_alterConfirm, (DialogInterface.OnClickListener) (dialog, which) -> updateUnitPrice(host.deviceId, price));
                            builder.a().show();
                        } else {
                            updateUnitPrice(host.deviceId, price);
                        }
                    }
                })   // callback
                .build().show();
    }

    /**
     * 修改名称
     */
    private void editNickname() {
        // Renames the device with whatever text is entered, with no check on the content. On
        // success it marks the activity result as OK, reloads the device and then dismisses the
        // dialog.
        DInput.builder(mAct)
                .bt(mAct.getString(R.string.AM_modify_nickname))
                .fillAfterInput(false)
                .anchor(_tv_deviceName)
                .text(_tv_deviceName.getText().toString())
                .autoDismiss(false)
                .callback((content, dialog) ->
                        host.API_REQUEST(TTLockApi.getInstance().modifyNickname(mAct, host.deviceId, content)
                                .d((Device newData) -> {
                                    // Lets the screen that started this activity see an OK result
                                    // once the rename has gone through.
                                    mAct.setResult(Activity.RESULT_OK);
                                    host.reloadDevice();
                                    dialog.dismiss();
                                    return newData;

                                })))   // callback
                .build().show();
    }


    /**
     * 设置回报时间
     */
    private void editReportTime() {
        // Builds its own AlertDialog from an inflated layout instead of DInput, prefilled with the
        // stored collection interval.
        View view = LayoutInflater.from(mAct).inflate(R.layout.layout_input_report_time, null);
        EditText et_reportTime = view.findViewById(R.id.reportTime);
        Param4MeterDto param = (Param4MeterDto) mData.getParam();
        // The field is prefilled only for a non-null param with a non-negative interval; otherwise
        // it starts empty.
        if (mData.getParam() != null && param.getAmmetercollection() >= 0) {
            et_reportTime.setText(param.getAmmetercollection() + "");
        }
        // Moves the cursor to the end of any prefilled text so typing appends to it.
        if (et_reportTime.getText() instanceof Spannable) {
            Spannable text = (Spannable) et_reportTime.getText();
            Selection.setSelection(text, text.length());
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(mAct);
        builder.b(view);
        builder.a(R.string.AM_cancel, null);
        builder.c(R.string.AM_change, (DialogInterface.OnClickListener) (dialog, which) -> {
            // Connectivity is checked first, then emptiness. Either failure shows a toast and
            // returns before any request is built.
            if (!NetworkUtil.isConnected(mAct)) {
                ToastHelper.getInstance().show(R.string.AM_noInternetPleaseCheck);
                return;
            }
            String reportTime = et_reportTime.getText().toString();
            if (TextUtils.isEmpty(reportTime)) {
                ToastHelper.getInstance().show(R.string.AM_reportTimeInputHint);
                return;
            }
            try {
                // Inside this lambda, this still refers to the LhAmmeterCon instance, which
                // ReportTimeCallback receives along with the entered text. The text is sent
                // unparsed.
                RequestSender.send(new ReportTimeRequest(reportTime, host.deviceId),
                        new ReportTimeCallback(this, reportTime));
            } catch (Exception e) {
                // A failure to send is only printed, and the dialog is still dismissed below.
                e.printStackTrace();
            }
            dialog.dismiss();
        });
        builder.a().show();
    }


    /**
     * 更改统一单价
     */
    private void updateUnitPrice(String deviceUuid, final float price) {
        ((BaseActivity) mAct).API_REQUEST(TTLockApi.getInstance().setUnitPrice(mAct, deviceUuid, price)
                .b((Device data) -> {
                            // Success only asks the host to reload; the unit price row text is not
                            // set here.
                            host.reloadDevice();
                            return true;
                        }
                ));
    }

    /**
     * @param mount      单位：分
     */
    private void updateOverdraftLimit(String deviceUuid, final int mount) {
        ((BaseActivity) mAct).API_REQUEST(TTLockApi.getInstance().setOverdraftLimit(mAct, deviceUuid, mount)
                .b((Device data) -> {
                            // The mount sent is the already-scaled integer from
                            // editOverdraftLimit. As with the price update, success only asks the
                            // host to reload.
                            host.reloadDevice();
                            return true;
                        }
                ));
    }

    /**
     * Repaints every row from the device, with super.bind running first. Every read below goes
     * through mData except the power-off confirmation check, which reads data.
     */
    @Override
    public void bind(Device data) {
        super.bind(data);

        boolean isCheckIn = DeviceBilling.isCheckIn(mData);
        boolean isSingleUse = DeviceBilling.isIsolateApportion(mData);
        // House state text precedence is host apportion, then isolate apportion, then check-in,
        // then vacancy. A device flagged as both host and isolate apportion shows the
        // host-apportion text.
        boolean isCommonUse = DeviceBilling.isHostApportion(mData);
        // 房间使用状态
        _tv_houseState.setText(isCommonUse ? R.string.AM_usage_hostApportion : isSingleUse ? R.string.AM_usage_isolateApportion : isCheckIn ? R.string.AM_status_checkIn : R.string.AM_status_vacancy);

        _l_hostCon.setVisibility(View.VISIBLE);
        // The host concentrator row is always shown, labelled by its code, with a fallback to its
        // cid when the code is null.
        _tv_hostCon.setText(mData.getCCode() != null ? (mData.getCCode()) : mData.getCid());

        if (mData.getIsNode()) {
            _l_hostNode.setVisibility(View.VISIBLE);
            _tv_hostNode.setText(mData.getPCode() != null ? mData.getPCode() : mData.getPid());
        } else {
            _l_hostNode.setVisibility(View.GONE);
        }

        // For a virtual device, the keys of getLocal are used as child uuids and looked up in the
        // local database. A null map gives an empty lookup list.
        if (mData.getVirtual() == DeviceKind.VIRTUAL_DEVICE.code) {
            _l_childDevices.setVisibility(View.VISIBLE);
            Map local = mData.getLocal();
            List<String> uuids = new ArrayList<>();
            if (local != null) {
                uuids.addAll(local.keySet());
            }
            List<Device> allByUuids = DATABASE.DeviceDA().findAllByUuids(uuids);
            if (allByUuids != null) {
                StringBuilder sb = new StringBuilder();
                // Titles are joined with a comma after each, then the last comma is cut: titles A
                // and B give "A,B," and then "A,B". An empty result skips the cut.
                for (Device device1 : allByUuids) {
                    sb.append(device1.getTitle()).append(",");
                }
                String str = sb.toString();
                if (str.length() > 0) {
                    str = str.substring(0, str.length() - 1);
                }
                __tv_childDevices.setText(str);
            } else {
                __tv_childDevices.setText("");
            }


        } else {
            _l_childDevices.setVisibility(View.GONE);
        }

        _tv_deviceName.setText(mData.getTitle());

        // A null param skips the pay mode, overdraft and report-time texts, leaving whatever an
        // earlier bind set. Within this block, a stored interval of 0 displays as 10 plus the
        // minute unit, and 15 displays as 15.
        if (mData.getParam() != null) {
            Param4MeterDto param = (Param4MeterDto) mData.getParam();
            // 付费模式
            int mode = param.getMode();
            // Prepaid power-off takes precedence over the numeric mode. An unconfirmed power-off
            // appends " ?" to the same label.
            if (DeviceBilling.isPrepaidPowerOff(mData)) {
                if (DeviceBilling.isPowerOffUnconfirmed(data)) {
                    _tv_payMode.setText(R.string.AM_payMode_prepaidPowerOff);
                    _tv_payMode.append(" ?");
                } else {
                    _tv_payMode.setText(R.string.AM_payMode_prepaidPowerOff);
                }

            } else {
                // Mode 0 is shown as postpaid, and any other value as prepaid.
                if (mode == 0) {
                    _tv_payMode.setText(R.string.AM_payMode_postpaid);
                } else {
                    _tv_payMode.setText(R.string.AM_payMode_prepaid);
                    // bind only ever shows this row; within this class, only onMeterTypeChanged
                    // hides it.
                    if (!DeviceBilling.isPeakValleyPrice(mData)) {
                        _l_remainOverdraftLimit.setVisibility(View.VISIBLE);
                    }
                    // 剩余/透支额度
                    StringBuilder sb = new StringBuilder();
                    // The text reads remaining money, a slash, then the overdraft limit, each
                    // through formatMoney. It is set even when the row stays hidden for
                    // peak-valley pricing.
                    sb.append(NumberFormatter.formatMoney(DeviceBilling.getRemainMoney(mData)))
                            .append("/")
                            .append(NumberFormatter.formatMoney(DeviceBilling.getOverdraftLimit(mData)));
                    _tv_remainOverdraftLimit.setText(sb.toString());
                }
            }
            // 回报时间
            _tv_reportTime.setText(new StringBuilder((param.getAmmetercollection() == 0 ? 10 : param.getAmmetercollection()) + "").append(mAct.getString(R.string.AM_unit_minute)).toString());
        }
        // Same precedence as the house state, except that a device with neither apportion flag
        // shows personal use whatever its check-in state.
        _tv_meterUsage.setText(isCommonUse ? R.string.AM_usage_hostApportion : isSingleUse ? R.string.AM_usage_isolateApportion : R.string.AM_usage_personal);
        // The pay mode and unit price rows hide whenever either apportion flag is set. The
        // non-short-circuit | gives the same result as || here.
        _l_payMode.setVisibility((isSingleUse | isCommonUse) ? View.GONE : View.VISIBLE);
        _l_unitPrice.setVisibility((isSingleUse | isCommonUse) ? View.GONE : View.VISIBLE);

        String unitPrice;
        // The peak-valley template takes tip, peak, usual (getPrice) and valley in that order;
        // otherwise the row shows only the usual price.
        if (DeviceBilling.isPeakValleyPrice(mData)) {
            unitPrice = String.format(mAct.getString(R.string.AM_qicheng_price),
                    NumberFormatter.formatPrice(mData.getPriceTip()),
                    NumberFormatter.formatPrice(mData.getPricePeak()),
                    NumberFormatter.formatPrice(mData.getPrice()),
                    NumberFormatter.formatPrice(mData.getPriceValley()));
        } else {
            unitPrice = NumberFormatter.formatPrice(mData.getPrice());
        }
        _tv_unitPrice.setText(unitPrice);
    }

    /**
     * Only YUEJIA_AMMETER shows the limited-power and power-off-reason rows, and it also hides the
     * usage and overdraft rows. Any other type hides just the limited-power and reason rows and
     * leaves the rest as bind set them.
     */
    @Override
    public void onMeterTypeChanged(AmmeterType type) {
        if (type == AmmeterType.YUEJIA_AMMETER) {
            _l_meterUsage.setVisibility(View.GONE);
            _l_remainOverdraftLimit.setVisibility(View.GONE);
            _l_limitedPower.setVisibility(View.VISIBLE);
            External4Ammeter external = (External4Ammeter) mData.getExternal();
            // Missing external data shows -- instead of a number.
            _tv_limitedPower.setText(external == null ? "--" : String.valueOf(external.Power_Limiting));
            StringBuilder sb = new StringBuilder();
            // Without expand data the reason is the placeholder --, which still makes the reason
            // row visible below.
            if (mData.getExpand() == null) {
                sb.append("--");
            } else {
                Expand4MeterPowerDto meterExpand = (Expand4MeterPowerDto) mData.getExpand();
                byte status = meterExpand.Status;
                // Each of the bits 0x1, 0x40 and 0x80 adds its own string, joined by a comma and
                // space. A status of 0x41 gives the first two texts as "A, B", and a status with
                // none of these bits leaves the builder empty.
                if ((status & 0x1) != 0) {
                    sb.append(mAct.getString(R.string.AM_powerOffReasonForce));
                }
                if ((status & 0x40) != 0) {
                    if (!TextUtils.isEmpty(sb)) {
                        sb.append(", ");
                    }
                    sb.append(mAct.getString(R.string.AM_powerOffReasonReachAlarmElec));
                }
                // The byte widens to int with sign extension, so a negative status still has bit
                // 0x80 set and passes this test.
                if ((status & 0x080) != 0) {
                    if (!TextUtils.isEmpty(sb)) {
                        sb.append(", ");
                    }
                    sb.append(mAct.getString(R.string.AM_powerOffReasonReach0Elec));
                }
            }
            // An empty builder hides the reason row; any text, including the -- placeholder, shows
            // it.
            if (!TextUtils.isEmpty(sb)) {
                _l_powerOffReason.setVisibility(View.VISIBLE);
                _tv_powerOffReason.setText(sb);
            } else {
                _l_powerOffReason.setVisibility(View.GONE);
            }
        } else {
            _l_limitedPower.setVisibility(View.GONE);
            _l_powerOffReason.setVisibility(View.GONE);
        }
    }
}
