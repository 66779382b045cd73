/*
 * Shows a house's payment settings in a form panel and reads them back. bind fills the views from
 * a HouseDTO, the click handlers open pickers, and collectHouseDto validates the inputs and writes
 * them into a DTO. Several text views keep the chosen value as an Integer view tag, and these tags
 * are the state that bind, the pickers and collectHouseDto share; a null tag makes collection
 * refuse the form. The selected pay mode decides which of two row groups, postpaid dates or
 * prepaid alarm value, is visible and which alarm JSON is built. A separate dialog edits owner
 * names and account numbers for three meters, saves them through the API and then reloads the
 * house on the hosting activity.
 */
package com.cyrato.ammeter.ui.activity.house;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.http.dto.HouseDTO;
import com.cyrato.ammeter.modle2.NationalHostInfo;

import api.AmmeterApi;

import app.ui.TopBarActivity;

import java.util.Calendar;
import java.util.Date;

import app.ammeter.util.UserSession;

import ammeter.enums.MeterManagementMode;
import enums.StateGridAlarmMode;

import rose.android.jlib.kit.view.LhBase;
import rose.android.jlib.widget.dialog.DConfirmCancel;
import rose.android.jlib.widget.dialog.DDateTimeSelect;
import rose.android.jlib.widget.dialog.DItemBUConfirm;

import app.helpers.DisplayFormats;
import app.helpers.TextViewHelper;

import com.alibaba.fastjson.JSONObject;

/** 国网缴费信息 */
public class LhHouseInfoNationChargeInfoPanel extends LhBase<HouseDTO> {

    /**
     * Views injected by the ButterKnife binding. The row layouts are shown or hidden by pay mode,
     * and the picker text views hold both the display text and the selected value as their tag.
     */
    @BindView(R.id._l_meterCheckTime)
    LinearLayout _l_meterCheckTime;
    @BindView(R.id._l_payTime)
    LinearLayout _l_payTime;
    @BindView(R.id._l_alarmTime)
    LinearLayout _l_alarmTime;
    @BindView(R.id._l_nationalElecPostpaid)
    LinearLayout _l_nationalElecPostpaid;
    @BindView(R.id._l_nationalElecPrepaid)
    LinearLayout _l_nationalElecPrepaid;
    @BindView(R.id._l_alarmElec)
    LinearLayout _l_alarmElec;
    @BindView(R.id._l_houseElectricityCompanyNo)
    View _l_houseElectricityCompanyNo;
    @BindView(R.id._l_payTimeType)
    LinearLayout _l_payTimeType;
    @BindView(R.id._l_nationalHostPayInfo)
    View _l_nationalHostPayInfo;

    @BindView(R.id._l_behalfPaymentType)
    View _l_behalfPaymentType;

    @BindView(R.id._l_nationalElecPayMode)
    LinearLayout _l_nationalElecPayMode;

    @BindView(R.id._tv_nationalElecPayMode)
    TextView _tv_nationalElecPayMode;

    @BindView(R.id._tv_alarmTime)
    TextView _tv_alarmTime;

    @BindView(R.id._tv_payTime)
    TextView _tv_payTime;

    @BindView(R.id._tv_payTimeType)
    TextView _tv_payTimeType;

    @BindView(R.id._tv_behalfPaymentType)
    TextView _tv_behalfPaymentType;

    @BindView(R.id._et_electricityCompany)
    EditText _et_electricityCompany;

    @BindView(R.id._et_houseElectricityCompanyNo)
    EditText _et_houseElectricityCompanyNo;

    @BindView(R.id._et_houseElectricityBaseNumber)
    EditText _et_houseElectricityBaseNumber;

    @BindView(R.id._tv_meterCheckTime)
    TextView _tv_meterCheckTime;

    @BindView(R.id._et_alarmElec)
    EditText _et_alarmElec;

    /**
     * The views must already be bound when super returns, since a row is used right after it. The
     * behalf-payment row is visible only for trustee sessions, and collectHouseDto checks that row
     * only while it is visible.
     */
    public LhHouseInfoNationChargeInfoPanel(Activity act, int idPreTips) {
        super(act, idPreTips);
        _l_behalfPaymentType.setVisibility(UserSession.isTrustee() ? View.VISIBLE : View.GONE);
        payModeNames = getResources().getStringArray(R.array.AM_nationalElecPayMode);
    }

    /**
     * Labels from AM_nationalElecPayMode, indexed by pay mode code; resetDefaults reads index 2.
     */
    private String[] payModeNames;

