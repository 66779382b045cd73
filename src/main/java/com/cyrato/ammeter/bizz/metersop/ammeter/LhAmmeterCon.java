/*
 * Shows one Device in the ammeter detail section and lets the user edit it. bind fills the text
 * rows and sets row visibility from the Device and its Param, Expand and Local data. setMedia,
 * from MediaReceiver, switches rows for one media kind and turns the Expand status bits into
 * power-off reasons. onClick sends each tapped view either to another activity or to a dialog.
 * Each dialog callback checks its input, then sends a request through AmmeterApi, HttpEngine or
 * the host page, and reloads or refreshes the page through host on success. Every method reads the
 * bound Device through mData, so a click acts on whichever Device was bound last.
 */
package com.cyrato.ammeter.bizz.metersop.ammeter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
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

import butterknife.BindView;
import butterknife.OnClick;

import com.cyrato.ammeter.R;
import androidx.fragment.app.Fragment;
import com.cyrato.ammeter.bizz.metersop.MeterSectionHost;
import com.cyrato.ammeter.db2.DATABASE;
import com.cyrato.ammeter.db2.entity.Device;
import com.cyrato.ammeter.db2.entity.Terminal;
import com.cyrato.ammeter.db2.entity.intf.Expand4MeterPowerDto;
import com.cyrato.ammeter.db2.entity.intf.External4Ammeter;
import com.cyrato.ammeter.db2.entity.intf.Param4MeterDto;
import com.cyrato.ammeter.ui.activity.device.AMeterUsage;
import com.cyrato.ammeter.ui.activity.device.AVirtualAmmeters;
import com.cyrato.ammeter.ui.activity.terminal.AConInfo;
import com.cyrato.ammeter.ui.activity.terminal.ANodeInfo;

import api.AmmeterApi;

import app.ui.TopBarActivity;

import ammeter.enums.DeviceType;
import ammeter.enums.NodeMedia;

import app.helpers.DisplayFormats;
import app.helpers.TextViewHelper;

import app.api2.ApiCallback;
import app.api2.HttpEngine;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.ammeter.util.MeterDeviceUtils;
import app.ammeter.util.UserSession;

import app.address.PermissionFilter;

import app.request2.CollectionRequest;

import com.cyrato.ammeter.http.response.PlainResponseC;

import rose.android.jlib.kit.view.LhBase;
import rose.android.jlib.widget.dialog.DConfirmCancel;
import rose.android.jlib.widget.dialog.DInput;

import app.util.time.ToastHandler;

import app.util.ActivityNavigator;
import app.util.NetworkUtil2;

/**
 * Binds one Device to the ammeter detail rows and runs their edit dialogs. Every edit is sent for
 * host.uuid, and on success the data is reloaded or refreshed through host. The lint suppression
 * covers return values that are left unused.
 */
@SuppressLint("CheckResult")
public class LhAmmeterCon extends LhBase<Device> implements MediaReceiver {
    // 状态
    @BindView(R.id._tv_houseState)
    TextView _tv_houseState; // 是否有主
    @BindView(R.id._tv_deviceName)
    TextView _tv_deviceName; // 设备名称
    @BindView(R.id._tv_hostCon)
    TextView _tv_hostCon; // 有主 集中器
    @BindView(R.id._tv_hostNode)
    TextView _tv_hostNode; // 有主 节点
    @BindView(R.id._tv_meterUsage)
    TextView _tv_meterUsage; // 电表用途
    @BindView(R.id._tv_payMode)
    TextView _tv_payMode; // 计费模式
    @BindView(R.id._tv_unitPrice)
    TextView _tv_unitPrice; //单位电价
    @BindView(R.id._tv_remainOverdraftLimit)
    TextView _tv_remainOverdraftLimit; //剩余透支度数
    @BindView(R.id._tv_reportTime)
    TextView _tv_reportTime; //电力上报时间
    @BindView(R.id._tv_limitedPower)
    TextView _tv_limitedPower; //限定功率
    @BindView(R.id._tv_powerOffReason)
    TextView _tv_powerOffReason; //断电原因

