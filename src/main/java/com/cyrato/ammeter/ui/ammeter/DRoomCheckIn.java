/*
 * A dialog that collects a tenant's name, phone, electricity price, long or short rent choice,
 * check-in and check-out dates and remaining-balance alarm for one device, then submits a
 * check-in. newInstance stores the device UUID and attaches the dialog to the host activity.
 * onViewCreated binds the views, sets default dates and the rent-type tabs, and onResume loads the
 * Device to fill in the price, tenant and address. _bt_ok checks the input in a fixed order and
 * builds a CheckInRequest whose parameters depend on whether the device uses time-of-use pricing.
 * It sends the request through TTLockApi and, on success, notifies the callback, sets RESULT_OK on
 * the activity and dismisses.
 */
package com.cyrato.ammeter.ui.ammeter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.base.BaseActivity;
import com.cyrato.ammeter.db2.DATABASE;
import com.cyrato.ammeter.db2.entity.Device;
import com.cyrato.ammeter.db2.entity.intf.External4Ammeter;
import com.cyrato.ammeter.g.TTLockApi;
import com.cyrato.ammeter.h.AmmeterSettings;
import com.cyrato.ammeter.h.DeviceBilling;
import com.cyrato.ammeter.j.j.CheckInRequest;
import com.cyrato.ammeter.k.InputValidator;
import com.cyrato.ammeter.k.NumberFormatter;

import lib.android.ui.widget.toast.Toaster;

import java.util.Calendar;

import rose.android.jlib.kit.data.Formater;
import rose.android.jlib.kit.view.ViewKit;
import rose.android.jlib.widget.TabSwitchHelper;
import rose.android.jlib.widget.dialog.DDateTimeSelect;
import rose.android.jlib.widget.dialog.DialogHelper;
import rose.android.jlib.widget.dialog.DlgBase;

public class DRoomCheckIn extends DlgBase {

    @BindView(R.id._et_name) EditText _et_name;
    @BindView(R.id._et_phone) EditText _et_phone;
    @BindView(R.id._tv_address) TextView _tv_address;
    @BindView(R.id._et_electricUnitPrice) EditText _et_electricUnitPrice;
    @BindView(R.id._l_checkInType) LinearLayout _l_checkInType;
    @BindView(R.id._tv_checkInLongRent) TextView _tv_checkInLongRent;
    @BindView(R.id._tv_checkInShortRent) TextView _tv_checkInShortRent;
    @BindView(R.id._l_checkInDate) LinearLayout _l_checkInDate;   //入住时间
    @BindView(R.id._tv_checkInDate) TextView _tv_checkInDate;     //入住时间
    @BindView(R.id._tv_checkOutDate) TextView _tv_checkOutDate;   //离店时间
    @BindView(R.id._l_AllocateElectricADay) LinearLayout _l_AllocateElectricADay;    //短租时显示
    @BindView(R.id._et_AllocateElectricADay) EditText _et_AllocateElectricADay;      //短租时显示
    @BindView(R.id._l_electricRemainAlarm) LinearLayout _l_electricRemainAlarm;  //电费余量告警值
    @BindView(R.id._et_electricRemainAlarm) EditText _et_electricRemainAlarm;  //电费余量告警值
    @BindView(R.id._bt_cancel) Button _bt_cancel;
    @BindView(R.id._bt_ok) Button _bt_ok;

    /**
     * Optional listener told after a successful check-in; it is set through setCallback.
     */
    private CheckInCallback callback;
    private String deviceUuid;
    /**
     * Reloaded from the database on every onResume, then read by the tab listener and by _bt_ok.
     */
    private Device device;

    /**
     * The UUID must be set before the dialog shows, because onResume uses it to look up the
     * device.
     */
    public static DRoomCheckIn newInstance(AppCompatActivity activity, String deviceUuid) {
        DRoomCheckIn dlg = new DRoomCheckIn();
        dlg.deviceUuid = deviceUuid;
        dlg.selfHost(activity);
        return dlg;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(STYLE_NO_TITLE, 0);
        // Stops outside taps and the default cancel from closing the dialog. The back key is
        // handled by the key listener in onViewCreated instead.
        setCancelable(false);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on each resume, so returning to the dialog rewrites the price, name, phone and
        // address fields from the stored device.
        device = DATABASE.DeviceDA().queryByUuid(deviceUuid);
        if (device != null) {
            boolean isKwh = DeviceBilling.isTimeOfUsePricing(device);
            // With time-of-use pricing, the tip, peak, base and valley prices are formatted into
            // one summary string and the field is disabled. Otherwise only the single price is
            // shown and can be edited.
            String price = isKwh ? String.format(mAct.getString(R.string.AM_qicheng_price), NumberFormatter.format(device.getPriceTip()),
                    NumberFormatter.format(device.getPricePeak()), NumberFormatter.format(device.getPrice()), NumberFormatter.format(device.getPriceValley())): NumberFormatter.format(device.getPrice());
            _et_electricUnitPrice.setText(String.valueOf(price));
            _et_electricUnitPrice.setEnabled(!isKwh);

            External4Ammeter ex = (External4Ammeter) device.getExternal();
            if (ex != null) {
                _et_name.setText(ex.getName());
                _et_phone.setText(ex.getPhone());
            }
            _tv_address.setText(device.getAddr());
            // The alarm row is hidden for time-of-use devices, which matches _bt_ok requiring an
            // alarm value only for single-price devices.
            _l_electricRemainAlarm.setVisibility(isKwh ? View.GONE : View.VISIBLE);
        }
        //获取先前告警值
        _et_electricRemainAlarm.setText(String.valueOf(AmmeterSettings.current().getTheAlarmValue()));
        //短租时每天电费使用额度
        int fee = AmmeterSettings.current() != null ? AmmeterSettings.current().StayCostDay / 100: 0;
        // StayCostDay is divided by 100 with integer division, so a stored 1550 shows as 15. When
        // no settings exist the field shows 0.
        _et_AllocateElectricADay.setText(String.valueOf(fee));
    }