    /**
     * Does nothing until bind has supplied data. The dialog is prefilled by fillHostNames, and its
     * confirm button runs saveHostInfo.
     */
    @OnClick(R.id._l_nationalHostPayInfo)
    public void _l_nationalHostPayInfo() {
        if (mData == null)
            return;
        DConfirmCancel.builder(mAct)
                .layout(R.layout.d_national_host_info)
                .title(R.string.AM_nationalHostPayInfoSetting)
                .init(this::fillHostNames)
                .click(this::saveHostInfo)
                .create()
                .show();
    }

    /**
     * Copies the owner names and account numbers for the electricity, water and gas meters from
     * the bound house into the dialog.
     */
    private void fillHostNames(DConfirmCancel d) {
        EditText _et_ammeterHostName = d.view(R.id._et_ammeterHostName);

        EditText _et_waterMeterHostName = d.view(R.id._et_waterMeterHostName);
        EditText _et_gasHostName = d.view(R.id._et_gasHostName);
        EditText _et_ammeterCompanyNo = d.view(R.id._et_ammeterCompanyNo);
        EditText _et_waterMeterCompanyNo = d.view(R.id._et_waterMeterCompanyNo);
        EditText _et_gasCompanyNo = d.view(R.id._et_gasCompanyNo);

        _et_ammeterHostName.setText(mData.Ammeterownername);
        _et_waterMeterHostName.setText(mData.Waterownername);
        _et_gasHostName.setText(mData.Gassownername);
        _et_ammeterCompanyNo.setText(mData.Ammeterno);
        _et_waterMeterCompanyNo.setText(mData.Waterno);
        _et_gasCompanyNo.setText(mData.Gassno);
    }

    /**
     * All six fields are required; if any is empty the method returns and the dialog stays open
     * for correction. Otherwise it builds a NationalHostInfo from the text and sends it with the
     * house uuid through the hosting TopBarActivity.
     */
    private void saveHostInfo(DConfirmCancel d, Dialog dialog) {
        EditText _et_ammeterHostName = d.view(R.id._et_ammeterHostName);
        EditText _et_waterMeterHostName = d.view(R.id._et_waterMeterHostName);
        EditText _et_gasHostName = d.view(R.id._et_gasHostName);
        EditText _et_ammeterCompanyNo = d.view(R.id._et_ammeterCompanyNo);
        EditText _et_waterMeterCompanyNo = d.view(R.id._et_waterMeterCompanyNo);
        EditText _et_gasCompanyNo = d.view(R.id._et_gasCompanyNo);

        if (!TextViewHelper.validateRequired(_et_ammeterHostName, _et_ammeterCompanyNo,
                _et_waterMeterHostName, _et_waterMeterCompanyNo, _et_gasHostName, _et_gasCompanyNo))
            return;
        NationalHostInfo info = new NationalHostInfo();
        info.Ammeterownername = _et_ammeterHostName.getText().toString();
        info.Ammeterno = _et_ammeterCompanyNo.getText().toString();
        info.Waterownername = _et_waterMeterHostName.getText().toString();
        info.Waterno = _et_waterMeterCompanyNo.getText().toString();
        info.Gassownername = _et_gasHostName.getText().toString();
        info.Gassno = _et_gasCompanyNo.getText().toString();

        ((TopBarActivity) mAct).API_REQUEST(AmmeterApi.currentInstance().setAlipaySetting(mAct, mData.getUuid(), info)
                .filter(r -> onHostSaved(dialog, r)));
    }

    /**
     * The host must be an AHouseInfo, or the cast throws. It reloads the house, closes the dialog,
     * then returns false so the filter drops the response and nothing after the filter receives
     * it.
     */
    private boolean onHostSaved(Dialog dialog, Object r) throws Throwable {
        ((AHouseInfo) mAct).loadHouse(true);
        dialog.dismiss();
        return false;
    }

    /**
     * fillAfterSelect is false, so the picker leaves the text alone and onAlarmDateSelected writes
     * both the text and the tag.
     */
    @OnClick(R.id._tv_alarmTime)
    public void _tv_alarmTime() {
        DDateTimeSelect.obtain(mAct)
                .mode(16)
                .anchor(_tv_alarmTime)
                .fillAfterSelect(false)
                .callback(this::onAlarmDateSelected)
                .show();
    }