    @BindView(R.id._iv_deviceName)
    View _iv_deviceName; //修改昵称
    @BindView(R.id._l_meterUsage)
    View _l_meterUsage; //_tv_meterUsage的父布局
    @BindView(R.id._l_limitedPower)
    View _l_limitedPower; //限定功率布局
    @BindView(R.id._l_powerOffReason)
    View _l_powerOffReason; //断电原因布局
    @BindView(R.id._l_payMode)
    View _l_payMode; //_tv_payMode的父布局
    @BindView(R.id._l_unitPrice)
    View _l_unitPrice; //_tv_unitPrice的父布局
    @BindView(R.id._l_reportTime)
    View _l_reportTime; //_tv_reportTime的父布局
    @BindView(R.id._l_remainOverdraftLimit)
    View _l_remainOverdraftLimit; //_tv_remainOverdraftLimit的父布局

    @BindView(R.id._l_hostCon)
    LinearLayout _l_hostCon;
    @BindView(R.id._l_hostNode)
    LinearLayout _l_hostNode;
    @BindView(R.id._l_childDevices)
    LinearLayout _l_childDevices;
    //对应表的虚拟电表（虚拟电表有 ）
    @BindView(R.id._tv_childDevices)
    TextView __tv_childDevices;

    /**
     * The page that owns this section; it supplies the uuid that most edits target and the reload
     * hooks called after a save.
     */
    MeterSectionHost host;

    /**
     * Takes any MeterSectionHost page (the built AmmeterDetailPage or the older AmmeterDetail), because
     * the edit actions need its uuid, loadFromDatabase, refresh and showPriceDialog.
     */
    public <H extends Fragment & MeterSectionHost> LhAmmeterCon(H host, int id) {
        // The same object goes to LhBase as a Fragment and is kept here as a MeterSectionHost; the
        // bound on H guarantees it is both.
        super(host, id);
        this.host = host;
    }
    /**
     * Runs inside the map of the addDevice stream, so only after the server accepts the nickname:
     * it marks the activity result OK, reloads the page from the database, and only then closes
     * the dialog, which was built with autoDismiss(false), so a failed request never reaches this
     * dismiss.
     */
    private Device onNicknameUpdated(DInput dInput, Device newDevice) throws Throwable {
        mAct.setResult(Activity.RESULT_OK);
        host.loadFromDatabase();
        dInput.dismiss();
        return newDevice;
    }

    /**
     * 修改电表备注名称
     */
    private void updateNickname(String nickname, DInput dInput) {
        // The nickname is sent for host.getUuid(), and the returned Device passes through
        // unchanged once onNicknameUpdated has run.
        host.API_REQUEST(AmmeterApi.currentInstance().addDevice(mAct, host.getUuid(), nickname).map(d -> onNicknameUpdated(dInput, d)));
    }

    /**
     * 透支设定
     */
    private boolean onOverdraftSet(Device newDevice) throws Throwable {
        // Used as a filter that always passes, so its only effect is the reload after
        // setExcessPower emits.
        host.loadFromDatabase();
        return true;
    }

    /**
     * degree arrives already multiplied by 100 by applyOverdraftLimit; the request goes through
     * the activity's API_REQUEST, so mAct must be a TopBarActivity or the cast throws
     * ClassCastException.
     */
    private void requestOverdraftLimit(String devId, int degree) {
        ((TopBarActivity) mAct).API_REQUEST(AmmeterApi.currentInstance().setExcessPower(mAct, devId, degree)
                .filter(this::onOverdraftSet));
    }

