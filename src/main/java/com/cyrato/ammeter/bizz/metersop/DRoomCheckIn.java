/*
 * A non-cancelable dialog that collects tenant name, phone, unit price, check-in and check-out
 * dates, rent type, daily allocation and a remaining-balance alarm for one device, then submits
 * them as a stay request. newInstance stores the device and its uuid. onViewCreated binds the
 * views, sets today and today plus 30 days as the default dates, and sets up the rent-type tabs.
 * onResume fills the form from the device, its External4Ammeter data and the session parameters.
 * Pressing OK validates the fields in order, builds a StayInfoBody and keeps the button disabled
 * while the request runs. On success it toasts, notifies the listener, sets RESULT_OK on the host
 * activity and dismisses.
 */
package com.cyrato.ammeter.bizz.metersop;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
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

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.db2.entity.Device;
import com.cyrato.ammeter.db2.entity.intf.External4Ammeter;

import api.AmmeterApi;
import api.ApiResult;

import app.ui.TopBarActivity;

import java.util.Calendar;
import java.util.Date;

import app.ammeter.util.MeterDeviceUtils;
import app.ammeter.util.UserSession;

import com.cyrato.ammeter.enums.Permission;

import rose.android.jlib.kit.data.Formater;
import rose.android.jlib.kit.view.ViewKit;
import rose.android.jlib.widget.TabSwitchHelper;
import rose.android.jlib.widget.dialog.DDateTimeSelect;
import rose.android.jlib.widget.dialog.DialogHelper;
import rose.android.jlib.widget.dialog.DlgBase;

import app.util.time.ToastHandler;

import app.request2.StayInfoBody;

import app.helpers.DisplayFormats;
import app.helpers.InputValidator;
import app.address.PermissionFilter;
import ammeter.enums.DeviceType;

public class DRoomCheckIn extends DlgBase {

    /**
     * Callback for a successful stay request; it runs before the host activity result is set and
     * the dialog is dismissed.
     */
    public interface CheckInListener {

        void onSuccess();
    }

    @BindView(R.id._et_name)
    EditText _et_name;

    @BindView(R.id._et_phone)
    EditText _et_phone;

    @BindView(R.id._tv_address)
    TextView _tv_address;

    @BindView(R.id._et_unitPrice)
    EditText _et_unitPrice;

    @BindView(R.id._tv_unitPriceHint)
    TextView _tv_unitPriceHint;

    @BindView(R.id._tv_unitPriceUnit)
    TextView _tv_unitPriceUnit;

    @BindView(R.id._tv_checkOutDate)
    TextView _tv_checkOutDate;

    @BindView(R.id._tv_checkInDate)
    TextView _tv_checkInDate;

    @BindView(R.id._tv_checkInShortRent)
    TextView _tv_checkInShortRent;

    @BindView(R.id._tv_checkInLongRent)
    TextView _tv_checkInLongRent;

    @BindView(R.id._bt_ok)
    Button _bt_ok;

    @BindView(R.id._bt_cancel)
    Button _bt_cancel;

    @BindView(R.id._l_checkInDate)
    LinearLayout _l_checkInDate;

    @BindView(R.id._l_checkInType)
    LinearLayout _l_checkInType;

    @BindView(R.id._l_dailyAllocateAmount)
    LinearLayout _l_dailyAllocateAmount;

    @BindView(R.id._et_dailyAllocateAmount)
    EditText _et_dailyAllocateAmount;

    @BindView(R.id._tv_dailyAllocateHint)
    TextView _tv_dailyAllocateHint;

    @BindView(R.id._tv_dailyAllocateUnit)
    TextView _tv_dailyAllocateUnit;

    @BindView(R.id._l_remainAlarmAmount)
    LinearLayout _l_remainAlarmAmount;

    @BindView(R.id._et_remainAlarmAmount)
    EditText _et_remainAlarmAmount;