    /**
     * Keeps only the day of month. For example, picking the 15th gives tag 15 and the text
     * AM_the_day_per_month formatted with "15". collectHouseDto requires this day to be smaller
     * than the pay day.
     */
    private void onAlarmDateSelected(Date date) {
        int day = DDateTimeSelect.getCalendarField(date, Calendar.DAY_OF_MONTH);
        _tv_alarmTime.setTag(day);
        _tv_alarmTime.setText(mAct.getString(R.string.AM_the_day_per_month, String.valueOf(day)));
    }

    @OnClick(R.id._tv_behalfPaymentType)
    public void _tv_behalfPaymentType() {
        DItemBUConfirm.obtain(mAct)
                .texts(getResources().getStringArray(R.array.AM_behalfPaymentType))
                .anchor(_tv_behalfPaymentType)
                .callback(LhHouseInfoNationChargeInfoPanel::onBehalfTypeSelected)
                .show();
    }

    /**
     * Ignores both the selected index and the label.
     */
    private static void onBehalfTypeSelected(int r, String s) {
    }

    /**
     * No callback is given here; collectHouseDto takes the check date from this view's text.
     */
    @OnClick(R.id._tv_meterCheckTime)
    public void _tv_meterCheckTime() {
        DDateTimeSelect.obtain(mAct)
                .mode(DDateTimeSelect.MODE_YEAR_MONTH_DAY)
                .decoFormat("yyyy-MM-dd")
                .defDate(_tv_meterCheckTime.getText() == null ? null : _tv_meterCheckTime.getText().toString())
                .anchor(_tv_meterCheckTime)
                .show();
    }

    @OnClick(R.id._tv_nationalElecPayMode)
    public void _tv_nationalElecPayMode() {
        DItemBUConfirm.obtain(mAct)
                .texts(getResources().getStringArray(R.array.AM_nationalElecPayMode))
                .anchor(_tv_nationalElecPayMode)
                .callback(this::onPayModeSelected)
                .show();
    }