    /**
     * 保存电力上报时间
     */
    private void saveReportTime(EditText edReportTime, DialogInterface dialog, int which) {
        // Offline or empty input returns early with a toast, and no request is built in either
        // case.
        if (!NetworkUtil2.isNetworkAvailable(mAct)) {
            ToastHandler.getInstance().showResourceToast(R.string.AM_noInternetPleaseCheck);
            return;
        }
        final String reportTime = edReportTime.getText().toString();
        if (TextUtils.isEmpty(reportTime)) {
            ToastHandler.getInstance().showResourceToast(R.string.AM_reportTimeInputHint);
            return;
        }
        try {
            // The request pairs the typed text with host.getUuid(); any exception while building
            // or running it is only printed, and the dialog is still dismissed below.
            CollectionRequest dir = new CollectionRequest(reportTime, host.getUuid());
            HttpEngine.execute(dir, new ApiCallback<PlainResponseC>() {
                @Override
                public void onError(PlainResponseC result) {
                    super.onError(result);
                    ToastHandler.getInstance().showToast(result.getMessage());
                }

                @Override
                public void onSuccess(PlainResponseC result) {
                    super.onSuccess(result);
                    // The same typed text is parsed again and copied into the cached
                    // Param4MeterDto, then the whole Device is written back so that
                    // loadFromDatabase reads the new interval; typing 15 stores 15.
                    Integer ammeterCollection = Integer.valueOf(reportTime);
                    Param4MeterDto peram4MeterPower = (Param4MeterDto) mData.getParam();
                    if (peram4MeterPower != null) {
                        peram4MeterPower.setAmmetercollection(ammeterCollection);
                    }
                    // mData is read when the response arrives, so this writes the Device bound at
                    // that moment.
                    DATABASE.DeviceDA().insert(mData);
                    host.loadFromDatabase();
                    ToastHandler.getInstance().showToast(result.getMessage());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs as soon as the request has been handed to HttpEngine, before any response.
        dialog.dismiss();
    }

    /**
     * 显示并设置电力上报时间 Dialog
     */
    private void showReportTimeDialog() {
        final View dialogView = LayoutInflater.from(mAct).inflate(R.layout.layout_input_report_time, null);
        final EditText edReportTime = (EditText) dialogView.findViewById(R.id.reportTime);
        Param4MeterDto peram4MeterPower = (Param4MeterDto) mData.getParam();
        if (mData.getParam() != null) {
            // A negative stored value leaves the field empty, while 0 is shown as 0 here even
            // though bind displays a stored 0 as 10.
            if (peram4MeterPower.getAmmetercollection() >= 0) {
                edReportTime.setText(peram4MeterPower.getAmmetercollection() + "");
            }
        }
        // Moves the cursor after the prefilled text so the user can edit from the end at once.
        Editable etext = edReportTime.getText();
        if (etext instanceof Spannable) {
            Selection.setSelection((Spannable) etext, etext.length());
        }
        // The positive button hands the field and dialog to saveReportTime; the negative button
        // only closes the dialog.
        new AlertDialog.Builder(mAct).setView(dialogView)
                .setNegativeButton(R.string.AM_cancel, null)
                .setPositiveButton(R.string.AM_change, (d, i) -> saveReportTime(edReportTime, d, i))
                .create()
                .show();
    }

    /**
     * 修改备注名称 Dialog
     */
    private void showNicknameDialog() {
        // The dialog is prefilled from the title on screen, and autoDismiss(false) keeps it open
        // until the success path in onNicknameUpdated dismisses it.
        DInput.builder(mAct).bt(mAct.getString(R.string.AM_modify_nickname))
                .fillAfterInput(false)
                .anchor(_tv_deviceName)
                .text(_tv_deviceName.getText().toString())
                .autoDismiss(false)
                .callback(this::updateNickname)
                .build().show();
    }

    /**
     * 查看并设置透支度数
     */
    private void showOverdraftDialog() {
        // The prefill is getExcessRatio rounded half up to two places, so 3.456 shows as 3.46; the
        // input type allows a sign and a decimal point, and applyOverdraftLimit then multiplies by
        // 100.
        DInput.builder(mAct).title(R.string.AM_overdraftLimitDegreeAlter)
                .fillAfterInput(false)
                .anchor(_tv_remainOverdraftLimit)
                .text(""+new BigDecimal(MeterDeviceUtils.getExcessRatio(mData)).setScale(2, BigDecimal.ROUND_HALF_UP))
                .autoDismiss(false)
                .type(InputType.TYPE_CLASS_NUMBER| InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL)
                .callback(this::applyOverdraftLimit)
                .build().show();
    }

    /**
     * 查看并设置修改分时电表电价
     */
    private void showUnitPriceDialog() {
        // Meters for which isQcIcMeter is true get the four-tariff dialog built here; all others
        // use the host's own price dialog, anchored on the unit price text.
        if (MeterDeviceUtils.isQcIcMeter(mData)) {
            DConfirmCancel.builder(mAct).layout(R.layout.d_qicheng_price_set)
                    .init(this::fillUnitPriceFields)
                    .click(this::submitUnitPrice)
                    .create().show();
        } else {
            host.showPriceDialog(_tv_unitPrice);
        }
    }

    /**
     * 申请设置透支度数
     */
    private void applyOverdraftLimit(String input, DInput dInput) {
        // Turns the typed value into hundredths, rounded to the nearest: "12.345" becomes 1235
        // and "-1.5" becomes -150. The dialog closes once the request is sent, not when it
        // completes.
        if (TextUtils.isEmpty(input)) {
            ToastHandler.getInstance().showResourceToast(R.string.AM_overdraftLimitInputHint);
            return;
        }
        float overdraftLimit = 0;
        try {
            // parseFloat also accepts exponent forms and surrounding spaces, so "1e2" becomes 100
            // and is sent as 10000.
            overdraftLimit = Float.parseFloat(input);
        } catch (NumberFormatException nfe) {
            ToastHandler.getInstance().showResourceToast(R.string.AM_invalidInputHint);
            return;
        }
        requestOverdraftLimit(host.getUuid(), Math.round(overdraftLimit * 100));
        dInput.dismiss();
    }

    /**
     * Init hook of the four-tariff dialog: copies the tip, usual, peak and valley prices from
     * mData into the edit fields and shows the four Expand readings in one summary line.
     */
    private void fillUnitPriceFields(DConfirmCancel input) {
        EditText _et_sharpPrice = (EditText) input.view(R.id._et_sharpPrice);
        EditText _et_peakPrice = (EditText) input.view(R.id._et_peakPrice);
        EditText _et_usualPrice = (EditText) input.view(R.id._et_usualPrice);
        EditText _et_valleyPrice = (EditText) input.view(R.id._et_valleyPrice);
        TextView _tv_qichengElecPower = (TextView) input.view(R.id._tv_qichengElecPower);

        _et_sharpPrice.setText(DisplayFormats.formatNumber(mData.getPriceTip()));
        _et_usualPrice.setText(DisplayFormats.formatNumber(mData.getPrice()));
        _et_peakPrice.setText(DisplayFormats.formatNumber(mData.getPricePeak()));
        _et_valleyPrice.setText(DisplayFormats.formatNumber(mData.getPriceValley()));
        Expand4MeterPowerDto expand4MeterPower = null;
        // With no Expand data a fresh Expand4MeterPowerDto supplies whatever values a new instance
        // holds, so the summary line can still be formatted.
        if (mData.getExpand() == null) {
            expand4MeterPower = new Expand4MeterPowerDto();
        } else {
            expand4MeterPower = (Expand4MeterPowerDto) mData.getExpand();
        }
        _tv_qichengElecPower.setText(String.format(mAct.getString(R.string.AM_qichengElecPower),
                DisplayFormats.formatTemperature(expand4MeterPower.Tip),
                DisplayFormats.formatTemperature(expand4MeterPower.Peak),
                DisplayFormats.formatTemperature(expand4MeterPower.Usually),
                DisplayFormats.formatTemperature(expand4MeterPower.Valley)));
    }

    /**
     * Uses host.refresh rather than loadFromDatabase after the tariffs are saved.
     */
    private boolean onUnitPriceSaved(Dialog input, Object result) throws Throwable{
        // The dismiss is tied to the success of setQcParam, and returning true lets the result
        // through the filter.
        input.dismiss();
        host.refresh();
        return true;
    }

    /**
     * Click hook of the four-tariff dialog. The prices are checked in the order tip, usual, peak,
     * valley, and the first empty one stops with its own toast. The strings are then sent as
     * typed, with no local numeric check.
     */
    private void submitUnitPrice(DConfirmCancel input, Dialog dInput) {
        EditText _et_sharpPrice = (EditText) input.view(R.id._et_sharpPrice);
        EditText _et_usualPrice = (EditText) input.view(R.id._et_usualPrice);
        EditText _et_peakPrice = (EditText) input.view(R.id._et_peakPrice);
        EditText _et_valleyPrice = (EditText) input.view(R.id._et_valleyPrice);
        EditText _et_remainMoney = (EditText) input.view(R.id._et_remainMoney);
        EditText _et_totalCost = (EditText) input.view(R.id._et_totalCost);

        String sharpPriceString = _et_sharpPrice.getText().toString();
        String usualPriceString = _et_usualPrice.getText().toString();
        String peakPriceString = _et_peakPrice.getText().toString();
        String valleyPriceString = _et_valleyPrice.getText().toString();
        _et_remainMoney.getText().toString();
        _et_totalCost.getText().toString();
        if (TextUtils.isEmpty(sharpPriceString)) {
            TextViewHelper.showEmptyToast(mAct, R.string.AM_tip_price_);
            return;
        }
        if (TextUtils.isEmpty(usualPriceString)) {
            TextViewHelper.showEmptyToast(mAct, R.string.AM_usual_price_);
            return;
        }
        if (TextUtils.isEmpty(peakPriceString)) {
            TextViewHelper.showEmptyToast(mAct, R.string.AM_peak_price_);
            return;
        }
        if (TextUtils.isEmpty(valleyPriceString)) {
            TextViewHelper.showEmptyToast(mAct, R.string.AM_valley_price_);
            return;
        }
        ((TopBarActivity) mAct)
                .API_REQUEST(AmmeterApi.currentInstance()
                        .setQcParam(mAct, mData.getUuid(), sharpPriceString, peakPriceString, valleyPriceString, usualPriceString, "0", "0")
                        .filter(result->onUnitPriceSaved(dInput, result)));
    }

    /**
     * Shows the typed string rather than any value from the returned Terminal, then closes the
     * dialog.
     */
    private Terminal onLimitedPowerSaved(String power, DInput dInput, Terminal result) throws Throwable{
        _tv_limitedPower.setText(String.valueOf(power));
        dInput.dismiss();
        return result;
    }
    /**
     * 提交限定功率
     */
    private void submitLimitedPower(String power, DInput dInput) {
        int limitedPower;
        try {
            // The input must parse as an int: "12.5" or an empty field shows the invalid-input
            // toast, while "0500" is sent as 500 but displayed as typed.
            limitedPower = Integer.parseInt(power);
        } catch (NumberFormatException nfe) {
            ToastHandler.getInstance().showResourceToast(R.string.AM_invalidInputHint);
            return;
        }
        // This stream is subscribed directly rather than through API_REQUEST, and the dialog
        // closes only when a result reaches the map.
        AmmeterApi.currentInstance().setPowerLimit(host.getUuid(), limitedPower, mAct)
                .map(result->onLimitedPowerSaved(power, dInput, result))
                .subscribe();
    }
    @Override
    public void setMedia(NodeMedia media) {
        // Only YUEJIA_AMMETER hides the usage and overdraft rows and shows the limit row. Any
        // other media hides just the limit and reason rows and leaves the others as bind set them.
        if (media == NodeMedia.YUEJIA_AMMETER) {
            _l_meterUsage.setVisibility(View.GONE);
            _l_remainOverdraftLimit.setVisibility(View.GONE);
            _l_limitedPower.setVisibility(View.VISIBLE);
            External4Ammeter external4Ammeter = (External4Ammeter) mData.getExternal();
            // Missing External data shows -- in place of the limit.
            _tv_limitedPower.setText(external4Ammeter == null ? "--" : String.valueOf(external4Ammeter.Power_Limiting));
            StringBuilder builder = new StringBuilder();
            if (mData.getExpand() == null) {
                // With no Expand data the text is --, which is not empty, so the reason row below
                // is still shown, reading --.
                builder.append("--");
            } else {
                Expand4MeterPowerDto Expand4MeterPowerDto = (Expand4MeterPowerDto) mData.getExpand();
                // Bits 0x01, 0x40 and 0x80 of Status each add one reason, joined by ", "; 0xC1
                // gives all three in the order force, alarm, zero, 0x40 alone gives only the alarm
                // text, and other bits are ignored.
                byte status = Expand4MeterPowerDto.Status;
                if ((status & 0x01) != 0) {
                    builder.append(mAct.getString(R.string.AM_powerOffReasonForce));
                }
                if ((status & 0x40) != 0) {
                    if (!TextUtils.isEmpty(builder)) {
                        builder.append(", ");
                    }
                    builder.append(mAct.getString(R.string.AM_powerOffReasonReachAlarmElec));
                }
                if ((status & 0x80) != 0) {
                    if (!TextUtils.isEmpty(builder)) {
                        builder.append(", ");
                    }
                    builder.append(mAct.getString(R.string.AM_powerOffReasonReach0Elec));
                }
            }
            if (!TextUtils.isEmpty(builder)) {
                _l_powerOffReason.setVisibility(View.VISIBLE);
                _tv_powerOffReason.setText(builder);
            } else  {
                // A Status with none of the three bits leaves the builder empty and hides the row.
                _l_powerOffReason.setVisibility(View.GONE);
            }
        } else {
            _l_limitedPower.setVisibility(View.GONE);
            _l_powerOffReason.setVisibility(View.GONE);
        }
    }
    @Override
    public void bind(Device d) {
        super.bind(d);

        boolean usedBySelf = MeterDeviceUtils.isStay2(mData);
        boolean rented = MeterDeviceUtils.isBit2Set(mData);
        boolean hasHost = MeterDeviceUtils.isBit3Set(mData);
        // The first true flag among hasHost, rented and usedBySelf picks the text, so a meter that
        // is both rented and usedBySelf shows the rented text.
        _tv_houseState.setText(hasHost ? R.string.AM_usage_hostApportion : rented ? R.string.AM_usage_isolateApportion : (usedBySelf ?
                R.string.AM_status_checkIn : R.string.AM_status_vacancy));

        _l_hostCon.setVisibility(View.VISIBLE);
        // Falls back from CCode to Cid, and below from PCode to Pid, only when the code is null;
        // an empty code is still shown.
        _tv_hostCon.setText(mData.getCCode() != null ? mData.getCCode() : mData.getCid());
        boolean isNodeMedia = MeterDeviceUtils.isNodeOrNbIot(mData);
        if (isNodeMedia) {
            _l_hostNode.setVisibility(View.VISIBLE);
            _tv_hostNode.setText(mData.getPCode() != null ? mData.getPCode() : mData.getPid());
        } else {
            _l_hostNode.setVisibility(View.GONE);
        }
        //当电表类型为虚拟表时 获取其下面关联的电表
        if (mData.getVirtual() == (DeviceType.VIRTUAL_DEVICE.code)){
            _l_childDevices.setVisibility(View.VISIBLE);
                //处理已经添加的虚拟电表
            Map<?, ?> maps = mData.getLocal();
            List<String> uuids = new ArrayList<>();
            if(maps!=null){
                Iterator iter = maps.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry entry = (Map.Entry) iter.next();
                    String is = (String) entry.getKey();
                    uuids.add(is);
                }
            }
            List<Device> meterDeviceList2 = DATABASE.DeviceDA().findAllByUuids(uuids);
            if (null != meterDeviceList2) {
                // Titles are joined with commas and the last comma is cut off, so titles A and B
                // give "A,B", and an empty result gives "".
                StringBuilder sb = new StringBuilder();
                for (Device d2 : meterDeviceList2){
                    sb.append(d2.getTitle());
                    sb.append(",");
                }
                String cdevices = sb.toString();
                if (cdevices.length()>0){
                    cdevices = cdevices.substring(0,cdevices.length()-1);
                }
                __tv_childDevices.setText(cdevices);
            } else {
                __tv_childDevices.setText("");
            }
        } else{
            _l_childDevices.setVisibility(View.GONE);
        }
        _tv_deviceName.setText(mData.getTitle());
        _tv_payMode.setText(MeterDeviceUtils.getPayModeText(mAct, mData));

        // Without Param data the overdraft and report-time rows keep whatever text they had
        // before.
        if (mData.getParam() != null) {
            Param4MeterDto peram4MeterPower = (Param4MeterDto) mData.getParam();
            int mode = peram4MeterPower.getMode();
            if (MeterDeviceUtils.isPowerOffLocked(mData)) {
                MeterDeviceUtils.isPowerOn(d);
            } else {
                // With a non-zero mode, and when isPowerOffLocked is false, the row shows the
                // overall excess and the excess ratio, each passed through toScale2, joined by a
                // slash. It is made visible only for meters where isQcIcMeter is false, and it is
                // never hidden here, so its earlier visibility stays.
                if (mode != 0) {
                    if (!MeterDeviceUtils.isQcIcMeter(mData)) {
                        _l_remainOverdraftLimit.setVisibility(View.VISIBLE);
                    }
                    float overallExcess = MeterDeviceUtils.getOverallExcess(mData);
                    String overall = String.valueOf(DisplayFormats.toScale2(overallExcess));
                    float excess = MeterDeviceUtils.getExcessRatio(mData);
                    String excessDegreeStr = String.valueOf(DisplayFormats.toScale2(excess));
                    _tv_remainOverdraftLimit.setText(overall + "/" + excessDegreeStr);
                }
            }
            // A stored 0 is shown as 10, so 0 reads 10 followed by the minute unit, and 5 reads 5.
            long collection = peram4MeterPower.getAmmetercollection() == 0 ? 10 : peram4MeterPower.getAmmetercollection();
            _tv_reportTime.setText(collection + mAct.getString(R.string.AM_unit_minute));
        }

        _tv_meterUsage.setText(hasHost ? R.string.AM_usage_hostApportion : rented ? R.string.AM_usage_isolateApportion : R.string.AM_usage_personal);
        // The non-short-circuit | on booleans still gives true if either flag is set, so the pay
        // mode and price rows hide when rented or hasHost is true.
        _l_payMode.setVisibility(rented | hasHost ? View.GONE : View.VISIBLE);
        _l_unitPrice.setVisibility(rented | hasHost ? View.GONE : View.VISIBLE);
        // Four-tariff meters list tip, peak, usual and valley prices. Others show the price and
        // the service price, with a caption taken from the UserSession alias when it is set and
        // from the default fee string otherwise.
        if (MeterDeviceUtils.isQcIcMeter(mData)) {
            String AM_qicheng_price = String.format(mAct.getString(R.string.AM_qicheng_price),
                    DisplayFormats.formatNumber(mData.getPriceTip()),
                    DisplayFormats.formatNumber(mData.getPricePeak()),
                    DisplayFormats.formatNumber(mData.getPrice()),
                    DisplayFormats.formatNumber(mData.getPriceValley()));
            _tv_unitPrice.setText(AM_qicheng_price);
        } else {
            float servicePrice = MeterDeviceUtils.getServicePrice(mData);
            String serve_priceAlias = UserSession.getServePriceAlias();
            String feeCaption = TextUtils.isEmpty(serve_priceAlias) ? getString(R.string.AM_deviceServiceFee) : serve_priceAlias;
            _tv_unitPrice.setText(mAct.getString(R.string.AM_devicePriceInfoF, mData.getPrice(), feeCaption, servicePrice));
        }
    }
    @OnClick({R.id._iv_deviceName, R.id._tv_hostConGlimpse, R.id._tv_hostNodeGlimpse, R.id._tv_meterUsageSwitch, R.id._tv_unitPriceAlter, R.id._tv_childDevicesGlimpse, R.id._tv_reportTimeSetup, R.id._tv_remainOverdraftLimitEdit, R.id._tv_limitedPowerSet})
    public void onClick(View view) {
        int id = view.getId();
        PermissionFilter.isOwnedByCurrentUser(mData);
        // This bundle is used only by the child-devices case; the usage case builds its own.
        Bundle bundle = new Bundle();
        switch (id) {
            case R.id._tv_childDevicesGlimpse:
                bundle.putString("devid", host.getUuid());
                ActivityNavigator.startActivity(mAct, AVirtualAmmeters.class, bundle);
                break;
            case R.id._iv_deviceName://备注
                showNicknameDialog();
                break;
            case R.id._tv_reportTimeSetup: //电力上报
                showReportTimeDialog();
                break;
            case R.id._tv_remainOverdraftLimitEdit://透支
                showOverdraftDialog();
                break;
            case R.id._tv_hostConGlimpse: //集中器
                AConInfo.start(mAct, mData.getCid(), mData.getUuid());
                break;
            case R.id._tv_hostNodeGlimpse: //节点
                // For NB-IoT meters the node row opens node info only when getIsNode is true, and
                // concentrator info otherwise; all other meters always open node info.
                if (MeterDeviceUtils.isNbIot(mData)){
                    if (mData.getIsNode()){
                        ANodeInfo.start(mAct,mData);
                    } else {
                        AConInfo.start(mAct, mData.getCid(), mData.getUuid());
                    }
                } else {
                    ANodeInfo.start(mAct, mData);
                }
                break;
            case R.id._tv_unitPriceAlter: //单位电费
                 showUnitPriceDialog();
                break;
            case R.id._tv_meterUsageSwitch: //电表用途
                Bundle meterUsageBundle = new Bundle();
                meterUsageBundle.putString("devid", host.getUuid());
                // Request code 107 lets the hosting activity recognise the result coming back from
                // the usage screen.
                ActivityNavigator.startActivityForResult(mAct,AMeterUsage.class,meterUsageBundle, 107);
                break;
            case R.id._tv_limitedPowerSet:
                // The limited-power dialog is built inline and prefilled with the value on screen.
                // That value may be -- when no External data was present, which submitLimitedPower
                // then rejects as invalid input.
                DInput.builder(mAct).fillAfterInput(false).title(R.string.AM_limitedPower_).anchor(_tv_limitedPower)
                        .text(_tv_limitedPower.getText().toString())
                        .autoDismiss(false)
                        .type(InputType.TYPE_CLASS_NUMBER)
                        .callback(this::submitLimitedPower).build().show();
                break;
        }
    }
}
