/*
 * Dialog for editing a device's unit price and service fee. PriceAlterBuilder creates the dialog,
 * hosts it in the activity and attaches the listener and the device. The device must be set before
 * the view is created, because onViewCreated reads it to choose the price hint and to prefill both
 * fields. Confirming hands the raw strings to the listener and then closes the dialog. Dismissing
 * it by any route hides the keyboard for both input fields.
 */
package app.device.detail;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.cyrato.ammeter.R;
import com.cyrato.ammeter.db2.entity.Device;

import app.ammeter.util.MeterDeviceUtils;

import app.ammeter.util.UserSession;

import ammeter.enums.DeviceType;

import rose.android.jlib.kit.view.ViewKit;
import rose.android.jlib.widget.dialog.DlgBase;

/**
 * 功能：价格修改弹框
 */
public class PriceAlterDialog extends DlgBase {

    private TextInputLayout unitPriceLayout;
    private TextInputEditText unitPriceEdit;
    private TextInputLayout serviceFeeLayout;
    private TextInputEditText serviceFeeEdit;
    private Button confirmButton;
    private OnPriceConfirmListener listener;
    /**
     * Starts as true, so a confirm that reaches the listener also dismisses the dialog afterwards.
     */
    private boolean dismissOnConfirm = true;
    private Device device;

    public static PriceAlterBuilder builder(Activity act) {
        return new PriceAlterBuilder(act);
    }

    @Override
    protected int sGetLayout() {
        return R.layout.d_price_alter;
    }

    /**
     * A confirm with an empty unit price does nothing, but the service fee may be empty. Neither
     * value is parsed here. For example, price "1.5" and an empty fee reach the listener as
     * ("1.5", "").
     */
    public void _bt_editConfirm() {
        String price = unitPriceEdit.getText() == null ? "" : unitPriceEdit.getText().toString();
        String fee = serviceFeeEdit.getText() == null ? "" : serviceFeeEdit.getText().toString();
        if (!TextUtils.isEmpty(price)) {
            if (listener != null) {
                listener.onConfirm(price, fee, this);
            }
            if (dismissOnConfirm) {
                dismiss();
            }
        }
    }

    public interface OnPriceConfirmListener {

        void onConfirm(String unitPrice, String serviceFee, PriceAlterDialog dialog);
    }

    /**
     * Holds the one dialog created in its constructor. Each setter changes that same instance, and
     * build returns it.
     */
    public static class PriceAlterBuilder {
        final private PriceAlterDialog _dialog;

        public PriceAlterBuilder(Activity activity) {
            _dialog = new PriceAlterDialog();
            _dialog.selfHost(activity);
        }

        public PriceAlterDialog build() {
            return _dialog;
        }

        public PriceAlterBuilder setListener(OnPriceConfirmListener listener) {
            _dialog.listener = listener;
            return this;
        }

        public PriceAlterBuilder setDevice(Device device) {
            _dialog.device = device;
            return this;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Padding and theme are assigned before super.onCreate so they are already in place when
        // the base class's onCreate runs.
        mPadding = 0;
        mTheme = R.style.Dialog_Input;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDlgWindowAppend(Window win) {
        super.onDlgWindowAppend(win);
        Dialog dlg = getDialog();
        if (dlg == null) {
            return;
        }

        // A touch outside the dialog or a back press cancels it, and cancelling is sent on to
        // dismiss, whose listener then hides the keyboard.
        dlg.setCanceledOnTouchOutside(true);
        dlg.setOnCancelListener(di -> dismiss());
        dlg.setOnDismissListener(di -> ViewKit.hideInputMgr(unitPriceEdit, serviceFeeEdit));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Puts the cursor after the prefilled price; when the text is null the position is 0.
        unitPriceEdit.setSelection(unitPriceEdit.getText() == null ? 0 : unitPriceEdit.getText().length());
        unitPriceEdit.requestFocus();
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        unitPriceLayout = v.findViewById(R.id._til_unitPrice);
        unitPriceEdit = v.findViewById(R.id._et_unitPrice);
        serviceFeeLayout = v.findViewById(R.id._til_serviceFee);
        serviceFeeEdit = v.findViewById(R.id._et_serviceFee);

        // Water meters get the water unit-price hint; every other device type gets the electric
        // hint.
        if (DeviceType.fromCode(device.getDevType()) == DeviceType.WATERMETER) {
            unitPriceLayout.setHint(R.string.AM_water_unit_price);
        } else {
            unitPriceLayout.setHint(R.string.AM_electric_unit_price);
        }
        // Both fields are prefilled with String.valueOf of the device's current values, so the
        // text follows Java's default formatting for the returned type.
        unitPriceEdit.setText(String.valueOf(MeterDeviceUtils.getPowerPrice(device)));
        serviceFeeEdit.setText(String.valueOf(MeterDeviceUtils.getServicePrice(device)));
        confirmButton = v.findViewById(R.id._bt_editConfirm);
        confirmButton.setOnClickListener(v1 -> {
            _bt_editConfirm();
        });

        // The service-fee hint uses the session alias when it is non-empty and falls back to the
        // default string otherwise.
        String alias = UserSession.getServePriceAlias();
        String feeHint = TextUtils.isEmpty(alias) ? getString(R.string.AM_deviceServiceFee) : alias;
        serviceFeeLayout.setHint(feeHint);
    }

    public PriceAlterDialog show() {
        super.selfShow("DPriceAlter");
        return this;
    }
}