    /**
     * The picked index r is compared directly with the mode codes, so the array order must match
     * those codes. Post shows only the postpaid rows, Pre shows only the prepaid row, and any
     * other index hides both.
     */
    private void onPayModeSelected(int r, String s) {
        if (r == StateGridAlarmMode.Post.code) {
            _l_nationalElecPrepaid.setVisibility(View.GONE);
            _l_nationalElecPostpaid.setVisibility(View.VISIBLE);
        } else if (r == StateGridAlarmMode.Pre.code) {
            _l_nationalElecPrepaid.setVisibility(View.VISIBLE);
            _l_nationalElecPostpaid.setVisibility(View.GONE);
        } else {
            _l_nationalElecPrepaid.setVisibility(View.GONE);
            _l_nationalElecPostpaid.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id._tv_payTime)
    public void _tv_payTime() {
        DDateTimeSelect.obtain(mAct)
                .mode(16)
                .anchor(_tv_payTime)
                .fillAfterSelect(false)
                .callback(this::onPayDateSelected)
                .show();
    }

    /**
     * Same as onAlarmDateSelected: the day of month becomes the tag that collectHouseDto compares
     * with the alarm day.
     */
    private void onPayDateSelected(Date date) {
        int day = DDateTimeSelect.getCalendarField(date, Calendar.DAY_OF_MONTH);
        _tv_payTime.setTag(day);
        _tv_payTime.setText(mAct.getString(R.string.AM_the_day_per_month, String.valueOf(day)));
    }

    /**
     * No callback is given; collectHouseDto reads this view's tag as the payment month type.
     */
    @OnClick(R.id._tv_payTimeType)
    public void _tv_payTimeType() {
        DItemBUConfirm.obtain(mAct)
                .texts(getResources().getStringArray(R.array.AM_paymentTimeType))
                .anchor(_tv_payTimeType)
                .show();
    }

    /**
     * Mode tag 2 matches the default that bind uses when a house has no alarm info, and the
     * prepaid alarm value starts at 30.
     */
    public void resetDefaults() {
        _l_nationalHostPayInfo.setVisibility(View.GONE);
        _tv_nationalElecPayMode.setText(payModeNames[2]);
        _tv_nationalElecPayMode.setTag(2);

        _et_alarmElec.setText(String.valueOf(30));
    }

    /**
     * Loads the view state from data. With alarm info, the mode code chooses which fields are
     * filled: Post fills the pay month type and the pay and alarm days, and Pre fills the alarm
     * value. Without alarm info, mode 2 is selected and both row groups are hidden.
     */
    @Override
    public void bind(HouseDTO data) {
        super.bind(data);
        HouseDTO.AlarmInfo alarmInfo = data.alarmInfo();
        if (alarmInfo != null) {//国网
            int elecPayMode = data.getStateGridAlarmMode();

            if (elecPayMode == StateGridAlarmMode.Post.code) {
                _l_nationalElecPrepaid.setVisibility(View.GONE);
                _l_nationalElecPostpaid.setVisibility(View.VISIBLE);
                _tv_payTimeType.setText(DisplayFormats.getArrayItem(mAct, R.array.AM_paymentTimeType, alarmInfo.paymonth));
                _tv_payTimeType.setTag(alarmInfo.paymonth);

                if (!TextUtils.isEmpty(alarmInfo.paydate)) {
                    // A numeric day such as "10" gives text for day 10 and tag 10. Text that does
                    // not parse, such as "x", clears both text and tag, so collection later asks
                    // for the field again.
                    _tv_payTime.setText(String.format(getString(R.string.AM_the_day_per_month), alarmInfo.paydate));
                    try {
                        _tv_payTime.setTag(Integer.parseInt(alarmInfo.paydate));
                    } catch (NumberFormatException e) {
                        _tv_payTime.setText(null);
                        _tv_payTime.setTag(null);
                    }
                }
                if (!TextUtils.isEmpty(alarmInfo.alarmdate)) {
                    _tv_alarmTime.setText(String.format(getString(R.string.AM_the_day_per_month), String.valueOf(alarmInfo.alarmdate)));
                    try {
                        _tv_alarmTime.setTag(Integer.parseInt(alarmInfo.alarmdate));
                    } catch (NumberFormatException e) {
                        _tv_alarmTime.setText(null);
                        _tv_alarmTime.setTag(null);
                    }
                }
            } else if (elecPayMode == StateGridAlarmMode.Pre.code) {
                _l_nationalElecPrepaid.setVisibility(View.VISIBLE);
                _l_nationalElecPostpaid.setVisibility(View.GONE);

                _et_alarmElec.setText(alarmInfo.alarmvalue);
            }
            // The mode code doubles as the label index and becomes the tag that collectHouseDto
            // reads.
            _tv_nationalElecPayMode.setText(DisplayFormats.getArrayItem(mAct, R.array.AM_nationalElecPayMode, elecPayMode));
            _tv_nationalElecPayMode.setTag(elecPayMode);
        } else {
            _tv_nationalElecPayMode.setText(DisplayFormats.getArrayItem(mAct, R.array.AM_nationalElecPayMode, 2));
            _tv_nationalElecPayMode.setTag(2);

            _l_nationalElecPrepaid.setVisibility(View.GONE);
            _l_nationalElecPostpaid.setVisibility(View.GONE);
        }

        // These fields are filled whatever the pay mode.
        _tv_behalfPaymentType.setText(DisplayFormats.getArrayItem(mAct, R.array.AM_behalfPaymentType, data.getPayway()));
        _tv_behalfPaymentType.setTag(data.getPayway());

        _et_electricityCompany.setText(data.getAmmeterinc());
        _et_houseElectricityCompanyNo.setText(data.getAmmeterno());
        _et_houseElectricityBaseNumber.setText(String.valueOf(data.getMeter()));
        _tv_meterCheckTime.setText(data.getCheckDate());
    }

    /** Fills the form values into dto; returns null when a required input is missing. */
    public HouseDTO collectHouseDto(HouseDTO dto) {
        // Nothing is written to dto until every check passes; each failed check shows a toast and
        // returns null.
        Object tagElecPayMode = _tv_nationalElecPayMode.getTag();
        if (tagElecPayMode == null) {
            TextViewHelper.showSelectToast(mAct, R.string.AM_national_elec_pay_mode);
            return null;
        }
        // The tag must be an Integer, as set by bind and resetDefaults.
        Integer elecPayMode = (Integer) tagElecPayMode;

        Object tagPaymentTimeType = null;
        Object tagPaymentTime = null;
        Object tagAlarmTime = null;

        // Post mode needs pay day, month type and alarm day, checked in that order. The first one
        // missing is the one reported.
        if (elecPayMode == StateGridAlarmMode.Post.code) {
            tagPaymentTime = _tv_payTime.getTag();
            if (tagPaymentTime == null) {
                TextViewHelper.showSelectToast(mAct, R.string.AM_pay_time);
                return null;
            }
            tagPaymentTimeType = _tv_payTimeType.getTag();
            if (tagPaymentTimeType == null) {
                TextViewHelper.showSelectToast(mAct, R.string.AM_pay_time_type);
                return null;
            }
            tagAlarmTime = _tv_alarmTime.getTag();
            if (tagAlarmTime == null) {
                TextViewHelper.showSelectToast(mAct, R.string.AM_alarm_time);
                return null;
            }
            // The alarm day must fall strictly before the pay day: alarm 5 with pay 10 passes,
            // while alarm 10 with pay 10 is refused.
            if ((Integer) tagAlarmTime >= (Integer) tagPaymentTime) {
                Toast.makeText(mAct, R.string.AM_alarmAndPayTimeLimit, Toast.LENGTH_SHORT).show();
                return null;
            }
        }

        Object tagBehalfPaymentType = null;
        // While the row is hidden the type stays null and payway becomes 0 below.
        if (_l_behalfPaymentType.getVisibility() == View.VISIBLE) {
            tagBehalfPaymentType = _tv_behalfPaymentType.getTag();
            if (tagBehalfPaymentType == null) {
                TextViewHelper.showSelectToast(mAct, R.string.AM_behalfPaymentType);
                return null;
            }
            // Only the NationalElec type with a visible company-number row needs the company
            // number.
            if ((Integer) tagBehalfPaymentType == MeterManagementMode.NationalElec.code
                    && _l_houseElectricityCompanyNo.getVisibility() == View.VISIBLE) {
                if (TextUtils.isEmpty(_et_houseElectricityCompanyNo.getText() == null ? "" : _et_houseElectricityCompanyNo.getText().toString())) {
                    TextViewHelper.showEmptyToast(mAct, R.string.AM_elecCompanyNoInputHint);
                    return null;
                }
            }
        }

        dto.setPayway(tagBehalfPaymentType == null ? 0 : (Integer) tagBehalfPaymentType);
        dto.setAmmeterinc(_et_electricityCompany.getText().toString());
        dto.setAmmeterno(_et_houseElectricityCompanyNo.getText().toString());
        dto.setCheckDate(_tv_meterCheckTime.getText().toString());

        dto.setStateGridAlarmMode(elecPayMode);

        // Post stores paymonth, paydate and alarmdate; Pre stores alarmvalue, using "0" when the
        // field is blank; any other mode clears the alarm value to null.
        JSONObject alarmValue = new JSONObject();
        if (elecPayMode == StateGridAlarmMode.Post.code) {
            alarmValue.put("paymonth", tagPaymentTimeType);
            alarmValue.put("paydate", tagPaymentTime);
            alarmValue.put("alarmdate", tagAlarmTime);
            dto.setStateGridAlarmValue(alarmValue);
        } else if (elecPayMode == StateGridAlarmMode.Pre.code) {
            alarmValue.put("alarmvalue", TextUtils.isEmpty(_et_alarmElec.getText()) ? "0" : _et_alarmElec.getText().toString());
            dto.setStateGridAlarmValue(alarmValue);
        } else {
            dto.setStateGridAlarmValue(null);
        }
        // A blank base number leaves the dto meter unchanged; non-numeric text is refused.
        if (!TextUtils.isEmpty(_et_houseElectricityBaseNumber.getText().toString())) {
            try {
                dto.setMeter(Float.parseFloat(_et_houseElectricityBaseNumber.getText().toString()));
            } catch (NumberFormatException e) {
                Toast.makeText(mAct, R.string.AM_invalidInputHint, Toast.LENGTH_SHORT).show();
                return null;
            }
        }
        // Returns the same dto instance it was given, now filled in.
        return dto;
    }

    /**
     * Switches every input and picker trigger together, including the host-info entry; the row
     * layouts themselves are left unchanged.
     */
    public void setFieldsEnabled(boolean enable) {
        _tv_behalfPaymentType.setEnabled(enable);
        _et_electricityCompany.setEnabled(enable);
        _et_houseElectricityCompanyNo.setEnabled(enable);
        _et_houseElectricityBaseNumber.setEnabled(enable);
        _tv_meterCheckTime.setEnabled(enable);
        _tv_nationalElecPayMode.setEnabled(enable);

        _tv_payTimeType.setEnabled(enable);
        _tv_payTime.setEnabled(enable);
        _tv_alarmTime.setEnabled(enable);
        _et_alarmElec.setEnabled(enable);
        _l_nationalHostPayInfo.setEnabled(enable);
    }
}