    @BindView(R.id._tv_remainAlarmHint)
    TextView _tv_remainAlarmHint;

    @BindView(R.id._tv_remainAlarmUnit)
    TextView _tv_remainAlarmUnit;

    /**
     * Copied from the device in newInstance; it is the key passed to the StayInfoBody constructor.
     */
    private String deviceUuid;

    private CheckInListener checkInListener;

    private String remark;

    /**
     * Set only by newInstance; when it is null, onResume returns before filling any field.
     */
    private Device device;

    /**
     * Used as the filter predicate on the request stream, so it runs once for each emitted result.
     * It returns true so the result passes through to the subscriber.
     */
    private boolean onCheckInSucceeded(ApiResult res_) throws Throwable {
        Toast.makeText(mAct, R.string.AM_checkInSuccess, Toast.LENGTH_SHORT).show();
        // A listener is optional; without one, only the toast, the activity result and the
        // dismissal happen.
        if (checkInListener != null) {
            checkInListener.onSuccess();
        }
        // Sets the result on the host activity, so whoever started that activity can see that a
        // check-in happened.
        mAct.setResult(Activity.RESULT_OK);
        dismiss();
        return true;
    }

    /**
     * TabSwitchHelper passes the id of the chosen tab. Only short rent shows the daily-allocation
     * row. Choosing short rent on a device that MeterDeviceUtils.isOnline rejects only shows a
     * toast and does not block submission.
     */
    private void onCheckInTypeSelected(int res_, int s_, TextView text_) {
        switch (res_) {
            case R.id._tv_checkInLongRent:
                _l_dailyAllocateAmount.setVisibility(View.GONE);
                break;
            case R.id._tv_checkInShortRent:
                _l_dailyAllocateAmount.setVisibility(View.VISIBLE);
                if (!MeterDeviceUtils.isOnline(device)) {
                    Toast.makeText(getContext(), R.string.AM_deviceOfflineCheckInNotAllowed, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Empty constructor; only newInstance sets the device fields, so an instance built directly
     * leaves the form unfilled.
     */
    public DRoomCheckIn() {
    }

    /**
     * The device must be non-null because its uuid is read at once.
     */
    public static DRoomCheckIn newInstance(AppCompatActivity activity, Device device) {
        DRoomCheckIn ret = new DRoomCheckIn();
        ret.deviceUuid = device.getUuid();
        ret.device = device;
        ret.selfHost(activity);
        return ret;
    }

    // Past dates are ignored; a future date turns the check-in into an appointment
    private void refreshCheckInDate(String checkInDate) {
        // Both sides are yyyy-MM-dd strings. Zero-padded fixed-width fields make string order
        // match date order: month 09 sorts before 10, for example.
        String curDate = DateFormat.format("yyyy-MM-dd", System.currentTimeMillis()).toString();
        // A past date leaves both the label and the button text as they were.
        if (curDate.compareTo(checkInDate) > 0)
            return;
        if (curDate.compareTo(checkInDate) < 0) {
            _tv_checkInDate.setText(checkInDate);
            // A future date is shown and the OK button takes the appointment wording.
            this._bt_ok.setText(R.string.AM_checkinAappointing);
        } else {
            _tv_checkInDate.setText(checkInDate);
            this._bt_ok.setText(R.string.AM_checkinNow);
        }
    }

    @OnClick(R.id._bt_ok)
    @SuppressLint("CheckResult")
    public void _bt_ok() {
        String phone = _et_phone.getText().toString();
        String name = _et_name.getText().toString();
        String unitPriceStr = _et_unitPrice.getText().toString();
        String dailyAllocateAmountStr = _et_dailyAllocateAmount.getText().toString();
        String checkInDate = _tv_checkInDate.getText().toString();
        String checkOutDate = _tv_checkOutDate.getText().toString();
        String remainAlarmAmount = _et_remainAlarmAmount.getText().toString();
        boolean qcIcMeter = MeterDeviceUtils.isQcIcMeter(device);
        if (TextUtils.isEmpty(name)) {
            ToastHandler.getInstance().showResourceToast(R.string.AM_nameInputHint);
            return;
        }
        if (Formater.containSpecialChar(name)) {
            ToastHandler.getInstance().showResourceToast(R.string.AM_nameContainSpecialCharWarning);
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            ToastHandler.getInstance().showResourceToast(R.string.AM_phoneEmptyHint);
            return;
        }
        if (!Formater.isMobile(phone)) {
            ToastHandler.getInstance().showResourceToast(R.string.AM_phoneNoNotValid);
            return;
        }
        // Compared as yyyy-MM-dd strings. Only a check-out strictly earlier than the check-in
        // fails, so check-in and check-out on the same day are accepted.
        if (checkOutDate.compareTo(checkInDate) < 0) {
            ToastHandler.getInstance().showResourceToast(R.string.AM_checkoutTimeShouldGreaterThanCheckInTime);
            return;
        }

        // For meters where MeterDeviceUtils.isQcIcMeter is true, onResume hides the alarm row, so
        // its input is required only on the other meters.
        if (!qcIcMeter && TextUtils.isEmpty(remainAlarmAmount)) {
            ToastHandler.getInstance().showToast(String.format(getString(R.string.AM_inputHint), _tv_remainAlarmHint.getText()));
            return;
        }


        boolean isShortRent = _tv_checkInShortRent.isSelected();
        float dailyAllocateAmount = 0;
        // The daily amount is parsed only for short rent on other meters whose price text
        // InputValidator.isValidPrice accepts; in every other case it is sent as 0. An empty field
        // throws on parse and shows the invalid-value toast, and "0" parses but fails the check
        // below.
        if (!qcIcMeter && InputValidator.isValidPrice(unitPriceStr) && isShortRent) {
            try {
                dailyAllocateAmount = Float.parseFloat(dailyAllocateAmountStr);
            } catch (Exception ex) {
                ex.printStackTrace();
                ToastHandler.getInstance().showToast(getString(R.string.AM_invalidValueInputToastF, _tv_dailyAllocateHint.getText()));
                return;
            }
            if (dailyAllocateAmount <= 0) {
                ToastHandler.getInstance().showToast(getString(R.string.AM_shortCheckInDailyAllocateUnspecifiedHint_, _tv_dailyAllocateHint.getText()));
                return;
            }
        }

        float _remainAlarmAmount;
        try {
            // This parse runs for every meter. On meters whose alarm row is hidden, the field
            // still holds the session alarm value that onResume wrote.
            _remainAlarmAmount = Float.parseFloat(remainAlarmAmount);
        } catch (Exception ex) {
            ex.printStackTrace();
            ToastHandler.getInstance().showToast(getString(R.string.AM_invalidValueInputToastF, _tv_remainAlarmHint.getText()));
            return;
        }


        final StayInfoBody param = new StayInfoBody(deviceUuid);

        if (qcIcMeter) {
            // No price is sent here, because onResume fills the unit-price field on these meters
            // with a formatted text of four prices, not a single number. Rent type is encoded as 1
            // for short and 0 for long.
            param.setWithoutPrice(phone, name, isShortRent ? 1 : 0, checkInDate, checkOutDate, dailyAllocateAmount, _remainAlarmAmount);
        } else {
            float unitPrice = 0;
            try {
                // Only this branch parses the price, which makes a numeric unit price mandatory
                // for the other meters.
                unitPrice = Float.parseFloat(unitPriceStr);
            } catch (Exception ex) {
                ex.printStackTrace();
                ToastHandler.getInstance().showToast(getString(R.string.AM_invalidValueInputToastF, _tv_unitPriceHint.getText()));
                return;
            }
            param.set(phone, name, unitPrice, isShortRent ? 1 : 0, checkInDate, checkOutDate, dailyAllocateAmount, _remainAlarmAmount);
        }

        // The disabled button blocks repeat submissions while the request is in flight. doFinally
        // re-enables it once the stream ends or is disposed, and filter runs onCheckInSucceeded
        // for each result. The host activity must be a TopBarActivity because of the cast.
        _bt_ok.setEnabled(false);
        ((TopBarActivity) mAct).API_REQUEST(AmmeterApi.currentInstance().setStayMode(mAct, param).doFinally(() -> enableOkButton()).filter(this::onCheckInSucceeded));
    }

    @OnClick(R.id._tv_checkInDate)
    public void _tv_checkInDate() {
        // The current label seeds the picker, so reopening it starts from the last accepted date.
        String checkInDate = _tv_checkInDate.getText().toString();
        // The picked date goes through onCheckInDatePicked and refreshCheckInDate, so a past date
        // is dropped there.
        DDateTimeSelect.obtain(mAct)
                .mode(DDateTimeSelect.MODE_YEAR_MONTH_DAY)
                .decoFormat("yyyy-MM-dd")
                .anchor(_tv_checkInDate)
                .defDate(checkInDate)
                .yearRange(10)
                .callback(this::onCheckInDatePicked)
                .show();
    }

    @OnClick(R.id._tv_checkOutDate)
    public void _tv_checkOutDate() {
        // The current check-out label seeds the picker.
        String checkOutDate = _tv_checkOutDate.getText().toString();
        DDateTimeSelect.obtain(mAct)
                .mode(DDateTimeSelect.MODE_YEAR_MONTH_DAY)
                .decoFormat("yyyy-MM-dd")
                .anchor(_tv_checkOutDate)
                .defDate(checkOutDate)
                .yearRange(10)
                .callback(DRoomCheckIn::onCheckOutDatePicked)
                .show();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setCancelable(false) stops the default back handling and outside-touch dismissal;
        // onDialogKey then dismisses on back explicitly.
        setStyle(STYLE_NO_TITLE, 0);
        setCancelable(false);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (device == null) {
            return;
        }
        boolean qcIcMeter = MeterDeviceUtils.isQcIcMeter(this.device);
        // For those meters the field shows getPriceTip, getPricePeak, getPrice and getPriceValley,
        // in that order, through the AM_qicheng_price format; for other meters it shows only
        // getPrice.
        Object priceObj = qcIcMeter ? String.format(mAct.getString(R.string.AM_qicheng_price), DisplayFormats.formatNumber(device.getPriceTip()),
                DisplayFormats.formatNumber(device.getPricePeak()), DisplayFormats.formatNumber(device.getPrice()),
                DisplayFormats.formatNumber(device.getPriceValley())) : DisplayFormats.formatNumber(device.getPrice());
        _et_unitPrice.setText(String.valueOf(priceObj));
        boolean hasPermission = PermissionFilter.hasPermission(device, Permission.priceAlter);
        // The price is editable only on meters where isQcIcMeter is false, and only when the user
        // has the priceAlter permission for this device.
        _et_unitPrice.setEnabled(!qcIcMeter && hasPermission);
        // getExternal must return an External4Ammeter or null, otherwise the cast throws; with
        // null, name and phone keep their layout values.
        External4Ammeter ext = (External4Ammeter) device.getExternal();
        if (ext != null) {
            _et_name.setText(ext.getName());
            _et_phone.setText(ext.getPhone());
        }
        _tv_address.setText(device.getAddr());
        _l_remainAlarmAmount.setVisibility(qcIcMeter ? View.GONE : View.VISIBLE);
        _et_remainAlarmAmount.setText(String.valueOf(UserSession.getParam().getTheAlarmValue()));
        // StayCostDay is divided by 100 for display, so 250 becomes 2.5. With no session
        // parameters the value is 0.
        float dailyAllocate = UserSession.getParam() != null ? (float) UserSession.getParam().StayCostDay / 100.0f : 0;
        _et_dailyAllocateAmount.setText(String.valueOf(dailyAllocate));
        // Water meters get water labels and units on the price, daily-allocation and alarm rows;
        // other device types keep the layout's defaults.
        if (device.DevType == DeviceType.WATERMETER.code) {
            _tv_unitPriceHint.setText(R.string.AM_water_unit_price);
            this._tv_unitPriceUnit.setText(R.string.AM_unit_yuanOfTon);
            _tv_dailyAllocateHint.setText(R.string.AM_allocateWaterDaily);
            _tv_dailyAllocateUnit.setText(R.string.AM_unit_water_day);
            _tv_remainAlarmHint.setText(R.string.AM_remainWaterAlarm);
            _tv_remainAlarmUnit.setText(R.string.AM_unit_water);
        }
    }

    private static void onCheckOutDatePicked(Date d) {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to come before any view field is used below.
        ButterKnife.bind(this, view);

        // Padding, dismiss and key handling are set only when a dialog window exists.
        Dialog dialog = getDialog();
        if (dialog != null) {
            int pxh = getResources().getDimensionPixelSize(R.dimen.l_p_h_larger);
            DialogHelper.Padding(dialog, pxh, pxh);
            // Hides the soft keyboard for the edit fields when the dialog closes.
            dialog.setOnDismissListener(this::hideInputOnDismiss);
            dialog.setOnKeyListener(this::onDialogKey);
        }

        Calendar cal = Calendar.getInstance();
        String checkInDateStr = DateFormat.format("yyyy-MM-dd", cal.getTime()).toString();
        // The default stay is 30 days. Calendar.add rolls the month and year over, so 30 days
        // after the 15th of December lands in January.
        cal.add(Calendar.DATE, 30);
        String checkOutDateStr = DateFormat.format("yyyy-MM-dd", cal.getTime()).toString();
        _tv_checkInDate.setText(checkInDateStr);
        _tv_checkOutDate.setText(checkOutDateStr);
        // The check-in date equals today here, so the button takes the check-in-now wording.
        refreshCheckInDate(checkInDateStr);
        new TabSwitchHelper()
                .switchs(this._l_checkInType)
                .listener(this::onCheckInTypeSelected)
                .defaultSelectIdx(R.id._tv_checkInLongRent)
                .handle();
    }

    /**
     * Formatting to yyyy-MM-dd keeps the picked date comparable by string in refreshCheckInDate.
     */
    private void onCheckInDatePicked(Date d) {
        String checkInDateStr = DateFormat.format("yyyy-MM-dd", d).toString();
        refreshCheckInDate(checkInDateStr);
    }

    private void hideInputOnDismiss(DialogInterface dialogInterface) {
        ViewKit.hideInputMgr(_et_name, _et_phone, _et_unitPrice, _et_dailyAllocateAmount);
    }

    /**
     * Back is consumed and closes the dialog, because setCancelable(false) turned off the default
     * back behaviour. Other keys return false and keep their normal handling.
     */
    private boolean onDialogKey(DialogInterface di, int res_, KeyEvent event) {
        if (res_ == KeyEvent.KEYCODE_BACK) {
            dismiss();
            return true;
        }
        return false;
    }

    /**
     * Declared to throw Throwable so it fits the functional interface that doFinally takes.
     */
    private void enableOkButton() throws Throwable {
        _bt_ok.setEnabled(true);
    }

    /**
     * Chainable setter that returns this.
     */
    public DRoomCheckIn setRemark(String remark) {
        this.remark = remark;
        return this;
    }

    @OnClick(R.id._bt_cancel)
    public void _bt_cancel() {
        dismiss();
    }

    @Override
    protected int sGetLayout() {
        return R.layout.d_room_check_in;
    }

    /**
     * Chainable setter that returns this. A null listener is allowed because onCheckInSucceeded
     * checks for it.
     */
    public DRoomCheckIn setCheckInListener(CheckInListener cl) {
        this.checkInListener = cl;
        return this;
    }
}