    @Override
    protected int sGetLayout() { return R.layout.d_room_check_in; }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        Dialog dlg = getDialog();
        if (dlg != null) {
            int p = getResources().getDimensionPixelSize(R.dimen.l_p_h_larger);
            DialogHelper.Padding(dlg, p, p);
            // Hides the soft keyboard of the text fields on dismiss, so it does not stay open over
            // the activity.
            dlg.setOnDismissListener(dialogInterface -> {
                ViewKit.hideInputMgr(_et_name, _et_phone,_et_electricUnitPrice,_et_AllocateElectricADay);
            });
            // Because the dialog is not cancelable, the back key closes it here explicitly; other
            // keys are left to default handling.
            dlg.setOnKeyListener((dialog, keyCode, event) -> {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        dismiss();
                        return  true;

                    default:
                        return  false;
                }
            });
        }

        Calendar c = Calendar.getInstance();
        String curDt = DateFormat.format("yyyy-MM-dd", c.getTime()).toString();
        // The default check-out date is 30 days after today, and the check-in date starts as
        // today.
        c.add(Calendar.DAY_OF_MONTH,30);//30天
        String checkoutday = DateFormat.format("yyyy-MM-dd", c.getTime()).toString();
        _tv_checkInDate.setText(curDt);
        _tv_checkOutDate.setText(checkoutday);
        // Because curDt equals today, this takes the equal branch and labels the OK button as
        // check-in now.
        applyCheckInDate(curDt);

        // The tabs choose long or short rent, with long rent selected by default. _bt_ok later
        // reads the short-rent tab's selected state.
        new TabSwitchHelper()
            .switchs(_l_checkInType)
            .listener((id, idx, v) -> {
            switch (id) {
                case R.id._tv_checkInLongRent:
                    _l_AllocateElectricADay.setVisibility(View.GONE);
                    break;

                case R.id._tv_checkInShortRent:
                    _l_AllocateElectricADay.setVisibility(View.VISIBLE);
                    // Being offline only triggers a warning here; short rent can still be
                    // submitted.
                    if (!DeviceBilling.isOnline(device)) {
                        Toast.makeText(getContext(), R.string.AM_deviceOfflineCheckInNotAllowed, Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        })
            .defaultSelectIdx(R.id._tv_checkInLongRent)
            .handle();
    }

    /**
     * Compares yyyy-MM-dd strings, which sort like dates because every part is zero-padded to a
     * fixed width. A past date returns early and leaves both the label and the button unchanged. A
     * future date sets the appointment text, and today sets the check-in-now text.
     */
    private void applyCheckInDate(String checkinDt) {
        String curDt = DateFormat.format("yyyy-MM-dd", System.currentTimeMillis()).toString();
        if (curDt.compareTo(checkinDt) > 0) {
            return;
        }
        else if (curDt.compareTo(checkinDt) < 0) {
            _tv_checkInDate.setText(checkinDt);
            _bt_ok.setText(R.string.AM_checkinAappointing);
        }
        else {
            _tv_checkInDate.setText(checkinDt);
            _bt_ok.setText(R.string.AM_checkinNow);
        }
    }

    @OnClick(R.id._bt_cancel)
    public void _bt_cancel() {
        dismiss();
    }

    @OnClick(R.id._bt_ok)
    @SuppressLint("CheckResult")
    public void _bt_ok() {
        // Checks run in order and stop at the first failure, each showing its own hint: empty or
        // invalid name, empty or invalid phone, dates out of order, missing alarm, then the
        // short-rent fee.
        String phone = _et_phone.getText().toString();
        String name = _et_name.getText().toString();
        String price = _et_electricUnitPrice.getText().toString();
        String elecfee = _et_AllocateElectricADay.getText().toString();
        String checkinDt = _tv_checkInDate.getText().toString();
        String checkoutDt = _tv_checkOutDate.getText().toString();
        String alarm = _et_electricRemainAlarm.getText().toString();
        boolean isKwh = DeviceBilling.isTimeOfUsePricing(device);

        if (TextUtils.isEmpty(name)) {
            Toaster.get().show(R.string.AM_nameInputHint);
            return;
        }
        if (Formater.containSpecialChar(name)) {
            Toaster.get().show(R.string.AM_nameContainSpecialCharWarning);
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            Toaster.get().show(R.string.AM_phoneEmptyHint);
            return;
        }
        if (!Formater.isMobile(phone)) {
            Toaster.get().show(R.string.AM_phoneNoNotValid);
            return;
        }
        // Uses the same string comparison as applyCheckInDate, so equal dates are accepted and
        // only an earlier check-out is rejected.
        if (checkoutDt.compareTo(checkinDt) < 0) {
            Toaster.get().show(R.string.AM_checkoutTimeShouldGreaterThanCheckInTime);
            return;
        }

        if (!isKwh && TextUtils.isEmpty(alarm)) {
            Toaster.get().showText(String.format(getString(R.string.AM_inputHint), mAct.getString(R.string.AM_electric_remain_alarm)));
            return;
        }

        // 0：长租，1：短租
        boolean isShorentRent = _tv_checkInShortRent.isSelected();
        int shortrentfee = 0;   //短租电费额度

        // The daily fee is demanded only for single-price devices on short rent with a valid
        // price. In every other case shortrentfee stays 0 in the request.
        if (!isKwh && InputValidator.isValid(price) && isShorentRent) {
            if (TextUtils.isEmpty(elecfee)) {
                Toaster.get().show(R.string.AM_allocateElectricADayHint);
                return;
            }
            shortrentfee = Integer.parseInt(elecfee);
            // A daily allowance of 0 is rejected for short rent; the hint says an electricity
            // amount must be set for the stay.
            if (shortrentfee == 0) {
                Toaster.get().show(R.string.AM_shortCheckInElecDayUseUnspecifiedHint);       //短租时间段内，必须指定使用电费
                return;
            }
        }

        CheckInRequest req = new CheckInRequest(deviceUuid);

        // Time-of-use requests carry no price, since the price field then holds a formatted text
        // of several tariffs rather than a number.
        if (isKwh) {
            req.setParams(phone, name, isShorentRent ? 1 : 0, checkinDt,checkoutDt, shortrentfee, alarm);
        }
        else {
            float price_f = 0.0f;
            try {
                // A price that will not parse, such as "1.2.3", shows an invalid-input hint and
                // sends nothing.
                price_f = Float.parseFloat(price);
            } catch (Exception e) {
                e.printStackTrace();
                Toaster.get().show(R.string.AM_invalidInputHint);
                return;
            }
            req.setParamsWithPrice(phone, name, price_f, isShorentRent ? 1 : 0, checkinDt,checkoutDt, shortrentfee, alarm);
        }

        // Disabling the button stops repeat submits while the request runs; onFinally enables it
        // again whether the request succeeds or fails.
        _bt_ok.setEnabled(false);
        ((BaseActivity) mAct).API_REQUEST(TTLockApi.getInstance().checkIn(mAct, req)
            .onFinally(() -> {
                _bt_ok.setEnabled(true);
            })
            .onSuccess(r -> {
                Toast.makeText(mAct, R.string.AM_checkInSuccess, Toast.LENGTH_SHORT).show();
                if (callback != null) {
                    callback.onCheckedIn();
                }
                this.mAct.setResult(Activity.RESULT_OK);
                dismiss();
                return true;
            }));
    }

    public DRoomCheckIn setCheckInNote(String text) {
        return this;
    }

    @OnClick(R.id._tv_checkInDate)
    public void _tv_checkInDate() {
        String curDt = _tv_checkInDate.getText().toString();
        // Opens a date-only picker seeded with the shown check-in date. The chosen date goes
        // through applyCheckInDate, so a past date is ignored.
        DDateTimeSelect.obtain(mAct)
            .mode(DDateTimeSelect.MODE_YEAR_MONTH_DAY)
            .decoFormat("yyyy-MM-dd")
            .anchor(_tv_checkInDate)
            .defDate(curDt)
            .yearRange(10)
            .callback(date -> {
                String text = DateFormat.format("yyyy-MM-dd", date).toString();
                applyCheckInDate(text);
            })
            .show();
    }

    @OnClick(R.id._tv_checkOutDate)
    public void _tv_checkOutDate() {
        String curDt = _tv_checkOutDate.getText().toString();
        DDateTimeSelect.obtain(mAct)
                .mode(DDateTimeSelect.MODE_YEAR_MONTH_DAY)
                .decoFormat("yyyy-MM-dd")
                .anchor(_tv_checkOutDate)
                .defDate(curDt)
                .yearRange(10)
                .callback(date -> {
                })
                .show();

    }

    /**
     * Returns this so the call can be chained after newInstance.
     */
    public DRoomCheckIn setCallback(CheckInCallback callback) {
        this.callback = callback;
        return this;
    }

    public interface CheckInCallback {
        void onCheckedIn();
    }
}
